package com.calnelio.tsm.secureElementLayer.service;

import android.content.Context;
import android.text.TextUtils;

import com.calnelio.tsm.secureElementLayer.protocol.SEConnectionException;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;

/**
 * The manager for the Smart Card Service access
 * 
 * 
 */
public final class SEServiceManager {
    
    /** The tag name of this class. */
    private static final String TAG_NAME = SEServiceManager.class.getName();
    /** The scheduler used to wait for the bind to be successful. */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /** The application context. It is used to bind to the native Smart Card Service. */
    private Context context;

    /** The SEService object */
    private SEService seService;

    /** The list of secure elements in the system handled by the Smart Card Service. */
    private Reader[] readers;

    /** The listener used to notify the initiator that the bind is done. */
    private ServiceListener listener;
    
    /**
     * Set only by the service callback, and reset to false at the start of each callback before
     * the new state is known.
     */
    private boolean connected = false;
    
    
    /**
     * Initialization holder of the singleton
     * 
     * 
     */
    static final class InstanceHolder {
        /** The singleton instance - initialized on demand */
        public static final SEServiceManager INSTANCE = new SEServiceManager();
    }



    /**
     * Gets the manager singleton
     * @return the manager singleton instance
     */
    public static SEServiceManager getInstance() {
        // The holder class is loaded on first call, so the singleton is created lazily and
        // thread-safely by class initialization.
        return InstanceHolder.INSTANCE;
    }



    /**
     * Instantiates a new sE service manager.
     */
    SEServiceManager() {
    }
    
    
    /**
     * Notified once the Smart Card Service callback has run, whether or not the bind succeeded;
     * check isConnected afterwards.
     */
    public interface ServiceListener {
        void onServiceReady();
    }

    /**
     * Service binder thread executor
     * 
     * 
     */
    final class ServiceBinder extends Thread {
        /** The callback called by the Samrt Card Service to notify the binding status */
        private SEService.CallBack callback = new SEService.CallBack() {
            @Override
            public void serviceConnected(SEService service) {
                // Cleared first so a callback with a null or disconnected service leaves the
                // manager reported as not connected.
                connected = false;
                // Without a listener the callback changes nothing beyond clearing the connected
                // flag.
                if (listener != null) {
                    // Keeps an already connected service and only adopts the callback's service
                    // when none is held or the held one is disconnected.
                    if ((seService == null || (seService != null && !seService.isConnected())) && service != null) {
                        seService = service;
                    }
                    
                    if (seService != null && seService.isConnected()) {
                        // Readers are refreshed only on a connected service; otherwise the
                        // previous reader list stays in place.
                        readers = seService.getReaders();
                        connected = seService.isConnected();
                    }
                    
                    listener.onServiceReady();
                }
            }
        };
            
        @Override
        public void run() {
            // The service constructor starts the asynchronous bind; its result arrives later
            // through the callback.
            seService = new SEService(context, callback);
        }
    }

    /**
     * Binds the Service Manager to the native Smart Card Service.
     * Before using other functions of this API, the binding must be done
     * 
     * This binding may fail. In this case, the callback called by the framework may return null.
     * {@link isConnected()} can be used to verify the binding status.
     * 
     * @param context
     *            the application context
     * @param listener the listener to notify the bind status
     * @throws SEException if the bind fails
     */
    public void bind(Context context, ServiceListener listener) throws SEException {
        this.context = context;
        this.listener = listener;
        // The scheduled task only starts the binder thread, so the three second wait below covers
        // starting that thread, not the service connection itself.
        Future<?> future = scheduler.submit(new Runnable() {
            @Override
            public void run() {
                new ServiceBinder().start();
            }
        });

        try {
            // Timeout, interruption and task failure are all reported as the same bind error with
            // code 1.
            future.get(3, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            future.cancel(true);
            throw new SEException("Error binding to Smart Card Service", 1);
        } catch (InterruptedException e) {
            future.cancel(true);
            throw new SEException("Error binding to Smart Card Service", 1);
        } catch (ExecutionException e) {
            future.cancel(true);
            throw new SEException("Error binding to Smart Card Service", 1);
        }
    }

    /**
     * Unbinds the Service Manager from the native Smart Card Service.
     */
    public void unbind() {
        // Safe to call repeatedly; later calls find no service and do nothing, and the connected
        // flag and readers are left unchanged.
        if (seService != null) {
            seService.shutdown();
            seService = null;
        }
    }
    /**
     * Indicates if binding to native Smart Card Service was successful.
     * @return true service successfully bound
     */
    public boolean isConnected() {
        return connected;
    }
    
    /**
     * Retrieves the name of the SE on which the Security Domain is located
     * The SE is mapped to an SE name returned by the Smart Card Service
     * 
     * @param embeddedSeType
     *            the embedded secure element type
     * @return the embedded SE name to send to the Smart Card Service
     * @throws SEException
     *             the SE exception
     */
    public String getReaderName(int embeddedSeType) throws SEException {

        // Types other than 1 and 2 give an empty prefix, skip the lookup and return an empty name
        // without throwing.
        String name = "";
        String prefix = "";
        
        switch (embeddedSeType) {
            case 1:
                prefix = "SIM";
                break;
            case 2:
                prefix = "eSE";
                break;
            default:
                break;
        }
        
        if (!TextUtils.isEmpty(prefix)) {
            
            if (readers != null && readers.length > 0) {
                for (Reader reader : readers) {
                    // The first reader in list order wins; for type 1 a reader whose name contains
                    // "UICC" is also accepted when it does not start with "SIM".
                    if (reader.getName().startsWith(prefix)) {
                        name = reader.getName();
                        break;
                    } else if (embeddedSeType == 1 && reader.getName().contains("UICC")) {
                        name = reader.getName();
                        break;
                    }
                }
            }
            
            // A known type with no matching reader, or no readers at all, is reported with code
            // 17.
            if (TextUtils.isEmpty(name)) {
                throw new SEException("SE Type not supported by handset", 17);
            }
        }
        return name;
    }
    
    /**
     * Retrieves the employed reader from the reader name
     * 
     * @param readerName
     *            name of the reader
     * @return employed reader
     * @throws SEConnectionException
     *             if no secure element is found
     */
    public Reader getReader(String readerName) throws SEConnectionException {

        Reader employedReader = null;

        if (readers != null && readers.length > 0) {
            for (Reader reader : readers) {

                // Requires an exact name match; an empty name from getReaderName therefore fails
                // here unless a reader has an empty name.
                if (reader.getName().equals(readerName)) {
                    employedReader = reader;
                    break;
                }
            }
        }

        if (employedReader == null) {
            throw new SEConnectionException("No secure element has been found.");
        }

        return employedReader;
    }
    
    /**
     * Checks if is se present.
     * 
     * @param smartCardServiceReader
     *            the smart card service reader
     * @return true, if is se present
     */
    public boolean isSePresent(final int smartCardServiceReader) {
        boolean isSePresent = false;

        try {
            // Any SEException from the lookup, including unknown type or missing reader, yields
            // false instead of propagating.
            String readerName = getReaderName(smartCardServiceReader);
            Reader reader = getReader(readerName);

            if (reader != null) {
                isSePresent = reader.isSecureElementPresent();
            }
        } catch (SEException e) {
            // an unknown or missing secure element is reported as not present
        } 

        return isSePresent;
    }

}
