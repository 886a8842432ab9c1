/*
 * Models the twelve semitones C to B, with sharps written using a 1 suffix, plus N for no note,
 * and renders them in English, German or Do-Re-Mi spelling. The static notation and key fields are
 * shared settings written by the menu screen; every formatting method except toStringSimple reads
 * notation, so the same note renders differently after they change. getValue and getEnum convert
 * between notes and pitch classes 0 to 11, and minDist finds the shortest signed semitone move
 * between two notes.
 */
package com.zalvenor.harmonicanotes;

public enum Note {
	C, C1, D, D1, E, F, F1, G, G1, A, A1, B, N;
	/**
	 * Global setting read by the formatting methods below; changing it changes the text of every
	 * note.
	 */
	public static Notation notation = Notation.English;
	/**
	 * Global key that toStringKey uses to choose between sharp and flat spelling.
	 */
	public static Key key = Key.C;

	public static Note getEnum(int x) {
		// The modulo keeps the index within 0 to 11, so N is never returned; for example, 14 gives
		// D. A negative x gives a negative index and throws.
		return Note.values()[x % 12];
	}

	/**
	 * Returns the semitone offset above C; C falls to the initial 0, and so does N.
	 */
	public int getValue() {
		int value = 0;
		switch (this) {
		case C1:
			value = 1;
			break;
		case D:
			value = 2;
			break;
		case D1:
			value = 3;
			break;
		case E:
			value = 4;
			break;
		case F:
			value = 5;
			break;
		case F1:
			value = 6;
			break;
		case G:
			value = 7;
			break;
		case G1:
			value = 8;
			break;
		case A:
			value = 9;
			break;
		case A1:
			value = 10;
			break;
		case B:
			value = 11;
			break;
		}
		return value;
	}
	
	/**
	 * 
	 * @return true if note is a natural 
	 */
	public boolean isNatural(){
		return this==A || this==B || this==C || this==D || this==E || this==F || this==G;
	}

	public String toStringKey() {
		String value;
		// Sharp keys spell accidentals as sharps and all other keys as flats. In F sharp major the
		// note F is written E# or Mi#, as that scale requires.
		if (key.isSharp()) {
			if (key == Key.Fs && this == Note.F) {
				if (notation == Notation.English || notation==Notation.German) {
					value = "E#";
				} else {
					value = "Mi#";
				}
			} else {
				value = toStringSharps();
			}
		} else {
			value = toStringFlats();
		}
		return value;
	}

	public String toStringMultipleLines() {
		String value = "";
		// German is handled like English except for the last two notes: A1 shows as B and B shows
		// as H.
		if (notation == Notation.English || notation==Notation.German) {
			switch (this) {
			case C:
				value = "C";
				break;
			case C1:
				value = "C#\nDb";
				break;
			case D:
				value = "D";
				break;
			case D1:
				value = "D#\nEb";
				break;
			case E:
				value = "E";
				break;
			case F:
				value = "F";
				break;
			case F1:
				value = "F#\nGb";
				break;
			case G:
				value = "G";
				break;
			case G1:
				value = "G#\nAb";
				break;
			case A:
				value = "A";
				break;
			case A1:
				// In German the second name of A1 is written B rather than Bb.
				if (notation == Notation.English) {
					value = "A#\nBb";
				} else {
					value = "A#\nB";
				}
				break;
			case B:
				if (notation == Notation.English) {
					value = "B";
				} else {
					value = "H";
				}
				break;
			default:
				break;
			}
		} else {
			switch (this) {
			case C:
				value = "Do";
				break;
			case C1:
				value = "Do#\nReb";
				break;
			case D:
				value = "Re";
				break;
			case D1:
				value = "Re#\nMib";
				break;
			case E:
				value = "Mi";
				break;
			case F:
				value = "Fa";
				break;
			case F1:
				value = "Fa#\nSolb";
				break;
			case G:
				value = "Sol";
				break;
			case G1:
				value = "Sol#\nLab";
				break;
			case A:
				value = "La";
				break;
			case A1:
				value = "La#\nSib";
				break;
			case B:
				value = "Si";
				break;
			default:
				break;
			}
		}
		return value;
	}

