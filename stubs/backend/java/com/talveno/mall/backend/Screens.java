// Part of the backend stand-in's test side: follows the screens that the app starts under
// Robolectric, reads what a screen shows, and saves a picture of it.
package com.talveno.mall.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.module.login.bean.LoginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Screens {

    /**
     * Lets the main thread run until the app's pending requests have been answered.
     */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's clock run, for timers such as the splash delay.
     */
    public static void wait(Duration duration) {
        long end = System.currentTimeMillis() + duration.toMillis();
        while (System.currentTimeMillis() < end) {
            settle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /**
     * Opens the screen that activity started last, as the system would; null if it started none.
     */
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screen that activity started next, with its extras: "SimpleName {key=value, ...}"; null
     * if none.
     */
    public static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Map<String, Object> extras = new TreeMap<>();
        Bundle bundle = intent.getExtras();
        for (String key : bundle == null ? Collections.<String>emptySet() : bundle.keySet()) {
            extras.put(key, bundle.get(key));
        }
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + " " + extras;
    }

    /**
     * Opens the screen that start starts from a bare activity, e.g. with a StartIntentManager method.
     */
    public static Activity open(Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return next(host);
    }

    /**
     * The view of a list's row at position, laid out; of a swipe-menu row, the content, which takes
     * the row's taps.
     */
    public static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, recycler.getMeasuredWidth(), recycler.getMeasuredHeight());
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        View content = row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content);
        return content == null ? row : ((ViewGroup) content).getChildAt(0);
    }

    /**
     * Turns the first wheels of the picker shown last on activity to items, in order, and confirms
     * it with its tv_config, as the app's picker layouts do.
     */
    public static void pick(Activity activity, int... items) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker, wheels);
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        picker.findViewById(R.id.tv_config).performClick();
        settle();
    }

    private static void wheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * The dialog shown last, if it is still showing.
     */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The text of the toast shown last, or null. ToastUtils shows its text in a view of its own.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The texts (and empty fields' hints) of the views that are shown, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Clicks the shown view of activity whose text is text (e.g. a TitleBar action) and settles.
     */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /**
     * Clicks the shown view under root whose text is text, as a tap does: the view or the nearest
     * clickable one holding it (e.g. a swipe menu's item); then settles.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * Stores a login for user uid with password "pw", as the login screen does.
     */
    public static void login(String uid) {
        AppConfig.putLoginInfo(new Gson().fromJson("{\"id\":\"" + uid + "\",\"password\":\"pw\"}", LoginInfo.class));
    }

    /**
     * Clicks activity's view id and settles.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Sets the text of activity's field id, as typing does.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Answers the image picker that activity started last with one picked image file.
     */
    public static void pickImage(Activity activity) throws IOException {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File image = File.createTempFile("picked", ".jpg");
        Files.write(image.toPath(), new byte[16]);
        ArrayList<BaseMedia> picked = new ArrayList<>(List.of(new ImageMedia(image.getPath())));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Saves what root shows as a PNG.
     */
    public static void save(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
