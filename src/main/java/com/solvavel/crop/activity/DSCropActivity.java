package com.solvavel.crop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.crop.R;
import com.solvavel.crop.helper.DSDataHolder;
import com.solvavel.crop.view.DSCropView;

import java.util.List;

import org.opencv.core.Point;

/**
 * An async task will do the crop bound detection on the working image; And then crop view is
 * initialized; <br>
 * Then onTouch listeners are initialized for the controls like rotate buttons, minimise and
 * maximise buttons, done, back buttons; <br>
 * Here all the crop transformations(minimise maximise, quad rotation, crop) are handled by crop
 * view (see the class file for the functions to perform crop transforms); <br>
 * After cropping, the DSDisplayCroppedImageActivity is started. <br>
 * <br>
 * This activity is started by DSConfirmCapturedImage.
 */

public class DSCropActivity extends Activity {

    private RelativeLayout mLnrLytImageDispay = null; /*
                                                   * container for dynamic view
                                                   */
    private LinearLayout mStatusBarLayout = null;
    
    private Button mBtnRotate = null; /* rotates the crop quad view */
    private Button mBtnMaximiseBounds = null; /* Maximise the crop bound */
    private Button mBtnMinCropBounds = null; /*
                                              * Shrinks the crop bound to original
                                              * detected edges
                                              */
    private Button mBtnDone = null; /* Crop the image inside the quad */
    private Button mBtnBack = null; /* back button for crop activity */

    private DSCropView mCropView = null; /*
                                       * Handles crop transform operation for crop bound
                                       */

    private ProgressDialog mDlgProgress = null;
    private boolean mDestroyed = false;
    private int mWkngIdx = 0;
    private TextView mTxtVwImageCount = null;

