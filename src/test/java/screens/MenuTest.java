/*
 * Walks the menus the way a user does: each test finds buttons on the current stage by their skin
 * style name, clicks them and settles the stage so that screen changes go through, then checks
 * which screen the game shows and what the save holds. menuSkin and clickThrough read the skin of
 * whatever screen is current, so they work only after the screen has been set. Several tests also
 * check that leaving or re-showing a screen frees native memory, by comparing BufferUtils'
 * allocated byte count before and after and by expecting texture handles to fall to 0 once they
 * are disposed.
 */
package screens;

import static core.Headless.button;
import static core.Headless.buttons;
import static core.Headless.click;
import static core.Headless.field;
import static core.Headless.settle;
import static core.Headless.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.LevelPaths;
import app.ui.FadeOutScreen;
import app.ui.TouchControls;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.BufferUtils;

import core.Game;
import core.Headless;

import java.util.List;
import java.util.function.BiFunction;

import org.junit.Test;

public class MenuTest {

    private static Skin menuSkin(Game game) {
        // Reads the private skin of the screen current at the time of the call.
        return field(game.getScreen(), "skin");
    }

    private static void clickThrough(Game game, String style) {
        Stage stage = stage();
        // The button is looked up on the stage current before the click, and the same stage is
        // settled with the game so the change it starts can finish.
        click(button(stage, menuSkin(game), style));
        settle(stage, game);
    }

    @Test
    public void newPlayerIsLedFromPlayIntoFirstForestLevelAndThenToForestSelect() {
        Game game = Headless.newGame();
        clickThrough(game, "default");
        // A new player's first main-menu button leads to EndScreen rather than a world select.
        assertTrue(game.getScreen() instanceof EndScreen);

        clickThrough(game, "playbtn");
        LevelScreen level = (LevelScreen) game.getScreen();
        assertEquals(LevelPaths.FOREST_LEVELS[0], field(level, "levelPath"));
        assertEquals(0, (int) field(level, "levelIndex"));
        assertTrue(level.returnScreen instanceof ForestLevelSelectScreen);

        // With level 0 completed, a fresh main menu sends the same button to the world select.
        game.getGameData().getLevels().get(0).setCompleted(true);
        game.setScreen(new MainMenuScreen(game));
        clickThrough(game, "default");
        assertTrue(game.getScreen() instanceof WorldSelectScreen);
    }

