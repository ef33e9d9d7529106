package com.team.im.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.team.im.base.MApplication;
import com.team.im.util.AppDataHolder;

/**
 * Settings face of the stored session: getConfig() holds string settings such as the server
 * addresses, getUser() is the signed-in user's store.
 */
public class UserSession {

    public static Config getConfig() {
        return new Config(MApplication.appContext.getSharedPreferences("config", Context.MODE_PRIVATE));
    }

    public static AppDataHolder.UserSession getUser() {
        return AppDataHolder.UserSession.getInstance();
    }

    public static class Config {
        private final SharedPreferences preferences;

        Config(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getString(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
