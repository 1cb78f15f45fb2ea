/*
 * Groups app-wide string values in one holder with no methods. It holds third-party keys, share
 * defaults, a base64 prefix for uploaded JPEG images, refresh keys, entry-source tags, pay type
 * codes and add-to-cart source tags. Every field is public static but not final, so none is a
 * compile-time constant: readers see the current value, and any code can reassign it.
 * SHARE_DEFAULT_ICON is computed once, at class initialization, by appending an image path to
 * HttpConfig.BASE_URL, so a later change to BASE_URL does not reach it.
 */
package com.talveno.mall.common.manager;

import com.talveno.mall.common.http.configuration.HttpConfig;

/**
 * Pay type codes are the digit strings "1" to "7" and are matched as text, so the integer 7 or
 * "07" would not equal PAY_TYPE_RESTAURANT_PACKAGE.
 */
public class ConstantManager {
    /************************************** 第三方 ************************************************/


    //bugly
    public static String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";

    /******************************** APP相关 ********************************/
    //分享默认链接
    public static String SHARE_DEFAULT_URL = "https://mall.example/";
    //分享默认图标
    public static String SHARE_DEFAULT_ICON = HttpConfig.BASE_URL + "Uploads/ImgTemp/5ff67bb29fcf3.png";
    //微信小程序ID
    public static String WE_CHAT_APPLETS_ID = "YOUR_WECHAT_APPLET_ID";
    //上传图片base64固定头部
    public static String BASE64_UPLOAD_IMAGE_HEAD = "data:image/jpeg;base64,";



    /******************************** 业务字段 ********************************/
    public static String ACCOMMODATION_ORDER_REFRESH = "accommodation_order_refresh";
    //账号
    public static String ACCOUNT = "account";
    /**
     * Like most keys here, the value is the field name in lower case, which keeps values distinct
     * as long as names differ.
     */
    public static String RENEW_LOGIN = "renew_login";
    //商家用户提示
    public static String BUSINESS_USER_TIPS = "business_user_tips";
    //选择公益活动id
    public static String PUBLIC_WELFARE_FUND_ID = "public_welfare_fund_id";
    //评论
    public static String TYPE_ALL = "all";//全部
    /**
     * TYPE_MINE pairs with TYPE_ALL; their values differ, so a single string can carry either
     * choice.
     */
    public static String TYPE_MINE = "mine";//我的
    //发布评论刷新
    public static String POST_EVALUATION_REFRESH = "post_evaluation_refresh";


    /******************************** 收获地址 ********************************/
    //修改支付密码刷新
    public static String ENABLE_PAY_PASSWORD_REFRESH = "enable_pay_password_refresh";
    //添加修改地址刷新
    public static String ADD_AND_EDIT_ADDRESS_REFRESH = "add_and_edit_address_refresh";
    /**
     * Keys from here on keep the lower-case pattern; a new key needs a value no other field uses,
     * because equal strings cannot be told apart.
     */
    public static String UPDATE_OCCUPANTS_REFRESH = "update_occupants_refresh";
    /**
     * Its value differs from AppConfig's user_info cache key by the _refresh suffix, so the two
     * never collide.
     */
    public static String USER_INFO_REFRESH = "user_info_refresh";
    public static String APPLY_AFTER_SALE_REFRESH = "apply_after_sale_refresh";
    public static String EDIT_GROUP_ANNOUNCEMENT_REFRESH = "edit_group_announcement_refresh";
    public static String SELECT_OCCUPANTS_REFRESH = "select_occupants_refresh";
    public static String SCENIC_ORDER_REFRESH = "scenic_order_refresh";

    /******************************** 下订单 ********************************/
    public static String CONFERENCE_ORDER_REFRESH = "conference_order_refresh";
    public static String RESTAURANT_ORDER_REFRESH = "restaurant_order_refresh";

    /**
     * Kept apart from MINE_ORDER_LIST_REFRESH below; the two values differ only after mine_order_.
     */
    public static String MINE_ORDER_NUMBER_REFRESH = "mine_order_number_refresh";
    /**
     * Distinct from POST_EVALUATION_REFRESH by its scenery_ prefix.
     */
    public static String SCENERY_POST_EVALUATION_REFRESH = "scenery_post_evaluation_refresh";
    public static String MINE_ORDER_LIST_REFRESH = "mine_order_list_refresh";

