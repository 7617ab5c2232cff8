/*
 * Holds the shared state the screens read: the Settings save, the Preferences it lives in, the
 * menu music and the store price strings. create() must run first. It initializes GameAssets,
 * loads or creates the save, starts the looping music when it is enabled and installs the purchase
 * manager with every offer. Only then does it open the main menu. Screens change the Settings
 * object in place and call save() to persist it.
 */
package core;

import app.game.GameAssets;

import br.com.peldator.elementus.utils.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;
import java.util.Map;

import screens.MainMenuScreen;

/**
 * The main class: it loads the assets and the save, and starts at the main menu. The save is kept
 * as Json under "settings" in the game's Preferences.
 */
public class Game extends com.badlogic.gdx.Game {
    public final PlatformServices platformServices;
    public final PurchaseManager purchaseManager;

    /**
     * Local price strings, empty until PurchaseHandler.handleInstall fills them; they stay empty
     * if the store gives no pricing.
     */
    public String armorPrice = "";
    public String swordPrice = "";
    public String gold2500Price = "";
    public String gold5000Price = "";
    public String gold10000Price = "";
    public String gold20000Price = "";

    private Preferences preferences;
    /**
     * Holds only the "settings" entry; save() rewrites it and then puts the whole map into the
     * Preferences.
     */
    private final Map<String, String> saveData = new HashMap<>();
    private Settings gameData;
    private Music music;

    public Game(PlatformServices platformServices, PurchaseManager purchaseManager) {
        this.platformServices = platformServices;
        this.purchaseManager = purchaseManager;
    }

    @Override
    public void create() {
        GameAssets.INSTANCE.init(new AssetManager());
        preferences = Gdx.app.getPreferences("elementus");
        String stored = preferences.getString("settings", null);
        // A missing key gives a default Settings, so a first launch needs no stored save.
        gameData = stored == null ? new Settings() : new Json().fromJson(Settings.class, stored);
        music = GameAssets.INSTANCE.worldAnim.mainMusic;
        music.setLooping(true);
        if (gameData.isMusicOn()) music.play();
        // With a null purchase manager the store is skipped and every price field stays empty.
        if (purchaseManager != null) {
            PurchaseManagerConfig config = new PurchaseManagerConfig();
            // Gold packs are registered as consumable so they can be bought repeatedly, while
            // armor and sword are one-time entitlements.
            for (String id : PurchaseHandler.GOLD.keySet())
                config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(id));
            config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(PurchaseHandler.ARMOR));
            config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(PurchaseHandler.SWORD));
            purchaseManager.install(new PurchaseHandler(this), config, true);
        }
        // The menu opens last, once the save and the music exist, since screens read both.
        setScreen(new MainMenuScreen(this));
    }

    /** Writes the save into the Preferences and flushes them. */
    public void save() {
        // Serializes the whole Settings each time, so every in-place change since the last call
        // gets written.
        saveData.put("settings", new Json().toJson(gameData));
        preferences.put(saveData);
        preferences.flush();
    }

    public Settings getGameData() {
        return gameData;
    }

    public Map<String, String> getSaveData() {
        return saveData;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public Music getMusic() {
        return music;
    }
}
