/*
 * Submits a company name, a product description and up to nine images as a business cooperation
 * request. Each picker result appends files to uploadView, then starts a new upload batch that
 * uploads every listed file again. Each upload records its md5 in fileMd5, and it decrements
 * pendingUploads only if its batch is still the current one. onViewClicked refuses to submit while
 * pendingUploads is above zero. It then joins the md5s of the listed files into one
 * comma-separated string.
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description：商家投放
 */
public class BusinessCooperationActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.upload_view)
    RoundImageUploadView uploadView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.edit_company_name)
    EditText editCompanyName;
    @BindView(R.id.edit_content)
    EditText editContent;

    /**
     * 多张图片的md5
     */
    private StringBuilder imageMd5 = new StringBuilder();
    /**
     * Keyed by file path. Entries from earlier batches stay, and so do entries for files no longer
     * in the view. Submission reads only the md5s of files currently listed.
     */
    private HashMap<File, String> fileMd5 = new HashMap<>();
    /**
     * Goes up by one with each picker result. Each upload captures this value, so uploads from a
     * superseded batch leave pendingUploads alone.
     */
    private int uploadBatch;
    /**
     * The number of uploads in the current batch that have not finished yet. It is set to the full
     * file count when a batch starts.
     */
    private int pendingUploads;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_cooperation;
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
        uploadView.setMax(9);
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

                Boxing.of(config).withIntent(that, BoxingActivity.class).start(that, 0x01);

            }
        });

    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        if (TextUtils.isEmpty(editCompanyName.getText().toString())) {
            ToastUtils.showShort("请输入公司名称");
            return;
        }

        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtils.showShort("请输入产品描述");
            return;
        }

        // Failed uploads also count down through doFinally, so a failure does not block submission
        // forever. Such a file is then simply left out of the image list.
        if (pendingUploads > 0) {
            ToastUtils.showShort("图片上传中，请稍候");
            return;
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        map.put("title", editCompanyName.getText().toString());
        map.put("remark", editContent.getText().toString());
        // The builder is rebuilt on each tap, so tapping submit again does not repeat md5s.
        imageMd5.setLength(0);
        for (int i = 0; i < uploadView.getFiles().size(); i++) {
            String md5 = fileMd5.get(uploadView.getFiles().get(i));
            // Example: files A, B and C where B's upload failed give "mdA,mdC,". Files without an
            // md5 are skipped, and the trailing comma is kept.
            if (md5 != null) {
                imageMd5.append(md5).append(",");
            }
        }
        map.put("image", imageMd5);

        HttpApi.Instance().getApiService()
                .businessCooperation(map)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // Status 1 is success and closes the screen. Any other status shows the
                        // server message and keeps the form open for another try.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort("提交成功");
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0x01) {
            ArrayList<BaseMedia> list = Boxing.getResult(intent);
            if (list != null) {
                for (BaseMedia baseMedia : list) {
                    uploadView.addFile(new File(baseMedia.getPath()));
                }
                // The tip shows the current file count against the limit of nine, for example
                // "(4/9)".
                tvTips.setText("最多上传9张图片" + "(" + uploadView.getFiles().size() + "/" + 9 + ")");

                //清空已记录的图片md5
                imageMd5.setLength(0);
                // Example: a batch of 2 files sets pendingUploads to 2. If 1 more file is picked
                // before those finish, the batch becomes 2 and pending becomes 3. The two older
                // callbacks then no longer decrement, so only the three new uploads clear the
                // count.
                uploadBatch++;
                pendingUploads = uploadView.getFiles().size();

                //循环上传
                for (int i = 0; i < uploadView.getFiles().size(); i++) {
                    // Every listed file is uploaded again, including files that already have an
                    // md5. Their new result overwrites the old entry.
                    uploadImage(uploadView.getFiles().get(i));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    //上传图片
    private void uploadImage(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "img");
        // Captured at request time so the check in doFinally compares against the batch this
        // upload belongs to.
        final int batch = uploadBatch;

        HttpApi.Instance().getApiService()
                .uploadImage(type, body)
                .compose(RxSchedulers.transformer())
                .doFinally(() -> {
                    if (batch == uploadBatch) {
                        pendingUploads--;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UploadImageInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UploadImageInfo> bean) {
                        if (bean.getStatus() == 1) {
                            // The md5 is recorded even if the batch has been superseded, because
                            // the file is the same and its md5 is still valid.
                            fileMd5.put(file, bean.getData().getMd5());
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }
}