    private static final String TAG = "com.solvavel.crop::CropActivity";
    private DSDataHolder mDHolder = DSDataHolder.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_captured_image);
        mDHolder = DSDataHolder.getInstance();
        initializeViews();
        initializeListeners();
    }

    void initializeSingleShotView() {
        mTxtVwImageCount.setVisibility(View.INVISIBLE);
    }

    /**
     * @param currentImageNumber
     *            the number of the current image to show
     */
    private void setCurrentImageNumber(int currentImageNumber) {
        // Concatenating with "" passes a string; setText(int) would treat the number as a string
        // resource id.
        mTxtVwImageCount.setText(currentImageNumber + "");
    }

    private void initializeMultiShotView() {
        // Read from the holder, so a restart resumes on the index that onBackPressed stored.
        mWkngIdx = mDHolder.getCropActivityImageIndex();
        // Shown one-based: working index 0 displays "1".
        setCurrentImageNumber(mWkngIdx + 1);
        mTxtVwImageCount.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDHolder = DSDataHolder.getInstance();
        // shot mode 1 is single shot
        if (mDHolder.getShotMode() == 1) {
            initializeSingleShotView();
        } else {
            initializeMultiShotView();
        }
        // Runs on every start, so returning from the cropped-image screen detects edges again for
        // the current index; onStop has already released the previous crop view.
        detectDocEdgesInBackground();
    }

    /**
     * Detects the doc edges of the working image in background, then displays it
     * */
    public void detectDocEdgesInBackground() {
        
        AsyncTask<Integer, Integer, Boolean> thread = new AsyncTask<Integer, Integer, Boolean>() {
            
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mDlgProgress.show();
            }

            @Override
            protected Boolean doInBackground(Integer... params) {
                boolean runSuc = false;

                try {
                    int i = mWkngIdx;
                    if (params.length > 0)
                        i = params[0].intValue();
                    mDHolder.getImageAt(i).detectDocEdges();
                    // Asks the VM to collect before the crop view loads its bitmap.
                    System.gc();
                    runSuc = true;
                } catch (Exception e) {
                    Log.e(TAG, "Error during doc edge detection...");
                    e.printStackTrace();

                }
                return runSuc;

            }

            @Override
            protected void onPostExecute(Boolean runSuc) {
                super.onPostExecute(runSuc);
                if (mDestroyed)
                    return;
                mDlgProgress.dismiss();
                // Displayed even when detection failed, so the crop screen still opens; the toast
                // follows.
                displayImage();
                if (runSuc == false)
                    Toast.makeText(getApplicationContext(), "Could not detect Doc edges", Toast.LENGTH_LONG)
                            .show();
            }

        };
        // The index is fixed at execute time, so doInBackground works on that image even if
        // mWkngIdx changes; displayImage in onPostExecute reads mWkngIdx again.
        thread.execute(mWkngIdx);
    }

    /*
     * creates a crop view and add that to its container view
     */
    private void displayImage() {
        // The old view is detached and its bitmap released before the new crop view is built, so
        // the old and new bitmaps are not held together.
        mLnrLytImageDispay.removeAllViews();
        setCropView(null);

        mCropView = new DSCropView(DSCropActivity.this, mWkngIdx);
        mLnrLytImageDispay.addView(mCropView);
    }

    /**
     * calls the function crop image with current crop point of crop view
     */
    @SuppressLint("NewApi")
    public void crop() {
        // Null means the crop view has no usable quad; the user gets a toast and stays on this
        // screen.
        List<Point> currentCropPoints = mCropView.getSelectedCropPoints();

        if (currentCropPoints != null) {
            /* Crop the image inside the selected points */
            mDHolder.getImageAt(mWkngIdx).cropImage(currentCropPoints);
            
            goToDisplayCroppedImageActivity();

        } else {
            Toast.makeText(this, "Cant crop", Toast.LENGTH_LONG).show();
        }

    }// crop

    /**
     * initializes the views like container, back and other buttons
     */
    public void initializeViews() {
        mTxtVwImageCount = (TextView) this.findViewById(R.id.imageCount);
        mLnrLytImageDispay = (RelativeLayout) this.findViewById(R.id.resize); /* image container */
        mBtnBack = (Button) this.findViewById(R.id.cropActivityBackButton);
        mBtnMaximiseBounds = (Button) this.findViewById(R.id.cropActivityMaxButton);
        mBtnMinCropBounds = (Button) this.findViewById(R.id.cropActivityMinButton);
        mBtnDone = (Button) this.findViewById(R.id.cropActivityDoneButton);
        mBtnRotate = (Button) this.findViewById(R.id.cropActivityRotateButton);
        mStatusBarLayout = (LinearLayout) findViewById(R.id.topBar);
        View view = null;
        // status bar type 2 is the registration layout
        if (mDHolder.getStatusBarType() == 2) {
            view = this.getLayoutInflater().inflate(R.layout.cropstatusbar_registration, mStatusBarLayout, false);
            
        } else {
            view = this.getLayoutInflater().inflate(R.layout.cropstatusbar, mStatusBarLayout, false);
        }
        mStatusBarLayout.addView(view);
        
        mDlgProgress = new ProgressDialog(DSCropActivity.this, R.style.DialogTheme);
        mDlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDlgProgress.setTitle("Processing image...");
        mDlgProgress.setMessage("Detecting edges...");
        // Not cancelable, and being modal it keeps touches off the control bar until detection
        // ends and displayImage has created mCropView, which the buttons below dereference.
        mDlgProgress.setCancelable(false);

    }

    /**
     * initiates onTouch listeners for all the non-dynamic view controls
     */
    public void initializeListeners() {
        initBackButtonListener();
        initRotateButtonListener();
        initMaximiseBoundsButtonListener();
        initMinimizeBoundsButtonListener();
        initCropDoneListener();

    }

    /**
     * initialize back button on touch listeners
     */
    private void initBackButtonListener() {
        mBtnBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnBack.setAlpha((float) 0.5);
                        // Consuming ACTION_DOWN makes the view deliver ACTION_UP; every button
                        // listener here follows the same pattern.
                        return true;
                    case MotionEvent.ACTION_UP:
                        mBtnBack.setAlpha((float) 1.0);
                        onBackPressed();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * initialize the onTouch listener for rotate transformations of crop quad
     */
    private void initRotateButtonListener() {
        mBtnRotate.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnRotate.setAlpha((float) 0.5);
                        return true;
                    case MotionEvent.ACTION_UP:
                        mBtnRotate.setAlpha((float) 1.0);
                        mCropView.rotate();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * initialize the onTouch listener for maximising the crop quad to current view bound
     */
    private void initMaximiseBoundsButtonListener() {
        mBtnMaximiseBounds.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnMaximiseBounds.setAlpha((float) 0.5);
                        return true;
                    case MotionEvent.ACTION_UP:
                        mBtnMaximiseBounds.setAlpha((float) 1.0);
                        mCropView.maximiseFlexiQuadBounds();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * initialize onTouch listeners for minimising the crop boundary to original edges detected
     */
    private void initMinimizeBoundsButtonListener() {
        mBtnMinCropBounds.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnMinCropBounds.setAlpha((float) 0.5);
                        return true;
                    case MotionEvent.ACTION_UP:
                        mBtnMinCropBounds.setAlpha((float) 1.0);
                        if (mCropView == null)
                            Log.i(TAG, "crop view is null");
                        mCropView.resetToDetectedPoins();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * initialize onTouch listener for done button on the control bar
     */
    private void initCropDoneListener() {
        mBtnDone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnDone.setAlpha((float) 0.5);
                        return true;
                    case MotionEvent.ACTION_UP:
                        mBtnDone.setAlpha((float) 1.0);
                        crop();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

	/** crop activity tab logout event*/
	public void cropLogout(View v){
		mDHolder.releaseAll();
        mDHolder.getLogoutCallBackInterface().cropAARlogout(this);
	}
	
	
    /**
     * @param cropView
     *            the mCropView to set; the previous one releases its bitmap
     */
    private void setCropView(DSCropView cropView) {
        // Passing null only releases the current view's bitmap; cleanUpActivity relies on this.
        if (mCropView != null)
            mCropView.releaseBitmap();
        this.mCropView = cropView;
    }

    private AlertDialog mConfirmDialog = null;

    private void confirmBackPressed() {
        // The dialog is built on first use and reused afterwards.
        if (mConfirmDialog == null)
            initConfirmDialog();
        mConfirmDialog.show();
    }

    private DialogInterface.OnClickListener mPositiveButtonListener = null;
    private DialogInterface.OnClickListener mNegativeButtonListener = null;

    private void initConfirmDialog() {
        mConfirmDialog = new AlertDialog.Builder(DSCropActivity.this, R.style.DialogTheme).create();
        mConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mConfirmDialog.setMessage("Are you sure you want to go back?");
        // Back or an outside touch dismisses it without running either button listener.
        mConfirmDialog.setCancelable(true);
        mPositiveButtonListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToTakePictureActivity();
            }
        };
        mNegativeButtonListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBtnBack.setAlpha((float) 1.0);
            }
        };
        mConfirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", mPositiveButtonListener);
        mConfirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", mNegativeButtonListener);

    }

    private void goToActivity(Class<?> c) {
        startActivity(new Intent(getApplicationContext(), c));
        // Started before cleanup, and this activity is not finished, so it stays on the back stack
        // with only its crop view released.
        cleanUpActivity();
    }

    private void goToDisplayCroppedImageActivity() {
        goToActivity(DSDisplayCroppedImageActivity.class);
    }

    private void goToTakePictureActivity() {
        // All holder images are discarded before returning to capture.
        mDHolder.releaseAll();
        Intent intent = new Intent(getApplicationContext(), DSTakePictureActivity.class);
        // If the capture activity is already in the task, the activities above it are finished
        // instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void cleanUpActivity() {
        setCropView(null);

    }

    @Override
    protected void onStop() {
        // The bitmap is released while the activity is hidden; onStart rebuilds the view through
        // edge detection.
        cleanUpActivity();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        if (mDlgProgress != null && mDlgProgress.isShowing())
            mDlgProgress.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // shot mode 2 is multi shot: step back to the previous image
        if (mDHolder.getShotMode() == 2) {
            // In multi shot, back with an earlier image available steps to it: the decremented
            // index is saved in the holder, then the cropped-image screen opens for it. At index
            // 0, or in single shot, the user must confirm leaving, which discards all images.
            if (mWkngIdx > 0) {
                mWkngIdx--;
                mDHolder.setCropActivityImageIndex(mWkngIdx);
                goToDisplayCroppedImageActivity();
            } else
                confirmBackPressed();
        } else
            confirmBackPressed();

    }

}
