/*
 * Stand-in for Google's User Messaging Platform (consent), which is not served here: only the
 * members this app calls. By default consent is not required and no form is available; only a
 * test's own call to UserMessagingPlatform.setConsentRequired(true) changes that.
 */
package com.google.android.ump;

public class FormError {
    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
