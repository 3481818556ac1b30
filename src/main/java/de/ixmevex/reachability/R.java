package de.ixmevex.reachability;

public final class R {
    public final static class string {
        public static final int reachability_mib_presence_found = 2131821982;
        public static final int reachability_mib_presence_lost = 2131821983;
        public static final int reachability_wifi_disconnected = 2131821984;
    }
}
