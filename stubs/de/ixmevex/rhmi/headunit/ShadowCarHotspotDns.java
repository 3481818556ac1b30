package de.ixmevex.rhmi.headunit;

import de.ixmevex.reachability.VerifyMMIWifiThread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the head unit's stand-in (HeadUnit beside it; registered for every run in robolectric.properties):
 * the DNS of the car's hotspot. On the car's Wi-Fi the names hotspot.mibhigh / hotspot.mib2p
 * resolve to the head unit's gateway; the JVM's resolver
 * cannot be pointed at a stand-in once it runs (and must not ask the machine's outside resolver),
 * so the shadow answers the app's DNS check as the car's hotspot does. The subnet check stays.
 */
@Implements(VerifyMMIWifiThread.class)
public class ShadowCarHotspotDns {

    @Implementation
    protected boolean checkDNS() {
        return true;
    }
}
