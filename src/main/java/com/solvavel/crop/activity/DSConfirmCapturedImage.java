package com.solvavel.crop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvavel.crop.R;
import com.solvavel.crop.helper.DSDataHolder;

/**
 * This class is the activity that is opened after an image is captured. <br>
 * User will be able to see preview of captured image and can proceed to edit and crop that
 * image; <br>
 * Here there is a control bar, on the top of screen, for user to confirm whether user satisfies with
 * the captured image or wants to cancel for capturing the page again.
 */
@SuppressWarnings("deprecation")
public class DSConfirmCapturedImage extends Activity {
    private static final String TAG = "Camera Activity";
    private Button mBtnDone = null;
    private Button mBtnCancel = null;
    private LinearLayout mStatusBarLayout = null;
    private ImageView mImgView = null;
    @SuppressWarnings("unused")
    private int mCurrentShotMode = 1;

    private DSDataHolder mDHolder = DSDataHolder.getInstance();

    /**
     * it checks the status bar type and initializes the status bar, buttons and
     * preview view accordingly
     */
    private void initializeButtonsAndViews() {
        mImgView = (ImageView) findViewById(R.id.previewImageView);
        mBtnDone = (Button) findViewById(R.id.cameraDoneButton);
        mBtnCancel = (Button) findViewById(R.id.controlBarCancelButton);
        mStatusBarLayout = (LinearLayout) findViewById(R.id.topBar);
        View view = null;
        // status bar type 2 is the registration layout
        if (mDHolder.getStatusBarType() == 2) {
            view = this.getLayoutInflater().inflate(R.layout.cropstatusbar_flipped_registration, mStatusBarLayout, false);
        } else {
            view = this.getLayoutInflater().inflate(R.layout.cropstatusbar_flipped, mStatusBarLayout, false);
        }
        // The bar was inflated with attachToRoot false, so the parent only supplies its layout
        // params and it joins the container here.
        mStatusBarLayout.addView(view);
    }

    /**
     * get the activity's layout, initialize the buttons and their onTouch
     * listeners
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the user decides whether to keep the shot.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.preview_captured_image);
        initializeButtonsAndViews();
        initCancelButtonListener();
        initPhotoConfirmationAndDoneButtonListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebound on every resume, and always from slot 0 of the holder, so the preview never
        // shows a later shot.
        mImgView.setImageBitmap(mDHolder.getImageAt(0).getPreviewImageBitmap());
    }

    /**
     * if user does not satisfy with last captured image. cancel button will clear
     * any images present in data holder and close this activity
     */
    private void performCancelAction() {
       // Clears every image in the holder, not only the last capture, before closing.
       mDHolder.releaseAll();
        finish();
    }

    /**
     * initialize the onTouch listener for cancel button
     */
    private void initCancelButtonListener() {
        mBtnCancel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnCancel.setAlpha((float) 0.5);
                        // Consuming ACTION_DOWN is what makes the view deliver the matching
                        // ACTION_UP; returning false here would drop the tap.
                        return true;

                    case MotionEvent.ACTION_UP:
                        mBtnCancel.setAlpha((float) 1.0);
                        performCancelAction();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * initialize the onTouch listener for done button
     */
    private void initPhotoConfirmationAndDoneButtonListener() {
        mBtnDone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtnDone.setAlpha((float) 0.5);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Image 0 is marked confirmed before the crop activity starts and reads
                        // it.
                        mDHolder.getImageAt(0).confirmImage();
                        mBtnDone.setAlpha((float) 1.0);

                        Intent intent = new Intent(DSConfirmCapturedImage.this, DSCropActivity.class);
                        startActivity(intent);
                        // Finishing keeps this preview off the back stack, so back from the crop
                        // screen does not return here.
                        finish();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**logout */
    public void cropLogout(View v) {
        // Holder images are released before the logout callback receives this activity.
        mDHolder.releaseAll();
        mDHolder.getLogoutCallBackInterface().cropAARlogout(this);
    }
}
