/*
 * Checks the JNI transform helpers on hand-worked cases: one column-major matrix m moves a point,
 * a pose and a point cloud, and then a scaled fit is recovered from three point pairs.
 */
package com.google.tango.transformhelpers;

import static com.google.tango.transformhelpers.TangoTransformHelperJNIInterface.*;

import com.google.atap.tangoservice.TangoPointCloudData;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TangoTransformHelperTest {
    /**
     * Reflection lets one helper compare double[] or float[] entries, only the first
     * expected.length of them, to within 1e-5.
     */
    static void near(Object actual, double... expected) {
        for (int i = 0; i < expected.length; i++) assert Math.abs(Array.getDouble(actual, i) - expected[i]) < 1e-5;
    }

    static TangoPointCloudData cloud(int floats, float... points) {
        var cloud = new TangoPointCloudData();
        cloud.numPoints = points.length / 4;
        cloud.points = ByteBuffer.allocateDirect(4 * floats).order(ByteOrder.nativeOrder()).asFloatBuffer().put(points);
        return cloud;
    }

    public static void main(String[] args) {
        // A quarter turn about z, then a move by (1, 2, 3).
        double[] m = {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1}, position = new double[3];
        double[] orientation = new double[4];
        double h = Math.sqrt(0.5);
        // m stores its translation in elements 12 to 14, so (0, 1, 0) turns to (-1, 0, 0) and then
        // moves to (0, 2, 3).
        assert doubleTransformPoint(m, new double[] {0, 1, 0}, position) == 0;
        near(position, 0, 2, 3);
        doubleTransformPose(m, new double[] {1, 0, 0}, new double[] {h, 0, 0, h}, position, orientation);
        near(position, 1, 3, 3);
        // Quaternions are (x, y, z, w), and a quarter turn about x followed by one about z gives
        // (0.5, 0.5, 0.5, 0.5).
        near(orientation, 0.5, 0.5, 0.5, 0.5);

        TangoPointCloudData in = cloud(8, 1, 0, 0, 0.5f, 0, 1, 0, 0.25f), out = cloud(8), small = cloud(7);
        float[] points = new float[8];
        assert doubleTransformPointCloud(m, in, out) == 0 && out.numPoints == 2;
        out.points.get(points);
        near(points, 1, 3, 3, 0.5, 0, 2, 3, 0.25);
        // small holds 7 floats, too few for two 4-float points, so the call returns -1 with
        // numPoints at 0.
        assert transformPointCloud(new float[16], in, small) == -1 && small.numPoints == 0;

        // b[i] = 2 R a[i] + (1, 2, 3).
        double[][] a = {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}}, b = {{1, 2, 3}, {1, 4, 3}, {-1, 2, 3}};
        double[] rowMajor = new double[16];
        assert findCorrespondenceSimilarityTransform(a, b, rowMajor) == 0;
        // Row-major: scale 2 times the quarter turn, with (1, 2, 3) in the last column.
        near(rowMajor, 0, -2, 0, 1, 2, 0, 0, 2, 0, 0, 2, 3, 0, 0, 0, 1);
        assert findCorrespondenceSimilarityTransform(new double[][] {a[0], a[1]}, b, rowMajor) == -1;
    }
}
