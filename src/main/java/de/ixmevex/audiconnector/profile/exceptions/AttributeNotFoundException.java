/*
 * Signals that a named attribute was not found. The name is put into the message, for example
 * "Attribute speed not found.", and kept for callers through getName.
 */
package de.ixmevex.audiconnector.profile.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.exceptions.AudiException;

public class AttributeNotFoundException extends AudiException {
    private static final long serialVersionUID = 9213822038676263021L;

    @NonNull
    private final String name;

    public AttributeNotFoundException(@NonNull String name) {
        super("Attribute " + name + " not found.");

        this.name = name;
    }

    @NonNull
    public String getName() {
        return this.name;
    }
}
