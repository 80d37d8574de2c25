/*
 * Callbacks for a camera's lifecycle: opened with orientation and mirroring, each NV21 preview
 * frame, closing, errors and configuration changes.
 */
package build.social.com.social.arcfacerecognition.util.camera;

import android.hardware.Camera;

/*
 * 相机回调
 */

public interface CameraListener {
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    void onPreview(byte[] nv21, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}
