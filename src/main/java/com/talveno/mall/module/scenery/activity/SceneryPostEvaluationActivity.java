/*
 * Lets the user write a review for the scenery item in the "id" extra, with up to nine images.
 * Images picked with Boxing are uploaded as soon as the picker returns, and each successful
 * upload's md5 is stored against its file. Submitting joins the md5s of the files still in the
 * upload view, posts the comment with the login credentials, broadcasts a refresh event through
 * EventBus and closes the screen. uploadBatch and pendingUploads keep submit blocked until the
 * latest uploads have ended and make results of older uploads count for nothing.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import org.greenrobot.eventbus.EventBus;

public class SceneryPostEvaluationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.upload_view)
    RoundImageUploadView uploadView;

    /**
     * Rebuilt from scratch on every submit, holding md5s joined with commas.
     */
    private StringBuilder imageMd5 = new StringBuilder();
    /**
     * Maps each uploaded file to the md5 the server returned; files that failed to upload get no
     * entry, and submit only reads entries for files still in the upload view.
     */
    private HashMap<File, String> fileMd5 = new HashMap<>();
    /**
     * Raised each time the picker returns; each upload captures the value, and callbacks from an
     * earlier batch neither store an md5 nor lower pendingUploads.
     */
    private int uploadBatch;
    /**
     * Number of uploads in the current batch that have not ended yet; submit refuses to post while
     * it is above zero.
     */
    private int pendingUploads;
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenery_post_evaluation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        Intent intent = getIntent();
        if (intent != null){
            id = intent.getStringExtra("id");
        }
        initUploadImageView();
    }

    private void initUploadImageView() {
        uploadView.setAddHandlerImage(R.drawable.ic_add_image);
        uploadView.setMax(9);
        uploadView.setColumnNum(3);
        uploadView.setCloseHandlerImage(R.drawable.ic_delete_image);
        uploadView.setImgMargin(DisplayUtils.dip2px(that, 7.0f));
        uploadView.setPadding(0, 0, 0, 0);
        uploadView.setAddClickListener(v -> {
            BoxingConfig imageConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
            imageConfig.needCamera(R.drawable.ic_boxing_camera_white);
            imageConfig.needGif();
            // Limits the picker to the free slots, for example 9 - 4 = 5 when four images are
            // already in the view.
            imageConfig.withMaxCount(uploadView.getMax() - uploadView.getFiles().size());
            // Request code 1 is the one onActivityResult matches.
            Boxing.of(imageConfig).withIntent(that, BoxingActivity.class).start(that, 1);
        });
    }

    private void uploadImage(File file){
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody postParams = RequestBody.create(MediaType.parse("text/plain"), "img");
        // Captures the batch number now so the callbacks can tell whether a newer batch has
        // started since.
        final int batch = uploadBatch;

        HttpApi.Instance()
                .getApiService()
                .uploadImage(postParams, multipartBody)
                .compose(RxSchedulers.transformer())
                .doFinally(() -> {
                    if (batch == uploadBatch) {
                        pendingUploads--;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UploadImageInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UploadImageInfo> result) {
                        if (batch != uploadBatch) {
                            return;
                        }

                        if (result.getStatus() == 1){

                            // A failed upload stores no md5, so that image is left out of the
                            // posted comment even though it still counts as finished.
                            fileMd5.put(file, result.getData().getMd5());

                        }else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Empty text is checked first, then unfinished uploads; only when both pass is the comment
        // posted.
        if (TextUtils.isEmpty(editContent.getText().toString())){
            ToastUtils.showShort("请填写评价内容");
        }else if (pendingUploads > 0) {
            ToastUtils.showShort("图片上传中，请稍候");
        }else {
            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("content_id",id);
            hashMap.put("comment",editContent.getText().toString());
            hashMap.put("uid",AppConfig.getLoginInfo().getId());
            hashMap.put("password",AppConfig.getLoginInfo().getPassword());
            imageMd5.setLength(0);
            // Walks the files in view order and skips any without an md5; for files a, b and c
            // where b failed, the result is a's md5, a comma, c's md5 and a trailing comma.
            for (int i = 0; i < uploadView.getFiles().size(); i++) {
                String md5 = fileMd5.get(uploadView.getFiles().get(i));
                if (md5 != null) {
                    imageMd5.append(md5).append(",");
                }
            }
            hashMap.put("image",imageMd5);

            HttpApi.Instance()
                    .getApiService()
                    .postSceneryComment(hashMap)
                    .compose(RxSchedulers.transformer())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                        @Override
                        public void doOnNext(BaseBean<String> result) {

                            if (result.getStatus() == 1) {

                                ToastUtils.showShort("评论成功");

                                // Lets any screen subscribed to this constant reload its comments
                                // before this one closes.
                                EventBus.getDefault().post(new MessageEvent(ConstantManager.SCENERY_POST_EVALUATION_REFRESH));

                                finish();
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; the null check skips the rest when the picker returned
        // no list.
        if (requestCode == 1) {
            ArrayList<BaseMedia> images = Boxing.getResult(data);
            if (images != null) {
                for (BaseMedia image : images) {
                    uploadView.addFile(new File(image.getPath()));
                }

                // Shows how many of the nine slots are used, matching the limit set in
                // initUploadImageView.
                tvTips.setText("最多上传9张图片(" + uploadView.getFiles().size() + "/9)");

                imageMd5.setLength(0);
                uploadBatch++;
                // Every file in the view is uploaded again, including ones from earlier batches;
                // for two old images plus three new ones the batch number goes up, pendingUploads
                // becomes 5 and five uploads start.
                pendingUploads = uploadView.getFiles().size();
                for (int i = 0; i < uploadView.getFiles().size(); i++) {
                    uploadImage((File) uploadView.getFiles().get(i));
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
