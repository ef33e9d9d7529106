package com.team.im.util;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's own helpers: pinyin keys, dates and durations, sizes, upload keys and the local keyword filter.
 */
public class CommonUtils {
    private static final String[] BLOCKED_WORDS = {"加微信", "加V", "代理", "兼职", "刷单", "赌博", "博彩"};

    /** The pinyin of each Chinese character of text (other characters as they are), or only its first letters. */
    public static String pinyin(String text, boolean initials) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] all = null;
            try {
                all = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                // the format above is valid
            }
            String s = all == null || all.length == 0 ? String.valueOf(c) : all[0];
            sb.append(initials ? s.substring(0, 1) : s);
        }
        return sb.toString();
    }

    /** The first letters of the name's pinyin. */
    public static String pinyinInitials(String name) {
        return pinyin(name, true);
    }

    /** The index letter A-Z of the name, or "#". */
    public static String indexLetter(String name) {
        String first = name.isEmpty() ? "#" : pinyinInitials(name).substring(0, 1).toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /** The time text parsed with pattern, in epoch ms, or 0 when it does not parse. */
    public static long parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A chat time label: the time today, "昨天" yesterday, else the date; withTime adds the time to dates. */
    public static String chatTimeLabel(long millis, boolean withTime) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        String time = withTime ? " HH:mm" : "";
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatTime(millis, "yyyy-MM-dd" + time);
        }
        return days == 0 ? formatTime(millis, "HH:mm") : days == 1 ? "昨天" + formatTime(millis, time) : formatTime(millis, "MM-dd" + time);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** A duration in ms as m:ss. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The upload key of a chat file: under xdd/chat/, by type (1 image, 2 voice, 3 video), keeping the file's extension. */
    public static String uploadKey(int type, String localPath) {
        int dot = localPath.lastIndexOf('.');
        String ext = dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : type == 2 ? ".amr" : type == 3 ? ".mp4" : ".jpg";
        return "xdd/chat/" + (type == 2 ? "voice" : type == 3 ? "video" : "image") + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /** The remaining mute time in its largest unit: days, hours or minutes. */
    public static String muteTimeLeft(int seconds) {
        return seconds >= 86400 ? seconds / 86400 + "天" : seconds >= 3600 ? seconds / 3600 + "小时" : Math.max(1, seconds / 60) + "分钟";
    }

    /** A duration as days, hours, minutes and seconds, from the largest unit that is not zero. */
    public static String formatCountdown(int seconds) {
        StringBuilder sb = new StringBuilder();
        int[] units = {86400, 3600, 60, 1};
        String[] names = {"天", "小时", "分", "秒"};
        for (int i = 0; i < units.length; i++) {
            if (seconds >= units[i] || sb.length() > 0 || i == units.length - 1) {
                sb.append(seconds / units[i]).append(names[i]);
                seconds %= units[i];
            }
        }
        return sb.toString();
    }

    /** True when the text holds a word the groups' ad filter blocks. */
    public static boolean hasBlockedWord(String text) {
        for (String word : BLOCKED_WORDS) {
            if (text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** Whole days since the time "yyyy-MM-dd HH:mm:ss". */
    public static int daysSince(String time) {
        return (int) ((System.currentTimeMillis() - parseTime(time, "yyyy-MM-dd HH:mm:ss")) / 86400000L);
    }
}
