/*
 * Shows the screen that follows a successful code verification. Its OK button sends the task to
 * the background, finishes this screen and opens LoginActivity. The logo opens the URL constant
 * when the device is online. The back button is ignored, so OK is the only way forward.
 */
package com.solvavel.commons.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;

public class OTPSucessActivity extends Activity {
    private Button otpOkButton;
    private ImageView myBankLogo;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_confirmation);

        getButtonView();
        setOnClickListnerForButtons();
    }

    private void getButtonView() {

        otpOkButton = (Button) findViewById(R.id.otpOkButton);
        myBankLogo = (ImageView) findViewById(R.id.mybanklogootpsuccess);

    }

    private void setOnClickListnerForButtons() {

        otpOkButton.setOnClickListener(otpCompleteListner);
        // Press dims the logo, and release restores it and opens the URL when online; otherwise an
        // alert with an empty title is shown. Returning true on ACTION_DOWN is needed to receive
        // the release.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View arg0, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha((float)0.6);
                        return true;
                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1.0f);
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);

                        } else {

                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "", "Need internet connection to complete this action.");

                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1.0f);
                        return true;
                    default:
                        break;

                }

                return false;
            }
        });
    }

    /**
     * finish() does not stop this method, so LoginActivity is still started after it.
     */
    private View.OnClickListener otpCompleteListner = new View.OnClickListener() {
        @Override public void onClick(View v) {

            moveTaskToBack(false);
            OTPSucessActivity.this.finish();
            startActivity(new Intent(OTPSucessActivity.this, LoginActivity.class));
        }
    };

    /**
     * Left empty, so back presses never close this screen.
     */
    @Override public void onBackPressed() {


    }
}
