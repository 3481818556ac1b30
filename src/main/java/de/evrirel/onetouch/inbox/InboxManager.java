/*
 * Keeps inbox messages grouped by integer message type, one delegate per type that turns messages
 * into view models, and observers that are told about changes. The add and remove methods notify
 * observers through the shared observer delegate, and getInboxMessageViewModels maps a type's
 * messages through that type's delegate. refresh passes the call on to every registered delegate
 * through one compound refreshable. On logout the login observer empties all state and drops the
 * singleton, so the next getInstance call builds a new manager that registers with LoginManager
 * again.
 */
package de.evrirel.onetouch.inbox;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.inbox.view.InboxMessageViewModel;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.evrirel.onetouch.util.loadables.CompoundRefreshable;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton für das Inbox Management.
 */
public class InboxManager implements Refreshable {

    public interface Delegate extends Refreshable {

        @Nullable
        InboxMessageViewModel createInboxMessageViewModel(@NonNull InboxMessage inboxMessage);
    }

    public interface Observer {

        void inboxManagerChanged(@NonNull InboxManager inboxManager);
    }

    @NonNull
    private static volatile InboxManager instance;

    @SuppressLint("UseSparseArrays")
    @NonNull
    private final Map<Integer, CopyOnWriteArrayList<InboxMessage>> inboxMessages = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    @NonNull
    private final Map<Integer, Delegate> delegatePerTypeMap = new HashMap<>();

    @NonNull
    private final CompoundRefreshable delegatesCompoundRefreshable = new CompoundRefreshable("Inbox Delegates", new ArrayList<Refreshable>());

    @NonNull
    private final InboxManagerObserverDelegate observerDelegate = new InboxManagerObserverDelegate();

    @NonNull
    private final InboxLoginStateObserver loginStateObserver = new InboxLoginStateObserver();

    private InboxManager() {
        LoginManager.getInstance().addLoginStateObserver(loginStateObserver);
    }

    @NonNull
    public static synchronized InboxManager getInstance() {
        if (instance == null) {
            synchronized (InboxManager.class) {
                if (instance == null) {
                    instance = new InboxManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null delegate removes the type's current delegate from both the map and the compound
     * refreshable; a non-null one is stored for the type and added to the compound refreshable.
     */
    public void setDelegateForMessageType(@InboxMessageType final int messageType, @Nullable final Delegate delegate) {
        if (delegate == null) {
            Delegate typeDelegate = this.delegatePerTypeMap.get(messageType);
            if (typeDelegate != null) {
                this.delegatesCompoundRefreshable.remove(typeDelegate);
            }
            this.delegatePerTypeMap.remove(messageType);
            L.d("setDelegateForMessageType(): Delegate for message type %d removed.", messageType);
        } else {
            this.delegatePerTypeMap.put(messageType, delegate);
            this.delegatesCompoundRefreshable.add(delegate);
            L.d("setDelegateForMessageType(): Delegate for message type %d set.", messageType);
        }
    }

    @Nullable
    public List<InboxMessage> getInboxMessages(@InboxMessageType final int messageType) {
        // Returns the internal list itself, or null if nothing was ever added for the type; a
        // cleared type yields an empty list, not null.
        return inboxMessages.get(messageType);
    }

    /**
     * Creates the type's list on first use, then appends the whole batch and sends a single
     * notification.
     */
    public void addInboxMessages(@InboxMessageType final int messageType, @NonNull final List<InboxMessage> messages) {
        if (inboxMessages.get(messageType) == null) {
            inboxMessages.put(messageType, new CopyOnWriteArrayList<InboxMessage>());
        }
        inboxMessages.get(messageType).addAll(messages);
        notifyObservers();
    }

    public void addInboxMessage(@InboxMessageType final int messageType, @NonNull final InboxMessage message) {
        if (inboxMessages.get(messageType) == null) {
            inboxMessages.put(messageType, new CopyOnWriteArrayList<InboxMessage>());
        }
        inboxMessages.get(messageType).add(message);
        notifyObservers();
    }

    /**
     * List.remove relies on InboxMessage.equals, which also compares the read flag, so only a
     * stored message with matching content and read state is removed; observers are notified even
     * when nothing was removed.
     */
    public void removeInboxMessage(@InboxMessageType final int messageType, @NonNull final InboxMessage message) {
        List<InboxMessage> inboxMessages = this.inboxMessages.get(messageType);
        if (inboxMessages != null) {
            inboxMessages.remove(message);
        }
        notifyObservers();
    }

    /**
     * Passing false lets a caller clear a type and refill it, with the refill's add sending the
     * one notification.
     */
    public void clearInboxMessages(@InboxMessageType final int messageType, boolean notifyInboxManagerIsChanged) {
        List<InboxMessage> inboxMessages = this.inboxMessages.get(messageType);
        if (inboxMessages != null) {
            inboxMessages.clear();
        }
        if (notifyInboxManagerIsChanged) {
            notifyObservers();
        }
    }

    @Nullable
    public List<InboxMessageViewModel> getInboxMessageViewModels(@InboxMessageType final int messageType) {
        List<InboxMessageViewModel> inboxMessageViewModels = null;
        List<InboxMessage> inboxMessages = getInboxMessages(messageType);

        if (inboxMessages != null) {
            Delegate delegate = delegatePerTypeMap.get(messageType);
            if (delegate != null) {
                inboxMessageViewModels = new ArrayList<>();
                for (InboxMessage inboxMessage : inboxMessages) {
                    InboxMessageViewModel inboxMessageViewModel = delegate.createInboxMessageViewModel(inboxMessage);
                    if (inboxMessageViewModel != null) {
                        inboxMessageViewModels.add(inboxMessageViewModel);
                    }
                }
            } else {
                L.w("getInboxMessageViewModels(): No delegate found for type = %d.", messageType);
            }
        } else {
            L.d("getInboxMessageViewModels(): No inbox messages found for type = %d.", messageType);
        }

        return inboxMessageViewModels;
    }


    @Override
    public void refresh(@NonNull RefreshTrigger refreshTrigger, @Nullable RefreshRequestCallback refreshRequestCallback) {
        L.d("refresh(): Trigger = %s.", refreshTrigger.name());
        delegatesCompoundRefreshable.refresh(refreshTrigger, refreshRequestCallback);
    }

    public void addObserver(@NonNull final Observer observer, final boolean notifyImmediately) {
        observerDelegate.addObserver(observer, notifyImmediately);
    }

    public void removeObserver(@NonNull final Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                observer.inboxManagerChanged(InboxManager.this);
            }
        });
    }

    private class InboxManagerObserverDelegate extends ObserverDelegate<Observer> {

        /**
         * Runs when an observer is added with notifyImmediately true, so it sees the current state
         * at once.
         */
        @Override
        protected void notifyImmediately(@NonNull final Observer observer) {
            observer.inboxManagerChanged(InboxManager.this);
        }
    }

    private class InboxLoginStateObserver extends SimpleLoginStateObserver {

        @Override
        public void userLoggingOut() {
            // reset Inbox manager on logout
            L.d("Reset InboxManager\u2026");
            // Observers are removed first; the collections are then emptied directly rather than
            // through the mutators, so no change notification is sent.
            observerDelegate.removeAllObservers();
            inboxMessages.clear();
            delegatePerTypeMap.clear();
            delegatesCompoundRefreshable.clear();
            instance = null;
        }
    }
}
