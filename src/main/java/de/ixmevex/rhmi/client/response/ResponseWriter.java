/*
 * Declares a fluent builder for response bodies. Each emit call adds one tag or value and returns
 * the writer so calls can chain, and toResponse turns what has accumulated into an RHMIResponse.
 * Opening and closing calls for arrays and objects must be paired and properly nested, because
 * JSONResponseWriter keeps them on stacks and pops them on close.
 */
package de.ixmevex.rhmi.client.response;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

interface ResponseWriter {
    /*
     * SAMPLE
     *
     * <status>OK</status>
     * <data>
     *   <update id="0000" app="0000">
     *     <datachange model="data">
     *       <dataobject>
     *         <![CDATA[{"Radio":{"Channel":37,"String":"sampleId_37"}}]]>
     *       </dataobject>
     *     </datachange>
     *   </update>
     * </data>
     */

    @NonNull
    public abstract ResponseWriter begin() throws IOException;

    @NonNull
    public abstract ResponseWriter end() throws IOException;

    @NonNull
    public abstract ResponseWriter beginDataUpdate() throws IOException;

    @NonNull
    public abstract ResponseWriter endDataUpdate() throws IOException;

    @NonNull
    public abstract ResponseWriter emitRaw(@NonNull String rawString) throws IOException;

    @NonNull
    public abstract ResponseWriter emitRawTagWithValue(@NonNull String tag, @NonNull String value) throws IOException;

    @NonNull
    public abstract ResponseWriter emitRawTagWithValue(@NonNull String tag, boolean value) throws IOException;

    @NonNull
    public abstract ResponseWriter emitRawTagWithValue(@NonNull String tag, long value) throws IOException;

    @NonNull
    public abstract ResponseWriter emitRawTagWithValue(@NonNull String tag, int value) throws IOException;

    @NonNull
    public abstract ResponseWriter emitRawTagWithValue(@NonNull String tag, double value) throws IOException;

    @NonNull
    public abstract ResponseWriter emitRawTagWithValue(@NonNull String tag, float value) throws IOException;

    @NonNull
    public abstract ResponseWriter emitRawTagWithValueOrEmpty(@NonNull String tag, @Nullable String value) throws IOException;

    @NonNull
    public abstract ResponseWriter emitEmptyTag(@NonNull String tag) throws IOException;

    /**
     * JSONResponseWriter ignores the tag given here and names the array with the one passed on
     * closing.
     */
    @NonNull
    public abstract ResponseWriter emitArrayOpeningTag(@NonNull String tag) throws IOException;

    @NonNull
    public abstract ResponseWriter emitArrayClosingTag(@NonNull String tag) throws IOException;

    @NonNull
    public abstract ResponseWriter emitObjectOpeningTag(@NonNull String tag) throws IOException;

    @NonNull
    public abstract ResponseWriter emitObjectClosingTag(@NonNull String tag) throws IOException;

    @NonNull
    public abstract ResponseWriter emitOpeningTagWithAttributes(@NonNull String tag, @NonNull List<Pair<String, String>> attributes) throws IOException;

    @NonNull
    @SuppressWarnings("unchecked")
    public abstract ResponseWriter emitOpeningTagWithAttributes(@NonNull String tag, @NonNull Pair<String, String>... attributes) throws IOException;

    /**
     * Objects or arrays still open when this is called are absent from the JSON result, because
     * they are attached only when closed.
     */
    @NonNull
    public abstract RHMIResponse toResponse() throws IOException;

    /**
     * Redeclared so that implementations return the serialized body instead of the default Object
     * text; JSONResponseWriter builds toResponse on it.
     */
    @NonNull
    @Override
    public abstract String toString();
}
