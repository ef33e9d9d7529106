package com.team.im.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the context and the open activities, so that a sign-out or a new chat
 * can close them.
 */
public class MApplication extends Application {
    public static Context appContext;
    /** toId and id of the session whose chat screen is open; -1 when none is. */
    public static long openSessionToId = -1;
    public static long openSessionId = -1;

    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    static void addActivity(Activity activity) {
        activities.add(activity);
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last, or null. */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static void finishActivity(Class<?> cls) {
        finishActivitiesOf(cls);
    }

    public static void finishActivitiesOf(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
