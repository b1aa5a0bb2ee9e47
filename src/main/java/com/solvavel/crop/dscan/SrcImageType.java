package com.solvavel.crop.dscan;

/**
 * Channel order of a source image Mat. Images made from an Android bitmap are
 * RGBA; images read by OpenCV are BGR; GRAY has a single channel.
 */
public enum SrcImageType {
    RGBA,
    BGR,
    GRAY
}
