/*
 * Stand-in for the EzeTap card and wallet SDK's EzeAPI (the SDK is on no registry). There is no
 * card reader and no payment service here. Each call answers through the calling Activity's
 * onActivityResult, with the request code it was given and a JSON text in the String extra
 * "response": initialisation, device preparation and close succeed; card and wallet transactions
 * fail with {"status":"fail","error":{"code":...,"message":...}} and RESULT_CANCELED.
 *
 * The one decision point is the static field transactionResponse (the JSON a transaction answers
 * with; RESULT_OK only when its "status" is "success"). Only a test may replace it; main code
 * never does.
 */
package com.eze.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EzeAPI {

    /** The answer to a card or wallet transaction. Tests only may replace it. */
    public static volatile String transactionResponse =
            "{\"status\":\"fail\",\"error\":{\"code\":\"EZETAP_DECLINED\",\"message\":\"Transaction declined\"}}";

    private static final String OK_RESPONSE = "{\"status\":\"success\"}";

    private EzeAPI() {
    }

    /**
     * Initialises the SDK with the merchant's keys and settings.
     */
    public static void initialize(Activity activity, int requestCode, JSONObject params) {
        answer(activity, requestCode, Activity.RESULT_OK, OK_RESPONSE);
    }

    /**
     * Prepares the card reader.
     */
    public static void prepareDevice(Activity activity, int requestCode) {
        answer(activity, requestCode, Activity.RESULT_OK, OK_RESPONSE);
    }

    /**
     * Closes the SDK session.
     */
    public static void close(Activity activity, int requestCode) {
        answer(activity, requestCode, Activity.RESULT_OK, OK_RESPONSE);
    }

    /**
     * Card sale for params {amount, mode, options}.
     */
    public static void cardTransaction(Activity activity, int requestCode, JSONObject params) {
        answerTransaction(activity, requestCode);
    }

    /**
     * Wallet payment for params {amount, options}.
     */
    public static void walletTransaction(Activity activity, int requestCode, JSONObject params) {
        answerTransaction(activity, requestCode);
    }

    private static void answerTransaction(Activity activity, int requestCode) {
        String response = transactionResponse;
        int resultCode = Activity.RESULT_CANCELED;
        try {
            if ("success".equals(new JSONObject(response).optString("status"))) {
                resultCode = Activity.RESULT_OK;
            }
        } catch (JSONException e) {
        }
        answer(activity, requestCode, resultCode, response);
    }

    /**
     * Delivers the result on the main thread, after the calling method has returned, as a started
     * activity's result would arrive.
     */
    private static void answer(final Activity activity, final int requestCode, final int resultCode,
                               final String response) {
        final Intent data = new Intent().putExtra("response", response);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        });
    }
}
