/*
 * Provides the app's screen navigation as static launch methods. Each one builds an explicit
 * Intent from the calling Activity to one target activity class, copies its arguments into extras
 * under fixed string keys, and starts the target. No state is kept, so the only link between
 * caller and target is each key string and the Java type of the value stored under it; the target
 * has to read each value back with the getter for that type. Ten launchers use
 * startActivityForResult with small request codes, so the result comes back to the calling
 * activity's onActivityResult. Every other launcher just starts the screen. Arguments pass through
 * unchecked: null strings, empty ids and out-of-range indexes all reach the target unchanged.
 */
package com.talveno.mall.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talveno.mall.main.MainActivity;
import com.talveno.mall.module.cart.activity.AddAddressActivity;
import com.talveno.mall.module.cart.activity.AddressActivity;
import com.talveno.mall.module.cart.activity.ConfirmOrderActivity;
import com.talveno.mall.module.cart.activity.CouponActivity;
import com.talveno.mall.module.cart.activity.EditAddressActivity;
import com.talveno.mall.module.cart.activity.ElectronicInvoiceActivity;
import com.talveno.mall.module.cart.activity.InvoiceActivity;
import com.talveno.mall.module.cart.activity.ProductEquityCardActivity;
import com.talveno.mall.module.cart.activity.RedEnvelopeActivity;
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.talveno.mall.module.category.activity.CategoryDetailsActivity;
import com.talveno.mall.module.category.activity.MenuDetailsActivity;
import com.talveno.mall.module.category.activity.ProductAllEvaluationActivity;
import com.talveno.mall.module.category.activity.ProductDetailsActivity;
import com.talveno.mall.module.home.features.activity.AccommodationDetailsActivity;
import com.talveno.mall.module.home.features.activity.AccommodationEquityCardActivity;
import com.talveno.mall.module.home.features.activity.AccommodationRoomConfirmOrderActivity;
import com.talveno.mall.module.home.features.activity.AccommodationRoomCouponActivity;
import com.talveno.mall.module.home.features.activity.AccommodationRoomDetailsActivity;
import com.talveno.mall.module.home.features.activity.AccommodationRoomOrderPayActivity;
import com.talveno.mall.module.home.features.activity.AddCheckInPeopleActivity;
import com.talveno.mall.module.home.features.activity.ConferenceDetailsActivity;
import com.talveno.mall.module.home.features.activity.ConferenceRestaurantActivity;
import com.talveno.mall.module.home.features.activity.ConferenceRoomConfirmOrderActivity;
import com.talveno.mall.module.home.features.activity.ConferenceRoomDetailsActivity;
import com.talveno.mall.module.home.features.activity.ConferenceRoomOrderPayActivity;
import com.talveno.mall.module.home.features.activity.DestinePeopleVerifiedActivity;
import com.talveno.mall.module.home.features.activity.EditCheckInPeopleActivity;
import com.talveno.mall.module.home.features.activity.MapNavigationActivity;
import com.talveno.mall.module.home.features.activity.RestaurantDetailsActivity;
import com.talveno.mall.module.home.features.activity.RestaurantPackageConfirmOrderActivity;
import com.talveno.mall.module.home.features.activity.RestaurantPackageDetailsActivity;
import com.talveno.mall.module.home.features.activity.RestaurantPackageOrderPayActivity;
import com.talveno.mall.module.home.features.activity.ScenicAccommodationActivity;
import com.talveno.mall.module.home.features.activity.ScenicConfirmOrderActivity;
import com.talveno.mall.module.home.features.activity.ScenicDetailsActivity;
import com.talveno.mall.module.home.features.activity.ScenicOrderPayActivity;
import com.talveno.mall.module.home.features.activity.SearchAccommodationRoomActivity;
import com.talveno.mall.module.home.features.activity.SelectCheckInPeopleActivity;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomInfo;
import com.talveno.mall.module.home.main.activity.ScanActivity;
import com.talveno.mall.module.home.message.activity.LogisticsNoticeActivity;
import com.talveno.mall.module.home.message.activity.MessageActivity;
import com.talveno.mall.module.home.message.activity.MessageDetailsActivity;
import com.talveno.mall.module.home.message.activity.MineAssetsMessageActivity;
import com.talveno.mall.module.home.message.activity.NoticeMessageActivity;
import com.talveno.mall.module.home.other.activity.BargainActivity;
import com.talveno.mall.module.home.other.activity.BargainProductDetailsActivity;
import com.talveno.mall.module.home.other.activity.GiftCardDetailsActivity;
import com.talveno.mall.module.home.other.activity.GroupBuyActivity;
import com.talveno.mall.module.home.other.activity.GroupBuyDetailsActivity;
import com.talveno.mall.module.home.other.activity.GroupBuyOrderDetailsActivity;
import com.talveno.mall.module.home.other.activity.GroupBuyProductDetailsActivity;
import com.talveno.mall.module.home.other.activity.HeartCardActivity;
import com.talveno.mall.module.home.other.activity.HouseMatchCardDetailsActivity;
import com.talveno.mall.module.home.other.activity.NewProductActivity;
import com.talveno.mall.module.home.other.activity.TimedSpikeActivity;
import com.talveno.mall.module.home.other.activity.TimedSpikeProductDetailsActivity;
import com.talveno.mall.module.home.search.SearchActivity;
import com.talveno.mall.module.login.ForgetPasswordActivity;
import com.talveno.mall.module.login.LoginActivity;
import com.talveno.mall.module.login.OtherLoginBindPhoneActivity;
import com.talveno.mall.module.login.PrivacyPolicyActivity;
import com.talveno.mall.module.login.ResetPasswordActivity;
import com.talveno.mall.module.login.UserAgreementActivity;
import com.talveno.mall.module.mine.activity.AboutActivity;
import com.talveno.mall.module.mine.activity.AccommodationOrderPayDetailActivity;
import com.talveno.mall.module.mine.activity.AccountSecurityActivity;
import com.talveno.mall.module.mine.activity.ActivationGiftCardActivity;
import com.talveno.mall.module.mine.activity.ActivationHouseMatchCardActivity;
import com.talveno.mall.module.mine.activity.AfterSaleOrderProgressActivity;
import com.talveno.mall.module.mine.activity.AfterSaleRecordActivity;
import com.talveno.mall.module.mine.activity.AfterSaleRequisitionActivity;
import com.talveno.mall.module.mine.activity.AfterSaleServiceActivity;
import com.talveno.mall.module.mine.activity.AfterSaleTrackLogisticsActivity;
import com.talveno.mall.module.mine.activity.AllIncomeProductActivity;
import com.talveno.mall.module.mine.activity.ApplyAfterSaleActivity;
import com.talveno.mall.module.mine.activity.ApplyBusinessUserActivity;
import com.talveno.mall.module.mine.activity.BindHouseMatchCardActivity;
import com.talveno.mall.module.mine.activity.BusinessCooperationActivity;
import com.talveno.mall.module.mine.activity.ChangePhoneNumberActivity;
import com.talveno.mall.module.mine.activity.ConferenceOrderPayDetailActivity;
import com.talveno.mall.module.mine.activity.ConfirmModifyPayPasswordActivity;
import com.talveno.mall.module.mine.activity.ConfirmNewPayPasswordActivity;
import com.talveno.mall.module.mine.activity.ConfirmPayPasswordActivity;
import com.talveno.mall.module.mine.activity.EnablePayPasswordActivity;
import com.talveno.mall.module.mine.activity.EnterpriseProcurementGiftCardDetailsActivity;
import com.talveno.mall.module.mine.activity.EnterpriseProcurementNotCertifiedActivity;
import com.talveno.mall.module.mine.activity.EnterpriseProcurementProductDetailsActivity;
import com.talveno.mall.module.mine.activity.EnterpriseProcurementVerifiedActivity;
import com.talveno.mall.module.mine.activity.FeedBackActivity;
import com.talveno.mall.module.mine.activity.FillInDeliveryInformationActivity;
import com.talveno.mall.module.mine.activity.ForgetPayPasswordActivity;
import com.talveno.mall.module.mine.activity.HelpAndCustomerServiceActivity;
import com.talveno.mall.module.mine.activity.HelpDetailsActivity;
import com.talveno.mall.module.mine.activity.HelpListActivity;
import com.talveno.mall.module.mine.activity.IncomeDetailActivity;
import com.talveno.mall.module.mine.activity.IncomeProductDetailsActivity;
import com.talveno.mall.module.mine.activity.IncomeRankActivity;
import com.talveno.mall.module.mine.activity.MineAccommodationOrderActivity;
import com.talveno.mall.module.mine.activity.MineAccommodationOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MineCollectionActivity;
import com.talveno.mall.module.mine.activity.MineConferenceOrderActivity;
import com.talveno.mall.module.mine.activity.MineConferenceOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MineCouponActivity;
import com.talveno.mall.module.mine.activity.MineCustomerActivity;
import com.talveno.mall.module.mine.activity.MineEquityActivity;
import com.talveno.mall.module.mine.activity.MineGiftCardActivity;
import com.talveno.mall.module.mine.activity.MineGiftCardOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MineGroupBuyOrderActivity;
import com.talveno.mall.module.mine.activity.MineHouseMatchActivity;
import com.talveno.mall.module.mine.activity.MineHouseMatchCardActivity;
import com.talveno.mall.module.mine.activity.MineHouseMatchCardOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MineHouseMatchLogisticsInfoActivity;
import com.talveno.mall.module.mine.activity.MineHouseMatchSetUpActivity;
import com.talveno.mall.module.mine.activity.MineIncomeDetailsActivity;
import com.talveno.mall.module.mine.activity.MineOrderActivity;
import com.talveno.mall.module.mine.activity.MineOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MinePublicWelfareFundActivity;
import com.talveno.mall.module.mine.activity.MinePublicWelfareFundDetailActivity;
import com.talveno.mall.module.mine.activity.MinePublicWelfareFundDetailsActivity;
import com.talveno.mall.module.mine.activity.MineQrCodeActivity;
import com.talveno.mall.module.mine.activity.MineRedEnvelopeActivity;
import com.talveno.mall.module.mine.activity.MineRestaurantOrderActivity;
import com.talveno.mall.module.mine.activity.MineRestaurantOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.MineRewardActivity;
import com.talveno.mall.module.mine.activity.MineRewardDetailActivity;
import com.talveno.mall.module.mine.activity.MineScenicOrderActivity;
import com.talveno.mall.module.mine.activity.MineScenicOrderDetailsActivity;
import com.talveno.mall.module.mine.activity.ModifyLoginPasswordActivity;
import com.talveno.mall.module.mine.activity.ModifyNickNameActivity;
import com.talveno.mall.module.mine.activity.ModifyPayPasswordActivity;
import com.talveno.mall.module.mine.activity.OrderAfterSaleActivity;
import com.talveno.mall.module.mine.activity.OrderProgressActivity;
import com.talveno.mall.module.mine.activity.OtherOrderRefundActivity;
import com.talveno.mall.module.mine.activity.PersonalCenterActivity;
import com.talveno.mall.module.mine.activity.PersonalInformationActivity;
import com.talveno.mall.module.mine.activity.PostEvaluationActivity;
import com.talveno.mall.module.mine.activity.SetUpLoginPasswordActivity;
import com.talveno.mall.module.mine.activity.SetUpNewPayPasswordActivity;
import com.talveno.mall.module.mine.activity.SetUpPayPasswordActivity;
import com.talveno.mall.module.mine.activity.SettingActivity;
import com.talveno.mall.module.mine.activity.SuperMemberActivity;
import com.talveno.mall.module.mine.activity.TrackLogisticsActivity;
import com.talveno.mall.module.mine.activity.VerificationPayPasswordActivity;
import com.talveno.mall.module.mine.activity.VerificationPhoneNumberActivity;
import com.talveno.mall.module.scenery.activity.ActivityDetailsActivity;
import com.talveno.mall.module.scenery.activity.AddSignUpDataActivity;
import com.talveno.mall.module.scenery.activity.ArticleDetailsActivity;
import com.talveno.mall.module.scenery.activity.EditSignUpDataActivity;
import com.talveno.mall.module.scenery.activity.GroupAnnouncementActivity;
import com.talveno.mall.module.scenery.activity.GroupChatDetailsActivity;
import com.talveno.mall.module.scenery.activity.GroupMemberActivity;
import com.talveno.mall.module.scenery.activity.GroupNickNameActivity;
import com.talveno.mall.module.scenery.activity.MineParticipateActivityActivity;
import com.talveno.mall.module.scenery.activity.MineParticipateActivityDetailsActivity;
import com.talveno.mall.module.scenery.activity.SceneryAllEvaluationActivity;
import com.talveno.mall.module.scenery.activity.SceneryAuthorDetailsActivity;
import com.talveno.mall.module.scenery.activity.SceneryCategoryDetailsActivity;
import com.talveno.mall.module.scenery.activity.SceneryDetailsActivity;
import com.talveno.mall.module.scenery.activity.SceneryPostEvaluationActivity;
import com.talveno.mall.module.scenery.activity.SignUpFirstStepActivity;
import com.talveno.mall.module.scenery.activity.SignUpSecondStepActivity;
import com.talveno.mall.module.scenery.activity.SignUpThirdStepActivity;
import com.talveno.mall.module.universal.BigImageViewActivity;
import com.talveno.mall.module.universal.EnterpriseProcurementGiftCardOrderPayActivity;
import com.talveno.mall.module.universal.HeartCardOrderPayActivity;
import com.talveno.mall.module.universal.MineOrderPayActivity;
import com.talveno.mall.module.universal.OtherOrderPayActivity;
import com.talveno.mall.module.universal.OtherPaySuccessActivity;
import com.talveno.mall.module.universal.PaySuccessActivity;
import com.talveno.mall.module.universal.ProductOrderPayActivity;
import com.talveno.mall.module.universal.WebActivity;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

