/*
 * Shows one saved scan, whose path arrives as the "file" extra, with its name minus the extension.
 * Two boolean extras select the mode: from a scan result the home button shows, otherwise the
 * delete button shows, and is_from_start or is_from_scan_result_activity makes back reopen the
 * work list. Delete removes the file from disk and from Scanning_Over_Work_Activity.savedFileList;
 * share sends text and then the shown bitmap through MediaStore; home runs an AdManager
 * interstitial before starting ALL_Type_Of_Scanner_Activity.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import unnamed.NavigationBarHelper;
import unnamed.AdManager;

public class Show_Latest_View_Activity extends AppCompatActivity {

    TextView nameText;
    ImageView homeButton, shareButton, deleteButton, backButton, scanImage;
    File scannedFile;
    /**
     * Boxed, but always assigned from getBooleanExtra in onCreate, so it is unboxed from a
     * non-null value in the checks below.
     */
    Boolean fromStart;
    boolean fromScanResult;

    /**
     * Forwards fromStart so the reopened list keeps the same click behaviour, then finishes this
     * screen with no transition animation.
     */
    public void openWorkList() {
        Intent appIntent = new Intent(getApplicationContext(), Scanning_Over_Work_Activity.class);
        appIntent.putExtra("is_from_start", fromStart);
        startActivity(appIntent);
        Show_Latest_View_Activity.this.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Inserts the bitmap into MediaStore images with the title "Title" and parses the returned
     * content string as a Uri; insertImage returns null when the insert fails.
     */
    public Uri Latest_getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * When either flag is set, the work list is started again, which reloads all four folders.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (fromStart) {
            openWorkList();
        }
        if (fromScanResult) {

            openWorkList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_latest_view);

        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        NavigationBarHelper.Futter_Navigation_Color_Change(this);

        backButton = findViewById(R.id.back_to_home_page_imgview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nameText = findViewById(R.id.stng_data_store_textview);
        shareButton = findViewById(R.id.share_app_imgviews);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a text share chooser with Both_Result_Scanner_Activity.makesharedata, then
                // an image share chooser. Any exception, such as a ClassCastException when the
                // shown drawable is not a BitmapDrawable, only shows a toast.
                try {
                    Intent appIntent = new Intent(Intent.ACTION_SEND);
                    appIntent.setType("text/plain");
                    appIntent.putExtra(Intent.EXTRA_SUBJECT, "ALl In One Scanner");
                    appIntent.putExtra(Intent.EXTRA_TEXT, Both_Result_Scanner_Activity.makesharedata);
                    startActivity(Intent.createChooser(appIntent, "Best Application"));

                    Bitmap bitmap = ((BitmapDrawable) scanImage.getDrawable()).getBitmap();
                    Uri uri = Latest_getImageUri(Show_Latest_View_Activity.this, bitmap);
                    shareImage(uri);

                } catch (Exception e) {
                    Toast.makeText(Show_Latest_View_Activity.this, "Image could not be shared", Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteButton = findViewById(R.id.deleted_imgviews);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder myDeleted = new AlertDialog.Builder(Show_Latest_View_Activity.this);
                myDeleted.setTitle("Confirmation");
                myDeleted.setMessage("Are you sure you want to delete?");
                myDeleted.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Tries a plain delete first and, only if that fails, deletes through the
                        // canonical path; the result of the second attempt is not checked.
                        File file = new File(scannedFile.getPath());
                        boolean deleted = file.delete();
                        if (!deleted) {
                            try {
                                file.getCanonicalFile().delete();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // File.equals compares paths, so the entry is found because scannedFile
                        // was rebuilt from the same path string the list's File carried.
                        Scanning_Over_Work_Activity.savedFileList.remove(scannedFile);
                        // Only with fromStart does the screen return to the list on its own after
                        // deleting.
                        if (fromStart) {
                            openWorkList();
                        }
                    }
                });
                myDeleted.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                myDeleted.setIcon(R.drawable.want_remove_icon);
                myDeleted.show();
            }
        });
        homeButton = findViewById(R.id.home_back_imgviews);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AdManager.isInternetOn(Show_Latest_View_Activity.this)) {
                    AdManager.getInstance().alert_option(Show_Latest_View_Activity.this);
                } else {

                    AdManager.getInstance().Show_Data_Interstitial(Show_Latest_View_Activity.this, new AdManager.InterstitialCallback() {
                        @Override
                        public void callbackCall() {
                            Show_Latest_View_Activity.this.startActivity(new Intent(Show_Latest_View_Activity.this,
                                    ALL_Type_Of_Scanner_Activity.class));
                        }
                    });
                }

            }
        });

        // Both extras default to false, so a bare intent shows the delete button and makes back do
        // nothing extra.
        fromStart = getIntent().getBooleanExtra("is_from_start", false);
        fromScanResult = getIntent().getBooleanExtra("is_from_scan_result_activity", false);
        if (fromScanResult) {
            deleteButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.VISIBLE);
        } else {

            deleteButton.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.GONE);
        }

        scanImage = findViewById(R.id.making_scaning_imgview);
        // Concatenating with "" calls File.toString, which gives the path, so scannedFile has the
        // sender's path; a missing extra gives the path "null".
        scannedFile = new File((getIntent().getSerializableExtra("file")) + "");

        scanImage.setImageURI(Uri.fromFile(scannedFile));

        // A dot at index 0 or no dot leaves the text unchanged; "scan_12.png" shows "scan_12" and,
        // via lastIndexOf, "a.b.png" shows "a.b".
        if (scannedFile.getName().indexOf(".") > 0) {
            nameText.setText(scannedFile.getName().substring(0, scannedFile.getName().lastIndexOf(".")));
        }

    }

    private void shareImage(Uri uri) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}