    //订单支付
    public static String CART_NUM_REFRESH = "cart_num_refresh";
    public static String CART_ORDER_PAY_SUCCESS_REFRESH = "cart_order_pay_success_refresh";
    public static String MINE_GIFT_CARD_ACTIVATION_REFRESH = "mine_gift_card_activation_refresh";
    /**
     * Differs from the gift card key by house_match in the middle of the value.
     */
    public static String MINE_HOUSE_MATCH_CARD_ACTIVATION_REFRESH = "mine_house_match_card_activation_refresh";
    /**
     * Has no _refresh suffix but still follows the lower-case naming rule.
     */
    public static String VIEW_MORE_GROUP_BUY_PRODUCT = "view_more_group_buy_product";
    //选择公益活动刷新
    public static String SELECT_PUBLIC_WELFARE_FUND_REFRESH = "select_public_welfare_fund_refresh";


    //订单详情
    public static   String FROM_CART = "cart";
    /**
     * Like FROM_CART, this value drops the from_ prefix of its name, giving "product_details".
     */
    public static   String FROM_PRODUCT_DETAILS = "product_details";
    public static   String FROM_GROUP_BUY_DETAILS = "group_buy_details";


    /**
     * Follows the same lower-case pattern as the refresh keys above.
     */
    public static String INVOICE_LIST_REFRESH = "invoice_list_refresh";

    //支付类型
    //- 景区活动订单
    public static String PAY_TYPE_SCENERY_ACTIVITY = "1";
    //- 住宿房间订单
    public static String PAY_TYPE_ACCOMMODATION_ROOM = "2";
    //- 游览订单
    public static String PAY_TYPE_SCENIC = "3";
    //- 赠送心心卡订单
    public static String PAY_TYPE_HEART_GIFT_CARD = "4";
    //- 房匹卡订单
    public static String PAY_TYPE_HOUSE_MATCH_CARD = "5";
    //- 会议房间
    public static String PAY_TYPE_CONFERENCE_ROOM = "6";
    //- 餐厅套餐
    public static String PAY_TYPE_RESTAURANT_PACKAGE = "7";

    //列表添加商品类型

    //- 首页-全部商品列表
    public static String LIST_ADD_CART_TYPE_HOME_ALL_PRODUCT_LIST = "list_add_cart_type_home_all_product_list";
    //- 首页-标签商品列表
    public static String LIST_ADD_CART_TYPE_HOME_LABEL_PRODUCT_LIST = "list_add_cart_type_home_label_product_list";

    //- 新品商品
    public static String LIST_ADD_CART_TYPE_NEW_PRODUCT = "list_add_cart_type_new_product";
    //- 套餐商品
    public static String LIST_ADD_CART_TYPE_MENU_PRODUCT = "list_add_cart_type_menu_product";
    //- 顾客提到的文字商品
    public static String LIST_ADD_CART_TYPE_MENTIONED_TEXT_PRODUCT = "list_add_cart_type_mentioned_text_product";
    //- 企业采购商品
    public static String LIST_ADD_CART_TYPE_ENTERPRISE_PROCUREMENT_PRODUCT = "list_add_cart_type_enterprise_procurement_product";
    //- 搜索商品
    public static String LIST_ADD_CART_TYPE_SEARCH = "list_add_cart_type_search";

    //- 分类管理商品
    public static String LIST_ADD_CART_TYPE_CATEGORY_DETAILS = "list_add_cart_type_category_details";
    //- 套餐管理商品
    public static String LIST_ADD_CART_TYPE_MENU_DETAILS = "list_add_cart_type_menu_details";
    //- 我的
    public static String LIST_ADD_CART_TYPE_MINE = "list_add_cart_type_mine";

    //- 购物车-猜你喜欢
    public static String LIST_ADD_CART_TYPE_CART_LIKE_LIST = "list_add_cart_type_cart_like_list";
    //- 团购详情-猜你喜欢
        public static String LIST_ADD_CART_TYPE_GROUP_BUY_DETAILS_LIKE_LIST = "list_add_cart_type_group_buy_details_like_list";
    //- 订单详情-猜你喜欢
    public static String LIST_ADD_CART_TYPE_MINE_ORDER_DETAILS_LIKE_LIST = "list_add_cart_type_mine_order_details_like_list";

    //商品详情立即购买类型
    public static  String BUY_TYPE_GROUP_BUY_PRODUCT_DETAILS = " buy_type_group_buy_product_details";
    /**
     * Matched by exact text, so any code comparing against it should use this field rather than a
     * retyped string.
     */
    public static  String BUY_TYPE_BARGAIN_PRODUCT_DETAILS = "buy_type_bargain_product_details";
    public static  String BUY_TYPE_ENTERPRISE_PROCUREMENT_PRODUCT_DETAILS = "buy_type_enterprise_procurement_product_details";

}
