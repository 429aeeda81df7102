/*
 * Detects one marker in a stored grayscale image and checks its id, corners and depth over two
 * passes, then checks that a zero marker size makes detection fail.
 */
package com.google.tango.markers;

import static com.google.tango.markers.TangoMarkersJNIInterface.*;

import com.google.atap.tangoservice.experimental.TangoImageBuffer;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

public class TangoMarkersTest {
    public static void main(String[] args) throws Exception {
        // 320 x 180 luma: white, and ArUco 4x4 marker 7 with corner pixels (110, 40) to (209, 139).
        byte[] luma = Files.readAllBytes(Paths.get("002_markers/src/test/resources/marker7.raw"));
        var image = new TangoImageBuffer();
        image.width = image.stride = 320;
        image.height = 180;
        image.data = ByteBuffer.allocateDirect(luma.length).put(luma);
        var param = new TangoMarkers.DetectParam();
        param.markerSize = 0.1;
        // Clearing the intrinsics cache after each pass makes the second pass rebuild it, and its
        // result must match the first.
        for (int run = 0; run < 2; run++, clearCameraIntrinsicsCache()) {
            var markers = new ArrayList<TangoMarkers.Marker>();
            // The checks live in assert statements, so they and the detectMarkers calls inside
            // them run only with assertions enabled.
            assert detectMarkers(image, 0, null, null, param, markers) == 0 && markers.size() == 1;
            var marker = markers.get(0);
            assert marker.id == 7;
            // The side is 209 - 110 = 99 pixels, so the expected depth is about 0.263 m.
            assert Arrays.equals(marker.corners2d, new double[] {110, 40, 209, 40, 209, 139, 110, 139});
            // fx * size / side in pixels; fx is 1040 at 1280 wide, 260 at 320.
            assert Math.abs(marker.translation[2] - 260 * 0.1 / 99) < 1e-3;
        }
        param.markerSize = 0;
        assert detectMarkers(image, 0, null, null, param, new ArrayList<>()) == -1;
    }
}
