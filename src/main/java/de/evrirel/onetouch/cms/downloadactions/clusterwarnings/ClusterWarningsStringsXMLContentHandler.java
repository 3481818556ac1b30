/*
 * Parses cluster-warnings strings XML with the inherited strings handler and changes only how each
 * translation key becomes a LanguageEntry: the key is rewritten before the entry is built, so
 * stored entries carry the rewritten key rather than the one from the file.
 */
package de.evrirel.onetouch.cms.downloadactions.clusterwarnings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.cms.LanguageEntry;
import de.evrirel.onetouch.cms.downloadactions.strings.StringsXMLContentHandler;
import de.ixmevex.asynckit.AsyncCallback;

/**
 * Content handler that parses the ClusterWarnings-Strings and adjusts their translation keys.
 */

public class ClusterWarningsStringsXMLContentHandler extends StringsXMLContentHandler {

    ClusterWarningsStringsXMLContentHandler(@Nullable final String lastModified, @NonNull final String languageCode,
                                            @NonNull final AsyncCallback<Void, Throwable> requestCallback) {
        super(lastModified, languageCode, requestCallback);
    }

    @Override
    @NonNull
    protected LanguageEntry getLanguageEntryForTranslationKey(@NonNull String translationKey) {

        final String modifiedTranslationKey = modifyClusterWarningsTranslationKey(translationKey);
        return new LanguageEntry(modifiedTranslationKey);
    }

    /**
     * This method replaces every occurrence of "0x" in the translation key with "warning.msg".
     */
    public static String modifyClusterWarningsTranslationKey(@NonNull final String originalTranslationKey) {
        // String.replace is literal, not a regex, and rewrites every match; for example "0x12"
        // becomes "warning.msg12", while a key without "0x" is returned unchanged.
        return originalTranslationKey.replace("0x", "warning.msg");
    }

}
