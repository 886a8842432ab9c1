/*
 * Lists the four game modes. getTitle and toString both return display names, while toSimpleString
 * and fromSimpleString convert to and from the constant names.
 */
package com.zalvenor.harmonicanotes;

public enum GameType {
	Identify,
	LocateAll,
	Explore,
	Pace,
	;

	public String getTitle()
	{
		String str = "";
		if(this == GameType.Identify)
		{
			str = "Identify";
		}
		else if(this == GameType.Explore)
		{
			str = "Explore";
		}
		else if(this == GameType.LocateAll)
		{
			str = "Locate All";
		}
		else if(this == GameType.Pace)
		{
			str = "Pace";
		}
		return str;
	}

	@Override
	public String toString() {
		// These are display names ("Locate All" has a space); they match getTitle.
		switch(this)
		{
		case Explore:
			return "Explore";
		case Identify:
			return "Identify";
		case LocateAll:
			return "Locate All";
		case Pace:
			return "Pace";
		}
		return "";
	}

	public String toSimpleString() {
		return this.name();
	}

	/**
	 * Any string that matches none of the first three names, including "Pace", returns Pace, and a
	 * null argument throws at s.equals. For example, "LocateAll" from toSimpleString maps back to
	 * LocateAll, but "Locate All" from toString falls through to Pace.
	 */
	public static GameType fromSimpleString(String s)
	{
		if(s.equals("Identify"))
		{
			return Identify;
		}
		if(s.equals("LocateAll"))
		{
			return LocateAll;
		}
		else if(s.equals("Explore"))
		{
			return Explore;
		}
		return Pace;
	}
}
