/*
 * Collects a company name, contact phone, social credit code and one licence image, then submits
 * them as a business-user application. Picking an image in the Boxing picker adds it to uploadView
 * and uploads it at once; a successful upload stores the server's md5 for that file in fileMd5.
 * onViewClicked will not submit until the first listed file has a stored md5, and it sends that
 * md5 in place of the image itself. Every request is bound to the DESTROY lifecycle event, so
 * results that arrive after the screen is gone are dropped.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.uploadImageView.RoundImageUploadView;
import com.talveno.mall.module.mine.bean.UploadImageInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * Description：申请商家用户
 */
public class ApplyBusinessUserActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.upload_view)
    RoundImageUploadView uploadView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Maps each picked file to the md5 the upload endpoint returned for it. An entry is written
     * only on a successful upload, so a missing key means that file's upload is still running or
     * has failed. Because File equality compares paths, picking a file with the same path again
     * overwrites its entry.
     */
    private HashMap<File, String> fileMd5 = new HashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_business_user;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        initUploadImageView();
    }

    private void initUploadImageView() {
        uploadView.setAddHandlerImage(R.drawable.ic_add_image);
        // The limit of one image also sets how many the picker may offer, since the picker's count
        // is max minus the files already listed.
        uploadView.setMax(1);
        uploadView.setColumnNum(3);
        uploadView.setCloseHandlerImage(R.drawable.ic_delete_image);
        uploadView.setImgMargin(DisplayUtils.dip2px(that, 7));
        uploadView.setPadding(0, 0, 0, 0);

        uploadView.setAddClickListener(new RoundImageUploadView.AddClickListener() {
            @Override
            public void onAddClick(View v) {

                //策略 boxing 框架同时指定 所有选择的类型and过滤器
                final BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)//目前支持多图
                        .needCamera(R.drawable.ic_boxing_camera_white)//开启相机
                        .needGif()//开启Gif
                        .withMaxCount(uploadView.getMax() - uploadView.getFiles().size());//剩余可选张数


                // Request code 0x01 must match the check in onActivityResult, or the picked images
                // are never added or uploaded.
                Boxing.of(config).withIntent(that, BoxingActivity.class).start(that, 0x01);


            }
        });


    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The checks run in form order, and the first one that fails shows its prompt and stops
        // the submission.
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.showShort("请输入企业名称");
            return;
        }

        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            ToastUtils.showShort("请输入联系电话");
            return;
        }

        if (TextUtils.isEmpty(editCode.getText().toString())) {
            ToastUtils.showShort("请输入统一社会信用代码");
            return;
        }

        // The size check comes first so get(0) is never called on an empty list. The same licence
        // prompt appears when a file was picked but has no md5 yet, which happens while its upload
        // is still running or after it failed.
        if (uploadView.getFiles().size() < 1 || TextUtils.isEmpty(fileMd5.get(uploadView.getFiles().get(0)))) {
            ToastUtils.showShort("请上传营业执照");
            return;
        }

        // The login id and password from AppConfig go with the form. The image field carries the
        // uploaded md5, not the file.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        map.put("title", editName.getText().toString());
        map.put("contact_number", editPhone.getText().toString());
        map.put("tyshxydm", editCode.getText().toString());
        map.put("image", fileMd5.get(uploadView.getFiles().get(0)));

        HttpApi.Instance().getApiService()
                .applyBusinessUser(map)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // Status 1 means success. Both branches show the server message, but only
                        // success closes the screen.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode is not checked. If the picker returns no list, nothing changes.
        if (requestCode == 0x01) {
            ArrayList<BaseMedia> list = Boxing.getResult(intent);
            if (list != null) {
                for (BaseMedia baseMedia : list) {
                    uploadView.addFile(new File(baseMedia.getPath()));
                }
                // Only the first file is uploaded. With a maximum of one image, that is the only
                // file the view can hold.
                tvTips.setText("最多上传1张图片" + "(" + uploadView.getFiles().size() + "/" + 1 + ")");
                uploadImage(uploadView.getFiles().get(0));
            }
        }
        // super runs for every request code, including 0x01.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    //上传图片
    private void uploadImage(File file) {
        // The file is sent as a multipart part named "file" with its own name and an image/jpg
        // type, plus a text part that holds "img".
        okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        okhttp3.RequestBody type = okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "img");

        HttpApi.Instance().getApiService()
                .uploadImage(type, body)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UploadImageInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UploadImageInfo> bean) {
                        if (bean.getStatus() == 1) {
                            fileMd5.put(file, bean.getData().getMd5());
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }
}
