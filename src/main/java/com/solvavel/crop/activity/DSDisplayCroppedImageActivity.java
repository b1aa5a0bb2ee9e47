package com.solvavel.crop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.solvavel.crop.R;
import com.solvavel.crop.helper.DSCropColorMode;
import com.solvavel.crop.helper.DSDataHolder;
import com.solvavel.crop.helper.DSImageDataHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the cropped page. The user can change its colour mode (original, auto, grey), its
 * brightness, contrast and saturation, and turn it by quarter turns; every change is shown
 * at once. <br>
 * Back returns to DSCropActivity, which is still on the back stack, to crop again. Done writes
 * the cropped pages as one PDF and hands its path, as the "filePath" extra, to
 * DSTakePictureActivity, which returns it to the target screen. <br>
 * <br>
 * This activity is started by DSCropActivity.
 */
public class DSDisplayCroppedImageActivity extends Activity {

    private static final String TAG = "com.solvavel.crop::DisplayCroppedImageActivity";
    /// folder (inside the app's files folder) holding the documents made
    private static final String DOCUMENT_FOLDER = "DScan";

    private ImageView mImgView = null;
    private RadioGroup mColorModeGroup = null;
    private SeekBar mBrightnessBar = null;
    private SeekBar mContrastBar = null;
    private SeekBar mSaturationBar = null;

    private Bitmap mBitmap = null; /// the bitmap on display
    private int mWkngIdx = 0;
    private DSDataHolder mDHolder = DSDataHolder.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_display_cropped_image);
        mWkngIdx = mDHolder.getCropActivityImageIndex();
        initializeViews();
        loadImageParams();
        initializeListeners();
        showProcessedImage();
    }

    /**
     * initializes the status bar, the image view and the controls
     */
    private void initializeViews() {
        mImgView = (ImageView) findViewById(R.id.croppedImageView);
        mColorModeGroup = (RadioGroup) findViewById(R.id.colorModeGroup);
        mBrightnessBar = (SeekBar) findViewById(R.id.brightnessSeekBar);
        mContrastBar = (SeekBar) findViewById(R.id.contrastSeekBar);
        mSaturationBar = (SeekBar) findViewById(R.id.saturationSeekBar);
        LinearLayout statusBarLayout = (LinearLayout) findViewById(R.id.topBar);
        // status bar type 2 is the registration layout
        int statusBar = mDHolder.getStatusBarType() == 2 ? R.layout.cropstatusbar_registration : R.layout.cropstatusbar;
        statusBarLayout.addView(getLayoutInflater().inflate(statusBar, statusBarLayout, false));
    }

    /**
     * sets the controls to the params of the page; set before the listeners, so nothing is
     * applied while loading
     */
    private void loadImageParams() {
        DSImageDataHolder.ImageProcessedParams params = mDHolder.getImageAt(mWkngIdx).getImageProcParams();
        mBrightnessBar.setMax(100);
        mContrastBar.setMax(100);
        mSaturationBar.setMax(200);
        mBrightnessBar.setProgress(params.mBrightness);
        mContrastBar.setProgress(params.mContrast);
        mSaturationBar.setProgress(params.mSaturation);
        switch (params.mColorMode) {
            case AUTO:
                mColorModeGroup.check(R.id.colorModeAuto);
                break;
            case GREY:
                mColorModeGroup.check(R.id.colorModeGrey);
                break;
            default:
                mColorModeGroup.check(R.id.colorModeOriginal);
                break;
        }
    }

    private DSCropColorMode getSelectedColorMode() {
        int id = mColorModeGroup.getCheckedRadioButtonId();
        if (id == R.id.colorModeAuto) {
            return DSCropColorMode.AUTO;
        } else if (id == R.id.colorModeGrey) {
            return DSCropColorMode.GREY;
        }
        return DSCropColorMode.ORIGINAL;
    }

    /**
     * initiates the listeners of the controls
     */
    private void initializeListeners() {
        mColorModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyImageParams();
            }
        });
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applied once the user lets go, since each change processes the whole page.
                applyImageParams();
            }
        };
        mBrightnessBar.setOnSeekBarChangeListener(seekListener);
        mContrastBar.setOnSeekBarChangeListener(seekListener);
        mSaturationBar.setOnSeekBarChangeListener(seekListener);

        findViewById(R.id.displayCroppedBackButton).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1.0f);
                        onBackPressed();
                        return true;
                    default:
                        return false;
                }
            }
        });
        findViewById(R.id.displayCroppedRotateButton).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1.0f);
                        // one quarter turn of the cropped page; null keeps the params
                        mDHolder.getImageAt(mWkngIdx).setProcessedImageParams(null, 1);
                        showProcessedImage();
                        return true;
                    default:
                        return false;
                }
            }
        });
        findViewById(R.id.displayCroppedDoneButton).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1.0f);
                        saveDocument();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * stores the params of the controls in the page and shows the result
     */
    private void applyImageParams() {
        DSImageDataHolder.ImageProcessedParams params = new DSImageDataHolder.ImageProcessedParams(
                mBrightnessBar.getProgress(), mContrastBar.getProgress(),
                mSaturationBar.getProgress(), getSelectedColorMode());
        mDHolder.getImageAt(mWkngIdx).setProcessedImageParams(params, 0);
        showProcessedImage();
    }

    private void showProcessedImage() {
        setDisplayBitmap(mDHolder.getProcessedCroppedBitmap(mWkngIdx));
    }

    /**
     * Shows the bitmap and recycles the one shown before. Null just releases it.
     */
    private void setDisplayBitmap(Bitmap bitmap) {
        mImgView.setImageBitmap(bitmap);
        if (mBitmap != null && mBitmap != bitmap) {
            mBitmap.recycle();
        }
        mBitmap = bitmap;
    }

    /**
     * Writes the pages as a PDF in the document folder and hands its path to
     * DSTakePictureActivity, which is below the crop screens on the back stack.
     */
    private void saveDocument() {
        File folder = new File(getFilesDir(), DOCUMENT_FOLDER);
        folder.mkdirs();
        File pdf = new File(folder,
                "Doc_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".pdf");
        try {
            mDHolder.saveAsPDF(pdf.getPath());
        } catch (Exception e) {
            Log.e(TAG, "Error while writing the document", e);
            pdf.delete();
            Toast.makeText(getApplicationContext(), "Could not save the document, Please Try again",
                    Toast.LENGTH_LONG).show();
            return;
        }
        setDisplayBitmap(null);
        Intent intent = new Intent(getApplicationContext(), DSTakePictureActivity.class);
        // Finishes the crop screens above the capture screen, which receives the path in
        // onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(DSTakePictureActivity.EXTRA_FILE_PATH, pdf.getPath());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // DSCropActivity detects the edges again when it shows, so the page can be cropped anew.
        setDisplayBitmap(null);
        finish();
    }

    /** logout */
    public void cropLogout(View v) {
        setDisplayBitmap(null);
        mDHolder.releaseAll();
        mDHolder.getLogoutCallBackInterface().cropAARlogout(this);
    }
}
