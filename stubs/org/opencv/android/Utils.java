/*
 * Stand-in for OpenCV's Android SDK class org.opencv.android.Utils (org.openpnp:opencv, the OpenCV
 * on the class path, has no org.opencv.android package): the Bitmap <-> Mat bridge, done in Java
 * through Bitmap.getPixels/setPixels and Mat.put/get. bitmapToMat gives an RGBA Mat (CV_8UC4);
 * matToBitmap takes an 8-bit Mat of 1 (gray), 3 (RGB) or 4 (RGBA) channels of the bitmap's size.
 * The OpenCV native library is loaded (nu.pattern.OpenCV.loadLocally, which picks the build for
 * this machine's architecture) once, when this class is first used.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    static {
        nu.pattern.OpenCV.loadLocally();
    }

    /**
     * Copies the bitmap's pixels into mat, which becomes height x width, CV_8UC4, in R, G, B, A
     * order.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            data[i * 4] = (byte) (argb >> 16);
            data[i * 4 + 1] = (byte) (argb >> 8);
            data[i * 4 + 2] = (byte) argb;
            data[i * 4 + 3] = (byte) (argb >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /**
     * Copies mat's pixels into the (mutable) bitmap. A gray Mat gives gray pixels and a three
     * channel Mat gives opaque pixels.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int width = mat.cols();
        int height = mat.rows();
        int channels = mat.channels();
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int r;
            int g;
            int b;
            int a = 0xFF;
            if (channels == 1) {
                r = data[i] & 0xFF;
                g = r;
                b = r;
            } else {
                r = data[i * channels] & 0xFF;
                g = data[i * channels + 1] & 0xFF;
                b = data[i * channels + 2] & 0xFF;
                if (channels == 4) {
                    a = data[i * channels + 3] & 0xFF;
                }
            }
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
