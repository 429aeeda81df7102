// Stand-in for the device SDK's class: only the fields that the native code reads.
package com.google.atap.tangoservice;

import java.nio.FloatBuffer;

/**
 * Unlike the SDK class, this one carries no timestamp field.
 */
public class TangoPointCloudData {
    public int numPoints;
    public FloatBuffer points;
}
