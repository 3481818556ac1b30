/*
 * Lists the language codes a caller may pass as a search language, as string constants grouped
 * under a runtime-retained annotation. The StringDef block repeats every constant so that lint can
 * flag a String annotated with ResultLanguage that is not one of these values; a constant added to
 * the body but not to that list is not accepted by the check.
 */
package de.ixmevex.google.places;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * Language codes in which results can be returned.
 */
@StringDef({
        // Order in this list has no effect on the check; each entry only has to name a constant
        // declared in the body below.
        ResultLanguage.ARABIC,
        ResultLanguage.BASQUE,
        ResultLanguage.BENGALI,
        ResultLanguage.BULGARIAN,
        ResultLanguage.CATALAN,
        ResultLanguage.CHINESE_SIMPLIFIED,
        ResultLanguage.CHINESE_TRADITIONAL,
        ResultLanguage.CROATIAN,
        ResultLanguage.CZECH,
        ResultLanguage.DANISH,
        ResultLanguage.DUTCH,
        ResultLanguage.ENGLISH,
        ResultLanguage.ENGLISH_AUSTRALIAN,
        ResultLanguage.ENGLISH_GREAT_BRITAIN,
        ResultLanguage.FARSI,
        ResultLanguage.FILIPINO,
        ResultLanguage.FINNISH,
        ResultLanguage.FRENCH,
        ResultLanguage.GALICIAN,
        ResultLanguage.GERMAN,
        ResultLanguage.GREEK,
        ResultLanguage.GUJARATI,
        ResultLanguage.HEBREW,
        ResultLanguage.HINDI,
        ResultLanguage.HUNGARIAN,
        ResultLanguage.INDONESIAN,
        ResultLanguage.ITALIAN,
        ResultLanguage.JAPANESE,
        ResultLanguage.KANNADA,
        ResultLanguage.KOREAN,
        ResultLanguage.LATVIAN,
        ResultLanguage.LITHUANIAN,
        ResultLanguage.MALAYALAM,
        ResultLanguage.MARATHI,
        ResultLanguage.NORWEGIAN,
        ResultLanguage.POLISH,
        ResultLanguage.PORTUGUESE,
        ResultLanguage.PORTUGUESE_BRAZIL,
        ResultLanguage.PORTUGUESE_PORTUGAL,
        ResultLanguage.ROMANIAN,
        ResultLanguage.RUSSIAN,
        ResultLanguage.SERBIAN,
        ResultLanguage.SLOVAK,
        ResultLanguage.SLOVENIAN,
        ResultLanguage.SPANISH,
        ResultLanguage.SWEDISH,
        ResultLanguage.TAGALOG,
        ResultLanguage.TAMIL,
        ResultLanguage.TELUGU,
        ResultLanguage.THAI,
        ResultLanguage.TURKISH,
        ResultLanguage.UKRAINIAN,
        ResultLanguage.VIETNAMESE
})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResultLanguage {
    // Interface fields are implicitly public static final, so each code is a compile-time constant
    // and may appear inside the StringDef list above.
    String ARABIC = "ar";
    String BASQUE = "eu";
    String BENGALI = "bn";
    String BULGARIAN = "bg";
    String CATALAN = "ca";
    // Some codes carry a hyphenated region suffix, as in zh-CN; a language string held by
    // SearchPlacesQuery is put into the request parameters unchanged, so the exact casing shown
    // here is what gets sent.
    String CHINESE_SIMPLIFIED = "zh-CN";
    String CHINESE_TRADITIONAL = "zh-TW";
    String CROATIAN = "hr";
    String CZECH = "cs";
    String DANISH = "da";
    String DUTCH = "nl";
    String ENGLISH = "en";
    String ENGLISH_AUSTRALIAN = "en-AU";
    String ENGLISH_GREAT_BRITAIN = "en-GB";
    String FARSI = "fa";
    String FILIPINO = "fil";
    String FINNISH = "fi";
    String FRENCH = "fr";
    String GALICIAN = "gl";
    String GERMAN = "de";
    String GREEK = "el";
    String GUJARATI = "gu";
    String HEBREW = "iw";
    String HINDI = "hi";
    String HUNGARIAN = "hu";
    String INDONESIAN = "id";
    String ITALIAN = "it";
    String JAPANESE = "ja";
    String KANNADA = "kn";
    String KOREAN = "ko";
    String LATVIAN = "lv";
    String LITHUANIAN = "lt";
    String MALAYALAM = "ml";
    String MARATHI = "mr";
    String NORWEGIAN = "no";
    String POLISH = "pl";
    String PORTUGUESE = "pt";
    // The bare pt exists beside the regional pt-BR and pt-PT, so a caller can pick either the
    // generic or a regional code; en stands beside en-AU and en-GB in the same way.
    String PORTUGUESE_BRAZIL = "pt-BR";
    String PORTUGUESE_PORTUGAL = "pt-PT";
    String ROMANIAN = "ro";
    String RUSSIAN = "ru";
    String SERBIAN = "sr";
    String SLOVAK = "sk";
    String SLOVENIAN = "sl";
    String SPANISH = "es";
    String SWEDISH = "sv";
    String TAGALOG = "tl";
    String TAMIL = "ta";
    String TELUGU = "te";
    String THAI = "th";
    String TURKISH = "tr";
    String UKRAINIAN = "uk";
    String VIETNAMESE = "vi";
}
