/*
 * Receives store callbacks once Game installs the purchase manager. handleInstall copies each
 * offer's local price into Game's price fields. handlePurchase and handleRestore grant gold, armor
 * or sword in the save and, when a LevelScreen is shown, on the running level too; they then call
 * save(). Errors and cancels are only logged.
 */
package core;

import app.game.GameLevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.LinkedHashMap;
import java.util.Map;

import screens.LevelScreen;

/**
 * Grants what a completed store purchase buys, in the save and, inside a level, on the live
 * player and sword, and reads the prices the shop shows.
 */
public class PurchaseHandler implements PurchaseObserver {
    public static final String ARMOR = "get_elementus_armor";
    public static final String SWORD = "get_elementus_sword";
    /**
     * Maps each gold identifier to the coins it adds. LinkedHashMap keeps insertion order, so Game
     * registers the packs from 2500 up to 20000.
     */
    public static final Map<String, Integer> GOLD = new LinkedHashMap<>();

    static {
        GOLD.put("get_2500_elementus_gold", 2500);
        GOLD.put("get_5000_elementus_gold", 5000);
        GOLD.put("get_10000_elementus_gold", 10000);
        GOLD.put("get_20000_elementus_gold", 20000);
    }

    private final Game game;

    public PurchaseHandler(Game game) {
        this.game = game;
    }

    private String price(String identifier) {
        Information information = game.purchaseManager.getInformation(identifier);
        // Missing information or missing pricing both yield an empty string, so the shop never
        // receives null.
        return information == null || information.getLocalPricing() == null ? "" : information.getLocalPricing();
    }

    @Override
    public void handleInstall() {
        game.armorPrice = price(ARMOR);
        game.swordPrice = price(SWORD);
        game.gold2500Price = price("get_2500_elementus_gold");
        game.gold5000Price = price("get_5000_elementus_gold");
        game.gold10000Price = price("get_10000_elementus_gold");
        game.gold20000Price = price("get_20000_elementus_gold");
    }

    @Override
    public void handleInstallError(Throwable e) {
        Gdx.app.error("store", "Store not available", e);
    }

    @Override
    public void handleRestore(Transaction[] transactions) {
        // Each restored transaction goes through exactly the same path as a new purchase.
        for (Transaction transaction : transactions) handlePurchase(transaction);
    }

    @Override
    public void handleRestoreError(Throwable e) {
        Gdx.app.error("store", "Restore failed", e);
    }

    @Override
    public void handlePurchase(Transaction transaction) {
        // Only completed purchases grant anything; any other state returns before save().
        if (!transaction.isPurchased()) return;
        // Inside a level, the live player and sword hold their own values, so they must change
        // together with the save. On any other screen only the save changes.
        GameLevel level = game.getScreen() instanceof LevelScreen ? ((LevelScreen) game.getScreen()).getWorld() : null;
        String id = transaction.getIdentifier();
        if (GOLD.containsKey(id)) {
            // Inside a level the live coin count is the base, since it can include coins picked up
            // but not yet saved. For example, 300 live coins plus the 2500 pack gives 2800,
            // written to both the player and the save.
            int coins = (level != null ? level.getPlayer().coins : game.getGameData().getCoins()) + GOLD.get(id);
            if (level != null) level.getPlayer().coins = coins;
            game.getGameData().setCoins(coins);
        } else if (ARMOR.equals(id)) {
            // Armor is set straight to level 5, whatever level the save had before.
            game.getGameData().setArmorLevel(5);
            if (level != null) level.getPlayer().setType(5);
        } else if (SWORD.equals(id)) {
            game.getGameData().setSwordLevel(5);
            if (level != null) level.getSword().setLevel(5);
        } else {
            // Unknown identifiers return here, so nothing is saved for them.
            return;
        }
        game.save();
    }

    @Override
    public void handlePurchaseError(Throwable e) {
        Gdx.app.log("store", "Purchase not completed: " + e.getMessage());
    }

    @Override
    public void handlePurchaseCanceled() {
        Gdx.app.log("store", "Purchase canceled");
    }
}
