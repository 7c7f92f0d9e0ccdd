/*
 * Shows the scanner-type menu, whose two buttons each start another screen on top of this one
 * without finishing it. The picture scanner button starts Pictures_Scanner_Activity. The "My work"
 * button starts Scanning_Over_Work_Activity and passes is_from_start as false.
 */
package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.R;

import unnamed.NavigationBarHelper;

/**
 * Scanner types: the picture scanner, and "My work", the list of saved files.
 */
public class ALL_Type_Of_Scanner_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they look up buttons
        // that only exist once it is inflated.
        setContentView(R.layout.activity_all_type_of_scanner);
        NavigationBarHelper.Futter_Navigation_Color_Change(this);

        findViewById(R.id.picture_scanner_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ALL_Type_Of_Scanner_Activity.this, Pictures_Scanner_Activity.class));
            }
        });
        // With is_from_start false the list opens the file that is tapped.
        findViewById(R.id.my_work_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ALL_Type_Of_Scanner_Activity.this, Scanning_Over_Work_Activity.class);
                intent.putExtra("is_from_start", false);
                startActivity(intent);
            }
        });
    }
}
