/*
 * Shows the text read from a picked or scanned image. The user can switch between that text and
 * the image, copy or share either one, and save the text as an A4 PDF. onCreate reads the
 * launching intent: with a "uri" extra from the gallery it decodes the image and runs text
 * recognition, otherwise it takes a bitmap from ScannerConstants and the text from the "text"
 * extra. scannedBitmap and detectedTextView are the shared state that the click handlers read, and
 * the text view's visibility decides whether sharing sends text or the image. Saving a PDF goes
 * through an optional interstitial, then a name dialog, then picture_CreatePdf.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.itextpdf.text.pdf.PdfWriter;
import unnamed.ScannerConstants;
import com.itextpdf.text.Font;
import unnamed.NavigationBarHelper;
import unnamed.TextBlock;
import unnamed.TextRecognizer;
import unnamed.VisionFrame;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import unnamed.AdManager;

public class Pictures_Editing_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView detectedTextView;
    ImageView backImageView, scannedImageView, noDataImageView, transferToImageView, transferToCodeView,
            shareImageView, copyImageView, convertPdfImageView;
    /**
     * The image behind the text. It is set in onCreate when no uri is passed, or by recognizeText,
     * and is read when switching to the image view and when sharing the image.
     */
    Bitmap scannedBitmap;
    private static final String logTag = Both_Result_Scanner_Activity.class.getSimpleName();
    String source;
    Uri imageUri;
    TextView noDataTextView;
    private InterstitialAd interstitialAd;
    /**
     * Holds the PNG encoding of the last bitmap passed to recognizeText, from which scannedBitmap
     * is decoded.
     */
    byte[] imageBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_editing);
        NavigationBarHelper.Futter_Navigation_Color_Change(this);

        RelativeLayout adContainer = findViewById(R.id.adViewContainer);

        // The banner is created, attached to the container and asked to load here; its placement
        // string is passed through unchanged.
        AdView adView = new AdView(this, "IMG_16_9_APP_INSTALL#YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();


        // This interstitial is shown only from the convert-to-PDF button, and its listener opens
        // the PDF name dialog once it is dismissed.
        interstitialAd = new InterstitialAd(this, "IMG_16_9_APP_INSTALL#YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Editing_dialog();
                // Reloads right after dismissal so that a later PDF tap can find isAdLoaded true
                // and show an ad again.
                interstitialAd.loadAd();

            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();

        // "is_from" is read with equals below whenever a uri is present, so a caller that passes
        // "uri" is expected to pass "is_from" too.
        source = getIntent().getStringExtra("is_from");
        imageUri = getIntent().getParcelableExtra("uri");
        backImageView = findViewById(R.id.back_to_home_page_imgview);
        backImageView.setOnClickListener(this);
        detectedTextView = findViewById(R.id.picture_detecte_textview);
        detectedTextView.setMovementMethod(new ScrollingMovementMethod());
        scannedImageView = findViewById(R.id.picture_scaned_get_imgview);
        noDataImageView = findViewById(R.id.no_data_found_imgview);
        noDataTextView = findViewById(R.id.no_data_found_textview);
        transferToImageView = findViewById(R.id.transfare_to_image_imgview);
        transferToImageView.setOnClickListener(this);
        shareImageView = findViewById(R.id.share_app_imgviews);
        shareImageView.setOnClickListener(this);
        copyImageView = findViewById(R.id.copy_code_imgview);
        copyImageView.setOnClickListener(this);
        convertPdfImageView = findViewById(R.id.convert_pdf_imgview);
        convertPdfImageView.setOnClickListener(this);
        transferToCodeView = findViewById(R.id.transfare_to_code_imgview);
        transferToCodeView.setOnClickListener(this);
        detectedTextView.setVisibility(View.VISIBLE);


        // With a uri, text is recognized only when the source is "gallery"; any other source
        // leaves the views in their layout state. Without a uri, the bitmap and text come
        // ready-made from the previous screen.
        if (imageUri != null) {
            if (source.equals("gallery")) {
                loadImageFromUri(imageUri);
            }
        } else {
            scannedBitmap = ScannerConstants.ALL_ONE_SCANNER_COMMINGS;
            detectedTextView.setText(getIntent().getStringExtra("text"));
            // An empty "text" extra, or a missing one, switches to the no-data state. Every action
            // button is hidden there, so share, copy and PDF can't run on an empty result.
            if (detectedTextView.getText().toString().isEmpty()) {
                noDataImageView.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.VISIBLE);
                scannedImageView.setVisibility(View.GONE);
                detectedTextView.setVisibility(View.GONE);
                transferToCodeView.setVisibility(View.GONE);
                transferToImageView.setVisibility(View.GONE);
                shareImageView.setVisibility(View.GONE);
                copyImageView.setVisibility(View.GONE);
                convertPdfImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each call adds a new entry titled "Title" to the media store, and the share sheet receives
     * the content Uri it returns, or null when the media store did not take the image.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Asks for a PDF file name. It is not cancelable, so only OK or Cancel close it. OK hides the
     * keyboard and passes the raw input to picture_CreatePdf, so an empty entry yields a file
     * named ".pdf".
     */
    public void Editing_dialog() {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.save_item_edittext_layout, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInput);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                NavigationBarHelper.hideKeyboard(Pictures_Editing_Activity.this);
                                picture_CreatePdf(userInput.getText().toString());
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        }
                );

        alertDialogBuilder.create().show();

    }

    @Override
    public void onBackPressed() {

        // super is not called, so pressing back never just pops this screen. Any running scanner
        // instance is finished first, then a fresh one is started with CLEAR_TOP and no animation,
        // and this screen finishes too.
        if (Pictures_Scanner_Activity.Scanner_activity != null) {
            Pictures_Scanner_Activity.Scanner_activity.finish();
        }
        Intent intent = new Intent(Pictures_Editing_Activity.this, Pictures_Scanner_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {

        // Dispatches all six registered buttons by view id; the back button reuses onBackPressed
        // so both paths restart the scanner the same way.
        switch (v.getId()) {
            case R.id.back_to_home_page_imgview:
                onBackPressed();
                break;
            case R.id.transfare_to_image_imgview:
                // Switching to the image needs a connection: offline only an alert appears.
                // Online, the view swap runs in the callback handed to AdManager's interstitial.
                if (!AdManager.isInternetOn(Pictures_Editing_Activity.this)) {
                    AdManager.getInstance().alert_option(Pictures_Editing_Activity.this);
                } else {
                    AdManager.getInstance().Show_Data_Interstitial(Pictures_Editing_Activity.this, new AdManager.InterstitialCallback() {
                        @Override
                        public void callbackCall() {
                            detectedTextView.setVisibility(View.GONE);
                            scannedImageView.setVisibility(View.VISIBLE);
                            scannedImageView.setImageBitmap(scannedBitmap);
                            transferToImageView.setVisibility(View.GONE);
                            transferToCodeView.setVisibility(View.VISIBLE);
                        }
                    });
                }


                break;
            // Switching back to the text needs no ad or connection; it just reverses the
            // visibility changes made by the image branch.
            case R.id.transfare_to_code_imgview:
                detectedTextView.setVisibility(View.VISIBLE);
                transferToImageView.setVisibility(View.VISIBLE);
                transferToCodeView.setVisibility(View.GONE);
                scannedImageView.setVisibility(View.GONE);
                break;
            case R.id.share_app_imgviews:

                // The visible pane decides what is shared. The text view is visible after onCreate
                // and after a switch back to text, so the image is shared only after a switch to
                // the image.
                if (detectedTextView.getVisibility() == View.VISIBLE) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, detectedTextView.getText().toString());
                    Intent shareWithFriendsIntent = Intent.createChooser(sharingIntent, "Share via");
                    startActivity(shareWithFriendsIntent);

                } else {
                    // Each image share stores a new copy in the media store first, because the
                    // share sheet needs a content Uri rather than a bitmap.
                    Uri storedUri = getImageUri(this, scannedBitmap);
                    if (storedUri != null) {
                        shareImage(storedUri);
                    } else {
                        Toast.makeText(Pictures_Editing_Activity.this, "Image could not be shared", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.copy_code_imgview:
                picture_copy();
                break;
            case R.id.convert_pdf_imgview:

                // When an ad is ready, the name dialog is deferred to onInterstitialDismissed;
                // when none has loaded yet, the dialog opens at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Editing_dialog();
                }

                break;
        }

    }

    public void picture_CreatePdf(String name) {
        // The file goes in a fixed folder under external storage. mkdirs creates the missing
        // parent folders, and its result is not checked.
        String pdfpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/All In One Scanner/Pdf";
        File dir = new File(pdfpath);
        if (!dir.exists())
            dir.mkdirs();
        // An existing file with the same name is replaced, since FileOutputStream opens it for
        // writing from the start.
        File file = new File(dir, name.concat(".pdf"));
        Document document = new Document(PageSize.A4);
        String barcodepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/All In One Scanner/Barcode";
        File barcodedir = new File(barcodepath);
        barcodedir.mkdirs();
        try {
            // The writer must be attached before open, and open before any content is added. A
            // failure at any of these steps is shown in a toast.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            picture_addTitlePage(document, detectedTextView.getText().toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(Pictures_Editing_Activity.this, "PDF could not be saved", Toast.LENGTH_SHORT).show();
        } catch (DocumentException e) {
            e.printStackTrace();
            Toast.makeText(Pictures_Editing_Activity.this, "PDF could not be saved", Toast.LENGTH_SHORT).show();
        }
        // close runs after success and after a caught failure alike; on success it is the call
        // that finishes writing the page into the file.
        document.close();
    }

    public void picture_addTitlePage(Document document, String result) throws DocumentException {
        Font bfBold12 = new Font(Font.FontFamily.TIMES_ROMAN, 12.0F, Font.BOLD);
        Font bf12 = new Font(Font.FontFamily.TIMES_ROMAN, 12.0F, Font.NORMAL);
        // The text is added while the normal 12pt font is the phrase font, so it is set in that
        // font. The bold font set afterwards would only apply to chunks added later.
        Phrase paragrapg = new Paragraph();
        paragrapg.setFont(bfBold12);
        paragrapg.setFont(bf12);
        paragrapg.add("\n" + result);
        paragrapg.setFont(bfBold12);
        document.add(paragrapg);
        // Ends the page after the text, so the result text fills the first page on its own.
        document.newPage();
    }

    /**
     * Copies whatever the text view holds, under an empty label, even when the image pane is the
     * one on screen.
     */
    public void picture_copy() {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("", detectedTextView.getText().toString());
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(Pictures_Editing_Activity.this, "Message Copied :)", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads text from the bitmap, sorts the blocks into reading order, shows the joined text, and
     * switches to the no-data state when nothing is found. A null bitmap does nothing and leaves
     * the views as they are.
     */
    private void recognizeText(Bitmap bitmap) {
        if (bitmap != null) {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageBytes = stream.toByteArray();
            // scannedBitmap is decoded anew from the PNG bytes, so it stays usable after
            // loadImageFromUri recycles the bitmap passed in here.
            scannedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();
            try {
                // When the recognizer can't run, the method shows a dialog and returns.
                // scannedBitmap is already set, and the finally block still releases the
                // recognizer.
                if (!textRecognizer.isOperational()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Text recognizer could not be set up on your device").show();
                    return;
                }
                VisionFrame frame = new VisionFrame.Builder().setBitmap(bitmap).build();
                SparseArray<TextBlock> items = textRecognizer.detect(frame);

                // Collect the TextBlocks of the SparseArray into a list
                ArrayList<TextBlock> listItems = new ArrayList<>();
                // detect returns a SparseArray keyed by block id; valueAt walks it by index so
                // that every block is copied whatever its key is.
                for (int z = 0; z < items.size(); z++) {
                    listItems.add(items.valueAt(z)); // getting the textBlocks
                }

                // Sort TextBlocks top to bottom, then left to right
                Collections.sort(listItems, new Comparator<TextBlock>() {
                    @Override
                    public int compare(TextBlock t1, TextBlock t2) {
                        // Orders blocks by the top of their box, then by left edge. Tops 10 and 30
                        // give -20, so the first block comes first. With equal tops of 50, lefts
                        // 200 and 40 give 160, so the second block comes first.
                        final int diffOfTops = t1.getBoundingBox().top - t2.getBoundingBox().top;
                        final int diffOfLefts = t1.getBoundingBox().left - t2.getBoundingBox().left;
                        if (diffOfTops != 0) {
                            return diffOfTops;
                        }
                        return diffOfLefts;
                    }
                });

                StringBuilder sb = new StringBuilder();
                for (TextBlock block : listItems) {
                    // Null blocks and blocks without a value are skipped. Each kept block is
                    // followed by a newline, so non-empty output always ends with "\n".
                    if (block != null && block.getValue() != null) {
                        sb.append(block.getValue());
                        sb.append("\n");
                    }
                }
                detectedTextView.setText(sb.toString());
                // The check runs on the joined text: no usable blocks give an empty string, which
                // switches to the same no-data state that onCreate uses.
                if (detectedTextView.getText().toString().isEmpty()) {
                    noDataImageView.setVisibility(View.VISIBLE);
                    noDataTextView.setVisibility(View.VISIBLE);
                    scannedImageView.setVisibility(View.GONE);
                    detectedTextView.setVisibility(View.GONE);
                    transferToCodeView.setVisibility(View.GONE);
                    transferToImageView.setVisibility(View.GONE);
                    shareImageView.setVisibility(View.GONE);
                    copyImageView.setVisibility(View.GONE);
                    convertPdfImageView.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                // A recognition error is only reported in a toast.
                Toast.makeText(Pictures_Editing_Activity.this, "Text could not be read", Toast.LENGTH_SHORT).show();
            } finally {
                // Runs on every path, including the early return and a caught error.
                textRecognizer.release();
            }
        }

    }

    /**
     * Decodes the picked image at reduced size and passes it to recognizeText. A missing file is
     * only logged, which leaves the screen in its layout state.
     */
    private void loadImageFromUri(Uri imageUri) {
        InputStream imageStream = null;
        Bitmap bitmap = null;
        try {
            imageStream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A sample size of 2 halves width and height, so a 4000x3000 photo decodes to
            // 2000x1500, a quarter of the pixels.
            options.inSampleSize = 2;
            options.inScreenDensity = DisplayMetrics.DENSITY_LOW;
            bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            recognizeText(bitmap);
        } catch (FileNotFoundException e) {
            Log.w(logTag, "Failed to find the file: " + imageUri, e);
        } finally {
            // The decoded bitmap is recycled once recognition returns; scannedBitmap is a separate
            // decode, so the image pane keeps its own copy.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    Log.w(logTag, "Failed to close InputStream", e);
                }
            }
        }


    }

    /**
     * Opens the system chooser to send the stored image Uri as an image stream; NEW_TASK is set on
     * the inner send intent.
     */
    private void shareImage(Uri imagePath) {
        Intent sharingIntent = new Intent();

        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));

    }

}
