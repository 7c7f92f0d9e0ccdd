/*
 * Tests the saved-work list and the file viewer under Robolectric. save() writes small PNGs into
 * folders under All In One Scanner in external storage and gives each a set modification time. The
 * list is opened either through the scanner types' "My work" button, which passes is_from_start as
 * false, or directly. The tests cover ordering, the empty state and what a tap opens. They also
 * cover the viewer's caller-dependent buttons, sharing, deleting, the home button and the back
 * navigation. FileImageDecoder lets the viewer decode file Uris.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.ALL_Type_Of_Scanner_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Both_Result_Scanner_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Home_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Scanning_Over_Work_Activity;
import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities.Show_Latest_View_Activity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SavedWorkTest.FileImageDecoder.class)
public class SavedWorkTest {

    /**
     * Robolectric's legacy ImageDecoder lacks SDK 35's decoder over a file descriptor, which
     * ImageView.setImageURI takes for a file Uri: this one reads the file as a stream instead.
     */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            // This wraps the file descriptor in a stream with an 8192-byte buffer and reuses the
            // stream-based decoder.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    private static File folder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "All In One Scanner/" + name);
        // mkdirs also creates All In One Scanner itself. The folder is returned whether it already
        // existed or not.
        folder.mkdirs();
        return folder;
    }

    /**
     * Saves a small picture in the folder, as last modified at the given time.
     */
    private static File save(String folder, String name, long modified) throws IOException {
        File file = new File(folder(folder), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time decides the order within a folder in the list, so each test sets
        // it explicitly.
        file.setLastModified(modified);
        return file;
    }

    private Activity listFromScannerTypes() {
        // Going through the button passes is_from_start as false, so a tapped row opens its file.
        Screens.start(new Intent(app, ALL_Type_Of_Scanner_Activity.class)).findViewById(R.id.my_work_button).performClick();
        return Screens.next();
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.show_work_list_recyclerview);
    }

    private Activity viewer(File file, boolean fromScanResult) {
        return Screens.start(new Intent(app, Show_Latest_View_Activity.class).putExtra("file", file)
                .putExtra("is_from_scan_result_activity", fromScanResult));
    }

    @Test
    public void listShowsEachFolderNewestFirst() throws IOException {
        save("Pdf", "notes.pdf", 1_000_000);
        save("QRCode", "old.png", 1_000_000);
        save("QRCode", "new.png", 2_000_000);
        Activity list = listFromScannerTypes();
        // The QRCode files come before the Pdf file even though old.png and notes.pdf share the
        // time 1,000,000. Folders are listed in turn and each folder is sorted newest first:
        // new.png at 2,000,000, then old.png.
        assertEquals(Arrays.asList("new.png", "old.png", "notes.pdf"), Screens.texts(rows(list)));
        assertFalse(Screens.shows(list, R.id.Data_is_not_found_relativeL));
    }

    @Test
    public void emptyStateShowsWithoutFiles() {
        // Both cases show the empty state: first with no folders at all, then with both folders
        // existing but empty.
        assertTrue(Screens.shows(listFromScannerTypes(), R.id.Data_is_not_found_relativeL));
        folder("QRCode");
        folder("Pdf");
        assertTrue(Screens.shows(listFromScannerTypes(), R.id.Data_is_not_found_relativeL));
    }

    @Test
    public void tapOpensImagesInTheViewerAndPdfsInAPdfViewer() throws IOException {
        File image = save("QRCode", "code.png", 2_000_000);
        save("Pdf", "notes.pdf", 1_000_000);
        Activity list = listFromScannerTypes();
        // Row 0 is code.png, the QRCode file. An image opens the viewer with the File as a
        // serializable extra. Row 1, the PDF, instead starts ACTION_VIEW with application/pdf and
        // a file Uri.
        rows(list).getChildAt(0).performClick();
        Activity viewer = Screens.next();
        assertTrue(viewer instanceof Show_Latest_View_Activity);
        assertEquals(image, viewer.getIntent().getSerializableExtra("file"));

        rows(list).getChildAt(1).performClick();
        Intent pdf = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(Uri.fromFile(new File(folder("Pdf"), "notes.pdf")), pdf.getData());

        Activity fromStart = Screens.start(new Intent(app, Scanning_Over_Work_Activity.class));
        rows(fromStart).getChildAt(0).performClick();
        // When the list is started without the is_from_start extra, a tapped row starts no
        // activity.
        assertNull(shadowOf(fromStart).getNextStartedActivity());
    }

    @Test
    public void viewerShowsTheNameAndTheButtonsForItsCaller() throws IOException {
        Activity viewer = viewer(save("QRCode", "scan.v1.png", 1_000_000), false);
        // The viewer drops only the last extension, so scan.v1.png shows as scan.v1.
        assertEquals("scan.v1", ((TextView) viewer.findViewById(R.id.stng_data_store_textview)).getText().toString());
        assertTrue(Screens.shows(viewer, R.id.deleted_imgviews));
        // When the viewer is opened with is_from_scan_result_activity false, it shows delete and
        // hides home. When the flag is true, it does the opposite.
        assertFalse(Screens.shows(viewer, R.id.home_back_imgviews));

        Activity fromScanResult = viewer(save("QRCode", "scan.png", 1_000_000), true);
        assertTrue(Screens.shows(fromScanResult, R.id.home_back_imgviews));
        assertFalse(Screens.shows(fromScanResult, R.id.deleted_imgviews));
    }

    @Test
    public void shareSendsTheScanTextThenThePicture() throws IOException {
        // Share starts two choosers: one with the text in makesharedata and one with the picture
        // inserted into the media store.
        Both_Result_Scanner_Activity.makesharedata = "https://example.org";
        Uri stored = Screens.mediaStoreTakesAnImage();
        Activity viewer = viewer(save("QRCode", "scan.png", 1_000_000), false);
        viewer.findViewById(R.id.share_app_imgviews).performClick();
        // Robolectric gives the started activities newest first.
        Intent image = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals(stored, image.getParcelableExtra(Intent.EXTRA_STREAM));
        Intent text = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteRemovesTheFileOnlyOnYes() throws IOException {
        File file = save("QRCode", "scan.png", 1_000_000);
        rows(listFromScannerTypes()).getChildAt(0).performClick();
        Activity viewer = Screens.next();
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // savedFileList is the static list that the list screen opened above fills. Deleting
            // must remove the file from it as well as from the disk.
            assertTrue(file.exists() && Scanning_Over_Work_Activity.savedFileList.contains(file));
            // The loop runs No first, and the assertion shows that No keeps both the file and the
            // entry. Yes runs second, and the check after the loop shows it removes both.
            viewer.findViewById(R.id.deleted_imgviews).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertFalse(file.exists() || Scanning_Over_Work_Activity.savedFileList.contains(file));
    }

    @Test
    public void homeOpensTheScannerTypesOnlyOnline() throws IOException {
        Activity viewer = viewer(save("QRCode", "scan.png", 1_000_000), true);
        // Robolectric starts with an active network, so the first tap opens the scanner types. The
        // same tap offline only shows the dialog and starts nothing.
        viewer.findViewById(R.id.home_back_imgviews).performClick();
        assertTrue(Screens.next() instanceof ALL_Type_Of_Scanner_Activity);

        Screens.offline();
        viewer.findViewById(R.id.home_back_imgviews).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(Screens.next());
    }

    @Test
    public void backGoesToTheScannerTypesAndHomeFirstFromTheStart() throws IOException {
        listFromScannerTypes().findViewById(R.id.back_to_home_page_imgview).performClick();
        // When the list came from the scanner types, back starts only that screen.
        assertTrue(Screens.next() instanceof ALL_Type_Of_Scanner_Activity);
        assertNull(Screens.next());

        Screens.start(new Intent(app, Scanning_Over_Work_Activity.class)).findViewById(R.id.back_to_home_page_imgview).performClick();
        // When the list is started directly, back starts both the scanner types and Home. Since
        // Robolectric gives started activities newest first, Home was started first and the
        // scanner types above it.
        assertTrue(Screens.next() instanceof ALL_Type_Of_Scanner_Activity);
        assertTrue(Screens.next() instanceof Home_Activity);

        Activity viewer = Screens.start(new Intent(app, Show_Latest_View_Activity.class)
                .putExtra("file", save("QRCode", "scan.png", 1_000_000)).putExtra("is_from_start", true));
        viewer.findViewById(R.id.back_to_home_page_imgview).performClick();
        assertTrue(viewer.isFinishing());
        // A viewer opened with is_from_start true finishes on back and starts a screen that
        // carries is_from_start true.
        assertTrue(Screens.next().getIntent().getBooleanExtra("is_from_start", false));
    }
}
