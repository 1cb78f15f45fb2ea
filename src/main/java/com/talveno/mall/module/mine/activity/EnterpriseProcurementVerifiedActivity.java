/*
 * Home screen for a certified enterprise-procurement user, with a banner carousel above two tabs
 * whose pages come from EnterpriseProcurementVerifiedPagerAdapter. initViews builds the tabs and
 * pager first, so they appear without waiting for the network, and then requests the procurement
 * info. A successful response stores its banner list and starts the carousel. Clicking a banner
 * either jumps inside the app or opens a web page, depending on the item's url_type.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.ACache;
import com.talveno.mall.common.utils.BannerJumpHelper;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.EnterpriseProcurementVerifiedPagerAdapter;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class EnterpriseProcurementVerifiedActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.banner_view)
    Banner bannerView;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Banner items from the last successful response. The carousel images and the click positions
     * both index into this list.
     */
    private List<EnterpriseProcurementInfo.BannerBean> banner;

    /**
     * Fixed tab titles. The pager adapter receives this list, and its size also sets the offscreen
     * page limit.
     */
    private List<String> titleList = Arrays.asList("产品", "猩礼卡");

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_procurement_verified;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        initUI();
        loadData();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getEnterpriseProcurementInfo(
                AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<EnterpriseProcurementInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<EnterpriseProcurementInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<EnterpriseProcurementInfo> result) {
                        if (result.getStatus() == 1) {
                            EnterpriseProcurementInfo data = result.getData();

                            banner = data.getBanner();
                            initBannerView();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initUI() {
        EnterpriseProcurementVerifiedPagerAdapter adapter = new EnterpriseProcurementVerifiedPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titleList);
        // With a limit of titleList.size(), which is two here, neither tab's page is torn down on
        // switching. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT still resumes only the visible one.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setAdapter(adapter);

        // setViewPager reads the pager's adapter to build the tabs, so the adapter must be set
        // first.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Configures and starts the carousel from the banner field: circle indicator, default
     * transition, auto-play every 5000 ms. setImages is given the BannerBean objects themselves,
     * which is why GlideImageLoader casts each path back to BannerBean.
     */
    private void initBannerView() {
        //设置banner样式
        bannerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(banner)
                .setBannerAnimation(Transformer.Default)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A url_type of "1" makes an in-app jump built from the item's module_id
                        // and url_id plus the business-user tips string cached in ACache. Any
                        // other value opens the item's url in the web activity.
                        if (banner.get(position).getUrl_type().equals("1")) {
                            BannerJumpHelper.internalJump(that, banner.get(position).getModule_id(),
                                    banner.get(position).getUrl_id(),
                                    ACache.get(that).getAsString(ConstantManager.BUSINESS_USER_TIPS));
                        } else {
                            StartIntentManager.startWebActivity(that, banner.get(position).getUrl());
                        }
                    }
                })
                .start();
    }

    /**
     * The class is static, so the loader holds no reference to the activity. It loads each
     * banner's save_path with Glide, center-cropped, with all disk caching on.
     */
    private static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestBuilder<Drawable> builder = Glide.with(context).load(((EnterpriseProcurementInfo.BannerBean) path).getSave_path()).centerCrop();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

}
