/*
 * Shows the home screen, recolours its navigation bar, and wires its single button to start
 * ALL_Type_Of_Scanner_Activity on top of it.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import unnamed.NavigationBarHelper;

/**
 * Home screen: its one button opens the scanner types.
 */
public class Home_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes first because the click listener below is attached to a view from
        // this layout.
        setContentView(R.layout.activity_home);
        NavigationBarHelper.Futter_Navigation_Color_Change(this);

        findViewById(R.id.start_scanning_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home_Activity.this, ALL_Type_Of_Scanner_Activity.class));
            }
        });
    }
}
