/*
 * Shows a screen with three controls: a bank logo that opens EcollectConstants.MYBANK_URL in a
 * browser when the device is online, a logout toggle, and a microphone button that opens a voice
 * dialog. onCreate stores this activity in a static helper field and sets the analytics screen. It
 * then looks up the views before attaching listeners, because the listeners are set on those view
 * fields. Leaving by the back key or by back press always starts HomeActivity and finishes this
 * activity.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

public class MyCollectionActivity extends Activity {

    private ImageView myBankLogo;
    private ToggleButton logOut;
    private AIButton aiButton;
    /**
     * Finishes this activity when it receives a message whose what is 0; any other message is
     * ignored.
     */
    private Handler exitHandler;
    private final String TAG="MyCollection";
    private SpeechInteractionManager voiceInteractionManager;
    private GAmanager gAmanager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycollection_main);
        // Stores this instance in a static helper field that other code can read.
        EcollectHelper.currentActivityName = MyCollectionActivity.this;

        //set Google Analytics
        setGAscreen();

        exitHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==0){
                    finish();
                }
            }
        };
        // initializeAllViews must run before clickListener, which calls setters on the fields it
        // fills; in the other order those fields would still be null.
        initializeAllViews();
        clickListener();
    }

    public void onUserInteraction(){}

    /**
     * Creates a fresh GAmanager on each call and reports the screen name MY_COLLECTION to it.
     */
    void setGAscreen(){
        gAmanager=new GAmanager();
        gAmanager.setTracker(getApplication(),this);
        gAmanager.setScreen("MY_COLLECTION");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Started on each resume, while onPause starts a separate counter, so each return to the
        // foreground and each departure triggers one start.
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause(){
        super.onPause();
        EcollectHelper.ONPAUSE_COUNTER.start();
    }
    private void clickListener(){

        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    // Returning true for ACTION_DOWN claims the gesture so that ACTION_UP reaches
                    // this listener; the logo stays dimmed to 0.6 alpha while pressed.
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha(.6f);
                        return true;

                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1f);
                        // The URL opens only after the online check passes; offline, an alert is
                        // shown and no intent is started.
                        if(CommonHelper.isOnline(getApplicationContext())){
                            Intent goToBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(goToBrowser);
                        }else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), "", "Need internet connection to complete this action.");
                        }
                        return true;
                    // A cancelled press restores full alpha without opening the browser.
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1f);
                        return true;
                    default:
                        return false;
                }
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.logout(MyCollectionActivity.this);
            }
        });

        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SpeechInteractionManager is built on every tap and replaces the previous
                // one in the field.
                voiceInteractionManager=new SpeechInteractionManager(MyCollectionActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });
    }


    private void initializeAllViews(){
        logOut = (ToggleButton)findViewById(R.id.issuereceiptlogout);
        myBankLogo = (ImageView)findViewById(R.id.mybanklogo);
        aiButton = (AIButton)findViewById(R.id.microPhoneButton);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed, and true is returned so the default key
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyCollectionActivity.this, HomeActivity.class));
        // moveTaskToBack(false) moves the task back only when this activity is the root of its
        // task; finish then removes this screen after HomeActivity has been started.
        moveTaskToBack(false);
        finish();
    }
}
