// Stand-in for the Easemob chat SDK (com.easemob.util): spells Chinese characters in pinyin (through ICU's
// Han-Latin transliteration), for sorting names by their first letter.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
    private static HanziToPinyin instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public static class Token {
        public String source;
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    /** One token per character of the input. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (int i = 0; i < input.length(); ) {
            int end = input.offsetByCodePoints(i, 1);
            String c = input.substring(i, end);
            tokens.add(new Token(c, transliterator.transliterate(c)));
            i = end;
        }
        return tokens;
    }
}
