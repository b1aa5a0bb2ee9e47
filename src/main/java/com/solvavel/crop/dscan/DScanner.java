package com.solvavel.crop.dscan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Document scanner on OpenCV: finds the four corners of a document in an image, cuts the
 * document out with a perspective warp, and holds the filters applied to the cropped page
 * (colour modes, brightness and contrast, saturation, rotation). <br>
 * The scanner only reads the image it is given; it never releases it. Every static filter
 * returns a new Mat that the caller owns.
 */
public class DScanner {

    /**
     * Clockwise quarter turns.
     */
    public enum Rotation {
        ROTATE_90,
        ROTATE_180,
        ROTATE_270
    }

    /// the longer side of the image is shrunk to this size before detection
    private static final double DETECT_SIZE = 500;
    /// a document must cover at least this part of the image
    private static final double MIN_DOC_AREA = 0.1;
    /// approximation tolerance as a part of the contour perimeter
    private static final double APPROX_EPSILON = 0.02;

    private Mat mImg;
    private SrcImageType mType;

    /**
     * @param img the image to scan; not copied and not released by the scanner
     * @param type the channel order of the image
     */
    public DScanner(Mat img, SrcImageType type) {
        mImg = img;
        mType = type;
    }

    /**
     * Detects the corners of the document: the image is shrunk, turned grey, blurred and its
     * Canny edges are traced into contours; the largest convex contour that approximates to
     * four sides, covering at least a tenth of the image, is the document. When none is found,
     * the corners of the whole image are returned.
     * @return always four corners in image pixels: top left, top right, bottom right, bottom left
     */
    public List<Point> detectDocEdges() {
        int w = mImg.width();
        int h = mImg.height();
        double scale = Math.min(1.0, DETECT_SIZE / Math.max(w, h));

        Mat gray = toGray(mImg, mType);
        Mat small = new Mat();
        Imgproc.resize(gray, small, new Size(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale))),
                0, 0, Imgproc.INTER_AREA);
        gray.release();
        Imgproc.GaussianBlur(small, small, new Size(5, 5), 0);

        Mat edges = new Mat();
        Imgproc.Canny(small, edges, 75, 200);
        // Thickening the edges closes small gaps in the document outline.
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3));
        Imgproc.dilate(edges, edges, kernel);
        kernel.release();

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();
        edges.release();

        double minArea = MIN_DOC_AREA * small.width() * small.height();
        small.release();
        double bestArea = 0;
        Point[] best = null;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, APPROX_EPSILON * Imgproc.arcLength(curve, true), true);
            if (approx.total() == 4) {
                double area = Math.abs(Imgproc.contourArea(approx));
                MatOfPoint quad = new MatOfPoint(approx.toArray());
                if (area >= minArea && area > bestArea && Imgproc.isContourConvex(quad)) {
                    bestArea = area;
                    best = approx.toArray();
                }
                quad.release();
            }
            curve.release();
            approx.release();
            contour.release();
        }

        List<Point> corners = new ArrayList<>(4);
        if (best == null) { /// no document found: the whole image
            corners.add(new Point(0, 0));
            corners.add(new Point(w - 1, 0));
            corners.add(new Point(w - 1, h - 1));
            corners.add(new Point(0, h - 1));
            return corners;
        }
        for (Point p : orderCorners(best)) {
            corners.add(new Point(p.x / scale, p.y / scale));
        }
        return corners;
    }

    /**
     * Puts four corners in clockwise order starting at the top left: sorted by their angle
     * around the centre (y grows downwards, so increasing angle is clockwise), then turned so
     * that the corner with the smallest x+y comes first.
     */
    private static Point[] orderCorners(Point[] pts) {
        double cx = 0;
        double cy = 0;
        for (Point p : pts) {
            cx += p.x / pts.length;
            cy += p.y / pts.length;
        }
        final double fcx = cx;
        final double fcy = cy;
        Point[] sorted = pts.clone();
        Arrays.sort(sorted, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return Double.compare(Math.atan2(a.y - fcy, a.x - fcx), Math.atan2(b.y - fcy, b.x - fcx));
            }
        });
        int first = 0;
        for (int i = 1; i < sorted.length; i++) {
            if (sorted[i].x + sorted[i].y < sorted[first].x + sorted[first].y) {
                first = i;
            }
        }
        Point[] ordered = new Point[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            ordered[i] = sorted[(first + i) % sorted.length];
        }
        return ordered;
    }

    /**
     * Cuts the quad out of the image and straightens it into a rectangle whose sides are the
     * longer of each pair of opposite quad sides.
     * @param corners top left, top right, bottom right, bottom left in image pixels
     * @return the straightened document, with the channels of the image
     */
    public Mat crop(List<Point> corners) {
        Point tl = corners.get(0);
        Point tr = corners.get(1);
        Point br = corners.get(2);
        Point bl = corners.get(3);
        int dw = (int) Math.max(1, Math.round(Math.max(dist(tl, tr), dist(bl, br))));
        int dh = (int) Math.max(1, Math.round(Math.max(dist(tl, bl), dist(tr, br))));

        MatOfPoint2f src = new MatOfPoint2f(tl, tr, br, bl);
        MatOfPoint2f dst = new MatOfPoint2f(new Point(0, 0), new Point(dw - 1, 0),
                new Point(dw - 1, dh - 1), new Point(0, dh - 1));
        Mat transform = Imgproc.getPerspectiveTransform(src, dst);
        Mat cropped = new Mat();
        Imgproc.warpPerspective(mImg, cropped, transform, new Size(dw, dh));
        src.release();
        dst.release();
        transform.release();
        return cropped;
    }

    /**
     * The scanner lets go of the image; the image itself stays with its owner.
     */
    public void close() {
        mImg = null;
    }

    private static double dist(Point a, Point b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }

    /**
     * Rotates the image clockwise.
     * @param src the image, left unchanged
     * @param rotation quarter turns
     * @return the rotated image
     */
    public static Mat rotate(Mat src, Rotation rotation) {
        Mat dst = new Mat();
        switch (rotation) {
            case ROTATE_90:
                Core.rotate(src, dst, Core.ROTATE_90_CLOCKWISE);
                break;
            case ROTATE_180:
                Core.rotate(src, dst, Core.ROTATE_180);
                break;
            case ROTATE_270:
                Core.rotate(src, dst, Core.ROTATE_90_COUNTERCLOCKWISE);
                break;
        }
        return dst;
    }

    /**
     * Automatic colour for documents: each colour channel is divided by its own background
     * (the channel with the text dilated away and median-blurred), which evens out shadows and
     * makes the paper white, and is then stretched to the full range. Alpha is kept.
     * @param src the image, left unchanged
     * @return the corrected image, with the channels of src
     */
    public static Mat autoColor(Mat src) {
        return filterColourChannels(src, new ChannelFilter() {
            @Override
            public void apply(Mat channel) {
                Mat background = new Mat();
                Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(7, 7));
                Imgproc.dilate(channel, background, kernel);
                Imgproc.medianBlur(background, background, 21);
                Core.divide(channel, background, channel, 255);
                Core.normalize(channel, channel, 0, 255, Core.NORM_MINMAX);
                kernel.release();
                background.release();
            }
        });
    }

    /**
     * Black and white page: the grey image is thresholded against its local mean, so text
     * stays black and paper turns white even under uneven light.
     * @param src the image, left unchanged
     * @param type the channel order of src
     * @return a single channel image
     */
    public static Mat blackAndWhite1(Mat src, SrcImageType type) {
        Mat gray = toGray(src, type);
        Mat bw = new Mat();
        Imgproc.adaptiveThreshold(gray, bw, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 21, 10);
        gray.release();
        return bw;
    }

    /**
     * Changes contrast and brightness of the colour channels; alpha is kept. 50 and 50 leave
     * the image as it is. Contrast scales the distance from mid grey by contrast/50 (0 to 2),
     * brightness adds (brightness-50)*2 (-100 to +100).
     * @param src the image, left unchanged
     * @param contrast 0 to 100
     * @param brightness 0 to 100
     * @return the changed image, with the channels of src
     */
    public static Mat contrastAndBrighten(Mat src, int contrast, int brightness) {
        final double gain = contrast / 50.0;
        final double offset = 128 * (1 - gain) + (brightness - 50) * 2;
        return filterColourChannels(src, new ChannelFilter() {
            @Override
            public void apply(Mat channel) {
                channel.convertTo(channel, -1, gain, offset);
            }
        });
    }

    /**
     * Scales the saturation by saturation/100, so 100 leaves the image as it is, 0 turns it
     * grey and 200 doubles the saturation. A single channel image is returned as a copy.
     * @param src the image, left unchanged
     * @param type the channel order of src
     * @param saturation 0 to 200
     * @return the changed image, with the channels of src
     */
    public static Mat saturateImage(Mat src, SrcImageType type, int saturation) {
        if (src.channels() == 1) {
            return src.clone();
        }
        boolean bgr = type == SrcImageType.BGR;
        Mat colour = new Mat();
        if (src.channels() == 4) {
            Imgproc.cvtColor(src, colour, bgr ? Imgproc.COLOR_BGRA2BGR : Imgproc.COLOR_RGBA2RGB);
        } else {
            src.copyTo(colour);
        }
        Mat hsv = new Mat();
        Imgproc.cvtColor(colour, hsv, bgr ? Imgproc.COLOR_BGR2HSV : Imgproc.COLOR_RGB2HSV);
        List<Mat> hsvChannels = new ArrayList<>();
        Core.split(hsv, hsvChannels);
        hsvChannels.get(1).convertTo(hsvChannels.get(1), -1, saturation / 100.0, 0);
        Core.merge(hsvChannels, hsv);
        Imgproc.cvtColor(hsv, colour, bgr ? Imgproc.COLOR_HSV2BGR : Imgproc.COLOR_HSV2RGB);
        releaseAll(hsvChannels);
        hsv.release();
        if (src.channels() != 4) {
            return colour;
        }
        /// put the original alpha back
        List<Mat> srcChannels = new ArrayList<>();
        Core.split(src, srcChannels);
        List<Mat> outChannels = new ArrayList<>();
        Core.split(colour, outChannels);
        outChannels.add(srcChannels.get(3));
        Mat out = new Mat();
        Core.merge(outChannels, out);
        releaseAll(srcChannels);
        releaseAll(outChannels);
        colour.release();
        return out;
    }

    /**
     * @return a new single channel grey image of src
     */
    private static Mat toGray(Mat src, SrcImageType type) {
        Mat gray = new Mat();
        boolean bgr = type == SrcImageType.BGR;
        if (src.channels() == 4) {
            Imgproc.cvtColor(src, gray, bgr ? Imgproc.COLOR_BGRA2GRAY : Imgproc.COLOR_RGBA2GRAY);
        } else if (src.channels() == 3) {
            Imgproc.cvtColor(src, gray, bgr ? Imgproc.COLOR_BGR2GRAY : Imgproc.COLOR_RGB2GRAY);
        } else {
            src.copyTo(gray);
        }
        return gray;
    }

    /**
     * A filter changing one channel in place.
     */
    private interface ChannelFilter {
        void apply(Mat channel);
    }

    /**
     * Applies the filter to every colour channel of a copy of src; a fourth (alpha) channel is
     * left out.
     */
    private static Mat filterColourChannels(Mat src, ChannelFilter filter) {
        List<Mat> channels = new ArrayList<>();
        Core.split(src, channels);
        int colourChannels = channels.size() == 4 ? 3 : channels.size();
        for (int i = 0; i < colourChannels; i++) {
            filter.apply(channels.get(i));
        }
        Mat out = new Mat();
        Core.merge(channels, out);
        releaseAll(channels);
        return out;
    }

    private static void releaseAll(List<Mat> mats) {
        for (Mat m : mats) {
            m.release();
        }
    }
}
