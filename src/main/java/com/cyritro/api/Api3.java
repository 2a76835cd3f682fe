/*
 * Exposes the app's server calls as static RxJava Single factories. Most methods forward their
 * arguments to the request interface from ApiUtil.api() and compose ApiUtil.convert with a
 * response class, so subscribers receive a typed object. Some methods shape arguments first: they
 * serialize id or tag lists to JSON text with Gson, or pack text fields and image files into
 * multipart parts. The two WeChat pay-config calls parse the raw body with Gson themselves, and
 * the Alipay-config and update-check calls return the body as an unconverted String. init forwards
 * setup to ApiUtil, and download builds its own OkHttp client on each subscription.
 */
package com.cyritro.api;

import android.content.Context;

import com.google.gson.Gson;
import com.cyritro.api.interceptor.ProgressInterceptor;
import com.cyritro.api.interceptor.ProgressListener;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.ActivityMessageResponse;
import com.cyritro.api.newmodel.response.AvatarUploadResponse;
import com.cyritro.api.newmodel.response.CategoryListResponse;
import com.cyritro.api.newmodel.response.CheckInResponse;
import com.cyritro.api.newmodel.response.ChickenSoupResponse;
import com.cyritro.api.newmodel.response.CircleResponse;
import com.cyritro.api.newmodel.response.CommentListResponse;
import com.cyritro.api.newmodel.response.CommentResponse;
import com.cyritro.api.newmodel.response.CouponListResponse;
import com.cyritro.api.newmodel.response.DateOccupyResponse;
import com.cyritro.api.newmodel.response.DuibaResponse;
import com.cyritro.api.newmodel.response.FeedDetailResponse;
import com.cyritro.api.newmodel.response.FeedMessageResponse;
import com.cyritro.api.newmodel.response.FeedTopicHeaderResponse;
import com.cyritro.api.newmodel.response.GlobalRemindResponse;
import com.cyritro.api.newmodel.response.GrabCouponResponse;
import com.cyritro.api.newmodel.response.HairdresserCollectionResponse;
import com.cyritro.api.newmodel.response.HairdresserDetailResponse;
import com.cyritro.api.newmodel.response.HairdresserListResponse;
import com.cyritro.api.newmodel.response.HomeResponse;
import com.cyritro.api.newmodel.response.HourOccupyResponse;
import com.cyritro.api.newmodel.response.LiveListResponse;
import com.cyritro.api.newmodel.response.LiveViewerCountResponse;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.api.newmodel.response.MemberFeedListResponse;
import com.cyritro.api.newmodel.response.MessageCenterResponse;
import com.cyritro.api.newmodel.response.MessageHomeResponse;
import com.cyritro.api.newmodel.response.MinePageResponse;
import com.cyritro.api.newmodel.response.MyRelativeFeedResponse;
import com.cyritro.api.newmodel.response.MyVipCardBillFlowResponse;
import com.cyritro.api.newmodel.response.MyVipCardDetailResponse;
import com.cyritro.api.newmodel.response.MyVipCardResponse;
import com.cyritro.api.newmodel.response.NewsCategoryResponse;
import com.cyritro.api.newmodel.response.NewsMessageResponse;
import com.cyritro.api.newmodel.response.NewsResponse;
import com.cyritro.api.newmodel.response.OfflineNonVipOrderResponse;
import com.cyritro.api.newmodel.response.OfflineOrderConfirmPageResponse;
import com.cyritro.api.newmodel.response.OrderConfirmPageResponse;
import com.cyritro.api.newmodel.response.OrderDetailResponse;
import com.cyritro.api.newmodel.response.OrderListResponse;
import com.cyritro.api.newmodel.response.OrderRefundPageResponse;
import com.cyritro.api.newmodel.response.PayPageResponse;
import com.cyritro.api.newmodel.response.ProjectDetailResponse;
import com.cyritro.api.newmodel.response.ProjectListResponse;
import com.cyritro.api.newmodel.response.ScoreListResponse;
import com.cyritro.api.newmodel.response.ScreenAdResponse;
import com.cyritro.api.newmodel.response.SearchHintResponse;
import com.cyritro.api.newmodel.response.SearchHotWordsResponse;
import com.cyritro.api.newmodel.response.SearchResultResponse;
import com.cyritro.api.newmodel.response.ShareInfoResponse;
import com.cyritro.api.newmodel.response.StoreCollectionResponse;
import com.cyritro.api.newmodel.response.StoreDetailResponse;
import com.cyritro.api.newmodel.response.StoreListAvaibleResponse;
import com.cyritro.api.newmodel.response.StoreListResponse;
import com.cyritro.api.newmodel.response.TopicFeedListResponse;
import com.cyritro.api.newmodel.response.TopicListResponse;
import com.cyritro.api.newmodel.response.TotalMoneyToPayResponse;
import com.cyritro.api.newmodel.response.VipCardPaymentPageResponse;
import com.cyritro.api.newmodel.response.VipCardRechargePageResponse;
import com.cyritro.api.newmodel.response.VipCardRechargeResponse;
import com.cyritro.api.newmodel.response.WXPayConfigResponse;
import com.cyritro.api.util.ApiUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Every member is static and the class declares no fields, so it is never instantiated and any
 * shared configuration lives behind ApiUtil.
 */
