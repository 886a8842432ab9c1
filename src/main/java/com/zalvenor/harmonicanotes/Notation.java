/*
 * Lists the three note-naming systems; toString gives the menu label, while toSimpleString and
 * fromString give the form saved in the settings file.
 */
package com.zalvenor.harmonicanotes;

public enum Notation {
	English,German,Romance;
	
	@Override
	public String toString() {
		String s = "";
		switch(this){
		case English:
			s = "CDEFGAB";
			break;
		case German:
			s = "CDEFGAH";
			break;
		case Romance:
			s = "DoReMiFa";
			break;
		}
		return s;
	}
	
	public String toSimpleString(){
		return this.name();
	}
	public static Notation fromString(String s){
		if (s.equals(German.name())){
			return German;
		} else if (s.equals(Romance.name())){
			return Romance;
		}
		// Any unrecognised name, including an empty string, falls back to English.
		return English;
	}
}
