/*
 * Shows a QR code image in a centered, full-width dialog that dims the background. Callers go
 * through showDialog, which stores the code string under the "qrCode" argument key and adds the
 * fragment. onCreateDialog then sets up the window, and onViewCreated reads that key back, hands
 * the string to Glide as the image source and wires both the close icon and the whole root view to
 * dismiss.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;

import java.util.Objects;

public class WriteOffQrCodeDialogFragment extends BaseDialogFragment{
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Set only from the arguments in onViewCreated, and stays null when the fragment was created
     * without arguments.
     */
    private String qrCode;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_write_off_qr_code;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrCode = bundle.getString("qrCode");
        }
        // Disk strategy ALL keeps both the fetched source and the center-cropped result in Glide's
        // disk cache, so reopening the same code can skip the network.
        Glide.with(that)
                .load(qrCode)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivQrCode);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Tapping anywhere on the content, not just the close icon, also dismisses. The state-loss
        // variant avoids the exception a plain dismiss throws once the host has saved its state.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull fails fast with a NullPointerException if the fragment is not attached to
        // an activity.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams mWindowParams = window.getAttributes();
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(mWindowParams);
        window.setGravity(Gravity.CENTER);
        // Back press and touches outside the window both cancel the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 页面展示
     */
    public static void showDialog(FragmentManager fragmentManager, final String qrCode){
        WriteOffQrCodeDialogFragment fragment = new WriteOffQrCodeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qrCode", qrCode);
        fragment.setArguments(bundle);
        // Adds the fragment with no container, tagged by class name. commitAllowingStateLoss lets
        // this run even after the activity has saved its state, at the cost of the transaction
        // being lost if that state is restored.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(fragment, WriteOffQrCodeDialogFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }
}
