/*
 * Stand-in for Google's User Messaging Platform (consent), which is not served here: only the
 * members this app calls. By default consent is not required and no form is available; only a
 * test's own call to UserMessagingPlatform.setConsentRequired(true) changes that.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Shows nothing: the user is taken to have given consent, then the form reports it closed. */
public class ConsentForm {
    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
            listener.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
