package com.google.tango.transformhelpers;

import static com.google.tango.transformhelpers.TangoTransformHelperJNIInterface.*;

import com.google.atap.tangoservice.TangoPointCloudData;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Throws on the first failed check.
public class TangoTransformHelperTest {
    static void check(boolean ok, String what) {
        if (!ok) throw new AssertionError(what);
    }

    static void near(String what, Object actual, double... expected) {
        for (int i = 0; i < expected.length; i++) check(Math.abs(Array.getDouble(actual, i) - expected[i]) < 1e-5, what);
    }

    static TangoPointCloudData cloud(int floats, float... points) {
        TangoPointCloudData cloud = new TangoPointCloudData();
        cloud.numPoints = points.length / 4;
        cloud.points = ByteBuffer.allocateDirect(4 * floats).order(ByteOrder.nativeOrder()).asFloatBuffer().put(points);
        return cloud;
    }

    public static void main(String[] args) {
        // A quarter turn about z, then a move by (1, 2, 3).
        float[] m = {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1};
        double[] mm = {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1};
        float[] point = new float[3];
        check(transformPoint(m, new float[] {0, 1, 0}, point) == 0, "point");
        near("point", point, 0, 2, 3);

        double[] position = new double[3], orientation = new double[4];
        doubleTransformPose(mm, new double[] {1, 0, 0}, new double[] {0, 0, 0, 1}, position, orientation);
        near("pose", position, 1, 3, 3);
        near("pose", orientation, 0, 0, Math.sqrt(0.5), Math.sqrt(0.5));

        TangoPointCloudData in = cloud(8, 1, 0, 0, 0.5f, 0, 1, 0, 0.25f), out = cloud(8), small = cloud(7);
        check(transformPointCloud(m, in, out) == 0 && out.numPoints == 2, "cloud");
        float[] points = new float[8];
        out.points.get(points);
        near("cloud", points, 1, 3, 3, 0.5, 0, 2, 3, 0.25);
        check(doubleTransformPointCloud(mm, in, small) == -1, "small cloud");

        // b[i] = 2 R a[i] + (1, 2, 3).
        double[][] a = {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}}, b = {{1, 2, 3}, {1, 4, 3}, {-1, 2, 3}};
        double[] rowMajor = new double[16];
        check(findCorrespondenceSimilarityTransform(a, b, rowMajor) == 0, "similar");
        near("similar", rowMajor, 0, -2, 0, 1, 2, 0, 0, 2, 0, 0, 2, 3, 0, 0, 0, 1);
        check(findCorrespondenceSimilarityTransform(new double[][] {a[0], a[1]}, b, rowMajor) == -1, "too few pairs");
    }
}
