package com.solvavel.ecollectCard.card_activity;

import ai.api.ui.AIButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.PaymentMode;
import com.solvavel.ecollectCF.enums.RelationWithCustomer;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import java.util.ArrayList;
import java.util.List;

/**
 * Receipt screen for card accounts. It receives task, file-request, Google API connection,
 * location and Status result callbacks through the interfaces it implements.
 */
@SuppressLint("DefaultLocale")
public class CardIssueReceiptActivity extends Activity implements OnTaskCompleted, OnFileRequestCompleted,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback<Status> {

    private TextView acntNumberTextView, bankNameTextView, branchNameTextView, instNumberTextView, panNumberTextView,
            mobileNoTextView, emailTextView, relationwithcustomerTextView, paymentmodeTextView,
            twoThousandTotalTextView, thousandTotalTextView, fiveHundredTotalTextView, twoHundredTotalTextView,
            hundredTotalTextView,
            fiftyTotalTextView, twentyTotalTextView, tenTotalTextView,
            overDueAmountTextView, bonusChargeTextView,
            penaltyInterestsTextView, instrumentDateTextView, micrTextView,
            amountBackup6Text, ebcChargesTextView, amountBackup5Text, paymentStatusTv, mobileCheckBoxTv,
            emailCheckBoxTv;

    private EditText customerNameEditText, receiptNoEditText, accountNoEditText, bankNameEditText,
            branchNameEditText, instrumentNoEditText, ptpAmountEditText, etMinAmtDue, etStatemntBlncOS,
            etCustomerName, etMinAmountDue, etPTPAmount;


    private Spinner relationWithCustomerSpinner, paymentModeSpinner;

    private LinearLayout cashModeLayout, chequeLayout, ptpAmntLinearLayout, searchLevelLinearLayout,
            issueReceiptLevelLinearLayout, viewReceiptLevelLinearLayout, paymentStatusLinearLayout,
            emailCheckBoxLinearLayout, mobileCheckBoxLinearLayout, thousandLayout;

    private EcollectDAO dao;
    private List<String> accountList;
    private List<AccountAllocated> accountAllocatedList;
    private String userName;
    private Button backBtn, homeBtn, nextBtn, resetBtn, saveBtn;
    private EditText emiAmountEditText;
    private EditText amountBackup1EditText, amountBackup2EditText, amountBackup3EditText;
    private EditText totalAmountEditText, twoThousandNumberEditText, thousandNumberEditText,
            fiveHundredNumberEditText, twoHundredNumberEditText, hundredNumberEditText,
            fiftyNumberEditText, twentyNumberEditText, tenNumberEditText, instrumentDateEditText,
            othersNumberEditText, grandTotalEditText, panNumberEditText, emailIdEditText, mobileNumberEditText,
            micrEditText, amountBackup6EditText, amountBackup4EditText, amountBackup5EditText;
    private MyReceiptsDetails myReceipt;
    private ImageView capturePicImageView, myBankLogo;
    private Button uploadChangeDocBtn, submitBtn, duplicateEmailBtn, duplicateSmsBtn, viewLocButton;
    private CheckBox changeMobileNoCheckBox, changeEmailIdCheckBox;

    private ToggleButton logOut;
    private String receiptNumber;
    private View emailCheckBoxView, mobileCheckBoxView;

    private AIButton aiButton;
    private EditText etCardNumber;

