// Stand-in for the Open Mobile API (org.simalliance.openmobileapi): a session on a secure element.
package org.simalliance.openmobileapi;

import java.io.IOException;

public abstract class Session {

    public abstract byte[] getATR();

    public abstract Channel openLogicalChannel(byte[] aid) throws IOException;

    public abstract void close();

    public abstract boolean isClosed();
}
