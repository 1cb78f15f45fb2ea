/*
 * Runs the product feedback form. It loads the feedback types, picks images through Boxing and
 * uploads each one, then submits the chosen type id, phone, content and the md5 strings joined
 * with commas. Each upload stores the md5 the server returns, keyed by the File that uploadView
 * holds. The counters uploadGeneration and pendingUploads tie the upload callbacks to the submit
 * button: each new pick re-uploads every file under a new generation, and submit waits until that
 * generation's uploads have all ended.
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
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.uploadImageView.RoundImageUploadView;
import com.talveno.mall.module.mine.bean.FeedBackTypeListInfo;
import com.talveno.mall.module.mine.bean.UploadImageInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述: 产品反馈
 */
public class FeedBackActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_feed_back_type)
    TextView tvFeedBackType;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.upload_view)
    RoundImageUploadView uploadView;

    /**
     * Stays null until the feedback-type request succeeds. While it is null or empty the type
     * picker does nothing, and selectPosition indexes into it.
     */
    private List<FeedBackTypeListInfo> data;

    /**
     * -1 means no type has been chosen yet, and submit rejects it.
     */
    private int selectPosition = -1;

    /**
     * Rebuilt at each submit, with a comma after every md5, the last one included; for example,
     * md5s a and b give "a,b,".
     */
    private StringBuilder imageMd5 = new StringBuilder();

    /**
     * Holds an entry only for uploads whose response had status 1. Lookups at submit use the File
     * objects returned by uploadView.getFiles(), so both sides must be the same instances.
     */
    private HashMap<File, String> fileMd5 = new HashMap<>();

    /**
     * Incremented each time a batch of uploads starts. Each upload captures the value, so
     * responses from an older batch neither store an md5 nor touch pendingUploads.
     */
    private int uploadGeneration;

    /**
     * Uploads of the current generation that have not yet terminated. Submit is refused while it
     * is above zero.
     */
    private int pendingUploads;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        loadData();
        initUploadImageView();
    }

    /**
     * 描述：加载数据
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getFeedBackType()
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<FeedBackTypeListInfo>>>() {

                    @Override
                    public void doOnNext(BaseBean<List<FeedBackTypeListInfo>> result) {
                        // Status 1 means success. On any other status the message is shown and
                        // data keeps its old value.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 描述：初始化图片上传控件
     */
    private void initUploadImageView() {
        uploadView.setAddHandlerImage(R.drawable.ic_add_image);
        // The limit of 9 matches the 9 hard-coded in the tip text in onActivityResult.
        uploadView.setMax(9);
        uploadView.setColumnNum(3);
        uploadView.setCloseHandlerImage(R.drawable.ic_delete_image);
        uploadView.setImgMargin(DisplayUtils.dip2px(that, 7));
        uploadView.setPadding(0, 0, 0, 0);
        // Limits the picker to the free slots, so with 4 files already added it allows 5 more.
        // Request code 1 is the code that onActivityResult checks for.
        uploadView.setAddClickListener(v -> {
            BoxingConfig imageConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needCamera(R.drawable.ic_boxing_camera_white)
                    .needGif()
                    .withMaxCount(uploadView.getMax() - uploadView.getFiles().size());
            Boxing.of(imageConfig).withIntent(that, BoxingActivity.class).start(that, 1);
        });
    }

    /**
     * 描述：上传图片
     */
    private void uploadImage(File file) {

        // Every file is sent as part "file" with media type image/jpg, next to a plain-text part
        // whose value is "img".
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        RequestBody postParams = RequestBody.create(MediaType.parse("text/plain"), "img");


        // Captures the batch this upload belongs to, for the checks in both callbacks.
        final int generation = uploadGeneration;
        HttpApi.Instance().getApiService().uploadImage(postParams, multipartBody)
                .compose(RxSchedulers.transformer())
                .doOnTerminate(() -> {
                    if (generation == uploadGeneration) {
                        pendingUploads--;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UploadImageInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UploadImageInfo> result) {
                        if (generation != uploadGeneration) {
                            return;
                        }
                        if (result.getStatus() == 1) {
                            // Keyed by the same File instance that uploadView returned, so the
                            // submit loop can find it.
                            fileMd5.put(file, result.getData().getMd5());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.layout_select_feed_back_type, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_feed_back_type:
                if (data == null || data.isEmpty()) {
                    break;
                }
                SingleSelectionOptionsPickerView<FeedBackTypeListInfo> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择反馈类型");
                // Preselects the earlier choice; the value is -1 before the first pick.
                selectionOptionsPickerView.setSelectPosition(selectPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, data).show();
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectPosition = position;
                        tvFeedBackType.setText(data.get(position).getTitle());
                    }
                });
                break;
            // The checks run in this order: type, phone, content, at least one image, and no
            // uploads still pending.
            case R.id.tv_submit:
                if (selectPosition == -1) {
                    ToastUtils.showShort("请选择反馈类型");
                    return;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(editContent.getText().toString())) {
                    ToastUtils.showShort("请输入反馈内容");
                    return;
                }
                if (uploadView.getFiles().size() == 0) {
                    ToastUtils.showShort("请添加反馈图片");
                    return;
                }
                // Files whose upload failed have no md5, so the loop below leaves them out rather
                // than blocking the submit.
                if (pendingUploads > 0) {
                    ToastUtils.showShort("图片上传中，请稍候");
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("type_id", data.get(selectPosition).getId());
                hashMap.put("mobile", editPhone.getText().toString());
                hashMap.put("content", editContent.getText().toString());
                // Cleared first so that pressing submit again does not append the md5s a second
                // time.
                imageMd5.setLength(0);
                for (int i = 0; i < uploadView.getFiles().size(); i++) {
                    String md5 = fileMd5.get(uploadView.getFiles().get(i));
                    if (md5 != null) {
                        imageMd5.append(md5).append(",");
                    }
                }
                hashMap.put("image", imageMd5);

                HttpApi.Instance().getApiService().feedBack(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles results from the Boxing picker started with code 1. When no media list
        // comes back, the files and the upload state stay as they were.
        if (requestCode == 1) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                for (BaseMedia media : medias) {
                    uploadView.addFile(new File(media.getPath()));
                }
                // Shows the total file count, for example "(5/9)".
                tvTips.setText("最多上传9张图片(" + uploadView.getFiles().size() + "/" + 9 + ")");
                imageMd5.setLength(0);
                // Starts a new generation and re-uploads every file, old ones included. With 3
                // files already present and 2 new, pendingUploads becomes 5, and late replies from
                // the earlier batch are ignored.
                uploadGeneration++;
                pendingUploads = uploadView.getFiles().size();
                for (int i = 0; i < uploadView.getFiles().size(); i++) {
                    uploadImage(uploadView.getFiles().get(i));
                }
            }
        }
        // The superclass is called for every request code, not only code 1.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
