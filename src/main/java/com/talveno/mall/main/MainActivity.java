/*
 * Hosts five bottom-tab pages and switches between them by hiding every existing fragment, then
 * showing or lazily adding the one at the tapped tab's index. A single click listener drives both
 * the tab enable states and the fragment swap. It is also called directly at startup with index 0,
 * and from onNewIntent with the "index" extra. When the stored login is valid, the activity
 * fetches the cart badge count and a fresh IM token; EventBus messages either repeat those
 * requests or open the login screen. Registration with EventBus happens in onCreate and is undone
 * in onDestroy.
 */
package com.talveno.mall.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.im.RongIMHelper;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.push.PushHelper;
import com.talveno.mall.common.utils.DoubleClickUtils;
import com.talveno.mall.module.cart.CartFragment;
import com.talveno.mall.module.category.CategoryFragment;
import com.talveno.mall.module.home.HomeFragment;
import com.talveno.mall.module.login.LoginActivity;
import com.talveno.mall.module.mine.MineFragment;
import com.talveno.mall.module.scenery.SceneryFragment;
import com.talveno.mall.module.scenery.bean.RefreshIMTokenInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseAppCompatActivity {
    @BindView(R.id.layout_home)
    LinearLayout layoutHome;
    @BindView(R.id.layout_category)
    LinearLayout layoutCategory;
    @BindView(R.id.layout_scenery)
    LinearLayout layoutScenery;
    @BindView(R.id.layout_cart)
    RelativeLayout layoutCart;
    @BindView(R.id.tv_cart_dot)
    TextView tvCartDot;
    @BindView(R.id.layout_mine)
    LinearLayout layoutMine;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Each tab's fragment is added under one of these tags; changeFragment looks fragments up by
     * tag, so any fragment the FragmentManager already holds, including one restored after
     * recreation, is reused rather than added twice.
     */
    public static final String fragmentHomeTag = "fragmentHome";
    public static final String fragmentCategoryTag = "fragmentCategory";
    public static final String fragmentSceneryTag = "fragmentScenery";
    public static final String fragmentCartTag = "fragmentCart";
    public static final String fragmentMineTag = "fragmentMine";

    /**
     * The layout must provide bottom_layout, whose children in order are the five tabs, and
     * main_container, which hosts the fragments.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //切换到intent中"index"指定的页面
        int index = intent.getIntExtra("index", 0);
        // The extra defaults to 0, the first tab. The index is a child position of bottomLayout.
        // Outside 0..4, getChildAt gives null and indexOfChild(null) gives -1, so every tab is
        // enabled, all fragments are hidden and none is shown.
        onClickListener.onClick(bottomLayout.getChildAt(index));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The push alias and both requests rely on the stored id and password, so they run only
        // for a valid login, while the tabs are set up either way.
        if (AppConfig.getLoginInfo().isValid()) {
            PushHelper.updateAlias(that);
            loadData();
        }
        initFragment();
        initChildLayoutClick();
    }

    /**
     * Sends two independent requests with the stored credentials: the cart count for the badge and
     * a new IM token. Each is bound to DESTROY, so its callback stops once the activity is
     * destroyed. It runs again on cart refresh events.
     */
    private void loadData() {
        //获取购物车数量
        HttpApi.Instance().getApiService().getCartNumber(AppConfig.getLoginInfo().getId(),AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(){

                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // Status 1 means success; any other status only shows the server message
                        // and leaves the badge unchanged.
                        if(result.getStatus() == 1){
                            tvCartDot.setText(result.getData());
                            // The count string is shown as returned; a null or empty value hides
                            // the badge instead of leaving an empty dot visible.
                            tvCartDot.setVisibility(TextUtils.isEmpty(result.getData()) ? View.GONE : View.VISIBLE);
                        }else{
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        //刷新融云im_token
        HttpApi.Instance().getApiService()
                .refreshIMToken(AppConfig.getLoginInfo().getId(),AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<RefreshIMTokenInfo>>(){

                    @Override
                    public void doOnNext(BaseBean<RefreshIMTokenInfo> result) {
                        // On success the new token goes straight to the IM connection; a failed
                        // refresh is only logged, with no retry.
                        if(result.getStatus() == 1){
                            RefreshIMTokenInfo data = result.getData();
                            RongIMHelper.connect(data.getToken());
                        }else{
                            LogUtils.e("融云IM_Token刷新失败");
                        }
                    }
                });
    }

    /**
     * 初始化时显示第一个页面
     */
    private void initFragment() {
        // Routed through the shared listener so the first tab gets its enable state and its
        // fragment from the same path as a tap; bottomLayout must already be bound.
        onClickListener.onClick(bottomLayout.getChildAt(0));
    }

    private void initChildLayoutClick() {
        int childCount = bottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every direct child is cast to ViewGroup, so each tab item must be a layout rather
            // than a bare view, and its position defines the tab index.
            ViewGroup view = (ViewGroup) bottomLayout.getChildAt(i);
            view.setOnClickListener(onClickListener);
        }
    }

    //每个布局的点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped child's position is the tab index; for example, the fourth child gives 3,
            // the cart page.
            int index = bottomLayout.indexOfChild(v);
            // The current tab is disabled first, so later taps on it deliver no click and the page
            // is not reselected.
            MainActivity.this.changeLayout(index);
            MainActivity.this.changeFragment(index);
        }
    };

    /**
     * 更改fragment
     */
    private void changeFragment(int index) {
        // All five lookups happen before any change so that every existing fragment is hidden in
        // the same transaction that shows or adds the chosen one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //获取已存在的fragment
        Fragment fragmentHome = fragmentManager.findFragmentByTag(fragmentHomeTag);
        Fragment fragmentCategory = fragmentManager.findFragmentByTag(fragmentCategoryTag);
        Fragment fragmentScenery = fragmentManager.findFragmentByTag(fragmentSceneryTag);
        Fragment fragmentCart = fragmentManager.findFragmentByTag(fragmentCartTag);
        Fragment fragmentMine = fragmentManager.findFragmentByTag(fragmentMineTag);

        //隐藏当前显示的所有的fragment
        if (fragmentHome != null) {
            transaction.hide(fragmentHome);
        }
        if (fragmentCategory != null) {
            transaction.hide(fragmentCategory);
        }
        if (fragmentScenery != null) {
            transaction.hide(fragmentScenery);
        }
        if (fragmentCart != null) {
            transaction.hide(fragmentCart);
        }
        if (fragmentMine != null) {
            transaction.hide(fragmentMine);
        }

        //显示点击的fragment
        switch (index) {
            case 0:
                // A missing fragment is created and added under its tag, which displays it and
                // lets later lookups find it; an existing one is shown again with its state kept.
                if (fragmentHome == null) {
                    fragmentHome = HomeFragment.newInstance();
                    transaction.add(R.id.main_container, fragmentHome, fragmentHomeTag);
                } else {
                    transaction.show(fragmentHome);
                }

                // Exactly one tab layout is marked selected so its selected-state appearance
                // matches the visible page.
                layoutHome.setSelected(true);
                layoutCategory.setSelected(false);
                layoutScenery.setSelected(false);
                layoutCart.setSelected(false);
                layoutMine.setSelected(false);
                // The status bar follows the page: the theme colour with light icons here, white
                // with dark icons on the scenery page, and a golden colour on the mine page.
                ImmersionBar.with(this)
                        .statusBarColor(R.color.app_theme_color)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case 1:
                if (fragmentCategory == null) {
                    fragmentCategory = CategoryFragment.newInstance();
                    transaction.add(R.id.main_container, fragmentCategory, fragmentCategoryTag);
                } else {
                    transaction.show(fragmentCategory);
                }

                layoutHome.setSelected(false);
                layoutCategory.setSelected(true);
                layoutScenery.setSelected(false);
                layoutCart.setSelected(false);
                layoutMine.setSelected(false);

                ImmersionBar.with(this)
                        .statusBarColor(R.color.app_theme_color)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case 2:
                if (fragmentScenery == null) {
                    fragmentScenery = SceneryFragment.newInstance();
                    transaction.add(R.id.main_container, fragmentScenery, fragmentSceneryTag);
                } else {
                    transaction.show(fragmentScenery);
                }

                layoutHome.setSelected(false);
                layoutCategory.setSelected(false);
                layoutScenery.setSelected(true);
                layoutCart.setSelected(false);
                layoutMine.setSelected(false);
                // Dark status-bar text is needed on this white background to stay readable.
                ImmersionBar.with(this)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
                break;
            case 3:
                if (fragmentCart == null) {
                    fragmentCart = CartFragment.newInstance();
                    transaction.add(R.id.main_container, fragmentCart, fragmentCartTag);
                } else {
                    transaction.show(fragmentCart);
                }

                layoutHome.setSelected(false);
                layoutCategory.setSelected(false);
                layoutScenery.setSelected(false);
                layoutCart.setSelected(true);
                layoutMine.setSelected(false);

                ImmersionBar.with(this)
                        .statusBarColor(R.color.app_theme_color)
                        .statusBarDarkFont(false)
                        .init();
                break;
            case 4:
                if (fragmentMine == null) {
                    fragmentMine = MineFragment.newInstance();
                    transaction.add(R.id.main_container, fragmentMine, fragmentMineTag);
                } else {
                    transaction.show(fragmentMine);
                }

                layoutHome.setSelected(false);
                layoutCategory.setSelected(false);
                layoutScenery.setSelected(false);
                layoutCart.setSelected(false);
                layoutMine.setSelected(true);
                ImmersionBar.with(this)
                        .statusBarColor(R.color.golden_title_bar_color)
                        .statusBarDarkFont(false)
                        .init();
                break;
        }

        // Commits even after the activity state has been saved, which onNewIntent can hit; a tab
        // change made then may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Enables every tab except the one at index, which is disabled along with all of its
     * descendants; with index -1 every tab stays enabled.
     */
    private void changeLayout(int index) {
        int childCount = bottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == index) {
                setEnable(bottomLayout.getChildAt(i), false);
            } else {
                setEnable(bottomLayout.getChildAt(i), true);
            }
        }
    }

    /**
     * Recurses through the whole subtree so nested icons and labels switch their enabled state
     * too; the parameter shadows the bottomLayout field.
     */
    private void setEnable(View bottomLayout, boolean b) {
        bottomLayout.setEnabled(b);
        if (bottomLayout instanceof ViewGroup) {
            int childCount = ((ViewGroup) bottomLayout).getChildCount();
            for (int i = 0; i < childCount; i++) {
                setEnable(((ViewGroup) bottomLayout).getChildAt(i), b);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when isFastClick reports true; otherwise a toast asks for
        // another press.
        if (DoubleClickUtils.isFastClick()) {
            super.onBackPressed();
        } else {
            ToastUtils.showShort("再按一次退出程序");
        }
    }

    /**
     * With the default thread mode this runs on whichever thread posted the event. Both cart
     * events call loadData, so the IM token is refreshed as well. A renew-login event starts the
     * login screen without finishing this activity.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if(event.getEventType().equals(ConstantManager.CART_NUM_REFRESH) ||
                event.getEventType().equals(ConstantManager.CART_ORDER_PAY_SUCCESS_REFRESH)){
            loadData();
        }else if(event.getEventType().equals(ConstantManager.RENEW_LOGIN)){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration so EventBus stops holding this activity and sends it no
        // further events.
        EventBus.getDefault().unregister(this);
    }
}
