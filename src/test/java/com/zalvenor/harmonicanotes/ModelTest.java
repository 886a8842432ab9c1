/*
 * Checks the small model enums and their static settings. It covers note names in English, German
 * and Romance notation, and how the key chooses sharps or flats. It also covers parsing, wrapping
 * and signed shortest distances between notes, and the saved strings of Key, Type, GameType,
 * Session and Notation, which round-trip or fall back to a default. Notation and key live in
 * static fields shared by every test here.
 */
package com.zalvenor.harmonicanotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ModelTest {

    /**
     * The notation and key are static, so each test restores English and C to keep the next test
     * unaffected.
     */
    @After
    public void english() {
        Note.notation = Notation.English;
        Key.notation = Notation.English;
        Note.key = Key.C;
    }

    @Test
    public void notesAreSpelledInEachNotation() {
        // The multi-line form puts the sharp above the flat; the one-line form joins them with a
        // slash.
        assertEquals("A#\nBb", Note.A1.toStringMultipleLines());
        assertEquals("C#/Db", Note.C1.toStringOneLine());
        assertEquals("F#", Note.F1.toStringSharps());
        assertEquals("Gb", Note.F1.toStringFlats());
        // N, the note of value 0, has an empty name.
        assertEquals("", Note.N.toStringSharps());

        Note.notation = Notation.German;
        assertEquals("A#\nB", Note.A1.toStringMultipleLines());
        assertEquals("A#/B", Note.A1.toStringOneLine());
        assertEquals("H", Note.B.toStringSharps());
        assertEquals("B", Note.A1.toStringFlats());

        Note.notation = Notation.Romance;
        assertEquals("Sol#\nLab", Note.G1.toStringMultipleLines());
        assertEquals("Fa#/Solb", Note.F1.toStringOneLine());
        assertEquals("Do#", Note.C1.toStringSharps());
        assertEquals("Sib", Note.A1.toStringFlats());
        // toStringSimple ignores the notation and stays English.
        assertEquals("C#", Note.C1.toStringSimple());
    }

    @Test
    public void theKeyChoosesSharpsOrFlatsAndSpellsFAsESharpInFSharp() {
        // D is a sharp key, so C#; Eb is a flat key, so Db; in F# the note F is spelt E#.
        Note.key = Key.D;
        assertEquals("C#", Note.C1.toStringKey());
        Note.key = Key.Eb;
        assertEquals("Db", Note.C1.toStringKey());
        Note.key = Key.Fs;
        assertEquals("E#", Note.F.toStringKey());
        Note.notation = Notation.Romance;
        assertEquals("Mi#", Note.F.toStringKey());
    }

    @Test
    public void notesAreReadFromSharpNamesOnlyAndCountedModuloTwelve() {
        assertSame(Note.A1, Note.fromString("A#"));
        // Only sharp English names parse; flats and other notations give N.
        assertSame(Note.N, Note.fromString("Bb"));
        assertSame(Note.N, Note.fromString("Do"));
        // Values wrap past twelve, so 14 gives D.
        assertSame(Note.D, Note.getEnum(14));
        assertEquals(12, Note.realValues().length);
        assertEquals(0, Note.N.getValue());
    }

    @Test
    public void minDistTakesTheShorterWayAndGoesBackOnATie() {
        // The signed distance is in semitones, taking the shorter way round: C to A# is back 2,
        // not up 10. For C to F# both ways are 6, and the tie goes back, giving -6.
        assertEquals(2, Note.C.minDist(Note.D));
        assertEquals(-2, Note.C.minDist(Note.A1));
        assertEquals(-2, Note.D.minDist(Note.C));
        assertEquals(3, Note.A1.minDist(Note.C1));
        assertEquals(-6, Note.C.minDist(Note.F1));
    }

    @Test
    public void keysAreNamedByNotation() {
        assertEquals("F#", Key.Fs.toString());
        assertEquals("Bb", Key.Bb.toString());
        Key.notation = Notation.German;
        assertEquals("B", Key.Bb.toString());
        assertEquals("H", Key.B.toString());
        assertEquals("Eb", Key.Eb.toString());
        Key.notation = Notation.Romance;
        assertEquals("Fa#", Key.Fs.toString());
        assertEquals("Sib", Key.Bb.toString());
        assertTrue(Key.Fs.isSharp());
        assertFalse(Key.F.isSharp());
        assertSame(Note.A1, Key.Bb.getNote());
    }

    @Test
    public void simpleStringsRoundTripAndUnknownOnesFallBack() {
        for (Key k : Key.values()) assertSame(k, Key.fromSimpleString(k.toSimpleString()));
        for (Type t : Type.values()) assertSame(t, Type.fromSimpleString(t.toSimpleString()));
        for (GameType g : GameType.values()) assertSame(g, GameType.fromSimpleString(g.toSimpleString()));
        for (Session s : Session.values()) assertSame(s, Session.fromSimpleString(s.toSimpleString()));
        for (Notation n : Notation.values()) assertSame(n, Notation.fromString(n.toSimpleString()));
        // Unknown strings fall back per enum: Key to C, Type to MajorDiatonic, GameType to Pace,
        // Session to S10 and Notation to English.
        assertSame(Key.C, Key.fromSimpleString("F#"));
        assertSame(Type.MajorDiatonic, Type.fromSimpleString("Chromatic 12"));
        assertSame(GameType.Pace, GameType.fromSimpleString("Locate All"));
        assertSame(Session.S10, Session.fromSimpleString("25 Notes"));
        assertSame(Notation.English, Notation.fromString("CDEFGAH"));
        assertEquals(25, Session.S25.toInt());
    }
}
