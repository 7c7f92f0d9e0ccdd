/*
 * Receives the File of the row that FileAdapter's user tapped.
 */
package unnamed;

import java.io.File;

public interface FileClickListener {

    void OnClickItem(File file);
}
