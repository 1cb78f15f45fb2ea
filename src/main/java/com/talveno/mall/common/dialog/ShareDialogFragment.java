/*
 * Bottom sheet with one share row and a cancel row. showDialog keeps the share listener in a field
 * and adds the fragment with no container. The share row calls that listener, if set, and then
 * dismisses. Cancel, back and a tap outside close the sheet without calling it.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;

import java.util.Objects;

/**
 * Bottom sheet offering to share to WeChat friends; the caller does the sharing.
 */
public class ShareDialogFragment extends BaseDialogFragment {

    @BindView(R.id.layout_we_chat)
    LinearLayout layoutWeChat;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * A plain field, so it is lost when the fragment is recreated from saved state; the share row
     * then only closes the sheet.
     */
    private View.OnClickListener onWeChatClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the dismiss, so the listener still sees the sheet attached; a null
                // listener is skipped.
                if (onWeChatClickListener != null) {
                    onWeChatClickListener.onClick(v);
                }
                // Does not throw if the host state has already been saved.
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        // The slide-in style is set on the window before the dialog is shown, which is when it
        // takes effect.
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with BOTTOM gravity anchors the sheet to the screen bottom, as high as its
        // layout.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 显示对话框
     */
    public static void showDialog(FragmentManager fragmentManager, View.OnClickListener onWeChatClickListener) {
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.onWeChatClickListener = onWeChatClickListener;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, ShareDialogFragment.class.getName());
        // Tolerates a host whose state is already saved, instead of throwing; the add may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