public class Api3 {

    /**
     * Only forwards context and devMode to ApiUtil.init; nothing in this class records or checks
     * whether it ran before other methods call ApiUtil.api() or ApiUtil.createBuilder().
     */
    public static void init(Context context, boolean devMode) {
        ApiUtil.init(context, devMode);
    }

    public static Single<CommentResponse> fetchCommentPageData(String orderId) {
        // This is the pattern most methods follow: ApiUtil.api() supplies the request Single, and
        // compose applies the transformer from ApiUtil.convert, which fixes the emitted type to
        // the class passed in, here CommentResponse.
        return ApiUtil.api().fetchCommentPageData(orderId).compose(ApiUtil.convert(CommentResponse.class));
    }

    public static Single<BaseResponse> confirmComment(String token, String orderId,
                                                      int anonymous, int storeRate, int hairdresserRate,
                                                      List<String> hashTag, String content,
                                                      List<String> imgList) {
        // Every text part and file part is built when this method is called, so ApiUtil.text and
        // ApiUtil.filePart run immediately, not when the returned Single is subscribed.
        RequestBody tokenPart = ApiUtil.text(token);
        RequestBody orderIdPart = ApiUtil.text(orderId);
        RequestBody anonymousPart = ApiUtil.text(anonymous);
        RequestBody storeRatePart = ApiUtil.text(storeRate);
        RequestBody hairdresserRatePart = ApiUtil.text(hairdresserRate);
        // The whole tag list travels as one JSON array in a single text part, for example
        // ["short","dyed"] for two tags; Gson writes a null list as the text null.
        RequestBody hashTagPart = ApiUtil.text(new Gson().toJson(hashTag));
        RequestBody contentPart = ApiUtil.text(content);
        // images stays null when imgList is null, so null is passed to submitComment; an empty
        // imgList instead yields an empty, non-null list.
        List<MultipartBody.Part> images = null;
        if (imgList != null) {
            // The capacity of 3 is only an initial size; ArrayList grows as needed, so every path
            // in imgList is added even when there are more than three.
            images = new ArrayList<>(3);
            for (int i = 0; i < imgList.size(); i++) {
                // The first two arguments are built from the loop index: two paths give wx_img0
                // with img0 for imgList.get(0), then wx_img1 with img1 for imgList.get(1).
                images.add(ApiUtil.filePart("wx_img" + i, "img" + i, imgList.get(i)));
            }
        }
        // The seven text parts and the image list are passed by position, so their order here must
        // match the order of the parameters of submitComment.
        return ApiUtil
                .api()
                .submitComment(tokenPart, orderIdPart, anonymousPart, storeRatePart,
                        hairdresserRatePart, hashTagPart, contentPart, images)
                .compose(ApiUtil.convert(BaseResponse.class));
    }

    /**
     * longitude and latitude are boxed Doubles, so null can be passed through unchanged; this
     * method adds no default and no range check.
     */
    public static Single<HomeResponse> fetchHomePageData(String token, Double longitude, Double latitude) {
        return ApiUtil.api().fetchHomePageData(token, longitude, latitude).compose(ApiUtil.convert(HomeResponse.class));
    }


    /**
     * regionId, popularity and recommend are plain ints forwarded unchanged; nothing here limits
     * their values.
     */
    public static Single<StoreListResponse> fetchStoreListPageData(int regionId, int popularity, int recommend, Double longitude, Double latitude) {
        return ApiUtil.api().fetchStoreListPageData(regionId, popularity, recommend, longitude, latitude).compose(ApiUtil.convert(StoreListResponse.class));
    }

    public static Single<StoreDetailResponse> fetchStoreDetailPageData(String token, String storeId) {
        return ApiUtil.api().fetchStoreDetailPageData(token, storeId).compose(ApiUtil.convert(StoreDetailResponse.class));
    }

    public static Single<CommentListResponse> fetchStoreCommentListPageData(String storeId) {
        return ApiUtil.api().fetchStoreCommentListPageData(storeId).compose(ApiUtil.convert(CommentListResponse.class));
    }

    public static Single<HairdresserListResponse> fetchHairdresserListPageData(int regionId, int popularity, int recommendOrNewest,
                                                                               String categoryId,
                                                                               int sort,
                                                                               Double longitude, Double latitude) {
        // The seven values are passed by position, and several share a type. Swapping two ints
        // such as regionId and popularity in this call would compile and silently send wrong query
        // values.
        return ApiUtil.api().fetchHairdresserListPageData(
                regionId,
                popularity,
                recommendOrNewest,
                categoryId,
                sort,
                longitude,
                latitude).compose(ApiUtil.convert(HairdresserListResponse.class));
    }

