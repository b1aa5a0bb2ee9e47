package com.solvavel.crop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.solvavel.crop.helper.DSDataHolder;
import com.solvavel.crop.helper.DSImageDataHolder;
import com.solvavel.crop.interfaces.LogoutCallBackInterface;

import java.io.File;
import java.io.IOException;

/**
 * Entry of the crop module. It takes a picture with the device camera app
 * (MediaStore.ACTION_IMAGE_CAPTURE, written to a file of this app), puts it into the
 * DSDataHolder and starts DSConfirmCapturedImage. <br>
 * It stays at the bottom of the crop screens: whenever it is shown again with no picture in the
 * holder (the preview was cancelled, or the crop screen went back to capture), the camera opens
 * again. When the cropped document is ready, DSDisplayCroppedImageActivity brings it back with
 * the "filePath" extra and it returns to the target screen with that path. Cancelling the camera
 * returns to the target screen without a path. <br>
 * <br>
 * Extras: "targetActivity" (canonical class name of the screen to return to), "logout" (the host
 * app's LogoutCallBackInterface, Serializable) and "statusBarType" (2 for the registration bar,
 * 1 otherwise). Started without them, it keeps the values of the running capture session.
 */
public class DSTakePictureActivity extends Activity {

    private static final String TAG = "com.solvavel.crop::TakePictureActivity";

    private static final String EXTRA_TARGET_ACTIVITY = "targetActivity";
    private static final String EXTRA_LOGOUT = "logout";
    private static final String EXTRA_STATUS_BAR_TYPE = "statusBarType";
    public static final String EXTRA_FILE_PATH = "filePath";

    private static final int REQUEST_IMAGE_CAPTURE = 3001;
    private static final int REQUEST_CAMERA_PERMISSION = 3002;
    private static final String STATE_WAITING = "waitingForCamera";
    /// the longer side of the captured picture is reduced to at most this size
    private static final int MAX_IMAGE_SIDE = 2048;

    private DSDataHolder mDHolder = DSDataHolder.getInstance();
    /// true while the camera app or the permission dialog is open
    private boolean mWaitingForCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mWaitingForCamera = savedInstanceState.getBoolean(STATE_WAITING, false);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_FILE_PATH)) {
            returnToTarget(extras.getString(EXTRA_FILE_PATH));
            return;
        }
        if (savedInstanceState == null && extras != null && extras.containsKey(EXTRA_TARGET_ACTIVITY)) {
            // A new capture session: pictures of an earlier session are dropped.
            mDHolder.releaseAll();
            mDHolder.setTargetActivity(extras.getString(EXTRA_TARGET_ACTIVITY));
            mDHolder.setLogoutCallBackInterface((LogoutCallBackInterface) extras.getSerializable(EXTRA_LOGOUT));
            mDHolder.setStatusBarType(extras.getInt(EXTRA_STATUS_BAR_TYPE, 1));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_FILE_PATH)) {
            returnToTarget(intent.getStringExtra(EXTRA_FILE_PATH));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera opens whenever this screen shows with no picture to work on.
        if (!mWaitingForCamera && !isFinishing() && mDHolder.getImageCount() == 0) {
            startCapture();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_WAITING, mWaitingForCamera);
    }

    /**
     * Asks for the camera permission where it is granted at run time (the camera app refuses
     * an app that declares the permission without holding it), then opens the camera.
     */
    private void startCapture() {
        mWaitingForCamera = true;
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            launchCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                mWaitingForCamera = false;
                Toast.makeText(getApplicationContext(), "Camera permission is needed to capture the document",
                        Toast.LENGTH_LONG).show();
                returnToTarget(null);
            }
        }
    }

    /**
     * The file the camera app writes the picture to, in this app's cache.
     */
    private File getCaptureFile() {
        File folder = new File(getCacheDir(), "capture");
        folder.mkdirs();
        return new File(folder, "capture.jpg");
    }

    private void launchCamera() {
        File captureFile = getCaptureFile();
        captureFile.delete();
        Uri outputUri = FileProvider.getUriForFile(this, getPackageName() + ".crop.fileprovider", captureFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The clip data carries the write grant for EXTRA_OUTPUT to the camera app.
        intent.setClipData(ClipData.newRawUri("", outputUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            return;
        }
        mWaitingForCamera = false;
        if (resultCode != RESULT_OK) {
            returnToTarget(null);
            return;
        }

        File captureFile = getCaptureFile();
        Bitmap bitmap = decodeCapturedImage(captureFile);
        int orientation = getOrientationCode(captureFile);
        captureFile.delete();

        if (bitmap == null) {
            // Nothing is added, so onResume opens the camera again.
            Toast.makeText(getApplicationContext(), "Could not read the captured image, Please Try again",
                    Toast.LENGTH_LONG).show();
            return;
        }
        mDHolder.releaseAll();
        mDHolder.addImage(new DSImageDataHolder(bitmap, orientation));
        startActivity(new Intent(this, DSConfirmCapturedImage.class));
    }

    /**
     * Decodes the picture, halving it until its longer side is at most MAX_IMAGE_SIDE.
     * @return the picture, or null if the file holds none
     */
    private Bitmap decodeCapturedImage(File file) {
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Turns the picture's EXIF orientation into the orientation code of DSImageDataHolder:
     * 1 turns the picture 90 degrees, 4 turns it 180, 2 turns it 270 and 3 leaves it as it is.
     */
    private int getOrientationCode(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 1;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 4;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 2;
                default:
                    return 3;
            }
        } catch (IOException e) {
            return 3;
        }
    }

    /**
     * Ends the capture session: the pictures are released and the target screen is started,
     * with the "filePath" extra when a document was made.
     * @param filePath the document, or null
     */
    private void returnToTarget(String filePath) {
        mDHolder.releaseAll();
        try {
            Intent intent = new Intent(getApplicationContext(), Class.forName(mDHolder.getTargetActivity()));
            if (filePath != null) {
                intent.putExtra(EXTRA_FILE_PATH, filePath);
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Cannot return to " + mDHolder.getTargetActivity(), e);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        returnToTarget(null);
    }
}
