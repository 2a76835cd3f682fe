/*
 * Declares the backend's HTTP API as a Retrofit interface, with each method bound to one endpoint
 * path and its parameters turned into form fields or multipart parts. Retrofit generates the
 * implementation at runtime. Each method returns a cold Single that sends the request when
 * subscribed and emits the response body as one String, so callers do all JSON parsing themselves.
 * Many endpoints take the session token as a form field rather than a header, and location-aware
 * ones send longitude as jd and latitude as wd. The interface keeps no state, and every
 * subscription issues a fresh request.
 */
package com.cyritro.api.util;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface RetrofitService {

    @FormUrlEncoded
    @POST("home")
    Single<String> fetchHomePageData(@Field("token") String token,
                                     @Field("jd") Double jd,
                                     @Field("wd") Double wd);

    @POST("projectCategories")
    Single<String> fetchCategoryData();

    /**
     * regionId, popularity, recommend and sort are primitive ints, so they are always sent, even
     * when 0. Only category_id, jd and wd can be dropped, by passing null. The keys mix camelCase
     * and snake_case and must match the server's spelling exactly.
     */
    @FormUrlEncoded
    @POST("hairdresserList")
    Single<String> fetchHairdresserListPageData(@Field("regionId") int regionId,
                                                @Field("popularity") int popularity,
                                                @Field("recommend") int recommend,
                                                @Field("category_id") String category_id,
                                                @Field("sort") int sort,
                                                @Field("jd") Double jd,
                                                @Field("wd") Double wd);

    @FormUrlEncoded
    @POST("appNoLoginUrl")
    Single<String> fetchDuiBaUrl(@Field("token") String token);

    @FormUrlEncoded
    @POST("couponCenterList")
    Single<String> fetchCouponListPageData(@Field("token") String token,
                                           @Field("jd") Double jd,
                                           @Field("wd") Double wd,
                                           @Field("category_id") String id);

    /**
     * popularity is always present, while each of the three String filters is omitted when null.
     * For example, a null sex leaves no sex key in the body at all.
     */
    @FormUrlEncoded
    @POST("projectList")
    Single<String> fetchProjectList(@Field("category_id") String categoryId,
                                    @Field("hairlength_id") String hairLengthId,
                                    @Field("popularity") int popularity,
                                    @Field("sex") String sex);

    @FormUrlEncoded
    @POST("hairdresserDetail")
    Single<String> fetchHairdresserDetailPageData(@Field("token") String token,
                                                  @Field("hairdresser_id") String hairdresserId);

    /**
     * All five values travel as form text. A null rid, phone_type or device is simply absent from
     * the request rather than sent as an empty string.
     */
    @FormUrlEncoded
    @POST("memberLogin")
    Single<String> loginWithPhoneNumber(@Field("phone") String phoneNumber,
                                        @Field("verification_code") String verificationCode,
                                        @Field("rid") String rid,
                                        @Field("phone_type") String phoneType,
                                        @Field("device") String device);

    @FormUrlEncoded
    @POST("getSMSCode")
    Single<String> sendVerificationCode(@Field("phone") String phoneNumber);

    /**
     * Unlike loginWithPhoneNumber, this login also carries a token field alongside code, so a null
     * token drops that key from the form.
     */
    @FormUrlEncoded
    @POST("memberWXLogin")
    Single<String> loginWithWeixin(@Field("code") String code,
                                   @Field("rid") String rid,
                                   @Field("phone_type") String phoneType,
                                   @Field("device") String device,
                                   @Field("token") String token);

    @FormUrlEncoded
    @POST("memberCenter")
    Single<String> fetchMinePageData(@Field("token") String token);

    @FormUrlEncoded
    @POST("signIn")
    Single<String> confirmCheckin(@Field("token") String token);

    @FormUrlEncoded
    @POST("isNewMember")
    Single<String> fetchNewMemberState(@Field("token") String token);

    @FormUrlEncoded
    @POST("getNewMemberRedPackage")
    Single<String> grabRedPackage(@Field("token") String token);

    /**
     * These coordinates follow the same null rule as the home call: a missing location removes jd
     * and wd rather than sending zeros.
     */
    @FormUrlEncoded
    @POST("couponStoreList")
    Single<String> fetchCouponAvailableStoreListPageData(@Field("coupon_id") String couponId,
                                                         @Field("jd") Double jd,
                                                         @Field("wd") Double wd);

    /**
     * confirmGrabCommonCoupon further down sends the same three keys with identical names to a
     * different path. Swapping the two methods would change the endpoint only, not the body.
     */
    @FormUrlEncoded
    @POST("receiveCoupon")
    Single<String> confirmGrabCoupon(@Field("coupon_id") String couponId,
                                     @Field("token") String token,
                                     @Field("order") String order);

    @FormUrlEncoded
    @POST("payPageInfo")
    Single<String> fetchPayPageData(@Field("token") String token,
                                    @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("orderHairdresser")
    Single<String> commitOrder(@Field("token") String token,
                               @Field("price_id") String priceId,
                               @Field("project_id") String projectId,
                               @Field("hairdresser_id") String hairdresserId);

    /**
     * The date long and the hour int in the next two methods are written as plain decimal text.
     * For example, hour 14 becomes hour=14, and confirmDateHour sends both keys together with
     * token and order_id.
     */
    @FormUrlEncoded
    @POST("hairdresserOccupyingHour")
    Single<String> fetchHourOccupyData(@Field("date") long date,
                                       @Field("hairdresser_id") String hairdresserId);

    @FormUrlEncoded
    @POST("hairdresserOccupyingDate")
    Single<String> fetchDateOccupyData(@Field("hour") int hour,
                                       @Field("hairdresser_id") String hairdresserId);

    @FormUrlEncoded
    @POST("orderDateAndHour")
    Single<String> confirmDateHour(@Field("hour") int hour,
                                   @Field("date") long date,
                                   @Field("token") String token,
                                   @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("orderSubmitGet")
    Single<String> fetchOrderConfirmPageData(@Field("token") String token,
                                             @Field("payment") int payment);

    /**
     * sex is an int here and in editSex, but a String in fetchProjectList. Callers must pass the
     * type each method declares, and the int is always sent.
     */
    @FormUrlEncoded
    @POST("orderSubmit")
    Single<String> confirmOrder(@Field("token") String token,
                                @Field("order_id") String orderId,
                                @Field("name") String name,
                                @Field("sex") int sex,
                                @Field("phone") String phone,
                                @Field("remarks") String remarks);

    @FormUrlEncoded
    @POST("logout")
    Single<String> logout(@Field("token") String token);

    @FormUrlEncoded
    @POST("orderStoreCouponList")
    Single<String> fetchOrderStoreCouponListPageData(@Field("token") String token,
                                                     @Field("store_id") String storeId);

    @FormUrlEncoded
    @POST("orderCurrencyCouponList")
    Single<String> fetchOrderCommonCouponListPageData(@Field("token") String token,
                                                      @Field("store_id") String storeId);

    @FormUrlEncoded
    @POST("orderList")
    Single<String> fetchOrderListPageData(@Field("token") String token,
                                          @Field("order_type_id") int orderTypeId);

    @FormUrlEncoded
    @POST("orderDetail")
    Single<String> fetchOrderPageData(@Field("token") String token,
                                      @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("projectDetail")
    Single<String> fetchProjectDetailPageData(@Field("project_id") String id);

    @FormUrlEncoded
    @POST("newsList")
    Single<String> fetchNewsListPageData(@Field("news_status") String newsStatus);

    @POST("newsCategoryList")
    Single<String> fetchNewsCategories();

    @FormUrlEncoded
    @POST("storeList")
    Single<String> fetchStoreListPageData(@Field("regionId") int regionId,
                                          @Field("popularity") int popularity,
                                          @Field("recommend") int recommend,
                                          @Field("jd") Double jd,
                                          @Field("wd") Double wd);

    @FormUrlEncoded
    @POST("systemMessage")
    Single<String> fetchSystemMessage(@Field("token") String token);

    @FormUrlEncoded
    @POST("informationMessage")
    Single<String> fetchNewsMessage(@Field("token") String token);

    @FormUrlEncoded
    @POST("messageList")
    Single<String> fetchMessagePageData(@Field("token") String token);

    @FormUrlEncoded
    @POST("collectionHairdresserList")
    Single<String> fetchHairdresserCollectionPageData(@Field("token") String token);

    @FormUrlEncoded
    @POST("collectionStoreList")
    Single<String> fetchStoreCollectionPageData(@Field("token") String token);

    /**
     * type is a primitive int, so it is always part of the body. collectStore uses the same shape
     * with store_id in place of hairdresser_id.
     */
    @FormUrlEncoded
    @POST("collectionHairdresser")
    Single<String> collectHairdresser(@Field("token") String token,
                                      @Field("hairdresser_id") String hairdresserId,
                                      @Field("type") int type);

    @FormUrlEncoded
    @POST("collectionStore")
    Single<String> collectStore(@Field("token") String token,
                                @Field("store_id") String storeId,
                                @Field("type") int type);

    @FormUrlEncoded
    @POST("storeDetail")
    Single<String> fetchStoreDetailPageData(@Field("token") String token,
                                            @Field("store_id") String storeId);

    @FormUrlEncoded
    @POST("storeCommentsList")
    Single<String> fetchStoreCommentListPageData(@Field("store_id") String storeId);

    @FormUrlEncoded
    @POST("hairdresserCommentsList")
    Single<String> fetchHairdresserCommentList(@Field("hairdresser_id") String hairdresserId);

    /**
     * Unlike the Double jd and wd used elsewhere, the coordinates here are Strings and are sent
     * exactly as the caller formatted them. The parameter names show that jd carries longitude and
     * wd latitude.
     */
    @FormUrlEncoded
    @POST("locationUpdate")
    Single<String> updateLocation(@Field("token") String token,
                                  @Field("jd") String longitude,
                                  @Field("wd") String latitude);

    @FormUrlEncoded
    @POST("changeNickName")
    Single<String> editNickName(@Field("token") String token,
                                @Field("name") String nickName);

    @FormUrlEncoded
    @POST("changeSex")
    Single<String> editSex(@Field("token") String token,
                           @Field("sex") int sex);

    @Multipart
    @POST("uploadAvatar")
    Single<String> uploadAvatar(@Part("token") RequestBody token,
                                @Part MultipartBody.Part avatar);

    @FormUrlEncoded
    @POST("memberBindingPhone")
    Single<String> bindPhoneNumber(@Field("phone") String phoneNumber,
                                   @Field("verification_code") String verificationCode,
                                   @Field("token") String token);

    @FormUrlEncoded
    @POST("creditsDetails")
    Single<String> fetchScoreListPageData(@Field("token") String token);

    @FormUrlEncoded
    @POST("myCouponList")
    Single<String> fetchMyCouponListPageData(@Field("token") String token,
                                             @Field("jd") Double jd,
                                             @Field("wd") Double wd);

    @FormUrlEncoded
    @POST("submitCurrencyCoupon")
    Single<String> confirmUseCommonCoupon(@Field("token") String token,
                                          @Field("coupon_user_id") String userCouponId);

    /**
     * All selected coupons travel in the single String field coupon_user_ids, so joining several
     * ids into one value is the caller's job. The endpoint receives that string exactly as given.
     */
    @FormUrlEncoded
    @POST("submitStoreCoupon")
    Single<String> confirmUseStoreCoupon(@Field("token") String token,
                                         @Field("coupon_user_ids") String couponsIds);

    @FormUrlEncoded
    @POST("chickenSoupPage")
    Single<String> fetchChickenSoupPageData(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("comment")
    Single<String> fetchCommentPageData(@Field("order_id") String orderId);

    /**
     * Every scalar, the star ratings included, must be wrapped in a RequestBody by the caller
     * because the method is multipart. The img list adds one part per element in list order, and
     * an empty list sends the comment with no image parts.
     */
    @Multipart
    @POST("post_comment")
    Single<String> submitComment(@Part("token") RequestBody token,
                                 @Part("orderId") RequestBody orderId,
                                 @Part("anonymous") RequestBody anonymous,
                                 @Part("storeStar") RequestBody storeStar,
                                 @Part("hairdresserStar") RequestBody hairdresserStar,
                                 @Part("tags") RequestBody tags,
                                 @Part("comment") RequestBody comment,
                                 @Part List<MultipartBody.Part> img);

    @FormUrlEncoded
    @POST("receiveCurrencyCoupon")
    Single<String> confirmGrabCommonCoupon(@Field("coupon_id") String couponId,
                                     @Field("token") String token,
                                     @Field("order") String order);

    /**
     * reason1 and reason2 are independent Strings, and either is dropped from the form when null.
     * fetchRefundPageData below takes no input at all.
     */
    @FormUrlEncoded
    @POST("postRefundReasons")
    Single<String> confirmRefund(@Field("token") String token,
                                 @Field("order_id") String orderId,
                                 @Field("reason1") String reason1,
                                 @Field("reason2") String reason2);

    @POST("getRefundReasons")
    Single<String> fetchRefundPageData();

    @POST("couponCenterShare")
    Single<String> fetchCouponCenterShareInfo();

    @GET
    @Headers({"User-Agent:okhttp/3.8.1"})
    Single<String> checkUpdate(@Url String url);

    @FormUrlEncoded
    @POST("vipCard")
    Single<String> fetchMyVipCard(@Field("token") String token);

    @FormUrlEncoded
    @POST("vipCardDetail")
    Single<String> fetchMyVipCardDetail(@Field("token") String token,
                                        @Field("vip_card_id") String vipCardId);

    @FormUrlEncoded
    @POST("vipHairInfoPay")
    Single<String> fetchTotalMoneyToPay(@Field("token") String token,
                                        @Field("price_id") String priceId,
                                        @Field("hairdresser_id") String hairdresserId);

    @FormUrlEncoded
    @POST("vipPayInfo")
    Single<String> fetchVipCardPayment(@Field("token") String token,
                                       @Field("order_id") String orderId);

    /**
     * This call identifies the order by order_sn, whereas fetchVipCardPayment identifies it by
     * order_id. The two keys are distinct on the server and are not interchangeable.
     */
    @FormUrlEncoded
    @POST("vipPay")
    Single<String> payWithVipCard(@Field("token") String token,
                                  @Field("order_sn") String orderSn);

    @FormUrlEncoded
    @POST("vipDetailList")
    Single<String> fetchMyVipCardBillFlow(@Field("token") String token,
                                          @Field("vip_card_id") String vipCardId);

    @FormUrlEncoded
    @POST("vipList")
    Single<String> fetchVipCardRecharge(@Field("token") String token,
                                        @Field("store_id") String storeId,
                                        @Field("hairdresser_id") String hairdresserId);

    /**
     * money is a String, so the amount is sent exactly as the caller formatted it, with no
     * rounding or currency handling in this layer. fetchWXPayConfig uses the same three keys.
     */
    @FormUrlEncoded
    @POST("getAlipayConfig")
    Single<String> fetchAliPayConfig(@Field("token") String token,
                                     @Field("order_sn") String orderSn,
                                     @Field("money") String money);

    @FormUrlEncoded
    @POST("getWXPayConfig")
    Single<String> fetchWXPayConfig(@Field("token") String token,
                                    @Field("order_sn") String orderSn,
                                    @Field("money") String money);

    /**
     * The recharge variants use the recharge_order_sn and recharge_order_money keys instead of
     * order_sn and money. Reusing the order payment methods for a recharge would therefore send
     * the wrong field names.
     */
    @FormUrlEncoded
    @POST("getVipWXPayConfig")
    Single<String> fetchVipCardRechargeWeixinPayConfig(@Field("token") String token,
                                                       @Field("recharge_order_sn") String rechargeOrderSn,
                                                       @Field("recharge_order_money") String rechargeOrderMoney);

    @FormUrlEncoded
    @POST("getVipAlipayConfig")
    Single<String> fetchVipCardRechargeAlipayConfig(@Field("token") String token,
                                                       @Field("recharge_order_sn") String rechargeOrderSn,
                                                       @Field("recharge_order_money") String rechargeOrderMoney);

    @POST("AppOpenScreenAd")
    Single<String> fetchScreenAd();

    /**
     * source is a primitive int and is always sent. store_id and hairdresser_id disappear from the
     * body when null.
     */
    @FormUrlEncoded
    @POST("rechargeCard")
    Single<String> rechargeVipCard(@Field("token") String token,
                                   @Field("vip_card_type_id") String vipCardTypeId,
                                   @Field("store_id") String storeId,
                                   @Field("hairdresser_id") String hairdresserId,
                                   @Field("source") int source);

    @FormUrlEncoded
    @POST("hairdresserWXLogin")
    Single<String> hairdresserAuth(@Field("code") String code,
                                   @Field("hairdresser_id") String hairdresserId);

    @FormUrlEncoded
    @POST("vipAffirm")
    Single<String> fetchOfflineOrderConfirm(@Field("token") String token,
                                            @Field("order_key") String orderKey);

    /**
     * As with the pay-config calls, money is passed through as caller-formatted text.
     */
    @FormUrlEncoded
    @POST("offlineOrder")
    Single<String> genOfflineNonVipOrder(@Field("token") String token,
                                         @Field("money") String money,
                                         @Field("hairdresser_id") String hairdresserId);

    /**
     * quitLiveRoom below takes the same token and room_id pair, differing only in path.
     */
    @FormUrlEncoded
    @POST("memberSeeLive")
    Single<String> enterLiveRoom(@Field("token") String token,
                                 @Field("room_id") String roomId);

    @FormUrlEncoded
    @POST("memberCloseSeeLive")
    Single<String> quitLiveRoom(@Field("token") String token,
                                @Field("room_id") String roomId);

    @POST("memberGetLiveList")
    Single<String> fetchLiveRoomList();

    @FormUrlEncoded
    @POST
    Single<String> fetchLiveViewerCount(@Url String url,
                                        @Field("hair_id") String hairId);

    @POST("FlowerTop")
    Single<String> fetchFeedTopicHeader();

    @FormUrlEncoded
    @POST("messageFloverGow")
    Single<String> fetchFeedMessageList(@Field("token") String token);

    @FormUrlEncoded
    @POST("messageDownFloveGow")
    Single<String> fetchGlobalRemind(@Field("token") String token);

    /**
     * last_article_id may be null, which drops that key, while article_count is an int and always
     * sent. The same pair of keys recurs in fetchMemberFeedList, fetchMyFeedList and
     * fetchTopicFeedList.
     */
    @FormUrlEncoded
    @POST("flowerGrowthList")
    Single<String> fetchFeedList(@Field("token") String token,
                                 @Field("last_article_id") String last_article_id,
                                 @Field("article_count") int article_count);

    @FormUrlEncoded
    @POST("theirFlowerGrowthList")
    Single<String> fetchMemberFeedList(@Field("token") String token,
                                       @Field("member_id") String member_id,
                                       @Field("last_article_id") String last_article_id,
                                       @Field("article_count") int article_count);

    @FormUrlEncoded
    @POST("flowerGrowthMine")
    Single<String> fetchMyFeedList(@Field("token") String token,
                                   @Field("last_article_id") String last_article_id,
                                   @Field("article_count") int article_count);

    /**
     * topic_name and topic_id are separate keys, and each is omitted independently when null.
     */
    @FormUrlEncoded
    @POST("FlowerTopicList")
    Single<String> fetchTopicFeedList(@Field("token") String token,
                                      @Field("topic_name") String topic_name,
                                      @Field("topic_id") String topic_id,
                                      @Field("last_article_id") String last_article_id,
                                      @Field("article_count") int article_count);

    /**
     * type is always sent as an int, so whatever the chosen value means, a value is always
     * present.
     */
    @FormUrlEncoded
    @POST("likeFlowerGrowth")
    Single<String> likeOrNotFeed(@Field("token") String token,
                                 @Field("article_id") String article_id,
                                 @Field("type") int type);

    @POST("FlowerTopic")
    Single<String> fetchTopicList();

    @FormUrlEncoded
    @POST("flowerGrowthDetail")
    Single<String> fetchFeedDetail(@Field("token") String token,
                                   @Field("article_id") String article_id);

    @FormUrlEncoded
    @POST("deleteFlowerGrowth")
    Single<String> deleteFeed(@Field("token") String token,
                              @Field("article_id") String article_id);

    /**
     * comment_type and comment_id together identify the target. commentFeed reuses both keys and
     * adds content.
     */
    @FormUrlEncoded
    @POST("deleteFlowerGrowthComment")
    Single<String> deleteFeedComment(@Field("token") String token,
                                     @Field("comment_type") int comment_type,
                                     @Field("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("commentFlowerGrowth")
    Single<String> commentFeed(@Field("token") String token,
                               @Field("comment_type") int comment_type,
                               @Field("comment_id") String comment_id,
                               @Field("content") String content);

    /**
     * Like submitComment, every text value must be wrapped as a RequestBody. pictures adds one
     * unnamed part per list element, in list order.
     */
    @Multipart
    @POST("postFlowerGrowth")
    Single<String> submitFeed(@Part("token") RequestBody token,
                              @Part("content") RequestBody content,
                              @Part("topic_name") RequestBody topic_name,
                              @Part List<MultipartBody.Part> pictures);

    @POST("hotSearchTags")
    Single<String> fetchHotSearchWords();

    /**
     * fetchSearchResult sends the same search_name key to a different path.
     */
    @FormUrlEncoded
    @POST("searchPromptList")
    Single<String> fetchSearchHint(@Field("search_name") String searchName);

    @FormUrlEncoded
    @POST("searchResultList")
    Single<String> fetchSearchResult(@Field("search_name") String search_name);

    @FormUrlEncoded
    @POST("activityMessage")
    Single<String> fetchActivityMessage(@Field("token") String token);

    /**
     * deleteMessage takes the identical token and push_id pair, so only the path separates reading
     * a message from deleting it.
     */
    @FormUrlEncoded
    @POST("readMessage")
    Single<String> readMessage(@Field("token") String token,
                               @Field("push_id") String push_id);

    @FormUrlEncoded
    @POST("delMessage")
    Single<String> deleteMessage(@Field("token") String token,
                                 @Field("push_id") String push_id);

    @FormUrlEncoded
    @POST("allMessage")
    Single<String> fetchMessageHome(@Field("token") String token);

    @FormUrlEncoded
    @POST("joinFloverGow")
    Single<String> fetchMyRelativeFeedList(@Field("token") String token);

}
