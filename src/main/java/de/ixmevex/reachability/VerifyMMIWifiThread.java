/*
 * Runs on its own thread to classify the current Wi-Fi from a WifiInfo snapshot, then reports
 * "MMI_WIFI", "POSSIBLE_3GPLUS_WIFI" or "NO_MMI_WIFI" to a listener. When a BSSID is present, run
 * binds the process to a Wi-Fi network, formats the IPv4 address, and checks it against three
 * fixed subnet prefixes. It then resolves two host names and compares the answers with three fixed
 * addresses. It unbinds before calling the listener. The listener runs on this worker thread, not
 * on the thread that called start.
 */
package de.ixmevex.reachability;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class VerifyMMIWifiThread extends Thread {

    private static final String MIB1_SUBNET = "192.168.1.";
    /**
     * The DNS constants are matched as exact strings against resolved host addresses in
     * isMibDnsAddress.
     */
    private static final String MIB1_DNS = "192.168.1.1";
    private static final String MIB2_SUBNET = "10.173.189.";
    private static final String MIB2_DNS = "10.173.189.1";
    private static final String MIB2P_SUBNET = "10.174.189.";
    private static final String MIB2P_DNS = "10.174.189.1";

    @NonNull
    private final Context context;

    @NonNull
    private final WifiInfo wifiInfo;

    @NonNull
    private final VerifyMMIWifiResultListener verifyMMIWifiListener;

    /**
     * Implementations are called from the worker thread, after the process has already been
     * unbound from the network.
     */
    public interface VerifyMMIWifiResultListener {

        void handleResult(@MmiWifiType @NonNull String mmiWifiType);
    }

    public VerifyMMIWifiThread(@NonNull Context context, @NonNull WifiInfo wifiInfo, @NonNull VerifyMMIWifiResultListener verifyMMIWifiListener) {
        this.context = context;
        this.wifiInfo = wifiInfo;
        this.verifyMMIWifiListener = verifyMMIWifiListener;
    }

    @Override
    public void run() {
        String bssid = wifiInfo.getBSSID();
        // A blank BSSID skips binding and both lookups, and reports NO_MMI_WIFI straight away.
        if (!StringUtil.isBlank(bssid)) {
            // The classification runs between bind and release. Releasing comes before the
            // callback, so the listener never runs while the process is bound.
            bindProcessToWifi();
            String mmiWifi = getMMIWifiType();
            releaseProcessFromWifi();
            verifyMMIWifiListener.handleResult(mmiWifi);
        } else {
            verifyMMIWifiListener.handleResult("NO_MMI_WIFI");
        }
    }

    private void releaseProcessFromWifi() {
        ReachabilityManager.unbindProcessFromNetwork(context);
    }


    private void bindProcessToWifi() {
        // Below Lollipop nothing is bound, and the lookups use whatever network the process
        // already uses.
        @Nullable Network wifiNetwork = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wifiNetwork = getWifiNetwork(context);
            ReachabilityManager.bindProcessToNetwork(context, wifiNetwork);
        }
    }


    @MmiWifiType
    @NonNull
    private String getMMIWifiType() {
        int ip = wifiInfo.getIpAddress();

        // The lowest byte of the int holds the first octet of the address
        String ipAddressString = String.format("%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff,
                ip >> 16 & 0xff, ip >> 24 & 0xff);

        // Outside all three prefixes the result is NO_MMI_WIFI and no lookup runs. Inside the
        // first prefix, a failed DNS check gives POSSIBLE_3GPLUS_WIFI. Inside the other two
        // prefixes, a failed DNS check gives NO_MMI_WIFI.
        final String wifiType;
        if (!checkSubnet(ipAddressString)) {
            wifiType = "NO_MMI_WIFI";
        } else {
            if (ipAddressString.startsWith(MIB1_SUBNET)) {
                wifiType = checkDNS() ? "MMI_WIFI" : "POSSIBLE_3GPLUS_WIFI";
            } else {
                wifiType = checkDNS() ? "MMI_WIFI" : "NO_MMI_WIFI";
            }
        }
        return wifiType;

    }

    /**
     * A mismatch is only logged as a warning and never throws. The boolean alone decides the
     * result.
     */
    private boolean checkSubnet(@NonNull String ipAddressString) {
        boolean isSubnetValid = ipAddressString.startsWith(MIB1_SUBNET)
                || ipAddressString.startsWith(MIB2_SUBNET)
                || ipAddressString.startsWith(MIB2P_SUBNET);

        if (!isSubnetValid) {
            L.w("checkSubnet(): Wrong subnet (%s). Ignore searchDomain! should be '%s', '%s' or '%s'",
                    ipAddressString, MIB1_SUBNET, MIB2_SUBNET, MIB2P_SUBNET);
        }

        return isSubnetValid;
    }

    /**
     * The second name is resolved only if the first did not yield a matching address. A match for
     * either name, against any of the three addresses, returns true whatever subnet the client is
     * in. Only UnknownHostException is caught; other exceptions propagate out of run.
     */
    private boolean checkDNS() {
        boolean isMMIDnsAddressAttached = false;
        try {
            InetAddress inetAddress = InetAddress.getByName("hotspot.mibhigh");
            String hostAddress = inetAddress.getHostAddress();
            L.v("checkDNS(): Found mib high DNS at %s", hostAddress);
            if (hostAddress == null) {
                isMMIDnsAddressAttached = false;
            } else {
                // getByName returns one address, so only that first answer is compared.
                isMMIDnsAddressAttached = isMibDnsAddress(hostAddress);
            }
        } catch (UnknownHostException ignored) {
            L.v("checkDNS(): No mib high DNS");
        }

        if (!isMMIDnsAddressAttached) {
            try {
                InetAddress inetAddress = InetAddress.getByName("hotspot.mib2p");
                String hostAddress = inetAddress.getHostAddress();
                L.v("checkDNS(): Found mib2p DNS at %s", hostAddress);
                if (hostAddress == null) {
                    isMMIDnsAddressAttached = false;
                } else {
                    isMMIDnsAddressAttached = isMibDnsAddress(hostAddress);
                }
            } catch (UnknownHostException ignored) {
                L.v("checkDNS(): No mib2p DNS");
            }
        }
        return isMMIDnsAddressAttached;
    }

    private boolean isMibDnsAddress(@NonNull String hostAddress) {
        return (hostAddress.equals(MIB1_DNS) || hostAddress.equals(MIB2_DNS) || hostAddress.equals(MIB2P_DNS));

    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Network getWifiNetwork(@NonNull Context context) {
        ConnectivityManager connectivityManager = ReachabilityManager.getConnectivityManager(context);
        if (connectivityManager != null) {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return network;
                }
            }
        }
        return null;
    }
}
