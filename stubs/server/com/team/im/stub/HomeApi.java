package com.team.im.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * The market (home page, goods, orders) and the user's profile, addresses and privacy settings, on
 * the HTTP stand-in (see ApiServer). A goods order goes to the "orders" list as {orderNo, userId
 * (buyer), sellerId, goodsId, addressId, realPayPrice, orderStatus "dfk" (unpaid), orderGoods},
 * where the wallet's payment and after-sale routes take it on.
 */
class HomeApi {
    static final int PAGE_SIZE = 4;
    static final String[] PRIVACY = {"phone", "account", "group", "code", "card", "verification", "details"};
    /** The H5 page at h5Domain: its hash route (read by the page itself) names what it shows. */
    static final String H5_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>攻略</title></head><body>"
            + "<h1 id=\"t\"></h1><script>var t={'#/app/helper':'帮助中心','#/app/feedbackList':'我的反馈',"
            + "'#/app/invitation':'邀请有礼'}[location.hash];if(t)document.title=t;"
            + "document.getElementById('t').textContent=document.title;"
            + "function saveAuthKey(k){sessionStorage.authKey=k}</script></body></html>";

    static void register(ApiServer api) {
        ApiServer.State state = api.state;
        api.seed("seed-home.json");

        api.route("/home/data", r -> {
            r.user();
            JsonObject home = new JsonObject();
            home.add("headAdList", ads(api, "head"));
            home.add("advList", ads(api, "adv"));
            home.add("menuList", ads(api, "menu"));
            return home;
        });

        api.route("/goods/list", r -> {
            r.user();
            int page = Integer.parseInt(r.str("page"));
            JsonArray all = state.list("goods");
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                records.add(card(state, all.get(i).getAsJsonObject()));
            }
            JsonObject result = new JsonObject();
            result.add("records", records);
            result.addProperty("total", all.size());
            result.addProperty("size", PAGE_SIZE);
            return result;
        });

        api.route("/goods/details", r -> card(state, find(state, r.str("goodsId"))));

        api.route("/order/create", r -> {
            String me = r.user().get("id").getAsString();
            JsonObject goods = find(state, r.str("goodsId"));
            if (me.equals(goods.get("sellUserId").getAsString())) {
                throw new ApiServer.ApiException("不能购买自己的商品");
            }
            String addressId = r.str("addressId");
            JsonObject address = state.find("addresses", "id", addressId);
            if (!"self".equals(goods.get("deliveryType").getAsString())
                    && (address == null || !me.equals(address.get("userId").getAsString()))) {
                throw new ApiServer.ApiException("请选择收货地址");
            }
            BigDecimal price = goods.get("goodsPrice").getAsBigDecimal();
            if ("noFree".equals(goods.get("deliveryType").getAsString())) {
                price = price.add(goods.get("logisticsPrice").getAsBigDecimal());
            }
            JsonObject orderGoods = new JsonObject();
            for (String key : new String[]{"firstImg", "goodsName", "goodsPrice", "isNew"}) {
                orderGoods.add(key, goods.get(key));
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "G" + state.nextId());
            order.addProperty("userId", me);
            order.add("sellerId", goods.get("sellUserId"));
            order.add("goodsId", goods.get("id"));
            order.addProperty("addressId", addressId);
            order.addProperty("realPayPrice", price.setScale(2).toPlainString());
            order.addProperty("orderStatus", "dfk");
            order.add("orderGoods", orderGoods);
            state.list("orders").add(order);
            return order.get("orderNo").getAsString();
        });

        api.route("/user/info", r -> {
            JsonObject info = r.user().deepCopy();
            info.remove("payPassword");
            String me = info.get("id").getAsString();
            int release = 0, sold = 0, bought = 0;
            for (JsonElement g : state.list("goods")) {
                release += me.equals(g.getAsJsonObject().get("sellUserId").getAsString()) ? 1 : 0;
            }
            for (JsonElement e : state.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                bought += order.has("orderGoods") && me.equals(order.get("userId").getAsString()) ? 1 : 0;
                sold += order.has("sellerId") && me.equals(order.get("sellerId").getAsString()) ? 1 : 0;
            }
            info.addProperty("releaseNum", String.valueOf(release));
            info.addProperty("sellerNum", String.valueOf(sold));
            info.addProperty("buyNum", String.valueOf(bought));
            info.addProperty("collNum", "0");
            return info;
        });

