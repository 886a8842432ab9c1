/*
 * Builds the settings menu: select boxes for harmonica key and type, game type, session length and
 * notation, plus Play, Help and Exit buttons. The constructor first restores saved settings with
 * readFile, so each box starts on the stored value. Each box's listener writes its choice straight
 * into the harmonica held by hm.mcp, into hm.mcp itself, or into the static fields of Note and
 * Key. writeFile saves those settings when Play or Exit is pressed, or when the back or delete key
 * is pressed. Input goes through a multiplexer that offers each event to this screen before the
 * stage.
 */
package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.StringTokenizer;

public class MenuScreen implements Screen,InputProcessor{

	private Texture texture;
	/**
	 * Written as the first line of the settings file; readFile applies saved values only when that
	 * line matches this string exactly.
	 */
	private String version = "1";
	private HarmonicaNotes hm;  
	private Stage stage; 
	private InputMultiplexer multiplexer;
	private Skin skin;
	private TextureAtlas atlas;
	/**
	 * The boxes are final and assigned once in the constructor; the type listener reads keyBox, so
	 * keyBox must exist before any type change can fire.
	 */
	final SelectBox<Type> typeBox;
	final SelectBox<Key> keyBox;
	final SelectBox<GameType> gameTypeBox;
	final SelectBox<Session> sessionBox; 
	final SelectBox<Notation> notationBox; 

