// Native side of TangoTransformHelperJNIInterface, on Eigen.
#include <jni.h>

#include <Eigen/Geometry>

using namespace Eigen;

namespace {

// A Java array pinned for the scope and written back at its end.
template <class T> struct Pinned {
  JNIEnv* env;
  jarray array;
  T* p;
  Pinned(JNIEnv* env, jobject a) : env(env), array((jarray)a), p((T*)env->GetPrimitiveArrayCritical(array, 0)) {}
  ~Pinned() { env->ReleasePrimitiveArrayCritical(array, p, 0); }
  Transform<T, 3, Affine> transform() const { return Transform<T, 3, Affine>(Map<Matrix<T, 4, 4>>(p)); }
};

template <class T> jint TransformPoint(JNIEnv* env, jobject m, jobject in, jobject out) {
  Pinned<T> matrix(env, m), from(env, in), to(env, out);
  Map<Matrix<T, 3, 1>>(to.p) = matrix.transform() * Map<Matrix<T, 3, 1>>(from.p);
  return 0;
}

template <class T> jint TransformPose(JNIEnv* env, jobject m, jobject ip, jobject iq, jobject op, jobject oq) {
  Pinned<T> matrix(env, m), from(env, iq), to(env, oq);
  Map<Quaternion<T>>(to.p) = Quaternion<T>(matrix.transform().rotation()) * Map<Quaternion<T>>(from.p);
  return TransformPoint<T>(env, m, ip, op);
}

template <class T> jint TransformPointCloud(JNIEnv* env, jobject m, jobject in, jobject out) {
  jclass type = env->GetObjectClass(in);
  jfieldID count = env->GetFieldID(type, "numPoints", "I");
  jfieldID points = env->GetFieldID(type, "points", "Ljava/nio/FloatBuffer;");
  jint n = env->GetIntField(in, count);
  jobject outPoints = env->GetObjectField(out, points);
  if (env->GetDirectBufferCapacity(outPoints) < 4 * n) return -1;
  auto map = [&](jobject buffer) { return Map<Matrix4Xf>((float*)env->GetDirectBufferAddress(buffer), 4, n); };
  Map<Matrix4Xf> from = map(env->GetObjectField(in, points)), to = map(outPoints);
  env->SetIntField(out, count, n);
  Pinned<T> matrix(env, m);
  to.row(3) = from.row(3);
  to.topRows<3>() = (matrix.transform() * from.topRows<3>().cast<T>()).template cast<float>();
  return 0;
}

}  // namespace

#define JNI(name) \
  extern "C" JNIEXPORT jint JNICALL Java_com_google_tango_transformhelpers_TangoTransformHelperJNIInterface_##name
#define E(...) __VA_ARGS__
// Float and double entry points.
#define ENTRY_POINTS(name, doubleName, Impl, params, args)                                \
  JNI(name)(JNIEnv* e, jclass, jobject m, E params) { return Impl<float>(e, m, E args); } \
  JNI(doubleName)(JNIEnv* e, jclass, jobject m, E params) { return Impl<double>(e, m, E args); }

ENTRY_POINTS(transformPoint, doubleTransformPoint, TransformPoint, (jobject i, jobject o), (i, o))
ENTRY_POINTS(transformPose, doubleTransformPose, TransformPose, (jobject ip, jobject iq, jobject op, jobject oq),
             (ip, iq, op, oq))
ENTRY_POINTS(transformPointCloud, doubleTransformPointCloud, TransformPointCloud, (jobject i, jobject o), (i, o))

// The least-squares similarity taking each a[i] onto b[i], row-major.
JNI(findCorrespondenceSimilarityTransform)(JNIEnv* env, jclass, jobjectArray a, jobjectArray b, jdoubleArray out) {
  jsize n = env->GetArrayLength(a);
  if (n < 3 || n != env->GetArrayLength(b)) return -1;
  Matrix3Xd from(3, n), to(3, n);
  auto read = [&](jobjectArray points, jsize i, double* point) {
    jobject array = env->GetObjectArrayElement(points, i);
    env->GetDoubleArrayRegion((jdoubleArray)array, 0, 3, point);
    env->DeleteLocalRef(array);
  };
  for (jsize i = 0; i < n; ++i) read(a, i, from.col(i).data()), read(b, i, to.col(i).data());
  Matrix<double, 4, 4, RowMajor> transform = umeyama(from, to);
  env->SetDoubleArrayRegion(out, 0, 16, transform.data());
  return 0;
}
