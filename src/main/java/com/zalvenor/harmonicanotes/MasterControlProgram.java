/*
 * Runs the game rules and timing for the harmonica screen. It holds the harmonica, the current
 * target box, the score counters and the timers, and it writes display strings straight into
 * myGame.main's fields. reset starts a round and next takes the next target from a shuffled queue.
 * press(Note) scores Identify answers and press(Vector3) handles taps on the board. render
 * advances the timers every frame: once a target is finished, the next flag blocks input for
 * timeNeeded seconds, and then render moves on to another target or to the session summary.
 */
package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;

public class MasterControlProgram
{
    private Harmonica harmonica;
    private Box target, lastPressed;
    private GameType gameType = GameType.Identify;
    private Session session = Session.S10;
    private HarmonicaNotes myGame;
    /**
     * True once the current target is answered, located or revealed. Presses are ignored while it
     * is set, and render counts down before moving on.
     */
    private boolean next = false;
    private float time = 0;
    /**
     * How many seconds a result stays on screen before the game advances.
     */
    private float timeNeeded = 1.0f;
    private float paceTime = 0f;
    public float paceNeeded = 3f;

    /**
     * total and correct are the Identify score; got and need track LocateAll progress on the
     * current note.
     */
    public int total = 0, correct = 0, got = 0, need = 0;
    public double elapsedTime = 0f;
    public boolean stopTimer = false;
    public double totalTime = 0f;
    public boolean show = false;
    public Color showColor = new Color(.941f, .902f, .549f, 1);
    public Color darkGreen = new Color(.0f, .5f, .0f, 1);
    private ShapeRenderer shapeRenderer= new ShapeRenderer();
    private SpriteBatch batch = new SpriteBatch();
    public boolean correctIcon = false, errorIcon = false;
    public boolean summary = false;
    GlyphLayout gl = new GlyphLayout();
    public ArrayList<Box> nexts = new ArrayList<>();

