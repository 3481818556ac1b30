/*
 * Bridge object added to the form's WebView. The page's script sends JSON messages, which are
 * parsed into script events and forwarded to a listener. Only submit, cancel and contract-accepted
 * events are forwarded; resize, ready and unknown events are ignored.
 */
package de.evrirel.onetouch.wegaforms;

import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import de.ixmevex.logger.L;

class WEGAFormsWebAppInterface {
    /**
     * The page reaches this object as a global of this name; the fragment uses the same name to
     * add and remove it.
     */
    static final String WEGAFORM_WEB_INTERFACE_NAME = "onetouch";

    @NonNull
    private final WEGAFormsWebAppInterfaceListener wegaFormsWebAppInterfaceListener;

    WEGAFormsWebAppInterface(@NonNull WEGAFormsWebAppInterfaceListener wegaFormsWebAppInterfaceListener) {
        this.wegaFormsWebAppInterfaceListener = wegaFormsWebAppInterfaceListener;
    }

    /**
     * Only methods annotated like this are callable from the page's script.
     */
    @JavascriptInterface
    public void postMessage(@NonNull String postMessageString) {
        WEGAFormsScriptEvent scriptEvent = new WEGAFormsScriptEvent(postMessageString);
        if (scriptEvent.getScriptEventType() == WEGAFormsScriptEvent.ScriptEventType.SUBMIT) {
            L.d("postMessage(): Got submit javascript event.");
            wegaFormsWebAppInterfaceListener.submittingForm();
        } else if (scriptEvent.getScriptEventType() == WEGAFormsScriptEvent.ScriptEventType.CANCEL) {
            L.d("postMessage(): Got cancel javascript event.");
            wegaFormsWebAppInterfaceListener.cancellingForm();
        } else if (scriptEvent.getScriptEventType() == WEGAFormsScriptEvent.ScriptEventType.CONTRACT_ACCEPTED) {
            // A contract-accepted event is reported as a successful submit.
            wegaFormsWebAppInterfaceListener.formSuccessfullySubmitted();
        }
    }

    interface WEGAFormsWebAppInterfaceListener {
        void submittingForm();
        void cancellingForm();
        void formSuccessfullySubmitted();
    }
}
