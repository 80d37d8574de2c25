/*
 * Builds its layout in code: a vertical column holding the name and the picture of
 * CallPreviewHandler's current preview, or empty when there is none.
 */
package com.veltebex.vphone.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltebex.vphone.entity.VideoDeviceEntity;
import com.veltebex.vphone.inter.CallPreviewHandler;

/** The door's preview: its picture and name. */
public class DMPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        VideoDeviceEntity preview = CallPreviewHandler.getPreview();
        if (preview != null) {
            TextView name = new TextView(this);
            name.setText(preview.dev_name);
            root.addView(name);
            ImageView picture = new ImageView(this);
            picture.setImageBitmap(preview.bitmap);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the picture spans the width at its own
            // height.
            root.addView(picture, new LinearLayout.LayoutParams(-1, -2));
        }
        setContentView(root);
    }
}
