/*
 * Declares the HTTP endpoints of the mall backend as a Retrofit service interface. Retrofit builds
 * the implementation at runtime, so each method stands for one request. Each path is relative and
 * resolves against the base URL of the Retrofit instance that creates the interface. Every method
 * returns an RxJava Flowable of BaseBean, and BaseBean's type argument is the bean that the
 * response payload is parsed into. So the Retrofit instance needs an RxJava2 call adapter and a
 * converter that can build those beans. GET calls carry their data as query parameters, form POSTs
 * as encoded fields, and uploadImage as multipart parts; many user-specific calls pass uid and
 * password on each request.
 */
package com.talveno.mall.common.http.service;

import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.pay.bean.WeChatPayInfo;
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.talveno.mall.module.cart.bean.CartListInfo;
import com.talveno.mall.module.cart.bean.GenerateOrderInfo;
import com.talveno.mall.module.cart.bean.InvoiceListInfo;
import com.talveno.mall.module.cart.bean.ProductEquityCardListInfo;
import com.talveno.mall.module.category.bean.CategoryDataInfo;
import com.talveno.mall.module.category.bean.CategoryProductListInfo;
import com.talveno.mall.module.category.bean.FavoriteProductInfo;
import com.talveno.mall.module.category.bean.MenuDetailsInfo;
import com.talveno.mall.module.category.bean.ProductAllEvaluationListInfo;
import com.talveno.mall.module.category.bean.ProductAllEvaluationTopDataInfo;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.category.bean.SecondCategoryDataInfo;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomInfo;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomOrderInfo;
import com.talveno.mall.module.home.features.bean.AccommodationDetailsInfo;
import com.talveno.mall.module.home.features.bean.AccommodationEquityCardListInfo;
import com.talveno.mall.module.home.features.bean.AccommodationListInfo;
import com.talveno.mall.module.home.features.bean.AccommodationRoomDetailsInfo;
import com.talveno.mall.module.home.features.bean.CertificateTypeListInfo;
import com.talveno.mall.module.home.features.bean.CheckInDateListInfo;
import com.talveno.mall.module.home.features.bean.CheckOutDateListInfo;
import com.talveno.mall.module.home.features.bean.ConferenceDetailsInfo;
import com.talveno.mall.module.home.features.bean.ConferenceListInfo;
import com.talveno.mall.module.home.features.bean.ConferenceRoomConfirmOrderInfo;
import com.talveno.mall.module.home.features.bean.ConferenceRoomDetailsInfo;
import com.talveno.mall.module.home.features.bean.ConferenceRoomOrderInfo;
import com.talveno.mall.module.home.features.bean.OccupantsListInfo;
import com.talveno.mall.module.home.features.bean.RestaurantDetailsInfo;
import com.talveno.mall.module.home.features.bean.RestaurantListInfo;
import com.talveno.mall.module.home.features.bean.RestaurantPackageConfirmOrderInfo;
import com.talveno.mall.module.home.features.bean.RestaurantPackageDetailsInfo;
import com.talveno.mall.module.home.features.bean.RestaurantPackageOrderInfo;
import com.talveno.mall.module.home.features.bean.ScenicConfirmOrderInfo;
import com.talveno.mall.module.home.features.bean.ScenicDetailsInfo;
import com.talveno.mall.module.home.features.bean.ScenicListInfo;
import com.talveno.mall.module.home.features.bean.ScenicOrderInfo;
import com.talveno.mall.module.home.features.bean.SearchAccommodationRoomListInfo;
import com.talveno.mall.module.home.features.bean.SearchRoomFilterDataInfo;
import com.talveno.mall.module.home.main.bean.BannerTransitDataInfo;
import com.talveno.mall.module.home.main.bean.HomeDataInfo;
import com.talveno.mall.module.home.main.bean.HomeProductListInfo;
import com.talveno.mall.module.home.main.bean.ScanCardInfo;
import com.talveno.mall.module.home.message.bean.LogisticsNoticeListInfo;
import com.talveno.mall.module.home.message.bean.MessageDetailsInfo;
import com.talveno.mall.module.home.message.bean.MessageListInfo;
import com.talveno.mall.module.home.message.bean.MessageUnreadNumberInfo;
import com.talveno.mall.module.home.other.bean.BargainInfo;
import com.talveno.mall.module.home.other.bean.BargainListInfo;
import com.talveno.mall.module.home.other.bean.GeneratePosterDataInfo;
import com.talveno.mall.module.home.other.bean.GiftCardDetailsInfo;
import com.talveno.mall.module.home.other.bean.GroupBuyCategoryListInfo;
import com.talveno.mall.module.home.other.bean.GroupBuyDetailsInfo;
import com.talveno.mall.module.home.other.bean.GroupBuyOrderDetailsInfo;
import com.talveno.mall.module.home.other.bean.GroupBuyProductListInfo;
import com.talveno.mall.module.home.other.bean.HomeGiftCardListInfo;
import com.talveno.mall.module.home.other.bean.HomeHouseMatchCardListInfo;
import com.talveno.mall.module.home.other.bean.HouseMatchCardDetailsInfo;
import com.talveno.mall.module.home.other.bean.MineGroupListInfo;
import com.talveno.mall.module.home.other.bean.NewProductBannerInfo;
import com.talveno.mall.module.home.other.bean.NewProductListInfo;
import com.talveno.mall.module.home.other.bean.TimedSpikeProductListInfo;
import com.talveno.mall.module.home.search.bean.SearchCategoryBrandDataInfo;
import com.talveno.mall.module.home.search.bean.SearchEntryInfo;
import com.talveno.mall.module.home.search.bean.SearchFilterDataInfo;
import com.talveno.mall.module.home.search.bean.SearchHistoryListInfo;
import com.talveno.mall.module.home.search.bean.SearchProductListInfo;
import com.talveno.mall.module.login.bean.LoginInfo;
import com.talveno.mall.module.mine.bean.AccommodationPayDetailInfo;
import com.talveno.mall.module.mine.bean.AfterSaleLogisticsInfo;
import com.talveno.mall.module.mine.bean.AfterSaleProgressInfo;
import com.talveno.mall.module.mine.bean.AfterSaleReasonListInfo;
import com.talveno.mall.module.mine.bean.AfterSaleRecordDetailsInfo;
import com.talveno.mall.module.mine.bean.AfterSaleRecordListInfo;
import com.talveno.mall.module.mine.bean.AllIncomeProductListInfo;
import com.talveno.mall.module.mine.bean.CollectionProductListInfo;
import com.talveno.mall.module.mine.bean.CollectionSceneryListInfo;
import com.talveno.mall.module.mine.bean.ConferenceOrderPayDetailInfo;
import com.talveno.mall.module.mine.bean.CourierCompanyListInfo;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementGiftCardListInfo;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementInfo;
import com.talveno.mall.module.mine.bean.FeedBackTypeListInfo;
import com.talveno.mall.module.mine.bean.HelpCategoryListInfo;
import com.talveno.mall.module.mine.bean.HelpListInfo;
import com.talveno.mall.module.mine.bean.IncomeDetailInfo;
import com.talveno.mall.module.mine.bean.IncomeRankListInfo;
import com.talveno.mall.module.mine.bean.InviteQrCodeInfo;
import com.talveno.mall.module.mine.bean.LogisticsInfo;
import com.talveno.mall.module.mine.bean.MineAccommodationOrderDetailsInfo;
import com.talveno.mall.module.mine.bean.MineAccommodationOrderListInfo;
import com.talveno.mall.module.mine.bean.MineConferenceOrderDetailsInfo;
import com.talveno.mall.module.mine.bean.MineConferenceOrderListInfo;
import com.talveno.mall.module.mine.bean.MineCouponListInfo;
import com.talveno.mall.module.mine.bean.MineCustomerListInfo;
import com.talveno.mall.module.mine.bean.MineDataInfo;
import com.talveno.mall.module.mine.bean.MineEquityListInfo;
import com.talveno.mall.module.mine.bean.MineGiftCardListInfo;
import com.talveno.mall.module.mine.bean.MineGiftCardOrderDetailsInfo;
import com.talveno.mall.module.mine.bean.MineGroupBuyOrderListInfo;
import com.talveno.mall.module.mine.bean.MineHouseMatchCardListInfo;
import com.talveno.mall.module.mine.bean.MineHouseMatchCardOrderDetailsInfo;
import com.talveno.mall.module.mine.bean.MineHouseMatchListInfo;
import com.talveno.mall.module.mine.bean.MineHouseMatchLogisticsInfo;
import com.talveno.mall.module.mine.bean.MineHouseMatchSetUpDataInfo;
import com.talveno.mall.module.mine.bean.MineIncomeDetailsInfo;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundDetailInfo;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundDetailsInfo;
import com.talveno.mall.module.mine.bean.MinePublicWelfareFundListInfo;
import com.talveno.mall.module.mine.bean.MineRedEnvelopeListInfo;
import com.talveno.mall.module.mine.bean.MineRestaurantOrderDetailsInfo;
import com.talveno.mall.module.mine.bean.MineRestaurantOrderListInfo;
import com.talveno.mall.module.mine.bean.MineRewardDetailInfo;
import com.talveno.mall.module.mine.bean.MineScenicOrderDetailsInfo;
import com.talveno.mall.module.mine.bean.MineScenicOrderListInfo;
import com.talveno.mall.module.mine.bean.MineServiceUnUseNumberInfo;
import com.talveno.mall.module.mine.bean.OrderAfterSaleListInfo;
import com.talveno.mall.module.mine.bean.OrderDetailsInfo;
import com.talveno.mall.module.mine.bean.OrderListInfo;
import com.talveno.mall.module.mine.bean.OtherOrderRefundReasonListInfo;
import com.talveno.mall.module.mine.bean.SuperMemberDataInfo;
import com.talveno.mall.module.mine.bean.UploadImageInfo;
import com.talveno.mall.module.mine.bean.UserInfo;
import com.talveno.mall.module.scenery.bean.ActivitySignUpOrderInfo;
import com.talveno.mall.module.scenery.bean.GroupChatDataInfo;
import com.talveno.mall.module.scenery.bean.GroupChatDetailsInfo;
import com.talveno.mall.module.scenery.bean.GroupMemberListInfo;
import com.talveno.mall.module.scenery.bean.MineParticipateActivityDetailsInfo;
import com.talveno.mall.module.scenery.bean.MineParticipateActivityListInfo;
import com.talveno.mall.module.scenery.bean.RefreshIMTokenInfo;
import com.talveno.mall.module.scenery.bean.SceneryAllEvaluationListInfo;
import com.talveno.mall.module.scenery.bean.SceneryAuthorListInfo;
import com.talveno.mall.module.scenery.bean.SceneryCategoryListInfo;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;
import com.talveno.mall.module.scenery.bean.SceneryListInfo;
import com.talveno.mall.module.universal.bean.AddCartDataInfo;
import com.talveno.mall.module.universal.bean.AddCartListDataInfo;
import com.talveno.mall.module.universal.bean.HeartCardOrderInfo;
import com.talveno.mall.module.universal.bean.LikeProductListInfo;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Several methods share one path but differ in parameters or return type, and the method called
 * decides how the reply is parsed. For example, getOrderList and getOrderAfterSaleList both hit
 * User/Order/index, and aliPay and weChatPay both post to go_pay, returning String and
 * WeChatPayInfo. A String argument that is null is left out of the request, but a null key or
 * value in a FieldMap or QueryMap makes Retrofit throw. An int page is always sent because it
 * cannot be null. A form-encoded method must keep at least one Field parameter.
 */
