/*
 * Keeps the signed-in user's login flag, token, profile JSON, marks and config in the private
 * SharedPreferences file "user", behind one shared UserSession instance. Setters write with
 * apply(), so the disk write happens in the background while later reads in the process already
 * see the new value. Getters parse the stored JSON with Gson on each call, returning defaults for
 * marks and config and null for a user that was never stored; isBanned builds on getUser.
 */
package com.team.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.team.im.base.MApplication;
import com.team.im.entity.ConfigEntity;
import com.team.im.entity.UserEntity;
import com.team.im.entity.UserMark;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the signed-in user's stored state.
 */
public class AppDataHolder {
    /**
     * Same object as UserSession.getInstance(), so both paths read and write the same preferences.
     */
    public static final UserSession session = UserSession.getInstance();

    /** The store of the signed-in user, its token, marks and config, on SharedPreferences. */
    public static class UserSession {
        private static final UserSession instance = new UserSession();

        public static UserSession getInstance() {
            return instance;
        }

        public UserSession getData() {
            return this;
        }

        /**
         * Looks the file up on each call through the application context, so it needs
         * MApplication.appContext to be set first.
         */
        public static SharedPreferences getPreferences() {
            return MApplication.appContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        }

        public boolean isLoggedIn() {
            return getPreferences().getBoolean("isLogin", false);
        }

        public void setLoggedIn(boolean loggedIn) {
            getPreferences().edit().putBoolean("isLogin", loggedIn).apply();
        }

        public String getToken() {
            return getPreferences().getString("token", "");
        }

        public void setToken(String token) {
            getPreferences().edit().putString("token", token).apply();
        }

        public void setUserInfo(String json) {
            getPreferences().edit().putString("userInfo", json).apply();
        }

        public UserEntity getUser() {
            String json = getPreferences().getString("userInfo", "");
            // Parses a fresh UserEntity on each call; changes to the returned object are not
            // stored until setUserInfo gets new JSON.
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserEntity.class);
        }

        public List<UserMark> getUserMarks() {
            List<UserMark> marks = new Gson().fromJson(getPreferences().getString("userMarks", "[]"),
                    new TypeToken<List<UserMark>>() { }.getType());
            // Gson yields null for a stored empty or "null" string, which becomes an empty list
            // here.
            return marks == null ? new ArrayList<>() : marks;
        }

        public void saveUserMarks(String json) {
            getPreferences().edit().putString("userMarks", json).apply();
        }

        public void saveConfig(String json) {
            getPreferences().edit().putString("config", json).apply();
        }

        public ConfigEntity getConfig() {
            ConfigEntity config = new Gson().fromJson(getPreferences().getString("config", "{}"), ConfigEntity.class);
            // The "{}" default parses to an empty entity; the null check covers a stored empty or
            // "null" string.
            return config == null ? new ConfigEntity() : config;
        }

        public boolean isBanned() {
            UserEntity user = getUser();
            // A missing user counts as not banned, and only the two statuses "ban" and "forever"
            // count as banned.
            return user != null && ("ban".equals(user.userStatus) || "forever".equals(user.userStatus));
        }
    }
}
