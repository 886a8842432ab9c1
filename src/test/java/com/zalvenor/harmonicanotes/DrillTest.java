/*
 * Plays each game type through the menu and then checks the drill's text fields (title, tuning,
 * response, stat), the harmonica's grids and the colours of its holes. Taps, keys and box choices
 * go through the DeviceTest helpers. Those helpers let the game run frames until it settles, so
 * each assertion sees the state after the input has been handled. The tests cover scoring and the
 * ten-answer summary in Identify, counting a target's holes across both grids in LocateAll, one
 * hole at a time in Explore, the timed reveal in Pace, the held Show button and leaving by key.
 */
package com.zalvenor.harmonicanotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

public class DrillTest extends DeviceTest {

    /**
     * Matches the answer button whose user object is this exact Note, so the lookup works whatever
     * spelling the label shows. It gives null if no such button is on the stage.
     */
    TextButton noteButton(Note note) {
        return find(stage().getRoot(), a -> a.getUserObject() == note);
    }

    @Test
    public void playRelabelsButtonsConfiguresTheHarmonicaAndOpensTheDrill() {
        play(Type.MajorDiatonic, Key.F, GameType.Identify);
        assertSame(game.main, game.getScreen());
        // The key chooses the spelling of the labels: F is a flat key, so the A#/Bb button reads
        // Bb.
        assertEquals("Bb", noteButton(Note.A1).getText().toString());
        assertEquals("Identify", game.main.title);
        assertEquals("Key of F", game.main.tuning);
        Harmonica h = game.mcp.getHarmonica();
        assertEquals(10, h.getHoles());
        // Row 2 is the blow row, and hole 1 of an F diatonic blows F.
        assertEquals(Note.F, h.boxes[2][0].note);
        assertNotNull(lit());
    }

    @Test
    public void identifyScoresAnswersAndSummarisesTheSession() {
        play(Type.MajorDiatonic, Key.C, GameType.Identify);
        Box hole = lit();
        tap(noteButton(hole.note));
        assertEquals(hole.note.toStringKey() + " is Correct!", game.main.response);
        assertEquals("1/1", game.main.stat);
        assertSame(Color.GREEN, hole.color);

        // After an answer, the next hole is lit only after about a second. The 0.9 s bound leaves
        // room for timing slack.
        long answered = System.nanoTime();
        await(() -> lit() != null, 3);
        assertTrue((System.nanoTime() - answered) / 1e9 > 0.9);
        hole = lit();
        // The note a semitone above the lit one is a different note, so this answer is scored
        // wrong and the stat goes to 1/2.
        tap(noteButton(Note.getEnum(hole.note.getValue() + 1)));
        assertEquals("Incorrect! It was " + hole.note.toStringKey(), game.main.response);
        assertEquals("1/2", game.main.stat);

        // The two answers above plus these eight make ten. The summary must not appear before the
        // tenth.
        for (int answers = 2; answers < 10; answers++) {
            assertFalse(game.mcp.summary);
            await(() -> lit() != null, 3);
            tap(noteButton(lit().note));
        }
        await(() -> game.mcp.summary, 3);
        TextButton cont = button("Continue");
        assertTrue(cont.isVisible());
        tap(cont);
        assertFalse(game.mcp.summary);
        // Continue starts a new session: the score is back to 0/0 and a hole is lit again.
        assertEquals("0/0", game.main.stat);
        assertNotNull(lit());
    }

