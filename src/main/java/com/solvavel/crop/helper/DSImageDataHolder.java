/*
 * Holds one page image as it moves from capture to output. The image enters either as a preview
 * bitmap that confirmImage later turns into an OpenCV Mat, or directly as a Mat; in both cases it
 * is rotated according to an orientation code. DScanner then detects document corners, the user
 * adjusts them, cropImage cuts the page out, and the crop is filtered by color mode, brightness,
 * contrast and saturation before it leaves as a bitmap or as a JPEG added to a PDF document. The
 * holder owns its Mats and bitmap: each setter frees the previous value, and release frees all of
 * them. Output methods read mCropped, so cropImage must run before them.
 */
package com.solvavel.crop.helper;

import android.graphics.Bitmap;
import android.util.Log;

import com.solvavel.crop.dscan.DScanner;
import com.solvavel.crop.dscan.SrcImageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class DSImageDataHolder {
    private Mat mOriginal; /// the original image mat
    private List<Point> mDetectedCrns; /// the detected corners

    /**
     * Deep copy of the detected corners, so user edits never change mDetectedCrns and resetting
     * can fall back to the detected values.
     */
    private List<Point> mSelectedCrns; /// current selected corner points as set by the user
    private Mat mCropped;
    public static final String TAG = "DSImageDataHolder";
    private List<Point> mCropPoints;
    private SrcImageType mImgType;
    private Bitmap mPrVwBitmap;
    private int mOrientation;

    public static final int DEFAULT_BRIGHTNESS = 50;
    public static final int DEFAULT_CONTRAST = 50;
    public static final int DEFAULT_SATURATION = 100;

    public static DSCropColorMode DEFAULT_COLOR_MODE = DSCropColorMode.ORIGINAL;

    /// the present image parameters on the cropped image
    private ImageProcessedParams  imgParams = new ImageProcessedParams(DEFAULT_BRIGHTNESS,
            DEFAULT_CONTRAST, DEFAULT_SATURATION, DEFAULT_COLOR_MODE);

    /**
     * Use this constructor to get the image uncommitted image
     * @param bmap the uncommitted bitmap
     */
    public DSImageDataHolder(Bitmap bmap, int orientation) {
        // With this constructor mOriginal stays null until confirmImage runs, so rotation,
        // detection and cropping must wait until then.
        mPrVwBitmap = bmap;
        mOrientation = orientation;
        imgParams = new ImageProcessedParams(DEFAULT_BRIGHTNESS,
                DEFAULT_CONTRAST, DEFAULT_SATURATION, DEFAULT_COLOR_MODE);
    }

    /**
     * Constructor to make this image data holder
     * @param img original source image
     * @param type the type of the image
     */
    public DSImageDataHolder(Mat img, SrcImageType type, int orientation) {
        mOrientation = orientation;
        // The stored original is already rotated for the orientation, so the corner detection,
        // crop and bitmap output all work on the upright image.
        mOriginal = rotateImageForOrienation(img, mOrientation);
        mImgType = type;
        imgParams = new ImageProcessedParams(DEFAULT_BRIGHTNESS,
                DEFAULT_CONTRAST, DEFAULT_SATURATION, DEFAULT_COLOR_MODE);
    }

    public Mat getImage() {
        return mOriginal;
    }

    /**
     * Frees the old native Mat before replacing it; passing null therefore just frees the current
     * image.
     */
    private void setOriginal(Mat mat) {
        if(mOriginal != null) {
            mOriginal.release();
        }
        mOriginal =  mat;
    }

    /**
     * Recycles any existing preview bitmap and always leaves the field null, so
     * getPreviewImageBitmap returns null afterwards.
     */
    private void setPrViewBitmap(Bitmap bmap) {
        if(mPrVwBitmap != null) {
            mPrVwBitmap.recycle();
        }

        mPrVwBitmap =  null;

    }

    public Mat getCropped() {
        return mCropped;
    }

    private void setCropped(Mat cropped) {
        if(mCropped != null) {
            mCropped.release();
        }
        mCropped= cropped;
    }

    /**
     * The corners are turned by the same quarter turn as the image, using the rotated image's
     * width and height. They are turned before the new Mat replaces the old one.
     */
    public void rotateOriginalImage() {
        Mat nImg = DScanner.rotate(mOriginal, DScanner.Rotation.ROTATE_90);
        if(mDetectedCrns != null) { /// doc edges already detected
            rotateQuadBy90(mDetectedCrns, nImg.width(), nImg.height());
            rotateQuadBy90(mSelectedCrns, nImg.width(), nImg.height());
        }
        setOriginal(nImg);
    }


    /**
     * Frees the preview bitmap, the original and the crop in one call; finalize also calls this.
     */
    public void release() {
        setPrViewBitmap(null);
        setOriginal(null);
        setCropped(null);
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public boolean hasCropped() {
        return mCropped != null;
    }

    public void confirmImage() {
        Mat activeMat = new Mat();
        // Utils.bitmapToMat produces a four-channel RGBA Mat, which is why the type is set to RGBA
        // below. The temporary Mat can be freed because setOriginal keeps only the rotated result.
        Utils.bitmapToMat(mPrVwBitmap, activeMat);
        setOriginal(rotateImageForOrienation(activeMat, mOrientation));
        activeMat.release();
        mImgType=SrcImageType.RGBA;
        setPrViewBitmap(null);
    }


    /**
     * Gets the bitmap of the image
     * @return bitmap of original image
     */
    public Bitmap getOriginalBitmap() {
        Bitmap bmap = Bitmap.createBitmap(
                mOriginal.width(),
                mOriginal.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mOriginal, bmap);
        return bmap;
    }


    public Bitmap getPreviewImageBitmap() {
        return mPrVwBitmap;
    }

    /**
     * Copies each Point by value, so changes to the returned list leave the source list unchanged.
     */
    private List<Point> clonePointList(List<Point> pts) {
        List<Point> nPts = new ArrayList<>(pts.size());
        for(Point pt : pts) {
            nPts.add(new Point(pt.x, pt.y));
        }
        return nPts;
    }

    public void detectDocEdges() {
        // Detection runs at most once while a non-empty detected list exists; an empty or null
        // result allows a later call to detect again.
        if(mDetectedCrns != null && !mDetectedCrns.isEmpty()) return;
        DScanner scanner = new DScanner(mOriginal, mImgType);
        mDetectedCrns = scanner.detectDocEdges(); /// detect the edges;
        mSelectedCrns = clonePointList(mDetectedCrns);
        scanner.close();
    }

    /**
     * Detects lazily, so the first call on a fresh holder runs the full DScanner edge detection.
     */
    public List<Point> getOriginalDetectedDocCorners() {
        if(mDetectedCrns == null) {
            detectDocEdges();
        }
        return mDetectedCrns;
    }

    public List<Point> getSelectedDocCorners() {
        if(mSelectedCrns == null) {
            detectDocEdges();
        }

        return mSelectedCrns;
    }

    public void setSelectedDocCorners(List<Point> pts) {
        mSelectedCrns = pts;
    }

    /**
     * The corners must be in the coordinates of mOriginal. The list is kept by reference as
     * mCropPoints, not copied.
     */
    public void cropImage(List<Point> corners) {
        DScanner scanner = new DScanner(mOriginal, mImgType);
        setCropped(scanner.crop(corners));
        mCropPoints = corners;
        scanner.close();
    }


    /**
     * Orientation 1 rotates 90, 4 rotates 180, 2 rotates 270, 3 keeps the image unrotated, and any
     * other value falls back to 90. Every branch returns a new Mat, so the caller keeps ownership
     * of src.
     */
    private Mat rotateImageForOrienation(Mat src, int orientation) {
        Mat img;
        if (orientation == 1) {
            img = DScanner.rotate(src, DScanner.Rotation.ROTATE_90);
        } else if (orientation == 4) {
            img = DScanner.rotate(src, DScanner.Rotation.ROTATE_180);
        } else if (orientation == 2) {
            img = DScanner.rotate(src, DScanner.Rotation.ROTATE_270);
        } else if(orientation == 3) {
            img = src.clone();
        } else {
            img = DScanner.rotate(src, DScanner.Rotation.ROTATE_90); /// for other put rotate 90;
        }
        return img;
    }

    /**
     * the processed parameters used to process the image
     */
    public static class ImageProcessedParams {
        public int mBrightness = DEFAULT_BRIGHTNESS; /// brightness to set
        public int mContrast = DEFAULT_CONTRAST;   /// contrast to set
        public int mSaturation = DEFAULT_SATURATION; /// saturation to set
        public DSCropColorMode mColorMode = DEFAULT_COLOR_MODE;

        public ImageProcessedParams(int brightness, int contrast,
                                    int saturation, DSCropColorMode colorMode) {
            mBrightness = brightness;
            mContrast = contrast;
            mSaturation = saturation;
            mColorMode = colorMode;
        }
    }

    /**
     * The rotation is counted in quarter turns. For example, 4 or 0 leave the crop untouched, and
     * -1 is turned into a 270 rotation. A null params argument keeps the current processing
     * values.
     */
    public void setProcessedImageParams(ImageProcessedParams params, int rotation) {

        if(rotation%4 != 0) {
            Mat nMat = applyRotationToCropped(rotation);
            setCropped(nMat);
        }

        if(params != null) {
            imgParams = new ImageProcessedParams(params.mBrightness,
                    params.mContrast,
                    params.mSaturation,
                    params.mColorMode);
        }

    }


    /**
     * Returns a copy, so callers cannot change the held parameters without going through
     * setProcessedImageParams.
     */
    public ImageProcessedParams getImageProcParams() {
        return new ImageProcessedParams(imgParams.mBrightness,
                imgParams.mContrast,
                imgParams.mSaturation,
                imgParams.mColorMode);
    }


    /**
     * Transposes each point, then mirrors x against the new width. For example, in a 400x300 image
     * rotated to 300x400, the point (10,20) transposes to (20,10) and then becomes (300-20,10) =
     * (280,10).
     */
    private void rotateQuadBy90(List<Point> sCrns, int w, int h) {
        transposeQuad(sCrns);
        flipQuad(sCrns, 1, w, h);
    }

    private void transposeQuad(List<Point> corns) {
        for(Point p : corns) { /// swap column and row;
            double col = p.x;
            p.x  = p.y;
            p.y  = col;
        }
    }

    /**
     * Mutates the points in place; flip codes other than 0 and 1 only log an error.
     */
    private void flipQuad(List<Point> corns, int flipCode, int w, int h) {
        for(Point p : corns) {
            if(flipCode == 0) { // flip around x axis
                p.y = h - p.y;
            } else if(flipCode == 1) { /// flip around y axis
                p.x = w - p.x;
            }else {
                Log.e(TAG, "flip code given : " +flipCode + " not supported");
            }
        }

    }

    /**
     * Picks the smaller ratio so that both sides fit. For example, 2000x1000 into 500x500 gives
     * min(0.25, 0.5) = 0.25. If any size is zero or negative, the result is 1.
     */
    public static double getScaleFactorToFit(double orgW, double orgHeight, double boundW, double boundHeight) {
        double swd = 1;
        if(orgW > 0 && orgHeight > 0 && boundW > 0 && boundHeight > 0) {
            double wSf= getScaleFactor(orgW, boundW);
            double hSf = getScaleFactor(orgHeight, boundHeight);
            swd = Math.min(wSf,hSf);
        }
        return swd;
    }

    public static double getScaleFactor(double curr, double desired) {
        return  desired/curr;
    }


    Mat getImageWithParamsApplied() {
        return getImageWithParamsApplied(imgParams.mBrightness, imgParams.mContrast, imgParams.mSaturation);
    }


    /**
     * Gets the cropped image processed using the current params
     * @return processed bitmap
     */
    Bitmap getBitmapCroppedImageWithParamaApplied() {
        Mat filtered = getImageWithParamsApplied();
        /// Convert to bitmap
        Bitmap  bitmap = Bitmap.createBitmap(filtered.width(), filtered.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(filtered,bitmap);
        filtered.release();
        return bitmap;
    }

    private Mat applyRotationToCropped(int rotation) {
        // Maps any int to 0..3, so negative turns work. For example, -1 gives ((-1)+4)%4 = 3.
        rotation=((rotation%4)+4)%4;
        switch (rotation) {
            case 1:
                return DScanner.rotate(mCropped, DScanner.Rotation.ROTATE_90);
            case 2:
                return DScanner.rotate(mCropped, DScanner.Rotation.ROTATE_180);
            case 3:
                return DScanner.rotate(mCropped, DScanner.Rotation.ROTATE_270);
        }
        return null;
    }

    /**
     * Only AUTO and GREY produce a new Mat; any other mode returns null, and the caller then falls
     * back to a clone of the crop.
     */
    private Mat applyColorMode(DSCropColorMode mode, Mat nMat) {
        switch (mode) {
            case AUTO:
                return DScanner.autoColor(nMat);
            case GREY:
                return DScanner.blackAndWhite1(nMat, mImgType);
        }
        return null;
    }

    /**
     * The color mode always comes from imgParams, while brightness, contrast and saturation come
     * from the arguments. The steps run in order: color mode, then brightness and contrast, then
     * saturation. Callers release the returned Mat.
     */
    private Mat getImageWithParamsApplied(int brightness, int contrast, int saturation) {
        Mat cMat = null;
        //0 apply the color mode to the crop

        if(imgParams.mColorMode != DSCropColorMode.ORIGINAL) {
            cMat = applyColorMode(imgParams.mColorMode, mCropped);
        }

        if(cMat == null) {
            cMat = mCropped.clone();
        }

        /// no change in params
        if(!hasBrightnessContrastChanged(brightness, contrast) && !hasSaturationChanged(saturation)) {
            return cMat;
        }

        Mat filtered =  null;
        //2 Change Brightness and contrast if needed
        if(hasBrightnessContrastChanged(brightness, contrast)) {
            filtered = DScanner.contrastAndBrighten(cMat, contrast, brightness);
        }

        //4 Change Saturation if needed
        if(hasSaturationChanged(saturation)) {
            Mat tMat = filtered;
            // Saturation is applied to the brightened image when that step ran, and otherwise to
            // the color-mode output.
            if(tMat == null)tMat = cMat;
            filtered =  DScanner.saturateImage(tMat, mImgType, saturation);
        }

        return filtered;
    }

    /**
     * Adds the current image to the PDFDoc
     * @param doc the PDF document
     */
    void addToPDFDoc(DSPDFDoc doc) throws Exception {
        //1 Create a temporary
        File tempJpgFile = File.createTempFile("temp-crop-", ".jpg");
        System.out.println("ImageDataHolder: Creating a temporary file " + tempJpgFile.getAbsolutePath());

        Mat filtered = getImageWithParamsApplied();

        // Imgcodecs.imwrite expects BGR channel order, so RGB input is swapped first. Grey output
        // and non-RGBA sources are written as they are.
        if(imgParams.mColorMode != DSCropColorMode.GREY && mImgType == SrcImageType.RGBA) {
            Imgproc.cvtColor(filtered, filtered, Imgproc.COLOR_RGB2BGR);
        }

        String path = tempJpgFile.getAbsolutePath();
        Imgcodecs.imwrite(path, filtered);

        // The temporary JPEG is deleted right after addImageToDoc returns.
        doc.addImageToDoc(path);
        //3. Delete the temp file
        tempJpgFile.delete();
        filtered.release();
    }

    /**
     * The defaults stand for "unchanged"; any other value triggers the matching DScanner filter.
     */
    private boolean hasBrightnessContrastChanged(int brightness, int contrast) {
        return brightness != DEFAULT_BRIGHTNESS || contrast != DEFAULT_CONTRAST;
    }

    private boolean hasSaturationChanged(int saturation) {
        return saturation != DEFAULT_SATURATION;
    }

}
