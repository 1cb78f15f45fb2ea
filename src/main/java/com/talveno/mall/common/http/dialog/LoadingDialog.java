/*
 * Builds a progress spinner with a line of white message text below it, entirely in code with no
 * layout file, inside a dialog the user cannot dismiss. setMessage changes the text while the
 * dialog shows.
 */
package com.talveno.mall.common.http.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMessage;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp in pixels, with the fraction cut off: at density 2.75 this gives 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(0xFFFFFFFF);
        layout.addView(tvMessage);
        setContentView(layout);
        // Neither the back key nor a touch outside closes it, so the code that shows it must also
        // dismiss it.
        setCancelable(false);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
