/*
 * Acts as a second signed-in user over the IM server's socket, where each packet is one line of
 * JSON. The constructor maps a token to the user id on the API server, connects, and starts a
 * daemon thread that parses each incoming line into the received queue. It then sends a login
 * packet and blocks until an "offline" packet arrives. send writes message packets on the same
 * socket, and next takes packets from the queue until one of the wanted type appears. Packets of
 * other types that next takes are lost to later calls.
 */
package com.team.im;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.stub.ApiServer;
import com.team.im.stub.ImServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Another user's client of the IM stand-in, for tests: sends texts and keeps what it receives. */
public class ImPeer {
    /**
     * The reader thread fills this queue and next empties it. A blocking queue lets the test
     * thread wait on it without extra locking.
     */
    public final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    private final String userId;
    private final String nickName;
    private final PrintWriter out;

    public ImPeer(ApiServer api, ImServer im, String userId) throws Exception {
        this.userId = userId;
        // The nickname is read from the user row in the API server's state, so userId must name a
        // stored user.
        nickName = api.state.find("users", "id", userId).get("nickName").getAsString();
        // Maps the token "peer-<id>" to the user id, so the login packet below resolves to this
        // user.
        api.tokens.put("peer-" + userId, userId);
        // The IM address has the form host:port.
        String[] address = im.address().split(":");
        Socket socket = new Socket(address[0], Integer.parseInt(address[1]));
        out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // Reads one JSON object per line until the stream ends. Any exception, including the one
        // thrown when the socket closes, ends the thread quietly.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    received.add(JsonParser.parseString(line).getAsJsonObject());
                }
            } catch (Exception ignored) {
                // closed
            }
        });
        // A daemon thread does not keep the JVM alive once the tests are done.
        reader.setDaemon(true);
        reader.start();
        out.println("{\"type\":\"login\",\"token\":\"peer-" + userId + "\"}");
        // Up to 10 s per packet, the constructor blocks until a packet of type offline arrives, so
        // it returns only after the server has sent one.
        next("offline");
    }

    /** Sends a text to a user (type 0) or a group (type 1); returns the message sent. */
    public JsonObject send(long toId, int type, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        return send(toId, type, 0, content);
    }

    /** Sends a message of the messageType with the content (a text, or a notice: type 9). */
    public JsonObject send(long toId, int type, int messageType, JsonObject content) {
        JsonObject message = new JsonObject();
        // Dashes are removed from the random UUID, which leaves 32 hex characters.
        message.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        // userId is parsed as a long, so it must be numeric.
        message.addProperty("fromId", Long.parseLong(userId));
        message.addProperty("toId", toId);
        message.addProperty("type", type);
        message.addProperty("messageType", messageType);
        // The content object is stored as a JSON string inside the message, not as a nested
        // object.
        message.addProperty("content", content.toString());
        message.addProperty("nickname", nickName);
        // Local time with second precision, for example 2000-01-01 12:00:00.
        message.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject packet = new JsonObject();
        packet.addProperty("type", "message");
        packet.add("message", message);
        out.println(packet);
        return message;
    }

    /** The next packet of this type that arrives within 10 s. */
    public JsonObject next(String type) throws InterruptedException {
        // The 10-second limit applies to each poll, so it starts again with every packet that
        // arrives. When a poll times out it returns null, the loop ends and the assertion fails.
        for (JsonObject p; (p = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (p.get("type").getAsString().equals(type)) {
                return p;
            }
        }
        throw new AssertionError("no " + type);
    }
}
