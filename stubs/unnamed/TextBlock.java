// Stand-in for an on-device text-recognition library that no registry here serves: it hands the
// picture to Debian's tesseract.
package unnamed;

import android.graphics.Rect;

/**
 * A block of text: its lines joined by "\n", and the box around it.
 */
public class TextBlock {

    private final String value;
    private final Rect boundingBox;

    TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
