/*
 * Robolectric tests of the launch flow: the splash screen hands over to the home screen after a
 * delay, both as launched and after Screens.offline(), and the home screen's start button opens
 * the scanner-type screen. The shared private check moves the main looper's clock forward by hand,
 * so timing is asserted without real waiting.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.ALL_Type_Of_Scanner_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Home_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Splash_Screen_Activity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private void splashOpensHomeAfterItsDelay() {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof Splash_Screen_Activity);
        assertEquals(splash.getColor(R.color.primary), splash.getWindow().getNavigationBarColor());
        // Nothing may be started within the first 2000 ms of looper time.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // 222 ms more, 2222 ms in all, must be enough for Home to start and the splash to finish.
        ShadowLooper.idleMainLooper(222, TimeUnit.MILLISECONDS);
        assertTrue(Screens.next() instanceof Home_Activity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherOpensHomeOnline() {
        splashOpensHomeAfterItsDelay();
    }

    @Test
    public void launcherOpensHomeOffline() {
        // The same timing must hold offline.
        Screens.offline();
        splashOpensHomeAfterItsDelay();
    }

    @Test
    public void homeButtonOpensScannerTypes() {
        // Starts Home directly, skipping the splash and its delay.
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Home_Activity.class));
        home.findViewById(R.id.start_scanning_button).performClick();
        assertTrue(Screens.next() instanceof ALL_Type_Of_Scanner_Activity);
    }
}
