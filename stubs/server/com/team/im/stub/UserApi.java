package com.team.im.stub;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/** Sign-in and the user's own account, on the HTTP stand-in (see ApiServer). */
class UserApi {
    static final String GATEWAY_PREFIX = "gw-";

    static void register(ApiServer api) {
        ApiServer.State state = api.state;

        // one-click login: the gateway token names the device's number; an unknown number signs up
        api.route("/login/token", r -> {
            String token = r.str("token");
            if (token == null || !token.startsWith(GATEWAY_PREFIX)) {
                throw new ApiServer.ApiException("登录失败，请重试");
            }
            String phone = token.substring(GATEWAY_PREFIX.length());
            JsonObject user = state.find("users", "phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", state.nextId());
                user.addProperty("phone", phone);
                user.addProperty("account", phone);
                user.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                user.addProperty("userStatus", "normal");
                state.list("users").add(user);
            }
            return signIn(api, user);
        });

        api.route("/user/sendCode", r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiServer.ApiException("请输入正确的手机号");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", String.format("%06d", new Random().nextInt(1000000)));
            state.list("sms").add(sms);
            return null;
        });

        api.route("/user/bindPhone", r -> {
            JsonObject user = r.user();
            String phone = r.str("phone");
            JsonObject sms = state.find("sms", "phone", phone);
            if (sms == null || !sms.get("code").getAsString().equals(r.str("code"))) {
                throw new ApiServer.ApiException("验证码错误");
            }
            if (state.find("users", "phone", phone) != null) {
                throw new ApiServer.ApiException("该手机号已绑定其他账号");
            }
            user.addProperty("phone", phone);
            return user;
        });
    }

    /** Gives the user a new auth token; an IM connection of an earlier sign-in is closed. */
    static JsonObject signIn(ApiServer api, JsonObject user) {
        String token = UUID.randomUUID().toString();
        String id = user.get("id").getAsString();
        api.tokens.values().removeIf(id::equals);
        api.tokens.put(token, id);
        if (api.im != null) {
            api.im.kick(id, "您的账号已在其他设备登录");
        }
        JsonObject config = new JsonObject();
        config.addProperty("imageDomain", api.baseUrl() + "/files/");
        config.addProperty("h5Domain", api.baseUrl() + "/h5");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("user", user);
        data.add("config", config);
        return data;
    }
}
