/*
 * Provides two stateless static helpers for activities: one sets the navigation bar to
 * R.color.primary, the other hides the soft keyboard.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

public class NavigationBarHelper {

    /**
     * Gives the navigation bar the app's primary colour.
     */
    public static void Futter_Navigation_Color_Change(Activity activity) {
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.primary));
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View is created so that there is still a view to read a
        // window token from. That view is attached to no window.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
