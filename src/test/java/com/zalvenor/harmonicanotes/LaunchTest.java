/*
 * Starts the app cold and checks it as launched. It opens on the splash screen with the fullscreen
 * window flag set and the purchase system installed. The banner view sits at the top of the window
 * with the game view directly below it. After 2.5 seconds of frames the menu has replaced the
 * splash.
 */
package com.zalvenor.harmonicanotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.pay.PurchaseSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Device device;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void launchShowsSplashThenMenuUnderTheBanner() {
        device = Device.start();
        assertSame(device.game.splash, device.game.getScreen());
        assertTrue((device.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(PurchaseSystem.installed());

        View ad = device.activity.findViewById(12345);
        View gameView = device.view;
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(0, ad.getTop());
        assertTrue(ad.getHeight() > 0);
        // The game view starts exactly where the banner ends.
        assertEquals(ad.getBottom(), gameView.getTop());

        device.frames(2.5f);
        assertSame(device.game.menu, device.game.getScreen());
    }
}
