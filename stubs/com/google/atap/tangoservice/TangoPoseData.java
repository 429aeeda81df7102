// Stand-in for the device SDK's class; nothing built here reads it.
package com.google.atap.tangoservice;

/**
 * Empty here, while the SDK class carries translation, rotation and timestamp fields.
 */
public class TangoPoseData {
}
