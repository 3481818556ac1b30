/*
 * Runs jobs on an external agent service reached through an Android bound service, passing
 * progress broadcasts to a caller's listener. The single shared instance must be bound first,
 * which stores the context, connects and registers the receiver; startJob then uses the agent set
 * by the connection callback, and unbind releases both.
 */
package com.calnelio.tsm.agentlibrary.skms;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.quavotix.android.agent.SKMSAgent;
import com.quavotix.android.agent.SKMSData;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SkmsAgentClient
{
  /**
   * Holds the bindService request result, not the callback, so it can be true while agent is still
   * null.
   */
  private boolean bound = false;
  private Context context;
  private ServiceConnection connection;
  private CountDownLatch latch;
  private SKMSAgent agent;
  /**
   * Forwards each progress broadcast's message code to the latest listener; null or empty codes
   * are dropped.
   */
  private final BroadcastReceiver receiver = new BroadcastReceiver()
  {
    public final void onReceive(Context context, Intent intent)
    {
      if ((intent != null) && (intent.getAction() != null) && (intent.getAction().equals("com.quavotix.android.agent.action.UPDATE_PROGRESS_STATE")))
      {
        String apduMsgCode = intent.getStringExtra("apduMsgCode");
        if ((listener != null) && (!TextUtils.isEmpty(apduMsgCode))) {
          SkmsAgentClient.this.listener.onProgressState(apduMsgCode);
        }
      }
    }
  };
  private ProgressListener listener;
  
  private SkmsAgentClient() {}
  
  /**
   * The holder class defers creating the instance until the first call.
   */
  public static SkmsAgentClient getInstance()
  {
    return InstanceHolder.INSTANCE;
  }
  
  public final boolean bind(Context context)
    throws AgentException
  {
    if (context == null) {
      return false;
    }
    this.context = context;
    this.bound = connectService();
    if ((this.bound) && (this.context != null)) {
      this.context.registerReceiver(this.receiver, new IntentFilter("com.quavotix.android.agent.action.UPDATE_PROGRESS_STATE"));
    }
    return this.bound;
  }
  
  private boolean connectService()
  {
    Intent intent = new Intent("com.quavotix.android.agent.SKMSAgentService");
    intent.setPackage("com.quavotix.android.agent");
    if (this.connection == null) {
      this.connection = new ServiceConnection()
      {
        public final void onServiceDisconnected(ComponentName name)
        {
          SkmsAgentClient.this.agent = null;
          SkmsAgentClient.this.latch.countDown();
        }
        
        public final void onServiceConnected(ComponentName name, IBinder service)
        {
          SkmsAgentClient.this.agent = SKMSAgent.Stub.asInterface(service);
          SkmsAgentClient.this.latch.countDown();
        }
      };
    }
    // A new latch each call, so a count left by an earlier callback cannot end this wait early.
    this.latch = new CountDownLatch(1);
    boolean requested = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    // Waits at most 1000/10 = 100 ms; a later callback still sets agent after this method returns.
    try
    {
      // Wait briefly for the service connection callback
      this.latch.await(1000L / 10L, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException ignored) {}
    return requested;
  }
  
  public final void startJob(SKMSData skmsData, ProgressListener progressListener)
    throws AgentException
  {
    if (progressListener == null) {
      throw new AgentException("SKMSAgentProgressListener is null");
    }
    this.listener = progressListener;
    // Read once into a local so a disconnect clearing the field cannot change it between the check
    // and the thread start.
    SKMSAgent currentAgent = this.agent;
    if ((this.bound) && (currentAgent != null)) {
      new JobExecutorThread(currentAgent, skmsData, this.listener).start();
    } else {
      // Without a connected agent no thread starts and the listener gets this fixed code with an
      // empty second argument.
      this.listener.onResult("10300003", "");
    }
  }
  
  public final void unbind()
  {
    if (this.connection != null)
    {
      if (this.context != null) {
        this.context.unbindService(this.connection);
      }
      this.connection = null;
      this.bound = false;
    }
    // The receiver is registered only after a successful bind, so unregistering may throw
    // IllegalArgumentException, which is swallowed.
    if (this.context != null) {
      try
      {
        this.context.unregisterReceiver(this.receiver);
      }
      catch (IllegalArgumentException ignored) {}
    }
  }
  
  static final class InstanceHolder
  {
    public static final SkmsAgentClient INSTANCE = new SkmsAgentClient();
  }
}
