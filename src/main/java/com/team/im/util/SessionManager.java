/*
 * Stores chat messages, sessions and do-not-disturb records in one LiteOrm database, im.db, which
 * getDatabase opens lazily and every method shares. Sessions and disturb records are looked up per
 * signed-in user through ofUser, which adds the stored user's id to the query, so these lookups
 * need a stored user. Messages are keyed by sessionId and paged from the newest end.
 */
package com.team.im.util;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.team.im.base.MApplication;
import com.team.im.entity.DisturbInfo;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.MessagePageInfo;
import com.team.im.entity.SessionInfo;

import java.util.List;

/** The local store of the signed-in user's sessions and their messages. */
public class SessionManager {
    private static final int PAGE_SIZE = 20;
    /**
     * Created once on first use; getDatabase is synchronized, so concurrent first calls open a
     * single instance.
     */
    private static LiteOrm database;

    public static synchronized LiteOrm getDatabase() {
        if (database == null) {
            database = LiteOrm.newSingleInstance(MApplication.appContext, "im.db");
        }
        return database;
    }

    public static void saveMessage(MessageInfo message) {
        getDatabase().save(message);
    }

    /** The newest page * 20 messages of the session, oldest first, and how many it holds. */
    public static MessagePageInfo getMessagePage(long sessionId, int page) {
        MessagePageInfo info = new MessagePageInfo();
        info.total = (int) getDatabase().queryCount(new QueryBuilder<>(MessageInfo.class).whereEquals("sessionId", sessionId));
        // limit takes an offset and a count. With 50 messages, page 1 gives offset 30 and count
        // 20, which is the newest 20 in ascending time. Page 3 gives offset 0 (clamped) and count
        // 60, which is all 50. Each larger page also holds the messages of the smaller ones.
        info.messageInfos = getDatabase().query(new QueryBuilder<>(MessageInfo.class).whereEquals("sessionId", sessionId)
                .appendOrderAscBy("time").limit(Math.max(0, info.total - page * PAGE_SIZE), page * PAGE_SIZE));
        return info;
    }

    public static List<MessageInfo> getMessagesByUuid(String uuid) {
        return getDatabase().query(new QueryBuilder<>(MessageInfo.class).whereEquals("uuid", uuid));
    }

    public static void deleteMessage(int msgId) {
        getDatabase().delete(WhereBuilder.create(MessageInfo.class).equals("msgId", msgId));
    }

    public static void deleteMessages(long sessionId) {
        getDatabase().delete(WhereBuilder.create(MessageInfo.class).equals("sessionId", sessionId));
    }

    public static void deleteSession(long sessionId) {
        getDatabase().delete(WhereBuilder.create(SessionInfo.class).equals("id", sessionId));
    }

    /** The signed-in user's session with a user (type 0) or group (type 1), or null. */
    public static SessionInfo findSession(long toId, int type) {
        List<SessionInfo> list = getDatabase().query(ofUser(SessionInfo.class, toId, type));
        // Takes the first match when several rows share the user, target and type.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts or updates the session; a new one gets its id. */
    public static void saveSession(SessionInfo session) {
        getDatabase().save(session);
    }

    public static void save(DisturbInfo disturbInfo) {
        getDatabase().save(disturbInfo);
    }

    /** The user's sessions, latest first. */
    public static List<SessionInfo> querySessions(String userId) {
        // Filters by the userId argument rather than the stored user, unlike findSession and
        // queryDisturb.
        return getDatabase().query(new QueryBuilder<>(SessionInfo.class).whereEquals("userId", userId).appendOrderDescBy("latelyTime"));
    }

    public static DisturbInfo queryDisturb(long toId, int type) {
        List<DisturbInfo> list = getDatabase().query(ofUser(DisturbInfo.class, toId, type));
        return list.isEmpty() ? null : list.get(0);
    }

    private static <T> QueryBuilder<T> ofUser(Class<T> type, long toId, int sessionType) {
        return new QueryBuilder<>(type).whereEquals("userId", AppDataHolder.UserSession.getInstance().getUser().id)
                .whereEquals("toId", toId).whereEquals("sessionType", sessionType);
    }
}
