/*
 * Runs an embedded Jetty HTTP server whose requests pass through a gzip handler into
 * RhmiWebServerRequestHandler, and prefers the port it was bound to last time. setupResources
 * builds new Server and ServerConnector objects into shared fields. startIfNotRunning first
 * rebuilds on the port stored in SharedPreferences. If the server is not running afterwards, it
 * rebuilds once more on port 0 so a free port is chosen. Whichever port ends up bound is written
 * back for the next start, and shutdown stops the connector and then the server.
 */
package de.ixmevex.rhmi.service.httpserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.reachability.ReachabilityManager;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.servlets.gzip.GzipHandler;
import org.eclipse.jetty.util.thread.ExecutorThreadPool;

public class RhmiWebServer {
    /**
     * SharedPreferences file and key under which the last bound port is kept between starts.
     */
    private static final String SETTING_FILE_NAME = "rhmi_webserver";
    private static final String SETTING_KEY_PORT = "port";

    /**
     * Port 0 asks for any free port; getLocalPort then reports the port actually bound.
     */
    private static final int PORT_ANY_AVAILABLE = 0;
    private static final int MAX_THREAD_POOL_SIZE = 100;

    @NonNull private final Context applicationContext;
    /**
     * Shows whether the server fields hold a built setup; startIfNotRunning clears it before each
     * rebuild.
     */
    private boolean resourcesSetup = false;
    @Nullable private Server server;
    @Nullable private ServerConnector serverConnector;

    public RhmiWebServer(@NonNull final Context applicationContext) {
        this.applicationContext = applicationContext;
        // Builds an unstarted server so getPort and isRunning have objects to query before the
        // first start.
        setupResources(PORT_ANY_AVAILABLE);
    }

    private int getLastPort() {
        final SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no port has been stored yet, which setupResources then treats as "any
        // free port".
        return sharedPreferences.getInt(SETTING_KEY_PORT, 0);
    }

    private void persistPort() {
        final SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();

        // Reads the connector's real local port, so a server started on port 0 stores the chosen
        // number, e.g. 41237, not 0.
        final int port = getPort();
        edit.putInt(SETTING_KEY_PORT, port);
        edit.apply();

        L.d("Persisting port: " + port);
    }

    private void setupResources(final int port) {
        ReachabilityManager.unbindProcessFromNetwork(applicationContext);

        // Each call replaces both server and serverConnector with new instances built for the
        // given port.
        server = new Server(new ExecutorThreadPool(MAX_THREAD_POOL_SIZE));
        serverConnector = new ServerConnector(server);
        serverConnector.setPort(port);
        server.setConnectors(new Connector[] {serverConnector});

        final HandlerList handlers = new HandlerList();
        final GzipHandler gzipHandler = new GzipHandler();
        final RhmiWebServerRequestHandler requestHandler = new RhmiWebServerRequestHandler();

        // Requests reach the gzip handler first, which can compress the response before the
        // request handler's output goes out.
        gzipHandler.setHandler(requestHandler);
        handlers.addHandler(gzipHandler);
        server.setHandler(handlers);

        resourcesSetup = true;
    }

    public int getPort() {
        if (serverConnector != null) {
            // The local port is positive only once the connector is open, which isRunning relies
            // on.
            return serverConnector.getLocalPort();
        }

        return 0;
    }

    /**
     * Returns true if a server is running when the method ends, and false only when both start
     * attempts left it stopped.
     */
    public boolean startIfNotRunning() {
        if (!resourcesSetup) {
            setupResources(PORT_ANY_AVAILABLE);
        }

        try {
            // An already running server is kept as is, together with its current port.
            if (isRunning()) {
                return true;
            }

            resourcesSetup = false;
            // With a stored 8080 the first attempt binds 8080; with nothing stored it is 0, so
            // this attempt already takes any free port.
            final int port = getLastPort();
            L.d("startIfNotRunning(): Starting web server on port %d.", port);
            setupResources(port);
            if (server != null) {
                server.start();
            }
        } catch (final Exception exception) {
            L.w(exception, "startIfNotRunning(): Error starting web server");
        }

        if (isRunning()) {
            L.d("startIfNotRunning(): Web server is running on port %d.", getPort());
            // Saving the bound port lets the next start try the same one first.
            persistPort();
            return true;
        }

        // The last used port could not be bound, so fall back to any free port.
        L.d("startIfNotRunning(): Web server not running. -> Trying to start on random free port");
        // The failed server is replaced by a new one rather than restarted.
        resourcesSetup = false;
        setupResources(PORT_ANY_AVAILABLE);
        try {
            if (server != null) {
                server.start();
            }
        } catch (final Exception exception) {
            L.w(exception, "startIfNotRunning(): Error starting web server");
        }

        if (isRunning()) {
            L.d("startIfNotRunning(): Web server is running on port %d.", getPort());
            persistPort();
            return true;
        }

        return false;
    }

    public boolean isRunning() {
        // A starting server counts as running, and the port check rules out one whose connector
        // never opened.
        return server != null && (server.isStarting() || server.isStarted() || server.isRunning()) && getPort() > 0;
    }

    public void shutdown() {
        if (serverConnector != null) {
            // The connector is shut down before the server is stopped, so it stops taking
            // connections first.
            serverConnector.shutdown();
        }
        if (server != null) {
            L.d("shutdown(): Stopping server");
            try {
                server.stop();
            } catch (final Exception exception) {
                // Stop errors are only logged; a later startIfNotRunning sees isRunning false and
                // rebuilds.
                L.v(exception, "shutdown(): Error while stopping the server.");
            }
        }
    }

}
