/*
 * Tests the category tab of the main screen. It checks that categories and hot keywords load, and
 * that tapping a category, a keyword or a banner starts the right screen with the right extra.
 * setUp logs in, builds MainActivity and clicks the second child of bottom_layout to switch to the
 * category tab, settling after each step so the tab's views are in place. The started helper reads
 * the next activity start that Robolectric recorded and checks its class.
 */
package com.talveno.mall.module.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.backend.Screens;
import com.talveno.mall.backend.StandInBackend;
import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.category.activity.CategoryDetailsActivity;
import com.talveno.mall.module.home.search.SearchActivity;
import com.talveno.mall.module.universal.WebActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    private StandInBackend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(new File("src/test/resources/data/category"));
        backend.startForApp();
        Screens.login("7");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        ((ViewGroup) main.findViewById(R.id.bottom_layout)).getChildAt(1).performClick();
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private View tab() {
        // The fragment is looked up on every call, so the view returned is always the current one.
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.fragmentCategoryTag).getView();
    }

    private Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // If nothing was started it returns null, and the getComponent call then fails the test.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsCategoriesAndOpensOne() {
        List<String> texts = Screens.texts(tab());
        assertTrue(texts.toString(), texts.containsAll(List.of("苹果", "水果", "蔬菜")));
        // last gives the params of a recorded request to that path; a non-null result means the
        // request was made.
        assertNotNull(backend.last("Appapi/Home/Home/get_one_category"));

        ((RecyclerView) tab().findViewById(R.id.category_recycler_view)).getChildAt(1).performClick();
        assertEquals("4", started(CategoryDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void hotKeywordOpensSearch() {
        ((ViewGroup) tab().findViewById(R.id.tag_layout)).getChildAt(0).performClick();
        assertEquals("苹果", started(SearchActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void bannerOpensItsWebPage() {
        // The first child of banner_view is the pager that holds the banner pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) tab().findViewById(R.id.banner_view)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals("http://x/", started(WebActivity.class).getStringExtra("url"));
    }
}
