/*
 * Runs the game in a desktop window with the offline platform services and offline purchase
 * manager.
 */
package core;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import services.OfflinePlatformServices;
import store.OfflinePurchaseManager;

/** Starts the game in a desktop window. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Elementus");
        // 960 by 576 has the same 5:3 ratio as the screens' 320 by 192 and 20 by 12 viewports, so
        // FitViewport adds no bars at start.
        config.setWindowedMode(960, 576);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Game(new OfflinePlatformServices(), new OfflinePurchaseManager()), config);
    }
}
