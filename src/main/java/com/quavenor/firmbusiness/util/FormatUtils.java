package com.quavenor.firmbusiness.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and formats of what the screens show and send.
 */
public class FormatUtils {

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        // null gives false rather than an exception.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * An amount in yuan with two decimals, e.g. 1234.5 becomes "1234.50".
     */
    public static String formatAmount(double amount) {
        // Locale.CHINA keeps the dot as decimal separator on any device; rounding is half-up, so
        // 1234.567 becomes "1234.57".
        return String.format(Locale.CHINA, "%.2f", amount);
    }
}
