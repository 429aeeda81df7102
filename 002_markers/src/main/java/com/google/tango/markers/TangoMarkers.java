/*
 * Plain data carriers: DetectParam feeds the marker side length into detection, and each Marker
 * reports one found marker's id, image corners and pose.
 */
package com.google.tango.markers;

public class TangoMarkers {
    public static class DetectParam {
        // Meters.
        public double markerSize;
    }

    public static class Marker {
        public int id;
        // x0, y0 ... x3, y3 in pixels.
        public double[] corners2d;
        // In the color camera frame; orientation (x, y, z, w).
        public double[] translation;
        public double[] orientation;
    }
}
