/*
 * Runs one job through the SKMS agent on its own thread and reports the result's code and message
 * to the listener. A result without an underscore is reported as the code alone.
 */
package com.calnelio.tsm.agentlibrary.skms;

import android.os.RemoteException;
import android.text.TextUtils;

import com.quavotix.android.agent.SKMSAgent;
import com.quavotix.android.agent.SKMSData;

class JobExecutorThread
  extends Thread
{
  private SKMSAgent agent;
  private SKMSData data;
  private ProgressListener listener;
  
  JobExecutorThread(SKMSAgent skmsAgent, SKMSData skmsData, ProgressListener progressListener)
  {
    this.agent = skmsAgent;
    this.data = skmsData;
    this.listener = progressListener;
  }
  
  public void run()
  {
    String code = "";
    String msg = "";
    String result = executeJob(this.agent, this.data);
    // Result has the form "<code>_<message>"
    if ((!TextUtils.isEmpty(result)) && (result.contains("_"))) {
      // Splits at the first underscore only: "0_done" gives code "0" and message "done", "1_a_b"
      // gives "1" and "a_b".
      String[] resultSplit = result.split("_", 2);
      if (resultSplit.length == 2)
      {
        code = resultSplit[0];
        msg = resultSplit[1];
      }
    }
    else
    {
      // The message stays empty here; a null result reaches the listener as a null code.
      code = result;
    }
    if (this.listener != null) {
      this.listener.onResult(code, msg);
    }
  }
  
  private static String executeJob(SKMSAgent skmsAgent, SKMSData data)
  {
    // Returned when the remote call throws RemoteException; it has no underscore, so run reports
    // it as a bare code.
    String resultCode = "10300002";
    try
    {
      resultCode = skmsAgent.jobExecutorManager(data);
    }
    catch (RemoteException ignored) {}
    return resultCode;
  }
}