    public static Single<HairdresserDetailResponse> fetchHairdresserDetailPageData(String token, String hairdresserId) {
        // Needs a token as well as the id. The hairdresser's comments come separately from
        // fetchHairdresserCommentList, which takes only the id.
        return ApiUtil.api().fetchHairdresserDetailPageData(token, hairdresserId).compose(ApiUtil.convert(HairdresserDetailResponse.class));
    }

    public static Single<CommentListResponse> fetchHairdresserCommentList(String hairdresserId) {
        return ApiUtil.api().fetchHairdresserCommentList(hairdresserId).compose(ApiUtil.convert(CommentListResponse.class));
    }

    public static Single<ProjectListResponse> fetchProjectList(String categoryId, String hairlengthId, int popularity, String sex) {
        // sex is a String and popularity an int; both are forwarded exactly as given, alongside
        // the two id strings.
        return ApiUtil.api().fetchProjectList(categoryId, hairlengthId, popularity, sex).compose(ApiUtil.convert(ProjectListResponse.class));
    }

    public static Single<OrderListResponse> fetchOrderListPageData(String token, int orderType) {
        return ApiUtil.api().fetchOrderListPageData(token, orderType).compose(ApiUtil.convert(OrderListResponse.class));
    }

    public static Single<LoginResponse> loginWithPhoneNumber(String phoneNumber, String verificationCode, String registrationId, String deviceInfo) {
        // A fixed "1" is inserted between registrationId and deviceInfo, and loginWithWeixin sends
        // the same constant in the same relative position, so the two login paths agree on it.
        return ApiUtil.api().loginWithPhoneNumber(phoneNumber, verificationCode, registrationId, "1", deviceInfo).compose(ApiUtil.convert(LoginResponse.class));
    }

    public static Single<LoginResponse> bindPhoneNumber(String phoneNumber, String verificationCode, String token) {
        // Converts into the same LoginResponse class as both login methods, so one result model
        // serves login and phone binding.
        return ApiUtil.api().bindPhoneNumber(phoneNumber, verificationCode, token).compose(ApiUtil.convert(LoginResponse.class));
    }