    @Test
    public void locateAllCountsTheTargetsHolesInBothGrids() {
        play(Type.Chromatic12, Key.C, GameType.LocateAll);
        // C and F lie in both grids of a C chromatic: replay until one of them is the target.
        while (!game.main.response.equals("C") && !game.main.response.equals("F")) {
            // In LocateAll the response holds the target's name. Back and PLAY start over with a
            // new target.
            device.key(KeyEvent.KEYCODE_BACK);
            tap(button("PLAY"));
        }
        Note target = Note.fromString(game.main.response);
        Harmonica h = game.mcp.getHarmonica();
        // In a C Chromatic12, C is blown 6 times and the slide raises the 3 B draws to C, giving
        // 9. F is drawn 3 times and the slide raises the 3 E blows to F, giving 6.
        int need = target == Note.C ? 9 : 6;
        assertEquals("0 of " + need, game.main.stat);

        // Draw hole 1 is D in C, never the target, so it turns red and adds nothing.
        Box wrong = h.boxes[3][0];
        tap(wrong);
        assertSame(Color.RED, wrong.color);
        assertEquals("0 of " + need, game.main.stat);

        int got = 0;
        for (Box[][] grid : new Box[][][] {h.boxes, h.slideBoxes}) {
            // Grids are checked main first, then slide. The slider is tapped only when the grid
            // being checked is not the one on screen.
            if (h.shownBoxes != grid) tapSlider();
            for (int i = 2; i <= 3; i++)
                for (Box b : grid[i])
                    if (b.note == target) {
                        tap(b);
                        assertSame(Color.GREEN, b.color);
                        assertEquals(++got + " of " + need, game.main.stat);
                        if (got == 1) {
                            // Tapping a found hole again must not count it twice.
                            tap(b);
                            assertEquals("1 of " + need, game.main.stat);
                        }
                    }
        }
        assertEquals(need, got);
        // Once every hole is found, the drill moves to a new target and the count restarts at 0.
        await(() -> game.main.stat.startsWith("0 of"), 3);
        assertNotEquals(target.toStringKey(), game.main.response);
    }

    @Test
    public void exploreShowsOneTappedHoleAtATimeAndTheSlideGrid() {
        play(Type.Chromatic12, Key.C, GameType.Explore);
        Harmonica h = game.mcp.getHarmonica();
        // The first is blow hole 1, the second is draw hole 2.
        Box first = h.boxes[2][0], second = h.boxes[3][1];
        tap(first);
        assertTrue(first.show);
        tap(second);
        // Explore keeps only one tapped hole shown: tapping another hides the first and clears its
        // colour.
        assertFalse(first.show);
        assertNull(first.color);
        assertTrue(second.show);

        tapSlider();
        assertSame(h.slideBoxes, h.shownBoxes);
        // The slide grid holds each note a semitone up, so C becomes C#.
        assertEquals(Note.C1, h.slideBoxes[2][0].note);
        tapSlider();
        assertSame(h.boxes, h.shownBoxes);
    }

    @Test
    public void paceRevealsTheNoteAfterTheIntervalThenMovesOn() {
        play(Type.MajorDiatonic, Key.C, GameType.Pace);
        // The first SelectBox found depth-first on the drill's stage is the pace box.
        SelectBox<?> pace = find(stage().getRoot(), a -> a instanceof SelectBox);
        onGame(() -> pace.setSelectedIndex(0));
        assertEquals(1f, game.mcp.paceNeeded, 0);
        Box hole = lit();
        long start = System.nanoTime();
        await(() -> !game.main.response.isEmpty(), 3);
        // Index 0 is a one-second pace, so the reveal comes after about a second. The 0.8 s bound
        // leaves slack.
        assertTrue((System.nanoTime() - start) / 1e9 > 0.8);
        assertEquals(hole.note.toStringKey(), game.main.response);
        assertSame(Color.GREEN, hole.color);
        // After the reveal, the response clears and a new hole is lit.
        await(() -> game.main.response.isEmpty() && lit() != null, 3);
    }

    @Test
    public void showDrawsEveryNoteWhileHeld() {
        play(Type.MajorDiatonic, Key.C, GameType.Identify);
        Vector2 show = onScreen(button("Show"));
        // Press and release are sent apart so the state can be checked while the button is held.
        // Each frames(0) lets the game handle the touch.
        device.press(show.x, show.y);
        device.frames(0);
        assertTrue(game.mcp.show);
        device.release(show.x, show.y);
        device.frames(0);
        assertFalse(game.mcp.show);
    }

    @Test
    public void backAndBackspaceReturnToTheMenuAndPlayStartsAfresh() {
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DEL}) {
            play(Type.MajorDiatonic, Key.C, GameType.Identify);
            tap(noteButton(lit().note));
            assertEquals("1/1", game.main.stat);
            device.key(key);
            assertSame(game.menu, game.getScreen());
        }
        // PLAY after going back starts a fresh session rather than resuming the 1/1 score.
        tap(button("PLAY"));
        assertEquals("0/0", game.main.stat);
    }
}
