/*
 * Fragment base that starts the view model's on-entry refresh and mirrors the refreshing state in
 * the toolbar subtitle. The refresh is requested in onCreate, but the subtitle callback is
 * registered only after the view has been created, and it is removed again in onDestroy. While the
 * flag is true the subtitle shows the refreshing text. When the flag turns false, a stored refresh
 * error shows the error text for one second before the subtitle is cleared; without an error the
 * subtitle is hidden at once.
 */
package de.evrirel.onetouch.refresh;

import android.databinding.Observable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;

import java.util.concurrent.TimeUnit;

public abstract class OnEntryRefreshFragment<T extends OnEntryRefreshViewModel> extends ToolBarViewModelFragment<T> {

    /**
     * A single instance is kept so that onDestroy removes the same callback object that was added.
     */
    @NonNull
    private final RefreshStatePropertyChangedCallback refreshStatePropertyChangedCallback
            = new RefreshStatePropertyChangedCallback();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before any view exists, so entering the screen starts the automatic
        // refresh right away.
        viewModel.viewEntered();
    }

    @Override
    protected void onCreateViewFinished() {
        super.onCreateViewFinished();
        getViewModel().getIsRefreshing().addOnPropertyChangedCallback(refreshStatePropertyChangedCallback, true);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so later changes of the view model's flag no longer
        // reach this fragment.
        getViewModel().getIsRefreshing().removeOnPropertyChangedCallback(refreshStatePropertyChangedCallback);
        super.onDestroy();
    }


    private class RefreshStatePropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Reacts only to NotifyingObservableBoolean sources; the property id is ignored and
            // the value is read from the observable itself.
            if (observable instanceof NotifyingObservableBoolean) {
                if (((NotifyingObservableBoolean) observable).get()) {
                    setSubTitle(getViewModel().getRefreshingText());
                    showSubTitle();
                } else {
                    // The error is read at this moment, so it is the one the view model stored
                    // just before lowering the flag.
                    final Throwable error = getViewModel().getRefreshError().getBaseObject();
                    if (error != null) {
                        setSubTitle(getViewModel().getRefreshingErrorText());
                        //set the SubTitle to indicate that there was a problem
                        hideSubTitleDelayed();
                    } else {
                        hideSubTitle();

                    }
                }
            }
        }
    }

    /**
     * Posts to the main looper so the subtitle changes on the UI thread 1000 ms later; the text is
     * cleared to null before the subtitle is hidden.
     */
    private void hideSubTitleDelayed(){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setSubTitle(null);
                hideSubTitle();
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }
}
