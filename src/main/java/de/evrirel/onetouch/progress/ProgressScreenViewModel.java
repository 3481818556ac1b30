/*
 * Holds the text for the progress screen in an observable, so a bound layout picks up changes made
 * through setProgressText.
 */
package de.evrirel.onetouch.progress;

import android.support.annotation.NonNull;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class ProgressScreenViewModel extends DefaultViewModel {
    /**
     * Created once and never replaced; the constructor and setter only change its value, so
     * existing observers stay attached.
     */
    @NonNull
    private final ObservableString progressText = new ObservableString();

    public ProgressScreenViewModel(@NonNull String progressText) {
        this.progressText.set(progressText);
    }

    @NonNull
    public ObservableString getProgressText() {
        return progressText;

    }

    public void setProgressText(@NonNull String progressText) {
        this.progressText.set(progressText);
    }
}
