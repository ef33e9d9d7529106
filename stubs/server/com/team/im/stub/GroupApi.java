package com.team.im.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Groups on the HTTP stand-in (see ApiServer): joining by code, invitations and their audits,
 * managers, mutes, red-packet bars and group helpers. Members carry userType, muteUntil (epoch ms)
 * and redProhibited; "groupApplies" holds join requests ("code"), invitations ("invite") and
 * invitations awaiting a manager ("audit"); "aides" the helper bots, a group's "helpers" the added ones.
 * Notices reach the members through the IM stand-in as messageType 9.
 */
class GroupApi {
    static final int MAX_MANAGERS = 5, MAX_HELPERS = 5;

    static void register(ApiServer api) {
        api.seed("seed-groups.json");
        ApiServer.State state = api.state;

        api.route("/group/list", r -> {
            String me = id(r.user());
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("groups")) {
                JsonObject group = e.getAsJsonObject();
                if (!gone(group) && member(group, me) != null) {
                    JsonObject row = copy(group, "id", "name", "groupHeadImg");
                    row.addProperty("memberNum", group.getAsJsonArray("members").size());
                    row.add("userType", member(group, me).get("userType"));
                    list.add(row);
                }
            }
            return list;
        });

        api.route("/group/code/info", r -> {
            JsonObject group = byCode(state, r.str("code"));
            JsonObject info = copy(group, "id", "name");
            info.add("headImg", group.get("groupHeadImg"));
            info.addProperty("memberNum", group.getAsJsonArray("members").size());
            info.addProperty("isJoin", member(group, id(r.user())) != null);
            return info;
        });

        api.route("/group/code/join", r -> {
            JsonObject me = r.user();
            JsonObject group = byCode(state, r.str("code"));
            if (member(group, id(me)) != null) {
                throw new ApiServer.ApiException("你已在群内");
            }
            JsonObject apply = apply(state, "code", group);
            apply.add("userId", me.get("id"));
            apply.addProperty("auditStatus", "pending");
            notice(api, group, admins(group), 4, apply.get("id").getAsString(), me, "申请通过群二维码加入群聊");
            return null;
        });

        api.route("/group/code/audit/info", r -> {
            JsonObject apply = apply(state, r.str("applyId"), "code");
            JsonObject group = state.find("groups", "id", apply.get("groupId").getAsString());
            JsonObject user = state.find("users", "id", apply.get("userId").getAsString());
            JsonObject info = copy(user, "headImg", "nickName");
            boolean pending = "pending".equals(apply.get("auditStatus").getAsString());
            info.addProperty("auditStatus", gone(group) || pending && member(group, id(user)) != null ? "invalid" : apply.get("auditStatus").getAsString());
            info.add("auditUserName", apply.get("auditUserName"));
            return info;
        });

        api.route("/group/code/audit/pass", r -> {
            JsonObject apply = apply(state, r.str("applyId"), "code");
            JsonObject group = audit(state, apply, r.user());
            JsonObject user = state.find("users", "id", apply.get("userId").getAsString());
            if (member(group, id(user)) != null) {
                throw new ApiServer.ApiException("该申请已失效");
            }
            join(api, group, user, null);
            apply.addProperty("auditStatus", "complate");
            return null;
        });

        api.route("/group/invite", r -> {
            JsonObject me = r.user();
            JsonObject group = group(state, r.str("groupId"));
            JsonObject mine = member(group, id(me));
            if (mine == null) {
                throw new ApiServer.ApiException("你不在该群内");
            }
            List<String> ids = ids(r.body.get("userIds"));
            for (String id : ids) {
                if (!api.areFriends(id(me), id) || member(group, id) != null) {
                    throw new ApiServer.ApiException("只能邀请不在群内的好友");
                }
            }
            if (group.get("isProtect").getAsBoolean() && "myJoin".equals(mine.get("userType").getAsString())) {
                JsonObject apply = apply(state, "audit", group);
                apply.add("inviterId", me.get("id"));
                JsonArray users = new JsonArray();
                ids.forEach(users::add);
                apply.add("userIds", users);
                apply.addProperty("auditStatus", "pending");
                notice(api, group, admins(group), 2, apply.get("id").getAsString(), me, "邀请" + ids.size() + "位朋友加入群聊");
            } else {
                for (String id : ids) {
                    invite(api, group, me, id);
                }
            }
            return null;
        });

