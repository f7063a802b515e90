/*
 * Keeps two consent flags in the private preferences file "GDPR_Data". Each getter returns false
 * while its flag has never been written, and each setter writes through commit(), which saves
 * before returning.
 */
package com.teldalor.nabsaif;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefGDPR {

    //Variables
    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;


    //Constructor
    public PrefGDPR(Context context) {
        preferences = context.getSharedPreferences("GDPR_Data", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Committing the new editor writes nothing, since nothing has been put yet.
        editor.commit();
    }

    public void setIsAppliedConsent(boolean isAppliedConsent) {
        editor.putBoolean("is_applied_consent", isAppliedConsent);
        editor.commit();
    }

    public boolean getIsAppliedConsent() {
        return preferences.getBoolean("is_applied_consent", false);
    }

    public void setIsNeedConsent(boolean isNeedConsent) {
        editor.putBoolean("is_need_consent", isNeedConsent);
        editor.commit();
    }

    public boolean getIsNeedConsent() {
        return preferences.getBoolean("is_need_consent", false);
    }



}
