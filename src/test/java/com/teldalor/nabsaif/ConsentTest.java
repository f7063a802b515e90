/*
 * Checks how MainActivity's consent check uses the UMP stub and the PrefGDPR flags across
 * launches. launchPlayer opens the player and gives the check a second to run. It then finishes
 * the player and lets follow destroy it, and the flags are read through a PrefGDPR made just
 * before that launch.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;

import java.time.Duration;

public class ConsentTest extends HostTest {
    PrefGDPR flags;

    private void launchPlayer() {
        flags = new PrefGDPR(app);
        open(new Intent(app, MainActivity.class));
        run(Duration.ofSeconds(1));
        screen().finish();
        follow();
    }

    @Test
    public void firstLaunchChecksConsentAndStoresTheFlagsSoTheNextSkipsIt() {
        launchPlayer();
        assertTrue(flags.getIsAppliedConsent());
        assertFalse(flags.getIsNeedConsent());

        // were the check made again, it would now find consent needed
        UserMessagingPlatform.setConsentRequired(true);
        launchPlayer();
        assertFalse(flags.getIsNeedConsent());
    }

    @Test
    public void whereConsentIsNeededTheFormIsShownAndCheckedAgainUntilObtained() {
        UserMessagingPlatform.setConsentRequired(true);
        launchPlayer();
        // With consent required on the first launch, the form is completed to OBTAINED and the
        // need flag is stored as true.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
        assertTrue(flags.getIsNeedConsent());

        // On the next launch the check runs again, finds consent obtained and clears the need
        // flag.
        launchPlayer();
        assertFalse(flags.getIsNeedConsent());
    }
}
