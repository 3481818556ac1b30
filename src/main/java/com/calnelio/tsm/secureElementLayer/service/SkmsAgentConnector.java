/*
 * Keeps one static connector built around an application context, binds it to the agent's remote
 * service and sends commands to that service. The bound and agent fields are shared with the
 * service connection callbacks, which set and clear them. Until bind() has been called and
 * onServiceConnected has run, getCplc returns an empty string and checkEligibility reports -3.
 * unbind() releases the connection, so the next bind creates a new one.
 */
package com.calnelio.tsm.secureElementLayer.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.calnelio.tsm.secureElementLayer.protocol.ISECheckEligibilityListener;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;
import com.quavotix.android.agent.SKMSAgent;
import com.quavotix.android.agent.SKMSData;

public final class SkmsAgentConnector {
    private static final String TAG_NAME = SkmsAgentConnector.class.getName();
    
    private static SkmsAgentConnector instance;
    
    SKMSAgent agent;
    boolean bound = false;
    
    private Context context;
    private ServiceConnection connection;



    private SkmsAgentConnector(Context context) {
        if (context != null) {
            this.context = context;
        } else {
            throw new IllegalStateException("Application Context is null");
        }
    }

    /**
     * Once the instance exists, the context passed on later calls is ignored. A null context on
     * the first call throws IllegalStateException.
     */
    public static SkmsAgentConnector getInstance(Context context) {
        if (instance == null) {
            instance = new SkmsAgentConnector(context);
        }
        
        return instance;
    }

    public void bind(final SEServiceManager.ServiceListener listener) {
        // When the agent is already connected, the listener is notified at once and no new bind is
        // made.
        if (bound && agent != null) {
            listener.onServiceReady();
        } else {
            Intent intent = new Intent("com.quavotix.android.agent.SKMSAgentService");
            intent.setPackage("com.quavotix.android.agent");

            // The connection object is reused across bind calls until unbind clears it, so its
            // callbacks notify the listener given when the connection was created.
            if (connection == null) {
                connection = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        agent = null;
                        bound = false;
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        agent = SKMSAgent.Stub.asInterface(service);
                        bound = agent != null;
                        listener.onServiceReady();
                    }
                };
            }

            // This value only shows whether the bind request was accepted; agent stays null until
            // onServiceConnected runs.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
            bound = false;
            agent = null;
        }
    }

    /**
     * Returns the agent's response, the first default code when the remote call throws, or the
     * second code when no agent is bound.
     */
    private String callAgent(final SKMSData data) {
        String response = "10300002";
        if (bound && agent != null) {
            try {
                response = agent.jobExecutorManager(data);
            } catch (RemoteException e) {
                // the default error code is returned
            }
        } else {
            response = "10300003";
        }
        return response;
    }

    public String getCplc() throws SEException {
        String response = "";
        // When not bound, an empty string is returned without contacting the agent. Otherwise any
        // response shorter than 84 characters raises SEException with code 22, and that includes
        // the short codes from callAgent.
        if (bound) {
            SKMSData data = new SKMSData();
            data.mCmd = 103;
            response = callAgent(data);

            // the response should be 84 characters
            if (response.length() < 84) {
                throw new SEException("Failed to get CPLC using S-KMS Agent. Return code: " + response, 22);
            }
        }

        return response;
    }

    public void checkEligibility(final int seType, final ISECheckEligibilityListener listener) {
        if (bound && agent != null) {
            SKMSData data = new SKMSData();
            data.mCmd = 105;
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(String result) {
                    // maps the agent's result code to an eligibility code
                    int resultCode = TextUtils.isEmpty(result) ? -4 : Integer.parseInt(result);
                    // Maps results 1 or 2 to 1, results 10500001 through 10500005 to 0, an empty
                    // result to -4 and any other number to -1; for example, "10500003" yields 0.
                    if (resultCode == 1 || resultCode == 2) {
                        listener.onFinished(seType, 1);
                    } else if (resultCode >= 10500001 && resultCode <= 10500005) {
                        listener.onFinished(seType, 0);
                    } else if (resultCode == -4) {
                        listener.onFinished(seType, -4);
                    } else {
                        listener.onFinished(seType, -1);
                    }
                }
            };

            // The command runs on its own thread, so listener.onFinished is called from that
            // thread and not from the caller's.
            AgentCommandThread thread = new AgentCommandThread(agent, data, callback);
            thread.start();
        } else {
            // With no bound agent, the listener is told -3 straight away, on the caller's thread.
            listener.onFinished(seType, -3);
        }
    }

    /**
     * Only checks whether the package is installed, and says nothing about whether the service is
     * bound.
     */
    public boolean isAgentInstalled() {
        boolean isInstalled = false;
        try {
            context.getPackageManager().getPackageInfo("com.quavotix.android.agent", 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        
        return isInstalled;
    }


}
