/*
 * Shows the details of one enterprise-procurement gift card, picked by the "id" intent extra, and
 * lets the user go on to pay for it. initViews fetches the card details for the logged-in user and
 * then builds three vertical rights lists. A successful response is kept in data, and setDataInfo
 * fills the cover, title, intro, price and the product, hotel and house-match-card lists from it.
 * The pay button reads the same data field and the displayed price, so it does nothing until a
 * response has loaded.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.other.adapter.GiftCardDetailsHotelRightsListAdapter;
import com.talveno.mall.module.home.other.adapter.GiftCardDetailsHouseMatchCardRightsListAdapter;
import com.talveno.mall.module.home.other.adapter.GiftCardDetailsProductRightsListAdapter;
import com.talveno.mall.module.home.other.bean.GiftCardDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class EnterpriseProcurementGiftCardDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_product_rights_tips)
    TextView tvProductRightsTips;
    @BindView(R.id.product_rights_recycler_view)
    RecyclerView productRightsRecyclerView;
    @BindView(R.id.tv_hotel_rights_tips)
    TextView tvHotelRightsTips;
    @BindView(R.id.hotel_rights_recycler_view)
    RecyclerView hotelRightsRecyclerView;
    @BindView(R.id.tv_house_match_card_rights_tips)
    TextView tvHouseMatchCardRightsTips;
    @BindView(R.id.house_match_card_rights_recycler_view)
    RecyclerView houseMatchCardRightsRecyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * One adapter per rights section. They are created in initRecyclerView and later given lists
     * by setDataInfo, so they stay null until initRecyclerView has run.
     */
    private GiftCardDetailsProductRightsListAdapter giftCardDetailsProductRightsListAdapter;
    private GiftCardDetailsHotelRightsListAdapter giftCardDetailsHotelRightsListAdapter;
    private GiftCardDetailsHouseMatchCardRightsListAdapter giftCardDetailsHouseMatchCardRightsListAdapter;

    /**
     * Card id from the launching intent, or null if the extra is absent. It is sent with the
     * details request and passed on to the pay screen.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_procurement_gift_card_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        // The request starts before the lists are built, but its callback writes into the
        // adapters, so handling the response relies on initRecyclerView having run before the
        // response is delivered.
        loadData();
        initRecyclerView();
    }

    /**
     * Requests the card details with the card id and the stored login id and password. The
     * subscription is dropped on destroy, so no view is touched after the activity is gone.
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getEnterpriseProcurementGiftCardDetails(
                id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<GiftCardDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GiftCardDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<GiftCardDetailsInfo> result) {
                        // A status of 1 marks success. Any other status only shows the server
                        // message as a short toast and leaves data as it was.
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
     * Last successful details response, null until one arrives. Both setDataInfo and the pay click
     * read it.
     */
    private GiftCardDetailsInfo data;

    private void setDataInfo() {
        if (data != null) {
            RequestBuilder<Drawable> builder = Glide.with(that).load(data.getRite().getImage()).centerCrop();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCover);

            tvTitle.setText(data.getRite().getTitle());
            tvIntro.setText(data.getRite().getIntro());

            // Each section shows its heading and hands its list to the adapter only when the list
            // has at least one item. For a null or empty list only the heading is hidden, and the
            // adapter keeps whatever it held before.
            List<GiftCardDetailsInfo.ProductBean> product = data.getProduct();
            if (product != null && product.size() > 0) {
                tvProductRightsTips.setVisibility(View.VISIBLE);
                giftCardDetailsProductRightsListAdapter.setNewData(product);
            } else {
                tvProductRightsTips.setVisibility(View.GONE);
            }

            List<GiftCardDetailsInfo.HotelBean> hotel = data.getHotel();
            if (hotel != null && hotel.size() > 0) {
                tvHotelRightsTips.setVisibility(View.VISIBLE);
                giftCardDetailsHotelRightsListAdapter.setNewData(hotel);
            } else {
                tvHotelRightsTips.setVisibility(View.GONE);
            }

            List<GiftCardDetailsInfo.ExistZpBean> exist_zp = data.getExist_zp();
            if (exist_zp != null && exist_zp.size() > 0) {
                tvHouseMatchCardRightsTips.setVisibility(View.VISIBLE);
                giftCardDetailsHouseMatchCardRightsListAdapter.setNewData(exist_zp);
            } else {
                tvHouseMatchCardRightsTips.setVisibility(View.GONE);
            }

            tvPrice.setText(data.getRite().getPrice());
        }

    }

    /**
     * Sets up the three rights lists the same way: vertical, fixed size, nested scrolling off, all
     * with the same item layout. Each list gets its own LinearLayoutManager because a layout
     * manager can be attached to only one RecyclerView.
     */
    private void initRecyclerView() {
        productRightsRecyclerView.setHasFixedSize(true);
        productRightsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(that,
                RecyclerView.VERTICAL, false);
        productRightsRecyclerView.setLayoutManager(layoutManager);
        giftCardDetailsProductRightsListAdapter = new GiftCardDetailsProductRightsListAdapter(R.layout.item_card_details_rights_list);
        productRightsRecyclerView.setAdapter(giftCardDetailsProductRightsListAdapter);

        hotelRightsRecyclerView.setHasFixedSize(true);
        hotelRightsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(that,
                RecyclerView.VERTICAL, false);
        hotelRightsRecyclerView.setLayoutManager(layoutManager1);
        giftCardDetailsHotelRightsListAdapter = new GiftCardDetailsHotelRightsListAdapter(R.layout.item_card_details_rights_list);
        hotelRightsRecyclerView.setAdapter(giftCardDetailsHotelRightsListAdapter);

        houseMatchCardRightsRecyclerView.setHasFixedSize(true);
        houseMatchCardRightsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(that,
                RecyclerView.VERTICAL, false);
        houseMatchCardRightsRecyclerView.setLayoutManager(layoutManager2);
        giftCardDetailsHouseMatchCardRightsListAdapter = new GiftCardDetailsHouseMatchCardRightsListAdapter(R.layout.item_card_details_rights_list);
        houseMatchCardRightsRecyclerView.setAdapter(giftCardDetailsHouseMatchCardRightsListAdapter);
    }

    /**
     * Only the pay button is bound. It opens the order-pay screen with the card id, the price as
     * currently shown in tvPrice and the card number from the response. A tap before data has
     * loaded is ignored.
     */
    @OnClick(R.id.tv_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                if (data != null) {
                    StartIntentManager.startEnterpriseProcurementGiftCardOrderPayActivity(that, id, tvPrice.getText().toString(), data.getRite().getNumber());
                }

                break;
        }
    }
}
