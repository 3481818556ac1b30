/*
 * Holds one shared UTF-8 Charset for callers that encode text.
 */
package de.ixmevex.utility.constants;

import java.nio.charset.Charset;

public interface Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
