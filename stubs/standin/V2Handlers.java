// Stand-in backend for the app's server: the v2 endpoints, ApiUtil.getBaseUrl() + the names in
// com.cyritro.api.util.RetrofitService (/index.php/NewApi/ApiV2/<name>), plus the two URLs Api3
// passes itself (/apk/version.json, /index.php/NewApi/Hairdresser/hairdresserLiveSeeCnt).
// Every answer is {"code":1000,"msg":...,"data":...} built from the held data (Store) in the shape
// the response classes under com.cyritro.api.newmodel read; code 3 = token not valid,
// 1001 = missing/bad field, 1002 = not found, 1003 = not allowed in this state, 1004 = balance.
//
// Order states (order_state_id): 0 draft (cart, not listed), 1 unpaid, 2 paid / to be used,
// 3 used / to be commented, 4 commented, 6 refund asked, 7 refunded.
// order_type_id of orderList: 1 unpaid, 2 to use, 3 to comment, 4 refund, 5 all.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static standin.StandInBackend.ApiError;
import static standin.StandInBackend.Answer;
import static standin.StandInBackend.Req;
import static standin.StandInBackend.V2;
import static standin.StandInBackend.arr;
import static standin.StandInBackend.b;
import static standin.StandInBackend.contains;
import static standin.StandInBackend.d;
import static standin.StandInBackend.i;
import static standin.StandInBackend.idList;
import static standin.StandInBackend.l;
import static standin.StandInBackend.money;
import static standin.StandInBackend.o;
import static standin.StandInBackend.ok;
import static standin.StandInBackend.raw;
import static standin.StandInBackend.remove;
import static standin.StandInBackend.s;
import static standin.StandInBackend.strings;

public class V2Handlers {

    private final StandInBackend backend;
    private final Store st;

    V2Handlers(StandInBackend backend) {
        this.backend = backend;
        this.st = backend.store;
    }

    // ---- members and tokens ----

    /** The member of the token field, or code 3. */
    JsonObject member(Req r) {
        JsonObject m = st.memberOf(r.opt("token"));
        if (m == null) {
            throw new ApiError(3, "登录已失效，请重新登录");
        }
        return m;
    }

    /** The member when a valid token came, else null (guest). */
    JsonObject optMember(Req r) {
        return st.memberOf(r.opt("token"));
    }

    JsonObject loginData(JsonObject m, String token) {
        return o("token", token, "id", s(m, "id"), "member_id", s(m, "id"),
                "name", s(m, "name"), "member_name", s(m, "name"),
                "avatar", s(m, "avatar"), "member_image", s(m, "avatar"),
                "phone", s(m, "phone"), "phoneNumber", s(m, "phone"), "phone_number", s(m, "phone"),
                "sex", i(m, "sex"), "member_sex", i(m, "sex"),
                "weixin_binded", s(m, "wxUnionId").isEmpty() ? 0 : 1);
    }

