/*
 * Stand-in for Google's User Messaging Platform (consent), which is not served here: only the
 * members this app calls. By default consent is not required and no form is available; only a
 * test's own call to UserMessagingPlatform.setConsentRequired(true) changes that.
 */
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    static boolean consentRequired;
    static int consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    /** For tests only: a region where consent is required, and not yet given. */
    public static void setConsentRequired(boolean required) {
        consentRequired = required;
        consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    /**
     * The context is ignored, and availability depends only on the test flag rather than on a
     * configured message as in the SDK.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (consentRequired) successListener.onConsentFormLoadSuccess(new ConsentForm());
            else failureListener.onConsentFormLoadFailure(new FormError("No form is available"));
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
