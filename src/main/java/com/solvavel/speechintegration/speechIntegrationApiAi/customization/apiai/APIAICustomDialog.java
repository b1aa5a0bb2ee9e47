package com.solvavel.speechintegration.speechIntegrationApiAi.customization.apiai;

import ai.api.android.AIConfiguration;
import ai.api.ui.AIDialog;

import android.content.Context;

/**
 * The API.AI listening dialog with the app's own layout (customised_apiaidialog). The layout must
 * hold the SDK's ids: an ai.api.ui.AIButton with id micButton and a TextView with id
 * partialResultsTextView, which AIDialog looks up and wires to the AI service.
 */
public class APIAICustomDialog extends AIDialog {

    public APIAICustomDialog(Context context, AIConfiguration config, int customLayout) {
        super(context, config, customLayout);
    }
}
