/*
 * Builds the URL and form parameters for each backend call the app makes, then hands them to
 * Request, which returns a promise typed to the matching response class. Every URL is formed at
 * call time from getHost, so the host chosen by init and the cyritro.host system property applies
 * to each later request. Most endpoints sit under the AppOrder path from getPreffix, while login,
 * registration, WeChat payment configuration and the points mall use other paths on the same host.
 * Parameters are gathered with ParamsBuilder into a string map; most calls send it by POST, a few
 * by GET, and commitComment sends a multipart upload.
 */
package com.cyritro.api;

import com.google.gson.Gson;
import com.cyritro.api.model.response.ActivityCouponBookingResponse;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.model.response.BookingDataResponse;
import com.cyritro.api.model.response.BookingDateOccupationResponse;
import com.cyritro.api.model.response.CartDataResponse;
import com.cyritro.api.model.response.CollectHairdresserDataResponse;
import com.cyritro.api.model.response.CollectProjectDataResponse;
import com.cyritro.api.model.response.CommentListDataResponse;
import com.cyritro.api.model.response.ConfirmOrderDataResponse;
import com.cyritro.api.model.response.CouponAvailableListDataResponse;
import com.cyritro.api.model.response.CouponListDataResponse;
import com.cyritro.api.model.response.DuiBarResponse;
import com.cyritro.api.model.response.GiftcardListDataResponse;
import com.cyritro.api.model.response.GiftcardPayConfigResponse;
import com.cyritro.api.model.response.GiftcardPreOrderResponse;
import com.cyritro.api.model.response.GiftcardPurchasedListDataResponse;
import com.cyritro.api.model.response.HairdresserDetailDataResponse;
import com.cyritro.api.model.response.HairdresserListDataResponse;
import com.cyritro.api.model.response.HomeDataResponse;
import com.cyritro.api.model.response.InviteDataResponse;
import com.cyritro.api.model.response.InviteFriendDataResponse;
import com.cyritro.api.model.response.InviteIncomeDataResponse;
import com.cyritro.api.model.response.MineDataResponse;
import com.cyritro.api.model.response.OrderListDataResponse;
import com.cyritro.api.model.response.OrderToPayDataResponse;
import com.cyritro.api.model.response.PayDataResponse;
import com.cyritro.api.model.response.PreOrderDataResponse;
import com.cyritro.api.model.response.ProjectDetailDataResponse;
import com.cyritro.api.model.response.ProjectListDataResponse;
import com.cyritro.api.model.response.ScoreDetailDataResponse;
import com.cyritro.api.model.response.SearchResultDataResponse;
import com.cyritro.api.model.response.StoreDetailDataResponse;
import com.cyritro.api.model.response.StoreListDataResponse;
import com.cyritro.api.model.response.StoreListLimitResponse;
import com.cyritro.api.model.response.V1LoginResponse;
import com.cyritro.api.model.response.WXPayConfigResponse;
import com.cyritro.api.model.response.WalletDataResponse;
import com.cyritro.api.model.response.WorkListDataResponse;
import com.cyritro.util.DateUtil;
import com.cyritro.util.promise.Promise;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every member is static, and devMode is the only mutable setting that
 * changes where requests go.
 */
public class Api {

    /**
     * Starts as false, so until init is called every request goes to the production host.
     */
    private static boolean devMode = false;

    /**
     * Call this before the first request: URLs are read from devMode at call time, so requests
     * built earlier keep the host they were built with.
     */
    public static void init(boolean dev_mode){
        devMode = dev_mode;
    }

    public static String getHost(){
        return System.getProperty("cyritro.host", (!devMode) ? "https://app.salon.example" : "https://tapp.salon.example");
    }

    /**
     * Bare domain with no scheme or subdomain, unlike the full hosts returned by getHost and
     * getWebpageHost.
     */
    public static final String DOMAIN =  "salon.example";

    //h5 host
    public static String getWebpageHost(){
        // Unlike getHost this ignores the cyritro.host property and uses plain http, so only
        // devMode picks the page host.
        return (!devMode) ? "http://truewxmht.salon.example" : "http://wxmht.salon.example";
    }

