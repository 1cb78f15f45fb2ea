/*
 * Carries one conference order as a flat, mutable record: every field has a getter and setter, and
 * the class holds no logic beyond storing values. Prices, times, counts and flags are all kept as
 * strings, so any caller that does arithmetic or ordering must parse them first. Only surplus_time
 * and total_time are ints, and pay_notify is an untyped Object. Nothing ties related fields
 * together, so setting one value never updates another.
 */
package com.talveno.mall.module.mine.bean;

public class MineConferenceOrderListInfo {

    /**
     * Identifiers are strings, so compare them with equals rather than ==; an id of "12" and one
     * of "012" count as different.
     */
    private String id;
    private String member_id;
    private String order_no;
    /**
     * The five price fields below are independent strings, and the class never checks that price,
     * price_half, price_all, room_price and package_price add up or agree. Any total must be
     * parsed and summed by the caller: for example, "100.00" plus "20.50" taken as decimals gives
     * 120.50.
     */
    private String price;
    private String price_half;
    private String price_all;
    private String room_price;
    private String package_price;
    /**
     * Each time field has an _sxw companion stored separately; setting start_time leaves
     * start_time_sxw unchanged, and the reverse holds too.
     */
    private String start_time;
    private String start_time_sxw;
    private String end_time;
    private String end_time_sxw;
    /**
     * Counts are strings, so Integer.parseInt on an empty or non-numeric value throws
     * NumberFormatException; check the value before parsing.
     */
    private String days;
    private String num;
    private String wait_cancel_number;
    private String company;
    private String mobile;
    private String package_id;
    private String meeting_room_id;
    private String room_title;
    private String room_image;
    private String meeting_id;
    private String meeting_title;
    private String remark;
    /**
     * status and usage_state are separate string codes with no fixed set of values here, so match
     * them with equals.
     */
    private String status;
    private String usage_state;
    /**
     * pay_time, create_time, update_time and use_time are strings; text order matches time order
     * only when every value has the same format, so parse them before comparing.
     */
    private String pay_time;
    private String pay_type;
    private String pay_trade_no;
    /**
     * Whatever object was stored is kept untyped; check its type with instanceof before casting.
     */
    private Object pay_notify;
    private String create_time;
    private String update_time;
    private String use_time;
    private String is_del;
    /**
     * From mr_id on, a second set of fields sits next to meeting_room_id, room_title and
     * room_image, and the class does not keep the two sets in step.
     */
    private String mr_id;
    private String title;
    private String image;
    private String rongna;
    private String qr_code;
    private String qr_number;
    private String intro;
    private String mr_price;
    /**
     * Unlike the rest, these two are ints and default to 0 when never set, so 0 can't be told
     * apart from a missing value.
     */
    private int surplus_time;
    private int total_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Returns the raw string, or null if it was never set; format or parse it where it is used.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_half() {
        return price_half;
    }

    public void setPrice_half(String price_half) {
        this.price_half = price_half;
    }

    public String getPrice_all() {
        return price_all;
    }

    public void setPrice_all(String price_all) {
        this.price_all = price_all;
    }

    public String getRoom_price() {
        return room_price;
    }

    public void setRoom_price(String room_price) {
        this.room_price = room_price;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time_sxw() {
        return start_time_sxw;
    }

    public void setStart_time_sxw(String start_time_sxw) {
        this.start_time_sxw = start_time_sxw;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_sxw() {
        return end_time_sxw;
    }

    public void setEnd_time_sxw(String end_time_sxw) {
        this.end_time_sxw = end_time_sxw;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * num is a string even though it reads as a count; parse it before comparing, since "10" sorts
     * before "9" as text.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWait_cancel_number() {
        return wait_cancel_number;
    }

    public void setWait_cancel_number(String wait_cancel_number) {
        this.wait_cancel_number = wait_cancel_number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getMeeting_room_id() {
        return meeting_room_id;
    }

    public void setMeeting_room_id(String meeting_room_id) {
        this.meeting_room_id = meeting_room_id;
    }

    public String getRoom_title() {
        return room_title;
    }

    public void setRoom_title(String room_title) {
        this.room_title = room_title;
    }

    public String getRoom_image() {
        return room_image;
    }

    public void setRoom_image(String room_image) {
        this.room_image = room_image;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getMeeting_title() {
        return meeting_title;
    }

    public void setMeeting_title(String meeting_title) {
        this.meeting_title = meeting_title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsage_state() {
        return usage_state;
    }

    public void setUsage_state(String usage_state) {
        this.usage_state = usage_state;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_trade_no() {
        return pay_trade_no;
    }

    public void setPay_trade_no(String pay_trade_no) {
        this.pay_trade_no = pay_trade_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getQr_number() {
        return qr_number;
    }

    public void setQr_number(String qr_number) {
        this.qr_number = qr_number;
    }

    /**
     * is_del is a string, so a flag check must compare text rather than test a boolean.
     */
    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getMr_id() {
        return mr_id;
    }

    public void setMr_id(String mr_id) {
        this.mr_id = mr_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRongna() {
        return rongna;
    }

    public void setRongna(String rongna) {
        this.rongna = rongna;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMr_price() {
        return mr_price;
    }

    public void setMr_price(String mr_price) {
        this.mr_price = mr_price;
    }

    /**
     * A caller wanting the share left must divide in floating point: with 30 and 120, 30 / 120 in
     * int math gives 0, while 30 / 120.0 gives 0.25.
     */
    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public Object getPay_notify() {
        return pay_notify;
    }

    public void setPay_notify(Object pay_notify) {
        this.pay_notify = pay_notify;
    }
}
