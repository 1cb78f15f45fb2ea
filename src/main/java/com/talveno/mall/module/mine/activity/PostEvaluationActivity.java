/*
 * Lets the user write a review for a product, with a star score, text and photos up to a limit of
 * 9. The product header is loaded from the productId extra, while the review is submitted under
 * the id extra. Photos upload as soon as they are picked, and each successful upload stores the
 * server's md5 for its file in fileMd5. Submit joins those md5s for the files still shown.
 * uploadBatch and pendingUploads link the two steps: submit is refused while an upload of the
 * latest batch is still running, and results from older batches are ignored.
 */
package com.talveno.mall.module.mine.activity;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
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
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.common.views.uploadImageView.RoundImageUploadView;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.mine.bean.UploadImageInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc : 发表评价
 */

public class PostEvaluationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.upload_view)
    RoundImageUploadView uploadView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.rating_star_view)
    RatingStarView ratingStarView;
    @BindView(R.id.edit_content)
    EditText editContent;
    /**
     * Sent as "id" with the review; productId is used only to load the product header.
     */
    private String id;
    private String productId;//商品id
    private ProductDetailsInfo data;
    /**
     * Reused buffer for the comma-joined md5 list; it is cleared when a new batch starts and again
     * before each rebuild in the submit handler.
     */
    private StringBuilder imageMd5 = new StringBuilder();
    /**
     * Server md5 per picked file, keyed by File; a re-upload of the same file overwrites its
     * entry, and submit reads entries only for files still in uploadView.
     */
    private HashMap<File, String> fileMd5 = new HashMap<>();
    /**
     * Incremented on every pick result; each upload captures the value when it starts, and any
     * upload whose captured value is no longer current is ignored.
     */
    private int uploadBatch;
    /**
     * Uploads of the current batch not yet finished; submit is blocked while this is above zero.
     */
    private int pendingUploads;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_evaluation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            productId = intent.getStringExtra("productId");
        }

        loadData();

        initUploadImageView();
    }

    private void loadData() {
        HttpApi.Instance()
                .getApiService()
                .getProductDetails(productId, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ProductDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<ProductDetailsInfo> result) {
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
        if (data != null) {
            Glide.with(that).load(data.getProduct().getInfo().getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCover);
            tvTitle.setText(data.getProduct().getInfo().getTitle());

            StringBuilder product_spec = new StringBuilder();
            // Spec titles are joined with no separator, e.g. "Red" and "XL" show as "RedXL".
            for (ProductDetailsInfo.ProductBean.InfoBean.SpecBean specBean : data.getProduct().getInfo().getSpec()) {
                product_spec.append(specBean.getTitle());
            }
            tvIntro.setText(product_spec.toString());
        }
    }

    private void initUploadImageView() {
        uploadView.setAddHandlerImage(R.drawable.ic_add_image);
        // The limit of 9 drives the picker's max count below; the tip text in onActivityResult
        // writes the same 9 as a fixed number.
        uploadView.setMax(9);
        uploadView.setColumnNum(3);
        uploadView.setCloseHandlerImage(R.drawable.ic_delete_image);
        uploadView.setImgMargin(DisplayUtils.dip2px(that, 7));
        uploadView.setPadding(0, 0, 0, 0);
        uploadView.setAddClickListener(v -> {
            // The picker may return only the remaining slots, e.g. 4 photos already added gives a
            // max count of 5; results come back with request code 1.
            BoxingConfig imageConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needCamera(R.drawable.ic_boxing_camera_white).needGif()
                    .withMaxCount(uploadView.getMax() - uploadView.getFiles().size());
            Boxing.of(imageConfig).withIntent(that, BoxingActivity.class).start(that, 1);
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Checks run in this order: text, then at least one photo, then no pending uploads; the
        // first one that fails shows a toast and returns.
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtils.showShort("请填写评价内容");
            return;
        }

        if (uploadView.getFiles().size() < 1) {
            ToastUtils.showShort("请添加图片");
            return;
        }

        if (pendingUploads > 0) {
            ToastUtils.showShort("图片上传中，请稍候");
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("uid", AppConfig.getLoginInfo().getId());
        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
        hashMap.put("id", id);
        hashMap.put("score", ratingStarView.getRating());
        hashMap.put("content", editContent.getText().toString());
        imageMd5.setLength(0);
        // Joins md5s in display order and skips files with no stored md5, such as a failed upload;
        // each entry gets a trailing comma, e.g. md5s a and b give "a,b,".
        for (int i = 0; i < uploadView.getFiles().size(); i++) {
            String md5 = fileMd5.get(uploadView.getFiles().get(i));
            if (md5 != null) {
                imageMd5.append(md5).append(",");
            }
        }
        hashMap.put("image", imageMd5);

        HttpApi.Instance()
                .getApiService()
                .postEvaluation(hashMap)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // On success POST_EVALUATION_REFRESH is posted before finish; any other
                        // status keeps the form open and shows the server message.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());
                            //发布评论成功
                            EventBus.getDefault().post(new MessageEvent(ConstantManager.POST_EVALUATION_REFRESH));

                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }


    private void uploadImage(File file) {
        // Each photo goes as the multipart part "file" with type image/jpg and its own file name,
        // together with a text/plain part holding "img".
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        RequestBody postParams = RequestBody.create(MediaType.parse("text/plain"), "img");
        // The batch number captured here tells the callbacks whether this upload still belongs to
        // the latest pick.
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
                        // Stale results are dropped so an older request cannot write an md5 after
                        // a newer batch has started.
                        if (batch != uploadBatch) {
                            return;
                        }
                        if (result.getStatus() == 1) {
                            // On a non-1 status the file stays in the view with no md5 and is left
                            // out of the submitted list.
                            fileMd5.put(file, result.getData().getMd5());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled whatever the resultCode is; a null result list adds nothing and starts no
        // uploads.
        if (requestCode == 1) {
            ArrayList<BaseMedia> images = Boxing.getResult(data);
            if (images != null) {
                for (BaseMedia image : images) {
                    uploadView.addFile(new File(image.getPath()));
                }

                // Count is shown against a fixed 9, e.g. 5 files give "(5/9)".
                tvTips.setText("最多上传9张图片(" + uploadView.getFiles().size() + "/9)");

                // A new pick restarts the whole batch, and every file in the view, old and new, is
                // uploaded again; e.g. 2 existing files plus 3 picked set pendingUploads to 5 and
                // send 5 requests.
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
}
