/*
 * Lets the user file an after-sale request for an order: pick a reason from a server list,
 * describe the problem, attach up to nine images, and submit. The order id and a type come in
 * through the launching intent, and the type chooses which reason list is fetched. Picked images
 * are uploaded at once, and each upload's md5 is kept per file. A batch number and a pending count
 * keep submit blocked until the latest round of uploads has finished. On success the activity
 * posts a refresh event and closes.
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
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.uploadImageView.RoundImageUploadView;
import com.talveno.mall.module.mine.bean.AfterSaleReasonListInfo;
import com.talveno.mall.module.mine.bean.UploadImageInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @Des: 申请售后
 */
public class ApplyAfterSaleActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_after_sale_reason)
    TextView tvAfterSaleReason;

    @BindView(R.id.edit_content)
    EditText editContent;

    @BindView(R.id.upload_view)
    RoundImageUploadView uploadView;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Order id from the launching intent, sent as order_id on submit.
     */
    private String id;
    private String reasonId = ""; // 售后原因id
    /**
     * Read from the intent, -1 when absent, and passed unchanged to the reason list request.
     */
    private int type;
    /**
     * Starts at -1 so the picker opens with nothing preselected; after a choice, reopening the
     * picker shows the same reason again.
     */
    private int selectPosition = -1; // 选中原因的位置

    /**
     * Null until the reason request succeeds; while it is null or empty, tapping the reason row
     * does nothing.
     */
    private List<AfterSaleReasonListInfo> data; // 售后原因列表
    /**
     * Rebuilt from fileMd5 when submitting, so it reflects only the files still in the upload
     * view.
     */
    private StringBuilder imageMd5 = new StringBuilder(); // 多个图片的md5
    /**
     * Filled as uploads succeed; entries for images removed from the view stay, but submit ignores
     * them because it reads only the view's current files.
     */
    private HashMap<File, String> fileMd5 = new HashMap<>(); // 每个图片文件对应的md5
    /**
     * Grows by one on each picker result; an upload counts down pendingUploads only if it started
     * in the current batch.
     */
    private int uploadBatch;
    /**
     * Uploads of the current batch that have not yet finished; submit is refused while this is
     * above zero.
     */
    private int pendingUploads;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_after_sale;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id"); // 订单id
            type = intent.getIntExtra("type", -1);
        }

        //沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // The reason list is requested once here; if the request fails, the reason row stays inert
        // for the life of the screen.
        loadData();

        initUploadImageView();
    }

    // 售后原因列表
    private void loadData() {
        HttpApi.Instance()
                .getApiService()
                .getAfterSaleReasonList(type)
                .compose(RxSchedulers.transformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<AfterSaleReasonListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<AfterSaleReasonListInfo>> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initUploadImageView() {
        uploadView.setAddHandlerImage(R.drawable.ic_add_image);
        uploadView.setMax(9);
        uploadView.setColumnNum(3);
        uploadView.setCloseHandlerImage(R.drawable.ic_delete_image);
        uploadView.setImgMargin(DisplayUtils.dip2px(that, 7f));
        uploadView.setPadding(0, 0, 0, 0);
        uploadView.setAddClickListener(v -> {
            // The picker allows only the room that is left: with a maximum of 9 and 4 images
            // already added, it lets the user pick 5 more.
            BoxingConfig imageConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needCamera(R.drawable.ic_boxing_camera_white)
                    .needGif()
                    .withMaxCount(uploadView.getMax() - uploadView.getFiles().size());

            // Request code 1 is the value onActivityResult checks to handle the picked images.
            Boxing.of(imageConfig).withIntent(that, BoxingActivity.class).start(that, 1);
        });
    }

    private void uploadImage(File file) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        // MultipartBody.Part和后端约定好Key，这里的partName是用file
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody postParams = RequestBody.create(MediaType.parse("text/plain"), "img");
        // Records the batch this upload belongs to, so doFinally can compare it with the current
        // batch later.
        final int batch = uploadBatch;

        HttpApi.Instance()
                .getApiService()
                .uploadImage(postParams, multipartBody)
                .compose(RxSchedulers.transformer())
                .doFinally(() -> {
                    // doFinally runs on success, error or disposal, so each upload in the current
                    // batch counts down exactly once; an upload from an older batch leaves the
                    // count alone. Example: picking 2 images starts batch 1 with a count of 2, and
                    // one upload finishing leaves 1. Adding 1 more image starts batch 2 with a
                    // count of 3, and the late batch 1 upload no longer changes it.
                    if (batch == uploadBatch) {
                        pendingUploads--;
                    }
                })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UploadImageInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UploadImageInfo> result) {
                        if (result.getStatus() == 1) {
                            // A failed upload stores no md5, so that file is left out of the
                            // submitted image list without blocking submit.
                            fileMd5.put(file, result.getData().getMd5());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null picker result adds images; the tip text then shows the new total out of
        // 9.
        if (requestCode == 1) {  // 选择拍照图片
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                for (BaseMedia media : medias) {
                    uploadView.addFile(new File(media.getPath()));
                }
                tvTips.setText("最多上传9张图片(" + uploadView.getFiles().size() + "/9)");

                // Every pick uploads all files in the view again, older ones included, under a new
                // batch number. pendingUploads is reset to that full count, so submit waits for
                // all of them.
                imageMd5.setLength(0);
                uploadBatch++;
                pendingUploads = uploadView.getFiles().size();
                for (int i = 0; i < uploadView.getFiles().size(); i++) {
                    uploadImage(uploadView.getFiles().get(i));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.layout_select_after_sale_reason, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_after_sale_reason:
                // Reasons not loaded yet, or none returned, so the tap is ignored.
                if (data == null || data.isEmpty()) {
                    break;
                }
                // 选择售后原因dialog
                SingleSelectionOptionsPickerView<AfterSaleReasonListInfo> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择售后原因");
                selectionOptionsPickerView.setSelectPosition(selectPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, data).show();
                // The listener keeps the position for reopening the picker, stores the reason id
                // used on submit, and shows the reason's title.
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectPosition = position;
                        reasonId = data.get(position).getId();
                        tvAfterSaleReason.setText(data.get(position).getTitle());
                    }
                });
                break;

            case R.id.tv_submit:   // 提交申请售后
                // The checks run in order: reason, then description text, then pending uploads.
                // The first one that fails shows a toast and stops the submit.
                if (TextUtils.isEmpty(reasonId)) {
                    ToastUtils.showShort("请选择售后原因");
                    return;
                }

                if (TextUtils.isEmpty(editContent.getText().toString())) {
                    ToastUtils.showShort("请填写具体原因");
                    return;
                }

                if (pendingUploads > 0) {
                    ToastUtils.showShort("图片上传中，请稍候");
                    return;
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("reason_id", reasonId);
                hashMap.put("order_id", id);
                hashMap.put("remark", editContent.getText().toString());
                // The md5 list is rebuilt from the files shown now, each md5 followed by a comma,
                // so two uploaded files give m1,m2, with a trailing comma; files with no md5 are
                // skipped.
                imageMd5.setLength(0);
                for (int i = 0; i < uploadView.getFiles().size(); i++) {
                    String md5 = fileMd5.get(uploadView.getFiles().get(i));
                    if (md5 != null) {
                        imageMd5.append(md5).append(",");
                    }
                }
                hashMap.put("image", imageMd5);
                HttpApi.Instance()
                        .getApiService()
                        .applyAfterSale(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("申请成功");
                                    // 通知刷新售后
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.APPLY_AFTER_SALE_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }
}
