/*
 * Bottom sheet with two map rows and a cancel row. showDialog stores the two listeners in fields
 * and adds the fragment with no container. A map row calls its listener, if set, and then closes
 * the sheet. Cancel only closes it.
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
 * Bottom sheet choosing the map app to navigate with: AMap or Baidu Map.
 */
public class SelectMapDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_amap)
    TextView tvAmap;
    @BindView(R.id.tv_baidu_map)
    TextView tvBaiduMap;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Plain fields, not arguments, so a sheet recreated from saved state has no listeners and its
     * map rows only close it.
     */
    private View.OnClickListener onAmapClickListener;
    private View.OnClickListener onBaiduMapClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_map;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvAmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either listener may be null; the row then just closes the sheet.
                if (onAmapClickListener != null) {
                    onAmapClickListener.onClick(v);
                }
                // Dismissing after the callback lets the listener act while the sheet is still
                // attached; this dismiss does not throw after the host state is saved.
                dismissAllowingStateLoss();
            }
        });

        tvBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBaiduMapClickListener != null) {
                    onBaiduMapClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls no listener.
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        // Applies the slide-in style to the window; it must be set on this window before the
        // dialog shows.
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with BOTTOM gravity makes the window a strip along the bottom edge, as high
        // as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // Back or a tap outside behaves like cancel: no listener runs.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 显示对话框
     */
    public static void showDialog(FragmentManager fragmentManager, View.OnClickListener onAmapClickListener,
                                  View.OnClickListener onBaiduMapClickListener) {
        SelectMapDialogFragment dialogFragment = new SelectMapDialogFragment();
        dialogFragment.onAmapClickListener = onAmapClickListener;
        dialogFragment.onBaiduMapClickListener = onBaiduMapClickListener;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, SelectMapDialogFragment.class.getName());
        // Allows showing after the host state is saved, instead of throwing; a second call adds a
        // second sheet under the same tag.
        transaction.commitAllowingStateLoss();
    }
}
