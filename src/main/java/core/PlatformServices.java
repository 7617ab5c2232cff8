/*
 * Lists the platform calls the shared game code makes, so each launcher can pass its own
 * implementation.
 */
package core;

/**
 * What the game asks of the platform it runs on: sign-in with achievements, and interstitial ads.
 */
public interface PlatformServices {

    boolean isSignedIn();

    void signIn();

    void showAchievements();

    void onWorldSelectOpened();

    boolean isInterstitialLoaded();

    void showInterstitial();

    void loadInterstitial();
}
