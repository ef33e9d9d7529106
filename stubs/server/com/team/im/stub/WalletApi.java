package com.team.im.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Red packets, the wallet and after-sales, on the HTTP stand-in (see ApiServer). A red packet
 * ("reds": owner, target, type, count, total, grabs) is split as it is grabbed, once per user, and
 * runs out after a day; balances live on the users. Bank card and Alipay payment are billing: they
 * answer unpaid unless a test sets ApiServer.billingPaid. Payable orders are goods orders ("orders":
 * {orderNo, userId (buyer), sellerId, realPayPrice, orderStatus "dfk" until paid, orderGoods,
 * refund}) and "recharges".
 */
class WalletApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE_SIZE = 10;
    private static final Random RANDOM = new Random();

    static void register(ApiServer api) {
        ApiServer.State state = api.state;
        api.seed("seed-wallet.json");
        // seed packets and grabs without a time are from now
        for (JsonElement e : state.list("reds")) {
            for (JsonElement o : e.getAsJsonObject().getAsJsonArray("grabs")) {
                stamp(o.getAsJsonObject());
            }
            stamp(e.getAsJsonObject());
        }

        api.route("/red/details", r -> {
            JsonObject me = r.user();
            String redId = r.str("redId");
            JsonObject red = redId != null ? state.find("reds", "id", redId) : state.find("reds", "orderNo", r.str("orderNo"));
            if (red == null) {
                throw new ApiServer.ApiException("红包不存在");
            }
            return details(api, red, me);
        });

        api.route("/red/open", r -> {
            JsonObject me = r.user();
            String id = str(me, "id");
            JsonObject red = state.find("reds", "id", r.str("redId"));
            if (red == null) {
                throw new ApiServer.ApiException("红包不存在");
            }
            JsonObject group = state.find("groups", "id", str(red, "targetId"));
            boolean inGroup = group != null && ApiServer.State.find(group.getAsJsonArray("members"), "userId", id) != null;
            boolean single = !"group".equals(str(red, "targetType"));
            if (single ? !id.equals(str(red, "targetId")) && !id.equals(str(red, "ownerId")) : !inGroup) {
                throw new ApiServer.ApiException("你不能领取这个红包");
            }
            JsonArray grabs = red.getAsJsonArray("grabs");
            // the sender of a one-to-one packet does not grab it
            if ("QHB".equals(status(red)) && !isBlack(group, id) && !(single && id.equals(str(red, "ownerId")))
                    && ApiServer.State.find(grabs, "userId", id) == null) {
                long left = cents(red, "redTotalPrice");
                for (JsonElement g : grabs) {
                    left -= cents(g.getAsJsonObject(), "grabPrice");
                }
                int n = red.get("redNum").getAsInt() - grabs.size();
                long take = n == 1 ? left : "random".equals(str(red, "redType"))
                        ? 1 + RANDOM.nextInt((int) Math.min(left - (n - 1), 2 * left / n)) : left / n;
                JsonObject grab = new JsonObject();
                grab.addProperty("userId", id);
                grab.addProperty("grabPrice", money(take));
                grab.addProperty("createTime", now(0));
                grabs.add(grab);
                me.addProperty("balance", money(cents(me, "balance") + take));
            }
            return details(api, red, me);
        });

        // records and totals of this year, newest first: "received" the user's grabs, "send" the user's packets
        api.route("/red/records", r -> {
            List<JsonObject> all = records(state, str(r.user(), "id"), r.str("type"));
            int page = Integer.parseInt(r.str("page"));
            JsonObject data = new JsonObject();
            JsonArray records = new JsonArray();
            all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)).forEach(records::add);
            data.add("records", records);
            data.addProperty("total", all.size());
            data.addProperty("size", PAGE_SIZE);
            return data;
        });

        api.route("/red/count", r -> {
            JsonObject me = r.user();
            List<JsonObject> all = records(state, str(me, "id"), r.str("type"));
            long sum = 0;
            for (JsonObject record : all) {
                sum += cents(record, "redTotalPrice");
            }
            JsonObject count = new JsonObject();
            count.add("headImg", me.get("headImg"));
            count.add("nickName", me.get("nickName"));
            count.addProperty("redTotalPrice", money(sum));
            count.addProperty("redNum", all.size());
            return count;
        });

        // the group's packets still being grabbed that the user has not grabbed
        api.route("/red/unfinished", r -> {
            JsonObject me = r.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("reds")) {
                JsonObject red = e.getAsJsonObject();
                if (str(red, "targetId").equals(r.str("groupId")) && "group".equals(str(red, "targetType"))
                        && "QHB".equals(status(red)) && ApiServer.State.find(red.getAsJsonArray("grabs"), "userId", str(me, "id")) == null) {
                    list.add(details(api, red, me));
                }
            }
            return list;
        });

        api.route("/wallet/recharge/info", r -> state.list("walletConfig").get(0));

        api.route("/wallet/pay/list", r -> {
            JsonObject me = r.user();
            JsonArray banks = new JsonArray();
            for (JsonElement e : state.list("banks")) {
                if (str(e.getAsJsonObject(), "userId").equals(str(me, "id"))) {
                    banks.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bankList", banks);
            data.add("aliPayH5", state.list("walletConfig").get(0).getAsJsonObject().get("aliPayH5"));
            data.add("balance", me.get("balance"));
            return data;
        });

        api.route("/wallet/recharge/order", r -> {
            JsonObject me = r.user();
            JsonObject config = state.list("walletConfig").get(0).getAsJsonObject();
            long amount = Math.round(Double.parseDouble(r.str("amount")) * 100);
            if (!me.has("isPayWallet") || !me.get("isPayWallet").getAsBoolean()) {
                throw new ApiServer.ApiException("请先开通钱包功能");
            }
            if (!config.get("rechargeOpen").getAsBoolean()) {
                throw new ApiServer.ApiException("系统维护中");
            }
            if (amount < cents(config, "rechargeMinPrice") || amount > cents(config, "rechargeMaxPrice")) {
                throw new ApiServer.ApiException("充值金额为" + str(config, "rechargeMinPrice") + "~" + str(config, "rechargeMaxPrice") + "元");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "R" + state.nextId());
            order.add("userId", me.get("id"));
            order.addProperty("type", "recharge");
            order.addProperty("realPayPrice", money(amount));
            order.addProperty("orderStatus", "dfk");
            state.list("recharges").add(order);
            return order.get("orderNo");
        });

        api.route("/wallet/pay/bank", r -> {
            JsonObject me = r.user();
            JsonObject order = unpaid(state, me, r.str("orderNo"));
            JsonObject bank = state.find("banks", "id", r.str("bankId"));
            if (bank == null || !str(bank, "userId").equals(str(me, "id"))) {
                throw new ApiServer.ApiException("银行卡不存在");
            }
            checkPassword(me, r.str("password"));
            if (!api.billingPaid) {
                throw new ApiServer.ApiException("银行未确认付款，订单未支付");
            }
            order.add("bankId", bank.get("id"));
            return paid(state, order);
        });

        api.route("/wallet/pay/alipay", r -> {
            JsonObject order = unpaid(state, r.user(), r.str("orderNo"));
            return api.storeFile("pay-" + str(order, "orderNo") + ".html", "<p>订单未支付</p>".getBytes(StandardCharsets.UTF_8));
        });

        api.route("/wallet/pay/bankPage", r -> {
            JsonObject order = unpaid(state, r.user(), r.str("orderNo"));
            return api.storeFile("bank-" + str(order, "orderNo") + ".html", "<p>订单未支付</p>".getBytes(StandardCharsets.UTF_8));
        });

        api.route("/wallet/pay/balance", r -> {
            JsonObject me = r.user();
            JsonObject order = unpaid(state, me, r.str("orderNo"));
            checkPassword(me, r.str("password"));
            long left = cents(me, "balance") - cents(order, "realPayPrice");
            if (left < 0) {
                throw new ApiServer.ApiException("余额不足");
            }
            me.addProperty("balance", money(left));
            return paid(state, order);
        });

        api.route("/order/refund/details", r -> {
            JsonObject me = r.user();
            JsonObject order = saleOrder(state, me, r.str("orderNo"));
            JsonObject refund = order.has("refund") ? order.getAsJsonObject("refund") : new JsonObject();
            JsonObject details = new JsonObject();
            details.addProperty("isBuyerId", str(order, "userId").equals(str(me, "id")));
            details.addProperty("status", str(refund, "status"));
            details.add("autoHandleTime", refund.get("autoHandleTime"));
            details.add("refundMessageList", refund.has("messages") ? refund.get("messages") : new JsonArray());
            details.add("orderVo", order);
            return details;
        });

        api.route("/order/refund/apply", r -> {
            JsonObject me = r.user();
            JsonObject order = saleOrder(state, me, r.str("orderNo"));
            JsonObject refund = order.has("refund") ? order.getAsJsonObject("refund") : new JsonObject();
            if (!str(order, "userId").equals(str(me, "id")) || !"dfh".equals(str(order, "orderStatus")) || "newCreate".equals(str(refund, "status"))) {
                throw new ApiServer.ApiException("该订单不能申请退款");
            }
            refund.addProperty("status", "newCreate");
            refund.addProperty("autoHandleTime", now(2));
            order.add("refund", refund);
            message(refund, "买家申请退款");
            return null;
        });

        api.route("/order/refund/audit", r -> {
            JsonObject me = r.user();
            JsonObject order = saleOrder(state, me, r.str("orderNo"));
            JsonObject refund = order.getAsJsonObject("refund");
            if (!str(order, "sellerId").equals(str(me, "id")) || refund == null || !"newCreate".equals(str(refund, "status"))) {
                throw new ApiServer.ApiException("没有待处理的售后申请");
            }
            if (Boolean.parseBoolean(r.str("agree"))) {
                refund.addProperty("status", "agree");
                order.addProperty("orderStatus", "tk");
                JsonObject buyer = state.find("users", "id", str(order, "userId"));
                buyer.addProperty("balance", money(cents(buyer, "balance") + cents(order, "realPayPrice")));
                message(refund, "卖家同意退款");
            } else {
                refund.addProperty("status", "refuse");
                refund.addProperty("autoHandleTime", now(2));
                message(refund, "卖家拒绝退款：" + r.str("reason"));
            }
            return null;
        });
    }

    /** The packet as the user sees it (RedDetailsEntity). */
    private static JsonObject details(ApiServer api, JsonObject red, JsonObject me) {
        String id = str(me, "id");
        JsonObject owner = api.state.find("users", "id", str(red, "ownerId"));
        JsonArray grabs = red.getAsJsonArray("grabs");
        JsonObject mine = ApiServer.State.find(grabs, "userId", id);
        JsonObject d = new JsonObject();
        d.add("id", red.get("id"));
        d.add("headImg", owner.get("headImg"));
        d.add("nickName", owner.get("nickName"));
        for (String key : new String[]{"orderName", "targetType", "redType", "redNum", "redTotalPrice"}) {
            d.add(key, red.get(key));
        }
        d.addProperty("redStatus", status(red));
        d.addProperty("isGain", mine != null);
        d.addProperty("isRedOwner", id.equals(str(red, "ownerId")));
        d.addProperty("isBlack", isBlack(api.state.find("groups", "id", str(red, "targetId")), id));
        d.addProperty("grabPrice", mine == null ? "0" : str(mine, "grabPrice"));
        long gained = 0;
        JsonArray records = new JsonArray();
        for (JsonElement e : grabs) {
            JsonObject grab = e.getAsJsonObject();
            gained += cents(grab, "grabPrice");
            JsonObject user = api.state.find("users", "id", str(grab, "userId"));
            JsonObject record = new JsonObject();
            record.add("headImg", user.get("headImg"));
            record.add("nickName", user.get("nickName"));
            record.add("grabPrice", grab.get("grabPrice"));
            record.add("createTime", grab.get("createTime"));
            records.add(record);
        }
        d.addProperty("gainPrice", money(gained));
        d.addProperty("gainNum", grabs.size());
        d.add("records", records);
        if (grabs.size() > 0 && "YQG".equals(status(red))) {
            d.addProperty("useTime", Duration.between(time(red), time(grabs.get(grabs.size() - 1).getAsJsonObject())).getSeconds());
        }
        return d;
    }

    /** "YQG" all grabbed, "YJS" a day old, else "QHB" still being grabbed. */
    private static String status(JsonObject red) {
        return red.getAsJsonArray("grabs").size() >= red.get("redNum").getAsInt() ? "YQG"
                : time(red).plusDays(1).isBefore(LocalDateTime.now()) ? "YJS" : "QHB";
    }

    /** Whether the group bars the user from its red packets (the member's "redProhibited"). */
    private static boolean isBlack(JsonObject group, String userId) {
        JsonObject member = group == null ? null : ApiServer.State.find(group.getAsJsonArray("members"), "userId", userId);
        return member != null && member.has("redProhibited") && member.get("redProhibited").getAsBoolean();
    }

    private static List<JsonObject> records(ApiServer.State state, String userId, String type) {
        List<JsonObject> list = new ArrayList<>();
        String year = now(0).substring(0, 4);
        for (JsonElement e : state.list("reds")) {
            JsonObject red = e.getAsJsonObject();
            JsonObject owner = state.find("users", "id", str(red, "ownerId"));
            JsonObject grab = "send".equals(type) ? (userId.equals(str(red, "ownerId")) ? red : null)
                    : ApiServer.State.find(red.getAsJsonArray("grabs"), "userId", userId);
            if (grab != null && str(grab, "createTime").startsWith(year)) {
                JsonObject record = new JsonObject();
                record.add("id", red.get("id"));
                record.add("redOwnerId", red.get("ownerId"));
                record.add("nickName", owner.get("nickName"));
                record.add("headImg", owner.get("headImg"));
                record.add("redTotalPrice", grab.get(grab == red ? "redTotalPrice" : "grabPrice"));
                record.add("createTime", grab.get("createTime"));
                list.add(record);
            }
        }
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return list;
    }

    private static JsonObject unpaid(ApiServer.State state, JsonObject me, String orderNo) throws ApiServer.ApiException {
        JsonObject order = state.find("orders", "orderNo", orderNo);
        if (order == null) {
            order = state.find("recharges", "orderNo", orderNo);
        }
        if (order == null || !str(order, "userId").equals(str(me, "id"))) {
            throw new ApiServer.ApiException("订单不存在");
        }
        if (!"dfk".equals(str(order, "orderStatus"))) {
            throw new ApiServer.ApiException("订单已支付");
        }
        return order;
    }

    /** Marks the order paid: a recharge goes to the balance, goods wait for delivery. */
    private static JsonObject paid(ApiServer.State state, JsonObject order) {
        if ("recharge".equals(str(order, "type"))) {
            JsonObject user = state.find("users", "id", str(order, "userId"));
            user.addProperty("balance", money(cents(user, "balance") + cents(order, "realPayPrice")));
            order.addProperty("orderStatus", "finish");
        } else {
            order.addProperty("orderStatus", "dfh");
        }
        return order;
    }

    private static void checkPassword(JsonObject me, String password) throws ApiServer.ApiException {
        if (!me.has("payPassword") || !str(me, "payPassword").equals(password)) {
            throw new ApiServer.ApiException("支付密码错误");
        }
    }

    /** A goods order that the user bought or sold. */
    private static JsonObject saleOrder(ApiServer.State state, JsonObject me, String orderNo) throws ApiServer.ApiException {
        JsonObject order = state.find("orders", "orderNo", orderNo);
        String id = str(me, "id");
        if (order == null || !id.equals(str(order, "userId")) && !id.equals(str(order, "sellerId"))) {
            throw new ApiServer.ApiException("订单不存在");
        }
        return order;
    }

    private static void message(JsonObject refund, String content) {
        if (!refund.has("messages")) {
            refund.add("messages", new JsonArray());
        }
        JsonObject message = new JsonObject();
        message.addProperty("content", content);
        message.addProperty("createTime", now(0));
        refund.getAsJsonArray("messages").add(message);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long cents(JsonObject o, String key) {
        return o.has(key) ? Math.round(Double.parseDouble(str(o, key)) * 100) : 0;
    }

    private static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** Now plus the days, as the app shows times. */
    private static String now(int days) {
        return LocalDateTime.now().plusDays(days).format(TIME);
    }

    private static void stamp(JsonObject o) {
        if (!o.has("createTime")) {
            o.addProperty("createTime", now(0));
        }
    }

    private static LocalDateTime time(JsonObject o) {
        return LocalDateTime.parse(str(o, "createTime"), TIME);
    }
}
