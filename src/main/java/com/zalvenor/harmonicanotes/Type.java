/*
 * Names four harmonica types and converts each between a spaced display label and its bare
 * constant name. toSimpleString and fromSimpleString form a round trip for stored values, while
 * toString is meant only for display.
 */
package com.zalvenor.harmonicanotes;

public enum Type {
    MajorDiatonic,
    Chromatic12,
    Chromatic14,
    Chromatic16
    ;

      /**
       * Puts a space before the type's numeric part, so Chromatic14 shows as "Chromatic 14".
       */
      public String toString()
      {
          String string = "";

          switch(this)
          {
              case MajorDiatonic:
                  string = "Major Diatonic";
                  break;

              case Chromatic12:
                  string = "Chromatic 12";
                  break;

              case Chromatic14:
                  string = "Chromatic 14";
                  break;

              case Chromatic16:
                  string = "Chromatic 16";
                  break;

              default:
                  break;
          }

          return string;
      }

    public String toSimpleString()
    {
        return name();
    }

    public static Type fromSimpleString(String simple)
    {
        // Any text that matches no case, including a display label such as "Chromatic 12", falls
        // back to MajorDiatonic instead of failing. A null argument throws a NullPointerException
        // at the switch.
        Type type = MajorDiatonic;

        switch (simple)
        {
            case "MajorDiatonic":
                type = MajorDiatonic;
                break;

            case "Chromatic12":
                type = Chromatic12;
                break;

            case "Chromatic14":
                type = Chromatic14;
                break;

            case "Chromatic16":
                type = Chromatic16;
                break;
        }

        return type;
    }
}
