package com.team.im.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Friends, friend requests ("applies": applicant → userId), remarks, the blacklist, user search,
 * complaints and file uploads, on the HTTP stand-in (see ApiServer).
 */
class FriendApi {

    static void register(ApiServer api) {
        api.seed("seed-friends.json");
        ApiServer.State state = api.state;

        api.route("/friend/list", r -> {
            String me = id(r.user());
            JsonObject group = r.str("groupId") == null ? null : state.find("groups", "id", r.str("groupId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("friends")) {
                JsonObject row = e.getAsJsonObject();
                String friendId = row.get("friendId").getAsString();
                if (!row.get("userId").getAsString().equals(me)
                        || group != null && ApiServer.State.find(group.getAsJsonArray("members"), "userId", friendId) != null) {
                    continue;
                }
                JsonObject user = state.find("users", "id", friendId);
                JsonObject contact = new JsonObject();
                contact.addProperty("friendUserId", friendId);
                contact.add("friendNickName", user.get("nickName"));
                contact.add("friendName", row.get("remark"));
                contact.add("friendHead", user.get("headImg"));
                contact.add("account", user.get("account"));
                list.add(contact);
            }
            return list;
        });

        api.route("/friend/check", r -> api.areFriends(id(r.user()), r.str("userId")));

        api.route("/user/search", r -> {
            String me = id(r.user());
            String keyword = r.str("keyword");
            JsonObject user = state.find("users", "account", keyword);
            if (user == null) {
                user = state.find("users", "phone", keyword);
            }
            if (user == null) {
                return null;
            }
            JsonObject found = new JsonObject();
            found.add("id", user.get("id"));
            found.addProperty("friendId", api.areFriends(me, id(user)) ? id(user) : "");
            found.addProperty("friendAddType", "search");
            for (String key : new String[]{"headImg", "nickName", "sex", "account"}) {
                found.add(key, user.get(key));
            }
            return found;
        });

        api.route("/friend/apply", r -> {
            String me = id(r.user());
            String to = r.str("userId");
            if (state.find("users", "id", to) == null) {
                throw new ApiServer.ApiException("用户不存在");
            }
            if (me.equals(to)) {
                throw new ApiServer.ApiException("不能添加自己为好友");
            }
            if (api.areFriends(me, to)) {
                throw new ApiServer.ApiException("对方已是你的好友");
            }
            JsonObject apply = null;
            for (JsonElement e : state.list("applies")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("applicant").getAsString().equals(me) && a.get("userId").getAsString().equals(to)) {
                    apply = a;
                }
            }
            if (apply == null) {
                apply = new JsonObject();
                apply.addProperty("id", state.nextId());
                apply.addProperty("applicant", me);
                apply.addProperty("userId", to);
                state.list("applies").add(apply);
            }
            apply.addProperty("content", r.str("message"));
            apply.addProperty("addType", r.str("addType"));
            apply.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return null;
        });

        api.route("/friend/apply/count", r -> {
            String me = id(r.user());
            int count = 0;
            for (JsonElement e : state.list("applies")) {
                count += e.getAsJsonObject().get("userId").getAsString().equals(me) ? 1 : 0;
            }
            return count;
        });

        // the requests to the user, latest first
        api.route("/friend/apply/list", r -> {
            String me = id(r.user());
            JsonArray applies = state.list("applies"), records = new JsonArray();
            for (int i = applies.size() - 1; i >= 0; i--) {
                JsonObject apply = applies.get(i).getAsJsonObject();
                if (apply.get("userId").getAsString().equals(me)) {
                    JsonObject record = apply.deepCopy();
                    JsonObject applicant = state.find("users", "id", apply.get("applicant").getAsString());
                    record.add("nickName", applicant.get("nickName"));
                    record.add("headImg", applicant.get("headImg"));
                    records.add(record);
                }
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            return page;
        });

        api.route("/friend/apply/accept", r -> {
            JsonObject apply = myApply(state, r);
            String me = apply.get("userId").getAsString(), other = apply.get("applicant").getAsString();
            for (String[] pair : new String[][]{{me, other}, {other, me}}) {
                if (!api.areFriends(pair[0], pair[1])) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", pair[0]);
                    row.addProperty("friendId", pair[1]);
                    row.addProperty("remark", "");
                    state.list("friends").add(row);
                }
            }
            state.list("applies").remove(apply);
            return null;
        });

        api.route("/friend/apply/delete", r -> state.list("applies").remove(myApply(state, r)));

        api.route("/friend/delete", r -> {
            String me = id(r.user()), other = r.str("userId");
            friend(state, me, other);
            state.list("friends").remove(ChatApi.friendRow(state, me, other));
            state.list("friends").remove(ChatApi.friendRow(state, other, me));
            return null;
        });

        api.route("/friend/blacklist", r -> {
            friend(state, id(r.user()), r.str("userId")).addProperty("black", Boolean.parseBoolean(r.str("add")));
            return null;
        });

        api.route("/user/mark", r -> {
            friend(state, id(r.user()), r.str("userId")).addProperty("remark", r.str("mark"));
            return null;
        });

        api.route("/complaint/reasons", r -> state.list("complaintReasons"));

        api.route("/complaint/submit", r -> {
            JsonObject complaint = new JsonObject();
            complaint.addProperty("userId", id(r.user()));
            for (String key : new String[]{"reasonKey", "type", "targetId", "content", "phone", "images"}) {
                if (r.str(key) == null || r.str(key).isEmpty() && !key.equals("images")) {
                    throw new ApiServer.ApiException("请完善投诉信息");
                }
                complaint.addProperty(key, r.str(key));
            }
            if (state.find("complaintReasons", "key", r.str("reasonKey")) == null || r.str("content").length() > 200) {
                throw new ApiServer.ApiException("投诉信息有误");
            }
            state.list("complaints").add(complaint);
            return null;
        });

        // the app's uploader: raw bytes, the key in ?name=
        api.route("/upload", r -> {
            r.user();
            if (r.str("name") == null || r.raw.length == 0) {
                throw new ApiServer.ApiException("上传失败");
            }
            JsonObject data = new JsonObject();
            data.addProperty("path", api.storeFile(r.str("name"), r.raw));
            return data;
        });
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The user's friend row for other, or an error when they are not friends. */
    private static JsonObject friend(ApiServer.State state, String me, String other) throws ApiServer.ApiException {
        JsonObject row = ChatApi.friendRow(state, me, other);
        if (row == null) {
            throw new ApiServer.ApiException("对方不是你的好友");
        }
        return row;
    }

    /** The request "id" made to the signed-in user, or an error. */
    private static JsonObject myApply(ApiServer.State state, ApiServer.Request r) throws ApiServer.ApiException {
        JsonObject apply = state.find("applies", "id", r.str("id"));
        if (apply == null || !apply.get("userId").getAsString().equals(id(r.user()))) {
            throw new ApiServer.ApiException("该申请已失效");
        }
        return apply;
    }
}
