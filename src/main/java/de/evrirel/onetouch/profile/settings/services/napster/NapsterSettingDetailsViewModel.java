/*
 * Drives the Napster details screen, giving the layout observable texts and flags and telling
 * observers to open the Napster app or its Play Store page. While the view is attached it listens
 * to the online-music connection state and disables the open entry while that connection is
 * CONNECTED. On each resume it sets the open label from whether the app is installed and checks
 * the Napster login on a new thread, showing a progress bar until the check starts. Clicks go
 * through openNapsterClicked, which checks the enabled flag and the installation before notifying
 * observers.
 */
package de.evrirel.onetouch.profile.settings.services.napster;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.view.View;

import de.evrirel.onetouch.R;
import de.ixmevex.mediaconnection.MediaConnectionState;
import de.ixmevex.mediaconnection.MediaConnectionStateProducer;
import de.ixmevex.mediaconnection.MediaConnectionStateType;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class NapsterSettingDetailsViewModel extends DefaultObservableViewModel<NapsterSettingDetailsViewModel.Observer> {
    @NonNull
    private final ObservableBoolean progressBarVisible;

    @NonNull
    private final ObservableString userLoggedInDescription;

    @NonNull
    private final ObservableBoolean openNapsterIsEnabled;

    @NonNull
    private final ObservableString openNapsterDescription;

    @NonNull
    private final MediaConnectionStateProducer.Observer mediaConnectionStateProducerObserver;

    public interface Observer {
        void displayNapsterApplication();
        void displayNapsterInPlaystore();
    }

    private class MediaConnectionStateProducerObserver implements MediaConnectionStateProducer.Observer {

        @Override
        public void connectionChanged(@NonNull MediaConnectionStateType tag, @NonNull MediaConnectionState state) {
            // Events for other connection types are ignored, so only ONLINEMUSIC changes can
            // enable or disable the open entry.
            boolean isOnlineMusicEvent = tag.equals(MediaConnectionStateType.ONLINEMUSIC);

            if(isOnlineMusicEvent) {
                boolean napsterIsConnected = state.equals(MediaConnectionState.CONNECTED);
                // Any state other than CONNECTED, such as a disconnect, re-enables the open entry.
                updateNapsterIsOpenInMmi(napsterIsConnected);
            }
        }

    }

    public NapsterSettingDetailsViewModel(){
        this.progressBarVisible = new ObservableBoolean(false);
        this.userLoggedInDescription = new ObservableString();
        // The open entry starts enabled, so it can be clicked until a CONNECTED event for online
        // music arrives.
        this.openNapsterIsEnabled = new ObservableBoolean(true);
        this.openNapsterDescription = new ObservableString();
        this.mediaConnectionStateProducerObserver = new MediaConnectionStateProducerObserver();
    }

    @Override
    public void viewCreated() {
        MediaConnectionStateProducer mediaConnectionStateProducer =  MediaConnectionStateProducer.getInstance();
        mediaConnectionStateProducer.getConnectionStateForTag(MediaConnectionStateType.ONLINEMUSIC);
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // Adding here and removing in viewDetached limits connection updates to the time the view
        // is attached.
        MediaConnectionStateProducer.getInstance().addObserver(mediaConnectionStateProducerObserver, true);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        MediaConnectionStateProducer.getInstance().removeObserver(mediaConnectionStateProducerObserver);
    }

    @Override
    public void viewResumed() {
        super.viewResumed();
        updateNapsterInformation();
    }

    private void updateNapsterInformation(){
        updateOpenNapsterDescription();
        updateNapsterIsLoggedInDescription();
    }


    private void updateOpenNapsterDescription(){
        // The label is recomputed on every resume, so installing or removing Napster while away is
        // reflected when the screen returns.
        boolean napsterAppInstalled = NapsterUtil.isNapsterAppInstalled(getApplicationContext());

        if(!napsterAppInstalled) {
            this.openNapsterDescription.set(getString(R.string.settings_services_detail_screen_napster_download_napster_title));
        } else {
            this.openNapsterDescription.set(getString(R.string.settings_services_detail_screen_napster_open_napster_title));
        }
    }

    private void updateNapsterIsOpenInMmi(boolean napsterIsOpenInMmi){
        // The enabled flag is always the inverse of the argument: connected means disabled.
        if (napsterIsOpenInMmi) {
            this.openNapsterIsEnabled.set(false);
        }else {
            this.openNapsterIsEnabled.set(true);
        }
    }

    private void updateNapsterIsLoggedInDescription(){
        // The progress bar and requesting message are set on the calling thread so they show at
        // once, before the background check runs.
        this.progressBarVisible.set(true);
        this.userLoggedInDescription.set(getString(R.string.settings_services_detail_screen_napster_user_requesting_message));

        // The session query runs off the calling thread; each resume starts a new thread, and the
        // last one to finish decides the message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The progress bar is hidden before the login query runs, not after it returns.
                NapsterSettingDetailsViewModel.this.progressBarVisible.set(false);
                boolean isNapsterLoggedIn = NapsterUtil.isNapsterLoggedIn(getApplicationContext());
                if(isNapsterLoggedIn){
                    NapsterSettingDetailsViewModel.this.userLoggedInDescription.set(getString(R.string.settings_services_detail_screen_napster_user_logged_in_message));
                } else {
                    NapsterSettingDetailsViewModel.this.userLoggedInDescription.set(getString(R.string.settings_services_detail_screen_napster_user_logged_out_message));
                }
            }
        }).start();
    }

    /**
     * On click on the 'Open Napster' section. This will open the Napster application or direct the
     * user to the PlayStore.
     */
    public void openNapsterClicked(@NonNull View view){
        // Clicks while the entry is disabled do nothing; installation is checked again at click
        // time, not taken from the label text.
        if(this.openNapsterIsEnabled.get()) {
            boolean isNapsterInstalled = NapsterUtil.isNapsterAppInstalled(getApplicationContext());
            if (isNapsterInstalled) {
                displayNapsterApplication();
            } else {
                displayNapsterInPlaystore();
            }
        }
    }

    private void displayNapsterInPlaystore() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.displayNapsterInPlaystore();
            }
        });
    }

    private void displayNapsterApplication() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.displayNapsterApplication();
            }
        });
    }

    @NonNull
    public ObservableBoolean getProgressBarVisible() {
        return progressBarVisible;
    }

    @NonNull
    public ObservableString getUserLoggedInDescription() {
        return userLoggedInDescription;
    }

    @NonNull
    public ObservableBoolean getOpenNapsterIsEnabled() {
        return openNapsterIsEnabled;
    }

    @NonNull
    public ObservableString getOpenNapsterDescription() {
        return openNapsterDescription;
    }
}
