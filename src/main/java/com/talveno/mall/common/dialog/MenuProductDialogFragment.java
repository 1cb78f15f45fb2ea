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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;
import com.talveno.mall.module.category.adapter.MenuProductListAdapter;
import com.talveno.mall.module.category.bean.MenuDetailsInfo;

import java.util.List;
import java.util.Objects;

/**
 * Bottom sheet listing a recipe's products, with a button that puts them all in the cart (the
 * caller's listener does it and dismisses the dialog when it succeeds).
 */
public class MenuProductDialogFragment extends BaseDialogFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all_add_cart)
    TextView tvAllAddCart;

    private List<MenuDetailsInfo.CookbookProductBean> productList;
    private View.OnClickListener onAllAddCartClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_menu_product;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The product list and the listener are not kept when the screen is recreated, so the
        // restored sheet closes; the user opens it again from the screen.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        MenuProductListAdapter listAdapter = new MenuProductListAdapter(R.layout.item_menu_product_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setNewData(productList);

        tvAllAddCart.setOnClickListener(onAllAddCartClickListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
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
     *
     * @return the dialog, for the caller to dismiss once the products are in the cart
     */
    public static MenuProductDialogFragment showDialog(FragmentManager fragmentManager,
                                                       List<MenuDetailsInfo.CookbookProductBean> productList,
                                                       View.OnClickListener onAllAddCartClickListener) {
        MenuProductDialogFragment dialogFragment = new MenuProductDialogFragment();
        dialogFragment.productList = productList;
        dialogFragment.onAllAddCartClickListener = onAllAddCartClickListener;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, MenuProductDialogFragment.class.getName());
        transaction.commitAllowingStateLoss();
        return dialogFragment;
    }
}
