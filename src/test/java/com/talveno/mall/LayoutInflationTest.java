/*
 * Builds one test case for each layout name referenced as R.layout.name in source files whose
 * names end in Activity, Fragment or Dialog, then inflates each under Robolectric with AppTheme.
 * The parameter scan runs once before any case, and each case turns its name back into a resource
 * id by reflection.
 */
package com.talveno.mall;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout that an Activity, Fragment or dialog of the app names inflates with the app's theme.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutInflationTest {
    private final String name;

    public LayoutInflationTest(String name) {
        this.name = name;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() throws IOException {
        // Group 1 is the name after the prefix; "R.layout.activity_main" yields activity_main.
        Pattern layout = Pattern.compile("R\\.layout\\.(\\w+)");
        // A sorted set, so a layout used by several screens is tested once and the cases run in
        // alphabetical order.
        TreeSet<String> names = new TreeSet<>();
        // Relative path, resolved against the working directory, so the tests must run from the
        // module root.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // matches tests the whole path, so "CartFragment.java" passes while
                // "ActivityUtils.java" does not.
                if (file.toString().matches(".*(Activity|Fragment|Dialog)\\.java")) {
                    Matcher m = layout.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                    while (m.find()) {
                        names.add(m.group(1));
                    }
                }
            }
        }
        return names.stream().map(n -> new Object[]{n}).collect(Collectors.toList());
    }

    @Test
    public void inflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The generated R.layout fields are static, hence getInt(null); a name that has no such
        // field throws NoSuchFieldException and fails the case.
        int id = R.layout.class.getField(name).getInt(null);
        // Attaching to a real parent makes the root's layout attributes resolve as they would on
        // screen; any exception during inflation fails the case.
        LayoutInflater.from(context).inflate(id, new FrameLayout(context), true);
    }
}
