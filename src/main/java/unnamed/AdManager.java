/*
 * Wraps one Facebook Audience Network interstitial in a lazily created singleton, and adds a
 * connectivity check and a no-internet dialog. Ads_load_Intertial must run first: it creates the
 * ad, attaches a listener and starts loading. Show_Data_Interstitial then shows the ad if it has
 * loaded and stores the caller's callback in a shared field. The dismiss listener runs that
 * callback and loads the next ad. If the ad is missing or not loaded, the callback runs at once,
 * so a screen change never waits on an ad.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Holds the app's one interstitial: loaded at the start, shown before some screen changes.
 */
public class AdManager {

    private static AdManager instance;
    /**
     * Stays null until Ads_load_Intertial runs. Each call to that method replaces the ad held
     * here.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the callback only for the ad currently shown. A later show overwrites it, so only the
     * latest caller is called back.
     */
    private InterstitialCallback callback;

    public interface InterstitialCallback {
        void callbackCall();
    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null and this returns false. An
        // existing but disconnected network also gives false.
        return info != null && info.isConnected();
    }

    /**
     * The OK button has a null listener, so pressing it only dismisses the dialog.
     */
    public void alert_option(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No internet connection")
                .setMessage("Please connect to the internet and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public void Ads_load_Intertial(Activity activity) {
        interstitialAd = new InterstitialAd(activity, "IMG_16_9_APP_INSTALL#YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // The screen change waits until the ad is closed; the next one is loaded meanwhile.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.callbackCall();
                // The listener reads the field, not a captured ad, so it reloads whichever ad is
                // current.
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the loaded interstitial and calls back once it is dismissed, or calls back at once
     * when none is loaded.
     */
    public void Show_Data_Interstitial(Activity activity, InterstitialCallback callback) {
        // If the ad is null because loading never started, or is still loading, or failed to load,
        // the callback runs synchronously instead.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            this.callback = callback;
            interstitialAd.show();
        } else {
            callback.callbackCall();
        }
    }
}
