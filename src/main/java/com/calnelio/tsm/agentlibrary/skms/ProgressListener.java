/*
 * Callbacks for progress codes and the final code and message of a job.
 */
package com.calnelio.tsm.agentlibrary.skms;

public abstract interface ProgressListener
{
  public abstract void onProgressState(String msgCode);
  
  public abstract void onResult(String code, String message);
}
