/*
 * Sends a typed text query to an API.AI agent in the background and, when asked, passes the
 * returned action to the shared action mapper. The constructor builds one AIDataService, and each
 * sendToApiAiAsText call starts a new AsyncTask that uses it: doInBackground builds and sends the
 * request off the UI thread, and onPostExecute, on the UI thread, logs a stored error or looks up
 * an intent.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.apiaitexthandler;

import ai.api.AIServiceException;
import ai.api.RequestExtras;
import ai.api.android.AIConfiguration;
import ai.api.android.AIDataService;
import ai.api.model.AIContext;
import ai.api.model.AIError;
import ai.api.model.AIEvent;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.model.Result;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.solvavel.speechintegration.speechIntegrationApiAi.config.InterfaceHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.settings.ClientAccessTokenHandler;

import java.util.Collections;
import java.util.List;

public class TextHandler {

    private AIDataService aiDataService;
    private Context mContext;

    public TextHandler(Context context) {
        mContext = context;
        initService(mContext);
    }

    public void sendToApiAiAsText(final String aQuery, final boolean processResponse) {
        Log.d("testingkis","query "+aQuery);
        // A null query sends nothing, but an empty one still reaches the task, which then sets no
        // query text.
        if (aQuery == null) return;
        // getMapActionActivityIF is static, so this instance only serves to reach the mapper
        // stored by setMapActionActivityIF.
        final InterfaceHandler interfaceHandler=new InterfaceHandler();

        class asyncTaskToRequestApiAi extends AsyncTask<String, Void, AIResponse> {
            private AIError aiError;

            @Override
            protected AIResponse doInBackground(final String... params) {
                final AIRequest aiRequest = new AIRequest();
                String query = params[0];
                // params holds the query, event and context name in that order; execute passes
                // only the query, so event and context are null and skipped below.
                String event = params[1];
                if (!TextUtils.isEmpty(query)) aiRequest.setQuery(query);
                if (!TextUtils.isEmpty(event)) aiRequest.setEvent(new AIEvent(event));
                String contextString = params[2];
                RequestExtras requestExtras = null;
                // A context name, when given, goes out as a single AIContext through
                // RequestExtras; otherwise the request is sent with null extras.
                if (!TextUtils.isEmpty(contextString)) {
                    final List<AIContext> contexts = Collections.singletonList(new AIContext(contextString));
                    requestExtras = new RequestExtras(contexts, null);
                }
                try {
                    // A service error is kept in aiError and null is returned, which onPostExecute
                    // logs.
                    return aiDataService.request(aiRequest, requestExtras);
                } catch (final AIServiceException e) {
                    aiError = new AIError(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final AIResponse response) {
                if (aiError != null) {
                    Log.e("testingkis", "query request failed: " + aiError);
                    return;
                }
                // With processResponse false, the response is fetched and then ignored.
                if (response != null && processResponse) {
                    final Result result = response.getResult();
                    final String speech = result.getAction();
                    // Responses with an empty action are dropped; otherwise the mapper is asked
                    // for an intent, which is only checked against null and not started here.
                    if (speech.isEmpty()) return;
                    if(interfaceHandler.getMapActionActivityIF().getActivityName(speech,mContext,result)==null)return;// non intersting response. start new activiyy on only cases of intersts only else discard
                }
            }
        }

        final  asyncTaskToRequestApiAi task = new asyncTaskToRequestApiAi();
        task.execute(aQuery, null, null);
    }

    private void initService(Context context) {
        final ClientAccessTokenHandler clientAccessTokenHandler = new ClientAccessTokenHandler(context);
        final String client_access_token = clientAccessTokenHandler.getClient_access_token();
        final AIConfiguration config = new AIConfiguration(client_access_token, AIConfiguration.SupportedLanguages.DEFAULT, AIConfiguration.RecognitionEngine.System);
        // Requests go to the app's own server under the /apiai/ path instead of the library's
        // default service URL.
        config.setServiceUrl(com.solvavel.ecollectCF.constants.EcollectConstants.SERVER_URL + "/apiai/");
        aiDataService = new AIDataService(context, config);
    }
}
