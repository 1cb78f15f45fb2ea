/*
 * Shows a centred bargain poster for a product and lets the user save it as an image. showDialog
 * passes the product id and bargain id as fragment arguments. onViewCreated reads them, wires the
 * buttons and calls loadData, which requests the poster data with the logged-in user's id and
 * password. setDataInfo draws a successful reply into the avatar, cover, title, intro, price and
 * QR code views. Saving renders layoutImage to a bitmap and writes it through SaveImageUtils.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.utils.SaveImageUtils;
import com.talveno.mall.module.home.other.bean.GeneratePosterDataInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

public class GeneratePosterDialogFragment extends BaseDialogFragment {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.layout_image)
    LinearLayout layoutImage;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    private String id;
    private String bargainId;
    /**
     * Poster reply from generatePoster. It stays null until a request returns status 1.
     */
    private GeneratePosterDataInfo data;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_generate_poster;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are absent only if the fragment was created without showDialog; in that case
        // both ids stay null and are still sent in the request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            bargainId = bundle.getString("bargainId");
        }

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures layoutImage as currently drawn, so any image Glide has not finished
                // loading is saved as it appears. The toast and the dismissal follow the save call
                // in every case.
                Bitmap bitmap = SaveImageUtils.view2Bitmap(layoutImage);
                SaveImageUtils.saveBitmap(that, bitmap);
                ToastUtils.showShort("保存成功");
                dismissAllowingStateLoss();
            }
        });

        // Returning true consumes the long press on the QR code, so no further long-click handling
        // runs.
        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // A click on the root layout that no child takes closes the poster.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        loadData();
    }

    private void loadData() {

        // Request body for generatePoster: the uid and password from AppConfig's login info, plus
        // product_id and product_bargain_id from the arguments.
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("uid", AppConfig.getLoginInfo().getId());
        parameter.put("password", AppConfig.getLoginInfo().getPassword());
        parameter.put("product_id", id);
        parameter.put("product_bargain_id", bargainId);

        HttpApi.Instance().getApiService().generatePoster(parameter)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseSubscriber<BaseBean<GeneratePosterDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<GeneratePosterDataInfo> result) {
                        // Status 1 means success. Any other status shows the server's msg and
                        // leaves the poster views unfilled.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        // A null payload leaves the views as laid out. While loading and on error, the avatar
        // shows the default drawable.
        if (data != null) {

            Glide.with(that)
                    .load(data.getAtvar_image())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .error(R.drawable.ic_default_user_avatar)
                    .into(ivUserAvatar);

            Glide.with(that)
                    .load(data.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);

            tvTitle.setText(data.getTitle());
            tvIntro.setText(data.getSimple_desc());
            // Fills the price into the share slogan; for example, price "99" gives "原价￥99，快来帮我砍价".
            tvPrice.setText(String.format("原价￥%s，快来帮我砍价", data.getPrice()));

            Glide.with(that)
                    .load(data.getQrcode())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivQrCode);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width at content height, centred. A back press or a touch outside cancels it.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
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
    public static void showDialog(FragmentManager fragmentManager, String id, String bargainId) {
        GeneratePosterDialogFragment dialogFragment = new GeneratePosterDialogFragment();
        // The ids travel in the arguments Bundle under the keys "id" and "bargainId", which
        // onViewCreated reads back.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("bargainId", bargainId);
        dialogFragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, GeneratePosterDialogFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }
}
