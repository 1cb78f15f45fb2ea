// Small working replacement of Android-PickerView's picker: the caller's layout, shown at the
// bottom of the decor view over a dim backdrop that dismisses it when touched. The layout's
// WheelViews, in layout order, are the picker's columns.

package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final List<WheelView> wheels = new ArrayList<>();
    private final FrameLayout rootView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());
        View content = LayoutInflater.from(options.context).inflate(options.layoutRes, rootView, false);
        // Touches on the picker itself do not reach the backdrop.
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        options.customListener.customLayout(content);
        findWheels(content);
    }

    private void findWheels(View view) {
        if (view instanceof WheelView) {
            WheelView wheel = (WheelView) view;
            wheel.setBackgroundColor(options.bgColor);
            wheel.setDividerColor(options.dividerColor);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setTextSize(options.textSizeContent);
            wheel.setOnItemSelectedListener(index -> sync(true));
            wheels.add(wheel);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i));
            }
        }
    }

    // Brings the selection and the wheels in line, first reading the wheels if asked.
    protected abstract void sync(boolean readWheels);

    public void show() {
        if (rootView.getParent() == null) {
            options.decorView.addView(rootView);
        }
    }

    public void dismiss() {
        options.decorView.removeView(rootView);
    }
}
