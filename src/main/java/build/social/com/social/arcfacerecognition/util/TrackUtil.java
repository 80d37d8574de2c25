/*
 * Helpers for face tracking: one tests whether two boxes overlap enough to be one face, the other
 * trims a face list in place down to its widest face.
 */
package build.social.com.social.arcfacerecognition.util;

import android.graphics.Rect;

import com.arcsoft.face.FaceInfo;

import java.util.List;

public class TrackUtil {
    /**
     * 判断两矩形是否属于同一个人脸
     *
     * @param minimum  比较两个矩形重合矩形的阈值
     * @param imageRec 第一个矩形
     * @param DrawRec  第二个矩形
     * @return 若两个矩形重合面积不小于两个人脸框面积的minimum，则返回true
     */
    public static boolean isSameFace(float minimum, Rect imageRec, Rect DrawRec) {
        int sx1 = Math.max(imageRec.left, DrawRec.left);
        int sy1 = Math.max(imageRec.top, DrawRec.top);
        int ex1 = Math.min(imageRec.right, DrawRec.right);
        int ey1 = Math.min(imageRec.bottom, DrawRec.bottom);
        int avg = (ex1 - sx1) * (ey1 - sy1);
        // Disjoint boxes give two negative spans whose product looks positive, so the span tests
        // must pass too; 100x100 boxes offset 20 px sideways overlap 80*100 = 8000, which passes a
        // minimum of 0.5 since each area times 0.5 is 5000.
        if (sx1 < ex1 && sy1 < ey1 && DrawRec.width() * DrawRec.height() * minimum <= avg && imageRec.width() * imageRec.height() * minimum <= avg) {
            return true;
        }
        return false;
    }

    /**
     * 保留矩形框最大的人脸
     *
     * @param ftFaceList 人脸列表
     */
    public static void keepMaxFace(List<FaceInfo> ftFaceList) {
        // 如果有多个人脸只保留最大的一个
        if (ftFaceList != null && ftFaceList.size() > 1) {
            FaceInfo maxFaceInfo = ftFaceList.get(0);
            for (FaceInfo faceInfo : ftFaceList) {
                // Only widths are compared, and the strict > keeps the earlier of equal-width
                // faces.
                if (faceInfo.getRect().width() > maxFaceInfo.getRect().width()) {
                    maxFaceInfo = faceInfo;
                }
            }
            ftFaceList.clear();
            ftFaceList.add(maxFaceInfo);
        }
    }

}
