package com.team.im.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A user's and a group's details as a chat shows them, on the HTTP stand-in (see ApiServer). */
class ChatApi {

    static void register(ApiServer api) {
        ApiServer.State state = api.state;

        api.route("/friend/details", r -> {
            String me = r.user().get("id").getAsString();
            JsonObject user = state.find("users", "id", r.str("userId"));
            if (user == null) {
                throw new ApiServer.ApiException("用户不存在");
            }
            String id = user.get("id").getAsString();
            JsonObject row = friendRow(state, me, id);
            JsonObject contact = new JsonObject();
            contact.addProperty("userId", id);
            contact.addProperty("friendUserId", id);
            contact.add("friendNickName", user.get("nickName"));
            contact.add("friendHead", user.get("headImg"));
            contact.add("sex", user.get("sex"));
            contact.add("account", user.get("account"));
            contact.add("userStatus", user.get("userStatus"));
            contact.addProperty("isFriend", row != null);
            contact.addProperty("friendName", row == null ? "" : row.get("remark").getAsString());
            contact.addProperty("blackList", row != null && row.has("black") && row.get("black").getAsBoolean());
            return contact;
        });

        api.route("/group/details", r -> {
            String me = r.user().get("id").getAsString();
            JsonObject group = state.find("groups", "id", r.str("groupId"));
            JsonObject details = new JsonObject();
            if (group == null || "dissolved".equals(group.get("status").getAsString())) {
                details.addProperty("isDelete", true);
                return details;
            }
            for (String key : group.keySet()) {
                details.add(key, group.get(key));
            }
            JsonArray members = members(api, group, me);
            details.add("members", members);
            details.addProperty("memberNum", members.size());
            JsonObject mine = ApiServer.State.find(group.getAsJsonArray("members"), "userId", me);
            details.addProperty("userType", mine == null ? "" : mine.get("userType").getAsString());
            long muteUntil = mine != null && mine.has("muteUntil") ? mine.get("muteUntil").getAsLong() : 0;
            details.addProperty("countDown", Math.max(0, (muteUntil - System.currentTimeMillis()) / 1000));
            return details;
        });

        api.route("/group/members", r -> {
            JsonObject group = state.find("groups", "id", r.str("groupId"));
            if (group == null) {
                throw new ApiServer.ApiException("该群已解散");
            }
            return members(api, group, r.user().get("id").getAsString());
        });
    }

    /** The user's "friends" row for friendId, or null. */
    static JsonObject friendRow(ApiServer.State state, String userId, String friendId) {
        for (JsonElement e : state.list("friends")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsString().equals(userId) && row.get("friendId").getAsString().equals(friendId)) {
                return row;
            }
        }
        return null;
    }

    /** The group's members as the app lists them, for the user me. */
    static JsonArray members(ApiServer api, JsonObject group, String me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            String id = member.get("userId").getAsString();
            JsonObject user = api.state.find("users", "id", id);
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", id);
            bean.add("nickName", user.get("nickName"));
            bean.add("headImg", user.get("headImg"));
            bean.add("userType", member.get("userType"));
            bean.addProperty("isFriend", api.areFriends(me, id));
            list.add(bean);
        }
        return list;
    }
}
