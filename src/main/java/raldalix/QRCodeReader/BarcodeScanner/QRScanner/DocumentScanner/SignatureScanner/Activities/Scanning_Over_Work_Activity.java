/*
 * Collects the saved scan outputs from the QRCode, Barcode, Pdf and Signature folders under
 * external storage and lists them in one RecyclerView, each folder sorted newest first and the
 * folders appended in that order. onCreate recreates the static savedFileList, runs the four load
 * methods and then Over_Check_work, which reads the filled list. A tapped row comes back through
 * OnClickItem: a name ending in ".pdf" opens in an external viewer, and any other file opens in
 * Show_Latest_View_Activity. The static list is shared with Show_Latest_View_Activity, which
 * removes deleted files from it.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.FileClickListener;
import unnamed.NavigationBarHelper;
import unnamed.FileAdapter;

public class Scanning_Over_Work_Activity extends AppCompatActivity implements FileClickListener {

    RecyclerView recyclerView;
    File selectedFile;
    /**
     * Read from the "is_from_start" extra, which defaults to true; while it is true, click_action
     * opens nothing.
     */
    boolean fromStart;
    /**
     * Checked by openSelectedFile only when openingFile is false; set true by onBackPressed when
     * fromStart is set.
     */
    boolean toScannerType = false;
    boolean openingFile = false;
    FileAdapter adapter;
    /**
     * Static so Show_Latest_View_Activity can remove a deleted file from it; the same list object
     * is handed to every adapter built here.
     */
    public static ArrayList<File> savedFileList;
    ImageView backButton;
    /**
     * Static so the static Over_Check_work can reach it; it holds the view of the most recently
     * created instance.
     */
    static RelativeLayout noDataLayout;

    /**
     * Shows the empty-state layout when none of the four folders exists or savedFileList is
     * empty, and hides it otherwise. Run it after the load methods have filled the list.
     */
    public static void Over_Check_work() {

        String ROOT_SD_CARD_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/QRCode";
        File QR_R_IMAGES_DIR = new File(ROOT_SD_CARD_DIR);

        String ROOT_SD_CARD2_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/Barcode";
        File Bar_R_IMAGES_DIR = new File(ROOT_SD_CARD2_DIR);

        String ROOT_SD_CARD3_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/Pdf";
        File Pdf_R_IMAGES_DIR = new File(ROOT_SD_CARD3_DIR);

        String ROOT_SD_CARD4_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/Signature";
        File Sign_R_IMAGES_DIR = new File(ROOT_SD_CARD4_DIR);

        if (!QR_R_IMAGES_DIR.exists() && !Bar_R_IMAGES_DIR.exists() && !Pdf_R_IMAGES_DIR.exists() && !Sign_R_IMAGES_DIR.exists()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {

            // The null check covers a call made before any onCreate has created the list.
            if (savedFileList != null && savedFileList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);

            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Appends the QRCode folder's entries to savedFileList and then builds a new adapter over the
     * whole list, so each load method replaces the adapter the previous one set.
     */
    private void loadQRCodeFiles() {
        String ROOT_SD_CARD_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/QRCode";
        File QR_IMAGES_DIR = new File(ROOT_SD_CARD_DIR);
        if (QR_IMAGES_DIR.exists()) {

            File[] files = QR_IMAGES_DIR.listFiles();
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Arguments are swapped to sort descending: f1 modified at 1000 and f2 at 2000
                    // gives a positive result, so f2, the newer file, comes first.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File f : files) {
                savedFileList.add(f);
            }
        }

        adapter = new FileAdapter(getApplicationContext(), this, savedFileList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Same steps as loadQRCodeFiles for the Barcode folder; its files land after all QR files, so
     * order is newest first within a folder, not across folders.
     */
    private void loadBarcodeFiles() {
        String ROOT_SD_CARD_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/Barcode";
        File Barcod_IMAGES_DIR = new File(ROOT_SD_CARD_DIR);
        if (Barcod_IMAGES_DIR.exists()) {

            File[] files = Barcod_IMAGES_DIR.listFiles();
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File f : files) {
                savedFileList.add(f);
            }
        }

        adapter = new FileAdapter(getApplicationContext(), this, savedFileList);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Same steps for the Pdf folder, appended after the QR and barcode entries.
     */
    private void loadPdfFiles() {
        String ROOT_SD_CARD_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/Pdf";
        File PDF_IMAGES_DIR = new File(ROOT_SD_CARD_DIR);
        if (PDF_IMAGES_DIR.exists()) {

            File[] files = PDF_IMAGES_DIR.listFiles();
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File f : files) {
                savedFileList.add(f);
            }
        }

        adapter = new FileAdapter(getApplicationContext(), this, savedFileList);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Same steps for the Signature folder; the adapter it sets is the one left on screen.
     */
    private void loadSignatureFiles() {
        String ROOT_SD_CARD_DIR = Environment.getExternalStorageDirectory() + "/All In One Scanner/Signature";
        File SINGATURE_IMAGES_DIR = new File(ROOT_SD_CARD_DIR);
        if (SINGATURE_IMAGES_DIR.exists()) {

            File[] files = SINGATURE_IMAGES_DIR.listFiles();
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File f : files) {
                savedFileList.add(f);
            }
        }

        adapter = new FileAdapter(getApplicationContext(), this, savedFileList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Called by the adapter for a tapped row; the file is kept in selectedFile because
     * openSelectedFile reads it from there.
     */
    @Override
    public void OnClickItem(File file) {
        selectedFile = file;
        click_action();
    }

    /**
     * Setting openingFile and clearing toScannerType steers openSelectedFile into its file-opening
     * branch.
     */
    public void click_action() {
        openingFile = true;
        toScannerType = false;

        if (!fromStart) {
            openSelectedFile();
        }
    }

    public void openSelectedFile() {
        if (openingFile) {
            // endsWith is case sensitive, so "scan.PDF" goes to the image screen instead of the
            // PDF viewer.
            if (selectedFile.getName().endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String ROOT_SD_CARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
                String PDF_DIR = ROOT_SD_CARD_DIR + "/All In One Scanner/Pdf";
                // The URI is built from the Pdf folder plus the file's name rather than from
                // selectedFile's own path.
                intent.setDataAndType(Uri.fromFile(new File(PDF_DIR, selectedFile.getName())), "application/pdf");
                startActivity(intent);

            } else {
                Intent intent = new Intent(Scanning_Over_Work_Activity.this, Show_Latest_View_Activity.class);
                // File is Serializable; Show_Latest_View_Activity turns this extra back into a
                // path string.
                intent.putExtra("file", selectedFile);
                intent.putExtra("is_from_start", fromStart);
                // False here makes the viewer show its delete button and hide its home button.
                intent.putExtra("is_from_scan_result_activity", false);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        } else {
            // Reached only when openingFile is false; toScannerType decides whether the scanner
            // chooser starts.
            if (toScannerType) {
                Intent intent = new Intent(Scanning_Over_Work_Activity.this, ALL_Type_Of_Scanner_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * After the default back handling finishes the activity, it starts Home_Activity when
     * fromStart is set, and in every case ends by starting ALL_Type_Of_Scanner_Activity with
     * CLEAR_TOP and no transition animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (fromStart) {
            toScannerType = true;
            openingFile = false;

            Intent intent = new Intent(Scanning_Over_Work_Activity.this, Home_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        Intent intent = new Intent(Scanning_Over_Work_Activity.this, ALL_Type_Of_Scanner_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_over_work);

        NavigationBarHelper.Futter_Navigation_Color_Change(this);

        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        // A fresh list on each creation keeps the load methods, which only append, from listing
        // the same file twice.
        savedFileList = new ArrayList<>();
        fromStart = getIntent().getBooleanExtra("is_from_start", true);

        backButton = findViewById(R.id.back_to_home_page_imgview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        noDataLayout = findViewById(R.id.Data_is_not_found_relativeL);
        RelativeLayout main = findViewById(R.id.main_relative_layout);
        recyclerView = findViewById(R.id.show_work_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        // This call order sets the display order of the folders; Over_Check_work must come last
        // because it reads the filled list's size.
        loadQRCodeFiles();
        loadBarcodeFiles();
        loadPdfFiles();
        loadSignatureFiles();
        Over_Check_work();
    }
}