    /**
     * Path joined directly after the host by getPreffix, so it must keep its leading slash.
     */
    private static String API_URL = "/index.php/NewApi/AppOrder";

    public static String getPreffix(){
        return getHost()+API_URL;
    }

    /**
     * 该api会返回首页数据
     * @param token
     * @return
     */
    public static HttpPromise<HomeDataResponse> fetchHomeData(String token){
        String url = getPreffix() + "/home";

        // The token travels as a query parameter here, because this request uses GET rather than
        // POST.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();
        return Request.get(url, params, HomeDataResponse.class);
    }

    /**
     * 获取项目列表
     * @return
     */
    public static HttpPromise<ProjectListDataResponse> fetchProjectListData(int typeId,
                                                                            Integer sexId,
                                                                            Integer hairlengthId,
                                                                            Integer saleCountId){
        String url = getPreffix() + "/projectList";
        // typeId is always sent, while the sex, hair length and sales filters are nullable
        // Integers that the caller leaves null when that filter is not chosen.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("id", typeId)
                .add("sex_id", sexId)
                .add("hair_len_id", hairlengthId)
                .add("sale_volume_id", saleCountId)
                .build();
        return Request.post(url, params, ProjectListDataResponse.class);


    }

    /**
     * 获取项目详情
     * @return
     */
    public static HttpPromise<ProjectDetailDataResponse> fetchProjectDetailData(String token, int id, Double jd, Double wd){
        String url = getPreffix() + "/projectDetailTotal";
        // The builder is kept in a variable rather than chained through build, so the coordinates
        // can be added conditionally below.
        ParamsBuilder builder = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("id", id);

        // Coordinates are sent only as a pair: if either jd or wd is null, neither is added and
        // the request carries just token and id.
        if (jd != null && wd != null){
            builder.add("jd", jd)
                    .add("wd", wd);
        }
        Map<String, String> params = builder.build();
        return Request.post(url, params, ProjectDetailDataResponse.class);
    }

    /**
     * 获取理发师列表
     * @return
     */
    public static HttpPromise<HairdresserListDataResponse> fetchHairdresserListData(Double jd,
                                                                                    Double wd,
                                                                                    Integer regionId,
                                                                                    Integer levelId,
                                                                                    Integer saleCountId){
        String url = getPreffix() + "/hairdresserList";
        // Unlike fetchProjectDetailData, jd and wd are added here without a null check, along with
        // the optional region, level and sales filters.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("jd", jd)
                .add("wd", wd)
                .add("region_id", regionId)
                .add("level_id", levelId)
                .add("sale_volume_id", saleCountId)
                .build();
        return Request.post(url, params, HairdresserListDataResponse.class);
    }

    /**
     * 获取理发师详情
     * @return
     */
    public static HttpPromise<HairdresserDetailDataResponse> fetchHairdresserDetailData(int hairdresserId){
        String url = getPreffix() + "/hairdressDetail";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("hair_id", hairdresserId)
                .build();
        return Request.post(url, params, HairdresserDetailDataResponse.class);
    }

    /**
     * 获取店铺列表
     * @return
     */
    public static HttpPromise<StoreListDataResponse> fetchStoreListData(Integer regionId,
                                                                        Integer distance,
                                                                        Double jd,
                                                                        Double wd){
        String url = getPreffix() + "/storeList";
        // Region, distance and both coordinates are all nullable and are added without checks.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("region_id", regionId)
                .add("distance_num", distance)
                .add("jd", jd)
                .add("wd", wd)
                .build();
        return Request.post(url, params, StoreListDataResponse.class);
    }

    /**
     * 获取店铺列表——限时免费剪
     * @return
     */
    public static HttpPromise<StoreListLimitResponse> fetchStoreListLimitDataWithCid(int cid){
        String url = getPreffix() + "/freeCutStoreList";
        // Uses the same "cid" key that freeBooking sends when booking a hairdresser for this store
        // list.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("cid", cid)
                .build();
        return Request.post(url, params, StoreListLimitResponse.class);
    }

