package de.ixmevex.mediaconnection;

import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide store holding the last reported state for each connection type, together with the
 * observers of changes to it.
 */
public class MediaConnectionStateProducer {
    @NonNull
    private final HashMap<MediaConnectionStateType, MediaConnectionState> currentConnectionStateMap = new HashMap<>();
    @NonNull
    private final ObserverDelegate<Observer> observers = new ObserverDelegate<>();

    /**
     * Stores the new state of a media connection and notifies the observers.
     *
     * @param tag             the type of media connection
     * @param connectionState the new state
     */
    public void setConnectionState(@NonNull MediaConnectionStateType tag, @NonNull MediaConnectionState connectionState) {
        L.d("Connection State Change: %s = %s", tag, connectionState);
        // The map is updated before observers are notified, so an observer that reads
        // getConnectionStateForTag during the callback sees the new value.
        currentConnectionStateMap.put(tag, connectionState);
        notifyObserversConnectionChanged(tag, connectionState);
    }


    public boolean hasConnectionState(@NonNull MediaConnectionStateType type) {
        return currentConnectionStateMap.containsKey(type);
    }

    /**
     * Get the current state of the connection.
     *
     * @param tag the type of media connection
     * @return the connection state
     */
    public MediaConnectionState getConnectionStateForTag(@NonNull MediaConnectionStateType tag) {
        // Returns null for a type that has never been set. Call hasConnectionState first to tell
        // the two cases apart.
        return currentConnectionStateMap.get(tag);
    }

    public HashMap<MediaConnectionStateType, MediaConnectionState> getConnectionStates() {
        // This returns the live internal map, not a copy, so changes made by the caller alter the
        // stored state.
        return currentConnectionStateMap;
    }

    /**
     * Use this interface for observing the media connection state producer.
     */
    public interface Observer {
        /**
         * @param tag             the type of media connection
         * @param connectionState the state of the connection
         */
        void connectionChanged(@NonNull MediaConnectionStateType tag, @NonNull MediaConnectionState connectionState);
    }

    /**
     * When notifyOnRegister is true, only the newly added observer is replayed every state stored
     * so far. It receives one call per type, in HashMap iteration order, which is unspecified.
     */
    public void addObserver(@NonNull Observer observer, boolean notifyOnRegister) {
        this.observers.addObserver(observer);
        if (notifyOnRegister) {
            for (Map.Entry<MediaConnectionStateType, MediaConnectionState> currentConnectionState : currentConnectionStateMap.entrySet()) {
                observer.connectionChanged(currentConnectionState.getKey(), currentConnectionState.getValue());
            }
        }
    }

    public void removeObserver(@NonNull Observer observer) {
        this.observers.removeObserver(observer);
    }

    private void notifyObserversConnectionChanged(@NonNull final MediaConnectionStateType tag, @NonNull final MediaConnectionState state) {
        this.observers.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.connectionChanged(tag, state);
            }
        });
    }

    /**
     * The holder idiom creates the instance on first use of getInstance, and class initialization
     * in the JVM makes that creation thread-safe.
     */
    private static class LazyHolder {
        @NonNull
        private static final MediaConnectionStateProducer INSTANCE = new MediaConnectionStateProducer();
    }

    private MediaConnectionStateProducer() {
    }

    @NonNull
    public static MediaConnectionStateProducer getInstance() {
        return LazyHolder.INSTANCE;
    }
}
