/*
 * Device stand-in (tests only): the start. Launches AndroidLauncher on the device stand-in, as a
 * phone would, and prints each screen the game shows until the menu is up.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.zalvenor.harmonicanotes;

import android.view.View;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        long begin = System.nanoTime();
        Device device = Device.start();
        Screen shown = null;
        while (shown != device.game.menu) {
            device.frames(0);
            if (device.game.getScreen() != shown) {
                shown = device.game.getScreen();
                View ad = device.activity.findViewById(12345);
                System.out.printf("%.1f s: %s (ad banner %s)%n", (System.nanoTime() - begin) / 1e9,
                        shown.getClass().getSimpleName(), ad.getVisibility() == View.VISIBLE ? "shown" : "hidden");
            }
        }
        device.stop();
    }
}