    public MasterControlProgram(HarmonicaNotes myGame)
    {
        this.myGame = myGame;
        harmonica = new Harmonica();
    }
    public void clearSummary() { summary = false; total = 0; correct = 0; elapsedTime = 0f; totalTime = 0f; myGame.main.stat = "0/0"; }
    public void reset()
    {
        myGame.main.title = gameType.getTitle();
        myGame.main.response = "";
        myGame.main.responseColor = Color.BLACK;
        myGame.main.tuning = "Key of " + harmonica.getKey().toString();
        // Only Identify and LocateAll show a score line; the other modes leave it blank.
        if(gameType == GameType.Identify || gameType == GameType.LocateAll) myGame.main.stat = "0/0";
        else myGame.main.stat = "";
        correct = 0;
        total = 0;
        time = 0;
        totalTime = 0f;
        paceTime = 0;
        next = false;
        summary = false;
        harmonica.slide = false;
        correctIcon = false; errorIcon = false;

        harmonica.clearBoxes();

        populateNextArray();
        harmonica.setSlide(false);
        // Explore has no target, so only the other modes take one straight away.
        if(gameType != GameType.Explore) next();
    }
    public void populateNextArray()
    {
        nexts.clear();
        // LocateAll queues from fillInNotes and every other mode from fillInBoxes. The shuffle
        // gives a random order for each pass.
        if(gameType != GameType.LocateAll) harmonica.fillInBoxes(nexts);
        else harmonica.fillInNotes(nexts);
        Collections.shuffle(nexts);
    }
    public void next()
    {
        elapsedTime = 0;
        stopTimer = false;
        correctIcon = false;
        errorIcon = false;

        //clear boxes to initial state
        myGame.main.response = "";
        harmonica.clearBoxes();

        //populate the array if there are no more notes left to show
        if(nexts.size() == 0) populateNextArray();

        //fetch the next note from the array to show
        target = nexts.remove(0);

        if(gameType == GameType.Identify || gameType == GameType.Pace)
        {
            target.color = Color.YELLOW;
            harmonica.setSlide(target.slide);
        }
        else if(gameType == GameType.LocateAll)
        {
            // LocateAll shows the note to find and counts its holes, so the stat line starts at,
            // for example, "0 of 3".
            myGame.main.response = target.note.toStringKey();
            need = harmonica.countNotes(target.note);
            got = 0;
            myGame.main.stat = got + " of " + need;
        }
    }
    public void press(Note n)
    {
        if(!summary)
        {
            // Only Identify answers are scored, and only once per target, because next blocks a
            // second press until render advances.
            if (!next && gameType == GameType.Identify)
            {
                if (target != null)
                {
                    if(n == target.note)
                    {
                        myGame.main.responseColor = darkGreen;
                        myGame.main.response = target.note.toStringKey() + " is Correct!";
                        target.color = Color.GREEN;
                        target.show = true;
                        correctIcon = true;
                        errorIcon = false;
                        correct++;
                    }
                    else
                    {
                        myGame.main.responseColor = Color.RED;
                        myGame.main.response = "Incorrect! It was " + target.note.toStringKey();
                        target.color = Color.RED;
                        target.show = true;
                        correctIcon = false;
                        errorIcon = true;
                    }
                    // Both right and wrong answers count toward total, which render also uses to
                    // decide when a summary is due.
                    total++;
                    myGame.main.stat = correct+"/"+total;
                    next = true;
                    stopTimer = true;
                }
            }
        }
    }
    public void press(Vector3 pos)
    {
        if (!summary && !next)
        {
            // In Explore, the box highlighted by the previous tap is cleared so that only one box
            // is lit at a time.
            if(lastPressed != null)
            {
                if(gameType == GameType.Explore)
                {
                    lastPressed.color = null;
                    lastPressed.show = false;
                }
            }

            Box b = harmonica.getBox(pos.x, pos.y);
            if (b == null)//no hole hit, try the slide
            {
                // A tap that misses every hole is passed to the slide in LocateAll and Explore; in
                // other modes it is ignored.
                if (gameType == GameType.LocateAll || gameType == GameType.Explore) harmonica.slidePress(pos.x, pos.y);
                return;
            }
            if (gameType == GameType.Explore)
            {
                b.color = Color.GREEN;
                b.show = true;
            }
            else if (gameType == GameType.LocateAll)
            {
                if(b.note == target.note)
                {
                    // Only a matching box that is still uncoloured counts, so tapping the same
                    // correct hole again does not raise got.
                    if (b.color == null)
                    {
                        b.color = Color.GREEN;
                        b.show = true;
                        got++;
                        // Finding every matching hole ends the target and freezes the timer.
                        if (got >= need)
                        {
                            next = true;
                            stopTimer = true;
                        }
                        myGame.main.stat = got + " of " + need;
                    }
                }
                else
                {
                    b.color = Color.RED;
                    b.show = true;
                }
            }
            lastPressed = b;
        }
    }

    public void render(OrthographicCamera camera, float dt)
    {
        // elapsedTime counts the time spent on the current target until an answer sets stopTimer.
        if(!stopTimer) elapsedTime += dt;
        shapeRenderer.setProjectionMatrix(camera.combined);
        batch.setProjectionMatrix(camera.combined);
        harmonica.render(shapeRenderer, batch, show);

        if (next)
        {
            time += dt;
            // After the result has shown for more than timeNeeded, this target's time is added to
            // totalTime, which feeds the summary average.
            if (time > timeNeeded)
            {
                time = 0;
                paceTime = 0f;
                totalTime = totalTime + elapsedTime;
                // In Identify, a summary pauses play after every session.toInt() answers; for
                // example, if it returns 10, this happens after the 10th, 20th and so on.
                // Otherwise the next target is chosen.
                if (gameType == GameType.Identify && (total%session.toInt() == 0) && total != 0)
                    summary = true;
                else next();
                next = false;
            }
        }
        else if(gameType == GameType.Pace)
        {
            // In Pace, the target's note is revealed after paceNeeded seconds with no input.
            // Setting next then lets the timeNeeded delay above advance to the following target.
            paceTime += dt;
            if (paceTime > paceNeeded) {
                next = true;
                paceTime = 0f;
                myGame.main.responseColor = darkGreen;
                myGame.main.response = target.note.toStringKey();
                target.color = Color.GREEN;
                target.show = true;
            }
        }
    }
    public Harmonica getHarmonica()
    {
        return harmonica;
    }
    public GameType getGameType()
    {
        return gameType;
    }
    public void setGameType(GameType gt)
    {
        gameType = gt;
    }
    public void setSession(Session s) { session = s; }
    public Session getSession() { return session; }
}