	public String toStringOneLine() {

		String value = "";
		// Same spelling rules as toStringMultipleLines, with the two names joined by a slash
		// instead of a line break.
		if (notation == Notation.English || notation==Notation.German) {
			switch (this) {
			case C:
				value = "C";
				break;
			case C1:
				value = "C#/Db";
				break;
			case D:
				value = "D";
				break;
			case D1:
				value = "D#/Eb";
				break;
			case E:
				value = "E";
				break;
			case F:
				value = "F";
				break;
			case F1:
				value = "F#/Gb";
				break;
			case G:
				value = "G";
				break;
			case G1:
				value = "G#/Ab";
				break;
			case A:
				value = "A";
				break;
			case A1:
				if (notation == Notation.English) {
					value = "A#/Bb";
				} else {
					value = "A#/B";
				}
				break;
			case B:
				if (notation == Notation.English) {
					value = "B";
				} else {
					value = "H";
				}
				break;
			default:
				break;
			}
		} else {
			switch (this) {
			case C:
				value = "Do";
				break;
			case C1:
				value = "Do#/Reb";
				break;
			case D:
				value = "Re";
				break;
			case D1:
				value = "Re#/Mib";
				break;
			case E:
				value = "Mi";
				break;
			case F:
				value = "Fa";
				break;
			case F1:
				value = "Fa#/Solb";
				break;
			case G:
				value = "Sol";
				break;
			case G1:
				value = "Sol#/Lab";
				break;
			case A:
				value = "La";
				break;
			case A1:
				value = "La#/Sib";
				break;
			case B:
				value = "Si";
				break;
			default:
				break;
			}
		}
		return value;
	}

	public String toStringSharps() {
		String value = "";
		// N hits the default branch here and in the other formatting methods, so it renders as an
		// empty string.
		if (notation == Notation.English || notation==Notation.German) {
			switch (this) {
			case C:
				value = "C";
				break;
			case C1:
				value = "C#";
				break;
			case D:
				value = "D";
				break;
			case D1:
				value = "D#";
				break;
			case E:
				value = "E";
				break;
			case F:
				value = "F";
				break;
			case F1:
				value = "F#";
				break;
			case G:
				value = "G";
				break;
			case G1:
				value = "G#";
				break;
			case A:
				value = "A";
				break;
			case A1:
				value = "A#";
				break;
			case B:
				if (notation == Notation.English) {
					value = "B";
				} else {
					value = "H";
				}
				break;
			default:
				break;
			}
		} else {
			switch (this) {
			case C:
				value = "Do";
				break;
			case C1:
				value = "Do#";
				break;
			case D:
				value = "Re";
				break;
			case D1:
				value = "Re#";
				break;
			case E:
				value = "Mi";
				break;
			case F:
				value = "Fa";
				break;
			case F1:
				value = "Fa#";
				break;
			case G:
				value = "Sol";
				break;
			case G1:
				value = "Sol#";
				break;
			case A:
				value = "La";
				break;
			case A1:
				value = "La#";
				break;
			case B:
				value = "Si";
				break;
			default:
				break;
			}
		}
		return value;
	}

