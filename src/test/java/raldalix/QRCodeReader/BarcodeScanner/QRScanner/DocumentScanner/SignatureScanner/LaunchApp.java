package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: runs the launcher, lets its 2222 ms pass, and prints the screen that
 * the app reaches and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() {
        Screens.launch();
        ShadowLooper.idleMainLooper(2222, TimeUnit.MILLISECONDS);
        Activity screen = Screens.next();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + Screens.texts(screen.getWindow().getDecorView()));
    }
}
