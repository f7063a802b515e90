/*
 * Tests when RateApp finds the rate dialog due, from launch counts, days since install, remind-me
 * delays, the off switch and failed store review loads. Time moves by pushing the dates stored in
 * the RateApp preferences back with later.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;

import java.time.Duration;

public class RateAppTest extends HostTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Days pass: Robolectric does not move System.currentTimeMillis(), so the stored dates move back. */
    private void later(long millis) {
        SharedPreferences dates = app.getSharedPreferences("RateApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = dates.edit();
        for (String date : new String[]{"install_date", "remind_date"})
            if (dates.contains(date)) editor.putLong(date, dates.getLong(date, 0) - millis);
        editor.commit();
    }

    @Test
    public void theFourthFailedReviewRequestBringsUpTheLocalRateDialog() {
        RateApp.with(app).monitor();
        later(2 * DAY);
        // After the player opens and runs for 26 s the count reads 4 and the dialog is up, so the
        // player's own failed store request adds the fourth.
        for (int i = 0; i < 3; i++) RateApp.with(app).setNotLoadedStoreMsg();
        open(new Intent(app, MainActivity.class));
        run(Duration.ofSeconds(26));
        assertEquals(4, RateApp.with(app).getNotLoadedStoreMsgTimes());
        assertTrue(dialog().isShowing());

        // Submit opens this app's store page and leaves the dialog not due; remind-me closes it
        // and makes it due again one day later.
        clickInDialog(R.id.btn_submit);
        assertEquals("market://details?id=" + app.getPackageName(), lastStarted().getDataString());
        assertFalse(RateApp.with(app).shouldShowRateDialog());
        clickInDialog(R.id.btn_remindMe);
        assertFalse(dialog().isShowing());
        assertFalse(RateApp.with(app).shouldShowRateDialog());
        later(DAY);
        assertTrue(RateApp.with(app).shouldShowRateDialog());
    }

    @Test
    public void dialogIsDueAfterEnoughLaunchesAndDaysAndRemindIntervalUnlessTurnedOff() {
        RateApp rateApp = RateApp.with(app).setInstallDays(2).setLaunchTimes(2).setRemindInterval(3);
        rateApp.monitor();
        later(3 * DAY);
        assertFalse(rateApp.shouldShowRateDialog());
        // The second launch meets the launch count of 2, the 3 days already passing the 2 install
        // days.
        rateApp.monitor();
        assertTrue(rateApp.shouldShowRateDialog());

        rateApp.remindMeLater();
        later(2 * DAY);
        assertFalse(rateApp.shouldShowRateDialog());
        later(DAY);
        assertTrue(rateApp.shouldShowRateDialog());

        rateApp.setAgreeShowDialog(false);
        assertFalse(rateApp.shouldShowRateDialog());
    }

    @Test
    public void installDaysCountFromTheFirstLaunch() {
        RateApp rateApp = RateApp.with(app).setInstallDays(2).setLaunchTimes(1).setRemindInterval(1);
        rateApp.monitor();
        later(DAY);
        // The second launch leaves the install date at the first one: one day after it the dialog
        // is not due, after two it is.
        rateApp.monitor();
        assertFalse(rateApp.shouldShowRateDialog());
        later(DAY);
        assertTrue(rateApp.shouldShowRateDialog());
    }
}