	public MenuScreen(HarmonicaNotes hm) {
		this.hm = hm;
		// The stage lays out in a fixed virtual WIDTH x HEIGHT space that is stretched to the
		// window, so the table sizes below are in virtual units.
		stage = new Stage(new StretchViewport(HarmonicaNotes.WIDTH,HarmonicaNotes.HEIGHT));
		multiplexer = new InputMultiplexer();
		// This screen is added before the stage so keyDown sees BACK and DEL first; keyDown
		// returns false, so the stage still receives the key.
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(stage);
		skin = new Skin();
		// Skin.load resolves names against resources already in the skin, so the font and atlas
		// regions must be added before the JSON is loaded.
		skin.add( "default-font", HarmonicaNotes.menuFt, BitmapFont.class );
		atlas = new TextureAtlas( Gdx.files.internal( "data/uiskin.atlas" ) );
		skin.addRegions( atlas );
		skin.load( Gdx.files.internal( "data/uiskin.json" ) );

		// Must run before the boxes are built, because each box's setSelected reads the values
		// readFile has just restored.
		readFile();

		TextButton playButton = new TextButton( "PLAY", skin );
		playButton.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				// Saves first, then prepares the main screen and the harmonica, and only then
				// switches screens.
				writeFile();
				MenuScreen.this.hm.main.rename();
				MenuScreen.this.hm.mcp.getHarmonica().configure();
				MenuScreen.this.hm.setScreen(MenuScreen.this.hm.main);
			}
		});

		Label keyLabel = new Label( "Key & Type", skin );

		typeBox = new SelectBox<Type>(skin);
		typeBox.setItems( Type.values());
		// setSelected runs before the listener is attached, so it does not push the value back
		// into the harmonica.
		typeBox.setSelected(this.hm.mcp.getHarmonica().getType());
		typeBox.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				MenuScreen.this.hm.mcp.getHarmonica().setType(typeBox.getSelected());
				// The keys on offer depend on the harmonica type, so the key list is rebuilt after
				// every type change.
				keyBox.setItems(MenuScreen.this.hm.mcp.getHarmonica().getKeyTypeValues());
			}
		});

		keyBox = new SelectBox<Key>(skin);
		keyBox.setItems( this.hm.mcp.getHarmonica().getKeyTypeValues());
		keyBox.setSelected(this.hm.mcp.getHarmonica().getKey());
		keyBox.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				MenuScreen.this.hm.mcp.getHarmonica().setKey(keyBox.getSelected());
				// Note.key is a global read by Note.toStringKey, so note spelling follows the
				// newly chosen key.
				Note.key = keyBox.getSelected();
			}
		});

		Label gameTypeLabel = new Label( "Game Type", skin );

		gameTypeBox = new SelectBox<GameType>(skin);
		gameTypeBox.setItems( GameType.values());
		gameTypeBox.setSelected(this.hm.mcp.getGameType());
		gameTypeBox.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				MenuScreen.this.hm.mcp.setGameType(gameTypeBox.getSelected());
			}
		});

		Label sessionLabel = new Label( "Session", skin );

		sessionBox = new SelectBox<Session>(skin);
		sessionBox.setItems( Session.values());
		sessionBox.setSelected(this.hm.mcp.getSession());
		sessionBox.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				MenuScreen.this.hm.mcp.setSession (sessionBox.getSelected());
			}
		});
		
		
		Label notationLabel = new Label( "Notation", skin );

		notationBox = new SelectBox<Notation>(skin);
		notationBox.setItems( Notation.values());
		notationBox.setSelected(Note.notation);
		notationBox.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				// Both static notation fields are set together so notes and keys render in the
				// same notation.
				Note.notation=notationBox.getSelected();
				Key.notation = notationBox.getSelected();
			}
		});
		
		
		
		
		
		
		TextButton helpButton = new TextButton( "Help", skin );
		helpButton.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				MenuScreen.this.hm.setScreen(MenuScreen.this.hm.help);
			}
		});

		TextButton exitButton = new TextButton( "Exit", skin );
		exitButton.addListener(new ChangeListener() {
			@Override public void changed (ChangeEvent event, Actor actor) {
				writeFile();
				Gdx.app.exit();
			}
		}); 

		Table table = new Table(); //Table provides us easy resizability 
		table.setFillParent(true); //Make the table fill the entire stage
		table.defaults().pad(HarmonicaNotes.HEIGHT/150);
		// colspan(4) lets the full-width buttons span every column of the label and box rows below
		// them.
		table.add( playButton ).colspan(4).width(HarmonicaNotes.WIDTH*0.95f).height(HarmonicaNotes.HEIGHT*0.1f);
		table.row();
		table.add( keyLabel ).left();
		table.add( keyBox ).fill();
		table.add(typeBox );
		table.row();
		table.add( gameTypeLabel ).left();
		table.add( gameTypeBox ).fill();
		table.row();
		table.add( sessionLabel ).left();
		table.add( sessionBox ).fill();
		table.row();
		table.add( notationLabel ).left();
		table.add( notationBox ).fill();
		table.row();
		table.add( helpButton ).colspan(4).width(HarmonicaNotes.WIDTH*0.95f).height(HarmonicaNotes.HEIGHT*0.1f);
		table.row();
		table.add( exitButton ).colspan(4).width(HarmonicaNotes.WIDTH*0.95f).height(HarmonicaNotes.HEIGHT*0.1f);

		stage.addActor( table );


	}

	@Override public void dispose() {
		if (texture != null) {
			texture.dispose();
		}
		stage.dispose();
		atlas.dispose();
	}

	@Override public void render(float delta) {  
		Gdx.gl.glClearColor(156f / 255f, 217f / 255f, 225f / 255f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);  
		// Uses the graphics delta rather than the delta parameter and caps it at 1/30 s, so a long
		// frame advances stage actions by at most 33 ms.
		stage.act( Math.min( Gdx.graphics.getDeltaTime(), 1 / 30f ) );
		stage.draw();
	}

	@Override public void show() { 
		Gdx.input.setInputProcessor( multiplexer );
		// Catching the back key sends Android BACK to keyDown instead of letting the system close
		// the app directly.
		Gdx.input.setCatchBackKey(true);
	}  

	@Override public void resize( int width, int height ) {
		// The true argument re-centres the camera on the virtual area after each resize.
		stage.getViewport().update(width, height, true);
	}

	@Override public void hide() {
	}

	@Override public void pause() {
	}

	@Override public void resume() {
	}

	@Override public boolean keyDown(int keycode) {
		// Both keys save the settings before exiting, just like the Exit button.
		if (keycode==Keys.BACK || keycode==Keys.DEL){
			writeFile();
			Gdx.app.exit();
		}
		return false;
	}

	@Override public boolean keyUp( int keycode ) { return false; }
	@Override public boolean keyTyped( char character ) { return false; }
	@Override public boolean touchDown( int screenX, int screenY, int pointer, int button ) { return false; }
	@Override public boolean touchUp( int screenX, int screenY, int pointer, int button ) { return false; }
	@Override public boolean touchDragged( int screenX, int screenY, int pointer ) { return false; }
	@Override public boolean mouseMoved( int screenX, int screenY ) { return false; }
	@Override public boolean scrolled( float amountX, float amountY ) { return false; }

	public void writeFile(){

		try {
			// Writes six newline-separated lines (version, key, type, game type, session,
			// notation) and overwrites the file because append is false; any failure is only
			// printed.
			Gdx.files.local("data/harmoncia_notes.txt").writeString(version+'\n'+hm.mcp.getHarmonica().getKey().toSimpleString()+'\n'+hm.mcp.getHarmonica().getType().toSimpleString()+'\n'+hm.mcp.getGameType().toSimpleString()+'\n'+hm.mcp.getSession().toSimpleString()+'\n'+Note.notation.toSimpleString(), false);
		} catch (Exception ex){
			System.out.println(ex);
			ex.printStackTrace();

		}

	}

	public void readFile(){

		try {
			FileHandle file = Gdx.files.local("data/harmoncia_notes.txt");
			if (file.exists()){
				// Tokens are read in the order writeFile writes them. A short file makes nextToken
				// throw, which the catch below only prints, so the settings read before that point
				// stay applied.
				StringTokenizer stringTokenizer = new StringTokenizer(file.readString(), "\n");
				String s = stringTokenizer.nextToken();
				System.out.println(s);
				if (s.equals(version)){
					hm.mcp.getHarmonica().setKey(Key.fromSimpleString(stringTokenizer.nextToken()));
					hm.mcp.getHarmonica().setType(Type.fromSimpleString(stringTokenizer.nextToken()));
					hm.mcp.setGameType(GameType.fromSimpleString(stringTokenizer.nextToken()));
					hm.mcp.setSession(Session.fromSimpleString(stringTokenizer.nextToken()));
					Note.notation = Notation.fromString(stringTokenizer.nextToken());
					// The static Note.key and Key.notation are synced after loading, because the
					// menu listeners that normally update them have not run yet.
					Note.key = hm.mcp.getHarmonica().getKey();
					Key.notation = Note.notation;
				}
			} else {
				System.out.println("File not found");
			}
		} catch (Exception ex){
			System.out.println(ex);
			ex.printStackTrace();

		}
	}

}
