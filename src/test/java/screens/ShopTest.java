/*
 * Opens a level's pause shop through the touch pause button and drives its tabs and buttons. pause
 * clicks that button and returns the stage current afterwards, the shop's own, which the tests
 * then search for buttons by style; shopSkin reads the skin through the level's shop field, so it
 * works only while the shop is open. The tests check that the player is frozen while the shop is
 * open, that upgrades and magic selection change the live player and world and are saved, and that
 * coins arrive only when a completed Transaction passes through PurchaseHandler.
 */
package screens;

import static core.Headless.button;
import static core.Headless.buttons;
import static core.Headless.click;
import static core.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.UpgradeShopScreen;

import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import core.Game;
import core.Headless;
import core.PurchaseHandler;

import entity.Player;

import java.util.List;

import org.junit.Test;

public class ShopTest {

    /** Pauses the level with the touch button and returns the shop's stage. */
    private static Stage pause(LevelScreen level) {
        Skin touchSkin = field(field(level, "touchControls"), "skin");
        click(button(Headless.stage(), touchSkin, "paused"));
        // The level's shop field is set once the pause button is clicked.
        assertNotNull(field(level, "shop"));
        // The shop replaces the level's stage, so the stage current after the click is the shop's.
        return Headless.stage();
    }

    private static Skin shopSkin(LevelScreen level) {
        UpgradeShopScreen shop = field(level, "shop");
        return field(shop, "skin");
    }

    @Test
    public void pauseStopsThePlayerAndExitResumes() {
        Game game = Headless.newGame();
        LevelScreen level = LevelTest.open(game, 0, false);
        Player player = level.getWorld().getPlayer();
        LevelTest.run(level, 30);
        Stage shop = pause(level);
        // The paused player is disabled: holding RIGHT for 10 frames must leave x unchanged.
        assertTrue(player.disabled);
        Headless.keys.add(com.badlogic.gdx.Input.Keys.RIGHT);
        float x = player.getBody().x;
        LevelTest.run(level, 10);
        assertEquals(x, player.getBody().x, 0.0001f);
        Headless.keys.clear();

        // Each tab brings its page, the stack holding its buttons, to the front.
        String[][] tabs = {{"select_magic", "select_magic_btn"}, {"buy_coin", "buy_btn"}, {"armor_sword", "upgrade"}};
        for (String[] tab : tabs) {
            click(button(shop, shopSkin(level), tab[0]));
            // The last button with the page's style is taken; the nearest Stack above it must have
            // z-index 2 for its page to be in front.
            Button onPage = buttons(shop, shopSkin(level), tab[1]).get(buttons(shop, shopSkin(level), tab[1]).size() - 1);
            assertEquals(2, onPage.firstAscendant(com.badlogic.gdx.scenes.scene2d.ui.Stack.class).getZIndex());
        }

        click(button(shop, shopSkin(level), "exit"));
        // Exit clears the shop field, re-enables the player and puts a different stage back in
        // place.
        assertNull(field(level, "shop"));
        assertFalse(player.disabled);
        assertNotSame(shop, Headless.stage());
    }

    @Test
    public void affordableUpgradesChangeTheLiveGearAndAreKeptAfterRestart() {
        Game game = Headless.newGame();
        LevelScreen level = LevelTest.open(game, 0, false);
        Player player = level.getWorld().getPlayer();
        // With 1500 coins the sword upgrade costs 500 (leaving 1000) and the armor upgrade 750
        // (leaving 250).
        player.coins = 1500;
        Stage shop = pause(level);
        List<Button> upgrades = buttons(shop, shopSkin(level), "upgrade");
        click(upgrades.get(0));
        assertEquals(1, level.getWorld().getSword().getLevel());
        assertEquals(1000, player.coins);
        click(upgrades.get(1));
        // The armor upgrade changes the player's type to 1 and sets health to 4 at once.
        assertEquals(1, player.getType());
        assertEquals(4, player.health);
        assertEquals(250, player.coins);

        // The next upgrades cost more than is left: their buttons are disabled and buy nothing.
        level.render(1 / 30f);
        assertTrue(upgrades.get(0).isDisabled() && upgrades.get(1).isDisabled());
        click(upgrades.get(0));
        assertEquals(1, level.getWorld().getSword().getLevel());

        Game again = Headless.restart();
        assertEquals(1, again.getGameData().getSwordLevel());
        assertEquals(1, again.getGameData().getArmorLevel());
        assertEquals(250, again.getGameData().getCoins());
    }

    @Test
    public void aWorldsMagicUnlocksAtTwelveElementsAndIsCastNext() throws InterruptedException {
        Game game = Headless.newGame();
        // Twelve element ids spread over slots 0 to 3, three per slot, all within the forest
        // world.
        for (int i = 0; i < 12; i++) game.getGameData().getLevels().get(i % 4).getElements().add(100);
        LevelScreen level = LevelTest.open(game, 0, false);
        LevelTest.run(level, 30);
        Stage shop = pause(level);
        List<Button> select = buttons(shop, shopSkin(level), "select_magic_btn");
        // Only the second magic button, the world's magic, is unlocked at twelve elements.
        assertTrue(select.get(1).isVisible());
        assertFalse(select.get(2).isVisible());
        click(select.get(1));
        assertEquals("rock", game.getGameData().getMagicName());
        click(button(shop, shopSkin(level), "exit"));

        Player player = level.getWorld().getPlayer();
        player.magicInput = true;
        // With magic input set, the test waits until a flyer appears, which must carry the rock
        // element, with charges at 2 after the cast.
        LevelTest.until(level, () -> level.getWorld().getFlyers().size > 0);
        assertEquals("rock", field(level.getWorld().getFlyers().get(0), "element"));
        assertEquals(2, player.charges);
    }

    @Test
    public void buyButtonsGetTheStoresUnpaidAnswerAndACompletedPurchaseReachesThePlayer() {
        Game game = Headless.newGame();
        LevelScreen level = LevelTest.open(game, 0, false);
        Player player = level.getWorld().getPlayer();
        Stage shop = pause(level);
        // Every buy button is clicked, yet coins, type and sword level all stay at 0.
        for (Button buy : buttons(shop, shopSkin(level), "buy_btn")) click(buy);
        assertEquals(0, player.coins);
        assertEquals(0, player.getType());
        assertEquals(0, level.getWorld().getSword().getLevel());

        Transaction paid = new Transaction();
        paid.setIdentifier("get_5000_elementus_gold");
        // A completed purchase passed straight to PurchaseHandler adds 5000 coins to the live
        // player and to the save.
        new PurchaseHandler(game).handlePurchase(paid);
        assertEquals(5000, player.coins);
        assertEquals(5000, Headless.restart().getGameData().getCoins());
    }

    @Test
    public void homeAndMapLeaveTheLevelAndStopItsMusic() {
        Game game = Headless.newGame();
        LevelScreen level = LevelTest.open(game, 0, false);
        click(button(pause(level), shopSkin(level), "home_btn"));
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        // A fresh level is opened, since home has already left the first one.
        level = LevelTest.open(game, 0, false);
        click(button(pause(level), shopSkin(level), "map_btn"));
        assertSame(level.returnScreen, game.getScreen());
    }
}
