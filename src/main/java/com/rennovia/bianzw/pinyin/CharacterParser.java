/*
 * getSpelling passes each character through initial and joins the results, returning "" for null.
 * initial tries the LEVEL2 list first, then the character's GB2312 code against STARTS, and
 * returns the character unchanged when neither gives a letter. The single instance is created
 * lazily on the first getInstance call.
 */
package com.rennovia.bianzw.pinyin;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into the lowercase pinyin initials of its characters ("北京" gives "bj"),
 * by the GB2312 code of each character; other characters are kept as they are.
 */
public class CharacterParser {
    private static final Charset GB2312 = Charset.forName("GB2312");
    // GB2312 level-1 characters are ordered by pinyin: the code where each initial starts, up to 0xD7FA
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    // level-2 characters (ordered by radical) seen in place names, each followed by its initial
    private static final String LEVEL2 = "亳b衢q漯l儋d濮p泗s邳p珲h涿z溧l睢s婺w邛q阆l沅y鄱p潼t嵊s崂l岚l浏l岫x洮t"
            + "兖y醴l汨m沭s郫p鄞y荥x歙s黟y崃l岷m涠w邗h鄯s渑m邺y暨j湄m泸l圳z綦q";

    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    private char initial(char c) {
        // Only the basic CJK block is looked up; digits, Latin letters and punctuation pass
        // through unchanged.
        if (c < 0x4E00 || c > 0x9FA5) {
            return c;
        }
        int i = LEVEL2.indexOf(c);
        if (i >= 0) {
            // LEVEL2 alternates character and letter, so the letter sits right after the match.
            // This check must stay first because these characters fall outside the level-1 ranges.
            return LEVEL2.charAt(i + 1);
        }
        byte[] b = String.valueOf(c).getBytes(GB2312);
        if (b.length != 2) {
            return c;
        }
        // Masking with 0xff undoes Java's signed bytes (byte -1 becomes 255) before the two bytes
        // form one big-endian code.
        int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
        for (int k = 0; k < LETTERS.length(); k++) {
            // STARTS has one entry more than LETTERS, so STARTS[k + 1] stays in range and the last
            // entry closes the final range.
            if (code >= STARTS[k] && code < STARTS[k + 1]) {
                return LETTERS.charAt(k);
            }
        }
        return c;
    }
}
