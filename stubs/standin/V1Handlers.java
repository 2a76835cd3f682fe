// Stand-in backend for the app's server: the v1 endpoints that the app calls through
// com.cyritro.api.Api (URLs built from Api.getHost(): /index.php/NewApi/AppOrder/<name> and a few
// other controllers). Answers are {"code":1000,"msg":...,"data":...} in the shapes of the
// com.cyritro.api.model.response classes, built from the held data (Store); code 3 = token not
// valid, 1001 = missing field, 1002 = not found.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static standin.StandInBackend.ApiError;
import static standin.StandInBackend.Req;
import static standin.StandInBackend.V1;
import static standin.StandInBackend.d;
import static standin.StandInBackend.i;
import static standin.StandInBackend.l;
import static standin.StandInBackend.money;
import static standin.StandInBackend.o;
import static standin.StandInBackend.ok;
import static standin.StandInBackend.raw;
import static standin.StandInBackend.s;

public class V1Handlers {

    private final StandInBackend backend;
    private final Store st;

    V1Handlers(StandInBackend backend) {
        this.backend = backend;
        this.st = backend.store;
    }

    JsonObject member(Req r) {
        JsonObject m = st.memberOf(r.opt("token"));
        if (m == null) {
            throw new ApiError(3, "登录已失效，请重新登录");
        }
        return m;
    }

