package com.talveno.mall.common.views;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow that, dropped below an anchor, reaches down to the bottom of the screen, so the
 * shade at the bottom of its layout covers the rest of the page.
 */
public class PopWindow extends PopupWindow {

    public PopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect visible = new Rect();
        anchor.getGlobalVisibleRect(visible);
        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        super.showAsDropDown(anchor);
    }
}
