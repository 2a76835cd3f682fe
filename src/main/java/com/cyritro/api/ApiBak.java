/*
 * Static HTTP client for the salon app's backend. Each endpoint method builds its URL from
 * getPreffix(), or from getHost() in two cases, and fills a form parameter map through
 * ParamsBuilder. It then passes the URL, the map and the expected response class to Request and
 * returns the promise Request hands back. The only shared state is the static devMode flag, which
 * init() sets and which chooses one of two hosts. URLs are rebuilt on every call, so init must run
 * before the first request that has to reach the dev host. String lists are sent as Gson JSON
 * strings, and image paths are sent as UploadFile parts through multipart upload calls.
 */
package com.cyritro.api;

import com.google.gson.Gson;
import com.cyritro.api.interceptor.ProgressListener;
import com.cyritro.api.model.response.BaseResponse;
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
import com.cyritro.api.newmodel.response.MinePageResponse;
import com.cyritro.api.newmodel.response.NewsResponse;
import com.cyritro.api.newmodel.response.OrderConfirmPageResponse;
import com.cyritro.api.newmodel.response.OrderDetailResponse;
import com.cyritro.api.newmodel.response.OrderListResponse;
import com.cyritro.api.newmodel.response.OrderRedPackageResponse;
import com.cyritro.api.newmodel.response.OrderRefundPageResponse;
import com.cyritro.api.newmodel.response.PayPageResponse;
import com.cyritro.api.newmodel.response.ProjectDetailResponse;
import com.cyritro.api.newmodel.response.ProjectListResponse;
import com.cyritro.api.newmodel.response.ScoreListResponse;
import com.cyritro.api.newmodel.response.ScreenAdResponse;
import com.cyritro.api.newmodel.response.SearchHintResponse;
import com.cyritro.api.newmodel.response.SearchHotWordsResponse;
import com.cyritro.api.newmodel.response.SearchResultResponse;
import com.cyritro.api.newmodel.response.StoreCollectionResponse;
import com.cyritro.api.newmodel.response.StoreDetailResponse;
import com.cyritro.api.newmodel.response.StoreListAvaibleResponse;
import com.cyritro.api.newmodel.response.StoreListResponse;
import com.cyritro.api.newmodel.response.WXPayConfigResponse;
import com.cyritro.util.promise.Promise;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has only static members and no instance state, so it works as a namespace; nothing in it needs
 * an object.
 */
public class ApiBak {
    /**
     * Both hosts in getHost are built from this one domain with a different subdomain and the
     * https scheme, so changing it moves every endpoint, including checkUpdate and the
     * viewer-count call, at once.
     */
    public static final String DOMAIN = "salon.example";
    /**
     * Joined to the host for almost every endpoint. fetchLiveViewerCount and checkUpdate skip it
     * and add their own paths to getHost(). It is not final, but nothing in this class reassigns
     * it.
     */
    private static String API_URL = "/index.php/NewApi/ApiV2";
    /**
     * Starts false, so until init(true) runs, getHost takes its first branch for every request.
     * The field is neither volatile nor guarded by a lock, and it is read afresh each time a URL
     * is built.
     */
    private static boolean devMode = false;

    /**
     * Only records the flag. Because no URL is cached, any request built after this call targets
     * the newly selected host, and promises already created keep whatever URL they were given.
     */
    public static void init(boolean dev_mode) {
        devMode = dev_mode;
    }

    /**
     * Builds the host string on every call, so a change to devMode takes effect on the next
     * request. The result has no trailing slash, which is why every appended path starts with a
     * slash.
     */
    public static String getHost() {
        if (!devMode) {
            return "https://appios." + DOMAIN;
        } else {
            return "https://tapp." + DOMAIN;
        }
    }

    /**
     * Joins host and API_URL directly, relying on API_URL's leading slash. Endpoint methods then
     * append a path such as /home, so the full URL is host + API_URL + /home.
     */
    public static String getPreffix() {
        return getHost() + API_URL;
    }

    /**
     * Sends no token, only the order id, under the snake_case key order_id. The response describes
     * the comment form that confirmComment later submits.
     */
    public static HttpPromise<CommentResponse> fetchCommentPageData(String orderId) {
        String url = getPreffix() + "/comment";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("order_id", orderId)
                .build();

        // The class literal tells Request what type to produce from the response body, and it has
        // to match the HttpPromise type parameter in the signature.
        return Request.post(url, params, CommentResponse.class);
    }

