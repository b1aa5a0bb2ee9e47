package com.solvavel.crop;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Pictures the tests make: a light document (a four-sided shape) with two lines of dark blue "text",
 * on a dark desk, as a camera would hand it over.
 */
final class Pictures {

    static final int WIDTH = 400;
    static final int HEIGHT = 300;
    /** The document's corners in the picture, clockwise from the top left */
    static final double[][] DOCUMENT = {{70, 40}, {340, 60}, {355, 250}, {45, 235}};
    static final int PAPER = 0xFFF0EBDC;
    static final int TEXT = 0xFF202060;
    private static final int DESK = 0xFF3C2814;

    private Pictures() {
    }

    /** The desk with the document on it; pixels set one by one (Robolectric keeps set pixels, not drawn ones). */
    static Bitmap document() {
        return document(DOCUMENT);
    }

    static Bitmap document(double[][] corners) {
        int[] pixels = new int[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                boolean text = x >= 130 && x < 270 && ((y >= 100 && y < 106) || (y >= 190 && y < 196));
                pixels[y * WIDTH + x] = !inside(corners, x + 0.5, y + 0.5) ? DESK : text ? TEXT : PAPER;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        return bitmap;
    }

    /** A picture of one colour: nothing to find in it */
    static Bitmap plain() {
        int[] pixels = new int[WIDTH * HEIGHT];
        java.util.Arrays.fill(pixels, 0xFF808080);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        return bitmap;
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Whether the point lies inside the document (on the inner side of its four clockwise edges) */
    private static boolean inside(double[][] corners, double x, double y) {
        for (int i = 0; i < 4; i++) {
            double[] a = corners[i];
            double[] b = corners[(i + 1) % 4];
            if ((b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]) < 0) {
                return false;
            }
        }
        return true;
    }
}
