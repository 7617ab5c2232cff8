/*
 * Lets the player pick a world on a 384x240 stage: the forest button is always shown, and the
 * Iceland, cloud and desert buttons appear only once save slots 4, 9 and 14 are completed. Each
 * world button fades the whole stage out for about 1.2 s before opening that world's screen,
 * passing on the shared skin. The back button and the back key both return to a new
 * MainMenuScreen. The stage is rebuilt on every show and released by hide.
 */
package screens;

import core.Game;

import com.badlogic.gdx.utils.viewport.FitViewport;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class WorldSelectScreen extends ScreenAdapter implements Screen {

	private Stage stage;
	private Skin skin;
	
	private Game game;
	
	/**
	 * Constructing the screen tells the platform services it was opened, when they exist, and
	 * stops the music if the saved setting turned it off.
	 */
	public WorldSelectScreen(Game game, Skin skin){
		this.game = game;
		this.skin = skin;
		if(game.platformServices != null){
			game.platformServices.onWorldSelectOpened();
		}
		
		if(!game.getGameData().isMusicOn()){
			game.getMusic().stop();
		}
	}
	
	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void resize(int width, int height) {}

	/**
	 * Releases only the stage; the skin came from the caller and is handed on to the next screens.
	 */
	public void dispose(){
		stage.dispose();
	}


	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		
		// The world here is 384x240, unlike the 320x192 stages of the menu and map, so the
		// positions below use these numbers.
		stage = new Stage(new FitViewport(384, 240));
		Gdx.input.setInputProcessor(stage);
		
		
		Button forestButton = new Button(skin, "forestbtn");
		// The forest button is centred on a fifth of the width: x = 76.8 minus half the button
		// width, 5 units up.
		forestButton.setPosition(stage.getViewport().getWorldWidth() / 5 - forestButton.getWidth() / 2, 5);
		forestButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				RunnableAction run = new RunnableAction();
				SequenceAction s = new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1), run);
				run.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						game.setScreen(new ForestLevelSelectScreen(game, skin));
					}
				});
				stage.addAction(s);
			}
		});
		stage.addActor(forestButton);
		Button icelandButton = new Button(skin,  "icelandbtn");
		
		// Iceland unlocks with slot 4, the level just before slot 5, where the Iceland map starts.
		if(game.getGameData().getLevels().get(4).isCompleted() == false){
			icelandButton.setVisible(false);
		}else{
			icelandButton.setVisible(true);
		}
		// Iceland's right edge meets the centre line at x = 192 and its top touches the top edge
		// at 240.
		icelandButton.setPosition(stage.getViewport().getWorldWidth() / 2 - icelandButton.getWidth(), stage.getViewport().getWorldHeight() - icelandButton.getHeight());
		icelandButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				RunnableAction run = new RunnableAction();
				SequenceAction s = new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1), run);
				run.setRunnable(new Runnable(){

					@Override
					public void run() {
						game.setScreen(new WorldMapScreen(game, skin));
					}
				});
				stage.addAction(s);
			}
		});
		stage.addActor(icelandButton);
		
		Button cloudButton = new Button(skin, "cloudbtn");
		
		if(game.getGameData().getLevels().get(9).isCompleted() == false){
			cloudButton.setVisible(false);
		}else{
			cloudButton.setVisible(true);
		}
		
		// Cloud starts a fifth of its own width right of centre, 10 units below the top, so it
		// sits beside Iceland.
		cloudButton.setPosition(stage.getViewport().getWorldWidth() / 2 + cloudButton.getWidth() / 5, stage.getViewport().getWorldHeight() - (cloudButton.getHeight() + 10));
		cloudButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				RunnableAction run = new RunnableAction();
				SequenceAction s = new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1), run);
				run.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						game.setScreen(new CloudWorldScreen(game, skin));
					}
				});
				stage.addAction(s);
			}
		});
		stage.addActor(cloudButton);
		
		 
		Button desertButton = new Button(skin, "desertbtn");
		// Desert is unlocked by slot 14 and sits in the bottom-right corner with 10-unit margins.
		if(game.getGameData().getLevels().get(14).isCompleted() == false){
			desertButton.setVisible(false);
		}else{
			desertButton.setVisible(true);
		}
		desertButton.setPosition(stage.getViewport().getWorldWidth() - (desertButton.getWidth() + 10), 10);
		desertButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				RunnableAction run = new RunnableAction();
				SequenceAction s = new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1), run);
				run.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						
						game.setScreen(new DesertLevelSelectScreen(game, skin));
					}
				});
				stage.addAction(s);
			}
		});
		stage.addActor(desertButton);
		
		Button backButton = new Button(skin, "back_btn");
		backButton.setPosition(stage.getViewport().getScreenX() + 5, stage.getViewport().getWorldHeight() - (backButton.getHeight() + 5));
		backButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				
					// A new menu is built on each return, so its constructor reads the sign-in
					// state afresh.
					game.setScreen(new MainMenuScreen(game));
			}
		});
		stage.addActor(backButton);
		
		stage.addListener(new InputListener(){

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if(keycode == Input.Keys.BACK){
					game.setScreen(new MainMenuScreen(game));
				}
				return super.keyUp(event, keycode);
			}
			
		});
		
		
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.208f, 0.271f, 0.361f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		
	}

	@Override
	public void hide() {
		// Disposing on hide pairs with show building a new stage, so returning to this screen
		// never reuses a disposed one.
		dispose();
	}

}
