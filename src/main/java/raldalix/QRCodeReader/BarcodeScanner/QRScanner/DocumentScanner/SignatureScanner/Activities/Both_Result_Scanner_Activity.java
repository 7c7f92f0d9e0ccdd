package raldalix.QRCodeReader.BarcodeScanner.QRScanner.DocumentScanner.SignatureScanner.Activities;

/**
 * The result of a QR or barcode scan. No screen of this project scans those, so it holds only the
 * text that Show_Latest_View_Activity shares beside a saved image.
 */
public class Both_Result_Scanner_Activity {

    public static String makesharedata;
}
