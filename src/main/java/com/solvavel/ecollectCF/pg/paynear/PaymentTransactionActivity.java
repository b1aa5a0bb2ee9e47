/*
 * Screen that runs one card sale on a device picked by MAC address and hands the outcome back to
 * its caller. onCreate reads macAddress, payAmount and merchantTxnId from the launching intent,
 * and onResume starts the transaction once, giving the SDK the handler field for its messages. The
 * handler toasts the message text and, for chosen codes, sets a Result under txnResult with
 * RESULT_OK, then closes the screen at once or after five seconds. A back press also returns
 * RESULT_OK, with code -500000000 and no object.
 */
package com.solvavel.ecollectCF.pg.paynear;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.util.Locale;

public class PaymentTransactionActivity extends Activity implements PaymentTransactionConstants {
    private static final String LOG_TAG = "PaymentTransactionActivity";
    private boolean checkFlag;
    private Button backBtn;
    private Button homeBtn;
    private Button nextBtn;
    private Button saveBtn;
    private Button resetBtn;
    private ToggleButton logOut;
    private boolean bluetoothOnFlag;
    private ImageView myBankLogo;
    private PaymentInitialization initialization;
    private String deviceMACAddress;
    private AIButton aiButton;
    private SpeechInteractionManager voiceInteractionManager;
    private String amount = "0";
    /**
     * Becomes null if the launching intent has no merchantTxnId extra.
     */
    private String merchantRefNo = "";
    private static int temp;
    private ListView emvList;
    /**
     * Sent to the SDK as the card type on every transaction; nothing here changes it.
     */
    private String cardType = "Debit";

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        // Built with no looper argument, the handler binds to the thread that constructs the
        // activity, so results are handled on that thread.
        public void handleMessage(Message msg) {
            Log.d(LOG_TAG, "!!!!!!!!!GOT  Handle Message !!!!!!!!!!!: " + msg.what);
            // A null obj throws at toString here and the catch below absorbs it, so such a message
            // neither toasts nor closes the screen.
            try {
                CommonHelper.showToast(PaymentTransactionActivity.this, msg.obj.toString());
                // For 1008 and -1 the screen closes 5 s after the result is set, without holding
                // up the main thread. Then the static temp is set to 1, which is shared by every
                // instance.
                if (msg.what == 1008) {
                    Result result = new Result(msg.what, msg.obj);
                    Intent intent = new Intent();
                    intent.putExtra("txnResult", result);
                    setResult(RESULT_OK, intent);
                    cleanHandlerFinishLater(msg);
                    temp = 1;
                } else if (msg.what == -1) {
                    Result result = new Result(msg.what, msg.obj);
                    Intent intent = new Intent();
                    intent.putExtra("txnResult", result);
                    setResult(RESULT_OK, intent);
                    cleanHandlerFinishLater(msg);
                    temp = 1;
                } else if (msg.what == 1001 || msg.what == 1003) {
                    Result result = new Result(msg.what, msg.obj);
                    Intent intent = new Intent();
                    intent.putExtra("txnResult", result);
                    setResult(RESULT_OK, intent);
                    cleanHandlerFinish(msg);
                } else if (msg.what == 1002 || msg.what == 1004 || msg.what == 1032) {
                    Result result = new Result(msg.what, msg.obj);
                    Intent intent = new Intent();
                    intent.putExtra("txnResult", result);
                    setResult(RESULT_OK, intent);
                    cleanHandlerFinish(msg);
                } else if (msg.what == -2 && msg.obj.toString().equalsIgnoreCase("BLUETOOTH DISCONNECTED.")) {
                    Result result = new Result(msg.what, msg.obj);
                    Intent intent = new Intent();
                    intent.putExtra("txnResult", result);
                    setResult(RESULT_OK, intent);
                    cleanHandlerFinish(msg);
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Cleared before super.onCreate so the first onResume always starts the transaction.
        checkFlag = false;
        Log.d(LOG_TAG, "!!!!!!!!!!PaymentTransactionActivity....!!!!!!!!!!!!");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paynear_payment_new);
        // Must run before clickListener, which sets a listener on the aiButton found here.
        initialize();
        clickListener();

        // Read before onResume, which passes it on to the SDK.
        deviceMACAddress = getIntent().getStringExtra("macAddress");

        // Exactly two decimal places. For example, 150.5 becomes "150.50", and the default 0
        // becomes "0.00".
        amount = String.format(Locale.US, "%.2f", getIntent().getDoubleExtra("payAmount", 0));
        Log.d(LOG_TAG, "OnCreate...amount:" + amount);
        merchantRefNo = getIntent().getStringExtra("merchantTxnId");
        Log.d(LOG_TAG, "OnCreate...MerchantRefNo.." + merchantRefNo);

    }

    private void clickListener() {


        aiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each click builds a new manager, replacing the previous one in the field, and
                // opens its voice dialog.
                voiceInteractionManager = new SpeechInteractionManager(PaymentTransactionActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });

    }

    private void initialize() {

        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);
        // These four buttons start at half opacity, and no click listener is set on them here.
        nextBtn.setAlpha(0.5F);
        saveBtn.setAlpha(0.5F);
        resetBtn.setAlpha(0.5F);
        homeBtn.setAlpha(0.5F);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (checkFlag)
            ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "OnResume...calling deviceConnection");
        // Only the first resume starts the transaction, so a return to the foreground does not
        // start a second one.
        if (!checkFlag) {
            checkFlag = true;
            deviceConnection();
        }
    }

    public void onBackPressed() {
        // The fixed code -500000000 with a null object tells the caller the user left with the
        // back key.
        Result result = new Result(-500000000, null);
        Intent intent = new Intent();
        intent.putExtra("txnResult", result);
        setResult(RESULT_OK, intent);
        finish();
    }


    public void deviceConnection() {
        Log.d(LOG_TAG, "Inside deviceConnection");
        try {
            if (handler != null) {
                // Clears any queued messages and callbacks, including a pending delayed close,
                // before a new transaction starts.
                handler.removeCallbacksAndMessages(null);
            }
            initialization = new PaymentInitialization(getApplicationContext());
            Log.d(LOG_TAG, "Initialization:" + amount);

            // The handler goes to the SDK, which reports through it; amount is the two-decimal
            // string built in onCreate.
            initialization.initiateTransaction(handler, 2, deviceMACAddress, amount, "Sale", cardType, "9000000000", 71.000001, 17.000001, merchantRefNo, null, null);
        } catch (RuntimeException e) {

        } finally {
            // Cleared whether or not the call threw, so the activity keeps no
            // PaymentInitialization between calls.
            if (initialization != null) {
                initialization = null;
            }
        }
    }

    private void cleanHandlerFinish(Message msg) {

        // removeMessages matches obj by identity, so only queued copies with this same object are
        // dropped.
        handler.removeMessages(msg.what, msg.obj);

        // Drop pending messages with what == 0 before finishing
        handler.removeMessages(0);

        finish();
    }

    private void cleanHandlerFinishLater(Message msg) {
        // The looper recycles msg once handleMessage returns, so the delayed call gets a copy.
        final Message copy = Message.obtain(msg);
        // Runs 5000 ms later on the handler's thread; a later deviceConnection call would cancel
        // it through removeCallbacksAndMessages.
        handler.postDelayed(new Runnable() {
            public void run() {
                cleanHandlerFinish(copy);
            }
        }, 5000);
    }

}
