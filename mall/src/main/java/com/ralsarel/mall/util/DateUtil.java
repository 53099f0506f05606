/*
 * Parses and reformats the server's date texts, always through the private parse, which falls back
 * across patterns and returns null instead of throwing. Each public method turns that null into a
 * default: 0, false, the current time or the original text.
 */
package com.ralsarel.mall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts as the server sends them ("yyyy-MM-dd HH:mm:ss", or a date alone).
 */
public class DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** Parses with the given pattern, else as a full time, a time without seconds or a date. */
    private static Date parse(String date, String pattern) {
        // The given pattern is tried first; a null pattern or date throws inside the try and moves
        // on, so the method never throws.
        for (String p : new String[]{pattern, FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(p, Locale.CHINA);
                // Strict parsing rejects values such as month 13 instead of rolling them into the
                // next year.
                format.setLenient(false);
                // parse(String) reads from the start and ignores trailing text, so with
                // "yyyy-MM-dd" a full time parses to midnight of its day.
                return format.parse(date);
            } catch (ParseException | NullPointerException | IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    public static String getCurDateStr() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when it doesn't parse. */
    public static long getDateLong(String date) {
        Date d = parse(date, FULL);
        return d == null ? 0 : d.getTime();
    }

    /** Whether now is past start. */
    public static boolean isLate(String now, String start, String pattern) {
        Date n = parse(now, pattern);
        Date s = parse(start, pattern);
        // Equal times give false, as does any unparsable text.
        return n != null && s != null && n.after(s);
    }

    /** end - start in milliseconds (negative when end is earlier; 0 when either doesn't parse). */
    public static long dateDiff(String start, String end, String pattern) {
        Date s = parse(start, pattern);
        Date e = parse(end, pattern);
        return s == null || e == null ? 0 : e.getTime() - s.getTime();
    }

    public static Calendar str2Calendar(String date, String pattern) {
        // An unparsable date leaves the calendar at the current time.
        Calendar calendar = Calendar.getInstance();
        Date d = parse(date, pattern);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    /** The date re-written in pattern; the text as it is when it doesn't parse. */
    public static String formatYourDate(String date, String pattern) {
        // pattern is only the output format; the input is parsed as a full time first, then the
        // shorter fallbacks.
        Date d = parse(date, FULL);
        return d == null ? date : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /** As formatYourDate, for a transaction time. */
    public static String formatYourDate2(String date, String pattern) {
        return formatYourDate(date, pattern);
    }
}
