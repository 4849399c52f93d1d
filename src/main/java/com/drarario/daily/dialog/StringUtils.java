package com.drarario.daily.dialog;

/**
 * 字符串判空；字符串长度：汉字等非ASCII字符算一个，两个ASCII字符算一个。
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static int calculateLength(String str) {
        if (str == null) {
            return 0;
        }
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts UTF-16 chars below 128 as half. "ab汉" is 0.5+0.5+1 = 2, "abc" rounds 1.5 to
            // 2, and a two-char emoji counts 2.
            len += str.charAt(i) < 128 ? 0.5 : 1;
        }
        return (int) Math.round(len);
    }

    /**
     * The longest prefix of str whose calculateLength is at most maxLength.
     */
    public static String truncate(String str, int maxLength) {
        if (str == null) {
            return null;
        }
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            len += str.charAt(i) < 128 ? 0.5 : 1;
            // Cuts before the char that pushes the rounded length past maxLength. For example,
            // "abcde" with max 2 returns "abcd", because 2.5 rounds to 3.
            if (Math.round(len) > maxLength) {
                return str.substring(0, i);
            }
        }
        return str;
    }
}
