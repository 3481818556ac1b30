// Stand-in for the Open Mobile API (org.simalliance.openmobileapi): a secure element reader.
package org.simalliance.openmobileapi;

import java.io.IOException;

public abstract class Reader {

    public abstract String getName();

    public abstract boolean isSecureElementPresent();

    public abstract Session openSession() throws IOException;
}
