package com.solvavel.crop.dscan;

/**
 * Channel order of a source image Mat. Images made from an Android bitmap are
 * RGBA; images read by OpenCV are BGR.
 */
public enum SrcImageType {
    RGBA,
    BGR
}
