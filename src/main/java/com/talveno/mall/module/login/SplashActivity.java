/*
 * Launch screen that picks between a first-run guide and a timed splash by reading and
 * incrementing a stored launch counter. On the first launch a pager of three guide images is
 * shown. Dragging past the last image opens the agreement dialog. Later launches show a splash
 * image and move on after two seconds. Accepting the dialog, or the timer firing, goes to the main
 * screen when the stored login is valid and to login otherwise. Declining finishes the activity,
 * and the skip button opens the same dialog at any time.
 */
package com.talveno.mall.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.RelatedAgreementDialog;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.TextSpannableUtils;
import com.talveno.mall.common.views.AutoScrollViewPager;
import com.talveno.mall.module.login.adapter.GuideImagePagerAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 软件启动页
 */
public class SplashActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_splash)
    ImageView                ivSplash;
    @BindView(R.id.view_pager)
    AutoScrollViewPager viewPager;

    /**
     * isLastPage is set in onPageSelected and isDragPage in onPageScrollStateChanged; together
     * they detect a drag made while the last guide page is showing.
     */
    private boolean                     isLastPage = false;
    private boolean                     isDragPage = false;
    /**
     * Three guide drawables; the list size sets the offscreen limit and the last-page index used
     * by onPageSelected.
     */
    private List<Integer>               imageList  = Arrays.asList(R.drawable.ic_guide_1, R.drawable.ic_guide_2,
            R.drawable.ic_guide_3);

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSplashImage();
    }

    private void setSplashImage() {
        // The counter is kept as a string with default "0" and is parsed with Integer.parseInt,
        // which throws on a non-numeric value. The increment is written before the check, so the
        // first launch reads 0 and stores 1, and every later launch reads at least 1 and takes the
        // splash branch.
        int startNum = Integer.parseInt(AppConfig.getConfigInfo(this, AppConfig.START_NUM, "0"));
        AppConfig.putConfigInfo(this, AppConfig.START_NUM, String.valueOf(startNum + 1));
        if (startNum <= 0) {
            // First launch: show the guide pages
            ivSplash.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
            // An offscreen limit equal to the page count (3) keeps every guide page created while
            // the user swipes.
            viewPager.setOffscreenPageLimit(imageList.size());
            GuideImagePagerAdapter imagePagerAdapter = new GuideImagePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, imageList);
            viewPager.setAdapter(imagePagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The pager cannot move past its last page, so a drag there reports zero
                    // offset pixels. Clearing isDragPage first means one drag opens the dialog
                    // once rather than on every scroll callback.
                    if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                        isDragPage = false;
                        new RelatedAgreementDialog(that, TextSpannableUtils.getSpannable(that, "欢迎使用田野猩选，你可以使用本应用以实现在线购物等功能，我们将严格遵守相关法律法规和隐私以保护你的个人信息。为提供基本服务，将可能获取以下权限，包括但不限于：获取位置信息、拍照、相册、存储权限等以用于应用内相关功能。你可以在“设置”中管理和关闭相关权限。请务必谨慎阅读并充分理解田野猩选《用户协议》和《隐私政策》各条款，点击同意按钮代表你已悉知并同意前述所有协定。"),"提示")
                                .setBtnText("不同意","同意")
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            // Declining finishes the splash without opening any
                                            // other screen; agreeing goes through the same routing
                                            // as the timer.
                                            case R.id.tv_left_btn:
                                                finish();
                                                break;
                                            case R.id.tv_right_btn:
                                                startActivity();
                                                break;
                                        }
                                    }
                                }).show();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // With three images the last index is 2, so only selecting the third page sets
                    // the flag.
                    isLastPage = position == imageList.size() - 1;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // True only while the finger drags; settling and idle states clear it, so
                    // programmatic scrolls cannot open the dialog.
                    isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
                }
            });
        } else {
            ivSplash.setVisibility(View.VISIBLE);
            setDelaySplash();
        }
    }

    private void setDelaySplash() {
        // Two-second delay (2 * 1000 ms) bound to DESTROY, so closing the splash earlier cancels
        // the pending navigation.
        Flowable.timer(2 * 1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<Long>transformer())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Long>() {
                    @Override
                    public void doOnNext(Long result) {
                        startActivity();
                    }
                });
    }

    private void startActivity() {
        // The stored login info's isValid decides the destination. finish afterwards keeps the
        // splash out of the back stack.
        if (AppConfig.getLoginInfo().isValid()) {
            StartIntentManager.startMainActivity(that);
        } else {
            StartIntentManager.startLoginActivity(that);
        }
        finish();
    }

    @OnClick(R.id.tv_skip_advertising)
    public void onViewClicked() {
        // Same agreement text as the guide dialog but with a different title; it is shown without
        // checking the launch counter.
        new RelatedAgreementDialog(that, TextSpannableUtils.getSpannable(that, "欢迎使用田野猩选，你可以使用本应用以实现在线购物等功能，我们将严格遵守相关法律法规和隐私以保护你的个人信息。为提供基本服务，将可能获取以下权限，包括但不限于：获取位置信息、拍照、相册、存储权限等以用于应用内相关功能。你可以在“设置”中管理和关闭相关权限。请务必谨慎阅读并充分理解田野猩选《用户协议》和《隐私政策》各条款，点击同意按钮代表你已悉知并同意前述所有协定。"),"温馨提示")
                .setBtnText("不同意","同意")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_left_btn:
                                finish();
                                break;
                            case R.id.tv_right_btn:
                                startActivity();
                                break;
                        }
                    }
                }).show();
    }
}
