package unnamed;

import android.graphics.Bitmap;

/**
 * Values the screens share.
 */
public class ScannerConstants {

    /**
     * The scanned picture handed to Pictures_Editing_Activity when no Uri is given.
     */
    public static Bitmap ALL_ONE_SCANNER_COMMINGS;

    /**
     * Asset path of the font that the splash screen loads.
     */
    public static final String ALL_ONE_SCANNER_ROBOTING_FONTS = "Roboto-Regular.ttf";
}
