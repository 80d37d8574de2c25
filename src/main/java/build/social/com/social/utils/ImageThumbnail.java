package build.social.com.social.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers for posting: find a picked picture's file, read it scaled down, turn it upright
 * from its EXIF orientation and resize it.
 */
public class ImageThumbnail {

    private static final int MAX_WIDTH = 640;
    private static final int MAX_HEIGHT = 960;

    /**
     * The file behind a file:// or a media content:// URI, or null.
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the picture at uri, scaled down by a whole factor to fit 640x960.
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        options.inJustDecodeBounds = false;
        int scale = reckonThumbnail(options.outWidth, options.outHeight, MAX_WIDTH, MAX_HEIGHT);
        options.inSampleSize = Integer.highestOneBit(scale) == scale ? scale : Integer.highestOneBit(scale) << 1;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the EXIF data of the picture at path asks for.
     */
    public static int getBitmapDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int readPictureDegree(String path) {
        return getBitmapDegree(path);
    }

    /**
     * The bitmap rotated clockwise by degree; the bitmap itself when degree is 0.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        return rotateBitmapByDegree(bitmap, degree);
    }

    /**
     * The smallest whole divisor (at least 1) that brings width x height within maxWidth x
     * maxHeight.
     */
    public static int reckonThumbnail(int width, int height, int maxWidth, int maxHeight) {
        int scale = Math.max((width + maxWidth - 1) / maxWidth, (height + maxHeight - 1) / maxHeight);
        return Math.max(scale, 1);
    }

    /**
     * A new bitmap of width x height holding the picture resized; the source is left as it is.
     */
    public static Bitmap PicZoom(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