    public static Single<BaseResponse> sendVerificationCode(String phoneNumber) {
        return ApiUtil.api().sendVerificationCode(phoneNumber).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<LoginResponse> loginWithWeixin(String code, String registrationId, String deviceInfo, String token) {
        // Unlike loginWithPhoneNumber, this call also forwards an existing token after deviceInfo.
        return ApiUtil.api().loginWithWeixin(code, registrationId, "1", deviceInfo, token).compose(ApiUtil.convert(LoginResponse.class));
    }

    public static Single<BaseResponse> collectHairdresser(String token, String hairdresserId, int type) {
        // type is forwarded unchanged and given no meaning or check here; collectStore takes an
        // int type in the same position.
        return ApiUtil.api().collectHairdresser(token, hairdresserId, type).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> collectStore(String token, String storeId, int type) {
        return ApiUtil.api().collectStore(token, storeId, type).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<HairdresserCollectionResponse> fetchHairdresserCollectionPageData(String token) {
        return ApiUtil.api().fetchHairdresserCollectionPageData(token).compose(ApiUtil.convert(HairdresserCollectionResponse.class));
    }

    public static Single<StoreCollectionResponse> fetchStoreCollectionPageData(String token) {
        return ApiUtil.api().fetchStoreCollectionPageData(token).compose(ApiUtil.convert(StoreCollectionResponse.class));
    }

    public static Single<ProjectDetailResponse> fetchProjectDetailPageData(String projectId) {
        // Only the project id is sent; no token is needed for this page.
        return ApiUtil.api().fetchProjectDetailPageData(projectId).compose(ApiUtil.convert(ProjectDetailResponse.class));
    }


    public static Single<MessageCenterResponse> fetchMessagePageData(String token) {
        return ApiUtil.api().fetchMessagePageData(token).compose(ApiUtil.convert(MessageCenterResponse.class));
    }

    public static Single<OrderConfirmPageResponse> fetchOrderConfirmPageData(String token, int payment) {
        // payment is an int forwarded as given. The page request carries only the token and this
        // value, with no order id.
        return ApiUtil.api().fetchOrderConfirmPageData(token, payment).compose(ApiUtil.convert(OrderConfirmPageResponse.class));
    }

    public static Single<BaseResponse> confirmOrder(String token, String orderId, String contactName, int contactSex, String contactPhone, String storeRemark) {
        // contactSex is an int while the other contact fields are Strings; all six values go out
        // by position without validation.
        return ApiUtil.api().confirmOrder(token, orderId, contactName, contactSex, contactPhone, storeRemark).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<PayPageResponse> fetchPayPageData(String token, String orderId) {
        return ApiUtil.api().fetchPayPageData(token, orderId).compose(ApiUtil.convert(PayPageResponse.class));
    }

    public static Single<WXPayConfigResponse> fetchWXPayConfig(String token, String orderSn, String orderMoney) {
        // This call bypasses ApiUtil.convert: the interface method emits the raw body as a String,
        // and map parses it with a new Gson into WXPayConfigResponse. If fromJson throws on a
        // malformed body, RxJava's map turns the exception into an error signal for the
        // subscriber.
        return ApiUtil.api().fetchWXPayConfig(token, orderSn, orderMoney).map(new Function<String, WXPayConfigResponse>() {
            @Override
            public WXPayConfigResponse apply(@NonNull String body) throws Exception {
                return new Gson().fromJson(body, WXPayConfigResponse.class);
            }
        });
    }


    public static Single<HourOccupyResponse> fetchHourOccupyData(long selectedDate, String hairdresserId) {
        // Takes a date as a long and returns hour occupancy. fetchDateOccupyData takes an int hour
        // instead, and confirmDateHour later sends both an hour and a time together with the order
        // id.
        return ApiUtil.api().fetchHourOccupyData(selectedDate, hairdresserId).compose(ApiUtil.convert(HourOccupyResponse.class));
    }

    public static Single<DateOccupyResponse> fetchDateOccupyData(int hour, String hairdresserId) {
        return ApiUtil.api().fetchDateOccupyData(hour, hairdresserId).compose(ApiUtil.convert(DateOccupyResponse.class));
    }

    public static Single<BaseResponse> confirmDateHour(int selectedHour, long selectedTime, String token, String orderId) {
        // The int hour and the long time go first and the token third; the order of arguments
        // differs from most calls, which start with the token.
        return ApiUtil.api().confirmDateHour(selectedHour, selectedTime, token, orderId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<OrderDetailResponse> fetchOrderPageData(String token, String orderId) {
        return ApiUtil.api().fetchOrderPageData(token, orderId).compose(ApiUtil.convert(OrderDetailResponse.class));
    }

    public static Single<OrderRefundPageResponse> fetchRefundPageData() {
        // Takes no token and no order id, so every caller sends the identical request.
        return ApiUtil.api().fetchRefundPageData().compose(ApiUtil.convert(OrderRefundPageResponse.class));
    }

    public static Single<BaseResponse> confirmRefund(String token, String orderId, String reason1, String reason2) {
        // The two reasons are separate Strings forwarded unchanged; null or empty values are not
        // filtered here.
        return ApiUtil.api().confirmRefund(token, orderId, reason1, reason2).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> commitOrder(String token, List<String> priceIDList, String projectId, String hairdresserId) {
        // The price ids are serialized to one JSON array string before sending, so two ids "p1"
        // and "p2" go out as ["p1","p2"]. fetchTotalMoneyToPay instead expects the caller to pass
        // such a string already built.
        String priceIDListStr = new Gson().toJson(priceIDList);
        return ApiUtil.api().commitOrder(token, priceIDListStr, projectId, hairdresserId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<MinePageResponse> fetchMinePageData(String token) {
        return ApiUtil.api().fetchMinePageData(token).compose(ApiUtil.convert(MinePageResponse.class));
    }

    public static Single<AvatarUploadResponse> uploadAvatar(String token, String filePath) {
        // Follows the multipart style of confirmComment: the token is wrapped with ApiUtil.text,
        // and the single file part is built with member_image as its first argument from the path
        // in filePath.
        RequestBody tokenBody = ApiUtil.text(token);
        MultipartBody.Part fileBody = ApiUtil.filePart("member_image", "filePath", filePath);
        return ApiUtil.api().uploadAvatar(tokenBody, fileBody).compose(ApiUtil.convert(AvatarUploadResponse.class));
    }

    public static Single<BaseResponse> editNickName(String token, String nickName) {
        return ApiUtil.api().editNickName(token, nickName).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> editSex(String token, int sex) {
        // sex is sent as an int here, while fetchProjectList takes sex as a String.
        return ApiUtil.api().editSex(token, sex).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> logout(String token) {
        return ApiUtil.api().logout(token).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<SearchHotWordsResponse> fetchHotSearchWords() {
        return ApiUtil.api().fetchHotSearchWords().compose(ApiUtil.convert(SearchHotWordsResponse.class));
    }

    public static Single<SearchHintResponse> fetchSearchHint(String sKey) {
        // fetchSearchHint and fetchSearchResult take the same single sKey argument and differ only
        // in the endpoint and the response class.
        return ApiUtil.api().fetchSearchHint(sKey).compose(ApiUtil.convert(SearchHintResponse.class));
    }


    public static Single<SearchResultResponse> fetchSearchResult(String sKey) {
        return ApiUtil.api().fetchSearchResult(sKey).compose(ApiUtil.convert(SearchResultResponse.class));
    }

    public static Single<BaseResponse> updateLocation(String token, String lng, String lat) {
        // Coordinates are Strings here, unlike the Double coordinates of the list and coupon
        // calls, so the caller controls their text format.
        return ApiUtil.api().updateLocation(token, lng, lat).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<ChickenSoupResponse> fetchChickenSoupPageData(String orderId) {
        return ApiUtil.api().fetchChickenSoupPageData(orderId).compose(ApiUtil.convert(ChickenSoupResponse.class));
    }

    public static Single<CategoryListResponse> fetchCategoryData() {
        return ApiUtil.api().fetchCategoryData().compose(ApiUtil.convert(CategoryListResponse.class));
    }

    public static Single<CouponListResponse> fetchCouponListPageData(String token, Double lng, Double lat, String categoryId) {
        // Besides location, categoryId is the only filter. CouponListResponse is also the result
        // class of the my-coupon list and both order coupon lists.
        return ApiUtil.api().fetchCouponListPageData(token, lng, lat, categoryId).compose(ApiUtil.convert(CouponListResponse.class));
    }

    public static Single<StoreListAvaibleResponse> fetchCouponAvailableStoreListPageData(String couponId, Double lng, Double lat) {
        return ApiUtil.api().fetchCouponAvailableStoreListPageData(couponId, lng, lat).compose(ApiUtil.convert(StoreListAvaibleResponse.class));
    }

    public static Single<GrabCouponResponse> confirmGrabCoupon(String couponId, String memberToken, String orderId) {
        // The token, named memberToken, comes second after couponId; confirmGrabCommonCoupon uses
        // the same argument order and the same response class.
        return ApiUtil.api().confirmGrabCoupon(couponId, memberToken, orderId).compose(ApiUtil.convert(GrabCouponResponse.class));
    }

    public static Single<CouponListResponse> fetchMyCouponListPageData(String token, Double lng, Double lat) {
        return ApiUtil.api().fetchMyCouponListPageData(token, lng, lat).compose(ApiUtil.convert(CouponListResponse.class));
    }

    public static Single<CouponListResponse> fetchOrderStoreCouponListPageData(String token, String storeId) {
        return ApiUtil.api().fetchOrderStoreCouponListPageData(token, storeId).compose(ApiUtil.convert(CouponListResponse.class));
    }

    public static Single<CheckInResponse> confirmCheckin(String token) {
        return ApiUtil.api().confirmCheckin(token).compose(ApiUtil.convert(CheckInResponse.class));
    }

    public static Single<ScoreListResponse> fetchScoreListPageData(String token) {
        return ApiUtil.api().fetchScoreListPageData(token).compose(ApiUtil.convert(ScoreListResponse.class));
    }

    public static Single<NewsResponse> fetchNewsListPageData(String newsStatus) {
        return ApiUtil.api().fetchNewsListPageData(newsStatus).compose(ApiUtil.convert(NewsResponse.class));
    }

    public static Single<BaseResponse> confirmUseStoreCoupon(String token, List<String> couponIDList) {
        // Serializes the coupon ids to a JSON array string in the same way commitOrder does.
        // confirmUseCommonCoupon instead forwards a single id String unchanged.
        String couponIDArrayStr = new Gson().toJson(couponIDList);
        return ApiUtil.api().confirmUseStoreCoupon(token, couponIDArrayStr).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> confirmUseCommonCoupon(String token, String couponUserID) {
        return ApiUtil.api().confirmUseCommonCoupon(token, couponUserID).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<CouponListResponse> fetchOrderCommonCouponListPageData(String token, String storeId) {
        return ApiUtil.api().fetchOrderCommonCouponListPageData(token, storeId).compose(ApiUtil.convert(CouponListResponse.class));
    }

    public static Single<ScreenAdResponse> fetchScreenAd() {
        return ApiUtil.api().fetchScreenAd().compose(ApiUtil.convert(ScreenAdResponse.class));
    }

    public static Single<LiveListResponse> fetchLiveRoomList() {
        return ApiUtil.api().fetchLiveRoomList().compose(ApiUtil.convert(LiveListResponse.class));
    }

    public static Single<BaseResponse> enterLiveRoom(String token, String roomId) {
        // enterLiveRoom and quitLiveRoom take the same token and roomId. Nothing here pairs the
        // two calls, so a caller that enters a room must issue the quit itself.
        return ApiUtil.api().enterLiveRoom(token, roomId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> quitLiveRoom(String token, String roomId) {
        return ApiUtil.api().quitLiveRoom(token, roomId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<DuibaResponse> fetchDuiBaUrl(String token) {
        return ApiUtil.api().fetchDuiBaUrl(token).compose(ApiUtil.convert(DuibaResponse.class));
    }

    public static Single<String> fetchAliPayConfig(String token, String orderSn, String orderMoney) {
        // Returns the raw body String with no conversion, so any parsing is left to the caller;
        // fetchVipCardRechargeAliPayConfig behaves the same way.
        return ApiUtil.api().fetchAliPayConfig(token, orderSn, orderMoney);
    }

    public static Single<GrabCouponResponse> confirmGrabCommonCoupon(String couponId, String memberToken, String orderId) {
        return ApiUtil.api().confirmGrabCommonCoupon(couponId, memberToken, orderId).compose(ApiUtil.convert(GrabCouponResponse.class));
    }

    public static Single<CircleResponse> fetchFeedList(String token, String lastArticle, int articleCount) {
        // lastArticle and articleCount are forwarded unchanged; fetchMyFeedList,
        // fetchMemberFeedList and fetchTopicFeedList take the same pair and also leave paging to
        // the caller.
        return ApiUtil.api().fetchFeedList(token, lastArticle, articleCount).compose(ApiUtil.convert(CircleResponse.class));
    }

    public static Single<FeedDetailResponse> fetchFeedDetail(String token, String articleId) {
        return ApiUtil.api().fetchFeedDetail(token, articleId).compose(ApiUtil.convert(FeedDetailResponse.class));
    }

    public static Single<CircleResponse> fetchMyFeedList(String token, String lastArticle, int articleCount) {
        return ApiUtil.api().fetchMyFeedList(token, lastArticle, articleCount).compose(ApiUtil.convert(CircleResponse.class));
    }

    /**
     * topicNames is marked non-null and is sent as a JSON array text part, so an empty list sends
     * [].
     */
    public static Single<BaseResponse> submitFeed(String token, String content, @NonNull List<String> topicNames, List<String> imgList) {
        // As in confirmComment, every part is built when the method is called rather than on
        // subscription.
        RequestBody tokenPart = ApiUtil.text(token);
        RequestBody contentPart = ApiUtil.text(content);
        RequestBody topicNamesPart = ApiUtil.text(new Gson().toJson(topicNames));
        // Mirrors the image handling of confirmComment with the prefix article_img: three paths
        // give article_img0 to article_img2 with img0 to img2, and a null imgList sends null.
        List<MultipartBody.Part> images = null;
        if (imgList != null) {
            images = new ArrayList<>(3);
            for (int i = 0; i < imgList.size(); i++) {
                images.add(ApiUtil.filePart("article_img" + i, "img" + i, imgList.get(i)));
            }
        }
        return ApiUtil.api().submitFeed(
                tokenPart,
                contentPart,
                topicNamesPart, images).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> likeOrNotFeed(String token, String articleId, int likeOrNot) {
        // One endpoint serves both directions; the int likeOrNot is forwarded unchanged and is the
        // only thing that varies.
        return ApiUtil.api().likeOrNotFeed(token, articleId, likeOrNot).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> commentFeed(String token, String articleId, String content) {
        // commentFeed, replyFeedComment and replyFeedReply all call the one commentFeed endpoint.
        // They differ only in the constant 1, 2 or 3 and in which id fills the third argument: an
        // article id, a comment id or a reply id.
        return ApiUtil.api().commentFeed(token, 1, articleId, content).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> replyFeedComment(String token, String commentId, String content) {
        // Same endpoint as commentFeed with the constant 2; the third argument now carries
        // commentId.
        return ApiUtil.api().commentFeed(token, 2, commentId, content).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> replyFeedReply(String token, String replyId, String content) {
        // Same endpoint with the constant 3; the third argument carries replyId.
        return ApiUtil.api().commentFeed(token, 3, replyId, content).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> deleteFeed(String token, String articleId) {
        return ApiUtil.api().deleteFeed(token, articleId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<MemberFeedListResponse> fetchMemberFeedList(String token, String memberId, String lastArticle, int articleCount) {
        return ApiUtil.api().fetchMemberFeedList(token, memberId, lastArticle, articleCount).compose(ApiUtil.convert(MemberFeedListResponse.class));
    }

    public static Single<BaseResponse> deleteFeedComment(String token, String commentId) {
        // deleteFeedComment and deleteFeedCommentReply share one endpoint: they send 1 with a
        // comment id or 2 with a reply id.
        return ApiUtil.api().deleteFeedComment(token, 1, commentId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> deleteFeedCommentReply(String token, String replyId) {
        return ApiUtil.api().deleteFeedComment(token, 2, replyId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> fetchNewMemberState(String token) {
        // The result is only a BaseResponse, so any state the server returns must be read from
        // that base class.
        return ApiUtil.api().fetchNewMemberState(token).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> grabRedPackage(String token) {
        return ApiUtil.api().grabRedPackage(token).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> hairdresserAuth(String code, String hairdresserId) {
        // Takes no token; only the code and the hairdresser id are sent.
        return ApiUtil.api().hairdresserAuth(code, hairdresserId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<NewsCategoryResponse> fetchNewsCategories() {
        return ApiUtil.api().fetchNewsCategories().compose(ApiUtil.convert(NewsCategoryResponse.class));
    }

    public static Single<ShareInfoResponse> fetchCouponCenterShareInfo() {
        return ApiUtil.api().fetchCouponCenterShareInfo().compose(ApiUtil.convert(ShareInfoResponse.class));
    }

    public static Single<FeedMessageResponse> fetchFeedMessageList(String token) {
        return ApiUtil.api().fetchFeedMessageList(token).compose(ApiUtil.convert(FeedMessageResponse.class));
    }

    public static Single<MyRelativeFeedResponse> fetchMyRelativeFeedList(String token) {
        return ApiUtil.api().fetchMyRelativeFeedList(token).compose(ApiUtil.convert(MyRelativeFeedResponse.class));
    }

    public static Single<GlobalRemindResponse> fetchGlobalRemind(String token) {
        return ApiUtil.api().fetchGlobalRemind(token).compose(ApiUtil.convert(GlobalRemindResponse.class));
    }

    public static Single<MessageHomeResponse> fetchMessageHome(String token) {
        return ApiUtil.api().fetchMessageHome(token).compose(ApiUtil.convert(MessageHomeResponse.class));
    }

    public static Single<JSONObject> fetchSystemMessage(String token){
        // Uses the no-argument ApiUtil.convert, so the result is a JSONObject rather than a model
        // class, and callers read its fields by key.
        return ApiUtil.api().fetchSystemMessage(token).compose(ApiUtil.convert());
    }

    public static Single<NewsMessageResponse> fetchNewsMessage(String token){
        return ApiUtil.api().fetchNewsMessage(token).compose(ApiUtil.convert(NewsMessageResponse.class));
    }

    public static Single<ActivityMessageResponse> fetchActivityMessage(String token){
        return ApiUtil.api().fetchActivityMessage(token).compose(ApiUtil.convert(ActivityMessageResponse.class));
    }

    public static Single<BaseResponse> readMessage(String token, String pushHistoryId){
        // readMessage and deleteMessage take the same pushHistoryId and differ only in the
        // endpoint.
        return ApiUtil.api().readMessage(token,pushHistoryId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<BaseResponse> deleteMessage(String token, String pushHistoryId){
        return ApiUtil.api().deleteMessage(token,pushHistoryId).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<TotalMoneyToPayResponse> fetchTotalMoneyToPay(String token,String priceIDList,String hairdresserId){
        // priceIDList is already a String here, so the caller must supply the JSON array text that
        // commitOrder builds from a List; a bare id would be sent unchanged.
        return ApiUtil.api().fetchTotalMoneyToPay(token,priceIDList,hairdresserId).compose(ApiUtil.convert(TotalMoneyToPayResponse.class));
    }

    public static Single<VipCardPaymentPageResponse> fetchVipCardPayment(String token,String orderId){
        return ApiUtil.api().fetchVipCardPayment(token,orderId).compose(ApiUtil.convert(VipCardPaymentPageResponse.class));
    }

    public static Single<BaseResponse> payWithVipCard(String token,String orderSn){
        // Identifies the order by orderSn, while fetchVipCardPayment takes orderId; this class
        // does not map one to the other.
        return ApiUtil.api().payWithVipCard(token,orderSn).compose(ApiUtil.convert(BaseResponse.class));
    }

    public static Single<MyVipCardResponse> fetchMyVipCard(String token){
        return ApiUtil.api().fetchMyVipCard(token).compose(ApiUtil.convert(MyVipCardResponse.class));
    }

    public static Single<MyVipCardDetailResponse> fetchMyVipCardDetail(String token,String vipCardId){
        return ApiUtil.api().fetchMyVipCardDetail(token, vipCardId).compose(ApiUtil.convert(MyVipCardDetailResponse.class));
    }

    public static Single<MyVipCardBillFlowResponse> fetchMyVipCardBillFlow(@NonNull String token, String vipCardId){
        // The @NonNull here is the RxJava annotation; it documents the expectation but adds no
        // runtime check in this method.
        return ApiUtil.api().fetchMyVipCardBillFlow(token, vipCardId).compose(ApiUtil.convert(MyVipCardBillFlowResponse.class));
    }

    public static Single<VipCardRechargePageResponse> fetchVipCardRecharge(@NonNull String token, String storeId, String hairdresserId){
        return ApiUtil.api().fetchVipCardRecharge(token,storeId,hairdresserId).compose(ApiUtil.convert(VipCardRechargePageResponse.class));
    }

    public static Single<VipCardRechargeResponse> rechargeVipCard(@NonNull String token, String vipCardTypeId, String storeId, String hairdresserId, int channel ){
        // channel is an int forwarded unchanged. storeId and hairdresserId appear in the same
        // order as in fetchVipCardRecharge.
        return ApiUtil.api().rechargeVipCard(token,vipCardTypeId,storeId,hairdresserId,channel).compose(ApiUtil.convert(VipCardRechargeResponse.class));
    }

    public static Single<WXPayConfigResponse> fetchVipCardRechargeWeixinPayConfig(String token,String vipCardRechargeOrderSn,String vipCardRechargeOrderMoney){
        // Takes the same raw-String-then-Gson path as fetchWXPayConfig into the same
        // WXPayConfigResponse class, so both WeChat pay flows share one config model.
        return ApiUtil.api().fetchVipCardRechargeWeixinPayConfig(token,vipCardRechargeOrderSn, vipCardRechargeOrderMoney).map(new Function<String, WXPayConfigResponse>() {
            @Override
            public WXPayConfigResponse apply(@NonNull String body) throws Exception {
                return new Gson().fromJson(body, WXPayConfigResponse.class);
            }
        });
    }

    public static Single<String> fetchVipCardRechargeAliPayConfig(String token,String vipCardRechargeOrderSn,String vipCardRechargeOrderMoney){
        // Like fetchAliPayConfig, this returns the unconverted body String.
        return ApiUtil.api().fetchVipCardRechargeAlipayConfig(token,vipCardRechargeOrderSn, vipCardRechargeOrderMoney);
    }

    public static Single<OfflineOrderConfirmPageResponse> fetchOfflineOrderConfirmPage(String token,String orderKey){
        // orderKey is forwarded unchanged to the interface method fetchOfflineOrderConfirm, and
        // the result is converted into OfflineOrderConfirmPageResponse.
        return ApiUtil.api().fetchOfflineOrderConfirm(token,orderKey).compose(ApiUtil.convert(OfflineOrderConfirmPageResponse.class));
    }

    // 话题圈

    public static Single<FeedTopicHeaderResponse> fetchFeedTopicHeader(){
        // fetchFeedTopicHeader and fetchTopicList need no token, while fetchTopicFeedList sends
        // one.
        return ApiUtil.api().fetchFeedTopicHeader().compose(ApiUtil.convert(FeedTopicHeaderResponse.class));
    }

    public static Single<TopicListResponse> fetchTopicList(){
        return ApiUtil.api().fetchTopicList().compose(ApiUtil.convert(TopicListResponse.class));
    }

    public static Single<TopicFeedListResponse> fetchTopicFeedList(String token,String topicName,String topicId,String lastArticleId,int articleCount){
        // Sends both a topic name and a topic id, and requires neither to be non-null.
        return ApiUtil.api().fetchTopicFeedList(token,topicName,topicId,lastArticleId,articleCount).compose(ApiUtil.convert(TopicFeedListResponse.class));
    }

    /**
     * money and hairdresserId are sent exactly as given, as priceIDList is in fetchTotalMoneyToPay.
     */
    public static Single<OfflineNonVipOrderResponse> genOfflineNonVipOrder(String token,String money,String hairdresserId){
        return ApiUtil.api().genOfflineNonVipOrder(token, money, hairdresserId).compose(ApiUtil.convert(OfflineNonVipOrderResponse.class));
    }

    // 直播

    public static Single<LiveViewerCountResponse> fetchLiveViewerCount(String hairdresserId){
        // The endpoint path is passed as the first argument instead of being fixed on the
        // interface, so the interface method requests whatever path string it receives.
        return ApiUtil.api().fetchLiveViewerCount("/index.php/NewApi/Hairdresser/hairdresserLiveSeeCnt", hairdresserId).compose(ApiUtil.convert(LiveViewerCountResponse.class));
    }

    // 检查版本更新

    public static Single<String> checkUpdate(){
        // Also passes its path as an argument, and returns the body as a raw String, leaving the
        // version data for the caller to parse.
        return ApiUtil.api().checkUpdate("/apk/version.json");
    }

    // 下载文件，可监听进度

    public static Single<InputStream> download(String url) {
        // A null listener means no ProgressInterceptor is added, so the download runs without
        // progress callbacks.
        return download(url, null);
    }

    public static Single<InputStream> download(String url, ProgressListener listener) {
        // Single.create defers all work until subscription, and each subscription builds its own
        // client and issues a new request.
        return Single.create(new SingleOnSubscribe<InputStream>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<InputStream> emitter) {
                OkHttpClient.Builder builder = ApiUtil.createBuilder();
                if (listener != null) {
                    builder.addInterceptor(new ProgressInterceptor(listener));
                }
                OkHttpClient client = builder.build();
                // url must be an absolute address, because this request does not go through
                // ApiUtil.api(). A malformed url makes OkHttp throw IllegalArgumentException,
                // which Single.create passes to the subscriber as an error.
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
                // execute is synchronous and blocks the subscribing thread, so subscribe on a
                // background scheduler; on Android a call on the main thread fails with
                // NetworkOnMainThreadException.
                try {
                    // Only a successful response is emitted as success. An unsuccessful status
                    // code or an IOException from the call becomes an error here.
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        // The body is closed before the error is signalled so the connection is
                        // released; for example, a 404 becomes IOException("HTTP 404").
                        response.body().close();
                        emitter.onError(new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The stream is handed over open, so the subscriber owns it and must close it;
                    // closing it also releases the response.
                    InputStream inputStream = response.body().byteStream();
                    emitter.onSuccess(inputStream);
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        });
    }

}
