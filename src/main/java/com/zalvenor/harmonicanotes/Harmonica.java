/*
 * Models a harmonica as a grid of note cells indexed by row and hole, tunes them from the chosen
 * type and key, and draws them with libGDX. The expected call order is setType and setKey, then
 * configure(), then setSlide(). configure() builds the plain grid, runs tune(), derives a slide
 * grid one semitone higher and sizes the cells. setSlide() and slidePress() pick which grid is
 * shown. render() draws that grid and stores each shown cell's screen corner, which getBox() later
 * uses to map a touch to a cell. The list and count helpers read the plain grid, plus the slide
 * grid for chromatic types; clearBoxes() resets both.
 */
package com.zalvenor.harmonicanotes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.ArrayList;

public class Harmonica {
	/**
	 * Indexed [row][hole]. configure() marks only rows 2 and 3 for display; render() draws row 2
	 * above the body and row 3 below it.
	 */
	Box[][] boxes;
	// same holes with the slide pressed in, a semitone higher
	Box[][] slideBoxes;
	// the grid currently shown, depending on the slide
	Box[][] shownBoxes;
	/**
	 * Side length of each square cell; set by configure() from width and holes.
	 */
	float cellSize;
	Type type = Type.MajorDiatonic;  
	Key key = Key.C;
	boolean chromatic = false;
	boolean slide = false; 
	/**
	 * holes and rows give the grid size at configure() time, so changing holes afterwards needs
	 * another configure() before the grids are used.
	 */
	int holes = 10;     
	int rows = 7; 
	/**
	 * Extra low holes on the 14- and 16-hole chromatics: tune() starts the 12-hole pattern at this
	 * index, and render() labels these holes with a backtick.
	 */
	int ticks = 2; 
	/**
	 * Public colours read on every render() call, so changing them takes effect on the next frame.
	 */
	public Color highlight = new Color(0.85f, 0.85f, 0.85f, 1.0f);
	public Color harmonica = Color.DARK_GRAY;
	public Color sliderHigh = Color.GOLD;
	public Color slider = Color.GOLDENROD;
	public Color background = Color.BLACK;
	public Color numbers = Color.WHITE;
	public Color notes = Color.BLACK;
	public Color instruct = Color.BLACK;

	/**
	 * One layout reused for all text, measured just before each draw so gl.width and gl.height can
	 * centre the string.
	 */
	GlyphLayout gl = new GlyphLayout();
	 
	/**
	 * The body is centred horizontally and is 90% of the screen wide, so x = 0.05 * WIDTH. Its
	 * bottom edge y lies half a body height above midY.
	 */
	float midX = HarmonicaNotes.WIDTH * 0.5f;
	float midY = HarmonicaNotes.HEIGHT * 0.4f;
	float width = HarmonicaNotes.WIDTH * 0.9f;
	float height = HarmonicaNotes.HEIGHT * 0.07f;
	float x = midX - width / 2f;
	float y = midY + height / 2f;
	
	public Harmonica() {
		
	}
	
	public Type getType() {
		return type;
	}

	/**
	 * Sets holes, ticks and the chromatic flag together. For example, Chromatic16 gives 16 holes
	 * and 4 ticks, so the repeating pattern fills holes 4 to 15. Follow with configure(), because
	 * the grids are sized from holes.
	 */
	public void setType(Type type) {
		this.type = type;
		if (type == Type.Chromatic12) {
			holes = 12;
			ticks = 0;
			chromatic = true;
		} else if (type == Type.Chromatic14) {
			holes = 14;
			ticks = 2;
			chromatic = true;
		} else if (type == Type.Chromatic16) {
			holes = 16;
			ticks = 4;
			chromatic = true;
		} else {
			holes = 10;
			ticks = 0;
			chromatic = false;
		}
	}
	
	public Key getKey() {
		return key;
	}

	public void setKey(Key key) {
		this.key = key;
	}
	
	/**
	 * Returns the key list for the current type, or null for any type not named here.
	 */
	public Key[] getKeyTypeValues() {
		if (type == Type.MajorDiatonic) {
			return Key.getMajor();
		} else if (type == Type.Chromatic12) {
			return Key.getChromatic12();
		} else if (type == Type.Chromatic14) {
			return Key.getChromatic14();
		} else if  (type == Type.Chromatic16) {
			return Key.getChromatic16();
		} else {
			return null;
		}
	}

	public int getRows() {
		return rows;
	}

