// Stand-in for an on-device text-recognition library that no registry here serves: it hands the
// picture to Debian's tesseract.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class TextRecognizer {

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }

    private static Process run(String... command) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
        builder.environment().put("OMP_THREAD_LIMIT", "1");
        return builder.start();
    }

    /**
     * False when tesseract can't be run.
     */
    public boolean isOperational() {
        try {
            return run("tesseract", "--version").waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /**
     * Reads the frame with tesseract and returns its blocks by block number. The TSV columns are:
     * level, page, block, paragraph, line, word, left, top, width, height, confidence, text; a row of
     * level 2 gives a block's box, a row of level 5 a word.
     */
    public SparseArray<TextBlock> detect(VisionFrame frame) throws IOException, InterruptedException {
        Process process = run("tesseract", "-", "stdout", "tsv");
        try (OutputStream in = process.getOutputStream()) {
            frame.bitmap.compress(Bitmap.CompressFormat.PNG, 100, in);
        }
        SparseArray<Rect> boxes = new SparseArray<>();
        SparseArray<StringBuilder> texts = new SparseArray<>();
        String lastLine = null;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
            out.readLine();
            for (String row; (row = out.readLine()) != null; ) {
                String[] cells = row.split("\t");
                int block = Integer.parseInt(cells[2]);
                if (cells[0].equals("2")) {
                    int left = Integer.parseInt(cells[6]);
                    int top = Integer.parseInt(cells[7]);
                    boxes.put(block, new Rect(left, top, left + Integer.parseInt(cells[8]), top + Integer.parseInt(cells[9])));
                } else if (cells[0].equals("5") && cells.length > 11 && !cells[11].trim().isEmpty()) {
                    String line = block + " " + cells[3] + " " + cells[4];
                    StringBuilder text = texts.get(block);
                    if (text == null) {
                        texts.put(block, text = new StringBuilder());
                    } else {
                        text.append(line.equals(lastLine) ? " " : "\n");
                    }
                    text.append(cells[11]);
                    lastLine = line;
                }
            }
        }
        process.waitFor();
        SparseArray<TextBlock> blocks = new SparseArray<>();
        for (int i = 0; i < texts.size(); i++) {
            blocks.put(texts.keyAt(i), new TextBlock(texts.valueAt(i).toString(), boxes.get(texts.keyAt(i))));
        }
        return blocks;
    }

    public void release() {
    }
}
