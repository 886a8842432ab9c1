/*
 * Drives the menu and the help screen on the device. Box choices must reach the drill and be
 * written to a local settings file, which a relaunch reads back. A settings file of another
 * version is ignored. The store's answers and remove-ads transactions must show or hide the
 * banner, and the removal is kept in a local iap file until clearIAP. The tests also cover banner
 * changes requested from another thread, and saving when the app exits.
 */
package com.zalvenor.harmonicanotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MenuTest extends DeviceTest {

    /**
     * The path is spelt as the game uses it. A relaunch reads this file back.
     */
    FileHandle settings() {
        return Gdx.files.local("data/harmoncia_notes.txt");
    }

    String iap() {
        return Gdx.files.local("data/iap.txt").readString();
    }

    int banner() {
        // The banner is the view with id 12345.
        return device.activity.findViewById(12345).getVisibility();
    }

    Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        return transaction;
    }

    @Test
    public void settingsChangeTheDrillAndAreSavedAndReadBack() {
        onGame(() -> game.menu.typeBox.setSelected(Type.Chromatic12));
        // A Chromatic12 offers only the keys C, G, F and B.
        assertArrayEquals(new Key[] {Key.C, Key.G, Key.F, Key.B}, game.menu.keyBox.getItems().toArray(Key.class));
        onGame(() -> {
            game.menu.typeBox.setSelected(Type.MajorDiatonic);
            game.menu.keyBox.setSelected(Key.Bb);
            game.menu.gameTypeBox.setSelected(GameType.Explore);
            game.menu.sessionBox.setSelected(Session.S25);
            game.menu.notationBox.setSelected(Notation.German);
        });
        tap(button("PLAY"));
        assertEquals("Explore", game.main.title);
        // Bb in German notation reads B.
        assertEquals("Key of B", game.main.tuning);
        assertEquals("B", game.mcp.getHarmonica().boxes[2][0].note.toStringKey());
        assertEquals("H", Note.B.toStringKey());
        // The file holds six lines: version 1, key, type, game type, session and notation. The key
        // is written as "Bb" even when German is chosen.
        assertEquals("1\nBb\nMajorDiatonic\nExplore\nS25\nGerman", settings().readString());

        // Resetting the notation proves that German after relaunch comes from the file, not from
        // the static field.
        Note.notation = Notation.English;
        relaunch();
        assertSame(Key.Bb, game.menu.keyBox.getSelected());
        assertSame(GameType.Explore, game.menu.gameTypeBox.getSelected());
        assertSame(Session.S25, game.menu.sessionBox.getSelected());
        assertSame(Notation.German, game.menu.notationBox.getSelected());
        assertSame(Key.Bb, game.mcp.getHarmonica().getKey());

        onGame(() -> game.menu.notationBox.setSelected(Notation.Romance));
        // The delete key on the menu saves the settings and applies the new notation, so D reads
        // Re.
        device.key(KeyEvent.KEYCODE_DEL);
        assertTrue(settings().readString().endsWith("Romance"));
        assertEquals("Re", Note.D.toStringKey());
    }

    @Test
    public void anotherVersionLeavesTheDefaultsAndAShortFileKeepsWhatWasRead() {
        // Version 2 is not read: the key, type and notation stay at C, MajorDiatonic and English.
        settings().writeString("2\nBb\nChromatic12\nExplore\nS25\nGerman", false);
        relaunch();
        assertSame(Key.C, game.mcp.getHarmonica().getKey());
        assertSame(Type.MajorDiatonic, game.mcp.getHarmonica().getType());
        assertSame(Notation.English, Note.notation);

        // A file with only two settings keeps the key and type it read, and leaves the game type
        // at Identify.
        settings().writeString("1\nG\nChromatic12", false);
        relaunch();
        assertSame(Key.G, game.mcp.getHarmonica().getKey());
        assertSame(Type.Chromatic12, game.menu.typeBox.getSelected());
        assertSame(GameType.Identify, game.mcp.getGameType());
    }

    @Test
    public void helpAsksTheStoreWhichSellsNothingAndReturnsToTheMenu() {
        List<String> storeAnswers = new ArrayList<>();
        // Installs a recording observer with the game's config, so each store callback's name
        // lands in storeAnswers.
        onGame(() -> PurchaseSystem.install((PurchaseObserver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PurchaseObserver.class}, (proxy, method, args) -> {
                    storeAnswers.add(method.getName());
                    return null;
                }),
                game.purchaseManagerConfig));
        // Key 0 stands for tapping OK. The other two leave help by key.
        for (int key : new int[] {0, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DEL}) {
            tap(button("Help"));
            assertSame(game.help, game.getScreen());
            tap(button("Remove Ads"));
            assertEquals(View.VISIBLE, banner());
            assertTrue(game.help.removeAds.isVisible());
            // The store's last answer is a cancel, so the banner and the Remove Ads button stay.
            assertEquals("handlePurchaseCanceled", storeAnswers.get(storeAnswers.size() - 1));
            if (key == 0) tap(button("OK"));
            else device.key(key);
            assertSame(game.menu, game.getScreen());
        }
    }

    @Test
    public void aRemoveAdsTransactionRemovesAdsUntilClearIAP() {
        // A purchase of another product changes nothing and writes no iap file.
        onGame(() -> game.purchaseObserver.handlePurchase(transaction("other")));
        assertEquals(View.VISIBLE, banner());
        assertFalse(Gdx.files.local("data/iap.txt").exists());

        // A restore that includes the remove-ads product hides the banner and the button, and
        // writes "1".
        onGame(() -> game.purchaseObserver.handleRestore(new Transaction[] {transaction("other"), transaction(HarmonicaNotes.productID_removeAds)}));
        assertEquals(View.GONE, banner());
        assertFalse(game.help.removeAds.isVisible());
        assertEquals("1", iap());

        // The removal survives a relaunch through the iap file.
        relaunch();
        assertEquals(View.GONE, banner());
        assertTrue(game.removeAds);

        // clearIAP shows the banner and the button again and writes "0".
        onGame(() -> game.clearIAP());
        assertEquals(View.VISIBLE, banner());
        assertTrue(game.help.removeAds.isVisible());
        assertEquals("0", iap());

        onGame(() -> game.purchaseObserver.handlePurchase(transaction(HarmonicaNotes.productID_removeAds)));
        assertEquals(View.GONE, banner());
    }

    @Test
    public void showAdsFromAnotherThreadReachesTheBannerOnTheUiThread() throws InterruptedException {
        // showAds(false) hides the banner and showAds(true) shows it. The change only lands once
        // the main looper runs.
        for (boolean show : new boolean[] {false, true}) {
            Thread thread = new Thread(() -> device.activity.showAds(show));
            thread.start();
            thread.join();
            assertEquals(show ? View.GONE : View.VISIBLE, banner());
            ShadowLooper.idleMainLooper();
            assertEquals(show ? View.VISIBLE : View.GONE, banner());
        }
    }

    @Test
    public void exitSavesAndFinishesAndDestroyDisposesThePurchaseSystem() {
        tap(button("Exit"));
        assertTrue(device.activity.isFinishing());
        assertTrue(settings().exists());
        // Takes the activity through pause, stop and destroy. The destroy step leaves the purchase
        // system uninstalled.
        device.controller.pause().stop().destroy();
        assertFalse(PurchaseSystem.installed());
        device.frames(0); // the GL thread has disposed the game and its screens without failing

        relaunch();
        // The file is deleted so that Back on the menu must write it again while finishing.
        settings().delete();
        device.key(KeyEvent.KEYCODE_BACK);
        assertTrue(device.activity.isFinishing());
        assertTrue(settings().exists());
    }
}
