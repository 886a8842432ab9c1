/*
 * Draws the practice screen and passes input to the shared game controller, myGame.mcp. Each
 * frame, render clears the background and lets the controller draw the harmonica and advance its
 * timers. It then draws the text fields that the controller writes into this object, draws the
 * session summary overlay, and finally draws the scene2d stage with the note buttons, pace
 * selector, Show and Continue. Input goes through a multiplexer: the stage gets events first, and
 * this screen's touchDown forwards any touch the stage did not consume to the controller in world
 * coordinates. Widget visibility follows the controller's game type, which is read every frame.
 */
package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainScreen implements Screen, InputProcessor
{
    /**
     * Copied from HarmonicaNotes when the screen is built; every layout fraction and position
     * below is relative to these two values.
     */
    public int WIDTH = HarmonicaNotes.WIDTH, HEIGHT = HarmonicaNotes.HEIGHT;
    private ArrayList<TextButton> buttons = new ArrayList<>();
    /**
     * MasterControlProgram assigns these through myGame.main and this class only draws them, so a
     * new text field needs both a writer there and a draw call in screenText.
     */
    String title = "", response = "", stat = "", tuning = "", time = "", avgTime = "";
    String session = "Session Summary", score = "Score", average = "Avg Time (s)";
    Color titleColor = Color.BLACK, instrColor = Color.BLACK, responseColor = Color.BLACK;
    Color statColor = Color.BLACK, tuningColor = Color.BLACK, timeColor = Color.BLACK;
    /**
     * The pattern always gives two decimals, with no forced leading zero: 3.456 becomes "3.46" and
     * 0.5 becomes ".50".
     */
    DecimalFormat df = new DecimalFormat("#.00");
    private SpriteBatch batch = new SpriteBatch();
    private ShapeRenderer shapeRenderer= new ShapeRenderer();
    public Stage paceStage;
    GlyphLayout gl = new GlyphLayout();
    private HarmonicaNotes myGame;
    /**
     * Reused for every touch to avoid allocating per event; it holds the screen position and then,
     * after unproject, the world position.
     */
    private final Vector3 lastMouseWorldPressPos = new Vector3();
    private final OrthographicCamera camera;
    public Stage stage;
    private InputMultiplexer multiplexer;
    private Skin skin;
    private Table table;

    private TextButton show;

    private Table paceTable;
    private Skin skin2;
    private TextureAtlas atlas, atlas2;
    private TextButton cont;
    private Texture correctTexture,errorTexture;
    private Sprite correctSprite,errorSprite;

    public MainScreen(HarmonicaNotes myGame)
    {
        this.myGame = myGame;
        // The camera is centred at half the size, so world coordinates run from 0 to WIDTH and 0
        // to HEIGHT with the origin at the bottom left, the same space the controller uses for hit
        // tests.
        camera = new OrthographicCamera(WIDTH, HEIGHT);
        camera.position.set(WIDTH/2, HEIGHT/2, 0f);
        camera.update();
        stage = new Stage(new StretchViewport(WIDTH, HEIGHT));
        multiplexer = new InputMultiplexer();
        // Order matters: the stage is asked first, so a touch it consumes on a button does not
        // also reach touchDown below as a press on the harmonica.
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        skin = new Skin();
        // The font is registered before load so that styles in the JSON which name default-font
        // resolve to this font.
        skin.add("default-font", HarmonicaNotes.mainFt, BitmapFont.class);
        atlas = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
        skin.addRegions(atlas);
        skin.load(Gdx.files.internal("data/uiskin.json"));

        table = new Table();
        table.setFillParent(true);
        table.bottom();

        // Makes one button per Note constant except the last one. Each button is WIDTH/(count-1)
        // wide so the row fills the full width; for example, 13 constants give 12 buttons, each
        // WIDTH/12 wide and HEIGHT/8 tall.
        for(int i=0; i<Note.values().length-1; i++) table.add (createButton(Note.values()[i])).width (WIDTH/ (Note.values().length-1)).height (HEIGHT/8);

        show = new TextButton("Show", skin);
        // Anchored so its right edge sits at 99% of the width and its top at 90% of the height,
        // with a size of 200 by 50.
        show.setBounds((float)(WIDTH*.99)-200, (float)(HEIGHT*.90)-50, 200, 50);
        show.setChecked(true);
        // Works as hold-to-reveal: mcp.show is true only while the button is held. touchDown must
        // return true, or the listener would never get the matching touchUp and show would stay
        // set.
        show.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
            {
                myGame.mcp.show = true;
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button)
            {
                myGame.mcp.show = false;
            }

        });

        paceTable = new Table();
        paceTable.setFillParent(true);
        paceTable.bottom();
        paceTable.left();
        paceTable.pad(0,0,30,0);

        paceTable.setVisible(true);

        skin2 = new Skin();
        skin2.add("default-font", HarmonicaNotes.regBold, BitmapFont.class);
        atlas2 = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
        skin2.addRegions(atlas2);
        skin2.load(Gdx.files.internal("data/uiskin.json"));

        Label label = new Label("   Pace Interval (s)   :   ", skin2);
        final SelectBox paceBox = new SelectBox (skin2);
        paceBox.setItems (1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // Index 2 holds the item 3, which matches the controller's default paceNeeded of 3
        // seconds.
        paceBox.setSelectedIndex(2);
        paceBox.addListener(new ChangeListener ()
        {
            public void changed (ChangeEvent event, Actor actor)
            {
                // The items are 1 to 10 in order, so index + 1 equals the chosen number of
                // seconds.
                myGame.mcp.paceNeeded = paceBox.getSelectedIndex()+1;
            }
        });


        paceTable.add(label);
        paceTable.add(paceBox);

        cont = new TextButton("Continue", skin);
        cont.setVisible(false);
        cont.setBounds(WIDTH/4, HEIGHT/3, WIDTH/2, HEIGHT*.1f);
        // Clears the summary, which resets the summary flag and the counters, before next picks a
        // new target, so press and render no longer treat the game as paused.
        cont.addListener(new ChangeListener()
        {
            public void changed (ChangeListener.ChangeEvent event, Actor actor)
            {
                cont.setVisible(false);
                myGame.mcp.clearSummary();
                myGame.mcp.next();
            }
        });

        // Actors added later are drawn on top, so Show ends up above the note and pace tables.
        stage.addActor(cont);
        stage.addActor (table);
        stage.addActor (paceTable);
        stage.addActor(show);

        correctTexture = new Texture(Gdx.files.internal("data/correct.png"));
        correctSprite = new Sprite(correctTexture);

        errorTexture = new Texture(Gdx.files.internal("data/error.png"));
        errorSprite = new Sprite(errorTexture);

    }

    /**
     * Stores the Note as the button's user object so rename can recover it later, and adds the
     * button to buttons. A click goes to mcp.press(Note), which scores only in Identify mode.
     */
    public TextButton createButton(final Note n)
    {
        TextButton button = new TextButton(n.toStringMultipleLines(), skin);
        button.setUserObject(n);
        button.addListener (new ChangeListener () {
            public void changed (ChangeEvent event, Actor actor) { myGame.mcp.press(n); }
        });
        buttons.add(button);
        return button;
    }

    /**
     * Changes each button's label from the multi-line text it was created with to the note's key
     * form, using the Note stored on that button.
     */
    public void rename()
    {
        for(int i=0; i<buttons.size();i++)
        {
            buttons.get(i).setText(((Note)buttons.get(i).getUserObject()).toStringKey());
        }
    }

    public void dispose ()
    {
        stage.dispose ();
        batch.dispose();
        correctTexture.dispose();
        errorTexture.dispose();
        shapeRenderer.dispose();
        atlas.dispose();
        atlas2.dispose();
    }

    /**
     * Each string is measured with gl first so it can be centred, or right-aligned for stat,
     * before it is drawn. The title, response and stat rows sit at fixed fractions of the height
     * near the top.
     */
    public void screenText()
    {
        batch.begin();
        batch.setProjectionMatrix (camera.combined);
        HarmonicaNotes.largeBold.setColor(titleColor);
        gl.setText(HarmonicaNotes.largeBold, title);
        HarmonicaNotes.largeBold.draw(batch, gl, (WIDTH / 2) - (gl.width / 2), (float)(HEIGHT*.97));

        HarmonicaNotes.largeBold.setColor(responseColor);
        gl.setText(HarmonicaNotes.largeBold, response);
        HarmonicaNotes.largeBold.draw(batch, response, (WIDTH / 2)-(gl.width / 2), (float)(HEIGHT*.88));

        HarmonicaNotes.regBold.setColor(statColor);
        gl.setText(HarmonicaNotes.regBold, stat);
        HarmonicaNotes.regBold.draw(batch, stat, (float)(WIDTH*.99)-gl.width, (float)(HEIGHT*.97));

        HarmonicaNotes.regBold.setColor(tuningColor);
        gl.setText(HarmonicaNotes.regBold, tuning);
        HarmonicaNotes.regBold.draw (batch, tuning, (float)(WIDTH*.01), (float)(HEIGHT*.97));

        // Explore and Pace show no timer; every other mode shows the controller's elapsedTime, for
        // example "4.27".
        if(myGame.mcp.getGameType() == GameType.Explore || myGame.mcp.getGameType() == GameType.Pace) time = "";
        else time = df.format(myGame.mcp.elapsedTime);

        HarmonicaNotes.reg.setColor(timeColor);
        gl.setText(HarmonicaNotes.reg, time);
        HarmonicaNotes.reg.draw (batch, gl, (float)(WIDTH*.85-gl.width), (float)(HEIGHT*.97));
        // The response is measured again because gl now holds the time text. The icon is placed 70
        // units left of where the centred response begins, at a fixed height.
        if(myGame.mcp.correctIcon)
        {
            gl.setText(HarmonicaNotes.largeBold, response);
            correctSprite.setPosition((WIDTH/2)-(gl.width/2) - 70, 580);
            correctSprite.draw(batch);
        }
        if(myGame.mcp.errorIcon)
        {
            gl.setText(HarmonicaNotes.largeBold, response);
            errorSprite.setPosition((WIDTH/2)-(gl.width/2) - 70, 575);
            errorSprite.draw(batch);
        }
        batch.end();
    }
    /**
     * While mcp.summary is set, this shows Continue and draws a filled blue box WIDTH/2 wide and
     * HEIGHT/3 tall, starting at WIDTH/4 and HEIGHT/3. Continue shares the box's left edge and
     * width and covers the bottom tenth of the screen height inside it.
     */
    public void summaryScreen()
    {

        if (myGame.mcp.summary)
        {
            cont.setVisible(true);
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.setColor(Color.BLUE);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.rect(HarmonicaNotes.WIDTH/4, HarmonicaNotes.HEIGHT/3, HarmonicaNotes.WIDTH/2, HarmonicaNotes.HEIGHT/3);
            shapeRenderer.end();

            // The average is the accumulated answer time divided by the number of answers; for
            // example, 12.3 s over 10 answers gives "1.23". Zero answers show "0.00" so there is
            // no division by zero.
            if(myGame.mcp.total > 0) avgTime = "" + df.format(myGame.mcp.totalTime/myGame.mcp.total);
            else avgTime = "0.00";

            batch.begin();
            batch.setProjectionMatrix(camera.combined);
            HarmonicaNotes.summaryFt.setColor(Color.WHITE);
            gl.setText(HarmonicaNotes.summaryFt, "Session Summary");
            HarmonicaNotes.summaryFt.draw(batch, gl, (WIDTH / 2) - (gl.width / 2), (float)(HEIGHT*.65));

            HarmonicaNotes.regBold.setColor(Color.WHITE);
            HarmonicaNotes.regBold.draw(batch, score, (float)(WIDTH*.40), (float)(HEIGHT*.57));
            HarmonicaNotes.regBold.draw(batch, ":", (float)(WIDTH*.50), (float)(HEIGHT*.57));
            // stat holds the controller's "correct/total" string, so the score row reads, for
            // example, "Score : 7/10".
            HarmonicaNotes.regBold.draw(batch, stat, (float)(WIDTH*.53), (float)(HEIGHT*.57));
            HarmonicaNotes.regBold.draw(batch, average, (float)(WIDTH*.30), (float)(HEIGHT*.50));
            HarmonicaNotes.regBold.draw(batch, ":", (float)(WIDTH*.50), (float)(HEIGHT*.50));
            HarmonicaNotes.regBold.draw(batch, avgTime, (float)(WIDTH*.53), (float)(HEIGHT*.50));

            batch.end();
        }
        else
        {
            // Continue is hidden in every frame with no summary, so it cannot be clicked during
            // play.
            cont.setVisible(false);
        }
    }
    @Override
    public void render(float delta)
    {
        Gdx.gl.glClearColor(0.6117647f, 0.8509804f, 0.88235295f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        // Order matters: the harmonica is drawn and the timers are updated first, then the text,
        // then the summary overlay, and the stage widgets are drawn last so they stay on top.
        myGame.mcp.render(camera, delta);
        screenText();
        summaryScreen();

        // Identify shows the note-answer buttons, Pace shows the interval selector, and every
        // other mode shows neither.
        if(myGame.mcp.getGameType() == GameType.Identify)
        {
            table.setVisible (true);
            paceTable.setVisible(false);
        }
        else if(myGame.mcp.getGameType() == GameType.Pace)
        {
            table.setVisible(false);
            paceTable.setVisible (true);
        }
        else
        {
            table.setVisible (false);
            paceTable.setVisible (false);
        }

        // The stage's step is capped at 1/30 s, so one long frame cannot push its actions far
        // ahead.
        stage.act (Math.min (Gdx.graphics.getDeltaTime (), 1 / 30f));
        stage.draw();
    }
    @Override
    public void resize(int width, int height)
    {
        // Passing true re-centres the stage camera on the virtual WIDTH by HEIGHT area after a
        // resize.
        stage.getViewport().update(width, height, true);
    }
    @Override
    public void show()
    {
        // Installs the multiplexer and catches Back, then resets the controller so each visit to
        // this screen starts a fresh round.
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
        myGame.mcp.reset();
    }
    @Override
    public void hide() {}
    @Override
    public void pause() {}
    @Override
    public void resume() {}
    @Override
    public boolean touchDragged (int screenX, int screenY, int pointer) { return false; }
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // unproject turns pixel coordinates, whose y grows downward, into the camera's world space
        // before the controller tests them against hole and slide areas. The method returns false
        // so the touch is never marked as consumed.
        lastMouseWorldPressPos.set(screenX, screenY, 0);
        camera.unproject(lastMouseWorldPressPos);
        myGame.mcp.press(lastMouseWorldPressPos);
        return false;
    }
    @Override
    public boolean keyTyped (char character) { return false; }
    @Override
    public boolean scrolled (float amountX, float amountY) { return false; }
    @Override
    public boolean mouseMoved (int screenX, int screenY) { return false; }
    @Override
    public boolean keyDown (int keycode)
    {
        // Both the Android Back key and desktop Backspace switch to the menu screen.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE)
        {
            myGame.setScreen(myGame.menu);
        }
        return false;
    }
    @Override
    public boolean keyUp (int keycode) { return false; }
}