    JsonObject giftcard(int id) {
        for (JsonElement e : st.list("giftcards")) {
            if (i(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(1002, "礼品卡不存在：" + id);
    }

    /**
     * The sign is random digits, not the signature over the other fields that WeChat Pay requires,
     * and the prepayid is made from the order number instead of being issued by WeChat's prepay
     * call.
     */
    JsonObject wxConfig(String sn) {
        return o("appid", s(st.config, "wxAppId"), "noncestr", st.digits(16), "package", "Sign=WXPay",
                "partnerid", "1900000109", "prepayid", "wx" + sn, "sign", st.digits(32),
                "timestamp", System.currentTimeMillis() / 1000L);
    }

    void register() {
        backend.route(V1 + "giftCards", r -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : st.list("giftcards")) {
                JsonObject g = e.getAsJsonObject();
                cards.add(o("id", i(g, "id"), "name", s(g, "name"), "image", s(g, "image"),
                        "money", s(g, "money"), "price", s(g, "price")));
            }
            return ok(o("cards", cards));
        });
        backend.route(V1 + "buyGiftCards", r -> {
            JsonObject m = member(r);
            JsonObject g = giftcard(r.needInt("id"));
            int count = r.needInt("count");
            if (count < 1) {
                throw new ApiError(1001, "购买数量至少为1");
            }
            int orderId = Integer.parseInt(st.nextId(""));
            st.list("giftcardOrders").add(o("id", orderId, "sn", "GC" + orderId, "memberId", s(m, "id"),
                    "giftcardId", i(g, "id"), "count", count, "total", money(d(g, "price") * count), "paid", false));
            return ok(o("order_id", orderId), "订单已创建");
        });
        // Api builds this one from getHost() + "/index.php/NewApi//Wechatpay/giftCards"; the
        // server folds the double slash.
        backend.route("/index.php/NewApi/Wechatpay/giftCards", r -> {
            int orderId = r.needInt("order_id");
            for (JsonElement e : st.list("giftcardOrders")) {
                if (i(e.getAsJsonObject(), "id") == orderId) {
                    StandInBackend.arr(e.getAsJsonObject(), "payAttempts").add("weixin");
                    return ok(wxConfig(s(e.getAsJsonObject(), "sn")));
                }
            }
            throw new ApiError(1002, "订单不存在：" + orderId);
        });
        backend.route("/index.php/NewApi/Wechatpay/main", r -> {
            String sn = r.need("order_no");
            r.need("order_money");
            return raw(StandInBackend.GSON.toJson(wxConfig(sn)), "application/json; charset=utf-8");
        });
        backend.route(V1 + "myGiftCard", r -> {
            JsonObject m = member(r);
            JsonArray a = new JsonArray();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for (JsonObject p : st.all("purchasedGiftcards", "memberId", s(m, "id"))) {
                JsonObject g = giftcard(i(p, "giftcardId"));
                a.add(o("image", s(g, "image"), "name", s(g, "name"), "code", s(p, "code"),
                        "cardCode", s(p, "cardCode"), "card_code", s(p, "cardCode"),
                        "date", fmt.format(new Date(l(p, "date") * 1000L)), "money", s(p, "money"),
                        "state", o("id", i(p, "stateId"), "text", s(p, "stateText"))));
            }
            return ok(a);
        });
        // Api.commitComment: a multipart form (token, order_id, star, comment, tag: a JSON list of
        // tag names) with the pictures as the files wx_img0, wx_img1, ...
        backend.route(V1 + "evaluate", r -> {
            JsonObject m = member(r);
            JsonObject ord = st.find("orders", "id", r.need("order_id"));
            if (ord == null || !s(ord, "memberId").equals(s(m, "id"))) {
                throw new ApiError(1002, "订单不存在：" + r.need("order_id"));
            }
            int star = r.needInt("star");
            if (star < 1 || star > 5) {
                throw new ApiError(1001, "请给订单打分");
            }
            if (!"3".equals(s(ord, "state")) && !"10".equals(s(ord, "state"))) {
                throw new ApiError(1003, "该订单暂不能评价");
            }
            JsonArray images = new JsonArray();
            for (StandInBackend.Upload u : r.files) {
                String name = "comment-" + st.nextId("") + "-" + u.fileName;
                st.uploads.put(name, u);
                images.add(st.baseUrl + "/uploads/" + name);
            }
            JsonElement tags = StandInBackend.GSON.fromJson(r.opt("tag") == null ? "[]" : r.opt("tag"), JsonElement.class);
            st.list("comments").add(o("id", st.nextId(""), "storeId", s(ord, "storeId"),
                    "hairdresserId", s(ord, "hairdresserId"), "memberId", s(m, "id"), "orderId", s(ord, "id"),
                    "anonymous", 0, "tags", tags == null || tags.isJsonNull() ? new JsonArray() : tags,
                    "storeStar", star, "hairdresserStar", star, "content", r.opt("comment") == null ? "" : r.opt("comment"),
                    "images", images, "datetime", System.currentTimeMillis() / 1000L));
            ord.addProperty("state", "4");
            return ok(null, "评价成功");
        });
        backend.route(V1 + "getMemberWalletBalance", r -> ok(o("money", s(member(r), "wallet"))));
        backend.route(V1 + "inviteFriends", r -> {
            JsonObject m = member(r);
            int income = 0;
            int count = 0;
            for (JsonObject inv : st.all("invites", "inviterId", s(m, "id"))) {
                count++;
                income += i(inv, "money");
            }
            return ok(o("friendsCount", count, "income", income));
        });
        backend.route(V1 + "myInvitedFriends", r -> {
            JsonObject m = member(r);
            JsonArray a = new JsonArray();
            for (JsonObject inv : st.all("invites", "inviterId", s(m, "id"))) {
                JsonObject f = st.find("members", "id", s(inv, "memberId"));
                a.add(o("avatar", s(f, "avatar"), "name", s(f, "name"),
                        "state", o("id", i(inv, "stateId"), "money", i(inv, "money"))));
            }
            return ok(o("friends", a, "friendsCount", a.size()));
        });
        backend.route(V1 + "myInvitedIncome", r -> {
            JsonObject m = member(r);
            JsonArray a = new JsonArray();
            int income = 0;
            for (JsonObject inv : st.all("invites", "inviterId", s(m, "id"))) {
                if (i(inv, "money") > 0) {
                    JsonObject f = st.find("members", "id", s(inv, "memberId"));
                    a.add(o("avatar", s(f, "avatar"), "name", s(f, "name"), "money", i(inv, "money")));
                    income += i(inv, "money");
                }
            }
            return ok(o("incomeDetail", a, "income", income));
        });
        backend.route("/index.php/NewApi/IntegralMall/appNoLoginUrl", r -> {
            JsonObject m = member(r);
            return ok(o("url", s(st.config, "mallUrl") + "?member=" + s(m, "id") + "&credits=" + i(m, "score")));
        });
    }
}
