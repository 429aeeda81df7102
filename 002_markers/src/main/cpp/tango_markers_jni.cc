// Native side of TangoMarkersJNIInterface, on OpenCV.
#include <jni.h>

#include <map>
#include <opencv2/aruco.hpp>
#include <opencv2/calib3d.hpp>
#include <opencv2/core/quaternion.hpp>

#include "camera_intrinsics.h"

#define JNI(type, name) extern "C" JNIEXPORT type JNICALL Java_com_google_tango_markers_TangoMarkersJNIInterface_##name

// Intrinsics by color camera index.
static std::map<int, CameraIntrinsics> cache;

JNI(jint, detectMarkers)(JNIEnv* env, jclass, jobject image, jint camera, jdoubleArray, jdoubleArray,
                         jobject param, jobject list) {
  double size = env->GetDoubleField(param, env->GetFieldID(env->GetObjectClass(param), "markerSize", "D"));
  if (size <= 0) return -1;
  jclass type = env->GetObjectClass(image);
  auto field = [&](const char* name) { return env->GetIntField(image, env->GetFieldID(type, name, "I")); };
  jobject data = env->GetObjectField(image, env->GetFieldID(type, "data", "Ljava/nio/ByteBuffer;"));
  cv::Mat luma(field("height"), field("width"), CV_8U, env->GetDirectBufferAddress(data), field("stride"));
  if (!cache.count(camera)) cache[camera] = GetCameraIntrinsics(camera);
  const CameraIntrinsics& c = cache[camera];
  double sx = double(luma.cols) / c.width, sy = double(luma.rows) / c.height;
  cv::Matx33d k(c.fx * sx, 0, c.cx * sx, 0, c.fy * sy, c.cy * sy, 0, 0, 1);

  std::vector<int> ids;
  std::vector<std::vector<cv::Point2f>> corners;
  cv::aruco::detectMarkers(luma, cv::aruco::getPredefinedDictionary(cv::aruco::DICT_4X4_50), corners, ids);
  float s = size / 2;
  std::vector<cv::Point3f> square{{-s, s, 0}, {s, s, 0}, {s, -s, 0}, {-s, -s, 0}};
  jclass marker = env->FindClass("com/google/tango/markers/TangoMarkers$Marker");
  jmethodID add = env->GetMethodID(env->GetObjectClass(list), "add", "(Ljava/lang/Object;)Z");
  for (size_t i = 0; i < ids.size(); ++i) {
    cv::Vec3d r, t;
    cv::solvePnP(square, corners[i], k, cv::noArray(), r, t, false, cv::SOLVEPNP_IPPE_SQUARE);
    cv::Quatd q = cv::Quatd::createFromRvec(r);
    jobject m = env->AllocObject(marker);
    auto put = [&](const char* name, std::vector<double> values) {
      jdoubleArray array = env->NewDoubleArray(values.size());
      env->SetDoubleArrayRegion(array, 0, values.size(), values.data());
      env->SetObjectField(m, env->GetFieldID(marker, name, "[D"), array);
    };
    env->SetIntField(m, env->GetFieldID(marker, "id", "I"), ids[i]);
    put("corners2d", {&corners[i][0].x, &corners[i][0].x + 8});
    put("translation", {t[0], t[1], t[2]});
    put("orientation", {q.x, q.y, q.z, q.w});
    env->CallBooleanMethod(list, add, m);
  }
  return 0;
}

JNI(void, clearCameraIntrinsicsCache)(JNIEnv*, jclass) { cache.clear(); }
