/*
 * Opens the system gallery and forwards the chosen picture's Uri to Pictures_Editing_Activity,
 * together with is_from "gallery". The instance publishes itself in the static Scanner_activity
 * when it is created and clears it when it is destroyed. Requests and results are matched through
 * the PICK_IMAGE request code.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import unnamed.NavigationBarHelper;

/**
 * Lets the user pick a picture from the gallery and hands it to Pictures_Editing_Activity.
 */
public class Pictures_Scanner_Activity extends AppCompatActivity {

    /**
     * The running instance, so that the editing screen can finish it on back.
     */
    public static Activity Scanner_activity;
    /**
     * This request code lets onActivityResult tell the gallery's result apart from any other
     * result that reaches the activity.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_scanner);
        NavigationBarHelper.Futter_Navigation_Color_Change(this);
        // This field is set on every creation, so it always points to the newest instance. The
        // editing screen relies on it to finish that instance.
        Scanner_activity = this;

        findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, Pictures_Editing_Activity.class);
            intent.putExtra("is_from", "gallery");
            // The Uri is put in the extra as a Parcelable, so the receiver must read it with
            // getParcelableExtra("uri").
            intent.putExtra("uri", data.getData());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this instance. Without that check, an
        // older instance being destroyed late would erase the reference that a newer instance set
        // in its onCreate.
        if (Scanner_activity == this) {
            Scanner_activity = null;
        }
    }
}
