// Stand-in for the Open Mobile API (org.simalliance.openmobileapi): a logical channel to an applet.
package org.simalliance.openmobileapi;

import java.io.IOException;

public abstract class Channel {

    public abstract byte[] transmit(byte[] command) throws IOException;

    public abstract byte[] getSelectResponse();

    public abstract void close();

    public abstract boolean isClosed();
}
