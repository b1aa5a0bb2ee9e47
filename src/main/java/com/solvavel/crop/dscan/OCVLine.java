package com.solvavel.crop.dscan;

import org.opencv.core.Point;

/**
 * Line helpers on OpenCV points.
 */
public class OCVLine {

    /**
     * Cosine of the angle between the vector a1 to a2 and the vector b1 to b2.
     * Example: (0,0)-(10,0) against (10,0)-(10,10) gives 0 (a right angle), and against
     * (0,0)-(5,0) gives 1. A vector of zero length gives NaN.
     * @param a1 start of the first vector
     * @param a2 end of the first vector
     * @param b1 start of the second vector
     * @param b2 end of the second vector
     * @return the cosine, between -1 and 1
     */
    public static double cosine(Point a1, Point a2, Point b1, Point b2) {
        double ax = a2.x - a1.x;
        double ay = a2.y - a1.y;
        double bx = b2.x - b1.x;
        double by = b2.y - b1.y;
        return (ax * bx + ay * by) / (Math.sqrt(ax * ax + ay * ay) * Math.sqrt(bx * bx + by * by));
    }
}
