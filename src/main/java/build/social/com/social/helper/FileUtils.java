package build.social.com.social.helper;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A folder of the app on external storage. */
public class FileUtils {
    private final File dir;

    public FileUtils(String name) {
        dir = new File(Environment.getExternalStorageDirectory(), name);
    }

    public File createSDDir() {
        dir.mkdirs();
        return dir;
    }

    /** The folder's path, ending with a separator. */
    public String getFilePath() {
        return dir.getPath() + File.separator;
    }

    /** Writes the bitmap as a PNG file of that name in the folder. */
    public void saveMyBitmap(String name, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
