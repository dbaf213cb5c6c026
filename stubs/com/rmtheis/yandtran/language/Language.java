// Small replacement of the yandtran client written for this project: the languages the app uses, by API code.
package com.rmtheis.yandtran.language;

public enum Language {
    ENGLISH("en"),
    GUJARATI("gu");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    /** The language of the given code, or null when it is not one of these. */
    public static Language fromString(String code) {
        for (Language l : values())
            if (l.code.equals(code))
                return l;
        return null;
    }

    @Override
    public String toString() {
        return code;
    }
}
