/*
 * Holds one cell of harmonica data: its breath direction, bend level, note and color, the i and j
 * indices, the x and y position, and the show, display and slide flags.
 */
package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.graphics.Color;

public class Box {
    public enum Breath
    {
        BLOW,
        DRAW,
    }
    public enum Bend
    {
        NORM,
        HALF,
        WHOLE,
        THIRD,
        OVER,
    }

    public Breath breath;
    public Bend bend;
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
     * breath, bend and color stay null until set; note starts as C.
     */
    public Box()
    {
        note = Note.C;
    }

    /**
     * Copies field by field, so the copy shares the same Color object as the other box.
     */
    public Box(Box other)
    {
        breath = other.breath;
        bend = other.bend;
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
