/*
 * Date helpers that format and parse with fixed patterns, both ISO-like and Chinese. They also
 * round the current time down to a quarter hour and render a millisecond duration as days, hours
 * and minutes. Each method builds its own SimpleDateFormat, because that class is not safe to
 * share across threads. Parsing failures are logged and turn into 0.
 */
package com.quavenor.firmbusiness.util;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    public static String getCurrentHour() {
        // Uses the 24-hour clock with two digits, for example "09" or "17".
        SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
        return sdfHour.format(new Date());
    }

    /**
     * 取当前分钟，对应在15间隔的时间格式，如： 10:00  10:15 10:30
     */
    public static String getCurrentQuarterTime() {
        SimpleDateFormat sdfHour = new SimpleDateFormat("HH:");
        SimpleDateFormat sdfMinute = new SimpleDateFormat("mm");
        String hour =  sdfHour.format(new Date());

        String minute = sdfMinute.format(new Date());
        // Integer division rounds down to the quarter. Example: minute 44 gives 44/15=2, and
        // 2*15=30.
        int quarterMinute = Integer.parseInt(minute) / 15 * 15;
        String result;
        // A quarter of 0 would print as a single "0", so it is written as "00". The values 15, 30
        // and 45 are already two digits.
        if( quarterMinute == 0) {
            result = hour + "00";
        }else{
            result = hour + quarterMinute;
        }
        return result;
    }


    /**
     * DateFormat.format accepts a Date or a Number of epoch milliseconds. Any other type throws
     * IllegalArgumentException. The same holds for each format method below.
     */
    public static String formatDateTime(Object date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
    public static String formatDate(Object date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String formatYearMonth(Object date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        return formatter.format(date);
    }
    public static String formatDateMinute(Object date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    public static String formatChineseDateMinute(Object date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return formatter.format(date);
    }

    public static String formatChineseDate(Object date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date);
    }


    /**
     * Parses in the device's default time zone. Unparseable text is logged and returns 0, the
     * epoch, so callers cannot tell a parse failure from a real value of 0.
     */
    public static long parseDateTime(String dateTimeString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long result = 0;
        try {
            result = formatter.parse(dateTimeString).getTime();
        } catch (ParseException e) {
            Logger.e(e.toString(), new Object[0]);
        }
        return result;
    }

    public static long parseDate(String dateTimeString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long result = 0;
        try {
            result = formatter.parse(dateTimeString).getTime();
        } catch (ParseException e) {
            Logger.e(e.toString(), new Object[0]);
        }
        return result;
    }

    public static long parseChineseDate(String dateTimeString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        long result = 0;
        try {
            result = formatter.parse(dateTimeString).getTime();
        } catch (ParseException e) {
            Logger.e(e.toString(), new Object[0]);
        }
        return result;
    }



    /**
     * Splits milliseconds into whole days, hours and minutes, and drops the seconds. Example:
     * 90061000 gives 1 day, remainder 3661000 gives 1 hour, then 61000 gives 1 minute, so
     * "1天1时1分".
     */
    public static String formatDuration(long duration) {
        long days = duration / (1000 * 60 * 60 * 24);
        long remainder = duration % (1000 * 60 * 60 * 24);
        long hours = remainder / (1000 * 60 * 60);
        remainder = duration % (1000 * 60 * 60);
        long minutes = remainder / (1000 * 60);
        return days +"天" + hours +"时"+ minutes +"分";

    }

}
