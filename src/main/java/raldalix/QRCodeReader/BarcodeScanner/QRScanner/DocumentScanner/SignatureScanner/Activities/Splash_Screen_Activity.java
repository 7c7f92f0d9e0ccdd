/*
 * Shows the welcome layout, colours the navigation bar, loads the font asset named in
 * ScannerConstants, and hands off once through a handler that onDestroy clears.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import unnamed.ScannerConstants;
import unnamed.NavigationBarHelper;
import unnamed.AdManager;

/**
 * Entry screen: initialises Audience Network, then forwards to Home_Activity after a delay.
 */
public class Splash_Screen_Activity extends AppCompatActivity {
    /**
     * Kept as a field so onDestroy can cancel the delayed runnable posted on it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcom_screen);

        AudienceNetworkAds.initialize(this);

        NavigationBarHelper.Futter_Navigation_Color_Change(this);
        Typeface.createFromAsset(getAssets(), ScannerConstants.ALL_ONE_SCANNER_ROBOTING_FONTS);

        // After 2222 ms it starts Home_Activity and finishes itself, unless it is destroyed first.
        // With internet, it first asks AdManager to load an interstitial.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (!AdManager.isInternetOn(Splash_Screen_Activity.this)) {
                    startActivity(new Intent(Splash_Screen_Activity.this,
                            Home_Activity.class));
                    finish();
                } else {

                    // The hand-off does not wait for this load; Home_Activity starts right after
                    // the request.
                    AdManager.getInstance().Ads_load_Intertial(Splash_Screen_Activity.this);


                    startActivity(new Intent(Splash_Screen_Activity.this,
                            Home_Activity.class));
                    finish();
                }

            }

        }, 2222);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // delayed hand-off.
        handler.removeCallbacksAndMessages(null);
    }
}
