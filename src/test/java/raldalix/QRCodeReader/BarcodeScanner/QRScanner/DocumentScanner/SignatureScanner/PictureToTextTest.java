/*
 * Drives the picture-to-text screens under Robolectric. pick() draws text into a PNG and walks
 * from the scanner types through a cancelled and then a successful gallery pick to
 * Pictures_Editing_Activity. editing() opens the editing screen directly with a text extra and a
 * blank bitmap in ScannerConstants. The tests then check the text shown, the no-data views, the
 * picture/text toggle, sharing, copying, PDF saving and the back button. The static fields
 * ScannerConstants.ALL_ONE_SCANNER_COMMINGS and Pictures_Scanner_Activity.Scanner_activity carry
 * state from one screen to the next.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.ALL_Type_Of_Scanner_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Pictures_Editing_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Pictures_Scanner_Activity;
import unnamed.ScannerConstants;

@RunWith(RobolectricTestRunner.class)
public class PictureToTextTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes a white picture with the given lines of text, each at its own height, and picks it in
     * the gallery through the scanner types and the picture scanner.
     */
    private Activity pick(String... lines) throws Exception {
        // The decoder keeps only the top-left 600 by 450 pixels of this picture. Lines drawn at y
        // = 100 and y = 320 fall inside that area. A third line would be drawn at y = 540 and
        // would be lost.
        BufferedImage picture = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 1200, 900);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        for (int i = 0; i < lines.length; i++) {
            // Robolectric's decoder keeps the top-left quarter of a picture sampled by 2.
            graphics.drawString(lines[i], 40, 100 + 220 * i);
        }
        // Every call writes to the same cache file and overwrites the previous picture.
        File file = new File(app.getCacheDir(), "picture.png");
        ImageIO.write(picture, "png", file);

        Activity types = Screens.start(new Intent(app, ALL_Type_Of_Scanner_Activity.class));
        types.findViewById(R.id.picture_scanner_button).performClick();
        Activity scanner = Screens.next();
        // This checks that the scanner registered itself in the static field during onCreate.
        assertEquals(scanner, Pictures_Scanner_Activity.Scanner_activity);
        scanner.findViewById(R.id.gallery_button).performClick();
        ShadowActivity shadow = shadowOf(scanner);
        // getNextStartedActivity also removes the gallery intent from the queue. The peek after
        // the cancelled result therefore sees only what that result started.
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // A cancelled result must start nothing, so that the editing screen is only ever reached
        // with a real picture.
        shadow.receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadow.peekNextStartedActivity());

        // The same gallery intent is passed back so that Robolectric can find the request code
        // that startActivityForResult used.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity editing = Screens.next();
        assertEquals("gallery", editing.getIntent().getStringExtra("is_from"));
        assertEquals(Uri.fromFile(file), editing.getIntent().getParcelableExtra("uri"));
        return editing;
    }

    private Activity editing(String text) {
        // The editing screen is given no Uri here, so it takes this blank 60 by 40 bitmap from
        // ScannerConstants.
        ScannerConstants.ALL_ONE_SCANNER_COMMINGS = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        return Screens.start(new Intent(app, Pictures_Editing_Activity.class).putExtra("text", text));
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.picture_detecte_textview)).getText().toString();
    }

    private static void assertNoData(Activity activity) {
        // The no-data state requires both placeholder views to be visible and the text, the
        // picture and every action button to be hidden.
        assertTrue(Screens.shows(activity, R.id.no_data_found_imgview) && Screens.shows(activity, R.id.no_data_found_textview));
        for (int id : new int[]{R.id.picture_detecte_textview, R.id.picture_scaned_get_imgview, R.id.transfare_to_image_imgview,
                R.id.transfare_to_code_imgview, R.id.share_app_imgviews, R.id.copy_code_imgview, R.id.convert_pdf_imgview}) {
            assertFalse(Screens.shows(activity, id));
        }
    }

    @Test
    public void pickedPictureShowsItsTextTopToBottom() throws Exception {
        Activity editing = pick("HELLO WORLD", "SECOND LINE");
        // Each recognised line ends in a newline, including the last one, and the lines keep their
        // top-to-bottom order.
        assertEquals("HELLO WORLD\nSECOND LINE\n", text(editing));
        assertFalse(Screens.shows(editing, R.id.no_data_found_textview));
    }

    @Test
    public void noTextShowsOnlyTheNoDataViews() throws Exception {
        // A blank picture and an empty text extra both lead to the no-data state. A given
        // non-empty text is shown exactly as passed, without a trailing newline, and keeps the
        // share button.
        assertNoData(pick());
        assertNoData(editing(""));
        Activity given = editing("Given text");
        assertEquals("Given text", text(given));
        assertTrue(Screens.shows(given, R.id.share_app_imgviews));
    }

    @Test
    public void toggleShowsThePictureOnlineAndGoesBackToTheText() {
        Activity editing = editing("Scanned");
        editing.findViewById(R.id.transfare_to_image_imgview).performClick();
        // Switching to the picture hides the text and replaces the "to image" button with the "to
        // code" button. Switching back reverses this.
        assertTrue(Screens.shows(editing, R.id.picture_scaned_get_imgview) && Screens.shows(editing, R.id.transfare_to_code_imgview));
        assertFalse(Screens.shows(editing, R.id.picture_detecte_textview));

        editing.findViewById(R.id.transfare_to_code_imgview).performClick();
        assertTrue(Screens.shows(editing, R.id.picture_detecte_textview) && Screens.shows(editing, R.id.transfare_to_image_imgview));
        assertFalse(Screens.shows(editing, R.id.picture_scaned_get_imgview));
    }

    @Test
    public void toggleOfflineOnlyAlerts() {
        // The device is taken offline before the screen starts, so the toggle only raises the
        // no-internet dialog and the text stays shown.
        Screens.offline();
        Activity editing = editing("Scanned");
        editing.findViewById(R.id.transfare_to_image_imgview).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(Screens.shows(editing, R.id.picture_detecte_textview));
        assertFalse(Screens.shows(editing, R.id.picture_scaned_get_imgview));
    }

    @Test
    public void shareSendsTheTextOrThePicture() {
        // The media store is registered first so that the app's image insert in picture mode
        // returns this Uri.
        Uri stored = Screens.mediaStoreTakesAnImage();
        Activity editing = editing("Scanned");
        editing.findViewById(R.id.share_app_imgviews).performClick();
        Intent text = shadowOf(editing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Scanned", text.getStringExtra(Intent.EXTRA_TEXT));

        editing.findViewById(R.id.transfare_to_image_imgview).performClick();
        editing.findViewById(R.id.share_app_imgviews).performClick();
        Intent image = shadowOf(editing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals(stored, image.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        editing("Scanned").findViewById(R.id.copy_code_imgview).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Scanned", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Besides the clipboard content, the test checks the exact toast text.
        assertEquals("Message Copied :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfIsSavedUnderTheTypedName() throws Exception {
        editing("Scanned words").findViewById(R.id.convert_pdf_imgview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText("notes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper runs whatever the dialog click queued, so the PDF is written before the test
        // reads it.
        ShadowLooper.idleMainLooper();

        // The typed name "notes" becomes notes.pdf under All In One Scanner/Pdf in external
        // storage. The page text must match the screen's text after trimming.
        File pdf = new File(Environment.getExternalStorageDirectory(), "All In One Scanner/Pdf/notes.pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals("Scanned words", PdfTextExtractor.getTextFromPage(reader, 1).trim());
        reader.close();
    }

    @Test
    public void backFinishesTheScannerAndItselfAndStartsAFreshOne() {
        // The scanner starts first so that Scanner_activity points to it. Back must finish both
        // the scanner and the editing screen, then start a new scanner that registers itself in
        // the field.
        Activity scanner = Screens.start(new Intent(app, Pictures_Scanner_Activity.class));
        Activity editing = editing("Scanned");
        editing.findViewById(R.id.back_to_home_page_imgview).performClick();
        assertTrue(scanner.isFinishing());
        assertTrue(editing.isFinishing());
        Activity fresh = Screens.next();
        assertTrue(fresh instanceof Pictures_Scanner_Activity);
        assertEquals(fresh, Pictures_Scanner_Activity.Scanner_activity);
    }
}
