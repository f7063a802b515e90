/*
 * Stand-in for Google's User Messaging Platform (consent), which is not served here: only the
 * members this app calls. By default consent is not required and no form is available; only a
 * test's own call to UserMessagingPlatform.setConsentRequired(true) changes that.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        /**
         * Ignores the flag, which the SDK sends with the request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
