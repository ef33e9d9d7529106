package com.team.im.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/** The app's small text helpers: search keys and input matching, string building, a view lookup. */
public class TextHelper {

    /** The full search key: what sb holds (name and its initials) plus the name's full pinyin. */
    public static String buildSearchKey(String name, StringBuilder sb) {
        return sb.append(CommonUtils.pinyin(name, false)).toString();
    }

    /** The initials key: what sb holds plus the initials of the name's pinyin. */
    public static String buildSearchOneKey(String name, StringBuilder sb) {
        return sb.append(CommonUtils.pinyinInitials(name)).toString();
    }

    /** True when the input holds Chinese, so it is matched against the full key. */
    public static boolean useFullKey(EditText input) {
        return input.getText().toString().matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** True when the (lower-case) key contains the input. */
    public static boolean matchesInput(EditText input, String key) {
        return key.contains(input.getText().toString().toLowerCase(Locale.ROOT));
    }

    public static boolean isEmpty(EditText input) {
        return TextUtils.isEmpty(input.getText().toString().trim());
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static void appendAndShow(StringBuilder sb, Object value, String end, TextView view) {
        view.setText(appendAndBuild(sb, value, end));
    }

    /** Gives view the layout size width x height and returns its child with the id. */
    public static View findSubView(int width, int height, View view, int id) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view.findViewById(id);
    }
}