        api.route("/user/config", r -> {
            JsonObject config = new JsonObject();
            config.addProperty("imageDomain", api.baseUrl() + "/files/");
            config.addProperty("h5Domain", api.baseUrl() + "/h5");
            return config;
        });

        api.route("/user/updateNickname", r -> {
            JsonObject user = r.user();
            String name = r.str("nickName");
            if (name == null || name.trim().isEmpty()) {
                throw new ApiServer.ApiException("请输入昵称");
            }
            if (name.length() > 15) {
                throw new ApiServer.ApiException("昵称不能超过15个字符");
            }
            user.addProperty("nickName", name);
            return null;
        });

        api.route("/user/logout", r -> {
            String me = r.user().get("id").getAsString();
            api.tokens.values().removeIf(me::equals);
            return null;
        });

        api.route("/user/address/list", r -> {
            String me = r.user().get("id").getAsString();
            JsonArray mine = new JsonArray();
            for (JsonElement a : state.list("addresses")) {
                if (me.equals(a.getAsJsonObject().get("userId").getAsString())) {
                    mine.add(a);
                }
            }
            return mine;
        });

        api.route("/user/address/add", r -> {
            String me = r.user().get("id").getAsString();
            for (String key : new String[]{"name", "provinceName", "cityName", "areaName", "address"}) {
                if (r.str(key) == null || r.str(key).trim().isEmpty()) {
                    throw new ApiServer.ApiException("请填写完整的收货地址");
                }
            }
            if (r.str("mobile") == null || !r.str("mobile").matches("1\\d{10}")) {
                throw new ApiServer.ApiException("请输入正确的手机号");
            }
            JsonObject address = r.body.deepCopy();
            address.addProperty("id", state.nextId());
            address.addProperty("userId", me);
            address.addProperty("isDefault", state.find("addresses", "userId", me) == null);
            state.list("addresses").add(address);
            return null;
        });

        api.route("/user/privacy", r -> privacy(state, r.user()));

        api.route("/user/privacy/update", r -> {
            JsonObject privacy = privacy(state, r.user());
            for (String key : r.body.keySet()) {
                if (!Arrays.asList(PRIVACY).contains(key)) {
                    throw new ApiServer.ApiException("未知的设置：" + key);
                }
                privacy.addProperty(key, r.body.get(key).getAsBoolean());
            }
            return null;
        });
    }

    /** The ads of a place ("head", "adv" or "menu"); an H5 link's url is a route under h5Domain. */
    private static JsonArray ads(ApiServer api, String place) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : api.state.list("homeAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (place.equals(ad.get("place").getAsString())) {
                ad = ad.deepCopy();
                if (ad.has("url")) {
                    ad.addProperty("url", api.baseUrl() + "/h5" + ad.get("url").getAsString());
                }
                ads.add(ad);
            }
        }
        return ads;
    }

    private static JsonObject find(ApiServer.State state, String id) throws ApiServer.ApiException {
        JsonObject goods = state.find("goods", "id", id);
        if (goods == null) {
            throw new ApiServer.ApiException("商品不存在");
        }
        return goods;
    }

    /** The goods row with its seller as sellUser {id, headImg, nickName}. */
    private static JsonObject card(ApiServer.State state, JsonObject row) {
        JsonObject goods = row.deepCopy();
        JsonObject seller = state.find("users", "id", row.get("sellUserId").getAsString());
        JsonObject sellUser = new JsonObject();
        for (String key : new String[]{"id", "headImg", "nickName"}) {
            sellUser.add(key, seller.get(key));
        }
        goods.add("sellUser", sellUser);
        return goods;
    }

    /** The user's privacy row; a user without one gets every setting on. */
    private static JsonObject privacy(ApiServer.State state, JsonObject user) {
        String me = user.get("id").getAsString();
        JsonObject row = state.find("privacy", "userId", me);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", me);
            for (String key : PRIVACY) {
                row.addProperty(key, true);
            }
            state.list("privacy").add(row);
        }
        return row;
    }
}
