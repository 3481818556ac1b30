/*
 * Writes rows of strings as CSV lines, quoting every field, doubling embedded quotes and ending
 * each line with CRLF. A PrintWriter wraps the given writer, and close flushes before closing
 * both.
 */
package de.evrirel.onetouch.csvexport;

import android.support.annotation.NonNull;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class CSVFileWriter implements Closeable, Flushable
{
    private static final String CSV_LINE_SEPARATOR = "\r\n";
    private static final int INITIAL_STRINGBUFFER_SIZE = 128;
    private static final String CSV_SEPARATOR = ",";

    @NonNull
    private final PrintWriter printWriter;
    @NonNull
    private final Writer writer;

    public CSVFileWriter(@NonNull Writer writer)
    {
        this.writer = writer;
        printWriter = new PrintWriter(this.writer);
    }

    public void writeLine(@NonNull final String[] lineElements) {
        StringBuilder stringBuilder = new StringBuilder(INITIAL_STRINGBUFFER_SIZE);

        // Commas go only between fields, so ["a", say "hi"] becomes "a","say ""hi""" plus CRLF,
        // and an empty array yields just CRLF.
        for (int i = 0; i < lineElements.length; i++) {
            String escapedElement = escapeLineItem(lineElements[i]);
            String formattedElement = String.format("\"%s\"", escapedElement);

            stringBuilder.append(formattedElement);

            if (i < lineElements.length - 1) {
                stringBuilder.append(CSV_SEPARATOR);
            }
        }
        stringBuilder.append(CSV_LINE_SEPARATOR);

        String builtString = stringBuilder.toString();
        // PrintWriter.write never throws IOException; write errors only set its internal error
        // flag.
        printWriter.write(builtString);
    }

    private String escapeLineItem(@NonNull final String nextElement) {
        // A null element throws NullPointerException here.
        return nextElement.replaceAll("\"", "\"\"");
    }

    @Override
    public void flush() throws IOException {
        printWriter.flush();
    }

    @Override
    public void close() throws IOException
    {
        flush();
        printWriter.close();
        writer.close();
    }
}