public interface IApiService {

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("Appapi/User/Login/login")
    Flowable<BaseBean<LoginInfo>> passwordLogin(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * 修改/忘记密码
     */
    @FormUrlEncoded
    @POST("Appapi/User/Login/forget_password")
    Flowable<BaseBean<String>> retrievePassword(@FieldMap HashMap<String, Object> params);

    /**
     * 首页信息接口
     */
    @GET("Appapi/Home/Home/index")
    Flowable<BaseBean<HomeDataInfo>> getHomeData();

    /**
     * 获取分类详情
     */
    @GET("Appapi/Home/Home/get_one_category")
    Flowable<BaseBean<CategoryDataInfo>> getCategoryData();

    /**
     * 获取全部产品数据
     */
    @GET("Appapi/Home/Home/all")
    Flowable<BaseBean<List<HomeProductListInfo>>> getAllProductList(@Query("p") int page);

    /**
     * 选择某个分组获取二级分类
     */
    @GET("Appapi/Home/Home/get_two_category")
    Flowable<BaseBean<SecondCategoryDataInfo>> getSecondCategoryData(@Query("pid") String pid);

    /**
     * 获取分组产品数据
     */
    @FormUrlEncoded
    @POST("Appapi/Product/Product/cat_pro_list")
    Flowable<BaseBean<List<CategoryProductListInfo>>> getCategoryProductList(@Field("category_id") String categoryId, @Field("p") int page);

    /**
     * 获取标签产品数据
     */
    @GET("Appapi/Home/Home/get_lable_data")
    Flowable<BaseBean<List<HomeProductListInfo>>> getLableProductList(@Query("lable_id") String lableId, @Query("p") int page);

    /**
     * 获取品牌/分类信息
     */
    @GET("Appapi/Product/Product/get_product_category")
    Flowable<BaseBean<SearchCategoryBrandDataInfo>> getSearchCategoryBrandData(@Query("product_keywords") String productKeywords);

    /**
     * 获取搜索条件
     */
    @GET("Appapi/Product/Product/product_sort")
    Flowable<BaseBean<List<SearchFilterDataInfo>>> getSearchFilterData();

    /**
     * 获取新品推荐 slider 数据
     */
    @GET("Appapi/Home/Home/new_banner")
    Flowable<BaseBean<List<NewProductBannerInfo>>> getNewProductBanner();

    /**
     * 获取新品推荐列表数据
     */
    @GET("Appapi/Home/Home/new_list")
    Flowable<BaseBean<List<NewProductListInfo>>> getNewProductList(@Query("p") int page);

    /**
     * 获取砍价轮播数据
     */
    @GET("Appapi/Product/Product/bargain")
    Flowable<BaseBean<BargainListInfo>> getBargainBanner(@Query("uid") String uid, @Query("password") String password);

    /**
     * 获取砍价列表数据
     */
    @GET("Appapi/Product/Product/bargain")
    Flowable<BaseBean<BargainListInfo>> getBargainList(@Query("uid") String uid, @Query("password") String password,
                                                       @Query("p") int page);

    /**
     * 获取砍价产品详情
     */
    @GET("Appapi/Product/Product/product_details")
    Flowable<BaseBean<ProductDetailsInfo>> getBargainProductDetails(@QueryMap HashMap<String, Object> params);

    /**
     * 砍价
     */
    @GET("Appapi/V1/ProductBargain/bargain")
    Flowable<BaseBean<BargainInfo>> bargain(@Query("product_bargain_id") String productBargainId,
                                            @Query("uid") String uid,
                                            @Query("password") String password);

    /**
     * 获取轮播图/产品列表中跳转 id 数据
     */
    @GET("Appapi/Home/Home/banner_middle_api")
    Flowable<BaseBean<BannerTransitDataInfo>> getBannerTransitData(@Query("url_id") String urlId, @Query("module_id") String moduleId);

    /**
     * 获取房匹卡数据列表
     */
    @GET("Appapi/HeartCard/index/index")
    Flowable<BaseBean<List<HomeHouseMatchCardListInfo>>> getHomeHouseMatchCardList(@Query("p") int page);

    /**
     * 获取房匹卡详情
     */
    @GET("Appapi/HeartCard/index/delivery_info")
    Flowable<BaseBean<HouseMatchCardDetailsInfo>> getHouseMatchCardDetails(@Query("id") String id);

    /**
     * 获取礼单卡列表
     */
    @GET("Appapi/HeartCard/index/rite")
    Flowable<BaseBean<List<HomeGiftCardListInfo>>> getHomeGiftCardList(@Query("p") int page);

    /**
     * 获取礼单卡详情
     */
    @GET("Appapi/HeartCard/index/rite_info")
    Flowable<BaseBean<GiftCardDetailsInfo>> getGiftCardDetails(@Query("id") String id);

    /**
     * 获取上次搜索记录
     */
    @GET("Appapi/V1/UserAction/search_history")
    Flowable<BaseBean<List<SearchHistoryListInfo>>> getSearchHistory(@Query("uid") String uid, @Query("password") String password);

    /**
     * 清除搜索记录
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserAction/remove_search_history")
    Flowable<BaseBean<String>> clearSearchHistory(@Field("uid") String uid, @Field("password") String password);

    /**
     * 获取搜索入口信息
     */
    @GET("Appapi/Home/Home/get_search_keywords")
    Flowable<BaseBean<SearchEntryInfo>> getSearchEntry(@Query("uid") String uid, @Query("password") String password);

    /**
     * 获取热门搜索信息
     */
    @GET("Appapi/Home/Home/get_hot_search_keywords")
    Flowable<BaseBean<List<SearchEntryInfo.SearchKeywordsBean>>> getHotSearchList();

    /**
     * 获取搜索结果数据
     */
    @GET("Appapi/Product/Product/product_page")
    Flowable<BaseBean<List<SearchProductListInfo>>> searchProductList(@QueryMap HashMap<String, Object> params);

    /**
     * 获取企业采购礼单卡列表
     */
    @GET("Appapi/V1/EnterpriseProcurement/heart_card")
    Flowable<BaseBean<EnterpriseProcurementGiftCardListInfo>> getEnterpriseProcurementGiftCardList(@Query("type") int type,
                                                                                                   @Query("uid") String uid,
                                                                                                   @Query("password") String password);

    /**
     * 企业采购礼单卡详情信息
     */
    @GET("Appapi/V1/EnterpriseProcurement/heart_card_info")
    Flowable<BaseBean<GiftCardDetailsInfo>> getEnterpriseProcurementGiftCardDetails(@Query("id") String id,
                                                                                    @Query("uid") String uid,
                                                                                    @Query("password") String password);

    /**
     * 获取定时秒杀数据
     */
    @GET("Appapi/product/product/scekill")
    Flowable<BaseBean<TimedSpikeProductListInfo>> getTimedSpikeProductList(@Query("start_date") String startDate);

    /**
     * 获取定时秒杀时间
     */
    @GET("Appapi/product/product/scekill")
    Flowable<BaseBean<TimedSpikeProductListInfo>> getTimedSpikeTimeList(@Query("start_date") String startDate);

    /**
     * 获取定时秒杀产品详情
     */
    @GET("Appapi/Product/Product/product_details")
    Flowable<BaseBean<ProductDetailsInfo>> getTimedSpikeProductDetails(@QueryMap HashMap<String, Object> params);

    /**
     * 获取超级会员数据
     */
    @GET("Appapi/Home/Home/supmer_member")
    Flowable<BaseBean<SuperMemberDataInfo>> getSuperMemberData();

    /**
     * 获取拼团分类列表
     */
    @GET("Appapi/product/product/assemble")
    Flowable<BaseBean<GroupBuyCategoryListInfo>> getGroupBuyCategoryList(@Query("category_id") String categoryId, @Query("p") int page);

    /**
     * 获取拼团中产品列表
     */
    @GET("Appapi/product/product/assemble")
    Flowable<BaseBean<GroupBuyProductListInfo>> getGroupBuyProductList(@Query("category_id") String categoryId, @Query("p") int page);

    /**
     * 获取拼团产品详情
     */
    @GET("Appapi/Product/Product/assemble_drtail")
    Flowable<BaseBean<ProductDetailsInfo>> getGroupBuyProductDetails(@Query("product_id") String productId,
                                                                     @Query("product_groupon_id") String productGrouponId,
                                                                     @Query("sku") String sku,
                                                                     @Query("uid") String uid,
                                                                     @Query("password") String password);

    /**
     * 拼团详情
     */
    @GET("Appapi/User/OrderGroupon/groupon_detail")
    Flowable<BaseBean<GroupBuyDetailsInfo>> getGroupBuyDetails(@Query("id") String id,
                                                               @Query("uid") String uid,
                                                               @Query("password") String password);

    /**
     * 我的拼团订单数据
     */
    @GET("Appapi/User/OrderGroupon/index")
    Flowable<BaseBean<List<MineGroupBuyOrderListInfo>>> getMineGroupBuyOrderList(@Query("status") String status,
                                                                                 @Query("uid") String uid,
                                                                                 @Query("password") String password);

    /**
     * 拼团订单详情
     */
    @GET("Appapi/User/OrderGroupon/detail")
    Flowable<BaseBean<GroupBuyOrderDetailsInfo>> getGroupBuyOrderDetails(@Query("id") String id,
                                                                         @Query("uid") String uid,
                                                                         @Query("password") String password);

    /**
     * 上传图片
     */
    @POST("Appapi/User/Login/upload_image_cgi_bin")
    @Multipart
    Flowable<BaseBean<UploadImageInfo>> uploadImage(@Part("file") RequestBody isLoad, @Part MultipartBody.Part file);

    /**
     * 获取支付成功二维码图片
     */
    @GET("Appapi/Home/Home/get_image")
    Flowable<BaseBean<String>> getPaySuccessQrCode();

    /**
     * 添加购物车
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Cart/add")
    Flowable<BaseBean<AddCartDataInfo>> addCart(@FieldMap HashMap<String, Object> params);

    /**
     * 列表加入购物车
     */
    @FormUrlEncoded
    @POST("Appapi/Product/Product/list_add_cart")
    Flowable<BaseBean<AddCartListDataInfo>> addCartList(@FieldMap HashMap<String, Object> params);

    /**
     * 删除购物车产品
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Cart/delete")
    Flowable<BaseBean<String>> deleteCart(@FieldMap HashMap<String, Object> params);

    /**
     * 购物车编辑
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Cart/edit")
    Flowable<BaseBean<String>> editCart(@FieldMap HashMap<String, Object> params);

    /**
     * 获取购物车列表
     */
    @GET("Appapi/Order/Cart/index")
    Flowable<BaseBean<List<CartListInfo>>> getCartList(@Query("uid") String uid, @Query("password") String password);

    /**
     * 购物车确认订单
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Order/confirm")
    Flowable<BaseBean<SettlementDataInfo>> cartConfirmOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 购物车生成订单
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Order/generate")
    Flowable<BaseBean<GenerateOrderInfo>> cartGenerateOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 选择商品立即购买确认下单
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Order/buy_now")
    Flowable<BaseBean<SettlementDataInfo>> productDetailsConfirmOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 选择商品 立即购买生成订单 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Order/buy_now_generate")
    Flowable<BaseBean<GenerateOrderInfo>> generateOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 获取产品权益卡列表 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/Order/Order/quanyi")
    Flowable<BaseBean<List<ProductEquityCardListInfo>>> getProductEquityCardList(@FieldMap HashMap<String, Object> params);

    /**
     * 产品订单支付宝支付
     */
    @GET("Appapi/Order/Order/payment_alipay")
    Flowable<BaseBean<String>> productOrderAliPay(@Query("order_no") String orderNo,
                                                  @Query("uid") String uid,
                                                  @Query("password") String password);

    /**
     * 产品订单微信支付
     */
    @GET("Appapi/Order/Order/payment_weixin")
    Flowable<BaseBean<WeChatPayInfo>> productOrderWeChatPay(@Query("order_no") String orderNo,
                                                            @Query("uid") String uid,
                                                            @Query("password") String password);

    /**
     * 设置发票 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/User/Invoice/set_info")
    Flowable<BaseBean<String>> setInvoice(@FieldMap HashMap<String, Object> params);

    /**
     * 获取发票列表
     */
    @GET("Appapi/Account/Account/get_invoice")
    Flowable<BaseBean<List<InvoiceListInfo>>> getInvoiceList(@Query("uid") String uid, @Query("password") String password);

    /**
     * 删除发票 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/invoice_del")
    Flowable<BaseBean<String>> deleteInvoice(@FieldMap HashMap<String, Object> params);

    /**
     * 获取会员地址列表
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/member_address_list")
    Flowable<BaseBean<List<AddressListInfo>>> getAddressList(@Field("uid") String uid, @Field("password") String password);

    /**
     * 添加/编辑地址 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/update_address")
    Flowable<BaseBean<String>> addAndEditAddress(@FieldMap HashMap<String, Object> params);

    /**
     * 删除会员地址 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/del_address")
    Flowable<BaseBean<String>> deleteAddress(@Field("uid") String uid, @Field("password") String password, @Field("id") String id);

    /**
     * 编辑用户信息
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/edit_info")
    Flowable<BaseBean<String>> editUserInfo(@FieldMap HashMap<String, Object> params);

    /**
     * 获取产品详情
     */
    @GET("Appapi/Product/Product/product_details")
    Flowable<BaseBean<ProductDetailsInfo>> getProductDetails(@Query("product_id") String productId,
                                                             @Query("uid") String uid,
                                                             @Query("password") String password);

    /**
     * 获取企业采购产品详情
     */
    @GET("Appapi/Product/Product/product_details")
    Flowable<BaseBean<ProductDetailsInfo>> getEnterpriseProcurementProductDetails(@Query("product_id") String productId,
                                                                                  @Query("is_qycg") String isQycg,
                                                                                  @Query("uid") String uid,
                                                                                  @Query("password") String password);

    /**
     * 提交礼单卡订单 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/V1/EnterpriseProcurement/confrim_order")
    Flowable<BaseBean<HeartCardOrderInfo>> submitHeartCardOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 获取产品评论 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/Product/Product/evaluations_top")
    Flowable<BaseBean<ProductAllEvaluationTopDataInfo>> getProductAllEvaluationTopData(@Field("product_id") String productId);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("Appapi/User/Login/mobile_login")
    Flowable<BaseBean<LoginInfo>> verificationCodeLogin(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 绑定手机号码
     */
    @FormUrlEncoded
    @POST("Appapi/User/Register/bind_mobile_no")
    Flowable<BaseBean<LoginInfo>> otherLoginBindPhone(@FieldMap HashMap<String, Object> params);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("Appapi/User/Register/oauth_login")
    Flowable<BaseBean<LoginInfo>> otherLogin(@Field("nickname") String nickname,
                                             @Field("head_img") String headImg,
                                             @Field("wx_open_id") String wxOpenId);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("Appapi/User/Register/mobile_code")
    Flowable<BaseBean<String>> sendVerificationCode(@Field("mobile") String mobile);

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("Appapi/User/Register/send_code_login")
    Flowable<BaseBean<String>> getVerificationCode(@Field("mobile") String mobile);

    /**
     * 产品评论 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/User/Order/product_evaluation")
    Flowable<BaseBean<String>> postEvaluation(@FieldMap HashMap<String, Object> params);

    /**
     * 获取用户购物车数量
     */
    @GET("Appapi/Home/Home/cart_num")
    Flowable<BaseBean<String>> getCartNumber(@Query("uid") String uid, @Query("password") String password);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/index")
    Flowable<BaseBean<UserInfo>> getUserInfo(@Field("uid") String uid, @Field("password") String password);

    /**
     * 更换手机号码步骤一
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/change_mobile_one")
    Flowable<BaseBean<String>> changePhoneNumberStepOne(@Field("mobile") String mobile, @Field("code") String code,
                                                        @Field("uid") String uid, @Field("password") String password);

    /**
     * 更换手机号码步骤二
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/change_mobile_two")
    Flowable<BaseBean<String>> changePhoneNumberStepTwo(@Field("mobile") String mobile, @Field("code") String code,
                                                        @Field("uid") String uid, @Field("password") String password);

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/set_payment_password")
    Flowable<BaseBean<String>> setPayPassword(@Field("pay_password") String payPassword, @Field("pay_passwords") String payPasswordAgain,
                                              @Field("uid") String uid, @Field("password") String password);

    /**
     * 设置登录密码
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/set_password")
    Flowable<BaseBean<String>> setLoginPassword(@Field("uid") String uid, @Field("password") String password,
                                                @Field("new_password") String newPassword);

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/update_password")
    Flowable<BaseBean<String>> modifyLoginPassword(@FieldMap HashMap<String, Object> params);

    /**
     * 修改支付密码步骤一
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/update_payment_password_one")
    Flowable<BaseBean<String>> modifyPayPasswordStepOne(@Field("o_password") String oldPassword,
                                                        @Field("uid") String uid, @Field("password") String password);

    /**
     * 重置支付密码
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/reset_payment_password")
    Flowable<BaseBean<String>> resetPayPassword(@Field("pay_password") String newPayPassword,
                                                @Field("pay_passwords") String newPayPasswordAgain,
                                                @Field("uid") String uid, @Field("password") String password);

    /**
     * 修改支付密码步骤二
     */
    @FormUrlEncoded
    @POST("Appapi/Account/Account/update_payment_password_two")
    Flowable<BaseBean<String>> modifyPayPasswordStepTwo(@Field("c_password") String currentPayPassword,
                                                        @Field("n_password") String newPassword,
                                                        @Field("uid") String uid, @Field("password") String password);

    /**
     * 获取我的页面数据
     */
    @GET("Appapi/V1/UserAction/index")
    Flowable<BaseBean<MineDataInfo>> getMineDataInfo(@Query("uid") String uid, @Query("password") String password);


    /**
     * 获取我的页面各类型产品数据
     */
    @GET("Appapi/V1/UserAction/index")
    Flowable<BaseBean<MineDataInfo>> getMineProductList(@Query("type") int type,
                                                        @Query("uid") String uid,
                                                        @Query("password") String password);

    /**
     * 获得公益基金列表
     */
    @GET("Appapi/V1/CharityFund/index")
    Flowable<BaseBean<MinePublicWelfareFundListInfo>> getMinePublicWelfareFundList(@Query("uid") String uid,
                                                                                   @Query("password") String password,
                                                                                   @Query("p") int page);

    /**
     * 会员公益金详情
     */
    @GET("Appapi/V1/CharityFund/reward")
    Flowable<BaseBean<List<MinePublicWelfareFundDetailInfo>>> getMinePublicWelfareFundDetail(@Query("uid") String uid,
                                                                                             @Query("password") String password,
                                                                                             @Query("fund_id") String fundId,
                                                                                             @Query("p") int page);


    /**
     * 获取公益基金详情
     */
    @GET("Appapi/V1/CharityFund/charity_fund")
    Flowable<BaseBean<MinePublicWelfareFundDetailsInfo>> getMinePublicWelfareFundDetails(@Query("uid") String uid,
                                                                                         @Query("password") String password,
                                                                                         @Query("fund_id") String fundId,
                                                                                         @Query("p") int page);

    /**
     * 会员奖励金详情列表
     */
    @GET("Appapi/V1/Reward/reward")
    Flowable<BaseBean<MineRewardDetailInfo>> getMineRewardDetail(@Query("type") String type, @Query("uid") String uid,
                                                                 @Query("password") String password, @Query("p") int page);

    /**
     * 获取会员红包
     */
    @GET("Appapi/V1/UserCenter/my_red_pack")
    Flowable<BaseBean<MineRedEnvelopeListInfo>> getMineRedEnvelopeList(@Query("type") int type,
                                                                       @Query("uid") String uid,
                                                                       @Query("password") String password);

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserCenter/get_redpack")
    Flowable<BaseBean<String>> receiveRedEnvelope(@Field("red_pack_id") String redEnvelopeId, @Field("uid") String uid,
                                                  @Field("password") String password);

    /**
     * 会员优惠券
     */
    @GET("Appapi/V1/UserCenter/my_coupon_list")
    Flowable<BaseBean<MineCouponListInfo>> getMineCouponList(@Query("type") int type, @Query("uid") String uid,
                                                             @Query("password") String password);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserCenter/get_coupon")
    Flowable<BaseBean<String>> receiveCoupon(@Field("coupon_id") String couponId, @Field("uid") String uid,
                                             @Field("password") String password);

    /**
     * 获取会员权益
     */
    @GET("Appapi/V1/UserCenter/my_equity")
    Flowable<BaseBean<List<MineEquityListInfo>>> getMineEquityList(@Query("type") int type,
                                                                   @Query("uid") String uid,
                                                                   @Query("password") String password);

    /**
     * 获取服务未使用数量
     */
    @GET("Appapi/Account/Index/unused_number")
    Flowable<BaseBean<MineServiceUnUseNumberInfo>> getMineServiceUnUseNumber(@Query("uid") String uid,
                                                                             @Query("password") String password);

    /**
     * 申请售后 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/User/Order/back_apply")
    Flowable<BaseBean<String>> applyAfterSale(@FieldMap HashMap<String, Object> params);

    /**
     * 取消售后申请
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserCenter/cancel_aftermarket")
    Flowable<BaseBean<String>> cancelAfterSaleApply(@Field("id") String id,
                                                    @Field("uid") String uid,
                                                    @Field("password") String password);

    /**
     * 其他订单退款申请
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserAction/order_apply")
    Flowable<BaseBean<String>> otherOrderRefundApply(@FieldMap HashMap<String, Object> params);

    /**
     * 其他售后原因
     */
    @GET("Appapi/V1/UserAction/after_reson")
    Flowable<BaseBean<List<OtherOrderRefundReasonListInfo>>> getOtherOrderRefundReasonList(@Query("type") int type);

    /**
     * 售后原因
     */
    @GET("Appapi/V1/UserAction/return_reason")
    Flowable<BaseBean<List<AfterSaleReasonListInfo>>> getAfterSaleReasonList(@Query("type") int type);

    /**
     * 获取订单详情
     */
    @GET("Appapi/User/Order/detail")
    Flowable<BaseBean<OrderDetailsInfo>> getOrderDetails(@Query("uid") String uid, @Query("password") String password, @Query("id") String id);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("Appapi/User/Order/cancel")
    Flowable<BaseBean<String>> cancelOrder(@Field("uid") String uid, @Field("password") String password, @Field("id") String id);

    /**
     * 其他取消订单
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserAction/cancel_order")
    Flowable<BaseBean<String>> otherCancelOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("Appapi/User/Order/delete")
    Flowable<BaseBean<String>> deleteOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 其他删除订单
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserAction/delete_order")
    Flowable<BaseBean<String>> deleteOtherOrder(@Field("id") String id, @Field("type") int type,
                                                @Field("uid") String uid, @Field("password") String password);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("Appapi/User/Order/confirm_receipt")
    Flowable<BaseBean<String>> confirmReceipt(@Field("uid") String uid, @Field("password") String password, @Field("id") String id);

    /**
     * 催发货
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserCenter/order_remind")
    Flowable<BaseBean<String>> orderRemindShip(@Field("id") String id, @Field("uid") String uid,
                                               @Field("password") String password);

    /**
     * 查看物流
     */
    @FormUrlEncoded
    @POST("Appapi/User/Order/look_express")
    Flowable<BaseBean<LogisticsInfo>> getLogisticsInformation(@Field("id") String id, @Field("uid") String uid, @Field("password") String password);

    /**
     * 查看物流通知
     */
    @GET("Appapi/V1/UserCenter/logistics_notice")
    Flowable<BaseBean<List<LogisticsNoticeListInfo>>> getLogisticsNoticeList(@Query("uid") String uid,
                                                                             @Query("password") String password,
                                                                             @Query("p") int page);

    /**
     * 售后物流信息
     */
    @GET("Appapi/V1/UserCenter/aftermarket_express")
    Flowable<BaseBean<AfterSaleLogisticsInfo>> getAfterSaleLogisticsInformation(@Query("id") String id,
                                                                                @Query("uid") String uid,
                                                                                @Query("password") String password);

    /**
     * 售后进度信息
     */
    @GET("Appapi/V1/UserCenter/aftermarket_process")
    Flowable<BaseBean<AfterSaleProgressInfo>> getAfterSaleProgress(@Query("id") String id,
                                                                   @Query("uid") String uid,
                                                                   @Query("password") String password);

    /**
     * 获取订单列表
     */
    @GET("Appapi/User/Order/index")
    Flowable<BaseBean<List<OrderListInfo>>> getOrderList(@Query("status") String status, @Query("uid") String uid,
                                                         @Query("password") String password, @Query("p") int page);

    /**
     * 获取售后列表
     */
    @GET("Appapi/User/Order/index")
    Flowable<BaseBean<List<OrderAfterSaleListInfo>>> getOrderAfterSaleList(@Query("status") String status,
                                                                           @Query("uid") String uid,
                                                                           @Query("password") String password,
                                                                           @Query("p") int page);

    /**
     * 获取评论列表
     */
    @GET("Appapi/Product/Product/evaluations")
    Flowable<BaseBean<List<ProductAllEvaluationListInfo>>> getProductAllEvaluationList(@Query("product_id") String productId,
                                                                                       @Query("is_image") int isImage,
                                                                                       @Query("p") int page);
    /**
     * 获取我的评论列表
     */
    @GET("Appapi/Product/Product/evaluations")
    Flowable<BaseBean<List<ProductAllEvaluationListInfo>>> getProductMineAllEvaluationList(@Query("uid") String uid,
                                                                                           @Query("password") String password,
                                                                                           @Query("product_id") String productId,
                                                                                           @Query("is_image") int isImage,
                                                                                           @Query("p") int page);

    /**
     * 获取收藏的产品
     */
    @GET("Appapi/User/Favorites/index")
    Flowable<BaseBean<List<CollectionProductListInfo>>> getCollectionProductList(@Query("uid") String uid,
                                                                                 @Query("password") String password,
                                                                                 @Query("p") int page);

    /**
     * 取消收藏产品
     */
    @FormUrlEncoded
    @POST("Appapi/User/Favorites/del_favorites")
    Flowable<BaseBean<String>> removeCollectionProduct(@Field("uid") String uid, @Field("password") String password,
                                                       @Field("id") String id);

    /**
     * 收藏/取消收藏产品
     */
    @FormUrlEncoded
    @POST("Appapi/User/Favorites/favorites")
    Flowable<BaseBean<FavoriteProductInfo>> favoriteProduct(@Field("product_id") String productId, @Field("uid") String uid,
                                                            @Field("password") String password);

    /**
     * 获取猜你喜欢产品列表
     */
    @GET("Appapi/V1/UserCenter/like_product")
    Flowable<BaseBean<List<LikeProductListInfo>>> getLikeProductList(@Query("uid") String uid,
                                                                     @Query("password") String password);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("Appapi/V1/Index/go_pay")
    Flowable<BaseBean<String>> aliPay(@FieldMap HashMap<String, Object> params);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("Appapi/V1/Index/go_pay")
    Flowable<BaseBean<WeChatPayInfo>> weChatPay(@FieldMap HashMap<String, Object> params);

    /**
     * 激活卡片
     */
    @FormUrlEncoded
    @POST("Appapi/V1/User/heart_card_active")
    Flowable<BaseBean<String>> activationCard(@FieldMap HashMap<String, Object> params);

    /**
     * 获取售后记录详情
     */
    @GET("Appapi/V1/UserCenter/aftermarket_detail")
    Flowable<BaseBean<AfterSaleRecordDetailsInfo>> getAfterSaleRecordDetails(@Query("id") String id,
                                                                             @Query("uid") String uid,
                                                                             @Query("password") String password);

    /**
     * 获取售后记录列表
     */
    @GET("Appapi/V1/UserCenter/aftermarket_record")
    Flowable<BaseBean<List<AfterSaleRecordListInfo>>> getAfterSaleRecordList(@Query("uid") String uid,
                                                                             @Query("password") String password,
                                                                             @Query("p") int page);

    /**
     * 补开发票
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserCenter/repair_invoice")
    Flowable<BaseBean<String>> makeUpInvoice(@FieldMap HashMap<String, Object> params);

    /**
     * 申请企业采购用户
     */
    @FormUrlEncoded
    @POST("Appapi/V1/EnterpriseProcurement/apply")
    Flowable<BaseBean<String>> applyBusinessUser(@FieldMap HashMap<String, Object> params);

    /**
     * 获取企业采购信息
     */
    @GET("Appapi/V1/EnterpriseProcurement/info")
    Flowable<BaseBean<EnterpriseProcurementInfo>> getEnterpriseProcurementInfo(@Query("uid") String uid,
                                                                               @Query("password") String password);

    /**
     * 填写快递信息
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserCenter/fill_express_info")
    Flowable<BaseBean<String>> addExpressDeliveryInfo(@FieldMap HashMap<String, Object> params);

    /**
     * 快递公司
     */
    @GET("Appapi/V1/UserAction/get_logistics")
    Flowable<BaseBean<List<CourierCompanyListInfo>>> getCourierCompanyList();

    /**
     * 扫卡
     */
    @GET("Appapi/V1/User/scan_card")
    Flowable<BaseBean<ScanCardInfo>> scanCard(@Query("scan_text") String scanText, @Query("type") int type,
                                              @Query("uid") String uid, @Query("password") String password);

    /**
     * 会员房匹信息列表
     */
    @GET("Appapi/V1/UserCenter/my_zp")
    Flowable<BaseBean<List<MineHouseMatchListInfo>>> getMineHouseMatchList(@Query("type") int type,
                                                                           @Query("uid") String uid,
                                                                           @Query("password") String password);

    /**
     * 获取会员房匹卡
     */
    @GET("Appapi/V1/User/zp_card")
    Flowable<BaseBean<MineHouseMatchCardListInfo>> getMineHouseMatchCardList(@Query("uid") String uid,
                                                                             @Query("password") String password);

    /**
     * 会员房匹卡详情
     */
    @GET("Appapi/V1/User/zp_card_detail")
    Flowable<BaseBean<MineHouseMatchCardOrderDetailsInfo>> getMineHouseMatchCardOrderDetails(@Query("id") String id,
                                                                                             @Query("uid") String uid,
                                                                                             @Query("password") String password);

    /**
     * 会员房匹信息列表查看物流
     */
    @GET("Appapi/V1/UserCenter/get_zp_logistics")
    Flowable<BaseBean<MineHouseMatchLogisticsInfo>> getMineHouseMatchLogisticsInfo(@Query("zp_id") String zpId,
                                                                                   @Query("uid") String uid,
                                                                                   @Query("password") String password);

    /**
     * 保存房匹设置
     */
    @FormUrlEncoded
    @POST("Appapi/V1/User/my_zp_set")
    Flowable<BaseBean<String>> saveMineHouseMatchSetUp(@FieldMap HashMap<String, Object> params);

    /**
     * 获取房匹设置数据
     */
    @GET("Appapi/V1/User/my_zp_set")
    Flowable<BaseBean<MineHouseMatchSetUpDataInfo>> getMineHouseMatchSetUpData(@Query("id") String id,
                                                                               @Query("uid") String uid,
                                                                               @Query("password") String password);

    /**
     * 会员收入排行榜
     */
    @GET("Appapi/V1/UserAction/ranking_list")
    Flowable<BaseBean<IncomeRankListInfo>> getIncomeRankList(@Query("type") int type,
                                                             @Query("uid") String uid,
                                                             @Query("password") String password);

    /**
     * 会员收入明细列表
     */
    @GET("Appapi/V1/UserAction/my_profit")
    Flowable<BaseBean<List<MineIncomeDetailsInfo>>> getMineIncomeDetails(@Query("uid") String uid,
                                                                         @Query("password") String password);

    /**
     * 会员收入详情
     */
    @GET("Appapi/V1/UserAction/profit_detail")
    Flowable<BaseBean<IncomeDetailInfo>> getIncomeDetail(@Query("type") int type,
                                                         @Query("uid") String uid,
                                                         @Query("password") String password);

    /**
     * 收入产品列表
     */
    @GET("Appapi/V1/UserAction/profit_product_list")
    Flowable<BaseBean<List<AllIncomeProductListInfo>>> getIncomeProductList(@Query("sort") String sort,
                                                                            @Query("type") int type,
                                                                            @Query("keyword") String keyword,
                                                                            @Query("uid") String uid,
                                                                            @Query("password") String password);

    /**
     * 我的客户列表
     */
    @GET("Appapi/V1/UserAction/my_customer")
    Flowable<BaseBean<MineCustomerListInfo>> getMineCustomerList(@Query("uid") String uid,
                                                                 @Query("password") String password);

    /**
     * 新增/修改入住人数据
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserAction/check_user_update")
    Flowable<BaseBean<String>> updateOccupants(@FieldMap HashMap<String, Object> params);

    /**
     * 删除入住人数据
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserAction/check_user_delete")
    Flowable<BaseBean<String>> deleteOccupants(@Field("id") String id);

    /**
     * 获取入住人列表
     */
    @GET("Appapi/V1/UserAction/check_user_list")
    Flowable<BaseBean<List<OccupantsListInfo>>> getOccupantsList(@Query("uid") String uid,
                                                                 @Query("password") String password);

    /**
     * 获取证件类型列表
     */
    @GET("Appapi/V1/UserAction/certificates_type")
    Flowable<BaseBean<List<CertificateTypeListInfo>>> getCertificateTypeList();

    /**
     * 商务合作申请 ( POST )
     */
    @FormUrlEncoded
    @POST("Appapi/V1/UserCenter/business_apply")
    Flowable<BaseBean<String>> businessCooperation(@FieldMap HashMap<String, Object> params);

    /**
     * 意见反馈类型
     */
    @GET("Appapi/Common/Help/feedback_type")
    Flowable<BaseBean<List<FeedBackTypeListInfo>>> getFeedBackType();

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("Appapi/Common/Help/feedback")
    Flowable<BaseBean<String>> feedBack(@FieldMap HashMap<String, Object> params);

    /**
     * 获取会员消息标签数量未读标识
     */
    @GET("Appapi/V1/UserAction/no_read_num")
    Flowable<BaseBean<List<MessageUnreadNumberInfo>>> getMessageUnreadNumber(@Query("uid") String uid,
                                                                             @Query("password") String password);

    /**
     * 获取会员消息列表
     */
    @GET("Appapi/V1/UserAction/notice_list")
    Flowable<BaseBean<List<MessageListInfo>>> getMessageList(@Query("uid") String uid,
                                                             @Query("password") String password,
                                                             @Query("type") int type,
                                                             @Query("p") int page);

    /**
     * 获取会员消息详情
     */
    @GET("Appapi/V1/UserAction/notice_detail")
    Flowable<BaseBean<MessageDetailsInfo>> getMessageDetails(@Query("id") String id);

    /**
     * 获取帮助中心类目
     */
    @GET("Appapi/Common/Help/index")
    Flowable<BaseBean<List<HelpCategoryListInfo>>> getHelpCategory();

    /**
     * 获取帮助中心类目详情
     */
    @GET("Appapi/Common/Help/lists")
    Flowable<BaseBean<List<HelpListInfo>>> getHelpList(@Query("category_id") String id);

    /**
     * 获取酒店列表
     */
    @GET("Appapi/Hotel/Index/index")
    Flowable<BaseBean<AccommodationListInfo>> getAccommodationList(@Query("p") int page);

    /**
     * 获取酒店详情
     */
    @GET("Appapi/Hotel/Index/hotelinfo")
    Flowable<BaseBean<AccommodationDetailsInfo>> getAccommodationDetails(@Query("id") String id,
                                                                         @Query("enter_time") String enter_time,
                                                                         @Query("out_time") String out_time,
                                                                         @Query("p") int page);

    /**
     * 获取酒店搜索条件
     */
    @GET("Appapi/Hotel/Index/type")
    Flowable<BaseBean<SearchRoomFilterDataInfo>> getSearchRoomFilterData();

    /**
     * 获取酒店条件筛选数据
     */
    @GET("Appapi/Hotel/Index/hotel_search")
    Flowable<BaseBean<List<SearchAccommodationRoomListInfo>>> searchAccommodationRoom(@Query("keyword") String keyword,
                                                                                      @Query("star_price") String starPrice,
                                                                                      @Query("end_price") String endPrice,
                                                                                      @Query("enter_time") String enterTime,
                                                                                      @Query("out_time") String outTime,
                                                                                      @Query("type_id") String typeId,
                                                                                      @Query("type") int type,
                                                                                      @Query("p") int page);

    /**
     * 酒店产品详情
     */
    @GET("Appapi/Hotel/Index/roominfo")
    Flowable<BaseBean<AccommodationRoomDetailsInfo>> getAccommodationRoomDetails(@Query("id") String id);

    /**
     * 酒店产品进房日期
     */
    @GET("Appapi/Hotel/Index/misu_date")
    Flowable<BaseBean<List<CheckInDateListInfo>>> getCheckInDateList(@Query("id") String id,
                                                                     @Query("year") String year,
                                                                     @Query("mouth") String mouth);

    /**
     * 酒店产品出房日期
     */
    @GET("Appapi/Hotel/Index/misu_date")
    Flowable<BaseBean<List<CheckOutDateListInfo>>> getCheckOutDateList(@Query("id") String id,
                                                                       @Query("year") String year,
                                                                       @Query("mouth") String mouth);

    /**
     * 住宿产品账单支付详情
     */
    @GET("Appapi/Order/ConferenceOrder/zhusu_detail")
    Flowable<BaseBean<AccommodationPayDetailInfo>> getAccommodationPayDetail(@Query("order_no") String orderId,
                                                                             @Query("uid") String uid,
                                                                             @Query("password") String password);

    /**
     * 获取会员住宿列表
     */
    @GET("Appapi/account/MinsuOrder/index")
    Flowable<BaseBean<List<MineAccommodationOrderListInfo>>> getMineAccommodationOrderList(@Query("uid") String uid,
                                                                                           @Query("password") String password,
                                                                                           @Query("p") int page);

    /**
     * 获取会员住宿详情
     */
    @GET("Appapi/account/MinsuOrder/minsu_info")
    Flowable<BaseBean<MineAccommodationOrderDetailsInfo>> getMineAccommodationOrderDetails(@Query("uid") String uid,
                                                                                           @Query("password") String password,
                                                                                           @Query("order_no") String orderNo);

    /**
     * 获取会议列表
     */
    @GET("Appapi/catering/Conference/index")
    Flowable<BaseBean<ConferenceListInfo>> getConferenceList(@Query("p") int page);

    /**
     * 获取会议详情
     */
    @GET("Appapi/catering/Conference/meet_info")
    Flowable<BaseBean<ConferenceDetailsInfo>> getConferenceDetails(@Query("id") String id, @Query("p") int page);

    /**
     * 获取会议订单支付详情
     */
    @GET("Appapi/Order/ConferenceOrder/huiwu_detail")
    Flowable<BaseBean<ConferenceOrderPayDetailInfo>> getConferencePayDetail(@Query("order_no") String orderNo,
                                                                            @Query("uid") String uid,
                                                                            @Query("password") String password);

    /**
     * 获取会议室详情
     */
    @GET("Appapi/catering/Conference/room_info")
    Flowable<BaseBean<ConferenceRoomDetailsInfo>> getConferenceRoomDetails(@Query("id") String id);

    /**
     * 获取会员会议订单列表
     */
    @GET("Appapi/account/MeetOrder/index")
    Flowable<BaseBean<List<MineConferenceOrderListInfo>>> getMineConferenceOrderList(@Query("uid") String uid,
                                                                                     @Query("password") String password,
                                                                                     @Query("p") int page);

    /**
     * 获取会员会议订单详情
     */
    @GET("Appapi/account/MeetOrder/meet_info")
    Flowable<BaseBean<MineConferenceOrderDetailsInfo>> getMineConferenceOrderDetails(@Query("uid") String uid,
                                                                                     @Query("password") String password,
                                                                                     @Query("order_no") String orderNo);

    /**
     * 获取风景区列表
     */
    @GET("Appapi/Hotel/Scenic/index")
    Flowable<BaseBean<ScenicListInfo>> getScenicList(@Query("p") int page);

    /**
     * 获取风景区详情
     */
    @GET("Appapi/Hotel/scenic/scenic_info")
    Flowable<BaseBean<ScenicDetailsInfo>> getScenicDetails(@Query("id") String id);

    /**
     * 风景区产品确认下单
     */
    @GET("Appapi/Hotel/scenic/confrim_order")
    Flowable<BaseBean<ScenicConfirmOrderInfo>> scenicConfirmOrder(@Query("id") String id,
                                                                  @Query("adult_num") int adultNum,
                                                                  @Query("children_num") int childrenNum);

    /**
     * 风景区下单
     */
    @FormUrlEncoded
    @POST("Appapi/Order/ConferenceOrder/ScenicOrder")
    Flowable<BaseBean<ScenicOrderInfo>> submitScenicOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 获取会员风景区订单列表
     */
    @GET("Appapi/account/ScenicOrder/index")
    Flowable<BaseBean<List<MineScenicOrderListInfo>>> getMineScenicOrderList(@Query("uid") String uid,
                                                                             @Query("password") String password,
                                                                             @Query("p") int page);

    /**
     * 获取会员风景区订单详情
     */
    @GET("Appapi/account/ScenicOrder/secnic_info")
    Flowable<BaseBean<MineScenicOrderDetailsInfo>> getMineScenicOrderDetails(@Query("uid") String uid,
                                                                             @Query("password") String password,
                                                                             @Query("order_no") String orderNo);

    /**
     * 获取餐厅列表
     */
    @GET("Appapi/catering/Restaurant/index")
    Flowable<BaseBean<RestaurantListInfo>> getRestaurantList(@Query("p") int page);

    /**
     * 获取餐厅详情
     */
    @GET("Appapi/catering/Restaurant/info")
    Flowable<BaseBean<RestaurantDetailsInfo>> getRestaurantDetails(@Query("id") String id, @Query("p") int page);

    /**
     * 获取收藏的内容列表
     */
    @GET("Appapi/Scenery/Myactivity/My_collection")
    Flowable<BaseBean<List<CollectionSceneryListInfo>>> getCollectionSceneryList(@Query("uid") String uid,
                                                                                 @Query("password") String password,
                                                                                 @Query("p") int page);

    /**
     * 取消收藏内容
     */
    @GET("Appapi/Scenery/Myactivity/del_collection")
    Flowable<BaseBean<String>> removeCollectionScenery(@Query("content_id") String id,
                                                       @Query("uid") String uid,
                                                       @Query("password") String password);

    /**
     * 获取套餐详情
     */
    @GET("Appapi/catering/Restaurant/meal_info")
    Flowable<BaseBean<RestaurantPackageDetailsInfo>> getRestaurantPackageDetails(@Query("id") String id);

    /**
     * 活动报名下单
     */
    @FormUrlEncoded
    @POST("Appapi/Order/ConferenceOrder/ContentOrder")
    Flowable<BaseBean<ActivitySignUpOrderInfo>> activitySignUp(@FieldMap HashMap<String, Object> params);

    /**
     * 餐厅套餐确定下单
     */
    @GET("Appapi/Catering/Restaurant/confim_order")
    Flowable<BaseBean<RestaurantPackageConfirmOrderInfo>> restaurantPackageConfirmOrder(@Query("id") String id);

    /**
     * 餐厅套餐下单
     */
    @FormUrlEncoded
    @POST("Appapi/Order/ConferenceOrder/RestaurantOrder")
    Flowable<BaseBean<RestaurantPackageOrderInfo>> submitRestaurantPackageOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 获取会议室确认订单信息
     */
    @GET("Appapi/Catering/Conference/confirm_order")
    Flowable<BaseBean<ConferenceRoomConfirmOrderInfo>> conferenceRoomConfirmOrder(@QueryMap HashMap<String, Object> params);

    /**
     * 会议室下单
     */
    @FormUrlEncoded
    @POST("Appapi/Order/ConferenceOrder/ConferenceOrder")
    Flowable<BaseBean<ConferenceRoomOrderInfo>> submitConferenceRoomOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 获取住宿预订确认订单信息
     */
    @GET("Appapi/Hotel/index/confirm_order")
    Flowable<BaseBean<AccommodationDestineRoomInfo>> accommodationDestineRoom(@QueryMap HashMap<String, Object> params);

    /**
     * 住宿预订下单
     */
    @FormUrlEncoded
    @POST("Appapi/order/ConferenceOrder/MinsuOrder")
    Flowable<BaseBean<AccommodationDestineRoomOrderInfo>> submitAccommodationDestineRoomOrder(@FieldMap HashMap<String, Object> params);

    /**
     * 获取住宿权益卡列表
     */
    @FormUrlEncoded
    @POST("Appapi/Hotel/index/quanyi")
    Flowable<BaseBean<List<AccommodationEquityCardListInfo>>> getAccommodationEquityCardList(@FieldMap HashMap<String, Object> params);

    /**
     * 获取会员餐厅订单列表
     */
    @GET("Appapi/account/RestaurantOrder/index")
    Flowable<BaseBean<List<MineRestaurantOrderListInfo>>> getMineRestaurantOrderList(@Query("uid") String uid,
                                                                                     @Query("password") String password,
                                                                                     @Query("p") int page);
    /**
     * 获取会员餐厅订单详情
     */
    @GET("Appapi/account/RestaurantOrder/meal_info")
    Flowable<BaseBean<MineRestaurantOrderDetailsInfo>> getMineRestaurantOrderDetails(@Query("uid") String uid,
                                                                                     @Query("password") String password,
                                                                                     @Query("order_no") String orderNo);

    /**
     * 获取风景区类目
     */
    @GET("Appapi/scenery/index/index")
    Flowable<BaseBean<SceneryCategoryListInfo>> getSceneryCategoryList();

    /**
     * 获取风景区列表
     */
    @GET("Appapi/scenery/index/category_product")
    Flowable<BaseBean<List<SceneryListInfo>>> getSceneryList(@Query("category_id") String categoryId, @Query("author_id") String authorId, @Query("p") int page);

    /**
     * 获取风景区详情
     */
    @GET("Appapi/scenery/Myactivity/scenery_info")
    Flowable<BaseBean<SceneryDetailsInfo>> getSceneryDetails(@Query("id") String id, @Query("uid") String uid,
                                                             @Query("password") String password);

    /**
     * 获取作者列表
     */
    @GET("Appapi/scenery/index/auth")
    Flowable<BaseBean<List<SceneryAuthorListInfo>>> getSceneryAuthorList(@Query("p") int page);

    /**
     * 风景区点赞
     */
    @GET("Appapi/scenery/Myactivity/content_like")
    Flowable<BaseBean<String>> sceneryLike(@Query("type") int type,
                                           @Query("content_id") String contentId,
                                           @Query("uid") String uid,
                                           @Query("password") String password);

    /**
     * 菜品点赞
     */
    @GET("Appapi/scenery/Myactivity/content_like")
    Flowable<BaseBean<String>> menuLike(@Query("type") int type,
                                        @Query("content_id") String contentId,
                                        @Query("uid") String uid,
                                        @Query("password") String password);

    /**
     * 风景区收藏
     */
    @GET("Appapi/scenery/Myactivity/Collection")
    Flowable<BaseBean<String>> sceneryFavorite(@Query("type") int type,
                                               @Query("content_id") String contentId,
                                               @Query("uid") String uid,
                                               @Query("password") String password);

    /**
     * 菜品收藏
     */
    @GET("Appapi/scenery/Myactivity/Collection")
    Flowable<BaseBean<String>> menuFavorite(@Query("type") int type,
                                            @Query("content_id") String contentId,
                                            @Query("uid") String uid,
                                            @Query("password") String password);

    /**
     * 获取菜谱详情
     */
    @GET("Appapi/V1/Cookbook/info")
    Flowable<BaseBean<MenuDetailsInfo>> getMenuDetails(@Query("id") String id,
                                                       @Query("uid") String uid,
                                                       @Query("password") String password);

    /**
     * 菜谱产品全部加入购物车
     */
    @FormUrlEncoded
    @POST("Appapi/V1/Cookbook/add_all_cart")
    Flowable<BaseBean<String>> menuAllAddCart(@FieldMap HashMap<String, Object> params);

    /**
     * 文中提到的产品全部加入购物车
     */
    @FormUrlEncoded
    @POST("Appapi/scenery/Myactivity/add_all_cart")
    Flowable<BaseBean<String>> mentionedTextProductAllJoinCart(@Field("id") String id,
                                                               @Field("uid") String uid,
                                                               @Field("password") String password);
    /**
     * 获取全部评论数据
     */
    @GET("Appapi/scenery/Myactivity/all_comment")
    Flowable<BaseBean<List<SceneryAllEvaluationListInfo>>> getSceneryAllCommentList(@Query("id") String productId,
                                                                                    @Query("p") int page);
    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("Appapi/scenery/Myactivity/content_comment")
    Flowable<BaseBean<String>> postSceneryComment(@FieldMap HashMap<String, Object> params);

    /**
     * 获取群聊数据
     */
    @FormUrlEncoded
    @POST("Appapi/IM/Content/group")
    Flowable<BaseBean<GroupChatDataInfo>> getGroupChatData(@Field("category_id") String categoryId, @Field("uid") String uid,
                                                           @Field("password") String password);

    /**
     * 加入群组
     */
    @FormUrlEncoded
    @POST("Appapi/IM/Content/group_join")
    Flowable<BaseBean<String>> joinGroupChat(@Field("category_id") String categoryId, @Field("group_id") String groupId,
                                             @Field("uid") String uid, @Field("password") String password);

    /**
     * 退出群组
     */
    @FormUrlEncoded
    @POST("Appapi/IM/Content/group_quit")
    Flowable<BaseBean<String>> quitGroupChat(@Field("group_id") String groupId, @Field("uid") String uid,
                                             @Field("password") String password);

    /**
     * 获取群组成员
     */
    @FormUrlEncoded
    @POST("Appapi/IM/Content/group_member_list")
    Flowable<BaseBean<List<GroupMemberListInfo>>> getGroupMemberList(@Field("group_id") String groupId, @Field("uid") String uid,
                                                                     @Field("password") String password);

    /**
     * 获取群信息
     */
    @FormUrlEncoded
    @POST("Appapi/IM/Content/group_info")
    Flowable<BaseBean<GroupChatDetailsInfo>> getGroupChatDetails(@Field("group_id") String groupId, @Field("uid") String uid,
                                                                 @Field("password") String password);

    /**
     * 修改群公告
     */
    @FormUrlEncoded
    @POST("Appapi/IM/Content/group_notice")
    Flowable<BaseBean<String>> editGroupAnnouncement(@Field("group_id") String groupId, @Field("notice") String notice,
                                                     @Field("uid") String uid, @Field("password") String password);

    /**
     * 获取IM token
     */
    @FormUrlEncoded
    @POST("Appapi/IM/Index/token")
    Flowable<BaseBean<RefreshIMTokenInfo>> refreshIMToken(@Field("uid") String uid, @Field("password") String password);

    /**
     * 会员参加活动列表
     */
    @GET("Appapi/scenery/Myactivity/index")
    Flowable<BaseBean<List<MineParticipateActivityListInfo>>> getMineParticipateActivityList(@Query("type") int type,
                                                                                             @Query("uid") String uid,
                                                                                             @Query("password") String password);

    /**
     * 会员参加活动详情
     */
    @GET("Appapi/scenery/Myactivity/my_active_info")
    Flowable<BaseBean<MineParticipateActivityDetailsInfo>> getMineParticipateActivityDetails(@Query("content_id") String contentId,
                                                                                             @Query("uid") String uid,
                                                                                             @Query("password") String password);

    /**
     * 生成海报数据
     */
    @GET("Appapi/V1/ProductBargain/create_image")
    Flowable<BaseBean<GeneratePosterDataInfo>> generatePoster(@QueryMap HashMap<String, Object> params);

    /**
     * 获取会员二维码
     */
    @GET("Appapi/V1/UserAction/my_qrcode")
    Flowable<BaseBean<InviteQrCodeInfo>> getInviteQrCode(@Query("type") int type,
                                                         @Query("uid") String uid,
                                                         @Query("password") String password);

    /**
     * 会员礼单卡订单详情
     */
    @GET("Appapi/V1/User/heart_card_detail")
    Flowable<BaseBean<MineGiftCardOrderDetailsInfo>> getMineGiftCardOrderDetails(@Query("id") String id,
                                                                                 @Query("uid") String uid,
                                                                                 @Query("password") String password);

    /**
     * 会员礼单卡列表
     */
    @GET("Appapi/V1/User/heart_card")
    Flowable<BaseBean<MineGiftCardListInfo>> getMineGiftCardList(@Query("uid") String uid,
                                                                 @Query("password") String password);

    /**
     * 我的拼团列表
     */
    @GET("Appapi/User/OrderGroupon/index")
    Flowable<BaseBean<List<MineGroupListInfo>>> getMineGroupList(@Query("status") String status,
                                                                 @Query("uid") String uid,
                                                                 @Query("password") String password);

}
