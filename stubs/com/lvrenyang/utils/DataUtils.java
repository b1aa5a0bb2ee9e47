/*
 * Stand-in for the Bluetooth printer utilities' DataUtils (on no registry): the one method the
 * receipt printer screen uses to join ESC/POS command and text byte arrays.
 */
package com.lvrenyang.utils;

public class DataUtils {

    /**
     * Concatenates the arrays in order into one new array.
     */
    public static byte[] byteArraysToBytes(byte[][] data) {
        int length = 0;
        for (byte[] part : data) {
            length += part.length;
        }
        byte[] bytes = new byte[length];
        int offset = 0;
        for (byte[] part : data) {
            System.arraycopy(part, 0, bytes, offset, part.length);
            offset += part.length;
        }
        return bytes;
    }
}
