/*
 * Shows one gift card order. It reads the order id from the launching intent, fetches the details
 * with the stored login id and password, and fills in a cover image, title, intro, three optional
 * rights lists and the payment fields. The fetched result is kept in data, which the give-away and
 * activation buttons read, so both do nothing until a load has succeeded. A usage_state of "0"
 * selects a grayscale cover and shows both buttons; any other value shows a center-cropped cover
 * and hides them. A refresh message on the default EventBus, registered in onCreate and
 * unregistered in onDestroy, reloads the same order.
 */
package com.talveno.mall.module.mine.activity;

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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.share.ShareHelper;
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.MineGiftCardDetailsHotelRightsListAdapter;
import com.talveno.mall.module.mine.adapter.MineGiftCardDetailsHouseMatchCardRightsListAdapter;
import com.talveno.mall.module.mine.adapter.MineGiftCardDetailsProductRightsListAdapter;
import com.talveno.mall.module.mine.bean.MineGiftCardOrderDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineGiftCardOrderDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Order id from the "id" intent extra. It stays null if there is no intent or no such extra,
     * and is sent as-is in every request.
     */
    private String id;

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
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_give_away)
    TextView tvGiveAway;
    @BindView(R.id.tv_activation)
    TextView tvActivation;

    private MineGiftCardDetailsProductRightsListAdapter productRightsListAdapter;
    private MineGiftCardDetailsHotelRightsListAdapter hotelRightsListAdapter;
    private MineGiftCardDetailsHouseMatchCardRightsListAdapter houseMatchCardRightsListAdapter;

    /**
     * Last successful payload. It is null until the first load succeeds, is replaced on each
     * reload, and is read by setDataInfo and both button handlers.
     */
    private MineGiftCardOrderDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_gift_card_order_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a duplicate register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so id can still be null after
            // this line.
            this.id = intent.getStringExtra("id");
        }

        //状态栏颜色设置
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // loadData runs before initRecyclerView builds the three adapters, and setDataInfo fills
        // them from the response handler, so the response must arrive after initRecyclerView has
        // returned.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // Passes true as the dialog flag to BaseSubscriber on the first load and on every
        // event-driven reload alike.
        HttpApi.Instance().getApiService()
                .getMineGiftCardOrderDetails(
                        id
                        , AppConfig.getLoginInfo().getId()
                        , AppConfig.getLoginInfo().getPassword()
                )
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineGiftCardOrderDetailsInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<MineGiftCardOrderDetailsInfo> result) {
                        // Status 1 stores the payload and renders it; otherwise only the message
                        // is toasted and the previous data stays in place.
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

        // This check covers a success response whose payload is null; in that case nothing on
        // screen changes.
        if (data !=null) {
            // equals is called on getUsage_state directly, so that field must be non-null.
            // Example: "0" gives a grayscale cover and, further down, visible activation and
            // give-away buttons; "1" gives a center-cropped cover and hides both buttons.
            if (data.getUsage_state().equals("0")) {
                // The grayscale transform is the only bitmap transform here, so this branch does
                // not center-crop. DiskCacheStrategy.ALL keeps both the source image and the
                // transformed result on disk.
                Glide.with(that).load(data.getRite_info().getRite().getImage())
                        .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivCover);
            } else {
                Glide.with(that).load(data.getRite_info().getRite().getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivCover);
            }

            tvTitle.setText(data.getRite_info().getRite().getTitle());
            tvIntro.setText(data.getRite_info().getRite().getIntro());


            /* 产品权益 */
            List<MineGiftCardOrderDetailsInfo.RiteInfoBean.ProductBean> product = data.getRite_info().getProduct();
            // Each rights section follows the same rule. A null or empty list hides its heading
            // and leaves the adapter unchanged, so on a reload an empty list does not clear rows
            // shown earlier. A non-empty list shows the heading and replaces the adapter's rows.
            if (product != null && product.size() > 0) {
                tvProductRightsTips.setVisibility(View.VISIBLE);

                productRightsListAdapter.setNewData(product);
            } else {
                tvProductRightsTips.setVisibility(View.GONE);
            }

            /* 住宿权益 */
            List<MineGiftCardOrderDetailsInfo.RiteInfoBean.HotelBean> hotel = data.getRite_info().getHotel();
            if (hotel != null && hotel.size() > 0) {
                tvHotelRightsTips.setVisibility(View.VISIBLE);

                hotelRightsListAdapter.setNewData(hotel);
            } else {
                tvHotelRightsTips.setVisibility(View.GONE);
            }

            /* 民宿匹配卡权益 */
            List<MineGiftCardOrderDetailsInfo.RiteInfoBean.ExistZpBean> exist_zp = data.getRite_info().getExist_zp();
            if (exist_zp != null && exist_zp.size() > 0) {
                tvHouseMatchCardRightsTips.setVisibility(View.VISIBLE);

                houseMatchCardRightsListAdapter.setNewData(exist_zp);
            } else {
                tvHouseMatchCardRightsTips.setVisibility(View.GONE);
            }

            tvOrderNumber.setText(data.getOrder_no());
            tvPayType.setText(data.getPay_type());
            tvPayTime.setText(data.getPay_time());

            // This is the same "0" test used for the cover: only that state offers activation and
            // give-away.
            if (data.getUsage_state().equals("0")) {
                tvActivation.setVisibility(View.VISIBLE);
                tvGiveAway.setVisibility(View.VISIBLE);
            } else {
                tvActivation.setVisibility(View.GONE);
                tvGiveAway.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        // All three lists are set up the same way: fixed size, nested scrolling off, a vertical
        // layout manager, and the shared row layout item_card_details_rights_list, each with its
        // own adapter type.
        productRightsRecyclerView.setHasFixedSize(true);
        productRightsRecyclerView.setNestedScrollingEnabled(false);
        productRightsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        productRightsListAdapter = new MineGiftCardDetailsProductRightsListAdapter(R.layout.item_card_details_rights_list);
        productRightsRecyclerView.setAdapter(productRightsListAdapter);
        productRightsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A product row opens the product page by the row's product_id; requireNonNull
                // throws if the position has no item.
                StartIntentManager.startProductDetailsActivity(that, Objects.requireNonNull(productRightsListAdapter.getItem(position)).getProduct_id());
            }
        });

        hotelRightsRecyclerView.setHasFixedSize(true);
        hotelRightsRecyclerView.setNestedScrollingEnabled(false);
        hotelRightsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        hotelRightsListAdapter = new MineGiftCardDetailsHotelRightsListAdapter(R.layout.item_card_details_rights_list);
        hotelRightsRecyclerView.setAdapter(hotelRightsListAdapter);
        hotelRightsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The room screen gets today's date and a second date from
                // DateUtils.getCurrentDateByOffset with arguments Calendar.DATE and 1, both
                // formatted yyyy-MM-dd, and a final 1.
                StartIntentManager.startAccommodationRoomDetailsActivity(that, Objects.requireNonNull(hotelRightsListAdapter.getItem(position)).getRoom_id(), DateUtils.getCurrentDate("yyyy-MM-dd"), DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1), 1);
            }
        });

        houseMatchCardRightsRecyclerView.setHasFixedSize(true);
        houseMatchCardRightsRecyclerView.setNestedScrollingEnabled(false);
        houseMatchCardRightsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        houseMatchCardRightsListAdapter = new MineGiftCardDetailsHouseMatchCardRightsListAdapter(R.layout.item_card_details_rights_list);
        houseMatchCardRightsRecyclerView.setAdapter(houseMatchCardRightsListAdapter);
        houseMatchCardRightsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A house match card row opens its details page by the row's zp_id.
                StartIntentManager.startHouseMatchCardDetailsActivity(that, Objects.requireNonNull(houseMatchCardRightsListAdapter.getItem(position)).getZp_id());
            }
        });
    }

    /**
     * Butter Knife routes both button ids to this method, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.tv_give_away, R.id.tv_activation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_give_away: {
                /* 礼卡转赠 */
                ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing uses the order's share_url and the card cover image, so it needs
                        // data to have loaded.
                        if (data != null) {
                            // data is read at tap time, so a reload that completes between opening
                            // the dialog and tapping shares the newer order's URL.
                            ShareHelper.share(that, new ShareHelper.ShareBean("田野猩选", "田野猩礼卡转赠", data.getShare_url(), data.getRite_info().getRite().getImage()), false, false, true, false);
                        }
                    }
                });
            }
            break;
            case R.id.tv_activation: {
                /* 激活礼卡跳转激活页面 */
                if (data !=null) {
                    // Activation is prefilled with this order's card number and password, passed
                    // as-is from the payload.
                    StartIntentManager.startActivationGiftCardActivity(that, data.getCard_number(), data.getCard_password(), 0);
                }
            }
            break;
        }
    }

    /**
     * EventBus 接收消息
     *
     * @param event 自定义消息
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        String eventType = event.getEventType();
        // Only the activation-refresh type reloads; loadData then shows the dialog and, on
        // success, redraws the screen from the new data.
        if (eventType.equals(ConstantManager.MINE_GIFT_CARD_ACTIVATION_REFRESH)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the bus stops delivering refresh
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
