/*
 * Lets a caller pass an SKMSData to a possibly remote object over Binder and get a String back.
 * Stub.asInterface returns either the local Stub or a Proxy. The Proxy writes the interface token,
 * a null flag and the fields into a Parcel and sends them; Stub.onTransact reads that same layout,
 * calls the subclass's jobExecutorManager, and replies with a no-exception marker followed by the
 * string.
 */
package com.quavotix.android.agent;

public interface SKMSAgent extends android.os.IInterface
{
	public String jobExecutorManager(SKMSData data) throws android.os.RemoteException;
  
  //----------------------------------------------------------------------------
  // Stub
  //----------------------------------------------------------------------------
  
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.quavotix.android.agent.SKMSAgent
  {
    /**
     * Token written at the head of every request and checked by enforceInterface;
     * queryLocalInterface also matches on it, so both ends must use the same value.
     */
    private static final java.lang.String DESCRIPTOR = "com.quavotix.android.agent.SKMSAgent";
    
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    
    /**
     * Cast an IBinder object into an com.quavotix.android.agent.SKMSAgent interface,
     * generating a proxy if needed.
     */
    public static com.quavotix.android.agent.SKMSAgent asInterface(android.os.IBinder obj)
    {
      if((obj == null)) {
        return null;
      }
      // Within one process queryLocalInterface returns the Stub attached in the constructor, so
      // calls reach it directly with no parceling; across processes it returns null and a Proxy
      // wraps the binder instead.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if(((iin != null) && (iin instanceof com.quavotix.android.agent.SKMSAgent))) {
        return ((com.quavotix.android.agent.SKMSAgent) iin);
      }
      return new com.quavotix.android.agent.SKMSAgent.Stub.Proxy(obj);
    }
    
    @Override
    public android.os.IBinder asBinder()
    {
      return this;
    }
    
    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch(code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_jobExecutorManager:
          data.enforceInterface(DESCRIPTOR);
          com.quavotix.android.agent.SKMSData d0;
          // A leading int of 0 marks a null argument, matching the flag the Proxy writes; any
          // other value means an SKMSData follows.
          if(0 != data.readInt()) {
            d0 = com.quavotix.android.agent.SKMSData.CREATOR.createFromParcel(data);
          } else {
            d0 = null;
          }
          java.lang.String result = this.jobExecutorManager(d0);
          // The no-exception marker has to precede the string because the Proxy calls
          // readException before readString.
          reply.writeNoException();
          reply.writeString(result);
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }
    
    static final int TRANSACTION_jobExecutorManager = (android.os.IBinder.FIRST_CALL_TRANSACTION) + 0;
    
    /** Proxy class to access the methods of IBinder. */
    private static class Proxy implements com.quavotix.android.agent.SKMSAgent
    {
      private android.os.IBinder mRemote;
      
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      
      @Override
      public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      
      @Override
      public java.lang.String jobExecutorManager(com.quavotix.android.agent.SKMSData data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if(data != null) {
            _data.writeInt(1);
            data.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          // Flags of 0 make the call synchronous, so transact blocks until the reply parcel has
          // been filled.
          mRemote.transact(Stub.TRANSACTION_jobExecutorManager, _data, _reply, 0);
          _reply.readException();
          result = _reply.readString();
        } finally {
          // Both parcels come from the shared pool and are returned in finally, even when transact
          // or readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return result;
      }
    }
  }
}
