/*
 * Registers the chat-side routes on the in-memory state. The routes need a signed-in caller, look
 * up rows by id in the users, friends and groups lists, and either build a JSON answer or change
 * the state in place. A dissolved group keeps its row with status "dissolved": /group/details
 * reports it as isDelete, and group() makes the other group routes reject it. role() gates closing
 * the notice, dissolving and quitting on the caller's userType, and members() gives /group/details
 * and /group/members the same member list shape.
 */
package com.team.im.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A user's and a group's details as a chat shows them, and what a chat asks of the group and about
 * a message (close the notice, dissolve, quit, report), on the HTTP stand-in (see ApiServer).
 */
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
            JsonObject group = state.find("groups", "id", String.valueOf(r.str("groupId")));
            JsonObject member = group == null ? null : ApiServer.State.find(group.getAsJsonArray("members"), "userId", id);
            if (member != null && member.has("inviteId") && !member.get("inviteId").isJsonNull()) {
                contact.add("inviteId", member.get("inviteId"));
                contact.add("inviteName", state.find("users", "id", member.get("inviteId").getAsString()).get("nickName"));
            }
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

        api.route("/group/notice/close", r -> {
            JsonObject group = group(state, r.str("groupId"));
            if ("myJoin".equals(role(group, r))) {
                throw new ApiServer.ApiException("普通成员不能关闭群公告");
            }
            group.addProperty("isOpenNotice", false);
            return null;
        });

        api.route("/group/dissolve", r -> {
            JsonObject group = group(state, r.str("groupId"));
            if (!"myCreate".equals(role(group, r))) {
                throw new ApiServer.ApiException("只有群主可以解散群聊");
            }
            group.addProperty("status", "dissolved");
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeType", 8);
            notice.addProperty("userName", "");
            notice.addProperty("content", group.get("name").getAsString() + "已被群主解散");
            api.im.notice(group, notice, r.userId);
            return null;
        });

        api.route("/group/quit", r -> {
            JsonObject group = group(state, r.str("groupId"));
            if ("myCreate".equals(role(group, r))) {
                throw new ApiServer.ApiException("群主不能退出群聊，请解散群聊");
            }
            group.getAsJsonArray("members").remove(ApiServer.State.find(group.getAsJsonArray("members"), "userId", r.userId));
            return null;
        });

        api.route("/chat/report", r -> {
            r.user();
            JsonObject report = r.body.deepCopy();
            report.addProperty("userId", r.userId);
            state.list("reports").add(report);
            return null;
        });
    }

    /** The group of the id, unless it is dissolved. */
    private static JsonObject group(ApiServer.State state, String id) throws ApiServer.ApiException {
        JsonObject group = state.find("groups", "id", id);
        if (group == null || "dissolved".equals(group.get("status").getAsString())) {
            throw new ApiServer.ApiException("该群已解散");
        }
        return group;
    }

    /** The signed-in user's userType in the group; not a member is an error. */
    private static String role(JsonObject group, ApiServer.Request r) throws ApiServer.ApiException {
        r.user();
        JsonObject member = ApiServer.State.find(group.getAsJsonArray("members"), "userId", r.userId);
        if (member == null) {
            throw new ApiServer.ApiException("你已不在该群");
        }
        return member.get("userType").getAsString();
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
