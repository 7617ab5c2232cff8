/*
 * Stand-in for the platform's sign-in, achievements and interstitial-ad services, which are not
 * rebuilt here: sign-in only records that it was asked for, and no ad is ever shown.
 */
package services;

import com.badlogic.gdx.Gdx;

import core.PlatformServices;

public class OfflinePlatformServices implements PlatformServices {
    private boolean signedIn;
    private boolean interstitialLoaded;

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn() {
        signedIn = true;
    }

    @Override
    public void showAchievements() {
        Gdx.app.log("services", "No achievements service on this platform");
    }

    @Override
    public void onWorldSelectOpened() {
    }

    @Override
    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    @Override
    public void showInterstitial() {
        interstitialLoaded = false;
    }

    @Override
    public void loadInterstitial() {
        interstitialLoaded = true;
    }
}
