/*
 * Keeps one socket to the IM server. connect() opens it on a daemon reader thread, which connects,
 * sends a login packet with the token and then reads one JSON line per packet. Each packet is
 * routed by its type: kick, receipt and offline become EventBus events, and receive stores a
 * message in its local session before events tell the screens. sendMessage writes on the caller's
 * thread and posts a failed receipt itself when the write fails. socket and out are shared across
 * threads under the instance lock; clear() closes the socket, which ends the reader.
 */
package com.team.im.manager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.entity.MessageInfo;
import com.team.im.entity.SessionInfo;
import com.team.im.event.MessageReceivedEvent;
import com.team.im.event.MessageReceivedLocalEvent;
import com.team.im.event.NewMessageEvent;
import com.team.im.event.OfflineMessageEvent;
import com.team.im.event.ShowPageEvent;
import com.team.im.util.SessionManager;
import com.team.im.util.AppDataHolder;
import com.team.im.util.storage.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The IM client: one connection to the IM server (the "imAddress" setting, host:port), signed in
 * with the auth token; one JSON object per line each way. clear() closes it on sign-out.
 */
public class ImClient {
    /**
     * Built eagerly; every caller shares this one instance and its socket state.
     */
    private static final ImClient instance = new ImClient();

    /**
     * Non-null from connect() until the reader ends or clear() runs, so it also marks a connection
     * still in progress.
     */
    private Socket socket;
    /**
     * Set only once the socket has connected; null makes write return false.
     */
    private PrintWriter out;

    public static ImClient getInstance() {
        return instance;
    }

    /** Connects and signs in, unless already connected. */
    public synchronized void connect() {
        // A non-null socket means a reader thread already owns a connection, even one still
        // connecting, so repeated calls start nothing new.
        if (socket != null) {
            return;
        }
        String token = AppDataHolder.UserSession.getInstance().getToken();
        // The address comes from the stored config, with a built-in default when imAddress is
        // missing.
        String address = UserSession.getConfig().getString("imAddress", "app.im-service.example:8088");
        Socket s = new Socket();
        // socket is set before the thread starts, under the lock, so a second connect() returns at
        // once instead of starting a second reader.
        socket = s;
        Thread reader = new Thread(() -> run(s, address, token), "im-client");
        // A daemon thread, so the blocking read never keeps the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void run(Socket s, String address, String token) {
        try {
            // The port is what follows the last colon: for host:8088 the host is host and the port
            // is 8088. Without a colon, substring throws and the catch ends the attempt.
            int colon = address.lastIndexOf(':');
            // Waits at most 10000 ms for the connection.
            s.connect(new java.net.InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 10000);
            // Autoflush makes println send each packet as soon as it is written.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            // out is published under the lock that write uses, so senders on other threads see it.
            synchronized (this) {
                out = writer;
            }
            JsonObject login = new JsonObject();
            login.addProperty("type", "login");
            login.addProperty("token", token);
            // The login packet is the first one written on the connection.
            write(login);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // readLine returns null when the server closes the stream, which ends the loop. A line
            // that is not a JSON object, or that lacks a type, throws and ends it as well.
            for (String line; (line = in.readLine()) != null; ) {
                onPacket(JsonParser.parseString(line).getAsJsonObject());
            }
        } catch (Exception e) {
            // the connection ended; a later connect() opens a new one
        } finally {
            // The fields are cleared only while they still belong to this socket, so a reader
            // ending after clear() and a newer connect() leaves the new connection in place.
            synchronized (this) {
                if (socket == s) {
                    socket = null;
                    out = null;
                }
            }
        }
    }

    /**
     * Returns false when there is no connection or when PrintWriter has recorded an error, which
     * it does instead of throwing. Being synchronized keeps lines from different threads from
     * interleaving.
     */
    private synchronized boolean write(JsonObject packet) {
        if (out == null) {
            return false;
        }
        out.println(packet);
        return !out.checkError();
    }