    /**
     * Binds every view field from the current layout. It must run after the content view is set,
     * or each lookup returns null and the setVisibility calls below throw.
     */
    private void initializeAllViews() {

        etCardNumber = findViewById(R.id.etCardNumber);
        etCustomerName = findViewById(R.id.etCustomerName);
        etPTPAmount = findViewById(R.id.etPTPAmount);
        etMinAmountDue = findViewById(R.id.etMinAmountDue);

        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        receiptNoEditText = (EditText) findViewById(R.id.receiptno);
        // This reads the same id as the lookup above, so both assignments yield one view.
        etCardNumber = (EditText) findViewById(R.id.etCardNumber);
        accountNoEditText = (EditText) findViewById(R.id.accountNoEditText);
        // customerNameEditText and etCustomerName refer to the same view. So do ptpAmountEditText
        // and etPTPAmount on the next line, and text set through either name shows in one field.
        customerNameEditText = (EditText) findViewById(R.id.etCustomerName);
        ptpAmountEditText = (EditText) findViewById(R.id.etPTPAmount);
        etMinAmtDue = (EditText) findViewById(R.id.etMinAmtDue);
        etStatemntBlncOS = (EditText) findViewById(R.id.etStatemntBlncOS);
        emiAmountEditText = (EditText) findViewById(R.id.emiamount);
        amountBackup1EditText = (EditText) findViewById(R.id.amountBackup1EditText);
        amountBackup2EditText = (EditText) findViewById(R.id.amountBackup2EditText);
        amountBackup3EditText = (EditText) findViewById(R.id.amountBackup3EditText);
        totalAmountEditText = (EditText) findViewById(R.id.totalamount);
        twoThousandNumberEditText = (EditText) findViewById(R.id.twothousandnumber);
        thousandNumberEditText = (EditText) findViewById(R.id.thousandnumber);
        fiveHundredNumberEditText = (EditText) findViewById(R.id.fivehundrednumber);
        twoHundredNumberEditText = (EditText) findViewById(R.id.twohundrednumber);
        twoHundredTotalTextView = (TextView) findViewById(R.id.twohundredtotal);
        hundredNumberEditText = (EditText) findViewById(R.id.hundrednumber);
        fiftyNumberEditText = (EditText) findViewById(R.id.fiftynumber);
        twentyNumberEditText = (EditText) findViewById(R.id.twentynumber);
        tenNumberEditText = (EditText) findViewById(R.id.tennumber);
        othersNumberEditText = (EditText) findViewById(R.id.othersno);
        grandTotalEditText = (EditText) findViewById(R.id.grandtotal);
        panNumberEditText = (EditText) findViewById(R.id.panno);
        mobileNumberEditText = (EditText) findViewById(R.id.mobileno);
        emailIdEditText = (EditText) findViewById(R.id.emailid);
        relationWithCustomerSpinner = (Spinner) findViewById(R.id.relationwithcustomer);


        paymentModeSpinner = (Spinner) findViewById(R.id.paymentmode);
        twoThousandTotalTextView = (TextView) findViewById(R.id.twothousandtotal);
        thousandTotalTextView = (TextView) findViewById(R.id.thousandtotal);
        fiveHundredTotalTextView = (TextView) findViewById(R.id.fivehundredtotal);
        hundredTotalTextView = (TextView) findViewById(R.id.hundredtotal);
        fiftyTotalTextView = (TextView) findViewById(R.id.fiftytotal);
        twentyTotalTextView = (TextView) findViewById(R.id.twentytotal);
        tenTotalTextView = (TextView) findViewById(R.id.tentotal);
        capturePicImageView = (ImageView) findViewById(R.id.capture_pic);
        uploadChangeDocBtn = (Button) findViewById(R.id.upload_docs);
        submitBtn = (Button) findViewById(R.id.submit);
        changeMobileNoCheckBox = (CheckBox) findViewById(R.id.changemobileno);
        changeEmailIdCheckBox = (CheckBox) findViewById(R.id.change_email);
        cashModeLayout = (LinearLayout) findViewById(R.id.cashmodelayout);
        chequeLayout = (LinearLayout) findViewById(R.id.bycheque);

        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        bankNameEditText = (EditText) findViewById(R.id.bankname);
        branchNameEditText = (EditText) findViewById(R.id.branchname);
        instrumentNoEditText = (EditText) findViewById(R.id.instrumentname);
        mobileNoTextView = (TextView) findViewById(R.id.mobilenumbertv);
        emailTextView = (TextView) findViewById(R.id.useremailidtv);
        relationwithcustomerTextView = (TextView) findViewById(R.id.relationcustomertv);
        paymentmodeTextView = (TextView) findViewById(R.id.modeofpaymenttv);
        acntNumberTextView = (TextView) findViewById(R.id.acntnumtv);
        bankNameTextView = (TextView) findViewById(R.id.banknametv);
        branchNameTextView = (TextView) findViewById(R.id.branchnametv);
        instNumberTextView = (TextView) findViewById(R.id.instrumenttv);
        panNumberTextView = (TextView) findViewById(R.id.pannumbertv);
        // Both payment-detail sections start hidden whatever mode the layout defines.
        cashModeLayout.setVisibility(LinearLayout.GONE);
        chequeLayout.setVisibility(LinearLayout.GONE);

        // receiptNumber must be assigned before this method runs. Otherwise the field is given
        // null and shows no text.
        receiptNoEditText.setText(receiptNumber);
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        overDueAmountTextView = (TextView) findViewById(R.id.overdueamounttextview);
        bonusChargeTextView = (TextView) findViewById(R.id.bouncechargetextview);
        penaltyInterestsTextView = (TextView) findViewById(R.id.penaltyinteresttextview);
        // Half opacity only dims the button. It does not stop clicks.
        nextBtn.setAlpha(0.5f);
        instrumentDateEditText = (EditText) findViewById(R.id.instrumentdateET);
        instrumentDateTextView = (TextView) findViewById(R.id.instrumentdatetextView);
        micrEditText = (EditText) findViewById(R.id.micrEditText);
        micrTextView = (TextView) findViewById(R.id.micrTV);
        amountBackup6EditText = (EditText) findViewById(R.id.amountBackup6EditText);
        amountBackup6Text = (TextView) findViewById(R.id.amountBackup6Text);
        ebcChargesTextView = (TextView) findViewById(R.id.ebcchargestextview);
        amountBackup4EditText = (EditText) findViewById(R.id.amountBackup4EditText);
        amountBackup5Text = (TextView) findViewById(R.id.amountBackup5Text);
        amountBackup5EditText = (EditText) findViewById(R.id.amountBackup5EditText);
        issueReceiptLevelLinearLayout = (LinearLayout) findViewById(R.id.issuereceiptlevellinearlayout);
        viewReceiptLevelLinearLayout = (LinearLayout) findViewById(R.id.viewreceiptlevellinearlayout);
        searchLevelLinearLayout = (LinearLayout) findViewById(R.id.searchlevellinearlayout);
        paymentStatusLinearLayout = (LinearLayout) findViewById(R.id.paymentstatuslinearlayout);
        paymentStatusTv = (TextView) findViewById(R.id.paymentstatusTv);
        ptpAmntLinearLayout = (LinearLayout) findViewById(R.id.ptpamntlinearlayout);
        mobileCheckBoxTv = (TextView) findViewById(R.id.mobilecheckboxtv);
        mobileCheckBoxLinearLayout = (LinearLayout) findViewById(R.id.mobilecheckboxlinearlayout);
        emailCheckBoxTv = (TextView) findViewById(R.id.emailcheckboxtv);
        emailCheckBoxLinearLayout = (LinearLayout) findViewById(R.id.emailcheckboxlinearlayout);
        duplicateEmailBtn = (Button) findViewById(R.id.duplicateemailbtn);
        duplicateSmsBtn = (Button) findViewById(R.id.duplicatesmsbtn);
        mobileCheckBoxView = (View) findViewById(R.id.mobilecheckboxView);
        emailCheckBoxView = (View) findViewById(R.id.emailcheckboxView);
        thousandLayout = findViewById(R.id.thousandLayout);
        // The thousand-note row starts hidden.
        thousandLayout.setVisibility(View.GONE);

        aiButton = findViewById(R.id.microPhoneButton);

        viewLocButton = (Button) findViewById(R.id.viewLocButton);
    }

