/*
 * Lists the session lengths offered in the menu: toString gives the label, toInt the number of
 * notes, and the simple-string pair the form saved in the settings file.
 */
package com.zalvenor.harmonicanotes;

public enum Session {
	S10, S25, S50, S100 ;


	@Override
	public String toString() {
		String s = "";
		switch(this){
		case S10:
			s ="10 Notes";
			break;
		case S25:
			s ="25 Notes";
			break;
		case S50:
			s ="50 Notes";
			break;
		case S100:
			s ="100 Notes";
			break;
		
		}
		return s;
	}
	
	/**
	 * Maps each constant to its note count, for example S25 gives 25.
	 */
	public int toInt(){
		int i = 0;
		switch(this){
		case S10:
			i=10;
			break;
		case S25:
			i=25;
			break;
		case S50:
			i=50;
			break;
		case S100:
			i=100;
			break;
		
		}
		
		return i;
	}
	public String toSimpleString(){
		return this.name();
	}
	public static Session fromSimpleString(String s){
		if (s.equals(S10.name())){
			return S10;
		} else if (s.equals(S25.name())){
			return S25;
		} else if (s.equals(S50.name())){
			return S50;
		} else if (s.equals(S100.name())){
			return S100;
		}
		// Unknown text falls back to the shortest session.
		return S10;
	}
}
