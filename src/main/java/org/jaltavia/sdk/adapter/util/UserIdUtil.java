/*
 * isValid accepts exactly the strings Integer.parseInt accepts, an optional sign and decimal
 * digits within int range. So "-5" and "+7" pass, while "2147483648", " 12", "" and null fail.
 */
package org.jaltavia.sdk.adapter.util;

/**
 * Engine user ids: only numeric ids are room members (others, such as recorders, are ignored).
 */
public class UserIdUtil {

    public interface Callback<T> {
        void onResult(T result);
    }

    public static boolean isValid(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(userId);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
