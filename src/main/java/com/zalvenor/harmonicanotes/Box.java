package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.graphics.Color;

public class Box {
    public enum Type1
    {
        BLOW,
        DRAW,
    }
    public enum Type2
    {
        NORM,
        HALF,
        WHOLE,
        THIRD,
        OVER,
    }

    public Type1 type1;
    public Type2 type2;
    public boolean show;
    public boolean display;
    public int i;
    public int j;
    float x;
    float y;
    boolean slide;
    public Color color;
    public Note note;

    /**
     * type1, type2 and color stay null until set; note starts as C.
     */
    public Box()
    {
        note = Note.C;
    }

    /**
     * Shallow copy: the copy and the original share the same Color instance.
     */
    public Box(Box other)
    {
        type1 = other.type1;
        type2 = other.type2;
        display = other.display;
        i = other.i;
        j = other.j;
        x = other.x;
        y = other.y;
        slide = other.slide;
        note = other.note;
        color = other.color;
        show = other.show;
    }
}
