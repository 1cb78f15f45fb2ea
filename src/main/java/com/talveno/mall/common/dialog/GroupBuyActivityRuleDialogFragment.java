/*
 * Shows a static rule sheet as a full-width dialog centred on screen. It closes on the close icon,
 * on a tap on its root view, on back press, or on a touch outside. showDialog adds a new instance
 * to the given FragmentManager, tagged with the class name. getLayoutId supplies the layout
 * resource to BaseDialogFragment. ivClose must be bound before onViewCreated runs, because it is
 * dereferenced there.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;

import java.util.Objects;

public class GroupBuyActivityRuleDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_group_buy_activity_rule;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the host has already saved its state,
                // so a late tap still closes the dialog.
                dismissAllowingStateLoss();
            }
        });

        // A tap on the root content view also closes the dialog, so the whole sheet acts as a
        // close target and not only the icon.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireNonNull throws a NullPointerException at once if the fragment is not attached to
        // an activity when the dialog is built.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Full width and content height. Together with CENTER gravity below, the sheet spans the
        // screen width and sits vertically centred.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static void showDialog(FragmentManager fragmentManager) {
        GroupBuyActivityRuleDialogFragment dialogFragment = new GroupBuyActivityRuleDialogFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added without a container, so the fragment only shows its dialog. The class-name tag
        // lets callers look it up with findFragmentByTag.
        fragmentTransaction.add(dialogFragment, GroupBuyActivityRuleDialogFragment.class.getName());
        // Succeeds even after onSaveInstanceState; the cost is that the add may not survive if
        // that saved state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
