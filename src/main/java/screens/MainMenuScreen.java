/*
 * Builds the title menu on a 320x192 stage: a full-screen background, play and options buttons
 * that fade the whole stage out before switching screens, and one bottom slot that shows either a
 * sign-in button or an achievements button. The sign-in state is read once from the platform
 * services in the constructor and applied at the end of show. The stage and its listeners are
 * rebuilt on every show and released by hide, which calls dispose. The skin created in show is
 * passed on to each screen the menu opens.
 */
package screens;

import core.Game;

import com.badlogic.gdx.utils.viewport.FitViewport;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class MainMenuScreen extends ScreenAdapter implements Screen {

	private Game game;
	private Stage stage;
	private Skin skin;
	private Button googlePlayButton;
	private Button achievementsButton;
	/**
	 * Snapshot of the sign-in state taken at construction; it stays false when there are no
	 * platform services, so the sign-in button is the one shown.
	 */
	private boolean signedIn;
	
	private Texture backgroundTexture;
	
	public MainMenuScreen(Game game){
		//if client is connected
		this.game = game;
		if(game.platformServices != null){
			signedIn = game.platformServices.isSignedIn();
		}
		backgroundTexture = new Texture("images/world/back.png");
		if(!game.getGameData().isMusicOn()){
			game.getMusic().stop();
		}
	}
	
	
	/**
	 * Keeps exactly one of the two buttons in the bottom slot visible; both sit at the same
	 * position, so showing both would overlap them.
	 */
	private void updateSignInButtons(boolean isSignedIn){
		if(isSignedIn){
			achievementsButton.setVisible(true);
			googlePlayButton.setVisible(false);
		}else{
			achievementsButton.setVisible(false);
			googlePlayButton.setVisible(true);
		}
	}
	
	@Override
	public void pause() {}

	@Override
	public void resume() {}
	

	@Override
	public void resize(int width, int height) {}

	public void dispose(){
		stage.dispose();
		backgroundTexture.dispose();
	}


	@Override
	public void show() {
		// Catches the back key so it reaches the stage's keyUp listener below, which exits the
		// app.
		Gdx.input.setCatchBackKey(true);
		
		stage = new Stage(new FitViewport(320, 192));
		Gdx.input.setInputProcessor(stage);
		
		skin = new Skin(Gdx.files.internal("skin/playbtn.json"));
		skin.add("heart_bg", new Texture("images/world/hbg.png"), Texture.class);
		skin.add("heart", new Texture("images/world/hert.png"), Texture.class);
		
		// Nearest filtering keeps these button images' texels unblended when the 320x192 world is
		// scaled to the screen.
		skin.getSprite("achievement_btn").getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		skin.getSprite("google_play_btn").getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		
		Stack stack = new Stack();
		stack.addActor(new Image(backgroundTexture));
		stack.setFillParent(true);
		stage.addActor(stack);
		
		Button playButton = new Button(skin, "default");

		// In the 320x192 world the play button's corner lands at about (213, 77); options goes at
		// y ≈ 50.5 and the bottom slot at y = 24.
		playButton.setPosition(stage.getViewport().getWorldWidth() /1.5f, stage.getViewport().getWorldHeight() /2.5f);
		playButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){

				RunnableAction run = new RunnableAction();
				// Stage.addAction runs on the root group, so the 0.2 s delay and 1 s fade act on
				// every actor before the runnable switches screen, about 1.2 s after the click.
				SequenceAction s = new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1), run);
				run.setRunnable(new Runnable() {
					
					@Override
					public void run() {
						// While the level at index 0 is not completed, play opens EndScreen
						// instead of the world selection.
						if(game.getGameData().getLevels().get(0).isCompleted() == false){
							game.setScreen(new EndScreen(game, skin, 100));
						
						}else{
							game.setScreen(new WorldSelectScreen(game, skin));
						}
					}
				});
				stage.addAction(s);
			}
		});
		stage.addActor(playButton);
		
		Button optionsButton = new Button(skin, "options_btn");
		optionsButton.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 3.8f);
		optionsButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				RunnableAction run = new RunnableAction();
				SequenceAction s = new SequenceAction(Actions.delay(0.2f), Actions.fadeOut(1), run);
				run.setRunnable(new Runnable(){
					
					@Override
					public void run() {
						game.setScreen(new OptionsScreen(game, skin));
					}
					
				});
				stage.addAction(s);
			}
		});
		stage.addActor(optionsButton);
		
		achievementsButton = new Button(skin, "achievements");
		achievementsButton.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 8);
		achievementsButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				game.platformServices.showAchievements();
			}
		});
		stage.addActor(achievementsButton);
		
		googlePlayButton = new Button(skin, "google_play");
		googlePlayButton.setPosition(stage.getViewport().getWorldWidth() /1.5f, stage.getViewport().getWorldHeight() / 8);
		googlePlayButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				// Without platform services there is nothing to sign in to.
				if(game.platformServices == null) return;
				game.platformServices.signIn();
				// The buttons are swapped right after asking to sign in, without waiting for any
				// result from the platform services.
				googlePlayButton.setVisible(false);
				achievementsButton.setVisible(true);
			}
		});
		stage.addActor(googlePlayButton);
		
		stage.addListener(new InputListener(){

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if(keycode == Input.Keys.BACK){
					Gdx.app.exit();
				}
				return super.keyUp(event, keycode);
			}
			
		});

		
		// Applied last, after both buttons exist; on the first show calling it earlier would reach
		// null fields.
		updateSignInButtons(signedIn);
		
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		
	}
	
	@Override
	public void hide(){
		dispose();
	}


	
}
