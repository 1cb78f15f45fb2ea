/*
 * Shows one rights card fetched by the id passed in the launching Intent: cover image, title,
 * intro, price and up to three lists of rights for products, hotel rooms and house match cards.
 * initViews reads the id and starts the request in loadData, then initRecyclerView creates the
 * three adapters that setDataInfo fills once a successful response arrives through the
 * RxSchedulers transformer. Tapping a row in a list opens the matching detail screen. The buy
 * button hands the id and the price text currently on screen to the order payment screen.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.other.adapter.GiftCardDetailsHotelRightsListAdapter;
import com.talveno.mall.module.home.other.adapter.GiftCardDetailsHouseMatchCardRightsListAdapter;
import com.talveno.mall.module.home.other.adapter.GiftCardDetailsProductRightsListAdapter;
import com.talveno.mall.module.home.other.bean.GiftCardDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * 描述: 权益卡详情
 */
public class GiftCardDetailsActivity extends BaseAppCompatActivity {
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
     * Card id read from the "id" extra; sent to getGiftCardDetails and reused by the buy button,
     * and stays null when there is no Intent or no such extra.
     */
    private String id;
    /**
     * Body of the last response whose status was 1; stays null until then, so setDataInfo does
     * nothing before that.
     */
    private GiftCardDetailsInfo data;

    /**
     * Created in initRecyclerView and given their rows in setDataInfo; all three share the
     * item_card_details_rights_list row layout.
     */
    private GiftCardDetailsProductRightsListAdapter giftCardDetailsProductRightsListAdapter;
    private GiftCardDetailsHotelRightsListAdapter giftCardDetailsHotelRightsListAdapter;
    private GiftCardDetailsHouseMatchCardRightsListAdapter giftCardDetailsHouseMatchCardRightsListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_card_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData();

        initRecyclerView();
    }

    private void loadData() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response is not applied to destroyed views.
        HttpApi.Instance().getApiService().getGiftCardDetails(id)
                .compose(RxSchedulers.<BaseBean<GiftCardDetailsInfo>>transformer())
                .compose(this.<BaseBean<GiftCardDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GiftCardDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<GiftCardDetailsInfo> result) {
                        // Only status 1 counts as success; any other status shows the server's
                        // message as a short toast and leaves the earlier data and views as they
                        // were.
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
     * getRite() supplies the card's header fields (image, title, intro, price), while the three
     * lists come from separate fields of the same response.
     */
    private void setDataInfo() {
        if (data != null) {
            // centerCrop fills the rounded cover view, and DiskCacheStrategy.ALL keeps both the
            // original and the cropped image in Glide's disk cache.
            Glide.with(that)
                    .load(data.getRite().getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);

            tvTitle.setText(data.getRite().getTitle());

            tvIntro.setText(data.getRite().getIntro());

            List<GiftCardDetailsInfo.ProductBean> productList = data.getProduct();
            // Each section shows its heading only when its list has at least one entry; with a
            // null or empty list the heading is hidden, but the adapter is not cleared, so the
            // RecyclerView keeps the rows it already had, which is none on the first load.
            if (productList != null && productList.size() > 0) {
                tvProductRightsTips.setVisibility(View.VISIBLE);

                giftCardDetailsProductRightsListAdapter.setNewData(productList);

            } else {
                tvProductRightsTips.setVisibility(View.GONE);
            }

            List<GiftCardDetailsInfo.HotelBean> hotelList = data.getHotel();
            if (hotelList != null && hotelList.size() > 0) {
                tvHotelRightsTips.setVisibility(View.VISIBLE);

                giftCardDetailsHotelRightsListAdapter.setNewData(hotelList);

            } else {
                tvHotelRightsTips.setVisibility(View.GONE);
            }

            List<GiftCardDetailsInfo.ExistZpBean> existZpList = data.getExist_zp();
            if (existZpList != null && existZpList.size() > 0) {
                tvHouseMatchCardRightsTips.setVisibility(View.VISIBLE);

                giftCardDetailsHouseMatchCardRightsListAdapter.setNewData(existZpList);

            } else {
                tvHouseMatchCardRightsTips.setVisibility(View.GONE);
            }

            // The buy button reads this text back as the price to pay.
            tvPrice.setText(data.getRite().getPrice());
        }
    }

    private void initRecyclerView() {
        // Each list gets a fixed size hint, nested scrolling turned off and a vertical
        // LinearLayoutManager; the three blocks differ only in adapter, row type and target
        // screen.
        productRightsRecyclerView.setHasFixedSize(true);
        productRightsRecyclerView.setNestedScrollingEnabled(false);
        productRightsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        giftCardDetailsProductRightsListAdapter = new GiftCardDetailsProductRightsListAdapter(R.layout.item_card_details_rights_list);
        productRightsRecyclerView.setAdapter(giftCardDetailsProductRightsListAdapter);
        giftCardDetailsProductRightsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull throws NullPointerException if the adapter has no item at the
                // clicked position instead of passing null on.
                GiftCardDetailsInfo.ProductBean datum = Objects.requireNonNull(giftCardDetailsProductRightsListAdapter.getItem(position));
                StartIntentManager.startProductDetailsActivity(that, datum.getProduct_id());
            }
        });

        hotelRightsRecyclerView.setHasFixedSize(true);
        hotelRightsRecyclerView.setNestedScrollingEnabled(false);
        hotelRightsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        giftCardDetailsHotelRightsListAdapter = new GiftCardDetailsHotelRightsListAdapter(R.layout.item_card_details_rights_list);
        hotelRightsRecyclerView.setAdapter(giftCardDetailsHotelRightsListAdapter);
        giftCardDetailsHotelRightsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftCardDetailsInfo.HotelBean datum = Objects.requireNonNull(giftCardDetailsHotelRightsListAdapter.getItem(position));
                // Opens the room with check-in today and check-out one day later, both as
                // yyyy-MM-dd strings, and a last argument of 1.
                StartIntentManager.startAccommodationRoomDetailsActivity(that, datum.getRoom_id(),
                        DateUtils.getCurrentDate("yyyy-MM-dd"),
                        DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1),
                        1);
            }
        });

        houseMatchCardRightsRecyclerView.setHasFixedSize(true);
        houseMatchCardRightsRecyclerView.setNestedScrollingEnabled(false);
        houseMatchCardRightsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        giftCardDetailsHouseMatchCardRightsListAdapter = new GiftCardDetailsHouseMatchCardRightsListAdapter(R.layout.item_card_details_rights_list);
        houseMatchCardRightsRecyclerView.setAdapter(giftCardDetailsHouseMatchCardRightsListAdapter);
        giftCardDetailsHouseMatchCardRightsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftCardDetailsInfo.ExistZpBean datum = Objects.requireNonNull(giftCardDetailsHouseMatchCardRightsListAdapter.getItem(position));
                StartIntentManager.startHouseMatchCardDetailsActivity(that, datum.getZp_id());
            }
        });
    }


    @OnClick(R.id.bt_buy)
    public void onViewClicked() {
        StartIntentManager.startHeartCardOrderPayActivity(that, id, 0, tvPrice.getText().toString());
    }
}
