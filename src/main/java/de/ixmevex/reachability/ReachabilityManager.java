/*
 * Static helpers over the platform ConnectivityManager and WifiManager. They report whether Wi-Fi
 * is on, connected or acting as an access point, read the current Wi-Fi name or BSSID, bind the
 * whole process to a Network, and test whether a TCP host and port can be reached within a
 * timeout. Every method looks the system services up again from the passed Context and keeps no
 * state between calls. A missing service yields false, null, an empty name or -1 rather than an
 * exception. The OrThrow variants turn a false answer into an IOException subclass.
 */
package de.ixmevex.reachability;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Semaphore;

public class ReachabilityManager {

    /**
     * isAccessPointEnabled compares the result of getWifiApState with the enabled value.
     */
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLED = 13;

    /**
     * 8 * 1000 = 8000 ms. isReachableBlocking uses it both as the socket connect timeout and as
     * the sleep thread's delay, so an unanswered attempt returns after about eight seconds.
     */
    private final static long IS_REACHABLE_CHECK_TIMEOUT = 8 * 1000;

    final static String BSSID_NONE = "00:00:00:00:00:00";

    /**
     * The constructor is private, so only isReachableOrThrowBlocking creates this exception. As an
     * IOException subclass it can be caught together with other network errors.
     */
    public static class HostUnreachableException extends IOException {

        private static final long serialVersionUID = -6335940380100261611L;