    void checkSms(String phone, String code) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(1001, "手机号格式不正确");
        }
        String issued = st.smsCodes.get(phone);
        if (!code.equals(issued)) {
            throw new ApiError(1002, issued == null ? "请先获取验证码" : "验证码错误");
        }
        st.smsCodes.remove(phone);
    }

    // ---- output shapes ----

    JsonObject share(String title, String desc, String url, String image) {
        return o("title", title, "content", desc, "desc", desc, "description", desc,
                "url", url, "image", image, "icon", image);
    }

    JsonObject catOut(JsonObject c) {
        return o("id", s(c, "id"), "name", s(c, "name"), "image", s(c, "image"),
                "category_id", s(c, "id"), "category_name", s(c, "name"), "category_image", s(c, "image"));
    }

    JsonArray cats() {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.list("categories")) {
            a.add(catOut(e.getAsJsonObject()));
        }
        return a;
    }

    JsonArray regions() {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.list("regions")) {
            a.add(o("region_id", s(e.getAsJsonObject(), "id"), "region_name", s(e.getAsJsonObject(), "name")));
        }
        return a;
    }

    JsonObject storeOut(JsonObject x, Req r) {
        return o("store_id", s(x, "id"), "store_name", s(x, "name"), "store_image", s(x, "image"),
                "guarantee", i(x, "guarantee"), "coupon", i(x, "coupon"), "trading_area", s(x, "area"),
                "desc", s(x, "desc"), "tags", arr(x, "tags"), "distance", distance(x, r));
    }

    /** km from the request's jd/wd (longitude, latitude) to the store, great-circle; the seeded distance without them. */
    static double distance(JsonObject store, Req r) {
        String jd = r.opt("jd");
        String wd = r.opt("wd");
        if (jd == null || wd == null || jd.isEmpty() || wd.isEmpty()) {
            return d(store, "distance");
        }
        double lat1 = Math.toRadians(Double.parseDouble(wd));
        double lat2 = Math.toRadians(d(store, "lat"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(d(store, "lng") - Double.parseDouble(jd));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371.0 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    Comparator<JsonObject> byDistance(Req r) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Double.compare(distance(x, r), distance(y, r));
            }
        };
    }

    JsonObject storeOf(JsonObject h) {
        return st.find("stores", "id", s(h, "storeId"));
    }

    JsonObject minPrice(JsonObject h) {
        JsonObject best = null;
        for (JsonElement e : arr(h, "prices")) {
            JsonObject p = e.getAsJsonObject();
            if (best == null || d(p, "present") < d(best, "present")) {
                best = p;
            }
        }
        return best;
    }

    /** The lowest present price of a hairdresser in a category. */
    double catPrice(JsonObject h, String cat) {
        double best = Double.MAX_VALUE;
        for (JsonElement e : arr(h, "prices")) {
            if (cat.equals(s(e.getAsJsonObject(), "categoryId"))) {
                best = Math.min(best, d(e.getAsJsonObject(), "present"));
            }
        }
        return best;
    }

    JsonObject hdOut(JsonObject h, Req r) {
        JsonObject p = minPrice(h);
        JsonObject store = storeOf(h);
        return o("hairdresser_id", s(h, "id"), "hairdresser_name", s(h, "name"),
                "hairdresser_title", s(h, "title"), "hairdresser_avatar", s(h, "avatar"),
                "distance", distance(store, r), "store_name", s(store, "name"),
                "price", o("original_price", s(p, "original"), "present_price", s(p, "present")),
                "tags", arr(h, "tags"), "price_label", p == null ? "" : s(p, "name"), "live", i(h, "live"));
    }

    /** HairdresserCard: id, name, title, avatar (plain and hairdresser_ keys). */
    JsonObject card(JsonObject h) {
        return o("id", s(h, "id"), "name", s(h, "name"), "title", s(h, "title"), "avatar", s(h, "avatar"),
                "hairdresser_id", s(h, "id"), "hairdresser_name", s(h, "name"),
                "hairdresser_title", s(h, "title"), "hairdresser_avatar", s(h, "avatar"),
                "store_name", s(storeOf(h), "name"));
    }

    JsonObject priceOut(JsonObject p) {
        return o("price_id", s(p, "id"), "category_id", s(p, "categoryId"), "product_name", s(p, "name"),
                "original_price", s(p, "original"), "present_price", s(p, "present"), "pay_price", s(p, "present"));
    }

    /** [hairdresser, price] of a price id, or null. */
    JsonObject[] findPrice(String priceId) {
        for (JsonElement e : st.list("hairdressers")) {
            for (JsonElement p : arr(e.getAsJsonObject(), "prices")) {
                if (priceId.equals(s(p.getAsJsonObject(), "id"))) {
                    return new JsonObject[]{e.getAsJsonObject(), p.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    JsonObject commentOut(JsonObject c) {
        JsonObject m = st.find("members", "id", s(c, "memberId"));
        boolean anon = i(c, "anonymous") == 1;
        return o("anonymous", i(c, "anonymous"), "member_id", s(c, "memberId"),
                "avatar", anon ? st.img("anonymous.png") : s(m, "avatar"),
                "member_name", anon ? "匿名用户" : s(m, "name"), "tags", arr(c, "tags"),
                "store_star", i(c, "storeStar"), "hairdresser_star", i(c, "hairdresserStar"),
                "content", s(c, "content"), "images", arr(c, "images"), "datetime", l(c, "datetime"));
    }

    JsonArray comments(String key, String id) {
        List<JsonObject> list = st.all("comments", key, id);
        Collections.sort(list, byDesc("datetime"));
        JsonArray a = new JsonArray();
        for (JsonObject c : list) {
            a.add(commentOut(c));
        }
        return a;
    }

    static Comparator<JsonObject> byDesc(final String key) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Double.compare(d(y, key), d(x, key));
            }
        };
    }

    boolean expired(JsonObject cp) {
        return l(cp, "end") < System.currentTimeMillis() / 1000L;
    }

    /** Coupon in the app's shape; status 1 not taken, 2 taken and usable, 3 expired, 4 used. */
    JsonObject couponOut(JsonObject cp, JsonObject cu, String status) {
        List<String> catNames = new ArrayList<>();
        for (String c : strings(cp, "categories")) {
            catNames.add(s(st.find("categories", "id", c), "name"));
        }
        List<String> stores = new ArrayList<>();
        for (JsonElement e : st.list("stores")) {
            if (s(cp, "storeId").isEmpty() || s(cp, "storeId").equals(s(e.getAsJsonObject(), "id"))) {
                stores.add(s(e.getAsJsonObject(), "name"));
            }
        }
        JsonObject store = st.find("stores", "id", s(cp, "storeId"));
        return o("coupon_id", s(cp, "id"), "coupon_category_id", catNames, "coupon_status", status,
                "money", s(cp, "money"), "coupon_title", s(cp, "title"), "store_list", stores,
                "trading_area", store == null ? "全部商圈" : s(store, "area"),
                "coupon_user_id", cu == null ? "" : s(cu, "id"), "start_date", l(cp, "start"),
                "expire_date", l(cp, "end"), "store_id", s(cp, "storeId"), "reach_money", s(cp, "reach"));
    }

    String memberCouponStatus(JsonObject cu, JsonObject cp) {
        return b(cu, "used") ? "4" : expired(cp) ? "3" : "2";
    }

    /** The member's coupon record of a coupon that is still usable, or null. */
    JsonObject heldCoupon(String memberId, String couponId) {
        for (JsonObject cu : st.all("memberCoupons", "memberId", memberId)) {
            if (couponId.equals(s(cu, "couponId")) && !b(cu, "used")) {
                return cu;
            }
        }
        return null;
    }

    long bookingSeconds(JsonObject order) {
        long date = l(order, "date");
        return date > 0 ? date + i(order, "hour") * 3600L : 0L;
    }

    JsonArray priceItems(JsonObject order) {
        JsonArray a = new JsonArray();
        for (String pid : strings(order, "priceIds")) {
            JsonObject[] hp = findPrice(pid);
            if (hp != null) {
                a.add(priceOut(hp[1]));
            }
        }
        return a;
    }

    JsonObject orderOut(JsonObject ord) {
        JsonObject h = st.find("hairdressers", "id", s(ord, "hairdresserId"));
        return o("order_id", s(ord, "id"), "order_code", s(ord, "code"), "order_state_id", s(ord, "state"),
                "hairdresser_name", s(h, "name"), "hairdresser_title", s(h, "title"),
                "hairdresser_image", s(h, "avatar"), "total_cost", s(ord, "total"),
                "datetime", bookingSeconds(ord), "store_name", s(st.find("stores", "id", s(ord, "storeId")), "name"),
                "detail", priceItems(ord));
    }

    JsonObject myOrder(JsonObject m, String orderId) {
        JsonObject ord = st.find("orders", "id", orderId);
        if (ord == null || !s(ord, "memberId").equals(s(m, "id"))) {
            throw new ApiError(1002, "订单不存在：" + orderId);
        }
        return ord;
    }

    JsonObject orderBySn(JsonObject m, String sn) {
        JsonObject ord = st.find("orders", "sn", sn);
        if (ord == null || !s(ord, "memberId").equals(s(m, "id"))) {
            throw new ApiError(1002, "订单不存在：" + sn);
        }
        return ord;
    }

    /** What an order costs before coupons: its prices, or an offline order's keyed cost. */
    double baseCost(JsonObject ord) {
        if (ord.has("base")) {
            return d(ord, "base");
        }
        double sum = 0;
        for (String pid : strings(ord, "priceIds")) {
            JsonObject[] hp = findPrice(pid);
            sum += hp == null ? 0 : d(hp[1], "present");
        }
        return sum;
    }

    /** The coupons of one kind (currency, or store) that an order holds. */
    List<JsonObject> heldOn(JsonObject ord, boolean currency) {
        List<JsonObject> out = new ArrayList<>();
        for (String cuid : strings(ord, "couponUserIds")) {
            JsonObject cp = st.find("coupons", "id", s(st.find("memberCoupons", "id", cuid), "couponId"));
            if ("currency".equals(s(cp, "type")) == currency) {
                out.add(cp);
            }
        }
        return out;
    }

    static double moneyOf(List<JsonObject> coupons) {
        double sum = 0;
        for (JsonObject cp : coupons) {
            sum += d(cp, "money");
        }
        return sum;
    }

    /** Recomputes total and discounts from the prices and the coupons applied. */
    void reprice(JsonObject ord) {
        double sum = baseCost(ord);
        JsonArray discounts = new JsonArray();
        double off = 0;
        for (String cuid : strings(ord, "couponUserIds")) {
            JsonObject cu = st.find("memberCoupons", "id", cuid);
            JsonObject cp = st.find("coupons", "id", s(cu, "couponId"));
            if (cp != null) {
                off += d(cp, "money");
                discounts.add(s(cp, "title") + " -" + s(cp, "money"));
            }
        }
        ord.addProperty("total", money(Math.max(0, sum - off)));
        ord.add("discounts", discounts);
    }

    JsonObject feedOut(JsonObject f, JsonObject viewer) {
        JsonObject m = st.find("members", "id", s(f, "memberId"));
        String viewerId = viewer == null ? "" : s(viewer, "id");
        JsonArray topics = new JsonArray();
        for (String tid : strings(f, "topicIds")) {
            JsonObject t = st.find("topics", "id", tid);
            if (t != null) {
                topics.add(o("topic_name", s(t, "name"), "topic_id", s(t, "id")));
            }
        }
        JsonArray cs = new JsonArray();
        for (JsonElement e : arr(f, "comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject cm = st.find("members", "id", s(c, "memberId"));
            JsonObject rm = st.find("members", "id", s(c, "replyMemberId"));
            cs.add(o("comment_id", s(c, "id"), "comment_type", i(c, "type"), "comment_member_id", s(c, "memberId"),
                    "comment_member_name", s(cm, "name"), "content", s(c, "content"),
                    "reply_member_id", s(c, "replyMemberId"), "reply_member_name", s(rm, "name")));
        }
        return o("article_id", s(f, "id"), "member_id", s(f, "memberId"), "member_image", s(m, "avatar"),
                "member_name", s(m, "name"), "member_sex", i(m, "sex"), "member_level_image", s(m, "levelImage"),
                "date_time", l(f, "created") / 1000, "images", arr(f, "images"), "content", s(f, "content"),
                "comment_count", arr(f, "comments").size(), "like_count", arr(f, "likes").size(),
                "is_liked", contains(arr(f, "likes"), viewerId) ? 1 : 0,
                "is_member_article", viewerId.equals(s(f, "memberId")) ? 1 : 0,
                "article_topic_list", topics, "comments", cs);
    }

    /** Feeds newest first, after last_article_id, at most article_count (0 = 10). */
    JsonArray feedPage(List<JsonObject> feeds, Req r, JsonObject viewer) {
        Collections.sort(feeds, byDesc("created"));
        String last = r.opt("last_article_id");
        int count = r.optInt("article_count", 10);
        if (count <= 0) {
            count = 10;
        }
        boolean started = last == null || last.isEmpty();
        JsonArray a = new JsonArray();
        for (JsonObject f : feeds) {
            if (!started) {
                started = s(f, "id").equals(last);
                continue;
            }
            if (a.size() < count) {
                a.add(feedOut(f, viewer));
            }
        }
        return a;
    }

    JsonObject newsOut(JsonObject n) {
        String cat = s(st.find("newsCategories", "id", s(n, "categoryId")), "name");
        return o("news_image", s(n, "image"), "news_title", s(n, "title"), "news_url", s(n, "url"),
                "news_time", l(n, "created") / 1000, "news_category", cat,
                "share", share(s(n, "title"), cat, s(n, "url"), s(n, "image")));
    }

    JsonObject liveOut(JsonObject lr) {
        JsonObject h = st.find("hairdressers", "id", s(lr, "hairdresserId"));
        return o("room_id", s(lr, "roomId"), "nickname", s(h, "name"), "headpic", s(h, "avatar"),
                "frontcover", s(lr, "cover"), "title", s(lr, "title"), "playurl", s(lr, "playUrl"),
                "hair_id", s(lr, "hairdresserId"));
    }

    JsonObject messageOut(JsonObject m) {
        JsonObject out = o("date_time", l(m, "created") / 1000, "content", s(m, "content"), "status", i(m, "status"),
                "push_id", s(m, "pushId"), "is_read", b(m, "read") ? 1 : 0, "title", s(m, "title"),
                "order_id", s(m, "orderId"), "article_id", s(m, "feedId"), "image", s(m, "image"),
                "category_name", s(m, "categoryName"), "news_url", s(m, "url"),
                "share", share(s(m, "title"), s(m, "content"), s(m, "url").isEmpty() ? s(m, "activityUrl") : s(m, "url"), s(m, "image")),
                "is_end", i(m, "finish"), "activity_status_text", s(m, "stateText"),
                "activity_id", s(m, "activityId"), "activity_url", s(m, "activityUrl"));
        JsonObject lr = st.find("liveRooms", "roomId", s(m, "roomId"));
        if (lr != null) {
            out.add("live_room", liveOut(lr));
        }
        return out;
    }

    static final int[] SYSTEM_TYPES = {2, 3, 4, 6, 7, 8};

    JsonArray messages(JsonObject member, int... types) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : st.all("messages", "memberId", s(member, "id"))) {
            for (int t : types) {
                if (i(m, "status") == t) {
                    list.add(m);
                }
            }
        }
        Collections.sort(list, byDesc("created"));
        JsonArray a = new JsonArray();
        for (JsonObject m : list) {
            a.add(messageOut(m));
        }
        return a;
    }

    void addMessage(String memberId, int status, String title, String content, String orderId) {
        JsonObject m = o("pushId", st.nextId(""), "memberId", memberId, "status", status, "title", title,
                "content", content, "orderId", orderId, "created", System.currentTimeMillis(), "read", false);
        st.list("messages").add(m);
    }

    void addScore(JsonObject m, int score, String channel, String title) {
        m.addProperty("score", i(m, "score") + score);
        st.list("scores").add(o("memberId", s(m, "id"), "channel", channel, "score", "+" + score,
                "title", title, "date", System.currentTimeMillis() / 1000L));
    }

    boolean checkedInToday(JsonObject m) {
        long today = Store.dayStart(System.currentTimeMillis()) / 1000L;
        return contains(arr(m, "checkIns"), String.valueOf(today));
    }

    JsonObject topicOut(JsonObject t) {
        return o("id", s(t, "id"), "name", s(t, "name"), "image", s(t, "image"),
                "topic_id", s(t, "id"), "topic_name", s(t, "name"), "topic_image", s(t, "image"));
    }

    JsonObject hairdresser(String id) {
        return st.get("hairdressers", id, "发型师");
    }

    /** Hours taken for a hairdresser on a day (day start in seconds). */
    List<Integer> takenHours(String hairdresserId, long date, String exceptOrderId) {
        List<Integer> hours = new ArrayList<>();
        for (JsonObject oc : st.all("occupied", "hairdresserId", hairdresserId)) {
            if (l(oc, "date") == date) {
                hours.add(i(oc, "hour"));
            }
        }
        for (JsonObject ord : st.all("orders", "hairdresserId", hairdresserId)) {
            String state = s(ord, "state");
            if (l(ord, "date") == date && !s(ord, "id").equals(exceptOrderId)
                    && ("1".equals(state) || "2".equals(state) || "8".equals(state))) {
                hours.add(i(ord, "hour"));
            }
        }
        return hours;
    }

    String storeShareUrl(String kind, String id) {
        return st.baseUrl + "/page/" + kind + "-" + id;
    }

    // ---- registration ----

    private void on(String name, StandInBackend.Endpoint e) {
        backend.route(V2 + name, e);
    }

    void register() {
        registerBrowse();
        registerMember();
        registerOrders();
        registerCoupons();
        registerVip();
        registerFeeds();
        registerMessages();
        registerMisc();
    }

    private void registerBrowse() {
        on("home", r -> {
            JsonObject m = optMember(r);
            JsonArray banners = new JsonArray();
            for (JsonElement e : st.list("banners")) {
                JsonObject bn = e.getAsJsonObject();
                banners.add(o("image", s(bn, "image"), "url", s(bn, "url"),
                        "share", share(s(bn, "title"), s(bn, "title"), s(bn, "url"), s(bn, "image"))));
            }
            List<JsonObject> news = st.all("news", null, null);
            Collections.sort(news, byDesc("created"));
            JsonArray latest = new JsonArray();
            for (int k = 0; k < Math.min(3, news.size()); k++) {
                latest.add(newsOut(news.get(k)));
            }
            JsonArray stores = new JsonArray();
            List<JsonObject> near = st.all("stores", null, null);
            Collections.sort(near, byDistance(r));
            for (JsonObject x : near) {
                stores.add(storeOut(x, r));
            }
            List<JsonObject> hs = st.all("hairdressers", null, null);
            Collections.sort(hs, byDesc("popularity"));
            JsonArray cards = new JsonArray();
            for (JsonObject h : hs) {
                cards.add(card(h));
            }
            int unread = 0;
            if (m != null) {
                for (JsonObject msg : st.all("messages", "memberId", s(m, "id"))) {
                    unread += b(msg, "read") ? 0 : 1;
                }
            }
            JsonObject cb = st.config.getAsJsonObject("couponBanner");
            return ok(o("banner_list", banners, "category_list", cats(), "news", latest, "store_list", stores,
                    "hairdresser_list", cards, "coupon_banner", o("image", s(cb, "image"), "url", s(cb, "url")),
                    "notification_count", unread, "check_in", m != null && checkedInToday(m) ? 1 : 0));
        });
        on("projectCategories", r -> ok(cats()));
        on("hairdresserList", r -> {
            int region = r.optInt("regionId", 0);
            String cat = r.opt("category_id");
            final int sort = r.optInt("sort", 0);
            int popularity = r.optInt("popularity", 0);
            int recommend = r.optInt("recommend", 0);
            List<JsonObject> hs = new ArrayList<>();
            for (JsonObject h : st.all("hairdressers", null, null)) {
                JsonObject store = storeOf(h);
                if (region > 0 && !String.valueOf(region).equals(s(store, "regionId"))) {
                    continue;
                }
                if (cat != null && !cat.isEmpty() && !"0".equals(cat) && !contains(arr(h, "categories"), cat)) {
                    continue;
                }
                hs.add(h);
            }
            if (popularity == 1) {
                Collections.sort(hs, byDesc("popularity"));
            } else if (recommend == 1) {
                Collections.sort(hs, byDesc("recommend"));
            } else if (recommend == 2) {
                Collections.sort(hs, byDesc("newest"));
            }
            // sort, as NewHairdresserListFragment flips it within a chosen price category:
            // 0 = price high to low (its down icon), 1 = low to high (its up icon).
            if (cat != null && !cat.isEmpty() && !"0".equals(cat)) {
                Collections.sort(hs, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject x, JsonObject y) {
                        int c = Double.compare(catPrice(x, cat), catPrice(y, cat));
                        return sort == 1 ? c : -c;
                    }
                });
            }
            JsonArray out = new JsonArray();
            for (JsonObject h : hs) {
                out.add(hdOut(h, r));
            }
            return ok(o("hairdresser_list", out, "category_list", cats(), "region_list", regions()));
        });
        on("storeList", r -> {
            int region = r.optInt("regionId", 0);
            List<JsonObject> ss = new ArrayList<>();
            for (JsonObject x : st.all("stores", null, null)) {
                if (region <= 0 || String.valueOf(region).equals(s(x, "regionId"))) {
                    ss.add(x);
                }
            }
            if (r.optInt("popularity", 0) == 1) {
                Collections.sort(ss, byDesc("popularity"));
            } else if (r.optInt("recommend", 0) == 1) {
                Collections.sort(ss, byDesc("recommend"));
            } else {
                Collections.sort(ss, byDistance(r));
            }
            JsonArray out = new JsonArray();
            for (JsonObject x : ss) {
                out.add(storeOut(x, r));
            }
            return ok(o("region_list", regions(), "store_list", out));
        });
        on("storeDetail", r -> {
            JsonObject m = optMember(r);
            JsonObject x = st.get("stores", r.need("store_id"), "门店");
            JsonArray cards = new JsonArray();
            for (JsonObject h : st.all("hairdressers", "storeId", s(x, "id"))) {
                cards.add(card(h));
            }
            boolean hasTypes = !st.all("vipCardTypes", "storeId", s(x, "id")).isEmpty();
            return ok(o("hairdresser_list", cards, "guarantee", i(x, "guarantee"), "coupon", i(x, "coupon"),
                    "tags", arr(x, "tags"), "desc", s(x, "desc"), "banner_list", arr(x, "banners"),
                    "store_name", s(x, "name"), "introduce", arr(x, "introduce"), "address", s(x, "address"),
                    "comment_list", comments("storeId", s(x, "id")),
                    "collected", m != null && contains(st.collection(s(m, "id"), "stores"), s(x, "id")) ? 1 : 0,
                    "store_story_url", s(x, "storyUrl"), "story_exist", s(x, "storyUrl").isEmpty() ? 0 : 1,
                    "phone_number", s(x, "phone"), "vip_card_title", hasTypes ? "办理会员卡，享受折扣" : "",
                    "longtitude", d(x, "lng"), "latitude", d(x, "lat"),
                    "share", share(s(x, "name"), s(x, "desc"), storeShareUrl("store", s(x, "id")), s(x, "image"))));
        });
        on("hairdresserDetail", r -> {
            JsonObject m = optMember(r);
            JsonObject h = hairdresser(r.need("hairdresser_id"));
            JsonObject x = storeOf(h);
            JsonArray cut = new JsonArray();
            JsonArray perm = new JsonArray();
            JsonArray style = new JsonArray();
            JsonArray dye = new JsonArray();
            JsonArray care = new JsonArray();
            for (JsonElement e : arr(h, "prices")) {
                JsonObject p = e.getAsJsonObject();
                String kind = s(p, "kind");
                if ("cut".equals(kind)) {
                    cut.add(priceOut(p));
                } else if ("perm".equals(kind)) {
                    perm.add(priceOut(p));
                } else if ("style".equals(kind)) {
                    style.add(priceOut(p));
                } else {
                    JsonArray group = "dye".equals(kind) ? dye : care;
                    String lengthName = s(st.find("hairLengths", "id", s(p, "lengthId")), "name");
                    JsonObject item = null;
                    for (JsonElement g : group) {
                        if (lengthName.equals(s(g.getAsJsonObject(), "hairlength_name"))) {
                            item = g.getAsJsonObject();
                        }
                    }
                    if (item == null) {
                        item = o("hairlength_name", lengthName, "price_list", new JsonArray());
                        group.add(item);
                    }
                    arr(item, "price_list").add(priceOut(p));
                }
            }
            JsonObject room = st.find("liveRooms", "hairdresserId", s(h, "id"));
            boolean hasTypes = !st.all("vipCardTypes", "storeId", s(x, "id")).isEmpty();
            return ok(o("hairdresser_name", s(h, "name"), "hairdresser_title", s(h, "title"),
                    "hairdresser_avatar", s(h, "avatar"), "store_name", s(x, "name"), "store_id", s(x, "id"),
                    "live", i(h, "live"),
                    "collected", m != null && contains(st.collection(s(m, "id"), "hairdressers"), s(h, "id")) ? 1 : 0,
                    "desc", s(h, "desc"), "introduce", arr(h, "introduce"), "hairdresser_story_url", s(h, "storyUrl"),
                    "story_exist", s(h, "storyUrl").isEmpty() ? 0 : 1, "address", s(x, "address"),
                    "phone_number", s(x, "phone"), "longtitude", s(x, "lng"), "latitude", s(x, "lat"),
                    "vip_card_title", hasTypes ? "办理会员卡，享受折扣" : "",
                    "comment_list", comments("hairdresserId", s(h, "id")), "works", arr(h, "works"),
                    "product_price_table", o("cut", cut, "perm", perm, "dye", dye, "care", care, "style", style),
                    "share", share(s(h, "name") + " · " + s(h, "title"), s(h, "desc"),
                            storeShareUrl("hairdresser", s(h, "id")), s(h, "avatar")),
                    "live_room", room == null ? null : liveOut(room)));
        });
        on("storeCommentsList", r -> ok(comments("storeId", st.get("stores", r.need("store_id"), "门店").get("id").getAsString())));
        on("hairdresserCommentsList", r -> ok(comments("hairdresserId", s(hairdresser(r.need("hairdresser_id")), "id"))));
        on("projectList", r -> {
            String cat = r.opt("category_id");
            String len = r.opt("hairlength_id");
            String sex = r.opt("sex");
            List<JsonObject> ps = new ArrayList<>();
            for (JsonObject p : st.all("projects", null, null)) {
                if (cat != null && !cat.isEmpty() && !"0".equals(cat) && !cat.equals(s(p, "categoryId"))) {
                    continue;
                }
                if (len != null && !len.isEmpty() && !"0".equals(len) && !len.equals(s(p, "lengthId"))) {
                    continue;
                }
                // sex: "0" women, "1" men (SexDropDownFilterMenuItem), absent = both.
                if (sex != null && !sex.isEmpty() && !sex.equals(s(p, "sex"))) {
                    continue;
                }
                ps.add(p);
            }
            if (r.optInt("popularity", 0) == 1) {
                Collections.sort(ps, byDesc("popularity"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : ps) {
                out.add(o("project_id", s(p, "id"), "project_image", s(p, "image"), "project_name", s(p, "name"),
                        "project_description", s(p, "description"), "tags", arr(p, "tags")));
            }
            JsonArray lens = new JsonArray();
            for (JsonElement e : st.list("hairLengths")) {
                lens.add(o("hair_length_id", s(e.getAsJsonObject(), "id"), "hair_length_name", s(e.getAsJsonObject(), "name")));
            }
            JsonObject c = st.find("categories", "id", cat);
            return ok(o("category_name", c == null ? "全部" : s(c, "name"), "hair_length_list", lens, "project_list", out));
        });
        on("projectDetail", r -> {
            JsonObject p = st.get("projects", r.need("project_id"), "项目");
            return ok(o("project_id", s(p, "id"), "project_name", s(p, "name"),
                    "project_description", s(p, "description"), "project_image_list", arr(p, "images"),
                    "tags", arr(p, "tags"), "introduce", arr(p, "introduce"), "project_story_url", s(p, "storyUrl"),
                    "face_shape", s(p, "faceShape"), "makeup", s(p, "makeup"), "collocation", s(p, "collocation")));
        });
        on("newsCategoryList", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("newsCategories")) {
                a.add(o("category_name", s(e.getAsJsonObject(), "name"), "category_id", s(e.getAsJsonObject(), "id")));
            }
            return ok(o("category_list", a));
        });
        on("newsList", r -> {
            String cat = r.opt("news_status");
            if (cat != null && !cat.isEmpty() && !"0".equals(cat) && st.find("newsCategories", "id", cat) == null) {
                throw new ApiError(1002, "资讯分类不存在：" + cat);
            }
            List<JsonObject> ns = new ArrayList<>();
            for (JsonObject n : st.all("news", null, null)) {
                if (cat == null || cat.isEmpty() || "0".equals(cat) || cat.equals(s(n, "categoryId"))) {
                    ns.add(n);
                }
            }
            Collections.sort(ns, byDesc("created"));
            JsonArray a = new JsonArray();
            for (JsonObject n : ns) {
                a.add(newsOut(n));
            }
            return ok(a);
        });
        on("hotSearchTags", r -> ok(arr(st.config, "hotWords")));
        on("searchPromptList", r -> {
            String key = r.need("search_name").toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            for (JsonObject x : st.all("stores", null, null)) {
                if (s(x, "name").toLowerCase(Locale.ROOT).contains(key) || s(x, "area").contains(key)) {
                    a.add(o("title", s(x, "name"), "count", String.valueOf(st.all("hairdressers", "storeId", s(x, "id")).size())));
                }
            }
            for (JsonObject h : st.all("hairdressers", null, null)) {
                if (s(h, "name").toLowerCase(Locale.ROOT).contains(key) || arr(h, "tags").toString().contains(key)) {
                    a.add(o("title", s(h, "name"), "count", "1"));
                }
            }
            return ok(a);
        });
        on("searchResultList", r -> {
            String key = r.need("search_name").toLowerCase(Locale.ROOT);
            JsonArray ss = new JsonArray();
            JsonArray hs = new JsonArray();
            for (JsonObject x : st.all("stores", null, null)) {
                if ((s(x, "name") + s(x, "area") + s(x, "address") + arr(x, "tags")).toLowerCase(Locale.ROOT).contains(key)) {
                    ss.add(storeOut(x, r));
                }
            }
            for (JsonObject h : st.all("hairdressers", null, null)) {
                StringBuilder text = new StringBuilder(s(h, "name") + s(h, "title") + arr(h, "tags") + s(storeOf(h), "name"));
                for (String c : strings(h, "categories")) {
                    text.append(s(st.find("categories", "id", c), "name"));
                }
                if (text.toString().toLowerCase(Locale.ROOT).contains(key)) {
                    hs.add(hdOut(h, r));
                }
            }
            return ok(o("store_list", ss, "hairdresser_list", hs));
        });
    }

    private void registerMember() {
        on("getSMSCode", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(1001, "手机号格式不正确");
            }
            String code = st.newSmsCode(phone);
            return ok(o("code", code, "phone", phone), "验证码已发送：" + code);
        });
        on("memberLogin", r -> {
            String phone = r.need("phone");
            checkSms(phone, r.need("verification_code"));
            JsonObject m = st.find("members", "phone", phone);
            if (m == null) {
                m = o("id", st.nextId(""), "phone", phone, "name", "用户" + phone.substring(7),
                        "avatar", st.img("avatar-new.png"), "sex", 0, "score", 0,
                        "levelImage", st.img("level1.png"), "wxUnionId", "", "wallet", "0.00", "checkIns", new JsonArray());
                st.list("members").add(m);
            }
            if (r.opt("rid") != null) {
                m.addProperty("rid", r.opt("rid"));
            }
            return ok(loginData(m, st.newToken(s(m, "id"))), "登录成功");
        });
        on("memberWXLogin", r -> {
            String union = "wx-" + r.need("code");
            JsonObject m = optMember(r);
            if (m != null) {
                m.addProperty("wxUnionId", union);
            } else {
                m = st.find("members", "wxUnionId", union);
            }
            if (m == null) {
                m = o("id", st.nextId(""), "phone", "", "name", "微信用户", "avatar", st.img("avatar-wx.png"),
                        "sex", 0, "score", 0, "levelImage", st.img("level1.png"), "wxUnionId", union,
                        "wallet", "0.00", "checkIns", new JsonArray());
                st.list("members").add(m);
            }
            return ok(loginData(m, st.newToken(s(m, "id"))), "登录成功");
        });
        on("memberBindingPhone", r -> {
            JsonObject m = member(r);
            String phone = r.need("phone");
            checkSms(phone, r.need("verification_code"));
            JsonObject other = st.find("members", "phone", phone);
            if (other != null && other != m) {
                // The phone already has an account: the WeChat account joins it.
                other.addProperty("wxUnionId", s(m, "wxUnionId"));
                m.addProperty("wxUnionId", "");
                m = other;
            }
            m.addProperty("phone", phone);
            return ok(loginData(m, st.newToken(s(m, "id"))), "绑定成功");
        });
        on("logout", r -> {
            member(r);
            st.tokens.remove(r.opt("token"));
            return ok(null, "已退出登录");
        });
        on("memberCenter", r -> {
            JsonObject m = member(r);
            int noPay = 0;
            int noUse = 0;
            int noComment = 0;
            for (JsonObject ord : st.all("orders", "memberId", s(m, "id"))) {
                String state = s(ord, "state");
                noPay += "1".equals(state) ? 1 : 0;
                noUse += "2".equals(state) || "8".equals(state) ? 1 : 0;
                noComment += "3".equals(state) || "10".equals(state) ? 1 : 0;
            }
            int coupons = 0;
            for (JsonObject cu : st.all("memberCoupons", "memberId", s(m, "id"))) {
                JsonObject cp = st.find("coupons", "id", s(cu, "couponId"));
                coupons += cp != null && "2".equals(memberCouponStatus(cu, cp)) ? 1 : 0;
            }
            int cards = st.all("vipCards", "memberId", s(m, "id")).size();
            int feeds = st.all("feeds", "memberId", s(m, "id")).size();
            String url = s(st.config, "distributionUrl") + "?member=" + s(m, "id");
            return ok(o("member_name", s(m, "name"), "member_image", s(m, "avatar"),
                    "member_level_image", s(m, "levelImage"), "score", String.valueOf(i(m, "score")),
                    "live_title", st.list("liveRooms").size() + "个直播间", "vip_card_title", cards + "张",
                    "coupon_title", coupons + "张可用", "circle_title", feeds + "条动态",
                    "order", o("no_pay", String.valueOf(noPay), "no_consume", String.valueOf(noUse),
                            "no_comment", String.valueOf(noComment)),
                    "distribution", o("url", url, "share", share("邀请好友一起变美", "注册即得新人红包", url, s(m, "avatar")))));
        });
        on("signIn", r -> {
            JsonObject m = member(r);
            if (checkedInToday(m)) {
                throw new ApiError(1003, "今天已经签到过了");
            }
            long today = Store.dayStart(System.currentTimeMillis()) / 1000L;
            arr(m, "checkIns").add(String.valueOf(today));
            int days = 0;
            while (contains(arr(m, "checkIns"), String.valueOf(today - days * 86400L))) {
                days++;
            }
            addScore(m, i(st.config, "checkInScore"), "签到", "每日签到");
            return ok(o("score", String.valueOf(i(m, "score")), "check_in_day", String.valueOf(days),
                    "chicken_soup_image", s(st.config, "chickenSoupImage")), "签到成功");
        });
        on("messageList", r -> {
            JsonObject m = member(r);
            return ok(o("score", String.valueOf(i(m, "score")), "checked_in", checkedInToday(m) ? 1 : 0));
        });
        on("creditsDetails", r -> {
            JsonObject m = member(r);
            List<JsonObject> list = st.all("scores", "memberId", s(m, "id"));
            Collections.sort(list, byDesc("date"));
            JsonArray a = new JsonArray();
            for (JsonObject x : list) {
                a.add(o("score_channel", s(x, "channel"), "score", s(x, "score"), "score_title", s(x, "title"),
                        "date", l(x, "date")));
            }
            return ok(a);
        });
        on("changeNickName", r -> {
            JsonObject m = member(r);
            String name = r.need("name");
            if (name.length() > 20) {
                throw new ApiError(1001, "昵称不能超过20个字");
            }
            m.addProperty("name", name);
            return ok(null, "修改成功");
        });
        on("changeSex", r -> {
            JsonObject m = member(r);
            int sex = r.needInt("sex");
            if (sex != 0 && sex != 1) {
                throw new ApiError(1001, "性别取值错误：" + sex);
            }
            m.addProperty("sex", sex);
            return ok(null, "修改成功");
        });
        on("uploadAvatar", r -> {
            JsonObject m = member(r);
            StandInBackend.Upload u = null;
            for (StandInBackend.Upload f : r.files) {
                if ("member_image".equals(f.field)) {
                    u = f;
                }
            }
            if (u == null || u.bytes.length == 0) {
                throw new ApiError(1001, "缺少参数：member_image");
            }
            String name = "avatar-" + s(m, "id") + "-" + st.nextId("") + "-" + u.fileName;
            st.uploads.put(name, u);
            String url = st.baseUrl + "/uploads/" + name;
            m.addProperty("avatar", url);
            return ok(o("member_image", url), "上传成功");
        });
        on("locationUpdate", r -> {
            JsonObject m = member(r);
            m.addProperty("lng", r.need("jd"));
            m.addProperty("lat", r.need("wd"));
            return ok(null);
        });
        on("collectionHairdresser", r -> {
            JsonObject m = member(r);
            JsonObject h = hairdresser(r.need("hairdresser_id"));
            return collect(st.collection(s(m, "id"), "hairdressers"), s(h, "id"), r.needInt("type"));
        });
        on("collectionStore", r -> {
            JsonObject m = member(r);
            JsonObject x = st.get("stores", r.need("store_id"), "门店");
            return collect(st.collection(s(m, "id"), "stores"), s(x, "id"), r.needInt("type"));
        });
        on("collectionHairdresserList", r -> {
            JsonObject m = member(r);
            JsonArray a = new JsonArray();
            for (JsonElement id : st.collection(s(m, "id"), "hairdressers")) {
                JsonObject h = st.find("hairdressers", "id", id.getAsString());
                if (h != null) {
                    a.add(hdOut(h, r));
                }
            }
            return ok(a);
        });
        on("collectionStoreList", r -> {
            JsonObject m = member(r);
            JsonArray a = new JsonArray();
            for (JsonElement id : st.collection(s(m, "id"), "stores")) {
                JsonObject x = st.find("stores", "id", id.getAsString());
                if (x != null) {
                    a.add(storeOut(x, r));
                }
            }
            return ok(a);
        });
    }

    Answer collect(JsonArray ids, String id, int type) {
        if (type == 1) {
            if (contains(ids, id)) {
                throw new ApiError(1003, "已经收藏过了");
            }
            ids.add(id);
            return ok(null, "收藏成功");
        } else if (type == 0) {
            if (!contains(ids, id)) {
                throw new ApiError(1003, "尚未收藏");
            }
            remove(ids, id);
            return ok(null, "已取消收藏");
        }
        throw new ApiError(1001, "type 取值错误：" + type);
    }

    JsonObject draft(JsonObject m) {
        JsonObject last = null;
        for (JsonObject ord : st.all("orders", "memberId", s(m, "id"))) {
            if ("0".equals(s(ord, "state"))) {
                last = ord;
            }
        }
        if (last == null) {
            throw new ApiError(1002, "没有待确认的订单，请先选择项目");
        }
        return last;
    }

    /** The order a currency coupon goes on: the offline order last opened while it is unpaid, else the draft. */
    JsonObject couponOrder(JsonObject m) {
        JsonObject offline = st.find("orders", "id", s(m, "offlineOrderId"));
        return offline != null && "1".equals(s(offline, "state")) ? offline : draft(m);
    }

    JsonObject newOrder(JsonObject m, JsonObject h, List<String> priceIds, String state) {
        JsonObject ord = o("id", st.nextId(""), "sn", st.nextId("SN"), "code", st.digits(4),
                "memberId", s(m, "id"), "hairdresserId", s(h, "id"), "storeId", s(h, "storeId"),
                "priceIds", priceIds, "state", state, "date", -1, "hour", 0,
                "created", System.currentTimeMillis(), "total", "0.00", "discounts", new JsonArray(),
                "couponUserIds", new JsonArray(), "contactName", s(m, "name"), "contactPhone", s(m, "phone"),
                "remarks", "");
        st.list("orders").add(ord);
        return ord;
    }

    private void registerOrders() {
        on("orderHairdresser", r -> {
            JsonObject m = member(r);
            JsonObject h = hairdresser(r.need("hairdresser_id"));
            List<String> ids = idList(r.need("price_id"));
            if (ids.isEmpty()) {
                throw new ApiError(1001, "请选择项目");
            }
            for (String pid : ids) {
                JsonObject[] hp = findPrice(pid);
                if (hp == null || !s(hp[0], "id").equals(s(h, "id"))) {
                    throw new ApiError(1002, "项目价格不存在：" + pid);
                }
            }
            for (JsonObject old : st.all("orders", "memberId", s(m, "id"))) {
                if ("0".equals(s(old, "state"))) {
                    st.list("orders").remove(old);
                }
            }
            JsonObject ord = newOrder(m, h, ids, "0");
            m.remove("offlineOrderId");
            if (r.opt("project_id") != null) {
                ord.addProperty("projectId", r.opt("project_id"));
            }
            reprice(ord);
            return ok(o("order_id", s(ord, "id")), "已加入预约");
        });
        on("hairdresserOccupyingHour", r -> {
            long date = r.needLong("date");
            if (date > 100000000000L) {
                date = date / 1000L;
            }
            return ok(StandInBackend.el(takenHours(s(hairdresser(r.need("hairdresser_id")), "id"), date, null)));
        });
        on("hairdresserOccupyingDate", r -> {
            int hour = r.needInt("hour");
            String hid = s(hairdresser(r.need("hairdresser_id")), "id");
            List<Long> dates = new ArrayList<>();
            for (JsonObject oc : st.all("occupied", "hairdresserId", hid)) {
                if (i(oc, "hour") == hour) {
                    dates.add(l(oc, "date"));
                }
            }
            for (JsonObject ord : st.all("orders", "hairdresserId", hid)) {
                String state = s(ord, "state");
                if (i(ord, "hour") == hour && l(ord, "date") > 0
                        && ("1".equals(state) || "2".equals(state) || "8".equals(state))) {
                    dates.add(l(ord, "date"));
                }
            }
            return ok(StandInBackend.el(dates));
        });
        on("orderDateAndHour", r -> {
            JsonObject m = member(r);
            JsonObject ord = myOrder(m, r.need("order_id"));
            long date = r.needLong("date");
            int hour = r.needInt("hour");
            if (date > 100000000000L) {
                date = date / 1000L;
            }
            if (date != 0) {
                if (hour < 0 || hour > 23) {
                    throw new ApiError(1001, "时间取值错误：" + hour);
                }
                if (takenHours(s(ord, "hairdresserId"), date, s(ord, "id")).contains(hour)) {
                    throw new ApiError(1003, "该时段已被预约，请选择其他时间");
                }
            }
            ord.addProperty("date", date);
            ord.addProperty("hour", date == 0 ? 0 : hour);
            return ok(null, "预约时间已保存");
        });
        on("orderSubmitGet", r -> {
            JsonObject m = member(r);
            JsonObject ord = draft(m);
            ord.addProperty("payment", r.optInt("payment", 2));
            JsonObject h = st.find("hairdressers", "id", s(ord, "hairdresserId"));
            List<JsonObject> storeCoupons = heldOn(ord, false);
            List<JsonObject> currencyCoupons = heldOn(ord, true);
            long date = l(ord, "date");
            return ok(o("price_list", priceItems(ord), "hairdresser", card(h),
                    "store_name", s(st.find("stores", "id", s(ord, "storeId")), "name"),
                    "total_price", s(ord, "total"), "booking_date", date,
                    "booking_hour", i(ord, "hour"),
                    "store_coupon_count", String.valueOf(storeCoupons.size()), "store_coupon_money", "-" + money(moneyOf(storeCoupons)),
                    "currency_coupon_count", String.valueOf(currencyCoupons.size()),
                    "currency_coupon_money", "-" + money(moneyOf(currencyCoupons)),
                    "order_id", s(ord, "id"), "store_id", s(ord, "storeId")));
        });
        on("orderSubmit", r -> {
            JsonObject m = member(r);
            JsonObject ord = myOrder(m, r.need("order_id"));
            String name = r.need("name");
            String phone = r.need("phone");
            if (!"0".equals(s(ord, "state")) && !("1".equals(s(ord, "state")) && s(ord, "offline").equals("1"))) {
                throw new ApiError(1003, "订单已提交");
            }
            if (l(ord, "date") < 0) {
                throw new ApiError(1003, "请选择预约时间");
            }
            if (l(ord, "date") > 0 && takenHours(s(ord, "hairdresserId"), l(ord, "date"), s(ord, "id")).contains(i(ord, "hour"))) {
                throw new ApiError(1003, "该时段已被预约，请选择其他时间");
            }
            for (String cuid : strings(ord, "couponUserIds")) {
                JsonObject cu = st.find("memberCoupons", "id", cuid);
                cu.addProperty("used", true);
            }
            ord.addProperty("contactName", name);
            ord.addProperty("contactSex", r.optInt("sex", 0));
            ord.addProperty("contactPhone", phone);
            ord.addProperty("remarks", r.opt("remarks") == null ? "" : r.opt("remarks"));
            ord.addProperty("state", "1");
            ord.addProperty("created", System.currentTimeMillis());
            return ok(o("order_id", s(ord, "id"), "order_sn", s(ord, "sn")), "订单已提交");
        });
        on("orderList", r -> {
            JsonObject m = member(r);
            int type = r.needInt("order_type_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ord : st.all("orders", "memberId", s(m, "id"))) {
                String state = s(ord, "state");
                boolean in;
                switch (type) {
                    case 1: in = "1".equals(state); break;
                    case 2: in = "2".equals(state) || "8".equals(state); break;
                    case 3: in = "3".equals(state) || "10".equals(state); break;
                    case 4: in = "6".equals(state) || "7".equals(state); break;
                    case 5: in = !"0".equals(state); break;
                    default: throw new ApiError(1001, "order_type_id 取值错误：" + type);
                }
                if (in) {
                    list.add(ord);
                }
            }
            Collections.sort(list, byDesc("created"));
            JsonArray a = new JsonArray();
            for (JsonObject ord : list) {
                a.add(orderOut(ord));
            }
            return ok(a);
        });
        on("orderDetail", r -> {
            JsonObject m = member(r);
            JsonObject ord = myOrder(m, r.need("order_id"));
            JsonObject h = st.find("hairdressers", "id", s(ord, "hairdresserId"));
            JsonObject x = st.find("stores", "id", s(ord, "storeId"));
            String url = storeShareUrl("red-package", s(ord, "id"));
            return ok(o("order_code", s(ord, "code"), "order_status", s(ord, "state"), "store_name", s(x, "name"),
                    "hairdresser", card(h), "order_sn", s(ord, "sn"), "order_date", l(ord, "created") / 1000,
                    "store_id", s(x, "id"), "store_address", s(x, "address"), "phone", s(x, "phone"),
                    "longtitude", s(x, "lng"), "latitude", s(x, "lat"), "booking_date", bookingSeconds(ord),
                    "price_list", priceItems(ord), "discount_list", arr(ord, "discounts"), "total_cost", s(ord, "total"),
                    "share", share("送你一个美发红包", "下单立减，快来领取", url, s(x, "image"))));
        });
        on("payPageInfo", r -> {
            JsonObject m = member(r);
            JsonObject ord = myOrder(m, r.need("order_id"));
            if (!"1".equals(s(ord, "state"))) {
                throw new ApiError(1003, "订单不是待支付状态");
            }
            String url = storeShareUrl("red-package", s(ord, "id"));
            return ok(o("order_sn", s(ord, "sn"), "money", s(ord, "total"), "cost", s(ord, "total"),
                    "share", share("送你一个美发红包", "下单立减，快来领取", url, st.img("red-package.png"))));
        });
        on("getAlipayConfig", r -> {
            JsonObject m = member(r);
            JsonObject ord = orderBySn(m, r.need("order_sn"));
            String amount = r.need("money");
            arr(ord, "payAttempts").add("alipay");
            // Alipay's app order string needs a sign, and it carries the amount and trade number
            // inside biz_content. This string has no sign and puts out_trade_no and total_amount
            // at the top level as plain fields joined with &.
            return raw("app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + s(ord, "sn")
                    + "&total_amount=" + amount + "&subject=" + s(ord, "sn"), "text/plain; charset=utf-8");
        });
        on("getWXPayConfig", r -> {
            JsonObject m = member(r);
            JsonObject ord = orderBySn(m, r.need("order_sn"));
            // WeChat's prepay is made for the order's amount in fen: the pay server refuses another.
            if (r.needLong("money") != Math.round(d(ord, "total") * 100)) {
                throw new ApiError(1003, "支付金额与订单金额不符");
            }
            arr(ord, "payAttempts").add("weixin");
            return raw(StandInBackend.GSON.toJson(wxConfig(s(ord, "sn"))), "application/json; charset=utf-8");
        });
        on("getRefundReasons", r -> ok(arr(st.config, "refundReasons")));
        on("postRefundReasons", r -> {
            JsonObject m = member(r);
            JsonObject ord = myOrder(m, r.need("order_id"));
            String reason = r.opt("reason1");
            String other = r.opt("reason2");
            if ((reason == null || reason.isEmpty()) && (other == null || other.isEmpty())) {
                throw new ApiError(1001, "请选择退款原因");
            }
            String state = s(ord, "state");
            if (!"2".equals(state) && !"8".equals(state)) {
                throw new ApiError(1003, "该订单不能退款");
            }
            ord.addProperty("refundReason", (reason == null ? "" : reason) + (other == null || other.isEmpty() ? "" : "；" + other));
            ord.addProperty("state", "6");
            return ok(null, "退款申请已提交");
        });
        on("comment", r -> {
            JsonObject ord = st.get("orders", r.need("order_id"), "订单");
            JsonObject h = st.find("hairdressers", "id", s(ord, "hairdresserId"));
            JsonObject rule = st.config.getAsJsonObject("scoreRule");
            return ok(o("avatar", s(h, "avatar"), "name", s(h, "name"), "grade", s(h, "title"),
                    "storeName", s(st.find("stores", "id", s(ord, "storeId")), "name"),
                    "tags", arr(st.config, "commentTags"), "scoreRule", rule));
        });
        on("post_comment", r -> {
            JsonObject m = member(r);
            JsonObject ord = myOrder(m, r.need("orderId"));
            int storeStar = r.needInt("storeStar");
            int hdStar = r.needInt("hairdresserStar");
            if (storeStar < 1 || storeStar > 5 || hdStar < 1 || hdStar > 5) {
                throw new ApiError(1001, "请给门店和发型师打分");
            }
            String state = s(ord, "state");
            if (!"3".equals(state) && !"10".equals(state)) {
                throw new ApiError(1003, "该订单暂不能评价");
            }
            List<String> images = new ArrayList<>();
            for (StandInBackend.Upload u : r.files) {
                String name = "comment-" + st.nextId("") + "-" + u.fileName;
                st.uploads.put(name, u);
                images.add(st.baseUrl + "/uploads/" + name);
            }
            List<String> tags = idList(r.opt("tags"));
            String content = r.opt("comment") == null ? "" : r.opt("comment");
            st.list("comments").add(o("id", st.nextId(""), "storeId", s(ord, "storeId"),
                    "hairdresserId", s(ord, "hairdresserId"), "memberId", s(m, "id"),
                    "orderId", s(ord, "id"), "anonymous", r.optInt("anonymous", 0), "tags", tags,
                    "storeStar", storeStar, "hairdresserStar", hdStar, "content", content, "images", images,
                    "datetime", System.currentTimeMillis() / 1000L));
            ord.addProperty("state", "4");
            addScore(m, i(st.config, "commentScore"), "评价", "评价订单 " + s(ord, "sn"));
            return ok(null, "评价成功");
        });
        on("chickenSoupPage", r -> {
            JsonObject ord = st.get("orders", r.need("order_id"), "订单");
            JsonObject h = st.find("hairdressers", "id", s(ord, "hairdresserId"));
            JsonObject x = st.find("stores", "id", s(ord, "storeId"));
            return ok(o("chicken_soup_image", s(st.config, "chickenSoupImage"), "hairdresser", card(h),
                    "order_code", s(ord, "code"), "phone", s(x, "phone"), "store_name", s(x, "name"),
                    "store_address", s(x, "address"), "booking_date", bookingSeconds(ord)));
        });
        on("vipAffirm", r -> {
            JsonObject m = member(r);
            String key = r.need("order_key");
            JsonObject k = st.find("offlineKeys", "key", key);
            if (k == null) {
                throw new ApiError(1002, "二维码无效：" + key);
            }
            JsonObject h = hairdresser(s(k, "hairdresserId"));
            JsonObject ord = null;
            for (JsonObject old : st.all("orders", "memberId", s(m, "id"))) {
                if ("1".equals(s(old, "state")) && key.equals(s(old, "offlineKey"))) {
                    ord = old;
                }
            }
            if (ord == null) {
                ord = newOrder(m, h, new ArrayList<String>(), "1");
                ord.addProperty("offline", "1");
                ord.addProperty("offlineKey", key);
                ord.addProperty("date", 0);
                ord.addProperty("base", s(k, "cost"));
                reprice(ord);
            }
            m.addProperty("offlineOrderId", s(ord, "id"));
            JsonObject card = cardFor(m, s(h, "storeId"));
            double cost = card == null ? d(ord, "total") : d(ord, "total") * d(card, "rate");
            List<JsonObject> currency = heldOn(ord, true);
            return ok(o("vid_card_money", card == null ? "0.00" : s(card, "money"), "cost", money(cost),
                    "is_vip", card == null ? 0 : 1, "money_enough", card != null && d(card, "money") >= cost ? 1 : 0,
                    "currency_coupon_count", currency.size(), "currency_coupon_money", money(moneyOf(currency)),
                    "order_id", s(ord, "id"), "store_id", s(h, "storeId"), "hairdresser_id", s(h, "id")));
        });
        on("offlineOrder", r -> {
            JsonObject m = member(r);
            JsonObject h = hairdresser(r.need("hairdresser_id"));
            double amount;
            try {
                amount = Double.parseDouble(r.need("money"));
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "金额格式错误");
            }
            if (amount <= 0) {
                throw new ApiError(1001, "请输入消费金额");
            }
            JsonObject ord = newOrder(m, h, new ArrayList<String>(), "1");
            ord.addProperty("offline", "1");
            ord.addProperty("date", 0);
            ord.addProperty("total", money(amount));
            String url = storeShareUrl("red-package", s(ord, "id"));
            return ok(o("order_id", s(ord, "id"), "order_sn", s(ord, "sn"), "cost", money(amount),
                    "derate", "0.00", "share", share("送你一个美发红包", "到店消费立减", url, st.img("red-package.png"))));
        });
    }

    /**
     * As in the v1 handlers, the sign is random digits, not the signature over the other fields
     * that WeChat Pay checks, and the prepayid is "wx" plus the order number, not one that
     * WeChat's prepay call issued.
     */
    JsonObject wxConfig(String sn) {
        return o("appid", s(st.config, "wxAppId"), "noncestr", st.digits(16), "package", "Sign=WXPay",
                "partnerid", "1900000109", "prepayid", "wx" + sn, "sign", st.digits(32),
                "timestamp", System.currentTimeMillis() / 1000L);
    }

    JsonObject cardFor(JsonObject m, String storeId) {
        for (JsonObject c : st.all("vipCards", "memberId", s(m, "id"))) {
            if (storeId.equals(s(c, "storeId"))) {
                return c;
            }
        }
        return null;
    }

    private void registerCoupons() {
        on("couponCenterList", r -> {
            JsonObject m = optMember(r);
            String cat = r.opt("category_id");
            JsonArray a = new JsonArray();
            for (JsonObject cp : st.all("coupons", null, null)) {
                if (b(cp, "hidden") || expired(cp)) {
                    continue;
                }
                if (cat != null && !cat.isEmpty() && !"0".equals(cat) && !contains(arr(cp, "categories"), cat)) {
                    continue;
                }
                JsonObject cu = m == null ? null : heldCoupon(s(m, "id"), s(cp, "id"));
                a.add(couponOut(cp, cu, cu == null ? "1" : "2"));
            }
            return ok(a);
        });
        StandInBackend.Endpoint grab = r -> {
            JsonObject cp = st.get("coupons", r.need("coupon_id"), "优惠券");
            JsonObject m = member(r);
            if (b(cp, "hidden")) {
                throw new ApiError(1003, "该优惠券不能领取");
            }
            if (expired(cp)) {
                throw new ApiError(1003, "优惠券已过期");
            }
            if (heldCoupon(s(m, "id"), s(cp, "id")) != null) {
                throw new ApiError(1003, "您已领取过该优惠券");
            }
            JsonObject cu = o("id", st.nextId(""), "couponId", s(cp, "id"), "memberId", s(m, "id"), "used", false);
            st.list("memberCoupons").add(cu);
            return ok(o("coupon_user_id", s(cu, "id"), "coupon_status", "2"), "领取成功");
        };
        on("receiveCoupon", grab);
        on("receiveCurrencyCoupon", grab);
        on("myCouponList", r -> {
            JsonObject m = member(r);
            JsonArray a = new JsonArray();
            for (JsonObject cu : st.all("memberCoupons", "memberId", s(m, "id"))) {
                JsonObject cp = st.find("coupons", "id", s(cu, "couponId"));
                if (cp != null) {
                    a.add(couponOut(cp, cu, memberCouponStatus(cu, cp)));
                }
            }
            return ok(a);
        });
        on("couponStoreList", r -> {
            JsonObject cp = st.get("coupons", r.need("coupon_id"), "优惠券");
            JsonArray a = new JsonArray();
            for (JsonObject x : st.all("stores", null, null)) {
                if (s(cp, "storeId").isEmpty() || s(cp, "storeId").equals(s(x, "id"))) {
                    a.add(storeOut(x, r));
                }
            }
            return ok(a);
        });
        on("orderStoreCouponList", r -> ok(orderCoupons(member(r), r.need("store_id"), false)));
        on("orderCurrencyCouponList", r -> ok(orderCoupons(member(r), r.need("store_id"), true)));
        on("submitStoreCoupon", r -> {
            JsonObject m = member(r);
            JsonObject ord = draft(m);
            List<String> ids = idList(r.need("coupon_user_ids"));
            JsonArray keep = new JsonArray();
            for (String cuid : strings(ord, "couponUserIds")) {
                JsonObject cp = st.find("coupons", "id", s(st.find("memberCoupons", "id", cuid), "couponId"));
                if ("currency".equals(s(cp, "type"))) {
                    keep.add(cuid);
                }
            }
            for (String cuid : ids) {
                JsonObject cp = usableCoupon(m, cuid, ord);
                if ("currency".equals(s(cp, "type"))) {
                    throw new ApiError(1003, "通用券请在通用券中选择");
                }
                keep.add(cuid);
            }
            ord.add("couponUserIds", keep);
            reprice(ord);
            return ok(null, "已使用优惠券");
        });
        on("submitCurrencyCoupon", r -> {
            JsonObject m = member(r);
            JsonObject ord = couponOrder(m);
            String cuid = r.need("coupon_user_id");
            JsonObject cp = usableCoupon(m, cuid, ord);
            if (!"currency".equals(s(cp, "type"))) {
                throw new ApiError(1003, "这不是通用券");
            }
            JsonArray keep = new JsonArray();
            for (String id : strings(ord, "couponUserIds")) {
                JsonObject other = st.find("coupons", "id", s(st.find("memberCoupons", "id", id), "couponId"));
                if (!"currency".equals(s(other, "type"))) {
                    keep.add(id);
                }
            }
            keep.add(cuid);
            ord.add("couponUserIds", keep);
            reprice(ord);
            return ok(null, "已使用通用券");
        });
        on("isNewMember", r -> {
            JsonObject m = member(r);
            boolean ordered = false;
            for (JsonObject ord : st.all("orders", "memberId", s(m, "id"))) {
                ordered |= !"0".equals(s(ord, "state"));
            }
            if (ordered || b(m, "newMemberPackage")) {
                throw new ApiError(1003, "不是新用户");
            }
            return ok(null, "新用户");
        });
        on("getNewMemberRedPackage", r -> {
            JsonObject m = member(r);
            if (b(m, "newMemberPackage")) {
                throw new ApiError(1003, "新人红包已领取");
            }
            JsonObject cp = st.get("coupons", s(st.config, "newMemberCouponId"), "优惠券");
            m.addProperty("newMemberPackage", true);
            JsonObject cu = o("id", st.nextId(""), "couponId", s(cp, "id"), "memberId", s(m, "id"), "used", false);
            st.list("memberCoupons").add(cu);
            return ok(o("coupon_user_id", s(cu, "id")), "领取成功");
        });
        on("couponCenterShare", r -> ok(o("share", share("领券中心：美发优惠券免费领", "剪烫染护都有券",
                st.baseUrl + "/page/coupon-center", st.img("coupon-share.png")))));
    }

    /** The coupons for the order confirm page: taken and usable (2), plus ones still to grab (1). */
    JsonArray orderCoupons(JsonObject m, String storeId, boolean currency) {
        JsonArray a = new JsonArray();
        for (JsonObject cp : st.all("coupons", null, null)) {
            boolean isCurrency = "currency".equals(s(cp, "type"));
            if (isCurrency != currency || expired(cp) || (!currency && !storeId.equals(s(cp, "storeId")))) {
                continue;
            }
            JsonObject cu = heldCoupon(s(m, "id"), s(cp, "id"));
            if (cu != null) {
                a.add(couponOut(cp, cu, "2"));
            } else if (!b(cp, "hidden")) {
                a.add(couponOut(cp, null, "1"));
            }
        }
        return a;
    }

    JsonObject usableCoupon(JsonObject m, String cuid, JsonObject ord) {
        JsonObject cu = st.find("memberCoupons", "id", cuid);
        if (cu == null || !s(cu, "memberId").equals(s(m, "id"))) {
            throw new ApiError(1002, "优惠券不存在：" + cuid);
        }
        JsonObject cp = st.find("coupons", "id", s(cu, "couponId"));
        if (b(cu, "used") || expired(cp)) {
            throw new ApiError(1003, "优惠券已使用或已过期");
        }
        if (!s(cp, "storeId").isEmpty() && !s(cp, "storeId").equals(s(ord, "storeId"))) {
            throw new ApiError(1003, "该优惠券不能在此门店使用");
        }
        double sum = baseCost(ord);
        if (sum < d(cp, "reach")) {
            throw new ApiError(1003, "未满" + s(cp, "reach") + "元，不能使用该优惠券");
        }
        return cp;
    }

    private void registerVip() {
        on("vipCard", r -> {
            JsonObject m = member(r);
            JsonArray a = new JsonArray();
            for (JsonObject c : st.all("vipCards", "memberId", s(m, "id"))) {
                JsonObject x = st.find("stores", "id", s(c, "storeId"));
                a.add(o("vip_card_id", s(c, "id"), "vip_store_image", s(x, "image"), "vip_store_name", s(x, "name"),
                        "vip_card_money", s(c, "money")));
            }
            return ok(o("vip_card_list", a));
        });
        on("vipCardDetail", r -> {
            JsonObject m = member(r);
            JsonObject c = myCard(m, r.need("vip_card_id"));
            JsonObject x = st.find("stores", "id", s(c, "storeId"));
            return ok(o("vip_member_name", s(m, "name"), "vip_store_name", s(x, "name"), "vip_store_id", s(x, "id"),
                    "vip_card_number_desc", "卡号：" + s(c, "no"),
                    "vip_card_time_desc", "开卡时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                            .format(new java.util.Date(l(c, "since") * 1000L)),
                    "vip_card_money", s(c, "money"), "vip_icon", s(m, "avatar"), "vip_card_id", s(c, "id"),
                    "vip_store_image", s(x, "image"), "vip_privilege_image", st.img("vip-privilege.png"),
                    "vip_rule_image", st.img("vip-rule.png")));
        });
        on("vipDetailList", r -> {
            JsonObject m = member(r);
            JsonObject c = myCard(m, r.need("vip_card_id"));
            List<JsonObject> list = st.all("billFlows", "cardId", s(c, "id"));
            Collections.sort(list, byDesc("time"));
            JsonArray a = new JsonArray();
            for (JsonObject bf : list) {
                a.add(o("vip_card_detail_time", l(bf, "time"), "vip_card_detail_money", s(bf, "money"),
                        "vip_card_detail_title", s(bf, "title")));
            }
            return ok(o("vip_card_detail_list", a));
        });
        on("vipHairInfoPay", r -> {
            JsonObject m = member(r);
            JsonObject h = hairdresser(r.need("hairdresser_id"));
            double sum = 0;
            for (String pid : idList(r.need("price_id"))) {
                JsonObject[] hp = findPrice(pid);
                if (hp == null || !s(hp[0], "id").equals(s(h, "id"))) {
                    throw new ApiError(1002, "项目价格不存在：" + pid);
                }
                sum += d(hp[1], "present");
            }
            JsonObject c = cardFor(m, s(h, "storeId"));
            // 1 pay with the card, 2 its balance is too low (top up), 3 no card at this store (open one).
            double vipMoney = sum * (c == null ? 0.85 : d(c, "rate"));
            int status = c == null ? 3 : d(c, "money") >= vipMoney ? 1 : 2;
            return ok(o("vip_status", status, "vip_title", c == null ? "开通会员卡更优惠" : "会员卡价",
                    "vip_money", money(vipMoney),
                    "vip_price_desc", c == null ? "开卡即享折扣" : "卡内余额 " + s(c, "money"),
                    "platform_title", "平台价", "platform_price", money(sum)));
        });
        on("vipPayInfo", r -> {
            JsonObject m = member(r);
            JsonObject ord = myOrder(m, r.need("order_id"));
            JsonObject c = cardFor(m, s(ord, "storeId"));
            if (c == null) {
                throw new ApiError(1003, "您在该门店还没有会员卡");
            }
            if (!"1".equals(s(ord, "state"))) {
                throw new ApiError(1003, "订单不是待支付状态");
            }
            String url = storeShareUrl("red-package", s(ord, "id"));
            return ok(o("order_sn", s(ord, "sn"), "money", s(c, "money"), "cost", money(d(ord, "total") * d(c, "rate")),
                    "share", share("送你一个美发红包", "会员专享", url, st.img("red-package.png"))));
        });
        on("vipPay", r -> {
            JsonObject m = member(r);
            JsonObject ord = orderBySn(m, r.need("order_sn"));
            if (!"1".equals(s(ord, "state"))) {
                throw new ApiError(1003, "订单不是待支付状态");
            }
            JsonObject c = cardFor(m, s(ord, "storeId"));
            if (c == null) {
                throw new ApiError(1003, "您在该门店还没有会员卡");
            }
            double cost = Math.round(d(ord, "total") * d(c, "rate") * 100) / 100.0;
            if (d(c, "money") < cost) {
                throw new ApiError(1004, "会员卡余额不足");
            }
            c.addProperty("money", money(d(c, "money") - cost));
            st.list("billFlows").add(o("cardId", s(c, "id"), "time", System.currentTimeMillis() / 1000L,
                    "money", "-" + money(cost), "title", "消费：订单 " + s(ord, "sn")));
            ord.addProperty("state", "2");
            ord.addProperty("paidBy", "vip");
            ord.addProperty("paid", money(cost));
            addMessage(s(m, "id"), 6, "预约成功", "订单 " + s(ord, "sn") + " 已用会员卡支付", s(ord, "id"));
            return ok(null, "支付成功");
        });
        on("vipList", r -> {
            JsonObject m = member(r);
            String storeId = r.opt("store_id");
            if ((storeId == null || storeId.isEmpty()) && r.opt("hairdresser_id") != null) {
                storeId = s(hairdresser(r.opt("hairdresser_id")), "storeId");
            }
            if (storeId == null || storeId.isEmpty()) {
                throw new ApiError(1001, "缺少参数：store_id");
            }
            JsonObject x = st.get("stores", storeId, "门店");
            JsonArray types = new JsonArray();
            for (JsonObject t : st.all("vipCardTypes", "storeId", storeId)) {
                types.add(o("vip_card_type_id", s(t, "id"), "vip_card_type_title", s(t, "title"),
                        "vip_card_type_discount", s(t, "discount"), "vip_card_money", s(t, "money")));
            }
            return ok(o("vip_store_name", s(x, "name"), "vip_store_image", s(x, "image"), "vip_card_type_list", types,
                    "is_vip", cardFor(m, storeId) == null ? 0 : 1, "vip_privilege_image", st.img("vip-privilege.png"),
                    "vip_rule_image", st.img("vip-rule.png")));
        });
        on("rechargeCard", r -> {
            JsonObject m = member(r);
            JsonObject t = st.get("vipCardTypes", r.need("vip_card_type_id"), "会员卡类型");
            int source = r.needInt("source");
            JsonObject c = cardFor(m, s(t, "storeId"));
            JsonObject ro = o("sn", st.nextId("RC"), "memberId", s(m, "id"), "typeId", s(t, "id"),
                    "storeId", s(t, "storeId"), "money", s(t, "money"), "source", source, "paid", false,
                    "cardId", c == null ? "" : s(c, "id"), "created", System.currentTimeMillis());
            st.list("rechargeOrders").add(ro);
            return ok(o("vip_card_id", s(ro, "cardId"), "recharge_order_money", s(t, "money"),
                    "recharge_order_sn", s(ro, "sn")), "充值订单已创建");
        });
        on("getVipWXPayConfig", r -> {
            JsonObject ro = rechargeOrder(member(r), r.need("recharge_order_sn"));
            arr(ro, "payAttempts").add("weixin");
            return raw(StandInBackend.GSON.toJson(wxConfig(s(ro, "sn"))), "application/json; charset=utf-8");
        });
        on("getVipAlipayConfig", r -> {
            JsonObject ro = rechargeOrder(member(r), r.need("recharge_order_sn"));
            arr(ro, "payAttempts").add("alipay");
            // Like the order payment string above, this has no sign and no biz_content, both of
            // which Alipay's app order string needs.
            return raw("app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + s(ro, "sn")
                    + "&total_amount=" + s(ro, "money") + "&subject=recharge", "text/plain; charset=utf-8");
        });
    }

    JsonObject myCard(JsonObject m, String id) {
        JsonObject c = st.find("vipCards", "id", id);
        if (c == null || !s(c, "memberId").equals(s(m, "id"))) {
            throw new ApiError(1002, "会员卡不存在：" + id);
        }
        return c;
    }

    JsonObject rechargeOrder(JsonObject m, String sn) {
        JsonObject ro = st.find("rechargeOrders", "sn", sn);
        if (ro == null || !s(ro, "memberId").equals(s(m, "id"))) {
            throw new ApiError(1002, "充值订单不存在：" + sn);
        }
        return ro;
    }

    JsonObject feed(String id) {
        return st.get("feeds", id, "动态");
    }

    /** [feed, comment] of a feed comment or reply id. */
    JsonObject[] feedComment(String id) {
        for (JsonElement e : st.list("feeds")) {
            for (JsonElement c : arr(e.getAsJsonObject(), "comments")) {
                if (id.equals(s(c.getAsJsonObject(), "id"))) {
                    return new JsonObject[]{e.getAsJsonObject(), c.getAsJsonObject()};
                }
            }
        }
        throw new ApiError(1002, "评论不存在：" + id);
    }

    private void registerFeeds() {
        on("flowerGrowthList", r -> ok(feedPage(st.all("feeds", null, null), r, optMember(r))));
        on("flowerGrowthMine", r -> {
            JsonObject m = member(r);
            return ok(feedPage(st.all("feeds", "memberId", s(m, "id")), r, m));
        });
        on("theirFlowerGrowthList", r -> {
            JsonObject viewer = optMember(r);
            String id = r.opt("member_id");
            if (id == null || id.isEmpty()) {
                if (viewer == null) {
                    throw new ApiError(3, "登录已失效，请重新登录");
                }
                id = s(viewer, "id");
            }
            JsonObject m = st.get("members", id, "用户");
            return ok(o("member_avatar", s(m, "avatar"), "member_name", s(m, "name"),
                    "member_level_image", s(m, "levelImage"), "articles", feedPage(st.all("feeds", "memberId", id), r, viewer)));
        });
        on("FlowerTopicList", r -> {
            JsonObject viewer = optMember(r);
            String tid = r.opt("topic_id");
            JsonObject t = tid == null || tid.isEmpty() ? st.find("topics", "name", r.opt("topic_name")) : st.find("topics", "id", tid);
            if (t == null) {
                throw new ApiError(1002, "话题不存在");
            }
            List<JsonObject> fs = new ArrayList<>();
            for (JsonObject f : st.all("feeds", null, null)) {
                if (contains(arr(f, "topicIds"), s(t, "id"))) {
                    fs.add(f);
                }
            }
            return ok(o("topic_name", s(t, "name"), "topic_id", s(t, "id"), "topic_image", s(t, "image"),
                    "circle_list", feedPage(fs, r, viewer)));
        });
        on("FlowerTop", r -> {
            JsonArray bs = new JsonArray();
            for (JsonElement e : st.list("topicBanners")) {
                JsonObject bn = e.getAsJsonObject();
                bs.add(o("image", s(bn, "image"), "url", s(bn, "url"),
                        "share", share(s(bn, "title"), s(bn, "title"), s(bn, "url"), s(bn, "image"))));
            }
            JsonArray ts = new JsonArray();
            for (JsonElement e : st.list("topics")) {
                ts.add(topicOut(e.getAsJsonObject()));
            }
            return ok(o("circle_banner_list", bs, "topic_list", ts));
        });
        on("FlowerTopic", r -> {
            JsonArray ts = new JsonArray();
            for (JsonElement e : st.list("topics")) {
                ts.add(topicOut(e.getAsJsonObject()));
            }
            return ok(o("topic_list", ts));
        });
        on("flowerGrowthDetail", r -> {
            JsonObject f = feed(r.need("article_id"));
            return ok(o("share", share(s(st.find("members", "id", s(f, "memberId")), "name") + "的动态", s(f, "content"),
                    storeShareUrl("feed", s(f, "id")), arr(f, "images").size() > 0 ? arr(f, "images").get(0).getAsString() : st.img("feed.png")),
                    "article", feedOut(f, optMember(r))));
        });
        on("likeFlowerGrowth", r -> {
            JsonObject m = member(r);
            JsonObject f = feed(r.need("article_id"));
            int type = r.needInt("type");
            JsonArray likes = arr(f, "likes");
            if (type == 1) {
                if (contains(likes, s(m, "id"))) {
                    throw new ApiError(1003, "已经赞过了");
                }
                likes.add(s(m, "id"));
                return ok(null, "点赞成功");
            } else if (type == 0) {
                if (!contains(likes, s(m, "id"))) {
                    throw new ApiError(1003, "还没有赞过");
                }
                remove(likes, s(m, "id"));
                return ok(null, "已取消点赞");
            }
            throw new ApiError(1001, "type 取值错误：" + type);
        });
        on("commentFlowerGrowth", r -> {
            JsonObject m = member(r);
            int type = r.needInt("comment_type");
            String id = r.need("comment_id");
            String content = r.need("content");
            JsonObject f;
            String replyTo = "";
            if (type == 1) {
                f = feed(id);
            } else if (type == 2 || type == 3) {
                JsonObject[] fc = feedComment(id);
                f = fc[0];
                replyTo = s(fc[1], "memberId");
            } else {
                throw new ApiError(1001, "comment_type 取值错误：" + type);
            }
            JsonObject c = o("id", st.nextId(""), "type", type == 1 ? 1 : 2, "memberId", s(m, "id"),
                    "content", content, "replyMemberId", replyTo, "created", System.currentTimeMillis());
            arr(f, "comments").add(c);
            String to = type == 1 ? s(f, "memberId") : replyTo;
            if (!to.equals(s(m, "id"))) {
                JsonObject msg = o("pushId", st.nextId(""), "memberId", to, "status", 8, "title", "有人回复了你",
                        "content", s(m, "name") + "：" + content, "feedId", s(f, "id"),
                        "created", System.currentTimeMillis(), "read", false);
                st.list("messages").add(msg);
            }
            return ok(o("comment_id", s(c, "id")), "评论成功");
        });
        on("deleteFlowerGrowthComment", r -> {
            JsonObject m = member(r);
            r.needInt("comment_type");
            JsonObject[] fc = feedComment(r.need("comment_id"));
            if (!s(fc[1], "memberId").equals(s(m, "id")) && !s(fc[0], "memberId").equals(s(m, "id"))) {
                throw new ApiError(1003, "只能删除自己的评论");
            }
            arr(fc[0], "comments").remove(fc[1]);
            return ok(null, "已删除");
        });
        on("deleteFlowerGrowth", r -> {
            JsonObject m = member(r);
            JsonObject f = feed(r.need("article_id"));
            if (!s(f, "memberId").equals(s(m, "id"))) {
                throw new ApiError(1003, "只能删除自己的动态");
            }
            st.list("feeds").remove(f);
            return ok(null, "已删除");
        });
        on("postFlowerGrowth", r -> {
            JsonObject m = member(r);
            String content = r.opt("content") == null ? "" : r.opt("content");
            if (content.isEmpty() && r.files.isEmpty()) {
                throw new ApiError(1001, "请输入内容或选择图片");
            }
            List<String> topicIds = new ArrayList<>();
            for (String t : idList(r.opt("topic_name"))) {
                JsonObject topic = st.find("topics", "id", t);
                if (topic == null) {
                    topic = st.find("topics", "name", t);
                }
                if (topic == null) {
                    topic = o("id", st.nextId(""), "name", t, "image", st.img("topic-new.png"));
                    st.list("topics").add(topic);
                }
                topicIds.add(s(topic, "id"));
            }
            List<String> images = new ArrayList<>();
            for (StandInBackend.Upload u : r.files) {
                String name = "feed-" + st.nextId("") + "-" + u.fileName;
                st.uploads.put(name, u);
                images.add(st.baseUrl + "/uploads/" + name);
            }
            JsonObject f = o("id", st.nextId(""), "memberId", s(m, "id"), "content", content, "images", images,
                    "topicIds", topicIds, "created", System.currentTimeMillis(), "likes", new JsonArray(),
                    "comments", new JsonArray());
            st.list("feeds").add(f);
            return ok(o("article_id", s(f, "id")), "发布成功");
        });
        on("messageFloverGow", r -> ok(o("message_list", feedMessages(member(r)))));
        on("joinFloverGow", r -> {
            JsonObject m = member(r);
            List<JsonObject> fs = new ArrayList<>();
            for (JsonObject f : st.all("feeds", null, null)) {
                boolean joined = contains(arr(f, "likes"), s(m, "id"));
                for (JsonElement c : arr(f, "comments")) {
                    joined |= s(c.getAsJsonObject(), "memberId").equals(s(m, "id"));
                }
                if (joined) {
                    fs.add(f);
                }
            }
            Collections.sort(fs, byDesc("created"));
            JsonArray a = new JsonArray();
            for (JsonObject f : fs) {
                a.add(feedOut(f, m));
            }
            JsonArray msgs = feedMessages(m);
            return ok(o("circle_message_title", msgs.size() > 0 ? msgs.size() + "条新消息" : "",
                    "circle_message_image", msgs.size() > 0 ? s(msgs.get(0).getAsJsonObject(), "circle_member_image") : "",
                    "circle_list", a));
        });
        on("messageDownFloveGow", r -> {
            JsonObject m = member(r);
            int unread = 0;
            for (JsonObject msg : st.all("messages", "memberId", s(m, "id"))) {
                unread += b(msg, "read") ? 0 : 1;
            }
            int unpaid = 0;
            for (JsonObject ord : st.all("orders", "memberId", s(m, "id"))) {
                unpaid += "1".equals(s(ord, "state")) ? 1 : 0;
            }
            return ok(o("home_remind", unread, "circle_remind", feedMessages(m).size(), "mine_remind", unpaid));
        });
    }

    /** Likes and comments by others on the member's feeds, and replies to the member. */
    JsonArray feedMessages(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        String me = s(m, "id");
        for (JsonObject f : st.all("feeds", null, null)) {
            String image = arr(f, "images").size() > 0 ? arr(f, "images").get(0).getAsString() : "";
            boolean mine = me.equals(s(f, "memberId"));
            if (mine) {
                for (JsonElement like : arr(f, "likes")) {
                    JsonObject who = st.find("members", "id", like.getAsString());
                    if (who != null && !me.equals(s(who, "id"))) {
                        out.add(o("circle_member_id", s(who, "id"), "circle_id", s(f, "id"), "circle_article_image", image,
                                "circle_member_name", s(who, "name"), "circle_member_image", s(who, "avatar"),
                                "circle_comment", "赞了你的动态", "circle_datetime", l(f, "created") / 1000, "circle_status", 1));
                    }
                }
            }
            for (JsonElement ce : arr(f, "comments")) {
                JsonObject c = ce.getAsJsonObject();
                JsonObject who = st.find("members", "id", s(c, "memberId"));
                boolean toMe = (mine && i(c, "type") == 1) || me.equals(s(c, "replyMemberId"));
                if (who != null && toMe && !me.equals(s(who, "id"))) {
                    out.add(o("circle_member_id", s(who, "id"), "circle_id", s(f, "id"), "circle_article_image", image,
                            "circle_member_name", s(who, "name"), "circle_member_image", s(who, "avatar"),
                            "circle_comment", s(c, "content"),
                            "circle_datetime", (l(c, "created") > 0 ? l(c, "created") : l(f, "created")) / 1000, "circle_status", 2));
                }
            }
        }
        Collections.sort(out, byDesc("circle_datetime"));
        JsonArray a = new JsonArray();
        for (JsonObject x : out) {
            a.add(x);
        }
        return a;
    }

    private void registerMessages() {
        on("systemMessage", r -> ok(o("notification", messages(member(r), SYSTEM_TYPES))));
        on("informationMessage", r -> ok(o("notification", messages(member(r), 1))));
        on("activityMessage", r -> ok(o("notification", messages(member(r), 5))));
        on("allMessage", r -> {
            JsonObject m = member(r);
            return ok(o("system_notification", o("title", "系统通知", "notification", firstOf(messages(m, SYSTEM_TYPES))),
                    "information", o("title", "资讯推荐", "notification", firstOf(messages(m, 1))),
                    "welfare", o("title", "福利活动", "notification", firstOf(messages(m, 5)))));
        });
        on("readMessage", r -> {
            JsonObject msg = myMessage(member(r), r.need("push_id"));
            msg.addProperty("read", true);
            return ok(null, "已读");
        });
        on("delMessage", r -> {
            JsonObject msg = myMessage(member(r), r.need("push_id"));
            st.list("messages").remove(msg);
            return ok(null, "已删除");
        });
    }

    static JsonArray firstOf(JsonArray a) {
        JsonArray out = new JsonArray();
        if (a.size() > 0) {
            out.add(a.get(0));
        }
        return out;
    }

    JsonObject myMessage(JsonObject m, String pushId) {
        JsonObject msg = st.find("messages", "pushId", pushId);
        if (msg == null || !s(msg, "memberId").equals(s(m, "id"))) {
            throw new ApiError(1002, "消息不存在：" + pushId);
        }
        return msg;
    }

    private void registerMisc() {
        on("appNoLoginUrl", r -> {
            JsonObject m = member(r);
            return ok(o("url", s(st.config, "mallUrl") + "?member=" + s(m, "id") + "&credits=" + i(m, "score")));
        });
        on("AppOpenScreenAd", r -> {
            JsonObject ad = st.config.getAsJsonObject("screenAd");
            return ok(o("pic_name", s(ad, "name"), "n_banner", s(ad, "image"), "url", s(ad, "url"),
                    "share", share(s(ad, "name"), s(ad, "name"), s(ad, "url"), s(ad, "image"))));
        });
        on("memberGetLiveList", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("liveRooms")) {
                a.add(liveOut(e.getAsJsonObject()));
            }
            return ok(a);
        });
        on("memberSeeLive", r -> {
            JsonObject m = member(r);
            JsonObject lr = liveRoom(r.need("room_id"));
            if (!contains(arr(lr, "viewers"), s(m, "id"))) {
                arr(lr, "viewers").add(s(m, "id"));
            }
            return ok(o("see_cnt", String.valueOf(arr(lr, "viewers").size())));
        });
        on("memberCloseSeeLive", r -> {
            JsonObject m = member(r);
            JsonObject lr = liveRoom(r.need("room_id"));
            remove(arr(lr, "viewers"), s(m, "id"));
            return ok(o("see_cnt", String.valueOf(arr(lr, "viewers").size())));
        });
        backend.route("/index.php/NewApi/Hairdresser/hairdresserLiveSeeCnt", r -> {
            JsonObject lr = st.find("liveRooms", "hairdresserId", r.need("hair_id"));
            if (lr == null) {
                throw new ApiError(1002, "直播间不存在");
            }
            return ok(o("see_cnt", String.valueOf(arr(lr, "viewers").size())));
        });
        on("hairdresserWXLogin", r -> {
            String code = r.need("code");
            JsonObject h = hairdresser(r.need("hairdresser_id"));
            h.addProperty("wxCode", code);
            return ok(null, "认证成功");
        });
        backend.route("/apk/version.json", r -> raw(StandInBackend.GSON.toJson(st.config.get("version")),
                "application/json; charset=utf-8"));
        JsonObject version = st.config.getAsJsonObject("version");
        backend.route(s(version, "path"), r -> {
            // The offered version's package: a zip that names its version (no build behind it).
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.txt"));
                zip.write(s(version, "version").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            Answer a = new Answer();
            a.bytes = out.toByteArray();
            a.contentType = "application/vnd.android.package-archive";
            return a;
        });
    }

    JsonObject liveRoom(String id) {
        JsonObject lr = st.find("liveRooms", "roomId", id);
        if (lr == null) {
            throw new ApiError(1002, "直播间不存在：" + id);
        }
        return lr;
    }
}
