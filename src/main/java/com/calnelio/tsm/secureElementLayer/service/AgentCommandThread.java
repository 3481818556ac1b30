/*
 * Runs one agent command on its own thread and passes a shortened result string to an optional
 * callback.
 */
package com.calnelio.tsm.secureElementLayer.service;

import android.os.RemoteException;
import android.text.TextUtils;

import com.quavotix.android.agent.SKMSAgent;
import com.quavotix.android.agent.SKMSData;

class AgentCommandThread extends Thread {
    
    /** The tag name of this class. */
    private static final String TAG_NAME = AgentCommandThread.class.getName();

    private SKMSAgent agent;
    private SKMSData data;
    private ResultCallback callback;

    AgentCommandThread(SKMSAgent agent, SKMSData data, ResultCallback callback) {
        this.agent = agent;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = "";
        String response = queryAgent(agent, data);
        // Keeps only the text before the first underscore, so "1_ok" becomes "1". An empty
        // response, or one without an underscore, is passed on unchanged.
        if (!TextUtils.isEmpty(response) && response.contains("_")) {
            String tokens[] = response.split("_", 2);
            if (tokens.length == 2) {
                result = tokens[0];
            }
        } else {
            result = response;
        }

        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * When the remote call throws RemoteException, the preset default code is returned instead.
     */
    private static String queryAgent(SKMSAgent agent, SKMSData data) {
        String response = "10300002";

        try {
            response = agent.jobExecutorManager(data);
        } catch (RemoteException e) {
            // the default error code is returned
        }

        return response;
    }

}
