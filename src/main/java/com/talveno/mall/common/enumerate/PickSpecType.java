package com.talveno.mall.common.enumerate;

/**
 * Which action opened the spec picker. NO_DOING is the default.
 */
public enum PickSpecType {
    NO_DOING, // 默认
    ADD_CART,// 加入购物车
    PURCHASE, // 立即购买
    PURCHASE_NUM // 选择购买数量
}
