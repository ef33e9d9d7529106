/*
 * Uploads a local file to the app server: upload runs post on an RxJava io thread and delivers its
 * result to the callback on the main thread. post streams the file as the raw body of a POST,
 * sends the stored token in a "token" header and reads the server's JSON answer.
 */
package com.team.im.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.presenter.base.BasePresenter;
import com.team.im.util.storage.UserSession;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** File uploads to the app server. */
public class UploadUtils {

    /**
     * Posts a file's bytes to {@code <address>/upload?name=<key>}; the server answers
     * {"code": 200, "data": {"path": <url of the file, which contains key>}}.
     */
    public static class UploadManager {
        private static final UploadManager instance = new UploadManager();

        public interface UploadCallback {
            void onSuccess(String netAddress, String fileName);

            void onProgress(int progress);

            void onFailure(String error);
        }

        public static UploadManager getInstance() {
            return instance;
        }

        /** Uploads the file at localPath under key; the callback runs on the main thread. */
        public void upload(String key, String localPath, UploadCallback callback) {
            Observable.fromCallable(() -> post(key, localPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> callback.onSuccess(url, key), error -> callback.onFailure("上传失败"));
        }

        private static String post(String key, String localPath) throws Exception {
            // Server base address from the stored config, with a default when none is set.
            String address = UserSession.getConfig().getString("address", "https://app.im-service.example");
            HttpURLConnection connection = (HttpURLConnection) new URL(address + "/upload?name="
                    + URLEncoder.encode(key, "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("token", AppDataHolder.UserSession.getInstance().getToken());
            try (OutputStream out = connection.getOutputStream(); InputStream file = new FileInputStream(localPath)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the file.
                for (int n; (n = file.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // getInputStream throws for an HTTP error status, which fails the upload before any
            // JSON is read.
            try (InputStream in = connection.getInputStream()) {
                JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // A code other than BasePresenter.CODE_OK turns the server's msg into an
                // exception, so it ends in onFailure.
                if (answer.get("code").getAsInt() != BasePresenter.CODE_OK) {
                    throw new IllegalStateException(answer.get("msg").getAsString());
                }
                return answer.getAsJsonObject("data").get("path").getAsString();
            } finally {
                // Disconnects whether the answer parsed or threw.
                connection.disconnect();
            }
        }
    }
}