        api.route("/group/invite/info", r -> {
            JsonObject invitation = apply(state, r.str("applyId"), "invite");
            JsonObject group = state.find("groups", "id", invitation.get("groupId").getAsString());
            JsonObject info = new JsonObject();
            info.add("groupId", group.get("id"));
            info.add("groupHead", group.get("groupHeadImg"));
            info.add("headImg", group.get("groupHeadImg"));
            info.add("groupName", group.get("name"));
            info.addProperty("memberCount", group.getAsJsonArray("members").size());
            info.add("inviteNickName", state.find("users", "id", invitation.get("inviterId").getAsString()).get("nickName"));
            info.addProperty("auditStatus", gone(group) ? "invalid" : "pass");
            info.addProperty("isJoin", member(group, id(r.user())) != null);
            info.add("status", invitation.get("status"));
            return info;
        });

        api.route("/group/invite/accept", r -> {
            JsonObject me = r.user();
            JsonObject invitation = apply(state, r.str("applyId"), "invite");
            JsonObject group = group(state, invitation.get("groupId").getAsString());
            if (!invitation.get("userId").getAsString().equals(id(me)) || "join".equals(invitation.get("status").getAsString())) {
                throw new ApiServer.ApiException("邀请已失效");
            }
            if (member(group, id(me)) != null) {
                throw new ApiServer.ApiException("你已在群内");
            }
            join(api, group, me, invitation.get("inviterId"));
            invitation.addProperty("status", "join");
            return null;
        });

        api.route("/group/invite/audit/info", r -> {
            JsonObject apply = apply(state, r.str("applyId"), "audit");
            JsonObject group = state.find("groups", "id", apply.get("groupId").getAsString());
            JsonObject info = copy(state.find("users", "id", apply.get("inviterId").getAsString()), "headImg", "nickName");
            JsonArray users = new JsonArray();
            for (JsonElement id : apply.getAsJsonArray("userIds")) {
                users.add(copy(state.find("users", "id", id.getAsString()), "headImg", "nickName"));
            }
            info.addProperty("inviteCount", users.size());
            info.add("inviteUsers", users);
            info.addProperty("auditStatus", gone(group) ? "invalid" : apply.get("auditStatus").getAsString());
            info.add("userType", apply.get("userType"));
            info.add("auditUserName", apply.get("auditUserName"));
            return info;
        });

        api.route("/group/invite/audit/pass", r -> {
            JsonObject me = r.user();
            JsonObject apply = apply(state, r.str("applyId"), "audit");
            JsonObject group = audit(state, apply, me);
            apply.addProperty("auditStatus", "userAgree");
            apply.add("userType", member(group, id(me)).get("userType"));
            JsonObject inviter = state.find("users", "id", apply.get("inviterId").getAsString());
            for (JsonElement id : apply.getAsJsonArray("userIds")) {
                if (member(group, id.getAsString()) == null) {
                    invite(api, group, inviter, id.getAsString());
                }
            }
            return null;
        });

        api.route("/group/manager/add", r -> {
            JsonObject me = r.user();
            JsonObject group = group(state, r.str("groupId"));
            if (!"myCreate".equals(role(group, id(me)))) {
                throw new ApiServer.ApiException("只有群主可以设置管理员");
            }
            List<JsonObject> picked = new ArrayList<>();
            for (String id : ids(r.body.get("userIds"))) {
                if ("myJoin".equals(role(group, id))) {
                    picked.add(member(group, id));
                }
            }
            if (admins(group).size() - 1 + picked.size() > MAX_MANAGERS) {
                throw new ApiServer.ApiException("管理员不能超过" + MAX_MANAGERS + "个");
            }
            for (JsonObject member : picked) {
                member.addProperty("userType", "myManager");
                notice(api, group, all(group), 5, "", user(state, member), "成为管理员");
            }
            return null;
        });

        api.route("/group/member/delete", r -> {
            JsonObject me = r.user();
            JsonObject group = group(state, r.str("groupId"));
            List<String> ids = ids(r.body.get("userIds"));
            for (String id : ids) {
                rule(group, id(me), id);
            }
            for (String id : ids) {
                JsonObject member = member(group, id);
                group.getAsJsonArray("members").remove(member);
                notice(api, group, List.of(id), 13, "", user(state, member), "");
                notice(api, group, all(group), 5, "", user(state, member), "被移出群聊");
            }
            return null;
        });

        api.route("/group/mute", r -> {
            JsonObject group = group(state, r.str("groupId"));
            JsonObject member = rule(group, id(r.user()), r.str("userId"));
            long minutes = r.body.get("time").getAsLong();
            member.addProperty("muteUntil", System.currentTimeMillis() + minutes * 60000);
            JsonObject notice = notice(user(state, member), 3, "", minutes > 0 ? "被禁言" + minutes + "分钟" : "被解除禁言");
            notice.addProperty("key", "forbiddenUser");
            api.im.notice(group, notice, all(group));
            return null;
        });

