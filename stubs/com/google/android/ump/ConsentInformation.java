/*
 * Stand-in for Google's User Messaging Platform (consent), which is not served here: only the
 * members this app calls. By default consent is not required and no form is available; only a
 * test's own call to UserMessagingPlatform.setConsentRequired(true) changes that.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    ConsentInformation() {
    }

    /**
     * Always succeeds, unlike the UMP SDK, which can report failure; params and failureListener
     * are ignored, OBTAINED persists, and other statuses follow the test flag.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (UserMessagingPlatform.consentStatus != ConsentStatus.OBTAINED)
                UserMessagingPlatform.consentStatus = UserMessagingPlatform.consentRequired
                        ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public boolean isConsentFormAvailable() {
        return UserMessagingPlatform.consentRequired;
    }

    public int getConsentStatus() {
        return UserMessagingPlatform.consentStatus;
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
