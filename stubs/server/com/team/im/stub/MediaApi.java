package com.team.im.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

/**
 * What a chat sends beyond text, on the HTTP stand-in (see ApiServer): red packets
 * paid from the sender's balance and kept as WalletApi keeps them ("reds"), transfers ("transfers":
 * id, sendId, receiveId, amount, status 0 waiting or 1 received; the receiver's taking it tells the
 * sender by an IM notice 7) and collected messages.
 */
class MediaApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(ApiServer api) {
        ApiServer.State state = api.state;
        api.seed("seed-media.json");

        api.route("/red/send", r -> {
            JsonObject me = r.user();
            String id = me.get("id").getAsString();
            boolean group = "group".equals(r.str("targetType"));
            JsonObject target = group ? state.find("groups", "id", r.str("targetId")) : null;
            if (group ? target == null || ApiServer.State.find(target.getAsJsonArray("members"), "userId", id) == null
                    : !api.areFriends(id, r.str("targetId"))) {
                throw new ApiServer.ApiException("不能在此会话发红包");
            }
            long amount = cents(r.str("redTotalPrice"));
            int num = group ? (int) number(r.str("redNum")) : 1;
            if (amount <= 0 || num <= 0) {
                throw new ApiServer.ApiException("请输入金额和个数");
            }
            if (amount < num) {
                throw new ApiServer.ApiException("单个红包金额不能低于0.01元");
            }
            if (!me.has("payPassword") || !me.get("payPassword").getAsString().equals(r.str("password"))) {
                throw new ApiServer.ApiException("支付密码错误");
            }
            long balance = cents(me.get("balance").getAsString());
            if (balance < amount) {
                throw new ApiServer.ApiException("余额不足");
            }
            me.addProperty("balance", money(balance - amount));
            JsonObject red = new JsonObject();
            red.addProperty("id", state.nextId());
            red.addProperty("ownerId", id);
            red.addProperty("targetType", group ? "group" : "single");
            red.addProperty("targetId", r.str("targetId"));
            red.addProperty("redType", group ? "random" : "equal");
            red.addProperty("redNum", num);
            red.addProperty("redTotalPrice", money(amount));
            red.addProperty("orderName", r.str("orderName"));
            red.addProperty("orderNo", "P" + red.get("id").getAsString());
            red.add("grabs", new JsonArray());
            red.addProperty("createTime", LocalDateTime.now().format(TIME));
            state.list("reds").add(red);
            return red.get("id");
        });

        api.route("/transfer/details", r -> transfer(state, r));

        api.route("/transfer/receive", r -> {
            JsonObject me = r.user();
            JsonObject transfer = transfer(state, r);
            if (!me.get("id").equals(transfer.get("receiveId")) || transfer.get("status").getAsInt() != 0) {
                throw new ApiServer.ApiException("该转账不能领取");
            }
            transfer.addProperty("status", 1);
            me.addProperty("balance", money(cents(me.get("balance").getAsString()) + cents(transfer.get("amount").getAsString())));
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeType", 7);
            notice.add("id", transfer.get("id"));
            notice.add("userName", me.get("nickName"));
            notice.add("userId", me.get("id"));
            notice.addProperty("content", "已收取你的");
            JsonObject message = new JsonObject();
            message.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
            message.add("fromId", me.get("id"));
            message.add("toId", transfer.get("sendId"));
            message.addProperty("type", 0);
            message.addProperty("messageType", 9);
            message.addProperty("content", notice.toString());
            message.addProperty("time", LocalDateTime.now().format(TIME));
            api.im.push(transfer.get("sendId").getAsString(), message);
            return transfer;
        });

        api.route("/chat/collect", r -> {
            JsonObject item = r.body.deepCopy();
            item.add("userId", r.user().get("id"));
            state.list("collections").add(item);
            return null;
        });
    }

    /** The transfer of the request's transferId, if the user sent or receives it. */
    private static JsonObject transfer(ApiServer.State state, ApiServer.Request r) throws ApiServer.ApiException {
        JsonObject me = r.user();
        JsonObject transfer = state.find("transfers", "id", r.str("transferId"));
        if (transfer == null || !me.get("id").equals(transfer.get("sendId")) && !me.get("id").equals(transfer.get("receiveId"))) {
            throw new ApiServer.ApiException("转账不存在");
        }
        return transfer;
    }

    private static long cents(String amount) throws ApiServer.ApiException {
        return Math.round(number(amount) * 100);
    }

    private static double number(String text) throws ApiServer.ApiException {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiServer.ApiException("请输入金额和个数");
        }
    }

    private static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
