/*
 * Streams an XML file from disk through a SAX handler supplied by the caller, which receives the
 * parse events. Failures are logged and reported through the callback's error method.
 */
package de.evrirel.onetouch.cms;

import android.support.annotation.NonNull;
import android.util.Xml;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CMSContentParser {
    @NonNull
    private final DefaultHandler xmlContentHandler;

    @NonNull
    private AsyncCallback<Void, Throwable> requestCallback;

    public CMSContentParser(@NonNull DefaultHandler xmlContentHandler, @NonNull AsyncCallback<Void, Throwable> requestCallback) {
        this.requestCallback = requestCallback;
        this.xmlContentHandler = xmlContentHandler;
    }

    public void parseIndex(@NonNull File inputFileToParse) {
        // try-with-resources closes the stream after parsing or on failure; an IOException thrown
        // while closing is also handled by the second catch.
        try (InputStream inputStream = new BufferedInputStream(new FileInputStream(inputFileToParse))){
            Xml.parse(inputStream, Xml.Encoding.UTF_8, xmlContentHandler);
        }
        catch (FileNotFoundException fileNotFoundException) {
            L.e(fileNotFoundException, "parseIndex(): The XML file %s could not be found!", inputFileToParse);
            requestCallback.onError(fileNotFoundException);
        }
        catch (IOException | SAXException exception) {
            L.e(exception, "parseIndex(): The XML file %s could not be parsed (the file seems corrupted)!", inputFileToParse);
            requestCallback.onError(exception);
        }
    }
}
