/*
 * Wraps native depth-interpolation routines from a JNI library loaded when the class initializes.
 * Each static method takes Tango point cloud data and returns an int, writing its results into a
 * caller-supplied depth buffer or arrays.
 */
package com.google.tango.depthinterpolation;

import com.google.atap.tangoservice.TangoPointCloudData;
import com.google.atap.tangoservice.TangoPoseData;
import com.google.atap.tangoservice.experimental.TangoImageBuffer;

import java.nio.ByteBuffer;

/**
 * A JNI interface for using depth interpolation in JAVA.
 */

class TangoDepthInterpolationJNIInterface {

  // Storage class for depth buffer.
  static class ByteDepthBuffer {
    /**
     * Passed as the depthBuffer argument of the upsampling methods, holding one depth image with
     * its width and height.
     */
    public ByteBuffer depths;
    public int width;
    public int height;
  }

  // Loads the native interpolation library.
  static {
    // Runs once at class initialization, so the native methods are usable only if loading
    // succeeds; a missing library throws UnsatisfiedLinkError.
    System.loadLibrary("tango_depth_interpolation_jni");
  }

  public static native int upsampleImageNearestNeighbor(TangoPointCloudData pointCloud,
      int width, int height, TangoPoseData pose, ByteDepthBuffer depthBuffer);

  public static native int upsampleImageBilateral(boolean is30Hz,
      TangoPointCloudData pointCloud,
      TangoImageBuffer image,
      TangoPoseData pose,
      ByteDepthBuffer depthBuffer);

  public static native int getDepthAtPointBilateral(TangoPointCloudData pointCloud,
      double[] uv, double[] devicePtDevice, TangoImageBuffer image, float sigmaRGB,
      float sigmaSpatial, int depthCount, double[] outCs, double[] outCdRGB, float[] outCz);

  public static native int getDepthAtPointNearestNeighbor(TangoPointCloudData pointCloud,
      double[] uv, double[] devicePtDevice, float sigmaRGB, float sigmaSpatial,
      int nearestNeighbor, double[] outCs, double[] outCdRGB, float[] outCz);
}
