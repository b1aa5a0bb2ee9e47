/*
 * Runs one card sale on a Bluetooth card reader and hands the outcome back to the activity that
 * started it. onCreate reads the amount and merchant transaction id from the launching Intent. The
 * Bluetooth and SDK checks then list the first matching bonded reader in a spinner, and the sale
 * button starts the transaction through PaymentInitialization. SDK results arrive on
 * transactionProcessHandler; an approval asks for transaction details, which arrive on
 * receiptHandler. Every exit path, approval, decline, error or cancel, fills the shared mTResponse
 * and returns it as the "txnResult" extra with RESULT_OK, so the caller must inspect the response
 * itself.
 */
package com.solvavel.ecollectCF.pg.paynear;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.pnsol.sdk.auth.AccountValidator;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.TransactionVO;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class MPOSMainActivity extends Activity implements PaymentTransactionConstants {
    // Debugging
    private static final String TAG = "IssueReceiptActivity";
    private static final String LOG_TAG = "MPOSMainActivity";

    // Intent request codes
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Passed as the second argument of initiateTransaction in deviceConnection, not used with
     * startActivityForResult.
     */
    private static final int REQUEST_START_TRANSACTION = 2;

    /**
     * Shown in the cancelable dialog while the sale runs on the reader.
     */
    private static final String progressDailogMessage = "Transaction in Progress ....";
    /**
     * Shown in the non-cancelable dialog while transaction details are fetched after an approval.
     */
    private static final String progressDaialgMessage = "Please wait..";
    /**
     * The single result object handed back to the caller. The approval branch creates it and
     * receiptHandler later fills in the detail fields, so that branch must run before any receipt
     * message arrives.
     */
    TransactionResponse mTResponse;
    /**
     * SDK Initialization parameters
     */
    public static MerchantDataKey merchantKeyData;
    private Button homeBtn, backBtn, nextBtn, resetBtn, saveBtn;
    private ToggleButton logOut;
    private AIButton aiButton;
    private ImageView myBankLogo;
    private ProgressDialog progressDialog;
    private SpeechInteractionManager voiceInteractionManager;
    private Button sale;
    //list layout
    private ArrayAdapter<String> devicesAdapter;
    /**
     * checkFlag turns true as soon as any transaction message arrives, and from then on
     * bluetoothEnableMethod and onResume no longer re-run the Bluetooth and SDK checks.
     * bluetoothOnFlag records whether the adapter was on at the last check.
     */
    private boolean bluetoothOnFlag, checkFlag;
    private Spinner pairedSpinnerSelectProvider;
    private DeviceAdapter deviceAdapter;
    private BluetoothAdapter mBluetoothAdapter;
    private ProgressDialog progressDialogForInitialize;
    private PaymentInitialization initialization;
    /**
     * devicesLst and devicesLstNames are parallel: refreshSpinner appends to both together, so a
     * spinner position indexes the same device in each.
     */
    private ArrayList<DeviceData> devicesLst = new ArrayList<DeviceData>();
    private ArrayList<String> devicesLstNames = new ArrayList<String>();
    /**
     * Sent to the SDK as the card type of every sale.
     */
    private String cardType = "Debit";
    private ProgressDialog transactionProgressDialog;
    private TransactionVO transactionVO;
    private HostResponse response;
    /**
     * Set to true once an activated account is seen, either directly or after the activation
     * handler reports message 1018; the spinner only reveals the sale button when it is true.
     */
    private boolean SDK_INITIALIZED = false;
    private final String ERROR_MESS = "Error Code : ";
    private String mDeviceAddress;
    /**
     * Static fields are overwritten by each onCreate. txnAmt keeps the raw amount for failure
     * responses, and amount is its two-decimal text for the SDK.
     */
    private static double txnAmt = 0;
    private static String amount;
    private static String merchantTxnId;
    /**
     * Counts receipt-fetch retries in receiptHandler.
     */
    private int count = 0;
    @SuppressLint("HandlerLeak")
    private final Handler transactionProcessHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // Set before any branch, so once the reader has reported anything, a later
                // onResume or onStart does not restart validation.
                checkFlag = true;
                // Code 1008: no TransactionVO is used; the response carries id 0, the caller's
                // merchant id and the Bluetooth failure text.
                if (msg.what == 1008) {
                    String r = "";
                    try {
                        r = (String) msg.obj;
                    } catch (IndexOutOfBoundsException exp) {
                    }
                    mTResponse = new TransactionResponse(0L, merchantTxnId);
                    mTResponse.setErrorMessage("Bluetooth Connection Unsuccessful");
                    mTResponse.setResponseCode(msg.what);
                    mTResponse.setCardAmount(txnAmt);
                    mTResponse.setAuthCode(msg.what + "");
                    sentBackIssueReceiptFailue();
                    cleanHandlerFinish(msg);
                }
                // Code 1010 shows an alert and returns a "No Card in the slot" failure built the
                // same way as 1008.
                if (msg.what == 1010) {
                    CommonHelper.showCustomAlert(MPOSMainActivity.this, getLayoutInflater(), TAG, "No Card in the slot");
                    mTResponse = new TransactionResponse(0L, merchantTxnId);
                    mTResponse.setErrorMessage("No Card in the slot");
                    mTResponse.setResponseCode(msg.what);
                    mTResponse.setAuthCode(msg.what + "");
                    mTResponse.setCardAmount(txnAmt);
                    sentBackIssueReceiptFailue();
                    cleanHandlerFinish(msg);
                }


                // Codes 1001 and 1003 take the approval path: the sale dialog is swapped for the
                // wait dialog and the activity stays open until receiptHandler gets the
                // transaction details.
                if ((msg.what == 1001) | (msg.what == 1003)) {
                    if (transactionProgressDialog != null && transactionProgressDialog.isShowing()) {
                        transactionProgressDialog.dismiss();
                    }

                    progressDialog = new ProgressDialog(MPOSMainActivity.this);
                    progressDialog.setMessage(progressDaialgMessage);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    TransactionVO tvo = (TransactionVO) msg.obj;

                    // Kept in the field because receiptHandler's retries ask for details for this
                    // same transaction.
                    transactionVO = tvo;
                    Toast.makeText(MPOSMainActivity.this, "TRANSACTION APPROVED", Toast.LENGTH_SHORT).show();
                    // Unlike failure responses, this one takes the transaction id and invoice
                    // number from the SDK's record instead of id 0.
                    mTResponse = new TransactionResponse(transactionVO.getTransactionId(), transactionVO.getMerchantRefInvoiceNo());
                    mTResponse.setResponseCode(msg.what);
                    // The host response may be absent, and the bank response code is then left
                    // unset.
                    if (transactionVO.getHostResponse() != null) {
                        mTResponse.setBankResponseCode(transactionVO.getHostResponse().getResponseCode());
                    }

                    // The details result arrives on receiptHandler, which completes mTResponse and
                    // finishes the activity.
                    initialization.initiateTransactionDetails(receiptHandler, transactionVO, null);
                    dumpTxnResults(transactionVO);
                }


                // Codes 1002, 1004 and 1032 are declines. The response is built from the SDK's
                // TransactionVO when one is present, with its status used as both the error
                // message and the auth code.
                if (msg.what == 1002 || msg.what == 1004 || msg.what == 1032) {
                    CommonHelper.showCustomAlert(MPOSMainActivity.this, getLayoutInflater(), TAG, "Transaction Declined");
                    try {
                        Toast.makeText(MPOSMainActivity.this, "Transaction Declined", Toast.LENGTH_SHORT).show();
                        TransactionVO tvo = (TransactionVO) msg.obj;
                        dumpTxnFailureResults(tvo);
                        mTResponse = new TransactionResponse(tvo.getTransactionId(), tvo.getMerchantRefInvoiceNo());
                        mTResponse.setErrorMessage(tvo.getStatus() + "");
                        mTResponse.setAuthCode(tvo.getStatus() + "");
                        // A null host response throws here and sends control to the catch block,
                        // which returns a generic failure with id 0 instead.
                        mTResponse.setBankResponseCode(tvo.getHostResponse().getResponseCode());
                        mTResponse.setResponseCode(msg.what);
                        mTResponse.setCardAmount(txnAmt);
                        sentBackIssueReceiptFailue();
                    } catch (Exception e) {
                        Toast.makeText(MPOSMainActivity.this, "Transaction Declined", Toast.LENGTH_SHORT).show();
                        mTResponse = new TransactionResponse(0, merchantTxnId);
                        mTResponse.setErrorMessage("Error while doing some transaction");
                        mTResponse.setResponseCode(msg.what);
                        mTResponse.setAuthCode(msg.what + "");
                        mTResponse.setCardAmount(txnAmt);
                        sentBackIssueReceiptFailue();
                        cleanHandlerFinish(msg);
                    }
                    cleanHandlerFinish(msg);
                }
                // Codes 1005, 1007, 1020 and 1014 follow one pattern: show an alert with the text,
                // and return a failure whose error message repeats that text and whose auth code
                // is the numeric code as a string.
                if (msg.what == 1005) {
                    CommonHelper.showCustomAlert(MPOSMainActivity.this, getLayoutInflater(), TAG, "Transaction Not Started");
                    mTResponse = new TransactionResponse(0, merchantTxnId);
                    mTResponse.setErrorMessage("Transaction Not Started");
                    mTResponse.setResponseCode(msg.what);
                    mTResponse.setCardAmount(txnAmt);
                    mTResponse.setAuthCode(msg.what + "");
                    sentBackIssueReceiptFailue();
                    cleanHandlerFinish(msg);
                }
                if (msg.what == 1007) {
                    CommonHelper.showCustomAlert(MPOSMainActivity.this, getLayoutInflater(), TAG, "Transaction Aborted");
                    mTResponse = new TransactionResponse(0, merchantTxnId);
                    mTResponse.setErrorMessage("Transaction Aborted");
                    mTResponse.setResponseCode(msg.what);
                    mTResponse.setCardAmount(txnAmt);
                    mTResponse.setAuthCode(msg.what + "");
                    sentBackIssueReceiptFailue();
                    cleanHandlerFinish(msg);
                }
                if (msg.what == 1020) {
                    CommonHelper.showCustomAlert(MPOSMainActivity.this, getLayoutInflater(), TAG, "Network error");
                    mTResponse = new TransactionResponse(0, merchantTxnId);
                    mTResponse.setErrorMessage("Network error");
                    mTResponse.setResponseCode(msg.what);
                    mTResponse.setCardAmount(txnAmt);
                    mTResponse.setAuthCode(msg.what + "");
                    sentBackIssueReceiptFailue();
                    cleanHandlerFinish(msg);
                }
                if (msg.what == 1014) {
                    CommonHelper.showCustomAlert(MPOSMainActivity.this, getLayoutInflater(), TAG, "Pending status");
                    mTResponse = new TransactionResponse(0, merchantTxnId);
                    mTResponse.setErrorMessage("Pending status");
                    mTResponse.setResponseCode(msg.what);
                    mTResponse.setCardAmount(txnAmt);
                    mTResponse.setAuthCode(msg.what + "");
                    sentBackIssueReceiptFailue();
                    cleanHandlerFinish(msg);
                }
                // These codes are informational: their text, if any, is only toasted, and the sale
                // keeps running.
                if (msg.what == 1009
                        || msg.what == 1012
                        || msg.what == 1022
                        || msg.what == 1023
                        || msg.what == 1021) {
                    if (msg.obj != null)
                        CommonHelper.showToast(MPOSMainActivity.this, msg.obj.toString());
                }
                // Code -1 carries the error text in msg.obj. That text becomes both the error
                // message and the auth code, and the response code is -1.
                if (msg.what == -1) {
                    String errorMessage = (String) msg.obj;
                    Toast.makeText(MPOSMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    mTResponse = new TransactionResponse(0, merchantTxnId);
                    mTResponse.setResponseCode(msg.what);
                    mTResponse.setCardAmount(txnAmt);
                    mTResponse.setErrorMessage(errorMessage);
                    mTResponse.setAuthCode(errorMessage);
                    sentBackIssueReceiptFailue();
                }
            } catch (Exception e) {
            }
        }


    };
    /**
     * Receives the account-activation result from validateSDKInitinalizePairDevice. 1018 continues
     * to the device listing, and 1019 only toasts the text it carries.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1018) {
                getListOfConnectedBluetoothDevices();
            } else if (msg.what == 1019) {
                Toast.makeText(MPOSMainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Completes the approval path: it gets the transaction details requested in
     * transactionProcessHandler, or retries when that request fails.
     */
    private final Handler receiptHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1018) {
                // The host response's fields are copied into the mTResponse made by the approval
                // branch. Its amount replaces the requested amount, and its bank merchant id is
                // stored as the response message.
                response = (HostResponse) msg.obj;
                Gson gson = new Gson();
                String jsonString = gson.toJson(response);
                mTResponse.setRRN(response.getRRN());
                mTResponse.setTxnStatus(response.getStatus());
                mTResponse.setPaymentId(response.getPaymentId());
                mTResponse.setBankTerminalId(response.getBankTerminalId());
                mTResponse.setCardHolderName(response.getCardHolderName());
                mTResponse.setCardDigits(response.getCardNumber());
                mTResponse.setCardType(response.getCardType());
                mTResponse.setCardAmount(response.getAmount());
                mTResponse.setAuthCode(response.getAuthCode());
                mTResponse.setResponseMessage(response.getBankMerchantId());
                mTResponse.setDateTime(response.getDate(), response.getTime());
                Intent returningIntent = new Intent();
                returningIntent.putExtra("txnResult", mTResponse);
                // The activity is finished before the wait dialog is dismissed; both calls take
                // effect on the same main-thread pass.
                setResult(RESULT_OK, returningIntent);
                finish();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } else if (msg.what == 1019) {
                // Code 1019: the details request failed and its text is shown.
                Toast.makeText(MPOSMainActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();

                // Retry fetching the transaction details up to two times before giving up
                if (count < 2) {
                    // Each retry uses a fresh PaymentInitialization with the activity context.
                    // With count at 0 and then 1 it retries, so at most three requests are made
                    // before giving up at count 2.
                    PaymentInitialization initialization1 = new PaymentInitialization(MPOSMainActivity.this);
                    initialization1.initiateTransactionDetails(receiptHandler, transactionVO, null);
                    count++;
                } else {

                    // After the retries, the approval response goes back without receipt fields,
                    // keeping only the ids, the response code and any bank response code set in
                    // the approval branch.
                    Intent returningIntent = new Intent();
                    returningIntent.putExtra("txnResult", mTResponse);
                    setResult(RESULT_OK, returningIntent);
                    finish();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation so the Bluetooth checks run again for a new sale.
        checkFlag = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        setContentView(R.layout.mpos_activity_main_new);
        // A missing "payAmount" extra gives 0, which is then sent as "0.00".
        txnAmt = getIntent().getDoubleExtra("payAmount", (double) 0);
        // The SDK gets the amount as text with exactly two decimal places: a
        // payAmount of 150.0 becomes "150.00" and 150.5 becomes "150.50". txnAmt keeps the raw
        // double for the failure responses.
        amount = String.format(Locale.US, "%.2f", txnAmt);
        // Null when the launching Intent has no "merchantTxnId" extra; it is then passed through
        // to the SDK and to every failure response.
        merchantTxnId = getIntent().getStringExtra("merchantTxnId");
        initialize();
        clickListeners();
        sale = (Button) findViewById(R.id.sale);
        sale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is cancelable, and cancelling it goes through onBackPressed, so the
                // caller gets a cancellation response.
                transactionProgressDialog = new ProgressDialog(MPOSMainActivity.this);
                transactionProgressDialog.setMessage(progressDailogMessage);
                transactionProgressDialog.setCancelable(true);
                transactionProgressDialog.show();

                transactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        onBackPressed();
                    }
                });

                // The Bluetooth and SDK checks run again right before connecting, and
                // deviceConnection uses the mDeviceAddress set by the last spinner selection.
                bluetoothEnableMethod();
                validateSDKInitinalizePairDevice();

                try {
                    deviceConnection();
                } catch (Exception e) {

                }
            }
        });
        pairedSpinnerSelectProvider = (Spinner) findViewById(R.id.paired_provider);
        pairedSpinnerSelectProvider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Valid because refreshSpinner keeps devicesLst in step with the names list
                // backing this spinner.
                DeviceData data = devicesLst.get(position);
                String s = (String) pairedSpinnerSelectProvider.getItemAtPosition(position);

                mDeviceAddress = data.getMacAddress();

                // The sale button only appears after a reader is selected and the SDK is
                // initialized.
                if (SDK_INITIALIZED) {
                    sale.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getApplicationContext(), "MPAY SDK NOT INITIALIZED, Contact Admin", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The spinner is backed by the names list. deviceAdapter wraps devicesLst but is not
        // attached to the spinner here.
        devicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, devicesLstNames);
        deviceAdapter = new DeviceAdapter(getApplication(), devicesLst);
        pairedSpinnerSelectProvider.setAdapter(devicesAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devicesLst = null;
        devicesLstNames = null;
        // Queued SDK messages are removed so that no result is handled after the activity is
        // destroyed.
        transactionProcessHandler.removeCallbacksAndMessages(null);
        receiptHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        // Calls the SDK reader listener's onRequestNoQposDetected before the initialization
        // reference is dropped.
        if (initialization != null)
            initialization.getQposListener().onRequestNoQposDetected();
        initialization = null;
        if (transactionProgressDialog != null && transactionProgressDialog.isShowing())
            transactionProgressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // A cancellation returns response code 0. sentBackIssueReceiptFailue already sets the
        // result and calls finish before the default back handling runs.
        Toast.makeText(MPOSMainActivity.this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
        mTResponse = new TransactionResponse(0, merchantTxnId);
        mTResponse.setResponseCode(0);
        mTResponse.setCardAmount(txnAmt);
        mTResponse.setErrorMessage("Transaction cancelled");
        mTResponse.setAuthCode("Transaction cancelled");
        sentBackIssueReceiptFailue();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check runs on every start, but bluetoothEnableMethod does nothing once checkFlag is
        // set.
        bluetoothEnableMethod();
    }

    /**
     * If the adapter is off, asks the user to enable it and leaves the next step to
     * onActivityResult; if it is on, onResume picks up the flag and runs validation.
     */
    private void bluetoothEnableMethod() {
        if (!checkFlag) {
            // Check device has Bluetooth and that it is turned on
            if (mBluetoothAdapter != null) {

                // Any discovery in progress is stopped before the reader connection.
                mBluetoothAdapter.cancelDiscovery();

                if (!mBluetoothAdapter.isEnabled()) {
                    bluetoothOnFlag = false;
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                } else {
                    bluetoothOnFlag = true;
                }
            } else {
                Toast.makeText(this, "Bluetooth is not supported in this device", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth enable request is handled here.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                // With Bluetooth now on, validation and device listing go ahead.
                validateSDKInitinalizePairDevice();
            } else {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(MPOSMainActivity.this, R.style.DialogTheme);
                alertbox.setMessage("You have not turned Bluetooth on. Please select OK to  try again or CANCEL to go back").setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MPOSMainActivity.this, "Bluetooth not Enabled", Toast.LENGTH_SHORT).show();
                        mTResponse = new TransactionResponse(0, merchantTxnId);
                        // A refusal returns code 310000, which the caller can tell apart from the
                        // back-press cancellation code 0.
                        mTResponse.setResponseCode(310000);
                        mTResponse.setCardAmount(txnAmt);
                        mTResponse.setErrorMessage("Bluetooth not Enabled");
                        mTResponse.setAuthCode("Bluetooth not Enabled");
                        sentBackIssueReceiptFailue();
                    }
                });
                // The same builder gets the same message again plus the OK button, which asks to
                // enable Bluetooth again.
                alertbox.setMessage("You have not turned Bluetooth on. Please select OK to  try again or CANCEL to go back").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bluetoothEnableMethod();
                    }
                });
                AlertDialog alert = alertbox.create();
                // The transparent background and the no-title feature let the dialog theme supply
                // the whole look.
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after a return from the enable prompt or the background, but only before the reader
        // has reported anything and while Bluetooth is on.
        if (!checkFlag && bluetoothOnFlag) {
            validateSDKInitinalizePairDevice();
        }
    }


    /**
     * Either starts activation, whose result arrives on handler as 1018 or 1019, or, when already
     * activated, marks the SDK ready and lists bonded readers at once.
     */
    private void validateSDKInitinalizePairDevice() {
        AccountValidator accountValidator = new AccountValidator(getApplicationContext());
        if (!accountValidator.isAccountActivated()) {
            try {
                // Activation is asynchronous; on message 1018 the handler calls
                // getListOfConnectedBluetoothDevices, which completes this same path.
                accountValidator.accountActivation(handler, merchantKeyData.getK(), merchantKeyData.getAk());
            } catch (RuntimeException e) {
                Toast.makeText(this, "SDK Not activated, contact admin", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(this, "SDK Not activated, contact admin", Toast.LENGTH_LONG).show();
            }
        } else {
            SDK_INITIALIZED = true;
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            hasMPOSDevices(pairedDevices);
        }
    }

    /**
     * The activation-success path: the same steps as the activated branch of
     * validateSDKInitinalizePairDevice.
     */
    private void getListOfConnectedBluetoothDevices() {
        SDK_INITIALIZED = true;
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        hasMPOSDevices(pairedDevices);
    }

    /**
     * Matching on the MAC address keeps a reader from being listed twice when validation runs
     * again. For example, if a reader's address is already in devicesLst, the method returns
     * before either list changes.
     */
    private void refreshSpinner(DeviceData deviceData) {
        for (DeviceData listed : devicesLst) {
            if (listed.getMacAddress().equals(deviceData.getMacAddress())) {
                return;
            }
        }
        devicesLst.add(deviceData);
        devicesLstNames.add(deviceData.getName());

        // The spinner refreshes from the names list that was just appended to.
        devicesAdapter.notifyDataSetChanged();
    }

    /**
     * A case-sensitive prefix test on the Bluetooth name; a reader named "MPOS-123" matches, while
     * "mpos-123" does not.
     */
    private boolean isPaynearDevice(String device) {
        return (device.startsWith("Paynear") || device.startsWith("MPOS"));
    }

    /**
     * Only the first bonded device whose name matches is added, because the loop breaks after it.
     * A reader that is already listed is not appended again, so repeated validation lists it once.
     */
    private boolean hasMPOSDevices(Set<BluetoothDevice> pairedDevices) {
        boolean hasPaynearDevice = false;
        if (!pairedDevices.isEmpty()) {
            for (BluetoothDevice device : pairedDevices) {
                String name = device.getName();
                // Bonded devices can report a null name, and they are skipped.
                if (name != null && isPaynearDevice(name)) {

                    DeviceData paynearDevice = new DeviceData(name, device.getAddress());
                    refreshSpinner(paynearDevice);
                    hasPaynearDevice = true;
                    break;
                }
            }
        }
        return hasPaynearDevice;
    }

    public static void dumpIntent(Intent i) {
        Bundle bundle = i.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
            }
        }
    }

    /**
     * Looks up the header controls from the layout and dims four of them to half opacity.
     */
    private void initialize() {
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);
        nextBtn.setAlpha((float) 0.5);
        saveBtn.setAlpha((float) 0.5);
        resetBtn.setAlpha((float) 0.5);
        homeBtn.setAlpha((float) 0.5);
    }

    private void clickListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        aiButton = (AIButton) findViewById(R.id.microPhoneButton);
        aiButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tap creates a new voice manager and opens its listener dialog.
                voiceInteractionManager = new SpeechInteractionManager(MPOSMainActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });
    }

    /**
     * Creates a new SDK session on the application context and starts a sale on the selected
     * reader, with its status messages going to transactionProcessHandler. A RuntimeException from
     * the SDK is shown as a toast and handled as a cancellation through onBackPressed.
     */
    public void deviceConnection() throws Exception {
        try {
            initialization = new PaymentInitialization(getApplicationContext());
            initialization.initiateTransaction(transactionProcessHandler, REQUEST_START_TRANSACTION, mDeviceAddress, amount, "Sale", cardType, "9000000000", 71.000001, 17.000001, merchantTxnId, null, null);
        } catch (RuntimeException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    private void cleanHandlerFinish(final Message msg) {

    }

    /**
     * The shared exit for every non-approval outcome: it closes the sale dialog, returns the
     * current mTResponse under "txnResult" with RESULT_OK and finishes the activity.
     */
    private void sentBackIssueReceiptFailue() {
        if (transactionProgressDialog != null && transactionProgressDialog.isShowing())
            transactionProgressDialog.dismiss();
        Intent returningIntent = new Intent();
        returningIntent.putExtra("txnResult", mTResponse);
        setResult(RESULT_OK, returningIntent);
        finish();

    }

    private void dumpTxnResults(final TransactionVO vo) {

    }

    private void dumpTxnFailureResults(final TransactionVO tvo) {

    }
}
