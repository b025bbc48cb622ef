package com.cmstopcloud.librarys.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String checks for forms (names, phone and ID numbers) and small string helpers.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$|^[A-Za-z][A-Za-z .]{1,39}$");
    private static final Pattern IDENTITY = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** A real name: 2-20 Chinese characters (with ·), or a Latin name. */
    public static boolean isName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }

    /** A resident ID number: 15 digits, or 18 with a valid check character. */
    public static boolean isIdentityNumber(String number) {
        if (number == null || !IDENTITY.matcher(number).matches()) {
            return false;
        }
        if (number.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(number.charAt(17)) == ID_CHECKS[sum % 11];
    }

    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always there
            }
            builder.append(separator).append(entry.getKey()).append('=').append(value);
            separator = '&';
        }
        return builder.toString();
    }

    /** Cuts the text into pieces of at most maxLength characters, at sentence ends where it can. */
    public static List<String> splitStringToList(String text, int maxLength) {
        List<String> list = new ArrayList<>();
        if (text == null || text.length() == 0 || maxLength <= 0) {
            return list;
        }
        int start = 0;
        while (start < text.length()) {
            int end = Math.min(start + maxLength, text.length());
            if (end < text.length()) {
                int cut = -1;
                for (int i = end - 1; i > start; i--) {
                    if ("。！？；!?;\n".indexOf(text.charAt(i)) >= 0) {
                        cut = i + 1;
                        break;
                    }
                }
                if (cut > start) {
                    end = cut;
                }
            }
            list.add(text.substring(start, end));
            start = end;
        }
        return list;
    }
}
