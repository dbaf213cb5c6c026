// Small replacement of the yandtran client written for this project:
// GET http://translate.yandex.net/api/v1.5/tr.json/detect?key=K&text=T
package com.rmtheis.yandtran.detect;

import com.rmtheis.yandtran.YandexApi;
import com.rmtheis.yandtran.language.Language;

public final class Detect extends YandexApi {
    private Detect() {
    }

    public static Language execute(String text) throws Exception {
        String code = get("detect", "text=" + encode(text)).getString("lang");
        Language language = Language.fromString(code);
        // Only en and gu pass; this stub's Language lacks the library's other languages.
        if (language == null)
            throw new Exception("Unsupported language: " + code);
        return language;
    }
}
