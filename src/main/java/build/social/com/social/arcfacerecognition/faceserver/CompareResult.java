package build.social.com.social.arcfacerecognition.faceserver;

/** 人脸比对结果 */
public class CompareResult {
}
