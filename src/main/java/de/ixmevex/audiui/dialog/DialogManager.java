package de.ixmevex.audiui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

/**
 * Process-wide channel for alert dialogs: whoever wants a dialog shown or closed asks here, and the
 * observer that hosts dialogs (the root screen) does it. Observers are told on the main thread.
 */
public class DialogManager {
    public interface Observer {
        void showDialog(@NonNull AlertDialogViewModel dialogViewModel);

        void dismissDialog();
    }

    @NonNull
    private final ObserverDelegate<Observer> observerDelegate = new ObserverDelegate<>();

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DialogManager() {
    }

    @NonNull
    public static DialogManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Observers are held weakly; the caller keeps a reference as long as it wants to hear.
     */
    public void addObserver(@NonNull Observer observer) {
        observerDelegate.addObserver(observer);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    public void showDialog(@NonNull final AlertDialogViewModel dialogViewModel) {
        notifyOnMainThread(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.showDialog(dialogViewModel);
            }
        });
    }

    public void dismissDialog() {
        notifyOnMainThread(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.dismissDialog();
            }
        });
    }

    private void notifyOnMainThread(@NonNull final NotifyObserverDelegate<Observer> delegate) {
        // On the main thread, observers are told before this call returns. From any other thread
        // they are told later, after the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observerDelegate.notifyObservers(delegate);
        } else {
            // Posted notifications run in the order they were posted. A show followed by a dismiss
            // from one background thread therefore reaches observers in that order.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observerDelegate.notifyObservers(delegate);
                }
            });
        }
    }

    /**
     * The instance is created on the first getInstance call, and class initialisation makes that
     * creation thread-safe.
     */
    private static class Holder {
        @NonNull
        private static final DialogManager INSTANCE = new DialogManager();
    }
}
