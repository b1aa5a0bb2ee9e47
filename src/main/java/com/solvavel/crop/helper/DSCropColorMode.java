package com.solvavel.crop.helper;

/**
 * Colour mode applied to a cropped page: the original colours, automatic colour correction,
 * or a grey (black and white) page.
 */
public enum DSCropColorMode {
    ORIGINAL,
    AUTO,
    GREY
}