    /**
     * 获取限时购物券低店铺列表
     * @param activityTypeId
     * @return
     */
    public static HttpPromise<StoreListLimitResponse> fetchStoreListLimitDataWithActivityTypeId(int activityTypeId){
        String url = getPreffix() + "/couponActivityStoreList";
        // The activity id is sent as "coupon_activity_log_id", the same key used by
        // fetchStoreDetailData, useCoupon and activityCouponBooking.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("coupon_activity_log_id", activityTypeId)
                .build();
        return Request.post(url, params, StoreListLimitResponse.class);
    }

    /**
     * 获取店铺详情
     * @param id
     * @return
     */
    public static HttpPromise<StoreDetailDataResponse> fetchStoreDetailData(int id, String cid,
                                                                            Integer activityId){
        String url = getPreffix() + "/storeDetail";
        // cid is a String here, while the free-cut calls take it as an int; activityId may be null
        // when the store is not opened from an activity.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("id", id)
                .add("cid", cid)
                .add("coupon_activity_log_id", activityId)
                .build();
        return Request.post(url, params, StoreDetailDataResponse.class);
    }

    /**
     * 确认预约信息
     * @param token
     * @param hairdresserId
     * @param projectId
     * @param timestamp
     * @return
     */
    public static HttpPromise<CartDataResponse> fetchCartData(String token,int hairdresserId,
                                                              Integer projectId,
                                                              long timestamp){
        String url = getPreffix() + "/appPlaceOrder";
        // The timestamp is forwarded unchanged as "date", so the caller must already hold it in
        // the unit the backend expects; confirmOrder instead converts a Date through DateUtil.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("hair_id", hairdresserId)
                .add("projectid", projectId)
                .add("date", timestamp)
                .build();
        return Request.post(url, params, CartDataResponse.class);
    }

    /**
     * 提交订单
     * @param token
     * @param cutId
     * @param excludeCutList
     * @param bookingDate
     * @param selectedHour
     * @return
     */
    public static HttpPromise<ConfirmOrderDataResponse> confirmOrder(String token,
                                                                     Integer cutId,
                                                                     String excludeCutList,
                                                                     Date bookingDate,
                                                                     int selectedHour){
        String url = getPreffix() + "/appSubmitOrder";
        // The booking day and hour travel separately: the Date becomes "date" through
        // DateUtil.convertApiTimestamp, and selectedHour is sent as the integer "time".
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("cut_item", cutId)
                .add("exclude_cut", excludeCutList)
                .add("date", DateUtil.convertApiTimestamp(bookingDate))
                .add("time", selectedHour)
                .build();
        return Request.post(url, params, ConfirmOrderDataResponse.class);
    }

    /**
     * 获取预约历史数据
     * @param token
     * @return
     */
    public static HttpPromise<BookingDataResponse> fetchBookingData(String token){
        // Only the token identifies whose appointments are returned.
        String url = getPreffix() + "/get_appointment_info";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();
        return Request.post(url, params, BookingDataResponse.class);
    }

    /**
     * 搜索
     * @param keyword
     * @return
     */
    public static HttpPromise<SearchResultDataResponse> fetchSearchResultData(String keyword){
        String url = getPreffix() + "/home_search";
        // The keyword is sent as given, with no trimming or empty check.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("search_name", keyword)
                .build();
        return Request.post(url, params, SearchResultDataResponse.class);
    }

    /**
     * 获取会员积分详情
     * @param token
     * @return
     */
    public static HttpPromise<ScoreDetailDataResponse> fetchScoreDetailData(String token){
        String url = getPreffix() + "/member_level";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();
        return Request.post(url, params, ScoreDetailDataResponse.class);
    }

    /**
     * Sends the id together with a type code to the one "/collection" endpoint, so every kind of
     * collected item shares this request.
     */
    private static HttpPromise<BaseResponse> toggleCollection(String token, int id, int type){
        String url = getPreffix() + "/collection";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("id", id)
                .add("type", type)
                .build();
        return Request.post(url, params, BaseResponse.class);
    }


