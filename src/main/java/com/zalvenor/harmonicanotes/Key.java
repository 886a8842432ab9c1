/*
 * Twelve pitch classes used as harmonica keys, with key lists per harmonica type, display names in
 * three notations chosen by one shared static setting, a mapping to Note, and a round trip through
 * the constant names.
 */
package com.zalvenor.harmonicanotes;

public enum Key {
	C, Db, D, Eb, E, F, Fs, G, Ab, A, Bb, B;
	/**
	 * Global setting; changing it changes what toString returns for every key.
	 */
	public static Notation notation = Notation.English;
	public static Key[] getMajor() {
		return new Key[] { C, Db, D, Eb, E, F, Fs, G, Ab, A, Bb, B };
	}
	public static Key[] getChromatic12() {
		return new Key[] { C, G, F, B };
	}
	public static Key[] getChromatic14() {
		return new Key[] { C};
	}
	public static Key[] getChromatic16() {
		return new Key[] { C};
	}
	@Override
	public String toString() {
		if (Key.notation == Notation.Romance) {
			switch (this) {

			case C:
				return "Do";
			case Db:
				return "Reb";
			case D:
				return "Re";
			case Eb:
				return "Mib";
			case E:
				return "Mi";
			case F:
				return "Fa";
			case Fs:
				return "Fa#";
			case G:
				return "Sol";
			case Ab:
				return "Lab";
			case A:
				return "La";
			case Bb:
				return "Sib";
			case B:
				return "Si";
			}
			return getNote().toStringKey(); 
		}
		else if (Key.notation == Notation.German) {
			// German notation names Bb "B" and B "H"; all other keys fall through to the English
			// names.
			if (this == Bb)
				return "B";
			else if (this == B) 
				return "H";
		}
			
		// Only Fs needs a display name differing from its constant; e.g. Db prints as "Db".
		if (this == Fs)
		  return "F#";
		  else
		  return name();
	}
	
	/**
	 * True for seven keys; Fs is the only one with an accidental.
	 */
	public boolean isSharp() {
		return (this == Key.C || this == Key.D || this == Key.E || this == Key.Fs
				|| this == Key.G || this == Key.A || this == Key.B);
	}
	
	/**
	 * Flats map to the sharp of the note below, e.g. Db to C1 and Bb to A1.
	 */
	public Note getNote() {
		switch (this) {
		case C: return Note.C;
		case Db: return Note.C1;
		case D: return Note.D;
		case Eb: return Note.D1;
		case E: return Note.E;
		case F: return Note.F;
		case Fs: return Note.F1;
		case G: return Note.G;
		case Ab: return Note.G1;
		case A: return Note.A;
		case Bb: return Note.A1;
		case B: return Note.B;
		}
		return Note.C;
	}
	public String toSimpleString() {
		return name();
	}
	/**
	 * Inverse of toSimpleString; unknown or differently cased strings fall back to C, and a null
	 * string throws NullPointerException.
	 */
	public static Key fromSimpleString(String string) {
		switch (string) {
		case "C": return Key.C;
		case "Db": return Key.Db;
		case "D":return Key.D;
		case "Eb": return Key.Eb;
		case "E": return Key.E;
		case "F": return Key.F;
		case "Fs": return Key.Fs;
		case "G": return Key.G;
		case "Ab": return Key.Ab;
		case "A": return Key.A;
		case "Bb": return Key.Bb;
		case "B": return Key.B;
		}
		return Key.C;
	}
}
