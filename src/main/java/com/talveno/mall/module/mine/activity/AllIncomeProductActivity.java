/*
 * Shows the user's income products in a vertical list fetched from the server, and fetches it
 * again when the search keyword or the sort header changes. The fields type, sort and keyword hold
 * the current query; the search box and the three headers update them and call loadData, which
 * replaces the whole adapter content with the response. The stored login id and password go with
 * every request. Tapping a row opens the product's income detail with its id and profit amount,
 * and tapping a child view opens a share dialog that sends the product to WeChat as a mini program
 * card.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.AllIncomeProductListAdapter;
import com.talveno.mall.module.mine.bean.AllIncomeProductListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

/**
 * @Des: 全部收益商品页面
 */
public class AllIncomeProductActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.edit_search)
    EditText editSearch;

    @BindView(R.id.iv_triangle_latest_up)
    ImageView ivTriangleLatestUp;
    @BindView(R.id.iv_triangle_latest_down)
    ImageView ivTriangleLatestDown;

    @BindView(R.id.iv_triangle_sales_up)
    ImageView ivTriangleSalesUp;
    @BindView(R.id.iv_triangle_sales_down)
    ImageView ivTriangleSalesDown;

    @BindView(R.id.iv_triangle_income_up)
    ImageView ivTriangleIncomeUp;
    @BindView(R.id.iv_triangle_income_down)
    ImageView ivTriangleIncomeDown;

    /**
     * Sort column sent to the server; onViewClicked sets it to 1, 2 or 3 together with that
     * header's arrow images.
     */
    private int type = 1;  // 1：最新 2：销量 3：收益
    /**
     * Starts as asc, but the first tap on any header switches it to desc; all three headers share
     * this one value, so it always holds the direction of the last header tapped.
     */
    private String sort = "asc"; // desc 降序以及 asc 升序
    /**
     * Empty until the keyboard's search key is pressed, then kept, so later header taps still
     * query with the last searched text.
     */
    private String keyword = "";
    /**
     * Each header has its own toggle, and tapping one header never resets the others, so a
     * header's next direction depends only on its own earlier taps. Example: latest gives desc,
     * sales gives desc, and latest again gives asc.
     */
    private boolean isOnclickLatest = false;
    private boolean isOnclickSales = false;
    private boolean isOnclickIncome = false;

    private AllIncomeProductListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_income_product;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        //沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // The search listener is set up first, and the first request then goes out with type 1,
        // sort asc and an empty keyword.
        initUI();

        loadData();

        initRecyclerView();
    }

    private void initUI() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads; returning true consumes it, while any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  // 判断是否为搜索键
                    keyword = editSearch.getText().toString();
                    loadData();
                    return true;
                }
                return false;
            }
        });
    }

    private void loadData() {
        // Sends the current sort, type and keyword with the login id and password; binding to the
        // DESTROY event ends the subscription when the activity is destroyed, so the callback no
        // longer runs after that.
        HttpApi.Instance()
                .getApiService()
                .getIncomeProductList(sort, type, keyword,AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<AllIncomeProductListInfo>>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<List<AllIncomeProductListInfo>> result) {
                        // Status 1 means success; any other status leaves the shown list as it was
                        // and toasts the server message.
                        if (result.getStatus() == 1) {

                            List<AllIncomeProductListInfo> data = result.getData();
                            // setNewData replaces the list rather than appending, so each search
                            // or sort change shows only the latest response.
                            listAdapter.setNewData(data);

                            // Runs on each successful load after the new data is in place, passing
                            // the tip image and text for an empty list.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));

        listAdapter = new AllIncomeProductListAdapter(R.layout.item_all_income_product_list);

        recyclerView.setAdapter(listAdapter);

        // Row taps open the income detail screen; requireNonNull makes a position with no item
        // fail with a NullPointerException rather than pass null on.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //传送商品id和收益
                StartIntentManager.startIncomeProductDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getProduct_id(),
                        Objects.requireNonNull(listAdapter.getItem(position)).getProfit_amount());
            }
        });

        // Child-view taps open the share dialog; the item is looked up only when the dialog's
        // button is clicked, and nothing is shared if that position holds no item then.
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllIncomeProductListInfo item = listAdapter.getItem(position);
                    if (item != null) {
                        OnekeyShare oks = new OnekeyShare();
                        // 标题
                        oks.setTitle(item.getTitle());
                        // 分享文本
                        oks.setText(item.getTitle());
                        // 分享图片，没有分享图标时使用商品图片
                        oks.setImageUrl(TextUtils.isEmpty(item.getShare_data().getIcon()) ? item.getImage() : item.getShare_data().getIcon());
                        // An empty share icon falls back to the product image and an empty web
                        // page URL falls back to the default share URL, so a missing share value
                        // still leaves an image and a link to send.
                        oks.setUrl(TextUtils.isEmpty(item.getShare_data().getWebpageURL()) ? ConstantManager.SHARE_DEFAULT_URL : item.getShare_data().getWebpageURL());

                        /**
                         * 设置点击分享按钮时回调，可以在回调中动态更改要分享的内容
                         */
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                // Only for WeChat is the share turned into a mini program share,
                                // with type 2, the configured mini program id and the item's share
                                // path; any other platform keeps the title, text, image and URL
                                // set above.
                                if (platform.getName().equals(Wechat.NAME)) {
                                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                    paramsToShare.setWxMiniProgramType(2); // 小程序类型
                                    paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
                                    paramsToShare.setWxPath(item.getShare_data().getPath());
                                }
                            }
                        });

                        // 启动分享GUI
                        oks.setPlatform(Wechat.NAME);
                        // The platform is fixed to WeChat before show is called, so the share goes
                        // to WeChat only.
                        oks.show(that);
                    }
                }
            });
        });
    }

    @OnClick({R.id.layout_latest, R.id.layout_sales, R.id.layout_income})
    public void onViewClicked(View view) {
        // All three headers follow one pattern: flip their own toggle, set sort and their two
        // arrow images, set type, then reload. A header whose toggle is off becomes desc with the
        // up arrow active and the down arrow gray; the next tap returns it to asc with the colors
        // swapped. The arrows of the other headers are left unchanged.
        switch (view.getId()) {
            case R.id.layout_latest:
                if (isOnclickLatest) {
                    sort = "asc";
                    isOnclickLatest = false;
                    ivTriangleLatestUp.setImageResource(R.drawable.ic_triangle_up_arrow_18_12_gray);
                    ivTriangleLatestDown.setImageResource(R.drawable.ic_triangle_down_arrow_18_12);
                } else {
                    sort = "desc";
                    isOnclickLatest = true;
                    ivTriangleLatestUp.setImageResource(R.drawable.ic_triangle_up_arrow_18_12);
                    ivTriangleLatestDown.setImageResource(R.drawable.ic_triangle_down_arrow_18_12_gray);
                }

                type = 1;
                loadData();
                break;

            case R.id.layout_sales:
                if (isOnclickSales) {
                    sort = "asc";
                    isOnclickSales = false;
                    ivTriangleSalesUp.setImageResource(R.drawable.ic_triangle_up_arrow_18_12_gray);
                    ivTriangleSalesDown.setImageResource(R.drawable.ic_triangle_down_arrow_18_12);
                } else {
                    sort = "desc";
                    isOnclickSales = true;
                    ivTriangleSalesUp.setImageResource(R.drawable.ic_triangle_up_arrow_18_12);
                    ivTriangleSalesDown.setImageResource(R.drawable.ic_triangle_down_arrow_18_12_gray);
                }

                type = 2;
                loadData();
                break;

            case R.id.layout_income:
                if (isOnclickIncome) {
                    sort = "asc";
                    isOnclickIncome = false;
                    ivTriangleIncomeUp.setImageResource(R.drawable.ic_triangle_up_arrow_18_12_gray);
                    ivTriangleIncomeDown.setImageResource(R.drawable.ic_triangle_down_arrow_18_12);
                } else {
                    sort = "desc";
                    isOnclickIncome = true;
                    ivTriangleIncomeUp.setImageResource(R.drawable.ic_triangle_up_arrow_18_12);
                    ivTriangleIncomeDown.setImageResource(R.drawable.ic_triangle_down_arrow_18_12_gray);
                }

                type = 3;
                loadData();
                break;
        }
    }

}
