package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's tag calls (a push service, not rebuilt here): there is no push
 * server, so the app's tag changes have nothing to reach.
 */
public class JPushInterface {

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void cleanTags(Context context, int sequence) {
    }
}