        private HostUnreachableException(@NonNull String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Thrown only by isConnectedOrConnectingOrThrow, either directly or through
     * isReachableOrThrowBlocking.
     */
    public static class NoConnectivityException extends IOException {

        private static final long serialVersionUID = -4855614563804423612L;

        private NoConnectivityException(@NonNull String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is associated with a network.
     */
    public static boolean isWifiEnabledOnDevice(@NonNull Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return (wifiManager != null) && wifiManager.isWifiEnabled();
    }

    /**
     * Goes through getWifiNetworkInfo, so on API 21+ it looks at the first Wi-Fi network found,
     * which need not be the active one.
     */
    public static boolean isWifiConnected(@NonNull Context context) {
        NetworkInfo wifiNetWorkInfo = getWifiNetworkInfo(context);
        return (wifiNetWorkInfo != null) && wifiNetWorkInfo.isConnected();
    }

    public static boolean isWifiConnectedOrConnecting(@NonNull Context context) {
        NetworkInfo wifiNetWorkInfo = getWifiNetworkInfo(context);
        return (wifiNetWorkInfo != null) && wifiNetWorkInfo.isConnectedOrConnecting();
    }

    /**
     * Looks only at the active network, which may be mobile data, so this can be true while Wi-Fi
     * is off.
     */
    public static boolean isConnectedOrConnecting(@NonNull Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        NetworkInfo activeNetworkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;

        return (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns true or throws; it never returns false.
     */
    public static boolean isConnectedOrConnectingOrThrow(@NonNull Context context) throws NoConnectivityException {
        if (!isConnectedOrConnecting(context)) {
            throw new NoConnectivityException("This device is not connected or connecting via the currently active network!");
        }

        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean hasPhoneWifiEnabledAndConnected(@NonNull Context context) {
        boolean phoneHasWifiEnabledAndConnected = false;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            int networkType = networkInfo.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                phoneHasWifiEnabledAndConnected = true;
            }
        }
        return phoneHasWifiEnabledAndConnected;
    }

    /**
     * A failed reflective lookup gives -1, which counts as not enabled.
     */
    public static boolean isAccessPointEnabled(@NonNull final Context context) {
        return getWifiApState(context) == WIFI_AP_STATE_ENABLED;
    }

    @Nullable
    public static NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        return (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * Removes every double quote from the Wi-Fi extra info, so a name delivered in quotes comes
     * back bare. No active network, a non-Wi-Fi network or missing extra info gives an empty
     * string rather than null.
     */
    @NonNull
    public static String getCurrentWifiNetworkName(@NonNull Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        String currentWifiName = "";

        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                String wifiNetworkNameWithCommas = networkInfo.getExtraInfo();
                if (wifiNetworkNameWithCommas != null)
                    currentWifiName = wifiNetworkNameWithCommas.replaceAll("\"", "");
            }
        }
        return currentWifiName;
    }

    /**
     * The BSSID is assigned inside the condition. A null manager, null connection info or null
     * BSSID returns null; otherwise the trimmed value is returned.
     */
    @Nullable
    public static String getWifiBssidIfConnected(@NonNull Context context) {
        WifiManager wifiManager = getWifiManager(context);
        WifiInfo wifiInfo;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        } else
            wifiInfo = null;

        String bssid = null;
        if (wifiInfo != null && (bssid = wifiInfo.getBSSID()) != null) {
            bssid = bssid.trim();
        }
        return bssid;
    }

    /**
     * Works like getWifiBssidIfConnected but for the SSID. Only whitespace is trimmed, so any
     * surrounding quotes stay, unlike in getCurrentWifiNetworkName.
     */
    @Nullable
    public static String getWifiNameIfConnected(@NonNull Context context) {
        WifiManager wifiManager = getWifiManager(context);
        WifiInfo wifiInfo;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        } else
            wifiInfo = null;

        String ssid = null;
        if (wifiInfo != null && (ssid = wifiInfo.getSSID()) != null) {
            ssid = ssid.trim();
        }

        return ssid;
    }

    // getWifiApState is a hidden WifiManager API, so it is called via reflection; -1 if unavailable
    @SuppressWarnings("deprecation")
    public static int getWifiApState(@NonNull Context context) {
        int apState = -1;
        // Any failure is swallowed and leaves apState at -1: a missing method, refused access, or
        // a result that is not an Integer.
        try {
            WifiManager wifiManager = getWifiManager(context);
            if (wifiManager != null) {
                Method method = wifiManager.getClass().getMethod("getWifiApState");
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                apState = (int) method.invoke(wifiManager);
            }
        } catch (Exception ignored) {
        }
        return apState;
    }

    @Nullable
    public static WifiManager getWifiManager(@NonNull Context context) {
        // Uses the application context for the Wi-Fi service, so the manager is not tied to a
        // shorter-lived component context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Nullable
    public static ConnectivityManager getConnectivityManager(@NonNull Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static NetworkInfo getWifiNetWorkInfoApi21(@NonNull Context context) {
        NetworkInfo wifiNetWorkInfo = null;

        ConnectivityManager connManager = getConnectivityManager(context);
        if (connManager != null) {
            Network[] networks = connManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiNetWorkInfo = networkInfo;
                    break;
                }
            }
            if (wifiNetWorkInfo != null) {
                L.d("getWifiNetWorkInfo(): Type name = %s, isConnected = %b, networkDetailedState = %s",
                        wifiNetWorkInfo.getTypeName(), wifiNetWorkInfo.isConnected(), wifiNetWorkInfo.getDetailedState().name());
            } else {
                L.d("getWifiNetWorkInfo(): NetworkInfo is null");
            }
        }
        return wifiNetWorkInfo;
    }

    @SuppressWarnings("deprecation")
    @Nullable
    private static NetworkInfo getWifiNetworkInfoPreLollipop(@NonNull Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        // Looks the Wi-Fi NetworkInfo up by type constant, because Network objects are unavailable
        // below API 21.
        return (connectivityManager != null) ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
    }

    @Nullable
    public static NetworkInfo getWifiNetworkInfo(@NonNull Context context) {
        // Chooses the lookup by runtime API level, so the @RequiresApi method runs only on devices
        // that have getAllNetworks.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ? getWifiNetWorkInfoApi21(context) : getWifiNetworkInfoPreLollipop(context);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void bindProcessToNetworkApi21(@Nullable Network wifiNetwork) {
        ConnectivityManager.setProcessDefaultNetwork(wifiNetwork);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void bindProcessToNetworkApi23(@Nullable ConnectivityManager connectivityManager, @Nullable Network wifiNetwork) {
        if (connectivityManager != null) {
            connectivityManager.bindProcessToNetwork(wifiNetwork);
        }
    }

    /**
     * On API 21+ this sends all of the process's traffic through the given network; on older
     * devices it does nothing. Passing null clears the binding.
     */
    public static void bindProcessToNetwork(@NonNull Context context, @Nullable Network wifiNetwork) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bindProcessToNetworkApi23(getConnectivityManager(context), wifiNetwork);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bindProcessToNetworkApi21(wifiNetwork);
        }
    }

