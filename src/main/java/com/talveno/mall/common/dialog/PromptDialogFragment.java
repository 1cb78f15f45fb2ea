/*
 * Shows a centered dialog with a title, a message and two buttons. showDialog passes the two texts
 * through the fragment arguments and the two listeners through fields, then adds the fragment with
 * no container, so only the dialog window shows it. Each button calls its listener, if one is set,
 * and then dismisses the dialog.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * A question with a title, answered by confirm or cancel; either closes it.
 */
public class PromptDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * The listeners are plain fields, so a fragment recreated from saved state has none; the texts
     * survive because they travel in the arguments.
     */
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_prompt;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if the fragment was created without the bundle that showDialog
        // sets.
        Bundle bundle = requireArguments();
        tvTitle.setText(bundle.getString("title"));
        tvContent.setText(bundle.getString("content"));

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, while the dialog is still attached to its
                // host.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
                // Unlike dismiss(), this does not throw when the host state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fails fast with NullPointerException if the fragment is no longer attached to an
        // activity.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // WRAP_CONTENT in both directions with CENTER gravity sizes the window to the layout, in
        // the middle of the screen.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        // Back or a tap outside closes the dialog without calling either listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 显示对话框
     *
     * @param onCancelClickListener may be null
     */
    public static void showDialog(FragmentManager fragmentManager, String title, String content,
                                  View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener) {
        PromptDialogFragment dialogFragment = new PromptDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        dialogFragment.setArguments(bundle);
        dialogFragment.onConfirmClickListener = onConfirmClickListener;
        dialogFragment.onCancelClickListener = onCancelClickListener;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is the class name, so calling showDialog twice adds two dialogs under the same
        // tag.
        transaction.add(dialogFragment, PromptDialogFragment.class.getName());
        // Allows showing after the host state is saved, instead of throwing; that add may be lost
        // if the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
