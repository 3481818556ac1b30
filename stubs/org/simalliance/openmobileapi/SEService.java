// Stand-in for the Open Mobile API (org.simalliance.openmobileapi), a device API that is not served:
// the service connects at once and reports no secure element (no reader).
package org.simalliance.openmobileapi;

import android.content.Context;

public class SEService {

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private boolean connected = true;

    public SEService(Context context, CallBack listener) {
        // The callback runs inside the constructor, before it returns, unlike the Open Mobile API,
        // which calls it only once the service is bound.
        listener.serviceConnected(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public Reader[] getReaders() {
        return new Reader[0];
    }

    public void shutdown() {
        connected = false;
    }
}
