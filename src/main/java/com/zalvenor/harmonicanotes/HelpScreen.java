/*
 * Shows fixed help text on a light blue background with a stage of buttons beneath it. The OK
 * button and the Back or Delete keys return to the menu, while Remove Ads asks the platform
 * resolver to buy the remove-ads product. Input goes to the stage first and then to the screen
 * itself for keys. The Remove Ads button starts visible or hidden from the game's flag and is
 * later toggled by the game's removeAds and enableAds. The constructor reads the game's static
 * menu font, so it must run after the fonts are generated.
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
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class HelpScreen implements Screen, InputProcessor {
	private SpriteBatch batch = new SpriteBatch();
	private ShapeRenderer sr = new ShapeRenderer();
	/**
	 * Reused to measure the title so it can be centred.
	 */
	GlyphLayout gl = new GlyphLayout();
	private Texture texture;
	private HarmonicaNotes hm;
	private Stage stage;
	private InputMultiplexer multiplexer ;
	private final OrthographicCamera camera;
	private Skin skin;
	private TextureAtlas atlas;

	/**
	 * The game toggles removeAds visibility directly when the purchase state changes.
	 */
	TextButton removeAds, clearIAP;

	public HelpScreen(final HarmonicaNotes hm) {
		this.hm = hm;

		// Stretches the 1280 by 720 layout to fill any window size.
		stage = new Stage(new StretchViewport(HarmonicaNotes.WIDTH, HarmonicaNotes.HEIGHT));
	    multiplexer = new InputMultiplexer();
	    // The stage is added first so buttons receive touches before this screen's own handlers.
	    multiplexer.addProcessor(stage);                          
	    multiplexer.addProcessor(this);
		camera = new OrthographicCamera(HarmonicaNotes.WIDTH, HarmonicaNotes.HEIGHT);
		// Centring the camera puts (0, 0) at the bottom left of the virtual screen.
		camera.position.set(HarmonicaNotes.WIDTH / 2, HarmonicaNotes.HEIGHT / 2, 0);
		camera.update();
		// Create skin - look & feel
		skin = new Skin();
		// The font is added before load so uiskin.json can refer to it by name, and the atlas
		// regions for the same reason.
		skin.add("default-font", HarmonicaNotes.menuFt, BitmapFont.class);
		atlas = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
		skin.addRegions(atlas);
		skin.load(Gdx.files.internal("data/uiskin.json"));

		// Create "Ok" label button
		TextButton okButton = new TextButton("OK", skin);
		okButton.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
               hm.setScreen(hm.menu);
            }
         });

		removeAds = new TextButton("Remove Ads", skin);
		// Hidden once ads are already removed.
		removeAds.setVisible(hm.removeAds ? false:true);
		removeAds.addListener(new ChangeListener() {
            public void changed (ChangeEvent event, Actor actor) {
           	 // Clicks are ignored while ads are removed; failures from the purchase request are
           	 // printed and swallowed so the screen keeps running.
           	 if (!hm.removeAds) {
           	 try {
           		 hm.getPlatformResolver().requestPurchase(HarmonicaNotes.productID_removeAds);
           	 }
           	 catch (Exception Ex) {
           		 System.out.println(Ex);
           	 }
           	 }
            }
        });
		
		
		Table table = new Table();
		table.setFillParent(true);

		// Add widgets to the table here.
		
		 table.defaults().width(HarmonicaNotes.WIDTH / 3).height(HarmonicaNotes.HEIGHT / 11).pad(HarmonicaNotes.HEIGHT / 100);
		 table.add(removeAds);
		 table.row();
		 table.add(okButton).colspan(2);
		// Rows sit at the bottom, below the help text.
		table.bottom();

		// Add all actor to the stage
		stage.addActor(table);
	}

	@Override
	public void dispose() {
		if (texture != null) {
			texture.dispose();
		}
		stage.dispose();
		batch.dispose();
		sr.dispose();
		atlas.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// BACK is the Android back key; returning false just reports the key as unhandled.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
			hm.setScreen(hm.menu);
		}

		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public void render(float delta) {
		
		// 1280 * 0.03 = 38.4 pixels from the left edge.
		float margin = HarmonicaNotes.WIDTH * 0.03f;

		Gdx.gl.glClearColor(156 / 255f, 217 / 255f, 225 / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.setProjectionMatrix(camera.combined);
		HarmonicaNotes.largeBold.setColor(Color.BLACK);
		gl.setText(HarmonicaNotes.largeBold, "Help");
		// Centred as 640 minus half the measured width, with its top near 0.99 * 720 = 712.8.
		HarmonicaNotes.largeBold.draw(batch, gl, HarmonicaNotes.WIDTH / 2 - gl.width / 2, (float) (HarmonicaNotes.HEIGHT * 0.99));

		HarmonicaNotes.regBold.setColor(Color.BLACK);
		HarmonicaNotes.regBold.draw(batch, "Game Type", margin, (float) (HarmonicaNotes.HEIGHT * 0.63));
		
		HarmonicaNotes.helpFt.setColor(Color.BLACK);
		HarmonicaNotes.helpFt.draw(batch, "Identify: Press the pushbuttons to identify the note indicated", margin, (float) (HarmonicaNotes.HEIGHT * 0.55));
		HarmonicaNotes.helpFt.draw(batch, "Locate All: Find all instances of a note on the harmonica layout", margin, (float) (HarmonicaNotes.HEIGHT * 0.50));
		HarmonicaNotes.helpFt.draw(batch, "Explore: Select a position on the harmonica layout to reveal its note", margin, (float) (HarmonicaNotes.HEIGHT * 0.45));
		HarmonicaNotes.helpFt.draw(batch, "Pace: Answer is revealed after X seconds", margin, (float) (HarmonicaNotes.HEIGHT * 0.40));

		batch.end();
		
		// The step is capped at 1/30 s so a long frame does not jump stage actions forward.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the stage camera on the new viewport.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// Set on each show because screens install their own processors; catching Back lets
		// keyDown handle it on Android.
		Gdx.input.setInputProcessor(multiplexer);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