    public static void unbindProcessFromNetwork(@NonNull Context context) {
        bindProcessToNetwork(context, null);
    }


    // -----------------------------------------------------------------------------------------------------------------
    //  Connectivity
    // -----------------------------------------------------------------------------------------------------------------

    private static class Reachability {
        /**
         * A mutable holder lets the anonymous network thread write the result, since a captured
         * local must be effectively final. It stays false if the connect fails or times out, or if
         * no check runs.
         */
        private boolean isReachable = false;
    }

    /**
     * Blocks the caller until a TCP connect to hostName and port succeeds or fails, or until the
     * timeout ends, whichever comes first. For example, a host that answers in 300 ms gives true
     * after about 300 ms, and one that never answers gives false after about 8000 ms.
     */
    public static boolean isReachableBlocking(@NonNull final Context context, @NonNull final String hostName,
                                              final int port) {
        final Reachability reachability = new Reachability();

        final long startTimeMillis = System.currentTimeMillis();

        // Without a connected or connecting active network, no thread starts and the result stays
        // false.
        if (isConnectedOrConnecting(context)) {
            // Whichever thread finishes first (connect attempt or timeout) releases the semaphore
            final Semaphore semaphore = new Semaphore(1);

            final Thread networkThread = new Thread() {
                @Override
                public void run() {
                    Socket socket = null;

                    try {
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(hostName, port), (int) IS_REACHABLE_CHECK_TIMEOUT);
                        // Set only on success. The release in finally comes after this write, so
                        // the waiting caller reads it afterwards.
                        reachability.isReachable = socket.isConnected();
                    } catch (IOException exception) {
                        L.d(exception, "isReachableBlocking(): Caught exception while trying to reach %s", hostName);
                    } finally {
                        // Runs on success, failure and interrupt alike, so the caller is freed as
                        // soon as the attempt ends.
                        IOUtils.closeSilently(socket);
                        semaphore.release();
                    }
                }
            };

            final Thread sleepThread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(IS_REACHABLE_CHECK_TIMEOUT);
                    } catch (InterruptedException exception) {
                        L.d(exception, "isReachableBlocking(): Caught exception while trying to reach %s", hostName);
                    }

                    // Runs after the delay, or earlier when the check already ended and this
                    // thread was interrupted.
                    networkThread.interrupt();
                    semaphore.release();
                }
            };

            try {
                // Takes the single permit before the threads start, so the acquire below blocks
                // until one of the two threads releases.
                semaphore.acquire();

                networkThread.start();
                sleepThread.start();

                semaphore.acquire();
                // Returns the permit. A later release by the slower thread only adds a permit to a
                // semaphore that no one waits on.
                semaphore.release();
            } catch (InterruptedException exception) {
                // Restores the interrupt flag that acquire cleared; the result is whatever was set
                // so far.
                Thread.currentThread().interrupt();
            } finally {
                // Interrupting the sleep thread wakes it early, after which it interrupts the
                // network thread and releases once more.
                sleepThread.interrupt();
                networkThread.interrupt();
            }
        }

        L.v("isReachableBlocking(%s, %d): result = %b, consumed time = %d [ms]", hostName, port,
                reachability.isReachable, (System.currentTimeMillis() - startTimeMillis));
        return reachability.isReachable;
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean isReachableOrThrowBlocking(@NonNull final Context context, @NonNull final String hostName,
                                                     final int port) throws HostUnreachableException, NoConnectivityException {
        // Checks connectivity first, so having no network raises NoConnectivityException instead
        // of HostUnreachableException. The method returns true or throws.
        isConnectedOrConnectingOrThrow(context);

        if (!isReachableBlocking(context, hostName, port)) {
            throw new HostUnreachableException("Host " + hostName + " was not reachable!");
        }

        return true;
    }
}
