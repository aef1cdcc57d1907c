/*
 * Orders strings by the first letter of the spelling that CharacterParser returns for them. A
 * leading 重 is treated as 从, so that character sorts under its chong reading.
 */
package com.rennovia.bianzw.pinyin;

import java.util.Comparator;

public class PinyinComparator implements Comparator<String> {

    public static PinyinComparator instance = null;

    /**
     * Creates the shared instance on the first call and returns the same one on later calls.
     */
    public static PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }


    @Override
    public int compare(String o1, String o2) {
        String str1 = "";
        String str2 = "";

        // 多音字"重"按"从"(chong)的读音排序
        if(o1.startsWith("重")){
            if(o2.startsWith("重")){
                // Replacing the whole string is enough, because only the first letter of the
                // spelling is compared.
                o1 = "从";
                o2 = "从";
            }else{
                o1 = "从";
            }
        }else{
            if(o2.startsWith("重")){
                o2 = "从";
            }
        }

        // Both spellings must be non-empty, since charAt(0) is read from each one next.
        str1 = CharacterParser.getInstance().getSpelling(o1);
        str2 = CharacterParser.getInstance().getSpelling(o2);

        // Only the first character decides; equal first letters compare as equal.
        if (str1.charAt(0) > str2.charAt(0))
            return 1;
        else if (str1.charAt(0) == str2.charAt(0))
            return 0;
        else
            return -1;
    }
}