    public static HttpPromise<BaseResponse> commitComment(String token,
                                                          int orderId,
                                                          int star,
                                                          List<String> tags,
                                                          String comment,
                                                          List<String> commentImgUrls ){
        String url = getPreffix() + "/evaluate";
        // Tags are serialized to one JSON array string, for example a list of "a" and "b" becomes
        // ["a","b"]; a null list is written by Gson as the text null.
        ParamsBuilder builder = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_id", orderId)
                .add("star", star)
                .add("comment", comment)
                .add("tag", new Gson().toJson(tags));
        // The capacity of 3 is only an initial size; the loop below adds one entry per image with
        // no upper limit.
        List<UploadFile> files = new ArrayList<>(3);

        if (commentImgUrls != null) {
            for (int i = 0; i < commentImgUrls.size(); i++) {
                // Part names follow the list index, so the second image at index 1 is added as
                // "wx_img1" with "img1".
                files.add(new UploadFile("wx_img" + i, "img" + i, commentImgUrls.get(i)));
            }
        }
        // The form fields are built only after the files are collected, and both are sent together
        // in the multipart request below.
        final Map<String, String> params = builder.build();
        // When commentImgUrls is null the file list stays empty and only the form fields are
        // uploaded.
        return Request.upload(url, params, files, BaseResponse.class);
    }

    /**
     * 获取评价列表
     * @param hairdresserId
     * @return
     */
    public static HttpPromise<CommentListDataResponse> fetchCommentListData(int hairdresserId){
        String url = getPreffix() + "/hairdresserComment";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("hair_id", hairdresserId)
                .build();
        // Fetched with GET, so hair_id goes in the query string.
        return Request.get(url, params, CommentListDataResponse.class);
    }

    public static HttpPromise<OrderListDataResponse> fetchOrderListData(String token, int type){
        // The type argument is sent as "type_id" to choose which orders are listed.
        String url = getPreffix() + "/memberAllOrder";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("type_id", type)
                .build();
        return Request.post(url, params, OrderListDataResponse.class);
    }

    public static HttpPromise<BookingDateOccupationResponse> fetchBookingDateOccupationData(long timestamp, int hairdreserId){
        // Unlike fetchCartData the timestamp comes first here, and it is likewise sent unchanged
        // as "date".
        String url = getPreffix() + "/hairdresser_appointment_info";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("date", timestamp)
                .add("hair_id", hairdreserId)
                .build();
        return Request.post(url, params, BookingDateOccupationResponse.class);
    }

