/*
 * Tests Harmonica directly, with no device. Each test builds a harmonica of a given type and key
 * and checks its grids. It covers the blow and draw rows of each tuning, the slide grid a semitone
 * above the main grid, counting and listing notes, hit testing of holes, and the region of the
 * slider that toggles the slide.
 */
package com.zalvenor.harmonicanotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

public class HarmonicaTest {

    /**
     * The type and key must be set before configure builds the grids. setSlide(false) makes the
     * main grid the one shown.
     */
    static Harmonica harmonica(Type type, Key key) {
        Harmonica h = new Harmonica();
        h.setType(type);
        h.setKey(key);
        h.configure();
        h.setSlide(false);
        return h;
    }

    static String row(Box[] boxes) {
        StringBuilder s = new StringBuilder();
        // Joins the notes with single spaces in simple spelling, such as "C E G".
        for (Box b : boxes) s.append(s.length() == 0 ? "" : " ").append(b.note.toStringSimple());
        return s.toString();
    }

    static void assertTuning(Type type, int holes, String blow, String draw) {
        Harmonica h = harmonica(type, Key.C);
        assertEquals(holes, h.getHoles());
        assertEquals(blow, row(h.boxes[2]));
        assertEquals(draw, row(h.boxes[3]));
        for (int i = 0; i < h.getRows(); i++)
            for (int j = 0; j < holes; j++) {
                // Only rows 2 and 3, blow and draw, are displayed. The other rows exist but are
                // hidden.
                assertEquals(h.boxes[i][j].display, i == 2 || i == 3);
                // Each slide hole holds the main hole's note one semitone up, and is flagged as a
                // slide hole.
                assertSame(Note.getEnum(h.boxes[i][j].note.getValue() + 1), h.slideBoxes[i][j].note);
                assertTrue(h.slideBoxes[i][j].slide);
            }
    }

    @Test
    public void eachTypeIsTunedFromTheKeyWithTheSlideGridASemitoneUp() {
        assertTuning(Type.MajorDiatonic, 10, "C E G C E G C E G C", "D G B D F A B D F A");
        assertTuning(Type.Chromatic12, 12, "C E G C C E G C C E G C", "D F A B D F A B D F A B");
        assertTuning(Type.Chromatic14, 14, "G C C E G C C E G C C E G C", "A B D F A B D F A B D F A B");
        assertTuning(Type.Chromatic16, 16, "C E G C C E G C C E G C C E G C", "D F A B D F A B D F A B D F A B");
        assertEquals("G B D G B D G B D G", row(harmonica(Type.MajorDiatonic, Key.G).boxes[2]));
    }

    @Test
    public void notesAreCountedInBothGridsAndListedOnceEach() {
        Harmonica diatonic = harmonica(Type.MajorDiatonic, Key.C);
        // On a diatonic only the main grid counts: C is blown at holes 1, 4, 7 and 10, giving 4.
        // C#, which lies only in the slide grid, gives 0. The chromatic counts both grids, 6 + 3 =
        // 9.
        assertEquals(4, diatonic.countNotes(Note.C));
        assertEquals(0, diatonic.countNotes(Note.C1));
        Harmonica chromatic = harmonica(Type.Chromatic12, Key.C);
        assertEquals(9, chromatic.countNotes(Note.C));

        for (Harmonica h : new Harmonica[] {diatonic, chromatic}) {
            ArrayList<Box> list = new ArrayList<>();
            h.fillInNotes(list);
            HashSet<Note> notes = new HashSet<>();
            // A note listed twice would fail add. There are 7 distinct notes on a C diatonic and
            // all 12 on the chromatic.
            for (Box b : list) assertTrue(notes.add(b.note));
            assertEquals(h == diatonic ? 7 : 12, list.size());
        }
    }

    @Test
    public void getBoxHitsOnlyInsideAShownHole() {
        Harmonica h = harmonica(Type.MajorDiatonic, Key.C);
        Box hole = h.boxes[2][5];
        hole.x = 300;
        hole.y = 400;
        // Only the cell's inside hits: points on the edges x and x + cellSize, and at y +
        // cellSize, miss.
        assertSame(hole, h.getBox(300 + h.cellSize / 2, 400 + h.cellSize / 2));
        assertNull(h.getBox(300, 400 + h.cellSize / 2));
        assertNull(h.getBox(300 + h.cellSize, 400 + h.cellSize / 2));
        assertNull(h.getBox(300 + h.cellSize / 2, 400 + h.cellSize));
        // Row 0 is not displayed, so even the centre of its cell gives null.
        h.boxes[0][5].x = 600;
        h.boxes[0][5].y = 400;
        assertNull(h.getBox(600 + h.cellSize / 2, 400 + h.cellSize / 2));
    }

    @Test
    public void slidePressTogglesOnlyOnTheSlider() {
        Harmonica h = harmonica(Type.Chromatic12, Key.C);
        // The slider spans x from right - cellSize/2 to right, and y from bottom to bottom + 2 ×
        // height, edges included. The three presses just outside it must leave the slide off.
        float right = h.x + h.width, bottom = h.y - h.height / 2f;
        h.slidePress(right - h.cellSize / 2 - 1, h.y);
        h.slidePress(right, bottom - 1);
        h.slidePress(right, bottom + h.height * 2 + 1);
        assertFalse(h.slide);
        h.slidePress(right, bottom);
        assertSame(h.slideBoxes, h.shownBoxes);
        h.slidePress(right - h.cellSize / 2, bottom + h.height * 2);
        assertSame(h.boxes, h.shownBoxes);
    }
}
