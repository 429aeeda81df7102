/*
 * Declares static native entry points that apply a 4x4 transform to point clouds, single points
 * and poses, in float or double precision, and fit a similarity transform between two point sets.
 * Results are written into caller-supplied output arrays or objects, and each method returns an
 * int.
 */
package com.google.tango.transformhelpers;

import com.google.atap.tangoservice.TangoPointCloudData;

/**
 * Static JNI bindings to the native tango_transform_helpers_jni library.
 */
class TangoTransformHelperJNIInterface {
    static {
        // The library loads when the class is first initialized, so every native method below is
        // bound before any call; if loading fails, the class cannot initialize.
        System.loadLibrary("tango_transform_helpers_jni");
    }

    /**
     * The transform is named as a column-major 4x4 matrix, so it should hold 16 values.
     */
    public static native int transformPointCloud(float[] columnMajor4x4Transform,
                                                 TangoPointCloudData inPointcloud,
                                                 TangoPointCloudData outPointcloud);

    public static native int transformPoint(float[] columnMajor4x4Transform,
                                            float[] inPoint,
                                            float[] outPoint);

    public static native int transformPose(float[] columnMajor4x4Transform,
                                           float[] inPosition,
                                           float[] inOrientation,
                                           float[] outPosition,
                                           float[] outOrientation);

    /**
     * Writes its result into an array named row-major, unlike the column-major matrices the other
     * methods take.
     */
    public static native int findCorrespondenceSimilarityTransform(double[][] aPoints,
                                                                   double[][] bPoints,
                                                                   double[] resultRowMajor4x4Transform);

    /**
     * Double-precision counterpart of transformPoint with the same column-major matrix layout.
     */
    public static native int doubleTransformPoint(double[] columnMajor4x4Transform,
                                                  double[] inPoint,
                                                  double[] outPoint);


    public static native int doubleTransformPose(double[] columnMajor4x4Transform,
                                                 double[] inPosition,
                                                 double[] inOrientation,
                                                 double[] outPosition,
                                                 double[] outOrientation);

    /**
     * Double-precision counterpart of transformPointCloud; both clouds are TangoPointCloudData
     * objects.
     */
    public static native int doubleTransformPointCloud(double[] columnMajor4x4Transform,
                                                       TangoPointCloudData inPointcloud,
                                                       TangoPointCloudData outPointcloud);
}