    public static HttpPromise<BaseResponse> receiveRegBag(String token){
        // Only the token is sent; the backend decides which coupons the member receives.
        String url = getPreffix() + "/receiveCoupon";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取我的首页信息
     * @param token
     * @return
     */
    public static HttpPromise<MineDataResponse> fetchMineData(String token) {
        String url = getPreffix() + "/memberHome";
        ParamsBuilder.newBuilder()
                .add("token", token)
                .build();
        // The token map is built inline in the call itself.
        return Request.post(url,ParamsBuilder.newBuilder().add("token",token).build(), MineDataResponse.class);
    }

    /**
     * 理发师作品
     * @param hairdresserId
     * @return
     */
    public static HttpPromise<WorkListDataResponse> fetchWorkListData(int hairdresserId){
        String url = getPreffix() + "/hairdressWorks";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("hairdresserId", hairdresserId)
                .build();
        return Request.post(url,params, WorkListDataResponse.class);
    }

    /**
     * 获取礼品卡列表
     * @return
     */
    public static HttpPromise<GiftcardListDataResponse> fetchGiftcardListData(){
        String url = getPreffix() + "/giftCards";
        // Passes null instead of a parameter map, since the gift card list needs neither a token
        // nor filters.
        return Request.get(url,null, GiftcardListDataResponse.class);
    }

    /**
     * 提交礼品卡订单
     * @param token
     * @param giftcardId
     * @param count
     * @return
     */
    public static HttpPromise<GiftcardPreOrderResponse> buyGiftcard(String token, int giftcardId, int count){
        String url = getPreffix() + "/buyGiftCards";
        // Sends the card id and quantity; the response is then used to fetch the payment
        // configuration by order id.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .add("id", giftcardId)
                .add("count", count)
                .build();
        return Request.post(url,params, GiftcardPreOrderResponse.class);
    }

    /**
     * 获取礼品卡微信配置
     * @param orderId
     * @return
     */
    public static HttpPromise<GiftcardPayConfigResponse> fetchGiftcardPayConfig(int orderId){
        // Built on getHost rather than getPreffix, so this goes to the Wechatpay path instead of
        // the AppOrder one, and it uses GET.
        String url = getHost() + "/index.php/NewApi//Wechatpay/giftCards";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("order_id", orderId)
                .build();
        return Request.get(url,params, GiftcardPayConfigResponse.class);
    }

    /**
     * 获取礼品卡购买列表
     * @param token
     * @return
     */
    public static HttpPromise<GiftcardPurchasedListDataResponse> fetchGiftcardPurchasedListData(String token){
        // Lists the cards bought by the member identified by the token.
        String url = getPreffix() + "/myGiftCard";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .build();
        return Request.post(url,params, GiftcardPurchasedListDataResponse.class);
    }

    /**
     * 获取收藏项目列表
     * @param token
     * @return
     */
    public static HttpPromise<CollectProjectDataResponse> fetchProjectCollectedListData(String token){
        // Collected projects and collected hairdressers use two separate endpoints with the same
        // token-only parameters.
        String url = getPreffix() + "/myProjectCollection";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .build();
        return Request.post(url,params, CollectProjectDataResponse.class);
    }

    /**
     * 获取收藏人员列表
     * @param token
     * @return
     */
    public static HttpPromise<CollectHairdresserDataResponse> fetchHairdresserCollectedListData(String token){
        String url = getPreffix() + "/myHairdresserCollection";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .build();
        return Request.post(url,params, CollectHairdresserDataResponse.class);
    }

    /**
     * 我的卡券
     * @param token
     * @param typeId
     * @return
     */
    public static HttpPromise<CouponListDataResponse> fetchMyCouponListData(String token, int typeId){
        String url = getPreffix() + "/myCoupons";
        // The type is sent under the camel-case key "typeId", unlike "type_id" in
        // fetchOrderListData.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .add("typeId", typeId)
                .build();
        return Request.post(url,params, CouponListDataResponse.class);
    }

    /**
     * 获取邀请信息
     * @param token
     * @return
     */
    public static HttpPromise<InviteDataResponse> fetchInviteData(String token){
        String url = getPreffix() + "/inviteFriends";
        // The invite info, invited friends and invite income calls all send only the token and
        // differ just by path.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .build();
        return Request.post(url,params, InviteDataResponse.class);
    }

    /**
     * 获取我邀请的亲友
     * @param token
     * @return
     */
    public static HttpPromise<InviteFriendDataResponse> fetchInvitedFriendsData(String token) {
        String url = getPreffix() + "/myInvitedFriends";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .build();
        return Request.post(url,params, InviteFriendDataResponse.class);
    }

    /**
     * 获取我的奖励金
     * @param token
     * @return
     */
    public static HttpPromise<InviteIncomeDataResponse> fetchInviteIncomeData(String token) {
        String url = getPreffix() + "/myInvitedIncome";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .build();
        return Request.post(url,params, InviteIncomeDataResponse.class);
    }

    /**
     * 获取支付数据
     * @param token
     * @param orderId
     * @return
     */
    public static HttpPromise<PayDataResponse> fetchPayData(String token, int orderId){
        // Fetched with GET, so token and orderId go in the query string.
        String url = getPreffix() + "/getOrderPay";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token",token)
                .add("orderId", orderId)
                .build();
        return Request.get(url,params, PayDataResponse.class);
    }

    public static HttpPromise<BaseResponse> sendVeritificationCodeForBindPhone(String token,String phoneNumber){
        // Sends a code to phoneNumber; bindPhoneNumber must then be called with that same number
        // and the code received.
        String url = getPreffix() + "/getOrderVerificationCode";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("phoneNumber", phoneNumber)
                .build();
        return Request.post(url,params,BaseResponse.class);
    }

    public static HttpPromise<V1LoginResponse> bindPhoneNumber(String token, String phoneNumber, String veritificationCode ){
        // Returns a login response, so binding the phone also yields member login data.
        String url = getPreffix() + "/verificationCode";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("phoneNumber", phoneNumber)
                .add("verificationCode", veritificationCode)
                .build();
        return Request.post(url, params, V1LoginResponse.class);

    }

    /**
     * 预结账
     * @param token
     * @param orderId
     * @return
     */
    public static HttpPromise<PreOrderDataResponse> comfirmPreOrder(String token, int orderId){
        // This and the wallet payment, paying-order and cancel calls all key the order by id, sent
        // here as "orderId".
        String url = getPreffix() + "/orderPrePay";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("orderId", orderId)
                .build();
        return Request.post(url, params, PreOrderDataResponse.class);
    }

    /**
     * 钱包支付
     * @param token
     * @param orderId
     * @return
     */
    public static HttpPromise<BaseResponse> payWithWallet(String token, int orderId){
        // Pays the order from the member's wallet; the result carries no data beyond the base
        // response.
        String url = getPreffix() + "/walletPay";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("orderId", orderId)
                .build();
        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取支付时使用的订单
     * @param token
     * @param orderId
     * @return
     */
    public static HttpPromise<OrderToPayDataResponse> fetchOrderToPayData(String token, int orderId){
        // Reads the order being paid, keyed by orderId like the pre-pay and wallet calls.
        String url = getPreffix() + "/getPayingOrderInfo";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("orderId", orderId)
                .build();
        return Request.post(url, params, OrderToPayDataResponse.class);
    }

    /**
     * 获取钱包信息
     * @param token
     * @return
     */
    public static HttpPromise<WalletDataResponse> fetchWalletData(String token){
        // Only the token is sent to read the member's wallet balance.
        String url = getPreffix() + "/getMemberWalletBalance";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();
        return Request.post(url, params,WalletDataResponse.class);

    }

    public static HttpPromise<CouponAvailableListDataResponse> fetchCouponAvailableListData(String token){
        // Sends only the token, so the coupons listed are not tied to any order id given here.
        String url = getPreffix() + "//orderCanUseCouponApp";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();
        return Request.post(url, params, CouponAvailableListDataResponse.class );

    }

    /**
     * 使用卡券
     * @param token
     * @param couponId
     * @return
     */
    public static HttpPromise<BaseResponse> useCoupon(String token, int couponId, int activityId){
        // Both couponId and activityId are required ints here, with the activity id under
        // "coupon_activity_log_id".
        String url = getPreffix() + "/submitOrderCouponApp";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("couponId", couponId)
                .add("coupon_activity_log_id", activityId)
                .build();
        return Request.post(url, params, BaseResponse.class);
    }

    public static HttpPromise<BaseResponse> confirmCancelOrder(String token, int orderId, String reason){
        // The order id goes under the snake-case key "order_id" here, and reason is free text sent
        // as given.
        String url = getPreffix() + "/chargeback";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_id", orderId)
                .add("reason", reason)
                .build();
        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取兑吧地址
     * @param token
     * @return
     */
    public static HttpPromise<DuiBarResponse> fetchDuiBaUrl(String token){
        // Built on getHost with the IntegralMall path rather than the AppOrder prefix; the
        // response carries the points mall address.
        String url = getHost() + "/index.php/NewApi/IntegralMall/appNoLoginUrl";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();
        return Request.post(url, params, DuiBarResponse.class );

    }

    /**
     * 登录
     * @param phoneNumber
     * @param password
     * @param device
     * @return
     */
    public static HttpPromise<V1LoginResponse> login(String phoneNumber, String password, String device){
        // Uses the Member path on the host rather than the AppOrder prefix; phone_type is always
        // sent as 1, beside the caller's device string.
        String url = getHost() + "/index.php/NewApi/Member/memberLoginNew";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("phone",phoneNumber)
                .add("password",password)
                .add("phone_type", 1)
                .add("device", device)
                .build();
        return Request.post(url,params, V1LoginResponse.class);
    }

    /**
     * 微信登录
     * @param code
     * @return
     */
    public static HttpPromise<V1LoginResponse> loginWithWeixin(String code){
        // Unlike password login this stays under the AppOrder prefix and sends only the code
        // obtained from WeChat.
        String url = getPreffix() + "/getMemberInfoByCode";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("code",code)
                .build();
        return Request.post(url,params, V1LoginResponse.class);
    }


    /**
     * 注册会员
     * @param phoneNumber
     * @param veritificationCode
     * @param password
     * @param repeatPassword
     * @return
     */
    public static HttpPromise<BaseResponse> register(String phoneNumber, String veritificationCode, String password, String repeatPassword){
        String url = getHost() + "/index.php/NewApi/Member/memberReg";
        // Both passwords are sent as entered, so any check that they match is left to the server;
        // the verification code travels as "yzm".
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("phone",phoneNumber)
                .add("yzm",veritificationCode)
                .add("password",password)
                .add("ckpassword",repeatPassword)
                .build();
        return Request.post(url,params, BaseResponse.class);

    }

    /**
     * 验证验证码
     * @param phoneNumber
     * @param veritificationCode
     * @return
     */
    public static HttpPromise<BaseResponse> checkVeritificationCode(String phoneNumber, String veritificationCode){

        String url = getHost() + "/index.php/NewApi/Member/checkReg";
        // Sends the phone and code with status fixed at 2.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("phone",phoneNumber)
                .add("yzm",veritificationCode)
                .add("status", 2)
                .build();
        return Request.post(url,params, BaseResponse.class);
    }

    /**
     * 重置密码
     * @param phoneNumber
     * @param veritificationCode
     * @param password
     * @param repeatedPassword
     * @return
     */
    public static HttpPromise<BaseResponse> resetPassword(String phoneNumber, String veritificationCode,String password, String repeatedPassword ){
        String url = getHost() + "/index.php/NewApi/Member/memberResetPwd";
        // Takes the same four fields as register, under the same keys, but posts them to the
        // password reset path.
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("phone",phoneNumber)
                .add("yzm",veritificationCode)
                .add("password",password)
                .add("ckpassword",repeatedPassword)
                .build();
        return Request.post(url,params, BaseResponse.class);

    }

    /**
     * 获取微信支付配置项
     * @param orderNo
     * @param orderMoney
     * @return
     */
    public static Promise<WXPayConfigResponse> fetchWXPayConfig(String orderNo, String orderMoney){

        // Uses the Wechatpay main path on the host; the amount is passed as a String so it is sent
        // exactly as the caller formats it.
        String url = getHost() + "/index.php/NewApi/Wechatpay/main";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("order_no", orderNo)
                .add("order_money", orderMoney)
                .build();
        // Goes through callWithGet and returns a plain Promise, unlike the HttpPromise returned by
        // every other method here.
        return Request.callWithGet(url, params, WXPayConfigResponse.class);
    }


    public static HttpPromise<BaseResponse> freeBooking(String token, int hairdresserId, int cid) {
        // The free-cut booking pairs with fetchStoreListLimitDataWithCid, sending the same cid
        // along with the chosen hairdresser.
        String url = getPreffix() + "/freeCutAppointment";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("hair_id", hairdresserId)
                .add("cid", cid)
                .build();
        return Request.post(url, params, BaseResponse.class);
    }

    public static HttpPromise<ActivityCouponBookingResponse> activityCouponBooking(String token, int hairdresserId, int activityTypeId) {
        // Pairs with fetchStoreListLimitDataWithActivityTypeId, sending the activity id under the
        // same "coupon_activity_log_id" key.
        String url = getPreffix() +  "/couponActivityAppointment";
        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("hair_id", hairdresserId)
                .add("coupon_activity_log_id",activityTypeId)
                .build();
        return Request.post(url, params, ActivityCouponBookingResponse.class);
    }
}
