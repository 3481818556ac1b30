/*
 * Bridges a BottomSheetBehavior to the rest of the screen. The constructor registers the helper as
 * an observer of the behavior. State callbacks are turned into onOpen and onClose calls for the
 * helper's own Observer list, and slide callbacks set the sheet view's activated flag. In the
 * other direction, open, close and handleBackPress change the behavior's state, so the callbacks
 * that follow feed back into the same notifications. ExpandCollapseClickListener is a standalone
 * click handler that switches a behavior between expanded and collapsed.
 */
package de.evrirel.onetouch.navigation.view;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;

import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

@SuppressWarnings("unused")
public class BottomSheetHelper implements BottomSheetBehavior.BottomSheetObserver {

    @NonNull
    protected final BottomSheetBehavior bottomSheetBehavior;

    @NonNull
    private final DetailCardOnBackPressedListener detailCardOnBackPressedListener =
            new DetailCardOnBackPressedListener();

    @NonNull
    private ObserverDelegate<Observer> observerDelegate;

    public BottomSheetHelper(@NonNull BottomSheetBehavior bottomSheetBehavior) {
        this.bottomSheetBehavior = bottomSheetBehavior;
        // Registering here means state and slide callbacks reach this helper from the moment it is
        // constructed.
        this.bottomSheetBehavior.addBottomSheetObserver(this);

        this.observerDelegate = new ObserverDelegate<>();
    }

    //region BottomSheetBehavior callback
    @Override
    public void onStateChanged(int oldState, int newState, int targetState) {
        L.d("onStateChanged() called with: newState = [%s]", newState);
        // Keyed on newState plus targetState, not on oldState. Settling from expanded toward
        // collapsed therefore also fires onOpen, just as settling from hidden toward collapsed
        // does. Observers hear about it as the movement starts, not once the sheet comes to rest.
        if (newState == BottomSheetBehavior.STATE_SETTLING &&
                targetState == BottomSheetBehavior.STATE_COLLAPSED) {
            onOpen();
        }
        // The oldState check stops a repeated hidden-to-hidden report from firing onClose a second
        // time.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && oldState != BottomSheetBehavior.STATE_HIDDEN) {
            onClose();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset, int dy) {
        // NaN is logged and dropped before it reaches the activation logic.
        if (!Float.isNaN(slideOffset)) {
            updateActivateState(bottomSheet, slideOffset, dy);
        } else {
            L.d("onSlide: ignore invalid slideOffset: slideOffset=[%s]", slideOffset);
        }
    }

    protected void onOpen() {
        // Each registered Observer is called through the delegate's per-observer callback, so
        // onOpen reaches every observer added with addObserver.
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onOpen();
            }
        });
    }

    protected void onClose() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onClose();
            }
        });
    }
//endregion

    public boolean handleBackPress() {
        // Returns true only when this press actually hid the sheet, so the caller knows whether to
        // handle the back press itself.
        return detailCardOnBackPressedListener.onHandleBackPress();
    }

    @MainThread
    public void open() {
        // Checks the target state, not the current one. A sheet that is already settling toward
        // hidden is sent back to collapsed, while a sheet moving toward collapsed or expanded is
        // left alone.
        if (bottomSheetBehavior.getTargetState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void close() {
        // On a behavior that is not hideable, close does nothing.
        if (bottomSheetBehavior.isHideable()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public void onDestroyView() {
    }

    private void updateActivateState(@NonNull View bottomSheet, float slideOffset, int dy) {
        // Offsets at or below 0 always deactivate the sheet. Between 0 and 1 the dy sign decides:
        // offset 0.5 with dy 12 activates, and with dy -3 deactivates. At 1 or above the flag is
        // left as it was.
        if (slideOffset <= 0) {
            bottomSheet.setActivated(false);
        } else if (slideOffset < 1) {
            if (dy > 0) {
                bottomSheet.setActivated(true);
            } else {
                bottomSheet.setActivated(false);
            }
        }
    }

    public void addObserver(@NonNull Observer observer) {
        observerDelegate.addObserver(observer);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    private class DetailCardOnBackPressedListener implements OnBackPressedListener {
        @Override
        public boolean onHandleBackPress() {
            boolean backPressHandled = false;
            // Hides the sheet only if it can be hidden and is not hidden already, so a second back
            // press falls through to the caller.
            if (bottomSheetBehavior.isHideable() && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                backPressHandled = true;
            }
            return backPressHandled;
        }
    }

    /**
     * Clicks switch expanded to collapsed and back again. Clicks while settling, dragging or
     * hidden, or in any other state, change nothing.
     */
    public static class ExpandCollapseClickListener implements View.OnClickListener {

        @NonNull
        private BottomSheetBehavior bottomSheetBehavior;

        public ExpandCollapseClickListener(@NonNull BottomSheetBehavior bottomSheetBehavior) {
            this.bottomSheetBehavior = bottomSheetBehavior;
        }

        @Override
        public void onClick(@NonNull View v) {
            switch (bottomSheetBehavior.getState()) {
                case BottomSheetBehavior.STATE_SETTLING:
                    break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    break;
            }
        }
    }

    /**
     * Receives the open and close events that the helper derives from the behavior's state
     * changes.
     */
    public interface Observer {
        void onClose();

        void onOpen();
    }

}
