package com.team.im.manager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.entity.MessageInfo;
import com.team.im.event.ShowPageEvent;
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
public class CacheCleaner {
    private static final CacheCleaner instance = new CacheCleaner();

    private Socket socket;
    private PrintWriter out;

    public static CacheCleaner getInstance() {
        return instance;
    }

    /** Connects and signs in, unless already connected. */
    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        String token = AppDataHolder.UserSession.getInstance().getToken();
        String address = UserSession.getConfig().getString("imAddress", "app.im-service.example:8088");
        Socket s = new Socket();
        socket = s;
        Thread reader = new Thread(() -> run(s, address, token), "im-client");
        reader.setDaemon(true);
        reader.start();
    }

    private void run(Socket s, String address, String token) {
        try {
            int colon = address.lastIndexOf(':');
            s.connect(new java.net.InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 10000);
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            synchronized (this) {
                out = writer;
            }
            JsonObject login = new JsonObject();
            login.addProperty("type", "login");
            login.addProperty("token", token);
            write(login);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                onPacket(JsonParser.parseString(line).getAsJsonObject());
            }
        } catch (Exception e) {
            // the connection ended; a later connect() opens a new one
        } finally {
            synchronized (this) {
                if (socket == s) {
                    socket = null;
                    out = null;
                }
            }
        }
    }

    private synchronized boolean write(JsonObject packet) {
        if (out == null) {
            return false;
        }
        out.println(packet);
        return !out.checkError();
    }

    private void onPacket(JsonObject packet) {
        switch (packet.get("type").getAsString()) {
            case "kick":
                EventBus.getDefault().post(new ShowPageEvent(packet.get("text").getAsString()));
                break;
            default:
                break;
        }
    }

    /** Sends a stored message; the server answers with its receipt. */
    public void sendMessage(MessageInfo message) {
        JsonObject packet = new JsonObject();
        packet.addProperty("type", "message");
        packet.add("message", new Gson().toJsonTree(message));
        write(packet);
    }

    /** Closes the connection and drops what it holds. */
    public synchronized void clear() {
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
