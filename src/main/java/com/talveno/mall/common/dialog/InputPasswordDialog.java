/*
 * Builds and shows a plain Dialog holding a grid password entry, and hands each change to the
 * caller's listener. It keeps a weak reference to the latest dialog so that dismissPasswordDialog
 * can close it from elsewhere without keeping it alive.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.talveno.mall.R;
import com.talveno.mall.common.views.gridpasswordview.GridPasswordView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class InputPasswordDialog {
    /**
     * Tracks only the most recently shown dialog, because each showPasswordDialog call overwrites
     * it.
     */
    private static WeakReference<Dialog> dialog;

    public static Dialog showPasswordDialog(Context context, GridPasswordView.OnPasswordChangedListener onPasswordChangedListener) {
        final Dialog dialog = new Dialog(context, R.style.BackgroundDimEnabledDialog);
        InputPasswordDialog.dialog = new WeakReference<>(dialog);

        View view = View.inflate(context, R.layout.dialog_input_password, null);
        dialog.setContentView(view);

        // Resizes the window around the keyboard and asks for the keyboard to open immediately.
        Objects.requireNonNull(dialog.getWindow())
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        GridPasswordView gridPasswordView = view.findViewById(R.id.grid_password_view);
        gridPasswordView.setOnPasswordChangedListener(onPasswordChangedListener);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    public static void dismissPasswordDialog() {
        // get returns null once the dialog has been garbage-collected, and the check below skips
        // that case.
        Dialog shown = dialog.get();
        if (shown != null) {
            shown.dismiss();
        }
    }
}