    private void onPacket(JsonObject packet) {
        // Unknown types are ignored.
        switch (packet.get("type").getAsString()) {
            case "kick":
                // Posted from this reader thread.
                EventBus.getDefault().post(new ShowPageEvent(packet.get("text").getAsString()));
                break;
            case "receipt":
                EventBus.getDefault().post(new Gson().fromJson(packet, MessageReceivedEvent.class));
                break;
            case "message":
                // Only the nested message object is parsed into MessageInfo.
                receive(new Gson().fromJson(packet.get("message"), MessageInfo.class));
                break;
            case "offline":
                EventBus.getDefault().post(new OfflineMessageEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Stores a received message in its local session (made on the first message: a group's by
     * its id, a user's by the other side's id), counts it unread and tells the screens.
     */
    private void receive(MessageInfo message) {
        String me = AppDataHolder.UserSession.getInstance().getUser().id;
        boolean mine = String.valueOf(message.fromId).equals(me);
        // Picks the session key: a group message (type 1) or one the user sent uses toId, and any
        // other uses fromId. Example: user 7 gets a non-group message from 42 to 7, so the key is
        // 42; if 7 had sent it to 42, the key is still 42.
        long toId = message.type == 1 || mine ? message.toId : message.fromId;
        SessionInfo session = SessionManager.findSession(toId, message.type);
        // The first message of a conversation creates its session. A group session takes the
        // group's name and header; any other takes the message's nickname and header.
        if (session == null) {
            session = new SessionInfo();
            session.toId = toId;
            session.sessionType = message.type;
            session.userId = me;
            session.name = message.type == 1 ? message.groupName : message.nickname;
            session.header = message.type == 1 ? message.groupHeader : message.header;
        }
        // A notice (messageType 9) that arrives without its bean gets one parsed from the JSON in
        // content.
        if (message.messageType == 9 && message.notice == null) {
            message.notice = new Gson().fromJson(message.content, MessageInfo.NoticeBean.class);
        }
        // The whole message is kept as JSON in latelyMessage, with the local time of receipt.
        session.latelyMessage = new Gson().toJson(message);
        session.latelyTime = System.currentTimeMillis();
        // Only other users' messages raise the unread count.
        if (!mine) {
            session.unReadNum++;
        }
        SessionManager.saveSession(session);
        // The session's id is read after saveSession, so the message links to the stored session.
        message.sessionId = session.id;
        // Reset to 0 so the auto-increment key comes from the local store rather than from the
        // packet.
        message.msgId = 0;
        SessionManager.saveMessage(message);
        MessageReceivedLocalEvent event = new MessageReceivedLocalEvent();
        event.message = message;
        // MessageReceivedLocalEvent carries the message, while NewMessageEvent carries nothing;
        // listeners of either one can react.
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new NewMessageEvent());
    }

    /** Sends a stored message; the server answers with its receipt (a failed write with a failed one). */
    public void sendMessage(MessageInfo message) {
        // Starts a connection if none exists. The reader sets out only after connecting, so until
        // then write fails and this send reports a failure.
        connect();
        JsonObject packet = new JsonObject();
        packet.addProperty("type", "message");
        // The whole MessageInfo is sent, uuid included; the server's receipt returns that uuid as
        // i.
        packet.add("message", new Gson().toJsonTree(message));
        if (!write(packet)) {
            // The failed receipt is shaped like a server one: i is the uuid, e is 1, c is -1 and m
            // holds a fixed text, so listeners handle both the same way.
            MessageReceivedEvent receipt = new MessageReceivedEvent();
            receipt.message = new MessageReceivedEvent.Receipt();
            receipt.message.mr = new MessageReceivedEvent.Result();
            receipt.message.mr.i = message.uuid;
            receipt.message.mr.e = 1;
            receipt.message.mr.c = -1;
            receipt.message.mr.m = "网络异常，发送失败";
            EventBus.getDefault().post(receipt);
        }
    }

    /** Closes the connection and drops what it holds. */
    public synchronized void clear() {
        // Closing the socket makes the reader's readLine throw, which ends its thread; its finally
        // then finds socket changed and leaves the fields alone.
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
        socket = null;
        out = null;
    }
}
