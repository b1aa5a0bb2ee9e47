package com.solvavel.speechintegration.speechIntegrationApiAi.customization.speechrecognizer;

import ai.api.ui.AIButton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The animated mic of the speech-recognizer dialog (speechrecog_dialog). It only shows the
 * recognizer's state and sound level, which SRCustomDialog drives from its RecognitionListener;
 * it does not recognise by itself, because its AI service is never initialised.
 */
public class SRAIButtonSR extends AIButton {

    /**
     * Used by the layout inflater.
     */
    public SRAIButtonSR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Public, so SRCustomDialog can set the mic state (listening, busy, ...).
     */
    @Override
    public void changeState(MicState toState) {
        super.changeState(toState);
    }
}
