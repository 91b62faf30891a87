/*
 * Formats integer cent amounts as decimal strings with two fraction digits.
 */
package com.nj.baijiayun.module_public.helper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PriceFormatter {
    private static NumberFormat percentFormat = NumberFormat.getPercentInstance();
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    // formats an amount in cents as a decimal string with two fraction digits
    public static String formatCents(long cents) {
        // Negative amounts are clamped, so -5 prints as 0.00.
        if (cents < 0)
            cents = 0;

        StringBuilder result = new StringBuilder();
        if (cents < 10) {
            result.append("0.0").append(String.valueOf(cents));
        } else if (cents < 100) {
            result.append("0.").append(String.valueOf(cents));
        } else {
            // Example: 1205 gives 12, a dot, then remainder 5 padded to 05, so 12.05. Likewise 7
            // gives 0.07 and 42 gives 0.42.
            result.append(String.valueOf(cents / 100)).append(".");
            long temp = cents % 100;
            if (temp < 10) {
                result.append("0");
            }
            result.append(String.valueOf(temp));
        }
        return result.toString();
    }

    public static long parseIntegerPart(String price) {
        // Drops any fraction, so "1205.7" becomes 1205. Text that is not a whole number before the
        // dot throws NumberFormatException.
        return Long.parseLong(price.contains(".") ? price.substring(0, price.indexOf(".")) : price);
    }

    public static String formatYuanString(String fenString) {
        return formatCents(parseIntegerPart(fenString));
    }
}
