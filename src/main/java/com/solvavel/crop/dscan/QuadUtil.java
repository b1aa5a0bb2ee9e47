package com.solvavel.crop.dscan;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Point;

/**
 * Helpers for the four-cornered crop quad.
 */
public class QuadUtil {

    /**
     * Scales every point of the quad about the origin.
     * Example: (100,50) scaled by 0.5 gives (50,25).
     * @param pts the points, left unchanged
     * @param scale the scale factor
     * @return a new list of new points
     */
    public static List<Point> getScaledQuad(List<Point> pts, double scale) {
        List<Point> nPts = new ArrayList<>(pts.size());
        for (Point pt : pts) {
            nPts.add(new Point(pt.x * scale, pt.y * scale));
        }
        return nPts;
    }
}
