/*
 * Each subclass method is a single post call. post wraps call's blocking HTTP exchange in an
 * Observable that runs on the IO scheduler and delivers on the main thread, so post returns at
 * once. The parsed envelope is then split into onSuccess or onFailure. The Gson instance is static
 * and shared by every presenter.
 */
package com.team.im.presenter.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.base.BaseActivity;
import com.team.im.base.BaseFragment;
import com.team.im.util.AppDataHolder;
import com.team.im.util.storage.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Base of the presenters: holds the screen (its contract view) that the presenter answers, and
 * posts the screen's requests to the app server (the "address" setting) as JSON. The server
 * answers {"code": 200, "msg": ..., "data": ...}; data comes back on the main thread, any other
 * code or a network error goes to onFailure.
 */
public class BasePresenter<V> {
    /**
     * Only this envelope code counts as success.
     */
    public static final int CODE_OK = 200;
    private static final Gson gson = new Gson();

    /**
     * The screen this presenter answers, held for the presenter's life and used by every callback
     * and by onFailure.
     */
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * A Fragment yields its host activity, which is null while the fragment is detached. A view
     * that is neither a Fragment nor a Context yields null.
     */
    public Context getContext() {
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        return view instanceof Context ? (Context) view : null;
    }

    /**
     * A null type means the caller ignores data, and onSuccess then gets null. Example:
     * {code:200,data:{...}} with RechargeEntity.class parses data into a RechargeEntity, and
     * {code:500,msg:"x"} calls onFailure("x", 500). Any exception from call becomes onFailure with
     * a fixed network message and code -1. That covers a connection failure, an HTTP error status
     * and a body that is not a JSON object.
     */
    protected <T> void post(String path, Object params, Type type, Action1<T> onSuccess) {
        Observable.fromCallable(() -> call(path, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // Without a code field the answer counts as failed, with code -1.
                    int code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                    if (code == CODE_OK) {
                        JsonElement data = answer.get("data");
                        onSuccess.call(type == null || data == null ? null : gson.<T>fromJson(data, type));
                    } else {
                        // When the answer has no msg, a fixed default message is used.
                        onFailure(answer.has("msg") ? answer.get("msg").getAsString() : "请求失败", code);
                    }
                }, error -> onFailure("网络异常，请稍后重试", -1));
    }

    /** Hands a failed request to the screen. */
    protected void onFailure(String msg, int code) {
        // A view of any other type gets no failure notice at all.
        if (view instanceof BaseActivity) {
            ((BaseActivity<?>) view).onFailure(msg, code);
        } else if (view instanceof BaseFragment) {
            ((BaseFragment<?>) view).showToast(msg);
        }
    }

    private static JsonObject call(String path, Object params) throws Exception {
        // The server base comes from the stored address setting, with a built-in default. path is
        // appended as is, so it must start with a slash.
        String address = UserSession.getConfig().getString("address", "https://app.im-service.example");
        HttpURLConnection connection = (HttpURLConnection) new URL(address + path).openConnection();
        // Connecting may take up to 10 s and reading up to 15 s; a timeout throws and ends in
        // onFailure.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Every request carries the current session token in the token header.
        connection.setRequestProperty("token", AppDataHolder.UserSession.getInstance().getToken());
        try (OutputStream out = connection.getOutputStream()) {
            // A null params still sends an empty JSON object. Maps and JsonObjects are both
            // serialized by Gson.
            out.write(gson.toJson(params == null ? new JsonObject() : params).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // A body that is not a JSON object throws here.
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } finally {
            // The connection is released whether reading succeeds or fails.
            connection.disconnect();
        }
    }
}