	public int getHoles() {
		return holes;
	}
	
	public void setHoles(int holes) {
		this.holes = holes;
	}
	
	/**
	 * shownBoxes is what render(), getBox() and the slider labels read, so this must be called after
	 * configure() and before the first render.
	 */
	public void setSlide(boolean slide) {
		this.slide = slide;
		if (slide) {
			shownBoxes = slideBoxes;
		} else {
			shownBoxes = boxes;
		}
	}
	
	/**
	 * Appends, without clearing the list, every displayed cell in row-then-hole order. For
	 * chromatic types the slide cell at each position follows its plain cell, so equal notes can
	 * appear more than once.
	 */
	public void fillInBoxes(ArrayList<Box> list) {
		for (int i=0; i<rows; i++) {
			for (int j=0; j<holes; j++) {
				if (boxes[i][j].display) {
					list.add(boxes[i][j]);
				}
				if (chromatic) {
					if (slideBoxes[i][j].display) {
						list.add(slideBoxes[i][j]);
					}
				}
			}
		}
	}

	/**
	 * Adds a displayed cell only if no entry already in the list, including entries that were
	 * there before the call, has the same note by reference. For each position the plain cell is
	 * checked before the slide cell. Each check is a linear scan of the list.
	 */
	public void fillInNotes(ArrayList<Box> list) {
		for (int i=0; i<rows; i++) {
			for (int j=0; j<holes; j++) {
				if (boxes[i][j].display) {
					boolean found = false;
					for (int k=0; k<list.size(); k++) {
						if (list.get(k).note == boxes[i][j].note) {
							found = true;
							break;
						}
					}
					if (!found) {
						list.add(boxes[i][j]);
					}
				}
				if (chromatic) {
					if (slideBoxes[i][j].display) {
						boolean found = false;
						for (int k=0; k<list.size(); k++) {
							if (list.get(k).note == slideBoxes[i][j].note) {
								found = true;
								break;
							}
						}
						if (!found) {
							list.add(slideBoxes[i][j]);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resets the highlight colour and show flag on both grids. configure() builds slideBoxes for
	 * every type, so this also runs on diatonic harmonicas.
	 */
	public void clearBoxes() {
		for (int i=0; i<rows; i++) {
			for (int j=0; j<holes; j++) {
				boxes[i][j].color = null;
				boxes[i][j].show = false;
				slideBoxes[i][j].color = null;
				slideBoxes[i][j].show = false;
			}
		}
	}
	
	/**
	 * Counts displayed cells holding this note across the plain grid and, for chromatic types, the
	 * slide grid. A note reachable in two holes counts twice.
	 */
	public int countNotes(Note note) {
		int count = 0;
		for (int i=0; i<rows; i++) {
			for (int j=0; j<holes; j++) {
				if (boxes[i][j].display) {
					if (boxes[i][j].note == note) {
						count++;
					}
				}
				if (chromatic) {
					if (slideBoxes[i][j].display) {
						if (slideBoxes[i][j].note == note) {
							count++;
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Rebuilds both grids from scratch, so all colours, show flags and stored positions are lost.
	 * The screen positions are filled again on the next render().
	 */
	public void configure() {
		boxes = new Box[rows][holes];

		for (int i=0; i<rows; i++) {
			for (int j=0; j<holes; j++) {
				boxes[i][j] = new Box();
				boxes[i][j].i = i;
				boxes[i][j].j = j;
				if (i == 2 || i == 3) {
					boxes[i][j].display = true;
				}
			}
		}
		
		// tune() must run before slideBoxes are built, because each slide note is copied from its plain
		// box and raised by one.
		tune();
				
		slideBoxes = new Box[rows][holes];
		for (int i=0; i<rows; i++) {
			for (int j=0; j<holes; j++) {
				// Each slide cell starts from its plain cell, is set one semitone higher and is
				// flagged as a slide cell.
				slideBoxes[i][j] = new Box(boxes[i][j]);	
				slideBoxes[i][j].note = Note.getEnum(boxes[i][j].note.getValue() + 1);
				slideBoxes[i][j].slide = true;
			}
		}
		
		// One spare cell on each side: cell j is drawn at x + (j+1)*cellSize, and the right spare holds
		// the slider. With 10 holes, cellSize = width / 12.
		cellSize =  width / (holes+2);
	}

	/**
	 * Offsets are semitones above the key note, e.g. +4 and +7 in the blow row. slideBoxes is only
	 * rebuilt in configure(), so calling this alone leaves the slide notes on the old key.
	 */
	public void tune() {
		// Diatonic layout: the blow row repeats root, +4, +7. In C, the blow row reads C E G C E G
		// C E G C and the draw row reads D G B D F A B D F A.
		if (type == Type.MajorDiatonic) {
			boxes[2][0].note = key.getNote(); 
			boxes[2][1].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][2].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][3].note = key.getNote();
			boxes[2][4].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][5].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][6].note = key.getNote();
			boxes[2][7].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][8].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][9].note = key.getNote();
			
			boxes[3][0].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][1].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[3][2].note = Note.getEnum(key.getNote().getValue() + 11);
			boxes[3][3].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][4].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][5].note = Note.getEnum(key.getNote().getValue() + 9);
			boxes[3][6].note = Note.getEnum(key.getNote().getValue() + 11);
			boxes[3][7].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][8].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][9].note = Note.getEnum(key.getNote().getValue() + 9);
		} else if (type == Type.Chromatic12) {
			boxes[2][0].note = key.getNote();
			boxes[2][1].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][2].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][3].note = key.getNote();
			boxes[2][4].note = key.getNote();
			boxes[2][5].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][6].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][7].note = key.getNote();
			boxes[2][8].note = key.getNote();
			boxes[2][9].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][10].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][11].note = key.getNote();
			
			boxes[3][0].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][1].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][2].note = Note.getEnum(key.getNote().getValue() + 9);
			boxes[3][3].note = Note.getEnum(key.getNote().getValue() + 11);
			boxes[3][4].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][5].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][6].note = Note.getEnum(key.getNote().getValue() + 9);
			boxes[3][7].note = Note.getEnum(key.getNote().getValue() + 11);
			boxes[3][8].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][9].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][10].note = Note.getEnum(key.getNote().getValue() + 9);
			boxes[3][11].note = Note.getEnum(key.getNote().getValue() + 11);
		} else if (type == Type.Chromatic14 || type == Type.Chromatic16) {
			if (type == Type.Chromatic14) {
				boxes[2][0].note = Note.getEnum(key.getNote().getValue() + 7);
				boxes[2][1].note = key.getNote();

				boxes[3][0].note = Note.getEnum(key.getNote().getValue() + 9);
				boxes[3][1].note = Note.getEnum(key.getNote().getValue() + 11);
			} else {
				boxes[2][0].note = key.getNote();
				boxes[2][1].note = Note.getEnum(key.getNote().getValue() + 4);
				boxes[2][2].note = Note.getEnum(key.getNote().getValue() + 7);
				boxes[2][3].note = key.getNote();
				
				boxes[3][0].note = Note.getEnum(key.getNote().getValue() + 2);
				boxes[3][1].note = Note.getEnum(key.getNote().getValue() + 5);
				boxes[3][2].note = Note.getEnum(key.getNote().getValue() + 9);
				boxes[3][3].note = Note.getEnum(key.getNote().getValue() + 11);
			}
			
			boxes[2][0+ticks].note = key.getNote();
			boxes[2][1+ticks].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][2+ticks].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][3+ticks].note = key.getNote();
			boxes[2][4+ticks].note = key.getNote();
			boxes[2][5+ticks].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][6+ticks].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][7+ticks].note = key.getNote();
			boxes[2][8+ticks].note = key.getNote();
			boxes[2][9+ticks].note = Note.getEnum(key.getNote().getValue() + 4);
			boxes[2][10+ticks].note = Note.getEnum(key.getNote().getValue() + 7);
			boxes[2][11+ticks].note = key.getNote();
			
			boxes[3][0+ticks].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][1+ticks].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][2+ticks].note = Note.getEnum(key.getNote().getValue() + 9);
			boxes[3][3+ticks].note = Note.getEnum(key.getNote().getValue() + 11);
			boxes[3][4+ticks].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][5+ticks].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][6+ticks].note = Note.getEnum(key.getNote().getValue() + 9);
			boxes[3][7+ticks].note = Note.getEnum(key.getNote().getValue() + 11);
			boxes[3][8+ticks].note = Note.getEnum(key.getNote().getValue() + 2);
			boxes[3][9+ticks].note = Note.getEnum(key.getNote().getValue() + 5);
			boxes[3][10+ticks].note = Note.getEnum(key.getNote().getValue() + 9);
			boxes[3][11+ticks].note = Note.getEnum(key.getNote().getValue() + 11);
		}
	}

	/**
	 * Hit-tests against the x and y stored by render(), so it only matches after a frame has been
	 * drawn. The bounds are strict, so a point exactly on a cell edge matches nothing. If several
	 * cells match, the last one scanned wins, and null means no match.
	 */
	public Box getBox(float ex, float ey) {
		Box selected = null;
		for (int i=0; i<rows; i++) {
			for (int j=0; j<holes; j++) {
				if (shownBoxes[i][j].display) {
					if (ex > shownBoxes[i][j].x && ex < (shownBoxes[i][j].x + cellSize)
							&& ey > shownBoxes[i][j].y && ey < (shownBoxes[i][j].y + cellSize)) {
								selected = shownBoxes[i][j];
					}
				}
			}
		}
		return selected;
	}

	/**
	 * The hit area matches the pressed-in slider bar: from half a body height below the body to
	 * twice its height above that, right of x + width - cellSize/2.
	 */
	public void slidePress(float ex, float ey) {
		// In numbers, the touch must have ey between y - height/2 and y + 1.5*height, and ex at
		// least x + width - cellSize/2.
		if (ey >  y - height/2f + height*2) return;
		if (ey <  y - height/2f) return;
		if (ex <  x + width - cellSize/2) return;
			
		setSlide(!slide);
	}
	
	/**
	 * Draws in this order: coloured cell fills, cell outlines (which also store positions), note
	 * names, the body, hole numbers, Blow/Draw labels and, for chromatic types, the slider. Later
	 * steps read positions stored earlier in the same call.
	 */
	public void render(ShapeRenderer renderer, SpriteBatch batch, boolean showboxes) {
		// Line width scales with screen width, for example 3 pixels on a 900-pixel-wide screen.
		Gdx.gl.glLineWidth(HarmonicaNotes.WIDTH/300f);
		
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < holes; j++) {
				if (shownBoxes[i][j].display) {
					if (shownBoxes[i][j].color != null) {
						// Each filled cell opens and closes its own shape batch, and the
						// renderer's colour is changed only inside it.
						renderer.begin(ShapeType.Filled);
						renderer.setColor(shownBoxes[i][j].color);
						// Rows below 3 stack upward from the top of the body (row 2 at y + height,
						// row 1 one cell higher). Rows from 3 stack downward (row 3 at y - cellSize, row
						// 4 at y - 2*cellSize).
						if (i < 3) {
							// For hole 0, row 2 starts at (x + cellSize, y + height) and row 1
							// starts one cell higher; row 3 starts at y - cellSize.
							renderer.rect(x + (j + 1) * cellSize, y + height + (2 - i) * cellSize, cellSize, cellSize);
						} else {
							renderer.rect(x + (j + 1) * cellSize, y - (i + 1 - 3) * cellSize, cellSize, cellSize);
						}
						renderer.end();
					}
				}
			}
		}

		renderer.begin(ShapeType.Line);
			renderer.setColor(background);
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < holes; j++) {
					if (shownBoxes[i][j].display) {
						if (i < 3) {
							renderer.rect(x + (j + 1) * cellSize, y + height + (2 - i) * cellSize, cellSize, cellSize);
							// These stored corners are what getBox() tests and what the Blow, Draw
							// and slider labels read.
							shownBoxes[i][j].x = x + (j + 1) * cellSize;
							shownBoxes[i][j].y = y + height + (2 - i) * cellSize;
						} else {
							renderer.rect(x + (j + 1) * cellSize, y - (i + 1 - 3) * cellSize, cellSize, cellSize);
							shownBoxes[i][j].x = x + (j + 1) * cellSize;
							shownBoxes[i][j].y = y - (i + 1 - 3) * cellSize;
						}
					}
				}
			}
		renderer.end();

		batch.begin();
			HarmonicaNotes.small.setColor(notes);
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < holes; j++) {
					if (shownBoxes[i][j].display) {
						// showboxes reveals every note; otherwise only cells flagged show get
						// their name.
						if (showboxes || shownBoxes[i][j].show) {
							gl.setText(HarmonicaNotes.small, shownBoxes[i][j].note.toStringKey());
							
							if (i < 3) {
								// libGDX draws text downward from the given y, so adding half the
								// text height centres the name vertically in the cell.
								HarmonicaNotes.small.draw(batch, gl, x + (j + 1) * cellSize + cellSize/2 - gl.width/2, y + height + cellSize/2 + (2 - i) * cellSize + gl.height/2);
							} else {
								HarmonicaNotes.small.draw(batch, gl, x + (j + 1) * cellSize + cellSize/2 - gl.width/2, y + cellSize/2 - (i + 1 - 3) * cellSize + gl.height/2);
							}
						}
					}
				}
			}
		batch.end();
		
		renderer.begin(ShapeType.Filled);
		renderer.setColor(harmonica);
		renderer.rect(x, y, width, height);
		renderer.end();

		renderer.begin(ShapeType.Line);
		renderer.setColor(highlight);
		renderer.rect(x, y, width, height);
		renderer.end();

		batch.begin();
			HarmonicaNotes.small.setColor(numbers);
			// Holes are numbered from 1. On the 14- and 16-hole types, the first ticks holes read
			// `1, `2 and so on, and numbering restarts at 1 after them; Chromatic14 reads `1 `2 1
			// to 12.
			for (int i = 0; i < holes; i++) {
				if (type == Type.MajorDiatonic || type == Type.Chromatic12) {
					gl.setText(HarmonicaNotes.small, "" + (i + 1));
				} else if (type == Type.Chromatic14 || type == Type.Chromatic16) {
					if (i < ticks) {
						gl.setText(HarmonicaNotes.small, "`" + (i + 1));
					} else {
						gl.setText(HarmonicaNotes.small, "" + (i + 1 - ticks));
					}
				}
				HarmonicaNotes.small.draw(batch, gl, x + (i + 1) * cellSize + cellSize/2 - gl.width/2, y + height/2 + gl.height/2);
			}
		batch.end();
		
		batch.begin();
			HarmonicaNotes.regBold.setColor(instruct);
			gl.setText(HarmonicaNotes.regBold, "Blow");
			// Relies on shownBoxes[2][0].y set by the outline pass above, so that pass must run first.
			HarmonicaNotes.regBold.draw(batch, gl, x - gl.width/2, shownBoxes[2][0].y + cellSize/2 + gl.height/2);
			gl.setText(HarmonicaNotes.regBold, "Draw");
			// Draw sits below row 2's lower edge, which is also the top of the body.
			HarmonicaNotes.regBold.draw(batch, gl, x - gl.width/2, shownBoxes[2][0].y - cellSize/2 - gl.height);
		batch.end();
		
		if (chromatic) {
			// Pressed in, one bar of half a cell's width covers the right spare cell from y -
			// height/2 up to twice the body height, matching slidePress's hit area. Released, a
			// stub stays on the body and the bar sits half a cell further right.
			if (slide) {
				renderer.begin(ShapeType.Filled);
				renderer.setColor(slider);
				renderer.rect(x + width - cellSize/2f, y - height/2f, cellSize/2f, height*2);
				renderer.end();
				renderer.begin(ShapeType.Line);
				renderer.setColor(sliderHigh);
				renderer.rect(x + width - cellSize/2f, y - height/2f, cellSize/2f, height*2);
				renderer.end();
				batch.begin();
					HarmonicaNotes.regBold.setColor(instruct);
					gl.setText(HarmonicaNotes.regBold, "In");
					// The In/Out label goes one cell below row 2's lower edge, starting at the
					// slider's left edge.
					HarmonicaNotes.regBold.draw(batch, gl, x + width - cellSize/2, shownBoxes[2][0].y - cellSize - gl.height);
				batch.end();
			} else {
				renderer.begin(ShapeType.Filled);
				renderer.setColor(slider);
				renderer.rect(x + width - cellSize/2f, y, cellSize/2f, height);
				renderer.rect(x + width, y - height/2f, cellSize/2f, height*2);
				renderer.end();
				renderer.begin(ShapeType.Line);
				renderer.setColor(sliderHigh);
				renderer.rect(x + width - cellSize/2f, y, cellSize/2f, height);
				renderer.rect(x + width, y - height/2f, cellSize/2f, height*2);
				renderer.end();
				batch.begin();
					HarmonicaNotes.regBold.setColor(instruct);
					gl.setText(HarmonicaNotes.regBold, "Out");
					HarmonicaNotes.regBold.draw(batch, gl, x + width - cellSize/2, shownBoxes[2][0].y - cellSize - gl.height);
				batch.end();
			}
		}
	}	
}
