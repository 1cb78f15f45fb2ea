/*
 * Shows a small centred add-to-cart prompt that closes itself two seconds after its view is
 * created. The static showDialog adds a fresh instance under its class-name tag. onCreateDialog
 * sizes the window to its content, and onViewCreated starts an Rx timer whose single tick
 * dismisses the fragment. The user can also close it early with a back press or a touch outside.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;

import io.reactivex.Flowable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AddCartPromptDialogFragment extends BaseDialogFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_cart_prompt;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The timer emits once after 2000 ms. dismissAllowingStateLoss is used because the tick
        // can arrive after the host has saved its state, where a plain dismiss would throw.
        Flowable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<Long>() {

                    @Override
                    public void doOnNext(Long result) {
                        dismissAllowingStateLoss();
                    }
                });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.Loading);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Wrap-content width and height keep the window the size of the prompt layout, and the
        // gravity below centres it.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }


    /**
     * 显示对话框
     *
     * @param fragmentManager FragmentManager
     */
    public static void showDialog(FragmentManager fragmentManager) {
        AddCartPromptDialogFragment dialogFragment = new AddCartPromptDialogFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, AddCartPromptDialogFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }
}
