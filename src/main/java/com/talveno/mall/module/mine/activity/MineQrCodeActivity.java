/*
 * Shows the user's invite QR card and lets the user share it as an image. On start, loadData
 * fetches the avatar, nickname and QR image address, and setDataInfo draws them with Glide.
 * Tapping save asks for storage permissions. Once they are granted, the card's FrameLayout is
 * rendered to a bitmap and saved to a file, and the file is uploaded. The address the upload
 * returns is then handed to OnekeyShare, fixed to the WeChat friends platform as an image share.
 */
package com.talveno.mall.module.mine.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.AuthorityAlertDialogUtils;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.utils.SaveImageUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.bean.InviteQrCodeInfo;
import com.talveno.mall.module.mine.bean.UploadImageInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 我的二维码页面
 */
public class MineQrCodeActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.layout_image)
    FrameLayout layoutImage;

    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    /**
     * Null until loadData succeeds; setDataInfo draws nothing while it is null.
     */
    private InviteQrCodeInfo data;
    /**
     * Server path from the latest successful upload, used as the share image address.
     */
    private String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_qr_code;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData();
    }

    //请求数据
    private void loadData() {
        // No dialog flag is passed here, unlike uploadImage, which passes true.
        HttpApi.Instance().getApiService()
                .getInviteQrCode(1, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<InviteQrCodeInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<InviteQrCodeInfo> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    //设置要显示的数据内容
    private void setDataInfo() {
        if (data != null) {
            // DiskCacheStrategy.ALL caches the image on disk. The placeholder shows until the
            // avatar loads.
            Glide.with(that)
                    .load(data.getAvatar_img())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .dontAnimate()
                    .into(ivUserAvatar);
            tvUserName.setText(data.getNickname());
            // No placeholder is set, so the QR view stays blank until its image loads.
            Glide.with(that).
                    load(data.getInvitation_qrcode())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivQrCode);
        }
    }

    //图片上传
    private void uploadImage(File file) {
        // The saved file goes into a multipart part named "file", using the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

        // A second, plain-text part carries the literal "img"; both parts go to uploadImage.
        RequestBody img = RequestBody.create(MediaType.parse("text/plain"), "img");
        HttpApi.Instance().getApiService().uploadImage(img, part)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UploadImageInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<UploadImageInfo> result) {
                        if (result.getStatus() == 1) {
                            imageUrl = result.getData().getSavepath();

                            // Sharing starts only after the upload succeeds, because setImageUrl
                            // takes the returned address, not the local file.
                            OnekeyShare oks = new OnekeyShare();
                            oks.setImageUrl(imageUrl);
                            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                    // Forces the share type to an image when the target is WeChat
                                    // friends.
                                    if (platform.getName().equals(Wechat.NAME)) {
                                        paramsToShare.setShareType(Platform.SHARE_IMAGE);
                                    }
                                }
                            });
                            // Fixing the platform sends the share straight to WeChat friends
                            // instead of offering a choice.
                            oks.setPlatform(Wechat.NAME);
                            oks.show(that);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Both storage permissions are requested together. The rationale hook passes shouldRequest
        // to the app's prompt dialog, so the user can go on with the request or stop it.
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        AuthorityAlertDialogUtils.showPromptDialog(that, shouldRequest);
                    }
                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Captures what layoutImage shows at this moment, so the avatar and QR
                        // appear in the saved image only if they have already loaded.
                        Bitmap bitmap = SaveImageUtils.view2Bitmap(layoutImage);
                        String path = SaveImageUtils.saveBitmap(that, bitmap);

                        // The saved path becomes a File for upload; the share follows in the
                        // upload's callback.
                        uploadImage(new File(path));
                    }

                    @Override
                    public void onDenied() {
                        AuthorityAlertDialogUtils.showFailureDialog(that);
                    }
                })
                .request();
    }
}
