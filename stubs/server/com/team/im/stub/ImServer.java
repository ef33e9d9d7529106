package com.team.im.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the IM server, on this machine only: one JSON object per line over TCP. A client
 * logs in with the auth token that the HTTP stand-in gave it; the server delivers messages to
 * the receivers' connections, keeps them as offline messages for users who are not connected,
 * answers each sent message with its receipt, and closes a connection whose user signed in again
 * elsewhere ("kick").
 */
public class ImServer {
    /** Receipt codes the app acts on: 5 not friends, 7 the group is gone, 8 removed from it. */
    public static final int RECEIPT_NOT_FRIENDS = 5, RECEIPT_GROUP_GONE = 7, RECEIPT_NOT_MEMBER = 8;
    /** The role label a group message carries for its sender; plain members have none. */
    private static final Map<String, String> ROLES = Map.of("myCreate", "群主", "myManager", "管理员");
    private final ApiServer api;
    private final Map<String, PrintWriter> online = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> offline = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;

    public ImServer(ApiServer api) {
        this.api = api;
        api.im = this;
    }

    public ImServer start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread reader = new Thread(() -> serve(socket), "im-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Tells the user's connection that it is signed out, and closes it. */
    public void kick(String userId, String text) {
        PrintWriter out = online.remove(userId);
        if (out != null) {
            JsonObject kick = new JsonObject();
            kick.addProperty("type", "kick");
            kick.addProperty("text", text);
            out.println(kick);
            out.close();
        }
    }

    /** Sends a packet to the user now, or keeps it until the user connects. */
    public void deliver(String userId, JsonObject packet) {
        PrintWriter out = online.get(userId);
        if (out != null) {
            out.println(packet);
        } else {
            offline.computeIfAbsent(userId, k -> new ArrayList<>()).add(packet);
        }
    }

    /** Sends a message to one user: now, or when the user connects. */
    public void push(String userId, JsonObject message) {
        JsonObject packet = new JsonObject();
        packet.addProperty("type", "message");
        packet.add("message", message);
        deliver(userId, packet);
    }

    /** Sends a group notice (a system message of the NoticeBean) to the group's members but one. */
    public void notice(JsonObject group, JsonObject notice, String exceptUserId) {
        List<String> to = new ArrayList<>();
        for (JsonElement m : group.getAsJsonArray("members")) {
            to.add(m.getAsJsonObject().get("userId").getAsString());
        }
        to.remove(exceptUserId);
        notice(group, notice, to);
    }

    /** Sends a group notice (messageType 9) to the users. */
    public void notice(JsonObject group, JsonObject notice, List<String> to) {
        JsonObject message = groupMessage(group, 9, notice);
        message.addProperty("type", 1);
        message.addProperty("fromId", -1);
        message.add("toId", group.get("id"));
        for (String id : to) {
            push(id, message);
        }
    }

    /** A message of the group's whose content is the JSON of the bean. */
    static JsonObject groupMessage(JsonObject group, int messageType, JsonObject bean) {
        JsonObject message = new JsonObject();
        message.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        message.addProperty("messageType", messageType);
        message.addProperty("content", bean.toString());
        message.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.add("groupName", group.get("name"));
        message.add("groupHeader", group.get("groupHeadImg"));
        return message;
    }

    /** Delivers a sent message to its receivers; the answer is the receipt's code (0 delivered). */
    private int route(String sender, JsonObject message) {
        String toId = message.get("toId").getAsString();
        if (message.get("type").getAsInt() == 1) {
            JsonObject group = api.state.find("groups", "id", toId);
            if (group == null || "dissolved".equals(str(group, "status"))) {
                return RECEIPT_GROUP_GONE;
            }
            JsonObject member = ApiServer.State.find(group.getAsJsonArray("members"), "userId", sender);
            if (member == null) {
                return RECEIPT_NOT_MEMBER;
            }
            message.addProperty("groupName", str(group, "name"));
            message.addProperty("groupHeader", str(group, "groupHeadImg"));
            message.addProperty("groupRoler", ROLES.getOrDefault(str(member, "userType"), ""));
            for (JsonElement m : group.getAsJsonArray("members")) {
                String id = m.getAsJsonObject().get("userId").getAsString();
                if (!id.equals(sender)) {
                    push(id, message);
                }
            }
            return 0;
        }
        if (api.state.find("users", "id", toId) == null) {
            return 0;
        }
        if (!api.areFriends(sender, toId)) {
            return RECEIPT_NOT_FRIENDS;
        }
        push(toId, message);
        return 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The receipt packet, in the shape of the app's MessageReceivedEvent (e 1: the app acts on code c). */
    static JsonObject receipt(String uuid, int code) {
        JsonObject mr = new JsonObject();
        mr.addProperty("i", uuid);
        mr.addProperty("e", code == 0 ? 0 : 1);
        mr.addProperty("c", code);
        mr.addProperty("m", code == RECEIPT_NOT_FRIENDS ? "对方不是你的好友" : code == 0 ? "" : "该群已不存在或你已不在群内");
        JsonObject message = new JsonObject();
        message.add("mr", mr);
        JsonObject packet = new JsonObject();
        packet.addProperty("type", "receipt");
        packet.add("message", message);
        return packet;
    }

    private void serve(Socket socket) {
        String userId = null;
        PrintWriter out = null;
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject packet = JsonParser.parseString(line).getAsJsonObject();
                String type = packet.get("type").getAsString();
                if ("login".equals(type)) {
                    userId = api.tokens.get(packet.get("token").getAsString());
                    if (userId == null) {
                        JsonObject refused = new JsonObject();
                        refused.addProperty("type", "kick");
                        refused.addProperty("text", "登录已失效，请重新登录");
                        out.println(refused);
                        return;
                    }
                    online.put(userId, out);
                    List<JsonObject> waiting = offline.remove(userId);
                    for (JsonObject waited : waiting == null ? new ArrayList<JsonObject>() : waiting) {
                        out.println(waited);
                    }
                    JsonObject end = new JsonObject();
                    end.addProperty("type", "offline");
                    out.println(end);
                } else if ("message".equals(type) && userId != null) {
                    JsonObject message = packet.getAsJsonObject("message");
                    int code;
                    synchronized (api.state) {
                        code = route(userId, message);
                    }
                    out.println(receipt(message.get("uuid").getAsString(), code));
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        } finally {
            if (userId != null) {
                online.remove(userId, out);
            }
        }
    }
}
