// Stand-in for linphone's video window: tells its listener when the render and preview surfaces come and go.
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Passes surface creation and destruction of the render and preview views to one listener as ready
 * and destroyed events; release removes both holder callbacks.
 */
public class AndroidVideoWindowImpl {
    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl impl, SurfaceView view);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl impl);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl impl, SurfaceView view);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl impl);
    }

    private final SurfaceView render, preview;
    private final SurfaceHolder.Callback renderCb, previewCb;

    public AndroidVideoWindowImpl(final SurfaceView render, final SurfaceView preview, final VideoWindowListener l) {
        this.render = render;
        this.preview = preview;
        renderCb = callback(() -> l.onVideoRenderingSurfaceReady(this, render), () -> l.onVideoRenderingSurfaceDestroyed(this));
        previewCb = callback(() -> l.onVideoPreviewSurfaceReady(this, preview), () -> l.onVideoPreviewSurfaceDestroyed(this));
        render.getHolder().addCallback(renderCb);
        preview.getHolder().addCallback(previewCb);
    }

    private static SurfaceHolder.Callback callback(final Runnable ready, final Runnable gone) {
        return new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder h) {
                ready.run();
            }

            public void surfaceChanged(SurfaceHolder h, int f, int w, int ht) {
            }

            public void surfaceDestroyed(SurfaceHolder h) {
                gone.run();
            }
        };
    }

    public void release() {
        render.getHolder().removeCallback(renderCb);
        preview.getHolder().removeCallback(previewCb);
    }
}
