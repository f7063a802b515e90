/*
 * Runs the launch path from the launcher for ten simulated seconds and checks that the dashboard
 * is the screen it ends on.
 */
package com.teldalor.nabsaif;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.Duration;

/**
 * Starts the app the way Android does, and prints the screens it reaches:
 * mvn -q test -Dtest=Start
 */
public class Start extends HostTest {
    @Test
    public void startsFromTheLauncherAndReachesTheDashboard() {
        launch();
        run(Duration.ofSeconds(10));
        assertTrue(screen() instanceof dashboard);
    }
}
