package com.google.tango.markers;

public class TangoMarkers {
    public static class DetectParam {
        // Edge length of a marker, in meters.
        public double markerSize;
    }

    public static class Marker {
        public int id;
        // Image corners x0, y0 ... x3, y3, in pixels.
        public double[] corners2d;
        // Pose in the color camera frame; orientation is a quaternion (x, y, z, w).
        public double[] translation;
        public double[] orientation;
    }
}
