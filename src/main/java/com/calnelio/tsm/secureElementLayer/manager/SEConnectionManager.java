/*
 * A process-wide singleton that binds the smart card service, then the S-KMS agent when it is
 * installed, and only then tells the caller's listener which secure element types are present.
 * Connections are created once per reader name and kept together with their configurations;
 * nothing here removes them. The application context saved by requestService is used later for
 * creating connections, checking eligibility and unbinding the agent, so requestService has to be
 * called first.
 */
package com.calnelio.tsm.secureElementLayer.manager;

import android.content.Context;

import com.calnelio.tsm.secureElementLayer.implementation.SEConnectionFactory;
import com.calnelio.tsm.secureElementLayer.protocol.ISECheckEligibilityListener;
import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;
import com.calnelio.tsm.secureElementLayer.protocol.ISEServiceListener;
import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionException;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;
import com.calnelio.tsm.secureElementLayer.service.SEServiceManager;
import com.calnelio.tsm.secureElementLayer.service.SkmsAgentConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the SE Layer: binds the smart card service (and the S-KMS agent where it is
 * installed), keeps one connection per reader name and hands out {@link SESession}s on them.
 */
public final class SEConnectionManager {

    /** The secure element types the service is asked about: 1 SIM, 2 embedded. */
    private static final int[] SE_TYPES = {1, 2};
    /** Module name of the sessions handed out here. */
    private static final String MODULE_NAME = "SEConnectionManager";

    private static final SEConnectionManager INSTANCE = new SEConnectionManager();

    /**
     * Keeps insertion order, so getAllConnections lists reader names in the order they were first
     * added.
     */
    private final Map<String, ISEConnection> connections = new LinkedHashMap<>();
    private final Map<ISEConnection, SEConfiguration> configurations = new HashMap<>();
    private Context context;

    private SEConnectionManager() {
    }

    public static SEConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the services; the listener then gets the types of the secure elements present.
     */
    public void requestService(Context context, final ISEServiceListener listener) throws SEException {
        // Keeps the application context, so the stored reference does not hold on to a short-lived
        // caller context such as an activity.
        this.context = context.getApplicationContext();
        final SkmsAgentConnector agent = SkmsAgentConnector.getInstance(this.context);
        // The final step shared by both paths below: it computes the types at callback time, after
        // every bind has finished.
        final SEServiceManager.ServiceListener notifier = new SEServiceManager.ServiceListener() {
            @Override
            public void onServiceReady() {
                listener.notifyServiceReady(getAvailableTypes());
            }
        };
        SEServiceManager.getInstance().bind(this.context, new SEServiceManager.ServiceListener() {
            @Override
            public void onServiceReady() {
                // The agent bind is chained inside the service callback, so the listener hears
                // nothing until the service, and the agent where it is installed, are both ready.
                if (agent.isAgentInstalled()) {
                    agent.bind(notifier);
                } else {
                    notifier.onServiceReady();
                }
            }
        });
    }

    private int[] getAvailableTypes() {
        List<Integer> present = new ArrayList<>();
        // Keeps the order of SE_TYPES: with only the embedded element present the result is {2},
        // and with none it is an empty array.
        for (int type : SE_TYPES) {
            if (SEServiceManager.getInstance().isSePresent(type)) {
                present.add(type);
            }
        }
        int[] types = new int[present.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = present.get(i);
        }
        return types;
    }

    /** Unbinds the services. */
    public void releaseService() {
        SEServiceManager.getInstance().unbind();
        // The context is null when requestService was never called; then only the service is
        // unbound.
        if (context != null) {
            SkmsAgentConnector.getInstance(context).unbind();
        }
    }

    public void checkEligibility(int seType, ISECheckEligibilityListener listener) {
        SkmsAgentConnector.getInstance(context).checkEligibility(seType, listener);
    }

    /**
     * Adds a connection to the reader of the configuration's type.
     * @return the reader name, which names the connection.
     */
    public synchronized String addSEConnection(SEConfiguration configuration) throws SEException {
        String readerName = SEServiceManager.getInstance().getReaderName(configuration.getType());
        // A reader that is already known keeps its first connection and configuration; the new
        // configuration is ignored, but the same name is returned.
        if (!connections.containsKey(readerName)) {
            ISEConnection connection = SEConnectionFactory.create(readerName, configuration, context);
            connections.put(readerName, connection);
            configurations.put(connection, configuration);
        }
        return readerName;
    }

    public synchronized String[] getAllConnections() {
        return connections.keySet().toArray(new String[0]);
    }

    public SESession getSESession(String readerName) throws SEException {
        // Neither synchronized nor checked against the map: a session is built for any name, and
        // every session carries the same module name.
        return new SESession(readerName, MODULE_NAME);
    }

    synchronized ISEConnection getConnection(String readerName) throws SEException {
        ISEConnection connection = connections.get(readerName);
        // An unknown reader name fails here instead of returning null.
        if (connection == null) {
            throw new SEConnectionException("No SE connection for reader " + readerName);
        }
        return connection;
    }

    synchronized SEConfiguration getConfiguration(ISEConnection connection) {
        return configurations.get(connection);
    }
}