import java.util.ArrayList;

/**
 * Has no fields and only static methods, so the launchers share nothing and can be called in any
 * order. Two of them take a Context and all the rest take an Activity, which is also the object
 * whose onActivityResult receives any result.
 */
public class StartIntentManager {

    /**
     * The four switch methods differ only in the int stored under index: 0 here, then 1, 2 and 3
     * in the next three. MainActivity's handling of that key must stay in step with these values,
     * because nothing here maps a name to a number.
     */
    public static void switchHomeFragment(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 0);
        activity.startActivity(intent);
    }

    /**
     * Same launch as the previous switch method, with index set to 1 instead of 0.
     */
    public static void switchCategoryFragment(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 1);
        activity.startActivity(intent);
    }

    /**
     * Same launch again, with index 2, the third of the four values the switch methods send.
     */
    public static void switchSceneryFragment(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 2);
        activity.startActivity(intent);
    }

    /**
     * Index 3 is the largest value any switch method sends, so MainActivity only needs to cover 0
     * to 3 for these calls.
     */
    public static void switchCartFragment(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 3);
        activity.startActivity(intent);
    }

    /**
     * Unlike the four switch methods, this puts no index extra at all. MainActivity therefore sees
     * the key as absent and gets whatever default its own getIntExtra call supplies, which need
     * not match any of 0 to 3.
     */
    public static void startMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    //登录
    public static void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // setFlags replaces the intent's flag set rather than adding to it, so
        // FLAG_ACTIVITY_NEW_TASK is the only flag left. This is the only launcher in the class
        // that sets any launch flag; all the others inherit the caller's task behaviour.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Sends no extras; the later reset step is opened through the next launcher, which takes phone
     * and code explicitly.
     */
    public static void startForgetPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Hands on two String extras, phone and code. Either may be null, and getStringExtra in the
     * target then simply returns null, so any check for missing values belongs to the reset
     * screen.
     */
    public static void startResetPasswordActivity(Activity activity, String phone, String code) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    /**
     * The keyword is stored as given, including null or an empty string; this method does not trim
     * or reject it, so the search screen sees exactly what the caller typed or chose.
     */
    public static void startSearchActivity(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    /**
     * Carries no extras, so the message screen starts with no input from its caller.
     */
    public static void startMessageActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens one message by its id, passed as a String; a null id is stored as null and only
     * detected on the target side.
     */
    public static void startMessageDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MessageDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras; the notice list receives nothing from the caller.
     */
    public static void startNoticeMessageActivity(Activity activity) {
        Intent intent = new Intent(activity, NoticeMessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras are put, so the assets message screen gets an empty extras bundle.
     */
    public static void startMineAssetsMessageActivity(Activity activity) {
        Intent intent = new Intent(activity, MineAssetsMessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The method name differs from the class it opens: it launches LogisticsNoticeActivity, which
     * is the class to look for when following this navigation. No extras are sent.
     */
    public static void startLogisticsAssistantMessageActivity(Activity activity) {
        Intent intent = new Intent(activity, LogisticsNoticeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * index is an int extra and is not range-checked here, so a value the target cannot handle
     * arrives unchanged. The same key also carries an int for MainActivity,
     * ConferenceRestaurantActivity, HeartCardActivity, SceneryDetailsActivity and
     * BigImageViewActivity.
     */
    public static void startScenicAccommodationActivity(Activity activity, int index) {
        Intent intent = new Intent(activity, ScenicAccommodationActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * Passes the scenic item id as a String under id, the key most detail launchers in this class
     * share.
     */
    public static void startScenicDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ScenicDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * The two ticket choices travel as boolean extras. The target must read them with
     * getBooleanExtra; a missing key yields that call's default value instead of an error, so both
     * flags are always put even when false.
     */
    public static void startScenicConfirmOrderActivity(Activity activity, String id, boolean isCheckAdult, boolean isCheckChild) {
        Intent intent = new Intent(activity, ScenicConfirmOrderActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isCheckAdult", isCheckAdult);
        intent.putExtra("isCheckChild", isCheckChild);
        activity.startActivity(intent);
    }

    /**
     * Carries the stay window as two date strings plus offsetDay as an int. The strings go through
     * in whatever format the caller built, so the caller and every receiving screen must agree on
     * it. The next three accommodation launchers reuse startDate, endDate and offsetDay with id in
     * place of keyword, so the window can be passed from screen to screen unchanged.
     */
    public static void startSearchAccommodationRoomActivity(Activity activity, String keyword, String startDate, String endDate, int offsetDay) {
        Intent intent = new Intent(activity, SearchAccommodationRoomActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("offsetDay", offsetDay);
        activity.startActivity(intent);
    }

    /**
     * Same date extras as the room search, keyed by the accommodation id; offsetDay stays an int
     * extra here as well.
     */
    public static void startAccommodationDetailsActivity(Activity activity, String id, String startDate, String endDate, int offsetDay) {
        Intent intent = new Intent(activity, AccommodationDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("offsetDay", offsetDay);
        activity.startActivity(intent);
    }

    /**
     * Identical extras to the accommodation launcher above but aimed at the room details screen,
     * with id now naming a room.
     */
    public static void startAccommodationRoomDetailsActivity(Activity activity, String id, String startDate, String endDate, int offsetDay) {
        Intent intent = new Intent(activity, AccommodationRoomDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("offsetDay", offsetDay);
        activity.startActivity(intent);
    }

    /**
     * The confirm step receives the same four extras as the room details step, so the chosen dates
     * reach order confirmation without being stored anywhere in between.
     */
    public static void startAccommodationRoomConfirmOrderActivity(Activity activity, String id, String startDate, String endDate, int offsetDay) {
        Intent intent = new Intent(activity, AccommodationRoomConfirmOrderActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("offsetDay", offsetDay);
        activity.startActivity(intent);
    }

    /**
     * No extras; the verification screen gets nothing from its caller.
     */
    public static void startDestinePeopleVerifiedActivity(Activity activity) {
        Intent intent = new Intent(activity, DestinePeopleVerifiedActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts the check-in people picker with plain startActivity, not for a result, so no
     * selection comes back through onActivityResult from this launch.
     */
    public static void startSelectCheckInPeopleActivity(Activity activity) {
        Intent intent = new Intent(activity, SelectCheckInPeopleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras: adding a person starts from an empty form as far as this intent is concerned.
     */
    public static void startAddCheckInPeopleActivity(Activity activity) {
        Intent intent = new Intent(activity, AddCheckInPeopleActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Editing needs only the person's id; the rest of the record is not passed, so the edit screen
     * has only the id to identify the entry.
     */
    public static void startEditCheckInPeopleActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, EditCheckInPeopleActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Only an int index is sent, with no bounds check, so the caller must pass a value the target
     * understands.
     */
    public static void startConferenceRestaurantActivity(Activity activity, int index){
        Intent intent = new Intent(activity, ConferenceRestaurantActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * Opens a restaurant by its String id.
     */
    public static void startRestaurantDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, RestaurantDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens a conference venue by its String id.
     */
    public static void startConferenceDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ConferenceDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens a single conference room by its String id.
     */
    public static void startConferenceRoomDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ConferenceRoomDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens a restaurant package by its String id.
     */
    public static void startRestaurantPackageDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, RestaurantPackageDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * The package id is the only extra, so order confirmation starts from that id alone.
     */
    public static void startRestaurantPackageConfirmOrderActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, RestaurantPackageConfirmOrderActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Besides the room id, the package chosen on the previous screen travels as selectPackageId; a
     * null value is stored as null rather than dropped.
     */
    public static void startConferenceRoomConfirmOrderActivity(Activity activity, String id, String selectPackageId) {
        Intent intent = new Intent(activity, ConferenceRoomConfirmOrderActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("selectPackageId", selectPackageId);
        activity.startActivity(intent);
    }

    /**
     * index is an int extra; no check ties it to how many pages the target has.
     */
    public static void startHeartCardActivity(Activity activity, int index) {
        Intent intent = new Intent(activity, HeartCardActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * Opens a gift card by its String id.
     */
    public static void startGiftCardDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, GiftCardDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens a house match card by its String id.
     */
    public static void startHouseMatchCardDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, HouseMatchCardDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras; the screen starts with no input from the caller.
     */
    public static void startTimedSpikeActivity(Activity activity) {
        Intent intent = new Intent(activity, TimedSpikeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras are passed to the group-buy list.
     */
    public static void startGroupBuyActivity(Activity activity) {
        Intent intent = new Intent(activity, GroupBuyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends two separate ids, productId and productGroupBuyId. The productGroupBuyId key is reused
     * by the confirm-order and product-pay launchers, so the value can be passed along those later
     * steps unchanged.
     */
    public static void startGroupBuyProductDetailsActivity(Activity activity, String productId, String productGroupBuyId) {
        Intent intent = new Intent(activity, GroupBuyProductDetailsActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productGroupBuyId", productGroupBuyId);
        activity.startActivity(intent);
    }

    /**
     * Opens a group-buy entry by its String id.
     */
    public static void startGroupBuyDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, GroupBuyDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens a group-buy order by its String id.
     */
    public static void startGroupBuyOrderDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, GroupBuyOrderDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras for the bargain list.
     */
    public static void startBargainActivity(Activity activity) {
        Intent intent = new Intent(activity, BargainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the new product list.
     */
    public static void startNewProductActivity(Activity activity) {
        Intent intent = new Intent(activity, NewProductActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens a category by its String id.
     */
    public static void startCategoryDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, CategoryDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Takes a Context rather than an Activity, one of only two launchers here that do, so it can
     * be called from code that holds no Activity reference. No flags are added to the intent.
     */
    public static void startProductDetailsActivity(Context activity, String id) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Like the product details launcher above, accepts a Context and sends only the product id.
     */
    public static void startEnterpriseProcurementProductDetailsActivity(Context activity, String id) {
        Intent intent = new Intent(activity, EnterpriseProcurementProductDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens a menu item by its String id.
     */
    public static void startMenuDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MenuDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Sends id with type as a String. Elsewhere in this class type is sometimes an int, so each
     * target has to read it with the getter that matches its own launcher.
     */
    public static void startProductAllEvaluationActivity(Activity activity, String id, String type) {
        Intent intent = new Intent(activity, ProductAllEvaluationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Unlike most detail launchers, this one sends an int index and no id, so the target decides
     * what to show from the position alone.
     */
    public static void startSceneryDetailsActivity(Activity activity, int index) {
        Intent intent = new Intent(activity, SceneryDetailsActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }

    /**
     * type is put as an int here, so the target must use getIntExtra; reading it as a String would
     * return null.
     */
    public static void startMineParticipateActivityActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MineParticipateActivityActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens one participated activity by its String id.
     */
    public static void startMineParticipateActivityDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MineParticipateActivityDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens an article by its String id.
     */
    public static void startArticleDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ArticleDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens an activity item by its String id.
     */
    public static void startActivityDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, ActivityDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * The first sign-up step receives only the item id; the form data it gathers is passed to the
     * next step through the following launcher.
     */
    public static void startSignUpFirstStepActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, SignUpFirstStepActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Forwards the id plus name, sex and phone as Strings. The edit sign-up launcher near the end
     * of the class uses the same three keys, so data can move between those screens with matching
     * names.
     */
    public static void startSignUpSecondStepActivity(Activity activity, String id, String name, String sex, String phone) {
        Intent intent = new Intent(activity, SignUpSecondStepActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /**
     * num is an int while json and price are Strings. json is handed over already serialized, and
     * the target has to parse it. price stays a String, so whatever formatting the caller applied
     * reaches the target unchanged.
     */
    public static void startSignUpThirdStepActivity(Activity activity, String id, int num, String json, String price) {
        Intent intent = new Intent(activity, SignUpThirdStepActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("num", num);
        intent.putExtra("json", json);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * No extras; the personal center gets nothing from its caller.
     */
    public static void startPersonalCenterActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the personal information screen.
     */
    public static void startPersonalInformationActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonalInformationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the account security screen.
     */
    public static void startAccountSecurityActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountSecurityActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the QR code screen.
     */
    public static void startMineQrCodeActivity(Activity activity) {
        Intent intent = new Intent(activity, MineQrCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for changing the login password.
     */
    public static void startModifyLoginPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyLoginPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the pay password setup with no extras; the entered value reaches the confirm step
     * through the launcher that takes a password argument.
     */
    public static void startSetUpPayPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, SetUpPayPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras; like the setup launcher above, any entered value moves on through the next
     * confirm launcher.
     */
    public static void startSetUpNewPayPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, SetUpNewPayPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The first entry is passed on as a String under password so the confirm screen can compare
     * against it. The two other confirm launchers in this class use the same key.
     */
    public static void startConfirmPayPasswordActivity(Activity activity, String password) {
        Intent intent = new Intent(activity, ConfirmPayPasswordActivity.class);
        intent.putExtra("password", password);
        activity.startActivity(intent);
    }

    /**
     * Same password key as the other confirm launchers, targeting the new-password confirm screen.
     */
    public static void startConfirmNewPayPasswordActivity(Activity activity, String password) {
        Intent intent = new Intent(activity, ConfirmNewPayPasswordActivity.class);
        intent.putExtra("password", password);
        activity.startActivity(intent);
    }

    /**
     * No extras for pay password verification.
     */
    public static void startVerificationPayPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, VerificationPayPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for modifying the pay password.
     */
    public static void startModifyPayPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyPayPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Uses the same password key as the other two confirm launchers, here for the modify flow.
     */
    public static void startConfirmModifyPayPasswordActivity(Activity activity, String password) {
        Intent intent = new Intent(activity, ConfirmModifyPayPasswordActivity.class);
        intent.putExtra("password", password);
        activity.startActivity(intent);
    }

    /**
     * No extras for the forgotten pay password screen.
     */
    public static void startForgetPayPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetPayPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for phone number verification.
     */
    public static void startVerificationPhoneNumberActivity(Activity activity) {
        Intent intent = new Intent(activity, VerificationPhoneNumberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for changing the phone number.
     */
    public static void startChangePhoneNumberActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangePhoneNumberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * status is a String and is passed as given, so the value the caller chooses must match what
     * the order list expects.
     */
    public static void startMineOrderActivity(Activity activity, String status) {
        Intent intent = new Intent(activity, MineOrderActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    /**
     * Opens one order by its String id.
     */
    public static void startMineOrderDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MineOrderDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Sends orderId, orderNumber and price, all as Strings. Unlike several later launchers, the
     * order number uses the key orderNumber rather than order_no.
     */
    public static void startMineOrderPayActivity(Activity activity, String orderId, String orderNumber, String price) {
        Intent intent = new Intent(activity, MineOrderPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * Forwards the whole checkout state as separate extras. The flags isProductGroupBuy, isInvoice
     * and isReward are ints, not booleans, so they must be read with getIntExtra; a
     * getBooleanExtra on those keys would return its default. The first ten extras match the
     * confirm-order launcher's keys, so values carry over by name.
     */
    public static void startProductOrderPayActivity(Activity activity, String type, String price, String specJson, String cartIds, String productGroupBuyId, int isProductGroupBuy,
                                                    String totalPrice, String addressId, int isInvoice, String invoiceId, String couponId, String redPackId, int isReward, String payPassword, ArrayList<String> equityCardIds) {
        Intent intent = new Intent(activity, ProductOrderPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("price", price);
        intent.putExtra("specJson", specJson);
        intent.putExtra("cartIds", cartIds);
        intent.putExtra("productGroupBuyId", productGroupBuyId);
        intent.putExtra("isProductGroupBuy", isProductGroupBuy);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("addressId", addressId);
        intent.putExtra("isInvoice", isInvoice);
        intent.putExtra("invoiceId", invoiceId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("redPackId", redPackId);
        intent.putExtra("isReward", isReward);
        intent.putExtra("payPassword", payPassword);
        // ArrayList<String> has no putExtra overload of its own, so Java resolves this call to the
        // Serializable one. That differs from the putStringArrayListExtra used for the image list
        // near the end of the class.
        intent.putExtra("equityCardIds", equityCardIds);
        activity.startActivity(intent);
    }

    /**
     * Passes both id and productId, so the evaluation screen knows which product to rate as well
     * as the id it was reached from.
     */
    public static void startPostEvaluationActivity(Activity activity, String id, String productId) {
        Intent intent = new Intent(activity, PostEvaluationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("productId", productId);
        activity.startActivity(intent);
    }

    /**
     * Starts the address screen for a result with request code 1, the same code used by the
     * accommodation room coupon and add sign-up data launchers. A caller that launches more than
     * one of them cannot tell the results apart by code alone.
     */
    public static void startAddressActivity(Activity activity, String type) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Request code 0 is used only here. Any non-negative code makes the platform return a result
     * to onActivityResult, and 0 meets that rule.
     */
    public static void startInvoiceActivity(Activity activity) {
        Intent intent = new Intent(activity, InvoiceActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * No extras for the collection screen.
     */
    public static void startMineCollectionActivity(Activity activity) {
        Intent intent = new Intent(activity, MineCollectionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for help and customer service.
     */
    public static void startHelpAndCustomerServiceActivity(Activity activity) {
        Intent intent = new Intent(activity, HelpAndCustomerServiceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for settings.
     */
    public static void startSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for feedback.
     */
    public static void startFeedBackActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * isProductGroupBuy is an int while isShowDiscountLayout is a boolean, so the target needs
     * getIntExtra for the first and getBooleanExtra for the second. The keys type, cartIds,
     * specJson and productGroupBuyId are the same as in the product pay launcher.
     */
    public static void startConfirmOrderActivity(Activity activity, String type, String cartIds, String specJson, String productGroupBuyId, int isProductGroupBuy, boolean isShowDiscountLayout) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cartIds", cartIds);
        intent.putExtra("specJson", specJson);
        intent.putExtra("productGroupBuyId", productGroupBuyId);
        intent.putExtra("isProductGroupBuy", isProductGroupBuy);
        intent.putExtra("isShowDiscountLayout", isShowDiscountLayout);
        activity.startActivity(intent);
    }

    /**
     * Started with plain startActivity, so a newly added address is not returned to the caller
     * through onActivityResult.
     */
    public static void startAddAddressActivity(Activity activity) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The whole AddressListInfo goes under info. putExtra accepts it only because its type is
     * Parcelable or Serializable, and the target must read it back with the matching getter.
     */
    public static void startEditAddressActivity(Activity activity, AddressListInfo info) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * This overload sends no extras, so the invoice screen finds all six keys used by the overload
     * below missing and getStringExtra returns null for each.
     */
    public static void startElectronicInvoiceActivity(Activity activity) {
        Intent intent = new Intent(activity, ElectronicInvoiceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Six String extras describe an existing invoice entry. Together with the empty overload
     * above, the target can check for a null id to tell the two launches apart.
     */
    public static void startElectronicInvoiceActivity(Activity activity, String id, String type, String name, String companyName, String orgCode, String ticketType) {
        Intent intent = new Intent(activity, ElectronicInvoiceActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        intent.putExtra("companyName", companyName);
        intent.putExtra("orgCode", orgCode);
        intent.putExtra("ticketType", ticketType);
        activity.startActivity(intent);
    }

    /**
     * Request code 2 is also used by the coupon, edit sign-up data and accommodation equity card
     * launchers. The current name goes along so the target can show it before editing.
     */
    public static void startModifyNickNameActivity(Activity activity, String name) {
        Intent intent = new Intent(activity, ModifyNickNameActivity.class);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * id and title are both Strings; the help details and scenery category launchers use the same
     * pair of keys.
     */
    public static void startHelpListActivity(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, HelpListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Same id and title keys as the help list launcher, aimed at one help entry.
     */
    public static void startHelpDetailsActivity(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, HelpDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Opens logistics tracking by the order's String id.
     */
    public static void startTrackLogisticsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, TrackLogisticsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras for the about screen.
     */
    public static void startAboutActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Pairs the String id with an int type, which the target must read with getIntExtra.
     */
    public static void startApplyAfterSaleActivity(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, ApplyAfterSaleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens one after-sale request by its String id.
     */
    public static void startAfterSaleRequisitionActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AfterSaleRequisitionActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * The page address goes under url exactly as given; the privacy policy and web launchers use
     * the same key.
     */
    public static void startUserAgreementActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Same url key as the user agreement launcher.
     */
    public static void startPrivacyPolicyActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * No extras for the coupon list.
     */
    public static void startMineCouponActivity(Activity activity) {
        Intent intent = new Intent(activity, MineCouponActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the equity list.
     */
    public static void startMineEquityActivity(Activity activity) {
        Intent intent = new Intent(activity, MineEquityActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Request code 3 is used only here. The SettlementDataInfo goes under info, the same key and
     * type as the coupon and product equity card launchers.
     */
    public static void startRedEnvelopeActivity(Activity activity, SettlementDataInfo info) {
        Intent intent = new Intent(activity, RedEnvelopeActivity.class);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * No extras for the red envelope list.
     */
    public static void startMineRedEnvelopeActivity(Activity activity) {
        Intent intent = new Intent(activity, MineRedEnvelopeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the public welfare fund screen.
     */
    public static void startMinePublicWelfareFundActivity(Activity activity) {
        Intent intent = new Intent(activity, MinePublicWelfareFundActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the reward screen.
     */
    public static void startMineRewardActivity(Activity activity) {
        Intent intent = new Intent(activity, MineRewardActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Shares request code 2 with three other launchers and the info key and type with the red
     * envelope launcher, so the caller tells the coupon result apart by its own context.
     */
    public static void startCouponActivity(Activity activity, SettlementDataInfo info) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * No extras for the reward detail screen.
     */
    public static void startMineRewardDetailActivity(Activity activity) {
        Intent intent = new Intent(activity, MineRewardDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Targets MinePublicWelfareFundDetailsActivity, ending in Details; the next launcher targets a
     * different class ending in Detail, so the two must not be swapped.
     */
    public static void startMinePublicWelfareFundDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MinePublicWelfareFundDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens MinePublicWelfareFundDetailActivity, the singular-named class, with the same id key as
     * the launcher above.
     */
    public static void startMinePublicWelfareFundDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MinePublicWelfareFundDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras for the house match screen.
     */
    public static void startMineHouseMatchActivity(Activity activity) {
        Intent intent = new Intent(activity, MineHouseMatchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens house match setup by its String id.
     */
    public static void startMineHouseMatchSetUpActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MineHouseMatchSetUpActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens all evaluations for a scenery item by its String id.
     */
    public static void startSceneryAllEvaluationActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, SceneryAllEvaluationActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens the evaluation form for a scenery item by its String id.
     */
    public static void startSceneryPostEvaluationActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, SceneryPostEvaluationActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras for the super member screen.
     */
    public static void startSuperMemberActivity(Activity activity) {
        Intent intent = new Intent(activity, SuperMemberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only an int type is sent, read with getIntExtra on the target side.
     */
    public static void startOrderAfterSaleActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, OrderAfterSaleActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * No extras for the after-sale record list.
     */
    public static void startAfterSaleRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, AfterSaleRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the after-sale service screen.
     */
    public static void startAfterSaleServiceActivity(Activity activity) {
        Intent intent = new Intent(activity, AfterSaleServiceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens order progress by its String id.
     */
    public static void startOrderProgressActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, OrderProgressActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens after-sale order progress by its String id.
     */
    public static void startAfterSaleOrderProgressActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AfterSaleOrderProgressActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens the delivery information form by its String id.
     */
    public static void startFillInDeliveryInformationActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, FillInDeliveryInformationActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras for the group-buy order list.
     */
    public static void startMineGroupBuyOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, MineGroupBuyOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the not-certified procurement screen.
     */
    public static void startEnterpriseProcurementNotCertifiedActivity(Activity activity) {
        Intent intent = new Intent(activity, EnterpriseProcurementNotCertifiedActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the verified procurement screen.
     */
    public static void startEnterpriseProcurementVerifiedActivity(Activity activity) {
        Intent intent = new Intent(activity, EnterpriseProcurementVerifiedActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The launcher name ends in Users while the target class is ApplyBusinessUserActivity. No
     * extras are sent.
     */
    public static void startApplyBusinessUsersActivity(Activity activity) {
        Intent intent = new Intent(activity, ApplyBusinessUserActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the gift card list.
     */
    public static void startMineGiftCardActivity(Activity activity) {
        Intent intent = new Intent(activity, MineGiftCardActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens one gift card order by its String id.
     */
    public static void startMineGiftCardOrderDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MineGiftCardOrderDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Sends cardNumber and cardPassword as Strings plus an int type. The two house match card
     * launchers below use the same two card keys but no type.
     */
    public static void startActivationGiftCardActivity(Activity activity, String cardNumber, String cardPassword, int type) {
        Intent intent = new Intent(activity, ActivationGiftCardActivity.class);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("cardPassword", cardPassword);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Same card keys as the gift card activation launcher, without the type extra.
     */
    public static void startActivationHouseMatchCardActivity(Activity activity, String cardNumber, String cardPassword) {
        Intent intent = new Intent(activity, ActivationHouseMatchCardActivity.class);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("cardPassword", cardPassword);
        activity.startActivity(intent);
    }

    /**
     * Same cardNumber and cardPassword keys as the activation launcher above, sent to the bind
     * screen.
     */
    public static void startBindHouseMatchCardActivity(Activity activity, String cardNumber, String cardPassword) {
        Intent intent = new Intent(activity, BindHouseMatchCardActivity.class);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("cardPassword", cardPassword);
        activity.startActivity(intent);
    }

    /**
     * No extras for the house match card list.
     */
    public static void startMineHouseMatchCardActivity(Activity activity) {
        Intent intent = new Intent(activity, MineHouseMatchCardActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens one house match card order by its String id.
     */
    public static void startMineHouseMatchCardOrderDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MineHouseMatchCardOrderDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras for business cooperation.
     */
    public static void startBusinessCooperationActivity(Activity activity) {
        Intent intent = new Intent(activity, BusinessCooperationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for income details.
     */
    public static void startMineIncomeDetailsActivity(Activity activity) {
        Intent intent = new Intent(activity, MineIncomeDetailsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the income detail screen.
     */
    public static void startIncomeDetailActivity(Activity activity) {
        Intent intent = new Intent(activity, IncomeDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the income rank screen.
     */
    public static void startIncomeRankActivity(Activity activity) {
        Intent intent = new Intent(activity, IncomeRankActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the customer list.
     */
    public static void startMineCustomerActivity(Activity activity) {
        Intent intent = new Intent(activity, MineCustomerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the income product list.
     */
    public static void startAllIncomeProductActivity(Activity activity) {
        Intent intent = new Intent(activity, AllIncomeProductActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the accommodation order list.
     */
    public static void startMineAccommodationOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, MineAccommodationOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the scenic order list.
     */
    public static void startMineScenicOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, MineScenicOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the conference order list.
     */
    public static void startMineConferenceOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, MineConferenceOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras for the restaurant order list.
     */
    public static void startMineRestaurantOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, MineRestaurantOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The four order details launchers here send both id and the order number. The number uses the
     * key order_no, not the orderNumber key used by the pay launchers, so the two spellings must
     * not be mixed.
     */
    public static void startMineAccommodationOrderDetailsActivity(Activity activity, String id, String order_no) {
        Intent intent = new Intent(activity, MineAccommodationOrderDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order_no", order_no);
        activity.startActivity(intent);
    }

    /**
     * Same id and order_no pair as the accommodation order details launcher.
     */
    public static void startMineScenicOrderDetailsActivity(Activity activity, String id, String order_no) {
        Intent intent = new Intent(activity, MineScenicOrderDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order_no", order_no);
        activity.startActivity(intent);
    }

    /**
     * Same id and order_no pair, for conference orders.
     */
    public static void startMineConferenceOrderDetailsActivity(Activity activity, String id, String order_no) {
        Intent intent = new Intent(activity, MineConferenceOrderDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order_no", order_no);
        activity.startActivity(intent);
    }

    /**
     * Same id and order_no pair, for restaurant orders.
     */
    public static void startMineRestaurantOrderDetailsActivity(Activity activity, String id, String order_no) {
        Intent intent = new Intent(activity, MineRestaurantOrderDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("order_no", order_no);
        activity.startActivity(intent);
    }

    /**
     * type is an int here, unlike the String type of the other-order pay launcher further down.
     */
    public static void startOtherOrderRefundActivity(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, OtherOrderRefundActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens after-sale logistics by its String id.
     */
    public static void startAfterSaleTrackLogisticsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AfterSaleTrackLogisticsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * No extras; the scan screen takes no input from its caller.
     */
    public static void startScanActivity(Activity activity) {
        Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Three String ids travel together: the product id, bargainId and productBargainSkuId, so the
     * target gets the product, the bargain and the SKU in one launch.
     */
    public static void startBargainProductDetailsActivity(Activity activity, String id, String bargainId, String productBargainSkuId) {
        Intent intent = new Intent(activity, BargainProductDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bargainId", bargainId);
        intent.putExtra("productBargainSkuId", productBargainSkuId);
        activity.startActivity(intent);
    }

    /**
     * Mirrors the bargain launcher with productFlashSaleId and productFlashSaleSkuId in place of
     * the bargain keys.
     */
    public static void startTimedSpikeProductDetailsActivity(Activity activity, String id, String productFlashSaleId, String productFlashSaleSkuId) {
        Intent intent = new Intent(activity, TimedSpikeProductDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("productFlashSaleId", productFlashSaleId);
        intent.putExtra("productFlashSaleSkuId", productFlashSaleSkuId);
        activity.startActivity(intent);
    }

    /**
     * adult_num and children_num are Strings, not ints, so counts keep whatever text the caller
     * produced and the target converts them if it needs numbers.
     */
    public static void startScenicOrderPayActivity(Activity activity, String id, String remarks, String adult_num, String children_num, String price) {
        Intent intent = new Intent(activity, ScenicOrderPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("remarks", remarks);
        intent.putExtra("adult_num", adult_num);
        intent.putExtra("children_num", children_num);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * Eleven extras describe the booking. num is a String here, while start_time_sxw and
     * end_time_sxw are ints and need getIntExtra. The start and end times themselves are Strings
     * in the caller's format.
     */
    public static void startConferenceRoomOrderPayActivity(Activity activity, String id, String package_id, String company, String mobile, String num, String remark, String start_time, String end_time, int start_time_sxw, int end_time_sxw, String price) {
        Intent intent = new Intent(activity, ConferenceRoomOrderPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("package_id", package_id);
        intent.putExtra("company", company);
        intent.putExtra("mobile", mobile);
        intent.putExtra("num", num);
        intent.putExtra("remark", remark);
        intent.putExtra("start_time", start_time);
        intent.putExtra("end_time", end_time);
        intent.putExtra("start_time_sxw", start_time_sxw);
        intent.putExtra("end_time_sxw", end_time_sxw);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * num is an int here, although the conference and accommodation pay launchers put num as a
     * String; each target has to use the getter that matches its own launcher.
     */
    public static void startRestaurantPackageOrderPayActivity(Activity activity, String id, int num, String remarks, String price) {
        Intent intent = new Intent(activity, RestaurantPackageOrderPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("num", num);
        intent.putExtra("remarks", remarks);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * type is an int and price a String, so the target reads them with getIntExtra and
     * getStringExtra.
     */
    public static void startHeartCardOrderPayActivity(Activity activity, String id, int type, String price) {
        Intent intent = new Intent(activity, HeartCardOrderPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * number is passed as a String under its own key, not as num.
     */
    public static void startEnterpriseProcurementGiftCardOrderPayActivity(Activity activity, String id, String price, String number) {
        Intent intent = new Intent(activity, EnterpriseProcurementGiftCardOrderPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        intent.putExtra("number", number);
        activity.startActivity(intent);
    }

    /**
     * Opens a group chat by its String id.
     */
    public static void startGroupChatDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, GroupChatDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Opens the member list for a group by its String id.
     */
    public static void startGroupMemberActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, GroupMemberActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Sends the announcement text as content along with an int type, so the same screen can be
     * opened in more than one mode by type.
     */
    public static void startGroupAnnouncementActivity(Activity activity, String id, String content, int type) {
        Intent intent = new Intent(activity, GroupAnnouncementActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * No extras; the group nickname screen is not started for a result, so a changed nickname does
     * not come back through onActivityResult.
     */
    public static void startGroupNickNameActivity(Activity activity) {
        Intent intent = new Intent(activity, GroupNickNameActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same id and title key pair as the help launchers, here for a scenery category.
     */
    public static void startSceneryCategoryDetailsActivity(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, SceneryCategoryDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Passes the author's id, url, name and desc as Strings, so the target can show them without
     * loading them first.
     */
    public static void startSceneryAuthorDetailsActivity(Activity activity, String id, String url, String name, String desc) {
        Intent intent = new Intent(activity, SceneryAuthorDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("desc", desc);
        activity.startActivity(intent);
    }

    /**
     * Eight String extras, including num as a String and the chosen couponId. The dates use
     * checkInDate and checkOutDate, not the startDate and endDate keys of the search launchers.
     */
    public static void startAccommodationRoomOrderPayActivity(Activity activity, String id, String peopleInfo, String num, String remark, String couponId, String checkInDate, String checkOutDate, String price) {
        Intent intent = new Intent(activity, AccommodationRoomOrderPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("peopleInfo", peopleInfo);
        intent.putExtra("num", num);
        intent.putExtra("remark", remark);
        intent.putExtra("couponId", couponId);
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * Shares request code 1 with the address and add sign-up data launchers. The
     * AccommodationDestineRoomInfo goes under info, which compiles only because that type is
     * Parcelable or Serializable.
     */
    public static void startAccommodationRoomCouponActivity(Activity activity, AccommodationDestineRoomInfo info) {
        Intent intent = new Intent(activity, AccommodationRoomCouponActivity.class);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * type is a String here, paired with orderNumber in camel case.
     */
    public static void startOtherOrderPayActivity(Activity activity, String type, String orderNumber) {
        Intent intent = new Intent(activity, OtherOrderPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
    }

    /**
     * Only order_no is sent; the id that the order details launchers also pass is absent.
     */
    public static void startAccommodationOrderPayDetailActivity(Activity activity, String order_no) {
        Intent intent = new Intent(activity, AccommodationOrderPayDetailActivity.class);
        intent.putExtra("order_no", order_no);
        activity.startActivity(intent);
    }

    /**
     * Like the accommodation pay detail launcher, sends order_no alone.
     */
    public static void startConferenceOrderPayDetailActivity(Activity activity, String order_no) {
        Intent intent = new Intent(activity, ConferenceOrderPayDetailActivity.class);
        intent.putExtra("order_no", order_no);
        activity.startActivity(intent);
    }

    /**
     * Request code 1 with no extras, so a new sign-up entry comes back to the caller's
     * onActivityResult under the same code the address and room coupon launchers use.
     */
    public static void startAddSignUpDataActivity(Activity activity) {
        Intent intent = new Intent(activity, AddSignUpDataActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Request code 2 with name, sex and phone, the same keys the second sign-up step receives.
     */
    public static void startEditSignUpDataActivity(Activity activity, String name, String sex, String phone) {
        Intent intent = new Intent(activity, EditSignUpDataActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Opens an enterprise procurement gift card by its String id.
     */
    public static void startEnterpriseProcurementGiftCardDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, EnterpriseProcurementGiftCardDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Request code 4 is used only here, so this result is the one code the caller will not confuse
     * with another launcher in this class.
     */
    public static void startProductEquityCardActivity(Activity activity, SettlementDataInfo info) {
        Intent intent = new Intent(activity, ProductEquityCardActivity.class);
        intent.putExtra("info", info);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * The url is forwarded unchanged to the in-app web screen.
     */
    public static void startWebActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * No extras for enabling the pay password.
     */
    public static void startEnablePayPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, EnablePayPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens house match logistics by its String id.
     */
    public static void startMineHouseMatchLogisticsInfoActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MineHouseMatchLogisticsInfoActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Forwards the third-party login data: registerType, token, avatar and name, all as Strings.
     */
    public static void startOtherLoginBindPhoneActivity(Activity activity, String registerType, String token, String avatar, String name) {
        Intent intent = new Intent(activity, OtherLoginBindPhoneActivity.class);
        intent.putExtra("registerType", registerType);
        intent.putExtra("token", token);
        intent.putExtra("avatar", avatar);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    /**
     * index is meant as a position in imageList but is not checked against its size here, and an
     * empty or null list is stored as is. putStringArrayListExtra stores the list under the type
     * that getStringArrayListExtra reads.
     */
    public static void startBigImageViewActivity(Activity activity, int index, ArrayList<String> imageList) {
        Intent intent = new Intent(activity, BigImageViewActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("imageList", imageList);
        activity.startActivity(intent);
    }

    /**
     * money is a String, so the amount keeps the caller's formatting.
     */
    public static void startIncomeProductDetailsActivity(Activity activity, String id, String money) {
        Intent intent = new Intent(activity, IncomeProductDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    /**
     * Sends the order id and price as Strings.
     */
    public static void startPaySuccessActivity(Activity activity, String id, String price) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * Sends id, orderNumber, price and type, all as Strings, so the type here is read with
     * getStringExtra.
     */
    public static void startOtherPaySuccessActivity(Activity activity, String id, String orderNumber, String price, String type) {
        Intent intent = new Intent(activity, OtherPaySuccessActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("price", price);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Request code 2 again, shared with the nickname, coupon and edit sign-up data launchers.
     */
    public static void startAccommodationEquityCardActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AccommodationEquityCardActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Coordinates go in as doubles, so the target must use getDoubleExtra. A getFloatExtra on
     * these keys would return its default.
     */
    public static void startMapNavigationActivity(Activity activity, double latitude, double longitude, String title, String address) {
        Intent intent = new Intent(activity, MapNavigationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        activity.startActivity(intent);
    }

    /**
     * No extras for setting up a login password.
     */
    public static void startSetUpLoginPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, SetUpLoginPasswordActivity.class);
        activity.startActivity(intent);
    }


}
