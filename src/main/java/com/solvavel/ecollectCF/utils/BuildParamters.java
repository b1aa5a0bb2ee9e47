/*
 * Holds compile-time constants giving the build type and version label.
 */
package com.solvavel.ecollectCF.utils;

public class BuildParamters {
    public static final String BUILD_TYPE = "RELEASE";
    public static final String BUILD_VERSION = "ENC-IDFC-3.0.1V";
}
