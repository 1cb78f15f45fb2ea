/*
 * Shows a scenery article fetched by the id passed in the intent. initViews reads the id, initUI
 * adds a scroll listener that fades the toolbar in, and loadData requests the details and hands
 * them to setDataInfo, which fills in the cover or video, the text, the HTML body and the like and
 * favorite states. The fetched details are kept in data, which the click handler reads for the
 * mention dialogs and for sharing, so those two actions do nothing until a load succeeds. Like and
 * favorite clicks send a request and then fetch the details again to read back the new state,
 * while the comment button opens the evaluation list for the same id.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.MentionedTextGiftCardDialogFragment;
import com.talveno.mall.common.dialog.MentionedTextHotelDialogFragment;
import com.talveno.mall.common.dialog.MentionedTextProductDialogFragment;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 景区-文章详情
 */
public class ArticleDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.layout_top_bar)
    RelativeLayout layoutTopBar;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_text_mention)
    TextView tvTextMention;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;
    @BindView(R.id.check_like)
    CheckBox checkLike;
    @BindView(R.id.check_comment)
    CheckBox checkComment;
    @BindView(R.id.check_favorite)
    CheckBox checkFavorite;
    @BindView(R.id.video_view)
    VideoView videoView;

    /**
     * Article id from the "id" intent extra, sent with every details, like, favorite, cart and
     * comment request made here; it stays null if the extra is absent.
     */
    private String id;
    /**
     * Details from the last successful loadData and null until then; the two refresh methods
     * update only their checkbox and do not replace this object.
     */
    private SceneryDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        initUI();
        loadData();
    }

    private void initUI() {
        //实现状态栏图标和文字颜色为暗色
        SystemBarHelper.setStatusBarDarkMode(this);
        //设置状态栏沉浸式效果
        SystemBarHelper.immersiveStatusBar(this, 0);
        SystemBarHelper.setHeightAndPadding(this, toolBar);
        //封面图高度
        int imageHeight = DisplayUtils.dp2px(that, 240),
                titleBarHeight = DisplayUtils.dp2px(that, 49);
        // Fades the toolbar from transparent to opaque white over the distance the cover scrolls
        // past the title bar, and swaps which bar layout is shown.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Negative distance: title bar height minus cover height, e.g. at density 2 it is
                // 98 - 480 = -382 px.
                float contentOffset = titleBarHeight - imageHeight;
                // The ratio works out to 1 + scrollY/382, so alpha becomes -scrollY/382: scrollY 0
                // gives 0, scrollY 191 gives -0.5, which the abs below turns into 0.5, and any
                // scroll past 382 gives a value above 1 that is then capped.
                float alpha = 1 - Math.max((contentOffset - scrollY) / contentOffset, 0);
                //取绝对值
                alpha = Math.abs(alpha);
                //当滑动到指定位置修改透明度
                if (alpha >= 1) {
                    alpha = 1;
                }
                // Between 0.5 and 0.7 neither branch runs, so the bars keep their last state; this
                // gap stops them switching back and forth when the scroll sits near a single
                // threshold.
                if (alpha > 0.7) {
                    layoutTitleBar.setVisibility(View.VISIBLE);
                    layoutTopBar.setVisibility(View.GONE);
                } else if (alpha < 0.5) {
                    layoutTitleBar.setVisibility(View.GONE);
                    layoutTopBar.setVisibility(View.VISIBLE);
                }
                //修改toolbar的背景色透明度
                toolBar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
            }
        });
    }

    private void loadData() {
        // Sends the article id with the logged-in user's id and password; status 1 stores and
        // renders the details, and any other status only shows the server message.
        HttpApi.Instance().getApiService().getSceneryDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<SceneryDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<SceneryDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 刷新点赞的状态
     */
    private void refreshLikeStatus() {
        // Requests the full details again but reads only the like flag, through a BaseSubscriber
        // built with the no-argument constructor, unlike the one in loadData.
        HttpApi.Instance().getApiService().getSceneryDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<SceneryDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SceneryDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            SceneryDetailsInfo info = result.getData();
                            // A like value of 0 means not liked; any other value shows as liked
                            // and checks the box.
                            checkLike.setText(info.getLike() == 0 ? "点赞" : "已点赞");
                            checkLike.setChecked(info.getLike() != 0 ? true : false);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 刷新收藏的状态
     */
    private void refreshFavoriteStatus() {
        // Same re-fetch as refreshLikeStatus, but it reads only the favorites flag, where 0 means
        // not saved.
        HttpApi.Instance().getApiService().getSceneryDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<SceneryDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<SceneryDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            SceneryDetailsInfo info = result.getData();
                            checkFavorite.setText(info.getFavorites() == 0 ? "收藏" : "已收藏");
                            checkFavorite.setChecked(info.getFavorites() != 0 ? true : false);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        if (data != null) {
            // An is_video of "0" shows the cover image; any other value hides it and shows the
            // video view.
            if (data.getRes().getIs_video().equals("0")) {
                ivCover.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            } else {
                ivCover.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
            }
            // The image field is loaded as the cover here and, when it is non-empty, is also set
            // as the video source below.
            Glide.with(that).load(data.getRes().getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);
            if (!TextUtils.isEmpty(data.getRes().getImage())) {
                videoView.setVideoPath(data.getRes().getImage());
            }
            // Playback starts as soon as the video is prepared, without waiting for user input.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放视频
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mPlayer) {
                }
            });
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not call the completion listener; playback is just stopped.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    videoView.stopPlayback();
                    return true;
                }
            });
            tvTitle.setText(data.getRes().getTitle());
            tvTitleToolbar.setText(data.getRes().getTitle());
            tvAuthor.setText("作者：" + data.getAuthor());
            // Renders the HTML content, with HtmlHttpImageGetter loading remote images into the
            // same view.
            tvContent.setHtml(data.getRes().getContent(), new HtmlHttpImageGetter(tvContent, null, true));
            checkLike.setText(data.getLike() == 0 ? "点赞" : "已点赞");
            checkLike.setChecked(data.getLike() != 0 ? true : false);
            checkFavorite.setText(data.getFavorites() == 0 ? "收藏" : "已收藏");
            checkFavorite.setChecked(data.getFavorites() != 0 ? true : false);
            // The mention button can be used only when there are mentioned items: it is enabled
            // and red for a non-empty pro_image list, and disabled and grey when the list is null
            // or empty.
            if (data.getPro_image() != null && data.getPro_image().size() > 0) {
                tvTextMention.setEnabled(true);
                tvTextMention.setBackgroundColor(Color.parseColor("#FF394A"));
            } else {
                tvTextMention.setEnabled(false);
                tvTextMention.setBackgroundColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * One handler for all bound clicks; the back icons of both the top bar and the title bar close
     * the page.
     */
    @OnClick({R.id.iv_back, R.id.iv_left_back, R.id.tv_text_mention, R.id.check_like, R.id.check_favorite, R.id.check_comment, R.id.iv_details_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_left_back:
                finish();
                break;
            // The CheckBox has already toggled itself when this runs, so a failure reverts the
            // toggle, while a success reads the state back from the server instead of relying on
            // the local toggle.
            case R.id.check_like:
                // The first argument is the literal 1 whether the box is being checked or
                // unchecked.
                HttpApi.Instance().getApiService().sceneryLike(1, id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    refreshLikeStatus();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                    checkLike.setChecked(!checkLike.isChecked());
                                }
                            }
                        });
                break;
            // Same pattern as like: send the request, then fetch the state again on success or
            // revert the self-toggled checkbox on failure.
            case R.id.check_favorite:
                HttpApi.Instance().getApiService().sceneryFavorite(1, id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    refreshFavoriteStatus();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                    checkFavorite.setChecked(!checkFavorite.isChecked());
                                }
                            }
                        });
                break;
            case R.id.check_comment:
                // Opens the evaluation list for this article id; no request is made here.
                StartIntentManager.startSceneryAllEvaluationActivity(that, id);
                break;
            case R.id.tv_text_mention://文中提及按钮
                if (data != null) {
                    // mention_type chooses the dialog: "0" only shows a toast, "1" the product
                    // dialog, "2" the hotel dialog, "3" the gift-card dialog, and any other value
                    // does nothing.
                    String mentionType = data.getRes().getMention_type();
                    List<SceneryDetailsInfo.ProImageBean> proImage = data.getPro_image();
                    switch (mentionType) {
                        case "0":
                            ToastUtils.showShort("暂无文中提及");
                            break;
                        case "1":
                            // The product dialog's click callback adds every mentioned product of
                            // this article to the cart in one request, and shows the server
                            // message whatever the status.
                            MentionedTextProductDialogFragment.showDialog(getSupportFragmentManager(), proImage, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HttpApi.Instance().getApiService().mentionedTextProductAllJoinCart(id,AppConfig.getLoginInfo().getId(),AppConfig.getLoginInfo().getPassword())
                                            .compose(RxSchedulers.transformer())
                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .subscribe(new BaseSubscriber<BaseBean<String>>() {
                                                @Override
                                                public void doOnNext(BaseBean<String> result) {
                                                    ToastUtils.showShort(result.getMsg());
                                                }
                                            });
                                }
                            });
                            break;
                        case "2":
                            MentionedTextHotelDialogFragment.showDialog(getSupportFragmentManager(), proImage);
                            break;
                        case "3":
                            MentionedTextGiftCardDialogFragment.showDialog(getSupportFragmentManager(), proImage);
                            break;
                    }
                }
                break;
            case R.id.iv_details_share:
                //分享
                if (data == null) {
                    break;
                }
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Title and text both use the share description, and the share is fixed to
                        // the WeChat platform below.
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle(data.getShare_data().getDescription());
                        oks.setText(data.getShare_data().getDescription());
                        oks.setImageUrl(data.getShare_data().getIcon());
                        oks.setUrl(data.getShare_data().getWebpageURL());
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                // For WeChat the share becomes a mini-program share that opens the
                                // share data's path, instead of a plain web link.
                                if (platform.getName().equals(Wechat.NAME)) {
                                    //以微信小程序形式分享
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    paramsToShare.setWxMiniProgramType(2);
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    paramsToShare.setWxPath(data.getShare_data().getPath());
                                }
                            }
                        });
                        oks.setPlatform(Wechat.NAME);
                        oks.show(that);
                    }
                });
                break;
        }
    }
}