    /**
     * Multipart submission. Scalar fields go as form parameters, the tag list as one JSON string,
     * and each image path as a separate file part. The keys here are camelCase (orderId,
     * storeStar, hairdresserStar), while most other endpoints in this class use snake_case keys.
     */
    public static HttpPromise<BaseResponse> confirmComment(String token, String orderId, int anonymous, int storeStar,
                                                           int hairdresserStar, List<String> tags,
                                                           String comment, List<String> images) {
        String url = getPreffix() + "/post_comment";
        // tags is turned into text with Gson before it is added, so the server gets a single value
        // such as ["clean","fast"] rather than repeated fields. Gson writes a null list as the
        // text null.
        ParamsBuilder builder = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("orderId", orderId)
                .add("anonymous", anonymous)
                .add("storeStar", storeStar)
                .add("hairdresserStar", hairdresserStar)
                .add("tags", new Gson().toJson(tags))
                .add("comment", comment);
        // The capacity of three is only an initial size. ArrayList grows as needed, so every image
        // in the list is added however many there are.
        List<UploadFile> files = new ArrayList<>(3);
        // A null or empty images list just produces an empty file list, so the comment is still
        // posted, with text fields only.
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // The first two UploadFile arguments get the image's index. With three paths the
                // parts are wx_img0/img0, wx_img1/img1 and wx_img2/img2, in list order, and each
                // carries its path as the third argument.
                files.add(new UploadFile("wx_img" + i, "img" + i, images.get(i)));
            }
        }

        // The map holds only the text fields. Files travel as a separate argument to upload, so
        // building the map after the loop does not mix the two.
        Map<String, String> params = builder.build();

        // Uses upload rather than post because the request has to carry file parts; the reply is
        // read as a plain BaseResponse.
        return Request.upload(url, params, files, BaseResponse.class);
    }

    /**
     * 获取首页数据
     *
     * @param token      用户token
     * @param longtitude 经度
     * @param latitude   纬度
     */
    public static HttpPromise<HomeResponse> fetchHomePageData(String token, Double longtitude, Double latitude) {
        // Location goes under the short keys jd and wd, the same pair that the store, hairdresser,
        // coupon and location-update calls use. The boxed Double parameters let callers pass no
        // value.
        String url = getPreffix() + "/home";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("jd", longtitude)
                .add("wd", latitude)
                .build();

        // Takes the token and coordinates in one request; the method adds nothing else, such as
        // region or paging.
        return Request.post(url, params, HomeResponse.class);
    }

    /**
     * 获取门店列表
     *
     * @param regionId   所在城市
     * @param popularity 是否按人气排序
     * @param recommend  是否按推荐排序
     * @param jd         经度
     * @param wd         纬度
     */
    public static HttpPromise<StoreListResponse> fetchStoreListPageData(int regionId, int popularity, int recommend, Double jd, Double wd) {
        // popularity and recommend are int flags passed through unchecked, so any value the caller
        // supplies reaches the server. The region goes under the camelCase key regionId.
        String url = getPreffix() + "/storeList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("regionId", regionId)
                .add("popularity", popularity)
                .add("recommend", recommend)
                .add("jd", jd)
                .add("wd", wd)
                .build();

        // Returns the whole list in one response; no page or offset parameter is sent.
        return Request.post(url, params, StoreListResponse.class);
    }

    /**
     * 获取门店详情
     *
     * @param storeId 门店id
     */
    public static HttpPromise<StoreDetailResponse> fetchStoreDetailPageData(String token, String storeId) {
        // Sends the token with store_id, whereas the store's comment list call just below sends
        // only store_id.
        String url = getPreffix() + "/storeDetail";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("store_id", storeId)
                .build();

        // Read as StoreDetailResponse; the comment list for the same store needs a separate call
        // to fetchStoreCommentListPageData.
        return Request.post(url, params, StoreDetailResponse.class);
    }

    /**
     * 获取门店评论列表
     *
     * @param storeId 门店id
     */
    public static HttpPromise<CommentListResponse> fetchStoreCommentListPageData(String storeId) {
        // Needs no token, so it can be called before login. It shares CommentListResponse with the
        // hairdresser comment list.
        String url = getPreffix() + "/storeCommentsList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("store_id", storeId)
                .build();

        return Request.post(url, params, CommentListResponse.class);
    }

    /**
     * 获取造型师列表
     *
     * @param regionId    所在城市
     * @param popularity  是否按人气排序
     * @param recommend   是否按推荐排序
     * @param categoryIds 已选标签id
     * @param jd          经度
     * @param wd          纬度
     */
    public static HttpPromise<HairdresserListResponse> fetchHairdresserListPageData(int regionId, int popularity, int recommend,
                                                                                    String categoryIds, int sort, Double jd, Double wd) {
        // categoryIds is passed as one ready-made String under category_id. Unlike the list
        // arguments elsewhere it is not JSON-encoded here, so its format is the caller's choice.
        // sort is an extra int beyond the documented parameters.
        String url = getPreffix() + "/hairdresserList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("regionId", regionId)
                .add("popularity", popularity)
                .add("recommend", recommend)
                .add("category_id", categoryIds)
                .add("sort", sort)
                .add("jd", jd)
                .add("wd", wd)
                .build();

        // Uses the same regionId, popularity, recommend, jd and wd keys as the store list, plus
        // category_id and sort.
        return Request.post(url, params, HairdresserListResponse.class);
    }

    /**
     * 造型师主页详情
     *
     * @param hairdresserId 造型师id
     */
    public static HttpPromise<HairdresserDetailResponse> fetchHairdresserDetailPageData(String token, String hairdresserId) {
        // Sends the token alongside hairdresser_id, following the same pattern as
        // fetchStoreDetailPageData.
        String url = getPreffix() + "/hairdresserDetail";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("hairdresser_id", hairdresserId)
                .build();

        return Request.post(url, params, HairdresserDetailResponse.class);
    }

    /**
     * 获取造型师评论列表
     *
     * @param hairdresserId 造型师id
     */
    public static HttpPromise<CommentListResponse> fetchHairdresserCommentList(String hairdresserId) {
        // Sends only hairdresser_id and reads the reply as the same CommentListResponse type as
        // the store comment list.
        String url = getPreffix() + "/hairdresserCommentsList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("hairdresser_id", hairdresserId)
                .build();

        return Request.post(url, params, CommentListResponse.class);
    }

    /**
     * 获取项目列表
     *
     * @param categoryId 项目标签
     * @param hairLength 标签
     * @param popularity 是否按人气排序
     */
    public static HttpPromise<ProjectListResponse> fetchProjectList(String categoryId, String hairLength, int popularity) {
        // Both filters are Strings that go under category_id and hairlength_id, so callers pass
        // ids already in text form. popularity is the same int sort flag the list endpoints use.
        String url = getPreffix() + "/projectList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("category_id", categoryId)
                .add("hairlength_id", hairLength)
                .add("popularity", popularity)
                .build();

        return Request.post(url, params, ProjectListResponse.class);
    }

    /**
     * 获取订单列表
     *
     * @param token      用户token
     * @param orderState 订单状态
     */
    public static HttpPromise<OrderListResponse> fetchOrderListPageData(String token, int orderState) {
        // The order state filter is sent under the key order_type_id.
        String url = getPreffix() + "/orderList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_type_id", orderState)
                .build();

        return Request.post(url, params, OrderListResponse.class);
    }

    /**
     * 手机号登录
     *
     * @param username 手机号
     * @param code     验证码
     */
    public static HttpPromise<LoginResponse> loginWithPhoneNumber(String username, String code, String rid, String device) {
        // phone_type is fixed at 1 for every login from this client, in this call and in
        // loginWithWeixin. rid and device are passed through untouched.
        String url = getPreffix() + "/memberLogin";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("phone", username)
                .add("verification_code", code)
                .add("rid", rid)
                .add("phone_type", 1)
                .add("device", device)
                .build();

        // The verification code sent here is the one that sendVerificationCode asked the server to
        // deliver for the same phone.
        return Request.post(url, params, LoginResponse.class);
    }

    /**
     * 绑定手机号
     *
     * @param phoneNumber 手机号
     * @param code        验证码
     * @param token       用户token
     */
    public static HttpPromise<LoginResponse> bindPhoneNumber(String phoneNumber, String code, String token) {
        // Read as LoginResponse, the same type as the two login calls, rather than BaseResponse.
        String url = getPreffix() + "/memberBindingPhone";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("phone", phoneNumber)
                .add("verification_code", code)
                .add("token", token)
                .build();

        return Request.post(url, params, LoginResponse.class);
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     */
    public static HttpPromise<BaseResponse> sendVerificationCode(String phoneNumber) {
        // Needs no token. The parameter named verification_code in loginWithPhoneNumber and
        // bindPhoneNumber carries the code that this request triggers.
        String url = getPreffix() + "/getSMSCode";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("phone", phoneNumber)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 微信登录
     *
     * @param wxCode 微信返回的用户code
     */
    public static HttpPromise<LoginResponse> loginWithWeixin(String wxCode, String rid, String device, String token) {
        // Besides the code, this also sends token, rid, device and the fixed phone_type of 1, so
        // the same request serves a fresh login and a logged-in user.
        String url = getPreffix() + "/memberWXLogin";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("code", wxCode)
                .add("rid", rid)
                .add("phone_type", 1)
                .add("device", device)
                .add("token", token)
                .build();

        return Request.post(url, params, LoginResponse.class);
    }

    /**
     * 添加or取消收藏造型师
     *
     * @param token      用户token
     * @param hairdresId 造型师ID
     * @param collect    收藏/取消
     */
    public static HttpPromise<BaseResponse> collectHairdresser(String token, String hairdresId, int collect) {
        // One endpoint handles both adding and removing a collected hairdresser, chosen by the int
        // sent under the generic key type.
        String url = getPreffix() + "/collectionHairdresser";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("hairdresser_id", hairdresId)
                .add("type", collect)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 添加or取消收藏门店
     *
     * @param token   用户token
     * @param storeId 门店ID
     * @param collect 收藏/取消
     */
    public static HttpPromise<BaseResponse> collectStore(String token, String storeId, int collect) {
        // Same add/remove pattern as collectHairdresser, keyed by store_id and type.
        String url = getPreffix() + "/collectionStore";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("store_id", storeId)
                .add("type", collect)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 我的收藏列表-造型师
     *
     * @param token 用户token
     */
    public static HttpPromise<HairdresserCollectionResponse> fetchHairdresserCollectionPageData(String token) {
        // Takes only the token; the server chooses which user's list to return.
        String url = getPreffix() + "/collectionHairdresserList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, HairdresserCollectionResponse.class);
    }

    /**
     * 我的收藏列表-门店
     *
     * @param token 用户token
     */
    public static HttpPromise<StoreCollectionResponse> fetchStoreCollectionPageData(String token) {
        // The store counterpart of the hairdresser collection list; the two requests differ only
        // in endpoint and response class.
        String url = getPreffix() + "/collectionStoreList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, StoreCollectionResponse.class);
    }

    /**
     * 项目详情
     *
     * @param projectId 项目id
     */
    public static HttpPromise<ProjectDetailResponse> fetchProjectDetailPageData(String projectId) {
        // Sends no token, only project_id.
        String url = getPreffix() + "/projectDetail";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("project_id", projectId)
                .build();

        return Request.post(url, params, ProjectDetailResponse.class);
    }

    /**
     * 消息列表
     *
     * @param token 用户token
     */
    public static HttpPromise<MessageCenterResponse> fetchMessagePageData(String token) {
        // The whole message list comes from the token alone.
        String url = getPreffix() + "/messageList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, MessageCenterResponse.class);
    }

    /**
     * 订单确认页
     *
     * @param token 用户token
     */
    public static HttpPromise<OrderConfirmPageResponse> fetchOrderConfirmPageData(String token) {
        // Sends only the token, with no order id. confirmOrder then submits the completed form and
        // names the order explicitly under order_id.
        String url = getPreffix() + "/orderSubmitGet";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, OrderConfirmPageResponse.class);
    }

    /**
     * 完善订单信息
     *
     * @param token 用户token
     */
    public static HttpPromise<BaseResponse> confirmOrder(String token, String orderId, String contactName,
                                                         int sex, String phoneNumber, String remarks) {
        // sex is an int, the same type that editSex sends. contactName goes under name and
        // phoneNumber under phone.
        String url = getPreffix() + "/orderSubmit";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_id", orderId)
                .add("name", contactName)
                .add("sex", sex)
                .add("phone", phoneNumber)
                .add("remarks", remarks)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 支付确认页
     *
     * @param token   用户token
     * @param orderId order id
     */
    public static HttpPromise<PayPageResponse> fetchPayPageData(String token, String orderId) {
        // Sends the token and order_id; the promise resolves to the page model used before
        // choosing a payment method.
        String url = getPreffix() + "/payPageInfo";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_id", orderId)
                .build();

        return Request.post(url, params, PayPageResponse.class);
    }

    /**
     * 微信支付
     *
     * @param token   用户token
     * @param orderId order sn
     * @param price   需要支付的金额
     */
    public static Promise<WXPayConfigResponse> fetchWXPayConfig(String token, String orderId, String price) {
        // Goes through callWithPost and returns a plain Promise, where most calls return an
        // HttpPromise from post. orderId is sent as order_sn and price as money, a String, so the
        // caller controls its exact text, e.g. "58.00".
        String url = getPreffix() + "/getWXPayConfig";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_sn", orderId)
                .add("money", price)
                .build();

        // Typed by WXPayConfigResponse; the Alipay variant below uses the same call with
        // String.class instead.
        return Request.callWithPost(url, params, WXPayConfigResponse.class);
    }

    /**
     * 选择日期页面数据
     *
     * @param date     选择的日期
     * @param id       造型师id
     */
    public static HttpPromise<HourOccupyResponse> fetchHourOccupyData(long date, String id) {
        // Mirror of fetchDateOccupyData: this one fixes a date and asks for hour occupancy, the
        // other fixes an hour and asks for date occupancy. Neither sends a token.
        String url = getPreffix() + "/hairdresserOccupyingHour";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("date", date)
                .add("hairdresser_id", id)
                .build();

        // date is sent as whatever text ParamsBuilder makes of the long, the same treatment it
        // gets in confirmDateHour.
        return Request.post(url, params, HourOccupyResponse.class);
    }

    /**
     * 选择时间页面数据
     *
     * @param hour           选择的时间
     * @param hairDresserId 造型师id
     */
    public static HttpPromise<DateOccupyResponse> fetchDateOccupyData(int hour, String hairDresserId) {
        // hour goes in as an int under the key hour, matching the hour that confirmDateHour later
        // submits.
        String url = getPreffix() + "/hairdresserOccupyingDate";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("hour", hour)
                .add("hairdresser_id", hairDresserId)
                .build();

        return Request.post(url, params, DateOccupyResponse.class);
    }

    /**
     * 完善用户选择的日期和时间
     *
     * @param hour    选择的时间
     * @param date    选择的日期
     * @param token   用户token
     * @param orderId 订单id
     */
    public static HttpPromise<BaseResponse> confirmDateHour(int hour, long date, String token, String orderId) {
        // Parameter order is hour, date, token, orderId, but the map keys do not depend on that
        // order. Swapping hour and date at a call site still compiles only where the values happen
        // to fit both int and long, so check the order when editing callers.
        String url = getPreffix() + "/orderDateAndHour";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("hour", hour)
                .add("date", date)
                .add("token", token)
                .add("order_id", orderId)
                .build();

        // Combines the two selections from the occupancy pages into one request tied to order_id.
        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 订单详情
     *
     * @param token   用户token
     * @param orderId order id
     */
    public static HttpPromise<OrderDetailResponse> fetchOrderPageData(String token, String orderId) {
        String url = getPreffix() + "/orderDetail";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_id", orderId)
                .build();

        return Request.post(url, params, OrderDetailResponse.class);
    }

    /**
     * 获取退单理由
     */
    public static HttpPromise<OrderRefundPageResponse> fetchRefundPageData() {
        // Passes null rather than an empty map because there are no parameters. Request.post
        // decides how to handle that, and the other parameterless calls here pass null the same
        // way.
        String url = getPreffix() + "/getRefundReasons";
        return Request.post(url, null, OrderRefundPageResponse.class);
    }

    /**
     * 提交退单理由
     */
    public static HttpPromise<BaseResponse> confirmRefund(String token, String orderId, String reason1, String reason2) {
        // The two reasons are free Strings sent as reason1 and reason2, with no check on whether
        // either is filled.
        String url = getPreffix() + "/postRefundReasons";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_id", orderId)
                .add("reason1", reason1)
                .add("reason2", reason2)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 提交用户选择信息
     *
     * @param token         用户token
     * @param priceIdList   价格列表
     * @param hairdresserId 造型师id
     * @param projectId     项目id
     */
    public static HttpPromise<BaseResponse> commitOrder(String token, List<String> priceIdList,
                                                        String projectId, String hairdresserId) {
        // The argument order is projectId, then hairdresserId; the map keys, not the position,
        // decide what the server receives.
        String url = getPreffix() + "/orderHairdresser";

        // The selected price ids become one JSON array string; for two prices the value sent under
        // price_id looks like ["3","7"].
        String priceId = new Gson().toJson(priceIdList);

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("price_id", priceId)
                .add("project_id", projectId)
                .add("hairdresser_id", hairdresserId)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取我的页面数据
     *
     * @param token 用户token
     */
    public static HttpPromise<MinePageResponse> fetchMinePageData(String token) {
        // Sends only the token to fetch the member centre page.
        String url = getPreffix() + "/memberCenter";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, MinePageResponse.class);
    }

    /**
     * 上传头像
     *
     * @param token    用户token
     * @param filePath 文件路径
     */
    public static HttpPromise<AvatarUploadResponse> uploadAvatar(String token, String filePath) {
        // Single-file upload: the token is the only text field.
        String url = getPreffix() + "/uploadAvatar";

        ParamsBuilder builder = ParamsBuilder.newBuilder()
                .add("token", token);

        // Only one file, so the single-file overload of Request.upload is used below rather than
        // the list form that confirmComment and commitFeed use.
        UploadFile file = new UploadFile("member_image", "filePath", filePath);

        Map<String, String> params = builder.build();

        // The reply is read as AvatarUploadResponse rather than BaseResponse, unlike the other
        // multipart calls.
        return Request.upload(url, params, file, AvatarUploadResponse.class);
    }

    /**
     * 修改昵称
     *
     * @param token   用户token
     * @param newName 要更改的昵称
     */
    public static HttpPromise<BaseResponse> editNickName(String token, String newName) {
        // The new nickname goes under the key name, the same key confirmOrder uses for the contact
        // name.
        String url = getPreffix() + "/changeNickName";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("name", newName)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 修改性别
     *
     * @param token 用户token
     * @param sex   要更改的性别
     */
    public static HttpPromise<BaseResponse> editSex(String token, int sex) {
        // Sends the same int sex value that confirmOrder sends for the contact.
        String url = getPreffix() + "/changeSex";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("sex", sex)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 登出
     *
     * @param token 用户token
     */
    public static HttpPromise<BaseResponse> logout(String token) {
        // Posts only the token to end the session.
        String url = getPreffix() + "/logout";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取热门搜索关键字
     */
    public static HttpPromise<SearchHotWordsResponse> fetchHotSearchWords() {
        // No parameters, so null is passed like the other parameterless calls.
        String url = getPreffix() + "/hotSearchTags";
        return Request.post(url, null, SearchHotWordsResponse.class);
    }

    /**
     * 获取关键字搜索提示
     *
     * @param query 要查询的关键字
     */
    public static HttpPromise<SearchHintResponse> fetchSearchHint(String query) {
        // Uses the same search_name key as fetchSearchResult; only the endpoint and response type
        // differ.
        String url = getPreffix() + "/searchPromptList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("search_name", query)
                .build();

        return Request.post(url, params, SearchHintResponse.class);
    }

    /**
     * 获取关键字搜索结果
     *
     * @param query 要查询的关键字
     */
    public static HttpPromise<SearchResultResponse> fetchSearchResult(String query) {
        // Sends the full query text under search_name, the same key the hint call uses.
        String url = getPreffix() + "/searchResultList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("search_name", query)
                .build();

        return Request.post(url, params, SearchResultResponse.class);
    }

    /**
     * 更新客户位置
     *
     * @param token     用户token
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static HttpPromise<BaseResponse> updateLocation(String token, String longitude, String latitude) {
        // Takes longitude and latitude as Strings, unlike the Double coordinates elsewhere, but
        // sends them under the same jd and wd keys.
        String url = getPreffix() + "/locationUpdate";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("jd", longitude)
                .add("wd", latitude)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 美发鸡汤页
     *
     * @param orderId 订单id
     */
    public static HttpPromise<ChickenSoupResponse> fetchChickenSoupPageData(String orderId) {
        // Keyed by the order id alone, with no token.
        String url = getPreffix() + "/chickenSoupPage";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("order_id", orderId)
                .build();

        return Request.post(url, params, ChickenSoupResponse.class);
    }

    /**
     * 获取项目标签
     */
    public static HttpPromise<CategoryListResponse> fetchCategoryData() {
        // No parameters; the response lists the project categories whose ids the project and
        // coupon filters send as category_id.
        String url = getPreffix() + "/projectCategories";

        return Request.post(url, null, CategoryListResponse.class);
    }

    /**
     * 获取商店优惠券列表
     *
     * @param token      登录token
     * @param longtitude 经度
     * @param latitude   纬度
     * @param categoryId 项目标签id
     */
    public static HttpPromise<CouponListResponse> fetchCouponListPageData(String token, Double longtitude,
                                                                          Double latitude, String categoryId) {
        // Combines the token, the jd and wd coordinates and an optional category_id filter in one
        // request.
        String url = getPreffix() + "/couponCenterList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("jd", longtitude)
                .add("wd", latitude)
                .add("category_id", categoryId)
                .build();

        return Request.post(url, params, CouponListResponse.class);
    }

    /**
     * 获取优惠券可用门店列表
     *
     * @param couponId  优惠券id
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static HttpPromise<StoreListAvaibleResponse> fetchCouponAvailableStoreListPageData(String couponId,
                                                                                              Double longitude, Double latitude) {
        // No token here; the coupon id and the caller's coordinates are enough for the store list.
        String url = getPreffix() + "/couponStoreList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("coupon_id", couponId)
                .add("jd", longitude)
                .add("wd", latitude)
                .build();

        return Request.post(url, params, StoreListAvaibleResponse.class);
    }

    /**
     * 领取优惠券
     *
     * @param couponId 优惠券id
     * @param token    登录token
     * @param orderId  订单id，非订单可不传或给null
     */
    public static HttpPromise<GrabCouponResponse> confirmGrabCoupon(String couponId, String token, String orderId) {
        // The order id goes under the key order, not order_id. The existing note allows null, and
        // whether a null value is dropped or sent is left to ParamsBuilder.
        String url = getPreffix() + "/receiveCoupon";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("coupon_id", couponId)
                .add("token", token)
                .add("order", orderId)
                .build();

        return Request.post(url, params, GrabCouponResponse.class);
    }

    /**
     * 获取我的优惠券列表
     *
     * @param token      登录token
     * @param longtitude 经度
     * @param latitude   纬度
     */
    public static HttpPromise<CouponListResponse> fetchMyCouponListPageData(String token, Double longtitude, Double latitude) {
        // Same token, jd and wd keys as the coupon centre call but without category_id; both are
        // read as CouponListResponse.
        String url = getPreffix() + "/myCouponList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("jd", longtitude)
                .add("wd", latitude)
                .build();

        return Request.post(url, params, CouponListResponse.class);
    }

    /**
     * 根据订单获取可用优惠券列表-店铺优惠券
     *
     * @param token   用户token
     * @param storeId 门店id
     */
    public static HttpPromise<CouponListResponse> fetchOrderStoreCouponListPageData(String token, String storeId) {
        // Sends store_id, not an order id, so it lists coupons usable at one store. The
        // common-coupon variant sends the same keys to a different endpoint.
        String url = getPreffix() + "/orderStoreCouponList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("store_id", storeId)
                .build();

        return Request.post(url, params, CouponListResponse.class);
    }

    /**
     * 确认签到
     *
     * @param token 用户token
     */
    public static HttpPromise<CheckInResponse> confirmCheckin(String token) {
        // Read as CheckInResponse so the caller gets data specific to the check-in, not just the
        // base status.
        String url = getPreffix() + "/signIn";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, CheckInResponse.class);
    }

    /**
     * 获取我的积分列表
     *
     * @param token 用户token
     */
    public static HttpPromise<ScoreListResponse> fetchScoreListPageData(String token) {
        // Takes only the token and returns the points history.
        String url = getPreffix() + "/creditsDetails";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, ScoreListResponse.class);
    }

    /**
     * 获取新闻列表
     */
    public static HttpPromise<NewsResponse> fetchNewsListPageData() {
        // No parameters, so null is passed in place of a map.
        String url = getPreffix() + "/newsList";
        return Request.post(url, null, NewsResponse.class);
    }

    /**
     * 根据订单选择使用店铺优惠券
     *
     * @param token   用户token
     * @param couponIdList  优惠券
     */
    public static HttpPromise<BaseResponse> confirmUseStoreCoupon(String token, List<String> couponIdList) {
        // Several store coupons can be applied at once, so the ids go as one JSON array string.
        // The common-coupon call below sends just one id. Neither call sends an order id.
        String url = getPreffix() + "/submitStoreCoupon";

        String couponListJson = new Gson().toJson(couponIdList);

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("coupon_user_ids", couponListJson)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 根据订单选择使用通用优惠券
     *
     * @param token   用户token
     */
    public static HttpPromise<BaseResponse> confirmUseCommonCoupon(String token, String couponUserId) {
        // Takes one coupon_user_id as a plain String, with no JSON encoding.
        String url = getPreffix() + "/submitCurrencyCoupon";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("coupon_user_id", couponUserId)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 根据订单获取可用优惠券列表-通用优惠券
     *
     * @param token   用户token
     * @param storeId 门店id
     */
    public static HttpPromise<CouponListResponse> fetchOrderCommonCouponListPageData(String token, String storeId) {
        // Same token and store_id keys as fetchOrderStoreCouponListPageData; only the endpoint
        // path differs.
        String url = getPreffix() + "/orderCurrencyCouponList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("store_id", storeId)
                .build();

        return Request.post(url, params, CouponListResponse.class);
    }

    /**
     * 获取开屏广告
     */
    public static HttpPromise<ScreenAdResponse> fetchScreenAd() {
        // No parameters are sent.
        String url = getPreffix() + "/AppOpenScreenAd";
        return Request.post(url, null, ScreenAdResponse.class);
    }


    /**
     * 获取直播间列表
     */
    public static HttpPromise<LiveListResponse> fetchLiveRoomList() {
        // No token, so the room list can be fetched before login.
        String url = getPreffix() + "/memberGetLiveList";
        return Request.post(url, null, LiveListResponse.class);
    }

    /**
     * 进入直播间
     *
     * @param token  用户token
     * @param roomId 房间id
     */
    public static HttpPromise<BaseResponse> enterLiveRoom(String token, String roomId) {
        // Counterpart of quitLiveRoom: both send token and room_id and differ only in endpoint.
        String url = getPreffix() + "/memberSeeLive";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("room_id", roomId)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }


    /**
     * 退出直播间
     *
     * @param token  用户token
     * @param roomId 房间id
     */
    public static HttpPromise<BaseResponse> quitLiveRoom(String token, String roomId) {
        // Sends the same token and room_id pair as enterLiveRoom.
        String url = getPreffix() + "/memberCloseSeeLive";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("room_id", roomId)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取兑吧兑换url
     *
     * @param token 用户token
     */
    public static HttpPromise<DuibaResponse> fetchDuiBaUrl(String token) {
        // Only the token is sent; the response type carries the URL that the caller opens.
        String url = getPreffix() + "/appNoLoginUrl";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, DuibaResponse.class);
    }

    /**
     * Description 支付宝支付接口
     *
     * @param token   用户token
     * @param orderId order sn
     * @param price   需要支付的金额
     */
    public static Promise<String> fetchAliPayConfig(String token, String orderId, String price) {
        // Built like fetchWXPayConfig with the same order_sn and money keys, but typed as String
        // rather than a response model.
        String url = getPreffix() + "/getAlipayConfig";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_sn", orderId)
                .add("money", price)
                .build();

        return Request.callWithPost(url, params, String.class);
    }

    /**
     * 领取通用优惠券
     *
     * @param couponId 优惠券id
     * @param token    登录token
     * @param orderId  订单id，非订单可不传或给null
     */
    public static HttpPromise<GrabCouponResponse> confirmGrabCommonCoupon(String couponId, String token, String orderId) {
        // Same keys as confirmGrabCoupon, including order for the optional order id; only the
        // endpoint differs.
        String url = getPreffix() + "/receiveCurrencyCoupon";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("coupon_id", couponId)
                .add("token", token)
                .add("order", orderId)
                .build();

        return Request.post(url, params, GrabCouponResponse.class);
    }

    /**
     * 获取圈子列表
     *
     * @param token 用户token
     */
    public static HttpPromise<CircleResponse> fetchFeedList(String token) {
        // Shares CircleResponse with fetchMyFeedList; the two differ only in endpoint.
        String url = getPreffix() + "/flowerGrowthList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, CircleResponse.class);
    }

    /**
     * 获取文章详情
     *
     * @param token 用户token
     * @param feedId 帖子id
     */
    public static HttpPromise<FeedDetailResponse> fetchFeedDetail(String token, String feedId) {
        // The feed id goes under article_id, the key the like and delete calls also use.
        String url = getPreffix() + "/flowerGrowthDetail";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("article_id", feedId)
                .build();

        return Request.post(url, params, FeedDetailResponse.class);
    }

    /**
     * 获取个人文章列表
     *
     * @param token 用户token
     */
    public static HttpPromise<CircleResponse> fetchMyFeedList(String token) {
        // Returns only the current user's posts, in the same CircleResponse shape as the general
        // feed.
        String url = getPreffix() + "/flowerGrowthMine";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, CircleResponse.class);
    }

    /**
     * 添加文章
     *
     * @param token 用户token
     */
    public static HttpPromise<BaseResponse> commitFeed(String token, String
            additionText, List<String> images) {
        // Multipart post built the same way as confirmComment: token and content as form fields
        // and each image as an indexed file part.
        String url = getPreffix() + "/postFlowerGrowth";

        ParamsBuilder builder = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("content", additionText);
        // The initial capacity is only a hint, and null or empty images gives a text-only post.
        List<UploadFile> files = new ArrayList<>(3);
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // Parts are named article_img0/img0, article_img1/img1 and so on, following the
                // list order.
                files.add(new UploadFile("article_img" + i, "img" + i, images.get(i)));
            }
        }

        Map<String, String> params = builder.build();

        return Request.upload(url, params, files, BaseResponse.class);
    }

    /**
     * 点赞or取消点赞
     *
     * @param token  用户token
     * @param feedId 要点赞的文章id
     * @param like   点赞/取消点赞
     */
    public static HttpPromise<BaseResponse> likeOrNotFeed(String token, String feedId, int like) {
        // Like and unlike share one endpoint; the int under the key type chooses which.
        String url = getPreffix() + "/likeFlowerGrowth";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("article_id", feedId)
                .add("type", like)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 评论文章
     *
     * @param token   用户token
     * @param feedId  要评论的文章id
     * @param comment 评论内容
     */
    public static HttpPromise<BaseResponse> commentFeed(String token, String feedId, String comment) {
        // commentFeed, replyFeedComment and replyFeedReply all post to this endpoint. comment_type
        // 1, 2 or 3 tells the server whether comment_id holds a feed id, a comment id or a reply
        // id.
        String url = getPreffix() + "/commentFlowerGrowth";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("comment_type", 1)
                .add("comment_id", feedId)
                .add("content", comment)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 回复文章评论
     *
     * @param token     用户token
     * @param commentId 要回复的评论id
     * @param reply     回复内容
     */
    public static HttpPromise<BaseResponse> replyFeedComment(String token, String commentId, String reply) {
        // comment_type 2 marks comment_id as the id of the comment being answered.
        String url = getPreffix() + "/commentFlowerGrowth";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("comment_type", 2)
                .add("comment_id", commentId)
                .add("content", reply)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 回复二级评论
     *
     * @param token   用户token
     * @param replyId 要回复的评论id
     * @param comment 回复内容
     */
    public static HttpPromise<BaseResponse> replyFeedReply(String token, String replyId, String comment) {
        // comment_type 3 marks comment_id as the id of a reply, for answers one level deeper.
        String url = getPreffix() + "/commentFlowerGrowth";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("comment_type", 3)
                .add("comment_id", replyId)
                .add("content", comment)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 删除文章
     *
     * @param token  用户token
     * @param feedId 文章id
     */
    public static HttpPromise<BaseResponse> deleteFeed(String token, String feedId) {
        // Uses the same article_id key as the detail and like calls.
        String url = getPreffix() + "/deleteFlowerGrowth";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("article_id", feedId)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取别人主页数据
     *
     * @param token    用户token
     * @param memberId 查询的客户id
     */
    public static HttpPromise<MemberFeedListResponse> fetchMemberFeedList(String token, String memberId) {
        // member_id picks whose posts to list, and the token identifies the viewer.
        String url = getPreffix() + "/theirFlowerGrowthList";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("member_id", memberId)
                .build();

        return Request.post(url, params, MemberFeedListResponse.class);
    }

    /**
     * 删除评论
     *
     * @param token     用户token
     * @param commentId 评论id
     */
    public static HttpPromise<BaseResponse> deleteFeedComment(String token, String commentId) {
        // Shares the delete endpoint with deleteFeedCommentReply; comment_type 1 means comment_id
        // is a top-level comment.
        String url = getPreffix() + "/deleteFlowerGrowthComment";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("comment_type", 1)
                .add("comment_id", commentId)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 删除评论回复
     *
     * @param token   用户token
     * @param replyId 评论id
     */
    public static HttpPromise<BaseResponse> deleteFeedCommentReply(String token, String replyId) {
        // comment_type 2 on the same delete endpoint means comment_id is a reply. The numbering
        // matches the first two types of the create calls.
        String url = getPreffix() + "/deleteFlowerGrowthComment";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("comment_type", 2)
                .add("comment_id", replyId)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 查询是否是新用户
     *
     * @param token 用户token
     */
    public static HttpPromise<BaseResponse> fetchNewMemberState(String token) {
        // Read only as BaseResponse, so the new-member answer has to come from the base response
        // fields.
        String url = getPreffix() + "/isNewMember";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 领取新用户红包
     *
     * @param token 用户token
     */
    public static HttpPromise<BaseResponse> grabRedPackage(String token) {
        // Sends only the token; any reward details come back in BaseResponse.
        String url = getPreffix() + "/getNewMemberRedPackage";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .build();

        return Request.post(url, params, BaseResponse.class);
    }

    /**
     * 获取订单红包
     *
     * @param token 用户token
     */
    public static HttpPromise<OrderRedPackageResponse> fetchOrderRedPackage(String token, String orderId) {
        // Pairs the token with order_id to fetch the share data for one order.
        String url = getPreffix() + "/getOrderShareInfo";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("token", token)
                .add("order_id", orderId)
                .build();

        return Request.post(url, params, OrderRedPackageResponse.class);
    }


    /**
     * 获取live当前观众数量
     *
     * @param hairdresserId 造型师id
     */
    public static HttpPromise<LiveViewerCountResponse> fetchLiveViewerCount(String hairdresserId) {
        // Skips API_URL and builds a different controller path from getHost. It is also the only
        // call here made through Request.get.
        String url = getHost() + "/index.php/NewApi/Hairdresser/hairdresserLiveSeeCnt";

        Map<String, String> params = ParamsBuilder.newBuilder()
                .add("hair_id", hairdresserId)
                .build();

        return Request.get(url, params, LiveViewerCountResponse.class);
    }

    /**
     * check update
     *
     * @return raw content of version.json
     */
    public static Promise<String> checkUpdate() {
        // Fetches a JSON file under the host root through requestRaw with GET and no parameters.
        // The text comes back unparsed for the caller to decode.
        String url = getHost() + "/apk/version.json";

        return Request.requestRaw(Request.Method.GET, url, null);
    }

    /**
     * download file
     *
     * @param url file url to download
     * @return inputStream of the file
     */
    public static Promise<InputStream> download(String url) {
        // The url is passed through with no host prefix, so the caller supplies the full address.
        return Request.download(url);
    }

    /**
     * download file
     *
     * @param url file url to download
     * @return inputStream of the file
     */
    public static Promise<InputStream> download(String url, ProgressListener listener) {
        // Same pass-through as the one-argument download, with the listener handed to
        // Request.download.
        return Request.download(url, listener);
    }
}
