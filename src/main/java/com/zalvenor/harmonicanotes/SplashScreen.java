/*
 * Shows a title splash with a growing LOADING text for about two seconds, then switches to the
 * menu screen. Each render draws a black band with the title, then advances two timers from the
 * frame delta: one adds a dot every half second, and the other ends the splash.
 */
package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class SplashScreen implements Screen {

	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	private OrthographicCamera camera;
	private HarmonicaNotes myGame;
	private String line1;
	private String line2;
	private String text;
	/**
	 * duration is the seconds between dots, time counts toward the next dot, totalTime counts the
	 * whole splash and needed is when it ends.
	 */
	private float duration;
	private float time;
	private float totalTime;
	private float needed;
	GlyphLayout gl = new GlyphLayout();

	public SplashScreen(HarmonicaNotes myGame) {
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();

		line1="HARMONICA";
		line2="NOTES";
		text = "LOADING";
		duration=0.5f;
		time = 0f;	
		totalTime=0f;
		needed = 2f;
		this.myGame = myGame;
		camera=new OrthographicCamera(HarmonicaNotes.WIDTH,HarmonicaNotes.HEIGHT);
		camera.position.set(HarmonicaNotes.WIDTH/2,HarmonicaNotes.HEIGHT/2,0);
		camera.update();
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(156f/255f, 217f/255f, 225f/255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.setColor(Color.BLACK);
		// The band runs from 30% to 77% of the height, behind both title lines drawn at 75% and
		// 50%.
		shapeRenderer.rect(0, HarmonicaNotes.HEIGHT*0.30f, HarmonicaNotes.WIDTH, HarmonicaNotes.HEIGHT*0.47f);
		shapeRenderer.end();

		batch.begin();
		batch.setProjectionMatrix(camera.combined);
		HarmonicaNotes.titleBold.setColor(Color.WHITE);
		gl.setText(HarmonicaNotes.titleBold, line1);
		// Each line is centred by first measuring it with the GlyphLayout and then offsetting x by
		// half its width.
		HarmonicaNotes.titleBold.draw(batch, gl, HarmonicaNotes.WIDTH/2-gl.width/2,(float)(HarmonicaNotes.HEIGHT*0.75));
		gl.setText(HarmonicaNotes.titleBold, line2);
		HarmonicaNotes.titleBold.draw(batch, gl, HarmonicaNotes.WIDTH/2-gl.width/2,(float)(HarmonicaNotes.HEIGHT*0.50));
		HarmonicaNotes.reg.setColor(Color.WHITE);
		HarmonicaNotes.reg.draw(batch, text, HarmonicaNotes.WIDTH*0.05f, HarmonicaNotes.HEIGHT*0.1f);
		
		batch.end();
		time = time +delta;
		totalTime = totalTime + delta;
		// time resets to zero rather than subtracting duration, so any overshoot is dropped and
		// dots come slightly slower than every 0.5 s.
		if (time>duration){
			text = text + ".";
			time = 0f;
		}
		// With needed at 2 s, the menu is requested on the first frame after two seconds, when
		// about three or four dots have been added.
		if (totalTime>needed){
			myGame.setScreen(myGame.menu);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
	}

}