    /**
     * Appends each allocated account number to accountList without clearing it first, so a second
     * call adds every account again. It needs dao, accountList and HomeActivity.agentObj to be
     * set. Any exception, including a null one of these, ends loading silently and keeps the
     * entries already added.
     */
    private void loadAccountDetails() {

        try {
            // The user name comes from the static agent held by HomeActivity, so that agent must
            // exist before this screen loads accounts.
            userName = HomeActivity.agentObj.getUSERNAME();
            accountAllocatedList = dao.getAccountsAllocated(userName);
            // An empty allocation leaves accountList unchanged.
            if (accountAllocatedList.size() > 0) {
                for (AccountAllocated accountAllocated : accountAllocatedList) {
                    accountList.add(accountAllocated.getAccountNo());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the relation and payment-mode spinners. When myReceipt is set, it also selects the
     * receipt's stored mode and relation.
     */
    public void loadSpinnerData() {
        // The insertion order of both lists fixes the spinner positions that the restore code
        // below selects by index.
        List<String> list = new ArrayList<String>();
        List<String> paymentModeList = new ArrayList<String>();
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.SELF.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.BROTHER.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.HUSBAND.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.FATHER.toString()));
        list.add(IssueReceiptHelper.toCamelCase(RelationWithCustomer.OTHER.toString()));

        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.CASH.toString()));
        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.CHEQUE.toString()));
        // DD is added without toCamelCase, so this entry is the enum's own text. The DD branch
        // below looks it up with the stored collection mode unchanged, so the match is exact and
        // case-sensitive.
        paymentModeList.add(PaymentMode.DD.toString());
        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.CARD_PAYMENT.toString()));
        paymentModeList.add(IssueReceiptHelper.toCamelCase(PaymentMode.WALLET_PAYMENT.toString()));


        ArrayAdapter<String> dataAdapter = null;
        ArrayAdapter<String> dataAdapter1 = null;
        // An existing receipt uses the app's spinneritems layout for the closed spinner. A new
        // receipt uses the platform default.
        if (myReceipt != null) {
            dataAdapter = new ArrayAdapter<String>(this,
                    R.layout.spinneritems, list);
            dataAdapter1 = new ArrayAdapter<String>(this,
                    R.layout.spinneritems, paymentModeList);
        } else {
            dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, list);
            dataAdapter1 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, paymentModeList);
        }

        dataAdapter.setDropDownViewResource(R.layout.emptylayout);
        // This second call replaces the drop-down layout set just above, so only
        // simple_spinner_dropdown_item takes effect for the relation spinner.
        dataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        relationWithCustomerSpinner
                .setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter,
                        R.layout.emptylayout,
                        this));
        dataAdapter1.setDropDownViewResource(R.layout.emptylayout);
        // As with the relation spinner, this call overrides the emptylayout drop-down set on the
        // previous line.
        dataAdapter1.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                dataAdapter1, R.layout.emptylayout, this));
        if (myReceipt != null) {
            // With no stored collection mode, the spinner keeps the NothingSelectedSpinnerAdapter
            // wrapper set above.
            if (myReceipt.getCollectionMode() != null) {
                // When the receipt has a stored mode, the wrapper adapter is swapped for the plain
                // one. The setSelection indices below are therefore positions in paymentModeList
                // itself. A stored mode that matches none of the branches still gets the plain
                // adapter and no selection, so the spinner shows its first entry, Cash.
                paymentModeSpinner.setAdapter(dataAdapter1);
                String paymentMode = myReceipt.getCollectionMode();
                //Cheque/DD
                if (paymentMode.equalsIgnoreCase(PaymentMode.CHEQUE.toString()
                        + "/" + PaymentMode.DD.toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode.equalsIgnoreCase(PaymentMode.CHEQUE
                        .toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode.equalsIgnoreCase(PaymentMode.DD
                        .toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(myReceipt.getCollectionMode()));
                } else if (paymentMode.equalsIgnoreCase(PaymentMode.CASH
                        .toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode
                        .equalsIgnoreCase(PaymentMode.CARD_PAYMENT
                                .toString())) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(paymentMode)));
                } else if (paymentMode
                        .equalsIgnoreCase("wallet")) {
                    paymentModeSpinner.setSelection(paymentModeList
                            .indexOf(IssueReceiptHelper.toCamelCase(PaymentMode.WALLET_PAYMENT
                                    .toString())));
                }

            }
            // With no stored relation, the relation spinner keeps the
            // NothingSelectedSpinnerAdapter wrapper.
            if (myReceipt.getyRelationshipWithCustomer() != null) {
                int index = dataAdapter.getPosition(IssueReceiptHelper
                        .toCamelCase(myReceipt.getyRelationshipWithCustomer().toString()));
                // The plain adapter replaces the wrapper, so the index from
                // dataAdapter.getPosition is the spinner position. getPosition gives -1 when the
                // stored relation, after toCamelCase, is none of the five entries.
                relationWithCustomerSpinner.setAdapter(dataAdapter);
                relationWithCustomerSpinner.setSelection(index);
            }
        }
    }
}
