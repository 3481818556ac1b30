package de.evrirel.onetouch.cms.downloadactions.strings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.cms.Language;
import de.evrirel.onetouch.cms.LanguageEntry;
import de.evrirel.onetouch.cms.LocalizedStringDatabaseManager;
import de.evrirel.onetouch.util.OneTouchStringUtil;
import de.ixmevex.asynckit.AsyncCallback;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Will parse the strings file. All found language entries (entry content)
 * will be saved together with the last-modified date when the document ends.
 */
public class StringsXMLContentHandler extends DefaultHandler {

    /**
     * Element and attribute names are matched against localName. This relies on the parser being
     * namespace-aware; otherwise localName may be empty and nothing matches.
     */
    private final static String ENTRY_TRANSLATION = "entry";

    private final static String ENTRY_TRANSLATION_STRING_KEY = "key";

    private static final String NEW_FILE = "properties";

    private static final String ENTRY_COMMENT = "comment";

    @NonNull
    private final Set<LanguageEntry> languageEntries = new HashSet<>();

    @NonNull
    private final AsyncCallback<Void, Throwable> requestCallback;

    @Nullable
    private final String lastModified;

    @Nullable
    private String cmsComment;

    @NonNull
    private final String languageCode;

    @Nullable
    private LanguageEntry currentLanguageEntry;

    /**
     * Text accumulated since the last end tag. It is reset after every element end, so it holds
     * only the text of the most recent element.
     */
    @Nullable
    private String characterString = "";

    /**
     * Constructor for a {@link StringsXMLContentHandler} instance.
     *
     * @param lastModified
     *         The new Last-Modified date to be stored to the parsed XML after CMS parsing (to
     *         indicate
     *         if the strings are up to date)
     * @param languageCode
     *         languageCode of the language the parser is handling
     * @param requestCallback
     *         {@link AsyncCallback} that should be used for reporting the status of the parsing.
     */
    public StringsXMLContentHandler(@Nullable final String lastModified,
                                    @NonNull final String languageCode,
                                    @NonNull final AsyncCallback<Void, Throwable> requestCallback) {
        super();

        this.lastModified = lastModified;
        this.languageCode = languageCode;
        this.requestCallback = requestCallback;
    }

    @Override
    public void characters(@NonNull final char[] ch,
                           final int start,
                           final int length) {
        final String decoded = new String(ch, start, length);
        // SAX may deliver one text node in several chunks, so the chunks are appended rather than
        // assigned.
        characterString = characterString + decoded;
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(@NonNull final String uri,
                             @NonNull final String localName,
                             @NonNull final String qName,
                             @NonNull final Attributes attributes) {
        switch (localName) {
            case NEW_FILE:
                // Nothing
                break;
            case ENTRY_TRANSLATION:
                final String translationKey
                        = attributes.getValue(ENTRY_TRANSLATION_STRING_KEY);
                // If the entry has no "key" attribute, getValue returns null and the key passed on
                // is null despite the annotation.
                currentLanguageEntry = getLanguageEntryForTranslationKey(translationKey);
                break;
            case ENTRY_COMMENT:
                // Nothing
                break;
            default:
                break;
        }
    }

    /**
     * Return a new {@link LanguageEntry} for the given key. Subclasses may override this to
     * create entries of another type.
     *
     * @param translationKey
     *         The translation key for the entry to be created.
     * @return A new language entry for the given key.
     */
    @NonNull
    protected LanguageEntry getLanguageEntryForTranslationKey(
            @NonNull final String translationKey) {
        return new LanguageEntry(translationKey);
    }

    @Override
    public void endElement(@NonNull final String uri,
                           @NonNull final String localName,
                           @NonNull final String qName) throws SAXParseException {
        // Text of an entry ending without a started entry is ignored. Each entry is added to a
        // set, so duplicates are dropped according to LanguageEntry.equals.
        if (ENTRY_TRANSLATION.equals(localName) && currentLanguageEntry != null) {
            final String translation
                    = OneTouchStringUtil.replaceApplePlaceHolders(characterString);
            if (translation != null) {
                currentLanguageEntry.setTranslation(translation.trim());
            }
            languageEntries.add(currentLanguageEntry);
            currentLanguageEntry = null;
        } else if (ENTRY_COMMENT.equals(localName)) {
            cmsComment = characterString;
        }
        // Resetting after every end tag means text before a nested child element is lost. Entries
        // are expected to contain text only.
        characterString = "";
    }

    @Override
    public void endDocument() {
        // All entries of one document share a single Language object and one download timestamp.
        final long downloadedTimestampInMilliseconds = System.currentTimeMillis();
        final Language language
                = new Language(languageCode, lastModified, cmsComment,
                               downloadedTimestampInMilliseconds);
        for (final LanguageEntry entry : languageEntries) {
            entry.setLanguage(language);
        }

        // Saving runs on the parser's thread, and success is reported only after the database call
        // returns.
        saveLanguageEntries(language, languageEntries);
        requestCallback.onSuccess(null);
    }

    private void saveLanguageEntries(final Language language,
                                     final Set<LanguageEntry> languageEntries) {
        final Context context = OneTouchApplication.getAppContext();
        LocalizedStringDatabaseManager.getInstance(context)
                .insertOrUpdateLanguage(language, languageEntries);
    }

    /**
     * Recoverable errors are also reported to the callback. If parsing continues, endDocument may
     * call onSuccess later, so the callback can receive both results.
     */
    @Override
    public void error(@NonNull final SAXParseException e) {
        requestCallback.onError(e);
    }

    @Override
    public void fatalError(@NonNull final SAXParseException e) {
        requestCallback.onError(e);
    }
}
