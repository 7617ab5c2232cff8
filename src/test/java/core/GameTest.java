/*
 * Runs the game headlessly to check saving and the store. A fresh save opens on the main menu with
 * 25 levels and no coins, and coins, level progress, elements and the magic name survive a save
 * and restart. Purchases made through the offline store grant nothing by themselves. Only
 * completed transactions given to the purchase handler, whether bought or restored, add coins or
 * raise armor and sword levels, and reversed or unknown identifiers change nothing.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.pay.Transaction;

import java.util.Date;

import org.junit.Test;

import screens.MainMenuScreen;

public class GameTest {

    /**
     * The transaction has an identifier and no reversal time, which the handler treats as a
     * completed purchase.
     */
    private static Transaction paid(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        return transaction;
    }

    @Test
    public void startShowsMainMenuOnNewSaveAndSaveSurvivesRestart() {
        Game game = Headless.newGame();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(25, game.getGameData().getLevels().size());
        assertEquals(0, game.getGameData().getCoins());

        game.getGameData().setCoins(1234);
        game.getGameData().getLevels().get(3).setCompleted(true);
        game.getGameData().getLevels().get(3).getElements().add(200);
        game.getGameData().setMagicName("ice");
        game.save();

        Game again = Headless.restart();
        assertEquals(1234, again.getGameData().getCoins());
        assertTrue(again.getGameData().getLevels().get(3).isCompleted());
        assertEquals(200, (int) again.getGameData().getLevels().get(3).getElements().get(0));
        assertEquals("ice", again.getGameData().getMagicName());
    }

    @Test
    public void storeAnswersUnpaidAndOnlyCompletedPurchasesGrant() {
        Game game = Headless.newGame();
        // The offline manager completes none of these purchases, so coins, both levels and
        // armorPrice keep their starting values.
        for (String id : new String[]{PurchaseHandler.ARMOR, PurchaseHandler.SWORD, "get_2500_elementus_gold"})
            game.purchaseManager.purchase(id);
        assertEquals(0, game.getGameData().getCoins());
        assertEquals(0, game.getGameData().getArmorLevel());
        assertEquals(0, game.getGameData().getSwordLevel());
        assertEquals("", game.armorPrice);

        PurchaseHandler handler = new PurchaseHandler(game);
        Transaction refunded = paid("get_20000_elementus_gold");
        // A reversal time marks the purchase as refunded, so its 20000 coins must not be granted.
        refunded.setReversalTime(new Date());
        handler.handlePurchase(refunded);
        handler.handlePurchase(paid("unknown_item"));
        assertEquals(0, game.getGameData().getCoins());

        handler.handlePurchase(paid("get_2500_elementus_gold"));
        // Restored transactions grant as well: 2500 from the purchase plus 10000 from the restore
        // makes the 12500 checked below, and the armor and sword items each raise their level to
        // 5.
        handler.handleRestore(new Transaction[]{paid("get_10000_elementus_gold"), paid(PurchaseHandler.ARMOR), paid(PurchaseHandler.SWORD)});
        // The new game reads only the save, so these values show that the handler's grants were
        // written to it.
        Game again = Headless.restart();
        assertEquals(12500, again.getGameData().getCoins());
        assertEquals(5, again.getGameData().getArmorLevel());
        assertEquals(5, again.getGameData().getSwordLevel());
    }
}
