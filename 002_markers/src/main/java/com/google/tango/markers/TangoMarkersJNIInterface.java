/*
 * Binds static native calls from the tango_markers_jni library, which marker detection on a color
 * camera image and clearing of cached camera intrinsics go through.
 */
package com.google.tango.markers;

import com.google.atap.tangoservice.experimental.TangoImageBuffer;

import java.util.List;

class TangoMarkersJNIInterface {
    static {
        // The library loads once, at class initialization, before any native call; a failed load
        // throws UnsatisfiedLinkError.
        System.loadLibrary("tango_markers_jni");
    }

    public static native int detectMarkers(TangoImageBuffer colorImage,
                                           int colorCameraIndex,
                                           double[] gravity,
                                           double[] groundRotation,
                                           TangoMarkers.DetectParam detectParam,
                                           List<TangoMarkers.Marker> markerList);

    public static native void clearCameraIntrinsicsCache();
}