        api.route("/group/red/prohibit", r -> {
            JsonObject group = group(state, r.str("groupId"));
            for (String id : ids(r.body.get("userIds"))) {
                rule(group, id(r.user()), id).addProperty("redProhibited", true);
            }
            return null;
        });

        api.route("/group/helper/list", r -> {
            JsonObject group = group(state, r.str("groupId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("aides")) {
                JsonObject row = copy(e.getAsJsonObject(), "id", "img", "aideName", "des");
                row.addProperty("isAdd", helper(group, "aideId", row.get("id").getAsString()) != null);
                list.add(row);
            }
            return list;
        });

        api.route("/group/helper/details", r -> {
            JsonObject group = group(state, r.str("groupId"));
            JsonObject aide = state.find("aides", "id", r.str("aideId"));
            JsonObject helper = helper(group, "aideId", r.str("aideId"));
            JsonObject details = copy(aide, "img", "aideName", "des", "introduction");
            details.add("aideId", aide.get("id"));
            details.addProperty("url", api.baseUrl() + "/h5/aide/" + r.str("aideId"));
            details.add("groupNum", group.get("id"));
            if (helper != null) {
                details.add("id", helper.get("id"));
                details.add("name", helper.get("name"));
                details.add("token", helper.get("token"));
            }
            return details;
        });

        api.route("/group/helper/add", r -> {
            JsonObject group = admin(state, r);
            JsonObject aide = state.find("aides", "id", r.str("aideId"));
            if (helper(group, "aideId", r.str("aideId")) != null) {
                throw new ApiServer.ApiException("该助手已添加");
            }
            if (group.getAsJsonArray("helpers").size() >= MAX_HELPERS) {
                throw new ApiServer.ApiException("最多添加" + MAX_HELPERS + "个助手");
            }
            JsonObject helper = new JsonObject();
            helper.addProperty("id", state.nextId());
            helper.add("aideId", aide.get("id"));
            helper.add("name", aide.get("aideName"));
            helper.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            group.getAsJsonArray("helpers").add(helper);
            return null;
        });

        api.route("/group/helper/remove", r -> {
            JsonObject group = admin(state, r);
            group.getAsJsonArray("helpers").remove(helper(group, "id", r.str("id")));
            return null;
        });

        api.route("/group/helper/name", r -> {
            String name = r.str("name");
            if (name == null || name.isEmpty() || name.length() > 15) {
                throw new ApiServer.ApiException("昵称长度限1-15字符");
            }
            helper(admin(state, r), "id", r.str("id")).addProperty("name", name);
            return null;
        });

        api.route("/group/helper/token", r -> {
            helper(admin(state, r), "id", r.str("id")).addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return null;
        });
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    static boolean gone(JsonObject group) {
        return group == null || "dissolved".equals(group.get("status").getAsString());
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    /** userIds as a comma-separated string or a JSON array. */
    static List<String> ids(JsonElement userIds) {
        List<String> ids = new ArrayList<>();
        if (userIds != null && userIds.isJsonArray()) {
            userIds.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
        } else if (userIds != null && !userIds.getAsString().isEmpty()) {
            ids.addAll(List.of(userIds.getAsString().split(",")));
        }
        return ids;
    }

    static JsonObject group(ApiServer.State state, String id) throws ApiServer.ApiException {
        JsonObject group = state.find("groups", "id", id);
        if (gone(group)) {
            throw new ApiServer.ApiException("该群已解散");
        }
        if (!group.has("helpers")) {
            group.add("helpers", new JsonArray());
        }
        return group;
    }

    static JsonObject byCode(ApiServer.State state, String code) throws ApiServer.ApiException {
        JsonObject group = state.find("groups", "code", code);
        if (group == null) {
            throw new ApiServer.ApiException("群不存在");
        }
        return group(state, group.get("id").getAsString());
    }

    /** The group of the request, whose signed-in user must be its creator or a manager. */
    static JsonObject admin(ApiServer.State state, ApiServer.Request r) throws ApiServer.ApiException {
        JsonObject group = group(state, r.str("groupId"));
        if (!admins(group).contains(id(r.user()))) {
            throw new ApiServer.ApiException("只有群主和管理员可以操作");
        }
        return group;
    }

    static JsonObject member(JsonObject group, String userId) {
        return ApiServer.State.find(group.getAsJsonArray("members"), "userId", userId);
    }

    static String role(JsonObject group, String userId) {
        JsonObject member = member(group, userId);
        return member == null ? "" : member.get("userType").getAsString();
    }

    static JsonObject user(ApiServer.State state, JsonObject member) {
        return state.find("users", "id", member.get("userId").getAsString());
    }

    /** The target member, whom me may remove, mute or bar: the creator anyone else, a manager plain members. */
    static JsonObject rule(JsonObject group, String me, String target) throws ApiServer.ApiException {
        String mine = role(group, me), theirs = role(group, target);
        if (!("myCreate".equals(mine) ? !theirs.isEmpty() && !"myCreate".equals(theirs) : "myManager".equals(mine) && "myJoin".equals(theirs))) {
            throw new ApiServer.ApiException("无权操作该成员");
        }
        return member(group, target);
    }

    static List<String> all(JsonObject group) {
        List<String> ids = new ArrayList<>();
        group.getAsJsonArray("members").forEach(e -> ids.add(e.getAsJsonObject().get("userId").getAsString()));
        return ids;
    }

    static List<String> admins(JsonObject group) {
        List<String> ids = all(group);
        ids.removeIf(id -> "myJoin".equals(role(group, id)));
        return ids;
    }

    static JsonObject helper(JsonObject group, String key, String value) throws ApiServer.ApiException {
        JsonObject helper = ApiServer.State.find(group.getAsJsonArray("helpers"), key, value);
        if (helper == null && "id".equals(key)) {
            throw new ApiServer.ApiException("该助手不在群内");
        }
        return helper;
    }

    static JsonObject apply(ApiServer.State state, String kind, JsonObject group) {
        JsonObject apply = new JsonObject();
        apply.addProperty("id", state.nextId());
        apply.addProperty("kind", kind);
        apply.add("groupId", group.get("id"));
        state.list("groupApplies").add(apply);
        return apply;
    }

    static JsonObject apply(ApiServer.State state, String id, String kind) throws ApiServer.ApiException {
        JsonObject apply = state.find("groupApplies", "id", id);
        if (apply == null || !kind.equals(apply.get("kind").getAsString())) {
            throw new ApiServer.ApiException("申请不存在");
        }
        return apply;
    }

    /** The pending request's group, which the auditor me may admit to. */
    static JsonObject audit(ApiServer.State state, JsonObject apply, JsonObject me) throws ApiServer.ApiException {
        JsonObject group = group(state, apply.get("groupId").getAsString());
        if (!admins(group).contains(id(me))) {
            throw new ApiServer.ApiException("只有群主和管理员可以审核");
        }
        if (!"pending".equals(apply.get("auditStatus").getAsString())) {
            throw new ApiServer.ApiException("该申请已处理");
        }
        apply.add("auditUserName", me.get("nickName"));
        return group;
    }

    /** Adds the user to the group, with the member who invited them (null when none did). */
    static void join(ApiServer api, JsonObject group, JsonObject user, JsonElement inviterId) {
        JsonObject member = new JsonObject();
        member.add("userId", user.get("id"));
        member.add("inviteId", inviterId);
        member.addProperty("userType", "myJoin");
        group.getAsJsonArray("members").add(member);
        notice(api, group, all(group), 5, "", user, "加入了群聊");
    }

    /** An invitation, sent to the user as a group invite message from the inviter. */
    static void invite(ApiServer api, JsonObject group, JsonObject inviter, String userId) {
        JsonObject invitation = apply(api.state, "invite", group);
        invitation.add("inviterId", inviter.get("id"));
        invitation.addProperty("userId", userId);
        invitation.addProperty("status", "");
        JsonObject bean = new JsonObject();
        bean.add("applyId", invitation.get("id"));
        bean.add("userName", inviter.get("nickName"));
        bean.add("groupName", group.get("name"));
        JsonObject message = ImServer.groupMessage(group, 8, bean);
        message.addProperty("type", 0);
        message.add("fromId", inviter.get("id"));
        message.addProperty("toId", userId);
        message.add("nickname", inviter.get("nickName"));
        message.add("header", inviter.get("headImg"));
        api.im.push(userId, message);
    }

    static JsonObject notice(JsonObject user, int type, String id, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeType", type);
        notice.addProperty("id", id);
        notice.add("userId", user.get("id"));
        notice.add("userName", user.get("nickName"));
        notice.addProperty("content", content);
        return notice;
    }

    static void notice(ApiServer api, JsonObject group, List<String> to, int type, String id, JsonObject user, String content) {
        api.im.notice(group, notice(user, type, id, content), to);
    }
}
