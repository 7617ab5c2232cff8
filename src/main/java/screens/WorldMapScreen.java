/*
 * Shows the Iceland map: a 320x192 stage holds the map image, five level buttons and the play and
 * back buttons, while a second 20x12 viewport draws the hero, hearts and treasure over it in world
 * units. Clicking a level button moves the hero above it and records the level path, its save slot
 * (5 to 9) and its treasure state; each later button is shown only once the slot before it is
 * completed. Play loads that slot and opens LevelScreen. hide leaves everything alive, so show
 * drops the old stage and font before building new ones.
 */
package screens;

import com.badlogic.gdx.math.Vector2;

import core.Game;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import app.game.GameAssets;
import app.game.LevelPaths;
import app.game.SpriteDrawer;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class WorldMapScreen extends ScreenAdapter implements Screen {
	
	private Viewport viewport;
	private Texture mapTexture;
	private Stage stage;
	
	/**
	 * Hero position in 20x12 world units, derived from the clicked button's stage coordinates
	 * divided by 16.
	 */
	private Vector2 hero;
	private Label levelLabel;
	/**
	 * Nanosecond timestamp from construction; its elapsed seconds pick the hero's walk frame.
	 */
	private long startTime;
	private String selectedLevel;
	/**
	 * Save slot of the selection; slots 5 to 9 are the five Iceland levels, and 9 hides the hearts
	 * and treasure.
	 */
	private int selectedLevelNumber;
	private TextureRegion heartBackground;
	private TextureRegion heart;
	private boolean treasureCollected;
	/**
	 * Number of filled hearts, taken from the selected slot's element list size.
	 */
	private int elementCount;
	private Game game;
	
	private Skin skin;
	
	public WorldMapScreen(Game game, Skin skin){
		this.game = game;
		this.skin = skin;
		
		startTime = TimeUtils.nanoTime();
		hero = new Vector2();
		
		selectedLevel = LevelPaths.ICELAND_LEVELS[0];
		// The constructor starts on the first level so the treasure flag is set before any click.
		selectedLevelNumber = 5;
		
		// A treasure value of exactly 100 counts as collected; any other value leaves the treasure
		// darkened.
		if(game.getGameData().getLevels().get(selectedLevelNumber).getTreasure() == 100){
			treasureCollected = true;
		}else{
			treasureCollected = false;
		}
		
		heartBackground = new TextureRegion(new Texture("images/world/hbg.png"));
		heart = new TextureRegion(new Texture("images/world/hert.png"));
		mapTexture = new Texture("images/world/iceland/icelandmap.png");
		
		
	}
	
	/**
	 * Runs every frame from render, so the filled hearts follow the save data for the current path
	 * even if it changes while the map is shown. Each Iceland path maps to slots 5 to 9 in order;
	 * a path outside the list leaves elementCount unchanged.
	 */
	private void updateElementCount(){
		if(selectedLevel.equals(LevelPaths.ICELAND_LEVELS[0])){
			elementCount = game.getGameData().getLevels().get(5).getElements().size();
		}else if(selectedLevel.equals(LevelPaths.ICELAND_LEVELS[1])){
			elementCount = game.getGameData().getLevels().get(6).getElements().size();
		}else if(selectedLevel.equals(LevelPaths.ICELAND_LEVELS[2])){
			elementCount = game.getGameData().getLevels().get(7).getElements().size();
		}else if(selectedLevel.equals(LevelPaths.ICELAND_LEVELS[3])){
			elementCount = game.getGameData().getLevels().get(8).getElements().size();
		}else if(selectedLevel.equals(LevelPaths.ICELAND_LEVELS[4])){
			elementCount = game.getGameData().getLevels().get(9).getElements().size();
		}
	}


	@Override
	public void pause() {}
	
	@Override
	public void resume() {}


	@Override
	public void resize(int width, int height) {
		// Both viewports are updated with centering on. The hero and hearts use the 20x12 viewport,
		// and the buttons use the 320x192 stage, so both must stay aligned over the same screen.
		this.viewport.update(width, height, true);
		this.stage.getViewport().update(width, height, true);
	}
	
	@Override
	public void hide() {}

	@Override
	public void dispose() {
		stage.dispose();
		// The label font is a new BitmapFont made in show, so it must be freed here; this needs
		// show to have run first, since levelLabel starts null.
		levelLabel.getStyle().font.dispose();
		// Both heart regions wrap textures built in the constructor, so those textures are freed
		// through the regions.
		heartBackground.getTexture().dispose();
		heart.getTexture().dispose();
		mapTexture.dispose();
	}


	@Override
	public void show(){
		Gdx.input.setCatchBackKey(true);
		// 20 by 12 world units equal the 320x192 stage divided by 16, so one unit is 16 stage
		// units and the two layers line up.
		this.viewport = new FitViewport(20, 12);
		
		//HUD
		// A map shown again after a level drops the stage and font of its last show.
		if(stage != null){
			stage.dispose();
			levelLabel.getStyle().font.dispose();
		}
		this.stage = new Stage(new FitViewport(320, 192));
		Gdx.input.setInputProcessor(stage);
		
		final Stack stack = new Stack();
		stack.addActor(new Image(mapTexture));
		stack.setFillParent(true);
		stage.addActor(stack);
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = new BitmapFont(Gdx.files.internal("font/myfont.fnt"));
		levelLabel = new Label("Level-1", labelStyle);
		levelLabel.setPosition(stage.getViewport().getScreenX() + 5, 3);
		stage.addActor(levelLabel);
		
		final Button levelOneButton = new Button(skin, "level_select_btn");
		// Button corners in the 320-wide stage: level one x ≈ 21.3, two ≈ 94.1, three ≈ 168.4,
		// four ≈ 228.6, boss ≈ 278.3, each with a fixed y.
		levelOneButton.setPosition(stage.getViewport().getWorldWidth() / 15, 101.052635f);
		levelOneButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				// Hero x is the button's centre divided by 16, minus half a unit; hero y is the
				// button's top edge divided by 16, so the hero stands on the button.
				hero.set(((levelOneButton.getX() + levelOneButton.getWidth() / 2)/ 16f) - 0.5f, (levelOneButton.getY() + levelOneButton.getHeight())/ 16f);
				
				selectedLevel = LevelPaths.ICELAND_LEVELS[0];
				selectedLevelNumber = 5;
				elementCount = game.getGameData().getLevels().get(selectedLevelNumber).getElements().size();
				if(game.getGameData().getLevels().get(selectedLevelNumber).getTreasure() == 100){
					treasureCollected = true;
				}else{
					treasureCollected = false;
				}
				levelLabel.setText("Level-1");
			}
			
		});
		stage.addActor(levelOneButton);
		// Each show starts on the first level (save slot 5), as the label does: the hero over the
		// first button and the selection back on that level.
		hero.set(((levelOneButton.getX() + levelOneButton.getWidth() / 2)/16f) -0.5f, (levelOneButton.getY() + levelOneButton.getHeight())/16f);
		selectedLevel = LevelPaths.ICELAND_LEVELS[0];
		selectedLevelNumber = 5;
		treasureCollected = game.getGameData().getLevels().get(selectedLevelNumber).getTreasure() == 100;
		
		final Button levelTwoButton = new Button(skin, "level_select_btn");
		// Level two appears only once slot 5 is completed; each later button checks the slot
		// before it the same way (6, 7, 8).
		if(game.getGameData().getLevels().get(5).isCompleted() == false){
			levelTwoButton.setVisible(false);
		}else{
			levelTwoButton.setVisible(true);
		}
		levelTwoButton.setPosition(stage.getViewport().getWorldWidth() / 3.4f, 83.478264f );
		levelTwoButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				hero.set(((levelTwoButton.getX() + levelTwoButton.getWidth() / 2)/16f) -0.5f, (levelTwoButton.getY() + levelTwoButton.getHeight())/16f);
				
				selectedLevel = LevelPaths.ICELAND_LEVELS[1];
				selectedLevelNumber = 6;
				elementCount = game.getGameData().getLevels().get(selectedLevelNumber).getElements().size();
				if(game.getGameData().getLevels().get(selectedLevelNumber).getTreasure() == 100){
					treasureCollected = true;
				}else{
					treasureCollected = false;
				}
				levelLabel.setText("Level-2");
			}
		});
		stage.addActor(levelTwoButton);
		
		final Button levelThreeButton = new Button(skin, "level_select_btn");
		if(game.getGameData().getLevels().get(6).isCompleted() == false){
			levelThreeButton.setVisible(false);
		}else{
			levelThreeButton.setVisible(true);
		}
		levelThreeButton.setPosition(stage.getViewport().getWorldWidth() / 1.9f, 36.226414f);
		levelThreeButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				hero.set(((levelThreeButton.getX() + levelThreeButton.getWidth() / 2)/16f) -0.5f, (levelThreeButton.getY() + levelThreeButton.getHeight())/16f);
				
				selectedLevel = LevelPaths.ICELAND_LEVELS[2];
				selectedLevelNumber = 7;
				elementCount = game.getGameData().getLevels().get(selectedLevelNumber).getElements().size();
				if(game.getGameData().getLevels().get(selectedLevelNumber).getTreasure() == 100){
					treasureCollected = true;
				}else{
					treasureCollected = false;
				}
				levelLabel.setText("Level-3");
			}
		});
		stage.addActor(levelThreeButton);
		
		final Button levelFourButton = new Button(skin, "level_select_btn");
		if(game.getGameData().getLevels().get(7).isCompleted() == false){
			levelFourButton.setVisible(false);
		}else{
			levelFourButton.setVisible(true);
		}
		levelFourButton.setPosition(stage.getViewport().getWorldWidth() / 1.4f, 101.052635f);
		levelFourButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				hero.set(((levelFourButton.getX() + levelFourButton.getWidth() / 2)/16f) -0.5f, (levelFourButton.getY() + levelFourButton.getHeight())/16f);
				
				selectedLevel = LevelPaths.ICELAND_LEVELS[3];
				selectedLevelNumber = 8;
				elementCount = game.getGameData().getLevels().get(selectedLevelNumber).getElements().size();
				if(game.getGameData().getLevels().get(selectedLevelNumber).getTreasure() == 100){
					treasureCollected = true;
				}else{
					treasureCollected = false;
				}
				levelLabel.setText("Level-4");
			}
		});
		stage.addActor(levelFourButton);
		
		final Button bossButton = new Button(skin, "level_select_btn");
		if(game.getGameData().getLevels().get(8).isCompleted() == false){
			bossButton.setVisible(false);
		}else{
			bossButton.setVisible(true);
		}
		bossButton.setPosition(stage.getViewport().getWorldWidth() / 1.15f, 64f);
		bossButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				// For the boss button at y = 64 stage units, the hero's y is 4 plus the button
				// height over 16.
				hero.set(((bossButton.getX() + bossButton.getWidth() / 2)/16f) -0.5f, (bossButton.getY() + bossButton.getHeight())/16f);
				
				selectedLevel = LevelPaths.ICELAND_LEVELS[4];
				selectedLevelNumber = 9;
				// No treasure check here: render skips hearts and treasure for slot 9, so
				// treasureCollected keeps the previous level's value unseen.
				elementCount = game.getGameData().getLevels().get(selectedLevelNumber).getElements().size();
				levelLabel.setText("Boss");
			}
		});
		stage.addActor(bossButton);
		
		Button playBtn = new Button(skin, "playbtn");
		// Bottom-right corner with a 5-unit right margin and 1 unit up.
		playBtn.setPosition(stage.getViewport().getWorldWidth() - (playBtn.getWidth() + 5), 1);
		playBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				RunnableAction run = new RunnableAction();
				// Same 1.2 s delay and fade as the menu; the level is loaded only when the fade
				// ends, using the selection at that moment.
				SequenceAction s = new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1), run);
				run.setRunnable(new Runnable() {

					@Override
					public void run() {
					
							// Sound for the chosen slot is loaded before LevelScreen is built.
							// The map passes itself in so gameplay can come back to it.
							GameAssets.INSTANCE.loadLevel(selectedLevelNumber);
							game.setScreen(new LevelScreen(game, selectedLevel,
							WorldMapScreen.this, selectedLevelNumber, skin, false));
					}
				});
				stage.addAction(s);
				
			}
		});
			
		stage.addActor(playBtn);
		
		Button backButton = new Button(skin, "back_btn");
		// Top-left: y places the button's top 6 units under the 192-unit stage top.
		backButton.setPosition(stage.getViewport().getScreenX() + 5, 192 - (backButton.getHeight() + 6));
		backButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				
					game.setScreen(new WorldSelectScreen(game, skin));
			}
		});
		stage.addActor(backButton);
		
		stage.addListener(new InputListener(){

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if(keycode == Input.Keys.BACK){
					// The back key leads to the same screen as the back button; setCatchBackKey at
					// the start of show lets the stage receive it.
					game.setScreen(new WorldSelectScreen(game, skin));
				}
				return super.keyUp(event, keycode);
			}
			
		});
		
		// Music is stopped if the saved setting turned it off, checked on each show.
		if(!game.getGameData().isMusicOn()){
			game.getMusic().stop();
		}
		
	}
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Refreshed before drawing so this frame's hearts match the current selection.
		updateElementCount();
		stage.act(delta);
		stage.draw();
		
		// stage.draw leaves the batch on the stage projection. Switching to the 20x12 viewport is
		// needed so the hero and HUD are drawn in world units, on top of the map.
		viewport.apply();
		stage.getBatch().setProjectionMatrix(viewport.getCamera().combined);
		stage.getBatch().begin();
		
		// The first walk animation loops, its frame picked by the seconds since construction, and
		// is drawn at the hero's world position.
		SpriteDrawer.drawAtBody((SpriteBatch) stage.getBatch(), GameAssets.INSTANCE.playerAnim.walk.get(0).getKeyFrame(SpriteDrawer.secondsSince(startTime), true), hero);
		
		// the boss level shows no hearts and no treasure
		if(selectedLevelNumber != 9){
			// Three heart backgrounds start at x = 20/3.25 ≈ 6.15 units, each one region width
			// over 16 to the right of the last.
			for(int i = 0; i < 3; i++){
				SpriteDrawer.draw((SpriteBatch)stage.getBatch(), heartBackground, (viewport.getWorldWidth() / 3.25f) + i * (heartBackground.getRegionWidth() / 16f), 0.25f);
			}
			// Filled hearts use the same start and spacing, one per element, so they cover the
			// backgrounds from the left; the count is not capped at three.
			for(int i = 0; i < elementCount; i++){
				SpriteDrawer.draw((SpriteBatch)stage.getBatch(), heart, (viewport.getWorldWidth() / 3.25f) + i * (heart.getRegionWidth() / 16f), 0.25f);
			}
			if(treasureCollected){
				SpriteDrawer.draw((SpriteBatch)stage.getBatch(), GameAssets.INSTANCE.worldAnim.treasure.getKeyFrame(0), viewport.getWorldWidth() / 2.2f, 0.2f);
			}else{
				// A near-black tint marks an uncollected treasure; the tint stays on the batch, so
				// it is reset to white before anything else is drawn.
				stage.getBatch().setColor(0.1f, 0.1f, 0.1f, 1.0f);
				SpriteDrawer.draw((SpriteBatch)stage.getBatch(), GameAssets.INSTANCE.worldAnim.treasure.getKeyFrame(0), viewport.getWorldWidth() / 2.2f, 0.2f);
				stage.getBatch().setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
		stage.getBatch().end();
		
	}



	

}
