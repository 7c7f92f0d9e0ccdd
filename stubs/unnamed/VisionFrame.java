// Stand-in for an on-device text-recognition library that no registry here serves: it hands the
// picture to Debian's tesseract.
package unnamed;

import android.graphics.Bitmap;

/**
 * A picture to read.
 */
public class VisionFrame {

    final Bitmap bitmap;

    private VisionFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public VisionFrame build() {
            return new VisionFrame(bitmap);
        }
    }
}