    @Test
    public void signInSwapsToAchievementsAndOptionsAreKeptInSave() {
        Game game = Headless.newGame();
        Stage stage = stage();
        Button signIn = button(stage, menuSkin(game), "google_play");
        Button achievements = button(stage, menuSkin(game), "achievements");
        // Sign-in starts out shown and achievements hidden; signing in swaps the two.
        assertTrue(signIn.isVisible() && !achievements.isVisible());
        click(signIn);
        assertTrue(game.platformServices.isSignedIn());
        assertTrue(!signIn.isVisible() && achievements.isVisible());

        clickThrough(game, "options_btn");
        assertTrue(game.getScreen() instanceof OptionsScreen);
        click(button(stage(), menuSkin(game), "music_btn"));
        click(button(stage(), menuSkin(game), "sound_btn"));
        assertTrue(game.getGameData().isMusicOn());
        // The sound switch turns sounds off, which the save keeps as soundOn.
        assertTrue(game.getGameData().isSoundOn());
        click(button(stage(), menuSkin(game), "back_btn"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        Game again = Headless.restart();
        // The options are read from a restarted game, so they must have been saved.
        assertTrue(again.getGameData().isMusicOn());
        assertTrue(again.getGameData().isSoundOn());

        // A game built with null for both constructor arguments: clicking sign-in there must leave
        // the sign-in button shown.
        Game offline = new Game(null, null);
        offline.create();
        click(button(stage(), menuSkin(offline), "google_play"));
        assertTrue(button(stage(), menuSkin(offline), "google_play").isVisible());
    }

    @Test
    public void worldSelectShowsEachWorldOnceTheSlotBeforeItIsCompleted() {
        Game game = Headless.newGame();
        Skin skin = new Skin(com.badlogic.gdx.Gdx.files.internal("skin/playbtn.json"));
        String[] worlds = {"icelandbtn", "cloudbtn", "desertbtn"};
        int[] slots = {4, 9, 14};
        // Each world button stays hidden until slot 4, 9 or 14, the last level of the world before
        // it, is completed.
        for (int i = 0; i < worlds.length; i++) {
            game.setScreen(new WorldSelectScreen(game, skin));
            assertFalse(button(stage(), skin, worlds[i]).isVisible());
            game.getGameData().getLevels().get(slots[i]).setCompleted(true);
            // A new screen is set after changing the save, so the buttons are laid out from the
            // updated data.
            game.setScreen(new WorldSelectScreen(game, skin));
            assertTrue(button(stage(), skin, worlds[i]).isVisible());
        }
        // Expected screen class for each world button, compared exactly rather than with
        // instanceof.
        Class<?>[] opens = {ForestLevelSelectScreen.class, WorldMapScreen.class, CloudWorldScreen.class, DesertLevelSelectScreen.class};
        String[] all = {"forestbtn", "icelandbtn", "cloudbtn", "desertbtn"};
        for (int i = 0; i < all.length; i++) {
            game.setScreen(new WorldSelectScreen(game, skin));
            Stage stage = stage();
            click(button(stage, skin, all[i]));
            settle(stage, game);
            assertSame(opens[i], game.getScreen().getClass());
        }
        // The back button of the desert select just opened is clicked without a check; the next
        // back from a fresh world select must reach the main menu.
        click(button(stage(), skin, "back_btn"));
        game.setScreen(new WorldSelectScreen(game, skin));
        click(button(stage(), skin, "back_btn"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void levelSelectsShowNextMarkerAndPlayTheSelectedLevel() {
        Game game = Headless.newGame();
        Skin skin = new Skin(com.badlogic.gdx.Gdx.files.internal("skin/playbtn.json"));
        // Each row holds the select screen's constructor, the world's level paths and the slot of
        // its first level.
        Object[][] worlds = {
                {(BiFunction<Game, Skin, Screen>) ForestLevelSelectScreen::new, LevelPaths.FOREST_LEVELS, 0},
                {(BiFunction<Game, Skin, Screen>) WorldMapScreen::new, LevelPaths.ICELAND_LEVELS, 5},
                {(BiFunction<Game, Skin, Screen>) CloudWorldScreen::new, LevelPaths.CLOUD_LEVELS, 10},
                {(BiFunction<Game, Skin, Screen>) DesertLevelSelectScreen::new, LevelPaths.DESERT_LEVELS, 15}};
        for (Object[] world : worlds) {
            @SuppressWarnings("unchecked")
            Screen select = ((BiFunction<Game, Skin, Screen>) world[0]).apply(game, skin);
            int first = (int) world[2];
            game.setScreen(select);
            List<Button> markers = buttons(stage(), skin, "level_select_btn");
            assertEquals(5, markers.size());
            // Only the first marker is shown until the world's first slot is completed.
            assertFalse(markers.get(1).isVisible());
            game.getGameData().getLevels().get(first).setCompleted(true);
            BitmapFont font = ((Label) field(select, "levelLabel")).getStyle().font;
            long bytes = BufferUtils.getAllocatedBytesUnsafe();
            // Showing the same screen again must not add native bytes, and the font taken before
            // must be released, its texture handle falling to 0.
            game.setScreen(select);
            assertEquals(bytes, BufferUtils.getAllocatedBytesUnsafe());
            assertEquals(0, font.getRegion().getTexture().getTextureObjectHandle());
            markers = buttons(stage(), skin, "level_select_btn");
            assertTrue(markers.get(1).isVisible());
            assertFalse(markers.get(2).isVisible());

            // Clicking the second marker selects it, and the label must be sized to its preferred
            // height for the new text.
            click(markers.get(1));
            Label label = field(select, "levelLabel");
            assertEquals(label.getPrefHeight(), label.getHeight(), 0.01f);
            Stage stage = stage();
            click(button(stage, skin, "playbtn"));
            settle(stage, game);
            LevelScreen level = (LevelScreen) game.getScreen();
            assertEquals(((String[]) world[1])[1], field(level, "levelPath"));
            // Play starts the second level of the world, so levelIndex is the first slot plus one,
            // and the level returns to this select.
            assertEquals(first + 1, (int) field(level, "levelIndex"));
            assertSame(select, level.returnScreen);

            // Back from the level, play starts the level the label names.
            game.setScreen(select);
            label = field(select, "levelLabel");
            stage = stage();
            click(button(stage, skin, "playbtn"));
            settle(stage, game);
            int index = field(game.getScreen(), "levelIndex");
            // The label names the level by its place in the world: with the cloud's first slot 10
            // and an index of 11 it reads Level-2.
            assertEquals("Level-" + (index - first + 1), label.getText().toString());
            Texture map = field(select, "mapTexture");
            select.dispose();
            // Disposing the select frees its map texture.
            assertEquals(0, map.getTextureObjectHandle());
        }
    }

    @Test
    public void cloudSelectDrawsNothingOnceItsPlayButtonLeavesIt() {
        Game game = Headless.newGame();
        Skin skin = new Skin(com.badlogic.gdx.Gdx.files.internal("skin/playbtn.json"));
        CloudWorldScreen select = new CloudWorldScreen(game, skin);
        game.setScreen(select);
        SpriteBatch batch = (SpriteBatch) stage().getBatch();
        click(button(stage(), skin, "playbtn"));
        int calls = 0;
        // Renders while the select is still current, at most 50 times, noting the batch's total
        // before each render.
        for (int i = 0; i < 50 && game.getScreen() == select; i++) {
            calls = batch.totalRenderCalls;
            select.render(0.1f);
        }
        // The render during which the screen changed must add no render calls to the total.
        assertEquals(calls, batch.totalRenderCalls);
    }

    @Test
    public void goingBackIntoALevelReleasesTheFadeAndTheLevelLeft() {
        Game game = Headless.newGame();
        LevelScreen left = LevelTest.open(game, 0, false);
        Texture touch = ((TouchControls) field(left, "touchControls")).skin.getAtlas().getTextures().first();
        Texture font = ((BitmapFont) field(field(left, "hud"), "font")).getRegion().getTexture();
        // The touch atlas texture, the HUD font texture and the native byte count are taken while
        // the level is still showing.
        long bytes = BufferUtils.getAllocatedBytesUnsafe();
        FadeOutScreen fade = new FadeOutScreen(game, LevelPaths.FOREST_LEVELS[0], left.returnScreen, 0, field(left, "skin"), false);
        game.setScreen(fade);
        settle(field(fade, "stage"), game);
        assertTrue(game.getScreen() instanceof LevelScreen);
        // Once the fade has put a new level in place, the byte count must match and both old
        // textures must be released.
        assertEquals(bytes, BufferUtils.getAllocatedBytesUnsafe());
        assertEquals(0, touch.getTextureObjectHandle());
        assertEquals(0, font.getTextureObjectHandle());
    }

    @Test
    public void forestHeartsFollowTheSaveForEveryLevel() {
        Game game = Headless.newGame();
        Skin skin = new Skin(com.badlogic.gdx.Gdx.files.internal("skin/playbtn.json"));
        ForestLevelSelectScreen select = new ForestLevelSelectScreen(game, skin);
        game.getGameData().getLevels().get(0).setCompleted(true);
        game.setScreen(select);
        // For each of the first two levels, the marker is selected, two element ids are added to
        // that slot's save and one frame is rendered; the count shown must follow that slot's
        // save.
        for (int slot = 0; slot < 2; slot++) {
            click(buttons(stage(), skin, "level_select_btn").get(slot));
            game.getGameData().getLevels().get(slot).getElements().add(100);
            game.getGameData().getLevels().get(slot).getElements().add(200);
            select.render(0.016f);
            assertEquals(2, (int) field(select, "elementCount"));
        }
    }
}
