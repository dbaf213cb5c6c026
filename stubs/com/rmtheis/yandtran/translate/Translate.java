// Small replacement of the yandtran client written for this project:
// GET http://translate.yandex.net/api/v1.5/tr.json/translate?key=K&lang=en-gu&text=T
package com.rmtheis.yandtran.translate;

import com.rmtheis.yandtran.YandexApi;
import com.rmtheis.yandtran.language.Language;

public final class Translate extends YandexApi {
    private Translate() {
    }

    public static String execute(String text, Language from, Language to) throws Exception {
        return get("translate", "lang=" + from + "-" + to + "&text=" + encode(text))
                .getJSONArray("text").getString(0);
    }
}
