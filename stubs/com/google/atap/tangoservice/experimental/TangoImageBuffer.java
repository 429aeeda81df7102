// Stand-in for the device SDK's class: only the fields that the native code reads.
package com.google.atap.tangoservice.experimental;

import java.nio.ByteBuffer;

/**
 * Unlike the SDK class, this stub has no timestamp, frame number or format fields.
 */
public class TangoImageBuffer {
    public int width;
    public int height;
    public int stride;
    public ByteBuffer data;
}
