/*
 * Base for view models of form screens. Each subclass names a form type, and the form is looked up
 * by that type on every call. Observers are told of a successful submit. The view model also
 * provides the query parameters and HTTP headers the fragment uses to load the form.
 */
package de.evrirel.onetouch.wegaforms;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WEGAFormViewModel extends DefaultObservableViewModel<WEGAFormViewModel.Observer> {
    @NonNull
    protected abstract WEGAForm.WegaFormType getWegaFormType();

    @NonNull
    protected WEGAForm getWegaForm() {
        // No form is cached here; each call resolves the form again from the subclass's type.
        return WEGAForm.getWegaFormForType(getWegaFormType());
    }

    protected boolean isMultipage() {
        WEGAForm wegaForm = getWegaForm();
        return wegaForm.isMultipage();
    }

    public void formCancelled() {
        // default implementation does nothing
    }

    void submittedSuccessfully() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.submittedSuccessfully();
            }
        });
    }

    @NonNull
    protected List<QueryParameter> getQueryParameters() {
        // A new empty list by default; subclasses override this to add parameters to the form URI.
        return new ArrayList<>();
    }

    @NonNull
    Map<String, String> getHttpHeaders() {
        Map<String, String> httpHeaders = new HashMap<>();

        Context context = getApplicationContext();
        // The DNT header follows the analytics setting: enabled sends 0, disabled sends 1.
        boolean analyticsEnabled = AnalyticsViewModel.isAnalyticsEnabled(context);
        if (analyticsEnabled) {
            L.d("getHttpHeaders(): The analytics setting is enabled - send 'DNT: 0' header");
            httpHeaders.put("DNT", "0");
        } else {
            L.d("getHttpHeaders(): The analytics setting is not enabled - send 'DNT: 1' header");
            httpHeaders.put("DNT", "1");
        }

        return httpHeaders;
    }

    // region NestedTypes
    public interface Observer {
        void submittedSuccessfully();
    }
    // endregion
}
