// Stand-in for the device's camera calibration: a pinhole camera, no distortion, at 1280 x 720.
#pragma once

struct CameraIntrinsics {
  int width, height;
  double fx, fy, cx, cy;
};

inline CameraIntrinsics GetCameraIntrinsics(int) { return {1280, 720, 1040, 1040, 640, 360}; }
