package me.selnotec.imaging.util;

public class EmoticonManager {

    /**
     * The number of emoji in s: symbols outside the basic plane (two chars each). Null counts 0.
     */
    public static int emojiCount(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (Character.charCount(cp) == 2 && Character.getType(cp) == Character.OTHER_SYMBOL) {
                count++;
            }
            i += Character.charCount(cp);
        }
        return count;
    }
}
