package com.solvavel.crop.helper;

import android.graphics.Bitmap;
import android.util.Log;

import com.solvavel.crop.interfaces.LogoutCallBackInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton shared by the crop screens: the captured pages, the screen the crop module returns
 * to, the status bar type, the page the crop screen works on and the logout
 * callback of the host app. <br>
 * OpenCV's native library is loaded when this class is first used, which every crop screen
 * does before it makes its first Mat.
 */
public class DSDataHolder {

    private static final String TAG = "DSDataHolder";

    static {
        // OpenCV's native code must be loaded before the first Mat is made. The bitmap bridge
        // is initialised first, since a bridge that bundles OpenCV loads it itself; then the
        // library packaged with the app is loaded, where there is one.
        try {
            Class.forName("org.opencv.android.Utils");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "OpenCV bitmap bridge not found");
        }
        try {
            System.loadLibrary("opencv_java4");
        } catch (UnsatisfiedLinkError e) {
            Log.i(TAG, "No packaged opencv_java4 library: " + e.getMessage());
        }
    }

    private static DSDataHolder sInstance = null;

    private List<DSImageDataHolder> mImages = new ArrayList<>();
    private String mTargetActivity = null; /// canonical class name of the screen to return to
    private LogoutCallBackInterface mLogoutCallBackInterface = null;
    private int mStatusBarType = 1; /// 2 is the registration status bar
    private int mCropActivityImageIndex = 0;

    private DSDataHolder() {
    }

    public static synchronized DSDataHolder getInstance() {
        if (sInstance == null) {
            sInstance = new DSDataHolder();
        }
        return sInstance;
    }

    public void addImage(DSImageDataHolder image) {
        mImages.add(image);
    }

    public DSImageDataHolder getImageAt(int index) {
        return mImages.get(index);
    }

    public int getImageCount() {
        return mImages.size();
    }

    /**
     * Releases every page and starts again from the first page. The target, status bar type
     * and logout callback stay, as they belong to the capture session.
     */
    public void releaseAll() {
        for (DSImageDataHolder image : mImages) {
            image.release();
        }
        mImages.clear();
        mCropActivityImageIndex = 0;
    }

    public String getTargetActivity() {
        return mTargetActivity;
    }

    public void setTargetActivity(String targetActivity) {
        mTargetActivity = targetActivity;
    }

    public LogoutCallBackInterface getLogoutCallBackInterface() {
        return mLogoutCallBackInterface;
    }

    public void setLogoutCallBackInterface(LogoutCallBackInterface logoutCallBackInterface) {
        mLogoutCallBackInterface = logoutCallBackInterface;
    }

    public int getStatusBarType() {
        return mStatusBarType;
    }

    public void setStatusBarType(int statusBarType) {
        mStatusBarType = statusBarType;
    }

    /**
     * 1 single shot, 2 multi shot; the app only takes single shots.
     */
    public int getShotMode() {
        return 1;
    }

    public int getCropActivityImageIndex() {
        return mCropActivityImageIndex;
    }

    public void setCropActivityImageIndex(int index) {
        mCropActivityImageIndex = index;
    }

    /**
     * The cropped page with its colour mode, brightness, contrast and saturation applied.
     * @param index of the page
     * @return a new bitmap that the caller owns
     */
    public Bitmap getProcessedCroppedBitmap(int index) {
        return mImages.get(index).getBitmapCroppedImageWithParamaApplied();
    }

    /**
     * Writes every cropped page, processed with its params, as one PDF.
     * @param pdfPath the file to write
     * @throws Exception if no page is cropped or the file cannot be written
     */
    public void saveAsPDF(String pdfPath) throws Exception {
        DSPDFDoc doc = new DSPDFDoc();
        for (DSImageDataHolder image : mImages) {
            if (image.hasCropped()) {
                image.addToPDFDoc(doc);
            }
        }
        doc.save(pdfPath);
    }
}
