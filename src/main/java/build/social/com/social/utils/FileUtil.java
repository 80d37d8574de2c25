/*
 * Writes the bitmap as PNG into the file through try-with-resources, which closes the stream; an
 * IOException is printed, not thrown.
 */
package build.social.com.social.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Writes the bitmap to file as a PNG.
     */
    public static void saveBitmap2File(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
