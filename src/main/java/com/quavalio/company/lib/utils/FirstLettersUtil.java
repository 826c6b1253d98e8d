package com.quavalio.company.lib.utils;

import java.nio.charset.Charset;

/**
 * The initials of Chinese text in pinyin (e.g. "杭州" gives "HZ"), read from where each character
 * falls in the GB2312 level-1 table, which is ordered by pinyin. Letters and digits are kept as
 * they are (upper-cased); other characters are skipped.
 */
public class FirstLettersUtil {

    /**
     * GB2312 codes (high byte * 256 + low byte) where the words of each initial start.
     */
    public static final int[] AREA_CODES = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52698, 52698, 52980,
            53689, 54481, 55290};
    public static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    public static String getSpellFirstLetters(String text) {
        StringBuilder letters = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    letters.append(Character.toUpperCase(c));
                }
                continue;
            }
            char letter = firstLetter(c);
            if (letter != 0) {
                letters.append(letter);
            }
        }
        return letters.toString();
    }

    public static char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return 0;
        }
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        if (code < AREA_CODES[0] || code >= AREA_CODES[AREA_CODES.length - 1]) {
            return 0;
        }
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
