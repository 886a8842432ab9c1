package com.zalvenor.harmonicanotes;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Launches the app on the device stand-in and plays it as a user does: taps, keys, box picks. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
    Device device;
    HarmonicaNotes game;

    @Before
    public void launch() {
        Note.key = Key.C;
        Note.notation = Notation.English;
        Key.notation = Notation.English;
        relaunch();
    }

    void relaunch() {
        device = Device.start();
        game = device.game;
        await(() -> game.getScreen() == game.menu, 5);
        device.frames(0); // the menu is laid out by its first frame
    }

    @After
    public void stop() {
        device.stop();
    }

    void await(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            device.frames(0);
        }
    }

    /** Runs on the game's thread, as the game's own input handling does. */
    void onGame(Runnable runnable) {
        Gdx.app.postRunnable(runnable);
        device.frames(0);
    }

    Stage stage() {
        for (InputProcessor p : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors())
            if (p instanceof Stage) return (Stage) p;
        throw new AssertionError("no stage");
    }

    TextButton button(String text) {
        return find(stage().getRoot(), a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text));
    }

    @SuppressWarnings("unchecked")
    <T extends Actor> T find(Group group, Predicate<Actor> match) {
        for (Actor a : group.getChildren()) {
            if (match.test(a)) return (T) a;
            if (a instanceof Group) {
                Actor found = find((Group) a, match);
                if (found != null) return (T) found;
            }
        }
        return null;
    }

    /** The actor's centre in screen pixels, with the origin at the top left. */
    Vector2 onScreen(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return p.set(p.x, HarmonicaNotes.HEIGHT - p.y);
    }

    void tap(Actor actor) {
        Vector2 p = onScreen(actor);
        device.tap(p.x, p.y);
    }

    void tap(Box box) {
        Harmonica h = game.mcp.getHarmonica();
        device.tap(box.x + h.cellSize / 2, HarmonicaNotes.HEIGHT - (box.y + h.cellSize / 2));
    }

    void tapSlider() {
        Harmonica h = game.mcp.getHarmonica();
        device.tap(h.x + h.width, HarmonicaNotes.HEIGHT - h.y);
    }

    /** Picks the settings in the menu's boxes and taps PLAY. */
    void play(Type type, Key key, GameType gameType) {
        onGame(() -> {
            game.menu.typeBox.setSelected(type);
            game.menu.keyBox.setSelected(key);
            game.menu.gameTypeBox.setSelected(gameType);
        });
        tap(button("PLAY"));
    }

    /** The hole lit for the user in the grid shown. */
    Box lit() {
        for (Box[] row : game.mcp.getHarmonica().shownBoxes)
            for (Box b : row)
                if (b.color == Color.YELLOW) return b;
        return null;
    }
}
