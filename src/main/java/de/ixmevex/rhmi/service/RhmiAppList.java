/*
 * Builds an XML application list with XmlSerializer and caches it with its SHA-1 checksum.
 * updateFrom writes an applicationList root with one application element per application that has
 * RhmiInfo, then hashes the text and clears the rebuild flag. Media apps are marked against the
 * context ids stored by setActiveMedia and setLastUsedMedia, which take effect only on the next
 * updateFrom. Some entries splice ready-made XML fragments straight into the writer next to the
 * serializer, so both must share one StringWriter.
 */
package de.ixmevex.rhmi.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Xml;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.RhmiApplication;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Collections;

import org.xmlpull.v1.XmlSerializer;

public class RhmiAppList implements Applist
{
    private static final String  CONTENT_TYPE_TEXT_XML                 = "text/xml";
    private static final String  NO_NAMESPACE                          = "";
    /**
     * Standard XmlPull feature URI; when supported, it makes the serializer add line breaks and
     * indentation, which also changes the hashed text.
     */
    private static final String  FEATURE_INDENT_OUTPUT                 = "http://xmlpull.org/v1/doc/features.html#indent-output";
    private static final String  ATTRIBUTE_LOGO_ETAG                   = "etag";
    private static final String  ATTRIBUTE_CHECKSUM                    = "checksum";
    private static final String  ATTRIBUTE_LOGO_WIDTH                  = "width";
    private static final String  ATTRIBUTE_LOGO_HEIGHT                 = "height";
    private static final String  TAG_APPLICATION_LIST                  = "applicationList";
    private static final String  TAG_APPLICATION                       = "application";
    private static final String  TAG_ID                                = "id";
    private static final String  TAG_NAME                              = "name";
    private static final String  TAG_URL                               = "url";
    private static final String  TAG_CONTENT_VERSION                   = "content-version";
    private static final String  TAG_SIGNATURE                         = "signature";
    private static final String  TAG_SIG                               = "sig";
    private static final String  TAG_SIGNATURE_VERSION                 = "signatureVersion";
    private static final String  TAG_CATEGORY                          = "category";
    private static final String  TAG_ENTRY_POINT                       = "entryPoint";
    private static final String  TAG_DESCRIPTION                       = "description";
    private static final String  TAG_SORT_ORDER                        = "sortOrder";
    private static final String  TAG_MEDIA_ICONS                       = "mediaIcons";
    private static final String  TAG_LOGO                              = "logo";
    private static final String  TAG_ACTIVE_MEDIA_APP                  = "activeMediaApp";
    private static final String  TAG_LAST_USED_MEDIA_APP               = "lastUsedMediaApp";
    /**
     * Used as an element value, not a tag name: it is the entry point written for media apps that
     * declare none.
     */
    private static final String  TAG_MEDIA                             = "media";
    @Nullable
    private              String  appListXml;
    @Nullable
    private              String  appListChecksum;
    /**
     * Compared with each media app's context id during the next rebuild; setting it does not
     * invalidate the list.
     */
    @Nullable
    private              String  activeMediaContextId;
    @Nullable
    private              String  lastUsedMediaContextId;
    private              boolean needsUpdate;

    /**
     * clear builds from an empty collection, so the list normally starts as an empty
     * applicationList document with its checksum.
     */
    RhmiAppList()
    {
        clear();
    }

    @Override
    @Nullable
    public String getAppList()
    {
        return appListXml;
    }

    @Override
    @NonNull
    public String getContentType()
    {
        return CONTENT_TYPE_TEXT_XML;
    }

    @Override
    @Nullable
    public String getAppListChecksum()
    {
        return appListChecksum;
    }

    @Override
    public void invalidate()
    {
        needsUpdate = true;
    }

    @Override
    public void setActiveMedia(@Nullable String contextId)
    {
        activeMediaContextId = contextId;
    }

    @Override
    public void setLastUsedMedia(@Nullable String contextId)
    {
        lastUsedMediaContextId = contextId;
    }

    @Override
    public boolean needsUpdate()
    {
        return needsUpdate;
    }