	public String toStringFlats() {
		String value = "";
		// Flat spelling: each accidental is named from the note above, for example C1 becomes Db
		// or Reb.
		if (notation == Notation.English || notation==Notation.German) {
			switch (this) {
			case C:
				value = "C";
				break;
			case C1:
				value = "Db";
				break;
			case D:
				value = "D";
				break;
			case D1:
				value = "Eb";
				break;
			case E:
				value = "E";
				break;
			case F:
				value = "F";
				break;
			case F1:
				value = "Gb";
				break;
			case G:
				value = "G";
				break;
			case G1:
				value = "Ab";
				break;
			case A:
				value = "A";
				break;
			case A1:
				if (notation == Notation.English) {
					value = "Bb";
				} else {
					value = "B";
				}
				break;
			case B:
				if (notation == Notation.English) {
					value = "B";
				} else {
					value = "H";
				}
				break;
			default:
				break;
			}
		} else {
			switch (this) {
			case C:
				value = "Do";
				break;
			case C1:
				value = "Reb";
				break;
			case D:
				value = "Re";
				break;
			case D1:
				value = "Mib";
				break;
			case E:
				value = "Mi";
				break;
			case F:
				value = "Fa";
				break;
			case F1:
				value = "Solb";
				break;
			case G:
				value = "Sol";
				break;
			case G1:
				value = "Lab";
				break;
			case A:
				value = "La";
				break;
			case A1:
				value = "Sib";
				break;
			case B:
				value = "Si";
				break;
			default:
				break;
			}
		}
		return value;
	}

	/**
	 * @return String of the Note in the short sharp form. C#, D, ecc (and not Reb, Mi, ecc)
	 */
	public String toStringSimple(){
		String value = "";
		// Ignores the notation setting and is the only formatter that gives N a name; its output
		// round-trips through fromString.
		switch (this) {
		case C:
			value = "C";
			break;
		case C1:
			value = "C#";
			break;
		case D:
			value = "D";
			break;
		case D1:
			value = "D#";
			break;
		case E:
			value = "E";
			break;
		case F:
			value = "F";
			break;
		case F1:
			value = "F#";
			break;
		case G:
			value = "G";
			break;
		case G1:
			value = "G#";
			break;
		case A:
			value = "A";
			break;
		case A1:
			value = "A#";
			break;
		case B:
			value = "B";
			break;
		case N:
			value = "N";
			break;
		
		}
		return value;
	}
	
	public static Note fromString(String s){
		// Accepts only the sharp English names produced by toStringSimple; flats, H and Do-Re-Mi
		// names all map to N.
		if (s.equals("A")){
			return A;
		} else if (s.equals("A#")){
			return A1;	
		} else if (s.equals("B")){
			return B;	
		} else if (s.equals("C")){
			return C;	
		} else if (s.equals("C#")){
			return C1;	
		} else if (s.equals("D")){
			return D;	
		} else if (s.equals("D#")){
			return D1;	
		} else if (s.equals("E")){
			return E;	
		} else if (s.equals("F")){
			return F;	
		} else if (s.equals("F#")){
			return F1;	
		} else if (s.equals("G")){
			return G;	
		} else if (s.equals("G#")){
			return G1;	
		}
		return N;
	}
	
	/**
	 * 
	 * @return a Note array containing just the real non-N notes
	 */
	public static Note [] realValues(){
		return new Note[]{C,C1,D,D1,E,F,F1,G,G1,A,A1,B};
	}
		
	/**Call this from the final note to the previous (example finalNote.minDist(inputNote))
	 * @return a negative number if you need to go backward
	 * @return a positive number if you need to go forward
	 */
	public int minDist(Note n){
		int dist1, dist2;
		// dist1 counts steps upward from this note to n and dist2 counts steps downward, both
		// wrapping over 12. Example: this=C(0), n=A(9) gives dist1=9 and dist2=3, so the result is
		// -3, three semitones down. A tie at 6 returns -6.
		if (ordinal()>n.ordinal()){
			dist1=12-ordinal()+n.ordinal();
			dist2=ordinal()-n.ordinal();
		} else {
			dist1=n.ordinal()-ordinal();
			dist2=ordinal()+(12-n.ordinal());
		}
		if (dist2==dist1){
			return  -dist1;
		} else if (dist2<dist1){
			return dist2*-1;
		} else {
			return dist1;
		}
	}

	
}
