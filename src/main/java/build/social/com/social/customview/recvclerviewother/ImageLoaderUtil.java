package build.social.com.social.customview.recvclerviewother;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads a picture from a URL into an ImageView through Glide, with a placeholder chosen by the
 * kind of picture.
 */
public class ImageLoaderUtil {

    public enum PLAYHOLER_IMAGE_TYPE {
        SMALL_HEAD_ICON(android.R.color.darker_gray),
        BIG_BG(android.R.color.darker_gray),
        MIDDLE_WIDTH_SMALLER(android.R.color.background_light),
        MIDDLE_SQUARE(android.R.color.background_light);

        final int placeholder;

        PLAYHOLER_IMAGE_TYPE(int placeholder) {
            this.placeholder = placeholder;
        }
    }

    public static void displayImage(PLAYHOLER_IMAGE_TYPE type, RequestManager requestManager, String url, ImageView imageView, BitmapTransformation transformation) {
        requestManager.load(url).placeholder(type.placeholder).error(type.placeholder).transform(transformation).into(imageView);
    }
}