    @Override
    public void clear()
    {
        updateFrom(Collections.<RhmiApplication>emptyList());
    }

    @Override
    public void updateFrom(@NonNull Collection<RhmiApplication> applications)
    {
        L.d("Generating new RHMI applist, %d applications", applications.size());
        // The checksum must come after the XML step because it hashes the text just produced. The
        // flag is cleared even if XML generation failed and left the old text in place.
        updateXml(applications);
        updateChecksum();
        needsUpdate = false;
    }

    private void updateChecksum()
    {
        // A null list gives a null checksum, so the two are always null together.
        appListChecksum = (appListXml != null) ? Hash.sha1(appListXml) : null;
    }

    private void updateXml(@NonNull Collection<RhmiApplication> applications)
    {
        // The same writer is passed down to each entry so raw XML fragments can be appended in
        // sequence with the serializer output.
        try (StringWriter stringWriter = new StringWriter())
        {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stringWriter);
            serializer.setFeature(FEATURE_INDENT_OUTPUT, true);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(NO_NAMESPACE, TAG_APPLICATION_LIST);

            for (RhmiApplication application : applications)
            {
                createAppListEntry(serializer, application, stringWriter);
            }

            serializer.endTag(NO_NAMESPACE, TAG_APPLICATION_LIST);
            serializer.endDocument();
            // Assigned only after endDocument succeeds, so a failure midway keeps the previous
            // list rather than a partial one.
            appListXml = stringWriter.toString();
        }
        catch (IOException ex)
        {
            // The failure is only logged; updateFrom still rehashes the old XML and clears
            // needsUpdate.
            L.e(ex, "updateXml(): Generating applist XML failed with IOException");
        }
    }

    /**
     * Writes one application element, or nothing when the application has no RhmiInfo. Fixed
     * children come first in id, name, url, content-version order, then the optional ones. A
     * missing context id, url or content version is passed through StringUtil.defaultString
     * instead of being skipped.
     */
    private void createAppListEntry(@NonNull XmlSerializer serializer,
                                    @NonNull RhmiApplication application,
                                    @NonNull StringWriter stringWriter) throws IOException
    {

        String entryPoint;
        RhmiInfo rhmiInfo = application.getBundle().getInfo();

        if (rhmiInfo != null)
        {
            serializer.startTag(NO_NAMESPACE, TAG_APPLICATION);
            emitTagWithValue(serializer, TAG_ID, StringUtil.defaultString(rhmiInfo.getContextId()));
            emitTagWithValue(serializer, TAG_NAME, rhmiInfo.getApplicationName());
            emitTagWithValue(serializer, TAG_URL, StringUtil.defaultString(rhmiInfo.getUrl()));
            emitTagWithValue(serializer, TAG_CONTENT_VERSION, StringUtil.defaultString(rhmiInfo.getContentVersion()));
            RhmiInfo.RhmiSignature rhmiSignature = rhmiInfo.getSignature();

            // The signature block is written only when a signature is present, with its value in
            // sig and its version in signatureVersion.
            if (rhmiSignature != null)
            {
                serializer.startTag(NO_NAMESPACE, TAG_SIGNATURE);
                emitTagWithValue(serializer, TAG_SIG, rhmiSignature.getValue());
                emitTagWithValue(serializer, TAG_SIGNATURE_VERSION, rhmiSignature.getVersion());
                serializer.endTag(NO_NAMESPACE, TAG_SIGNATURE);
            }

            String category = rhmiInfo.getCategory();

            if (category != null)
            {
                emitTagWithValue(serializer, TAG_CATEGORY, category);
            }

            entryPoint = rhmiInfo.getEntryPoint();

            // An explicit entry point wins. Media apps without one get the value media, and other
            // apps get no entryPoint element.
            if (entryPoint != null)
            {
                emitTagWithValue(serializer, TAG_ENTRY_POINT, entryPoint);
            }
            else if (rhmiInfo.isMediaApp())
            {
                emitTagWithValue(serializer, TAG_ENTRY_POINT, TAG_MEDIA);
            }

            String description = rhmiInfo.getDescription();

            if (description != null)
            {
                emitTagWithValue(serializer, TAG_DESCRIPTION, description);
            }

            String sortOrder = rhmiInfo.getSortOrder();

            if (sortOrder != null)
            {
                emitTagWithValue(serializer, TAG_SORT_ORDER, sortOrder);
            }

            L.d("createAppListEntry(): isMediaApp = %s", rhmiInfo.isMediaApp());
            // Only media apps carry the two flags, and a null stored id never matches. For
            // example, with active id x and last-used id y, app x gets activeMediaApp true and
            // lastUsedMediaApp false.
            if (rhmiInfo.isMediaApp())
            {
                String contextId = StringUtil.defaultString(rhmiInfo.getContextId());
                boolean isActiveMedia = contextId.equals(activeMediaContextId);
                L.d("createAppListEntry(): isActiveMedia = %s", isActiveMedia);
                emitTagWithValue(serializer, TAG_ACTIVE_MEDIA_APP, Boolean.toString(isActiveMedia));
                boolean isLastUsedMedia = contextId.equals(lastUsedMediaContextId);
                L.d("createAppListEntry(): isLastUsedMedia = %s", isLastUsedMedia);
                emitTagWithValue(serializer, TAG_LAST_USED_MEDIA_APP, Boolean.toString(isLastUsedMedia));
            }

            String drawersXml = rhmiInfo.getDrawersXml();

            if (drawersXml != null)
            {
                // flush pushes everything the serializer has buffered into the writer before the
                // raw fragment is appended, so the fragment lands after the preceding elements.
                // The fragment is written as-is, not escaped.
                serializer.flush();
                stringWriter.write(drawersXml);
            }

            String miniAppsXml = rhmiInfo.getMiniAppsXml();

            if (miniAppsXml != null)
            {
                serializer.flush();
                stringWriter.write(miniAppsXml);
            }

            if (rhmiInfo.hasSourceListIcons())
            {
                serializer.startTag(NO_NAMESPACE, TAG_MEDIA_ICONS);

                // Each icon becomes an element named by its own tag, with a checksum attribute and
                // text made of context id, slash and path. For example, id abc and path
                // icons/a.png give abc/icons/a.png.
                for (RhmiInfo.RhmiSourceListIcon icon : rhmiInfo.getSourceListIcons())
                {
                    serializer.startTag(NO_NAMESPACE, icon.getTag());
                    serializer.attribute(NO_NAMESPACE, ATTRIBUTE_CHECKSUM, icon.getChecksum());
                    serializer.text(rhmiInfo.getContextId() + '/' + icon.getPath());
                    serializer.endTag(NO_NAMESPACE, icon.getTag());
                }

                serializer.endTag(NO_NAMESPACE, TAG_MEDIA_ICONS);
            }

            // The logo element carries the icon checksum as its etag, the width and height as
            // decimal text, and the icon URL as its content.
            if (rhmiInfo.hasIconUrl())
            {
                serializer.startTag(NO_NAMESPACE, TAG_LOGO);
                serializer.attribute(NO_NAMESPACE, ATTRIBUTE_LOGO_ETAG, rhmiInfo.getIconChecksum());
                serializer.attribute(NO_NAMESPACE, ATTRIBUTE_LOGO_WIDTH, String.valueOf(rhmiInfo.getIconWidth()));
                serializer.attribute(NO_NAMESPACE, ATTRIBUTE_LOGO_HEIGHT, String.valueOf(rhmiInfo.getIconHeight()));
                serializer.text(rhmiInfo.getIconUrl());
                serializer.endTag(NO_NAMESPACE, TAG_LOGO);
            }

            serializer.endTag(NO_NAMESPACE, TAG_APPLICATION);
        }
    }

    /**
     * Writes the tag and value as one element in the empty namespace; serializer.text escapes
     * markup characters in the value.
     */
    private void emitTagWithValue(@NonNull XmlSerializer serializer,
                                  @NonNull String tag,
                                  @NonNull String value) throws IOException
    {
        serializer.startTag(NO_NAMESPACE, tag);
        serializer.text(value);
        serializer.endTag(NO_NAMESPACE, tag);
    }
}
