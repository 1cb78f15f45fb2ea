/*
 * Maps a banner's jump code string to an in-app destination by calling the matching
 * StartIntentManager method. Most codes navigate at once, using either the given id or a fixed 0/1
 * flag. Codes 5, 7 and 9 first request transit data from the server with the id and the code, then
 * navigate using ids taken from the response. Codes 16 and 17 also pass a date range. Code 28
 * chooses between two calls by the isQYRZ value.
 */
package com.talveno.mall.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.module.home.main.bean.BannerTransitDataInfo;

import java.util.Calendar;

public class BannerJumpHelper {

    /**
     * Banner内部跳转(Banner交互)
     * <p>
     * jumpModule 跳转模块
     * id 跳转Id
     * isQYRZ 是否通过企业认证（0-未认证，1-已认证,仅模块28有用）
     */
    public static void internalJump(Activity activity, String jumpModule, String id, String isQYRZ) {

        // jumpModule must be non-null, because a switch on a null String throws
        // NullPointerException. There is no default branch, so any code other than "1" to "28"
        // does nothing.
        switch (jumpModule) {
            case "1":  //商品详情
                // Detail codes 1, 13, 14, 16, 17, 19, 21, 22, 24 and 25 pass id through unchanged
                // as the target identifier. Codes 2, 3, 4, 6, 8 and 10 ignore it.
                StartIntentManager.startProductDetailsActivity(activity, id);
                break;
            case "2":  //分类
                StartIntentManager.switchCategoryFragment(activity);
                break;
            case "3":  //新品
                StartIntentManager.startNewProductActivity(activity);
                break;
            case "4":  //拼团
                StartIntentManager.startGroupBuyActivity(activity);
                break;
            case "5":  //拼团中介
                // The request is asynchronous, so internalJump returns before any navigation
                // happens. It sends the banner id together with the code itself, here "5", as the
                // module argument.
                HttpApi.Instance().getApiService().getBannerTransitData(id, jumpModule)
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<BannerTransitDataInfo>>() {
                            @Override
                            public void doOnNext(BaseBean<BannerTransitDataInfo> result) {
                                // Status 1 is the success case. Any other status only shows the
                                // server's message as a toast and navigates nowhere.
                                if (result.getStatus() == 1) {
                                    BannerTransitDataInfo data = result.getData();
                                    // The group-buy detail gets the product_id and id from the
                                    // response, not the banner id passed into internalJump.
                                    StartIntentManager.startGroupBuyProductDetailsActivity(activity, data.getProduct_id(), data.getId());
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case "6":  //限时秒杀
                StartIntentManager.startTimedSpikeActivity(activity);
                break;
            case "7":  //限时秒杀中介
                // Same request shape as code 5 but with code "7". On success, the detail call also
                // receives sku_id from the response.
                HttpApi.Instance().getApiService().getBannerTransitData(id, jumpModule)
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<BannerTransitDataInfo>>() {
                            @Override
                            public void doOnNext(BaseBean<BannerTransitDataInfo> result) {
                                if (result.getStatus() == 1) {
                                    BannerTransitDataInfo data = result.getData();
                                    // Arguments are taken in the order product_id, id, sku_id, the
                                    // same order code 9 uses for its bargain detail.
                                    StartIntentManager.startTimedSpikeProductDetailsActivity(activity, data.getProduct_id(), data.getId(), data.getSku_id());
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case "8":  //砍价
                StartIntentManager.startBargainActivity(activity);
                break;
            case "9":  //砍价中介
                // Same request shape as codes 5 and 7 with code "9". A non-1 status again ends in
                // a toast only.
                HttpApi.Instance().getApiService().getBannerTransitData(id, jumpModule)
                        .compose(RxSchedulers.transformer())
                        .subscribe(new BaseSubscriber<BaseBean<BannerTransitDataInfo>>() {
                            @Override
                            public void doOnNext(BaseBean<BannerTransitDataInfo> result) {
                                if (result.getStatus() == 1) {
                                    BannerTransitDataInfo data = result.getData();
                                    StartIntentManager.startBargainProductDetailsActivity(activity, data.getProduct_id(),
                                            data.getId(), data.getSku_id());
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case "10":
                StartIntentManager.switchSceneryFragment(activity);
                break;
            case "11":
                // Codes 11/12, 15/18, 20/23 and 26/27 pair up on one method each, differing only
                // in the 0 or 1 flag. Here 11, 18, 20 and 27 pass 0, and 12, 15, 23 and 26 pass 1.
                // None of them use id.
                StartIntentManager.startSceneryDetailsActivity(activity, 0);
                break;
            case "12":
                StartIntentManager.startSceneryDetailsActivity(activity, 1);
                break;
            case "13":  //文章详情
                StartIntentManager.startArticleDetailsActivity(activity, id);
                break;
            case "14":
                StartIntentManager.startActivityDetailsActivity(activity, id);
                break;
            case "15":
                StartIntentManager.startScenicAccommodationActivity(activity, 1);
                break;
            case "16":  //住宿详情
                // The two dates are today and the date getCurrentDateByOffset returns for Calendar.DATE
                // and 1, both formatted yyyy-MM-dd. Code 17 passes the same pair.
                StartIntentManager.startAccommodationDetailsActivity(activity, id, DateUtils.getCurrentDate("yyyy-MM-dd"), DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1), 1);
                break;
            case "17":  //房间详情
                // Same argument layout as code 16 (id, today, next date, 1), sent to the room
                // detail method instead.
                StartIntentManager.startAccommodationRoomDetailsActivity(activity, id, DateUtils.getCurrentDate("yyyy-MM-dd"), DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1), 1);
                break;
            case "18":
                StartIntentManager.startScenicAccommodationActivity(activity, 0);
                break;
            case "19":  //景点详情
                StartIntentManager.startScenicDetailsActivity(activity, id);
                break;
            case "20":
                StartIntentManager.startConferenceRestaurantActivity(activity, 0);
                break;
            case "21":  //会展详情
                StartIntentManager.startConferenceDetailsActivity(activity, id);
                break;
            case "22":  //会展房间详情
                StartIntentManager.startConferenceRoomDetailsActivity(activity, id);
                break;
            case "23":
                StartIntentManager.startConferenceRestaurantActivity(activity, 1);
                break;
            case "24":  //餐食详情
                StartIntentManager.startRestaurantDetailsActivity(activity, id);
                break;
            case "25":
                StartIntentManager.startRestaurantPackageDetailsActivity(activity, id);
                break;
            case "26":
                StartIntentManager.startHeartCardActivity(activity, 1);
                break;
            case "27":
                StartIntentManager.startHeartCardActivity(activity, 0);
                break;
            case "28":  //企业采购认证信息
                // isQYRZ is read only for code 28. A null or empty value, or anything other than
                // "0" or "1", leads to no navigation.
                if (!TextUtils.isEmpty(isQYRZ)) {
                    if (isQYRZ.equals("0")) { //未认证
                        StartIntentManager.startEnterpriseProcurementNotCertifiedActivity(activity);
                    } else if (isQYRZ.equals("1")) {  //已认证
                        StartIntentManager.startEnterpriseProcurementVerifiedActivity(activity);
                    }
                }
                break;
        }
    }
}
