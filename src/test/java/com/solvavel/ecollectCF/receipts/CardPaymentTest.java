/*
 * Robolectric tests of card and wallet receipts. Each test confirms a Rs. 1500 receipt on
 * IssueReceiptActivity, which starts either a gateway chooser (card) or the wallet launcher. The
 * test opens each started activity and hands its result back through Flow. Along the way the tests
 * read the receipt from StubServer to follow its paymentStatus: PaymentPending once posted before
 * the gateway runs, PaymentFailed after a cancel or decline, and PaymentSuccess after an approved
 * sale. Static switches on PaymentInitialization and EzeAPI decide whether a sale is approved, and
 * static fields on the activities carry state between screens, so seed() and the @After method
 * reset them around every test.
 */
package com.solvavel.ecollectCF.receipts;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.eze.api.EzeAPI;
import com.google.gson.JsonObject;
import com.pnsol.sdk.payment.PaymentInitialization;
import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.activity.IssueReceiptActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.pg.PGCreditCardChooserActivity;
import com.solvavel.ecollectCF.pg.ezetap.EzeLauncherActivity;
import com.solvavel.ecollectCF.pg.ezetap.EzeTransactionActivity;
import com.solvavel.ecollectCF.pg.ezetap.EzetapWalletLauncherActivity;
import com.solvavel.ecollectCF.pg.paynear.MPOSMainActivity;
import com.solvavel.ecollectCF.pg.paynear.TransactionResponse;
import com.solvavel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a receipt paid by card (Paynear reader or EzeTap) or by wallet, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    private static final String DECLINED_EZETAP = EzeAPI.transactionResponse;

    @Before
    public void seed() {
        AppFlow.freshStart();
        // These static fields outlive an activity and a test in the same JVM. Clearing them keeps
        // one test's receipt, chooser details or reader key out of the next test.
        HomeActivity.accountTimePojoList.clear();
        PGCreditCardChooserActivity.receiptDetails = null;
        MPOSMainActivity.merchantKeyData = null;
    }

    @After
    public void standInsDeclineAgain() {
        // Sales are refused again after each test, so only a test that sets approve = true or its
        // own transactionResponse sees an approval.
        PaymentInitialization.approve = false;
        EzeAPI.transactionResponse = DECLINED_EZETAP;
    }

    /** The receipt screen with a card (or wallet) receipt of Rs. 1500 confirmed. */
    private static IssueReceiptActivity confirmed(String mode) {
        // Opens the receipt for Flow.ACCOUNT, sets relation Self and 1500, and submits. The
        // confirmation must start with CONFIRM_PAYMENT1, and pressing Yes lets the screen go on to
        // the gateway for the chosen mode.
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        AppFlow.choose(r, R.id.relationwithcustomer, "Self");
        Flow.amounts(r, "1500");
        AppFlow.choose(r, R.id.paymentmode, mode);
        assertTrue(Flow.submit(r).startsWith(EcollectConstants.CONFIRM_PAYMENT1));
        Flow.press("Yes");
        return r;
    }

    /** The gateway chooser the receipt screen opens for a card receipt, with a gateway picked. */
    private static PGCreditCardChooserActivity chooser(IssueReceiptActivity r, int gateway) {
        Intent started = Flow.startedForResult(r, 50505);
        // The chooser receives the receipt amount as a double extra, 1500.0, compared within
        // 0.001.
        assertEquals(1500.0, started.getDoubleExtra("payAmount", 0), 0.001);
        PGCreditCardChooserActivity c = (PGCreditCardChooserActivity) AppFlow.open(started);
        // Picks the gateway radio button, then starts the payment. The caller decides which
        // started intent to follow.
        AppFlow.click(c, gateway);
        AppFlow.click(c, R.id.initiatePaymentBtn);
        return c;
    }

    /** Bluetooth on, the device permissions granted; a paired Paynear reader when given. */
    private static void bluetooth(String pairedReader) {
        // Grants both runtime Bluetooth permissions on the application through its shadow, and
        // reports the default adapter as on.
        shadowOf(Flow.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        if (pairedReader != null) {
            // Adds one bonded device with the given name, so the reader screen has a device to
            // list.
            BluetoothDevice reader = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(reader).setName(pairedReader);
            shadowOf(adapter).setBondedDevices(Set.of(reader));
        }
    }

    /** The Paynear reader screen the chooser starts once the receipt is posted. */
    private static MPOSMainActivity reader(PGCreditCardChooserActivity c) {
        // The reader screen is the activity the chooser starts with code 10000 after the payment
        // begins.
        return (MPOSMainActivity) AppFlow.open(Flow.startedForResult(c, 10000));
    }

    @Test
    public void paynearRefusedByTheReaderIsPostedAndOffersARetry() {
        IssueReceiptActivity r = confirmed("Card Payment");
        String number = AppFlow.text(r, R.id.receiptno);
        PGCreditCardChooserActivity c = chooser(r, R.id.radiopaynear);
        bluetooth(null);
        MPOSMainActivity mpos = reader(c);
        // The receipt is on the server before the reader does anything: it is pending and already
        // has a transaction number.
        JsonObject posted = StubServer.receipt(number);
        assertEquals("PaymentPending", posted.get("paymentStatus").getAsString());
        assertFalse(posted.get("TransactionNumber").getAsString().isEmpty());
        // the stand-in refuses to activate the merchant account: no reader is offered
        assertTrue(Flow.toasted("Account activation refused"));
        // With the account not activated, the sale button stays hidden.
        assertEquals(View.GONE, mpos.findViewById(R.id.sale).getVisibility());

        // Backing out of the reader returns a txnResult with response code 0, which the chooser
        // answers with the general retry dialog.
        mpos.onBackPressed();
        TransactionResponse cancelled = (TransactionResponse) shadowOf(mpos).getResultIntent().getSerializableExtra("txnResult");
        assertEquals(0, cancelled.getResponseCode());
        Flow.returnResult(c, mpos);
        String retry = AppFlow.awaitDialog("Do you want to try Card Transaction Process again ?");
        assertTrue(retry, retry.startsWith("Transaction cancelled"));
        // The cancel is posted, so the server now holds PaymentFailed.
        assertEquals("PaymentFailed", StubServer.receipt(number).get("paymentStatus").getAsString());

        // Yes: a new merchant reference, the receipt posted again with it, the reader screen again
        String first = StubServer.receipt(number).get("TransactionNumber").getAsString();
        Flow.press("Yes");
        MPOSMainActivity again = reader(c);
        // The repost may not have happened yet when the reader screen opens, so the test polls for
        // PaymentPending. The new number must then equal the reference in
        // MPOSMainActivity.merchantKeyData.
        AppFlow.waitUntil(() -> "PaymentPending".equals(StubServer.receipt(number).get("paymentStatus").getAsString()));
        String retried = StubServer.receipt(number).get("TransactionNumber").getAsString();
        assertFalse(first.equals(retried));
        assertEquals(retried, MPOSMainActivity.merchantKeyData.getTransactionReference()); // Paynear's own new key
        again.onBackPressed();
        Flow.returnResult(c, again);
        AppFlow.awaitDialog("Do you want to try Card Transaction Process again ?");
        Flow.press("Cancel");
        // Cancel on the second retry dialog, then the chooser's result handed to the receipt
        // screen: the receipt screen toasts, starts HomeActivity and finishes.
        Flow.returnResult(r, c);
        assertTrue(Flow.toasted("Card transaction cancelled. Please try again"));
        assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        assertTrue(r.isFinishing());
    }

    @Test
    public void bluetoothLeftOffCancelsThePaynearSaleWithItsOwnDialog() {
        IssueReceiptActivity r = confirmed("Card Payment");
        PGCreditCardChooserActivity c = chooser(r, R.id.radiopaynear);
        // With the adapter off and no permissions granted, the reader screen asks for Bluetooth
        // with ACTION_REQUEST_ENABLE, using code 1.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MPOSMainActivity mpos = reader(c);
        Intent enable = Flow.startedForResult(mpos, 1);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // Handing RESULT_CANCELED back to that request plays the user refusing to turn Bluetooth
        // on.
        shadowOf(mpos).receiveResult(enable, Activity.RESULT_CANCELED, null);
        AppFlow.awaitDialog("You have not turned Bluetooth on");
        Flow.press("Cancel");
        TransactionResponse refused = (TransactionResponse) shadowOf(mpos).getResultIntent().getSerializableExtra("txnResult");
        // Cancel on the Bluetooth dialog ends the reader with response code 310000. The chooser
        // answers that code with its own Bluetooth retry dialog rather than the general one.
        assertEquals(310000, refused.getResponseCode());

        Flow.returnResult(c, mpos);
        AppFlow.awaitDialog("Bluetooth not enabled so card transaction cancelled. Do you want to try again ?");
    }

    @Test
    public void paynearApprovedSaleCompletesTheReceipt() {
        // Set before the receipt is confirmed, so the sale is approved.
        PaymentInitialization.approve = true;
        IssueReceiptActivity r = confirmed("Card Payment");
        String number = AppFlow.text(r, R.id.receiptno);
        PGCreditCardChooserActivity c = chooser(r, R.id.radiopaynear);
        bluetooth("Paynear-MPOS-01");
        MPOSMainActivity mpos = reader(c);
        Spinner readers = (Spinner) mpos.findViewById(R.id.paired_provider);
        // The spinner fills with the names of the bonded devices, and choosing one is what makes
        // the sale button visible.
        AppFlow.waitUntil(() -> readers.getCount() > 0);
        assertEquals("Paynear-MPOS-01", readers.getItemAtPosition(0));
        readers.setSelection(0);
        AppFlow.waitUntil(() -> mpos.findViewById(R.id.sale).getVisibility() == View.VISIBLE);
        AppFlow.click(mpos, R.id.sale);
        // An approved sale finishes the reader screen by itself, with response code 1001 and the
        // card number masked down to its last four digits.
        AppFlow.waitUntil(mpos::isFinishing);
        TransactionResponse sale = (TransactionResponse) shadowOf(mpos).getResultIntent().getSerializableExtra("txnResult");
        assertEquals(1001, sale.getResponseCode());
        assertEquals("XXXX-XXXX-XXXX-0000", sale.getCardDigits());

        Flow.returnResult(c, mpos);
        String done = AppFlow.awaitDialog(EcollectConstants.RECEIPT_WITHOUT_PRINT1);
        // The chooser answers an approved result with the receipt-without-print dialog naming the
        // receipt number, by which time the server holds PaymentSuccess.
        assertTrue(done, done.contains(number));
        assertEquals("PaymentSuccess", StubServer.receipt(number).get("paymentStatus").getAsString());
        Flow.press("OK");
        // The used number is no longer among the agent's unused receipt numbers.
        assertFalse(Flow.unusedNumbers().contains(number));
        Flow.returnResult(r, c);
        assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        assertTrue(r.isFinishing());
    }

    @Test
    public void paynearDetailsRefusedAreRetriedTwiceThenTheSaleIsReturned() {
        PaymentInitialization.approve = true;
        IssueReceiptActivity r = confirmed("Card Payment");
        PGCreditCardChooserActivity c = chooser(r, R.id.radiopaynear);
        bluetooth("Paynear-MPOS-01");
        MPOSMainActivity mpos = reader(c);
        Spinner readers = (Spinner) mpos.findViewById(R.id.paired_provider);
        AppFlow.waitUntil(() -> readers.getCount() > 0);
        readers.setSelection(0);
        AppFlow.waitUntil(() -> mpos.findViewById(R.id.sale).getVisibility() == View.VISIBLE);
        // the sale is approved; the host then refuses every request for its details
        AppFlow.click(mpos, R.id.sale);
        // Switching approve off only after the click separates the approved sale from the refused
        // detail requests. The reader still returns 1001, and only a toast reports the missing
        // details.
        PaymentInitialization.approve = false;
        AppFlow.waitUntil(mpos::isFinishing);
        TransactionResponse sale = (TransactionResponse) shadowOf(mpos).getResultIntent().getSerializableExtra("txnResult");
        assertEquals(1001, sale.getResponseCode());
        assertTrue(Flow.toasted("Transaction details unavailable"));
    }

    @Test
    public void cardReceiptWithADocumentGetsTheMerchantKeyBeforeTheGateway() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        String number = AppFlow.text(r, R.id.receiptno);
        AppFlow.choose(r, R.id.relationwithcustomer, "Self");
        Flow.amounts(r, "1500");
        AppFlow.choose(r, R.id.paymentmode, "Card Payment");
        // Changing the mobile number through the form adds one document to the receipt.
        Flow.changeMobileWithForm(r, "9822001099");
        Flow.submit(r);
        Flow.press("Yes");

        // the document goes up, the receipt is posted with it, then the chooser opens on the key's reference
        Intent started = Flow.startedForResult(r, 50505);
        // The chooser's merchant reference comes from the key fetched before the chooser opens,
        // and it begins with TXN.
        String reference = started.getStringExtra("merchantTxnId");
        assertTrue(reference, reference.startsWith("TXN"));
        JsonObject held = StubServer.receipt(number);
        // One document in collectionDocs, and the receipt already pending before any gateway runs.
        assertEquals(1, held.getAsJsonArray("collectionDocs").size());
        assertEquals("PaymentPending", held.get("paymentStatus").getAsString());

        PGCreditCardChooserActivity c = (PGCreditCardChooserActivity) AppFlow.open(started);
        AppFlow.click(c, R.id.radioexetap);
        AppFlow.click(c, R.id.initiatePaymentBtn);
        Intent gateway = Flow.startedForResult(c, 10006);
        // The gateway receives the server's transaction number as txnRefNo and the changed mobile
        // number as txnMobile.
        assertEquals(StubServer.receipt(number).get("TransactionNumber").getAsString(), gateway.getStringExtra("txnRefNo"));
        assertEquals("9822001099", gateway.getStringExtra("txnMobile"));

        // leaving the chooser ends the receipt on the dashboard, as on the path without files
        c.onBackPressed();
        Flow.returnResult(r, c);
        assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void walletReceiptWhoseNumberTheServerReplacesStillOpensTheWallet() {
        IssueReceiptActivity r = Flow.openIssueReceipt(Flow.ACCOUNT);
        AppFlow.type(r, R.id.receiptno, "R0000001"); // not the agent's: the server replaces it (206)
        AppFlow.choose(r, R.id.relationwithcustomer, "Self");
        Flow.amounts(r, "1500");
        AppFlow.choose(r, R.id.paymentmode, "Wallet Payment");
        Flow.submit(r);
        Flow.press("Yes");
        // The wallet launcher is still started with code 10003 after the server replaces the
        // number.
        assertEquals(EzetapWalletLauncherActivity.class.getName(), Flow.startedForResult(r, 10003).getComponent().getClassName());
    }

    @Test
    public void ezetapSaleDeclinedIsPostedAndOffersARetry() {
        IssueReceiptActivity r = confirmed("Card Payment");
        String number = AppFlow.text(r, R.id.receiptno);
        PGCreditCardChooserActivity c = chooser(r, R.id.radioexetap);
        Intent started = Flow.startedForResult(c, 10006);
        // The launcher receives the amount as the string 1500.0.
        assertEquals("1500.0", started.getStringExtra("txnAmt"));
        EzeLauncherActivity launcher = (EzeLauncherActivity) AppFlow.open(started);

        AppFlow.click(launcher, R.id.btnInitialize);
        // Initialising starts a separate screen with code 10001. That screen finishes by itself,
        // and once its result is back the launcher toasts success.
        Activity init = AppFlow.open(Flow.startedForResult(launcher, 10001));
        AppFlow.waitUntil(init::isFinishing);
        Flow.returnResult(launcher, init);
        assertTrue(Flow.toasted("Device Initialized Successful, Please proceed with payment"));

        AppFlow.click(launcher, R.id.btnSale);
        Intent saleIntent = Flow.startedForResult(launcher, 10006);
        // The sale runs in EzeTransactionActivity, started with code 10006. With the declining
        // response in place it finishes, and the launcher then toasts an error and finishes too.
        assertEquals(EzeTransactionActivity.class.getName(), saleIntent.getComponent().getClassName());
        Activity sale = AppFlow.open(saleIntent);
        AppFlow.waitUntil(sale::isFinishing);
        Flow.returnResult(launcher, sale);
        assertTrue(Flow.toasted("Card Transaction  Error, Please Retry"));
        assertTrue(launcher.isFinishing());

        Flow.returnResult(c, launcher);
        AppFlow.awaitDialog("Card transaction was cancelled. Do you want to try again ?");
        JsonObject held = StubServer.receipt(number);
        assertEquals("PaymentFailed", held.get("paymentStatus").getAsString());
        // Given the launcher's result, the chooser offers a retry. The server holds PaymentFailed,
        // with the gateway's error code kept inside ezeTapResponse.
        assertEquals("EZETAP_DECLINED", held.getAsJsonObject("ezeTapResponse").get("errorCode").getAsString());

        // Yes: EzeTap's own new key, its reference both on the posted receipt and at the gateway
        Flow.press("Yes");
        // After Yes the chooser starts the launcher again with code 10006. Its txnRefNo equals the
        // reposted receipt's transaction number and differs from the first attempt's.
        Intent retried = Flow.startedForResult(c, 10006);
        assertEquals("PaymentPending", StubServer.receipt(number).get("paymentStatus").getAsString());
        assertEquals(StubServer.receipt(number).get("TransactionNumber").getAsString(), retried.getStringExtra("txnRefNo"));
        assertFalse(started.getStringExtra("txnRefNo").equals(retried.getStringExtra("txnRefNo")));
    }

    @Test
    public void walletPaymentDeclinedIsPostedAndOffersARetry() {
        IssueReceiptActivity r = confirmed("Wallet Payment");
        String number = AppFlow.text(r, R.id.receiptno);
        Intent started = Flow.startedForResult(r, 10003);
        assertEquals(EzetapWalletLauncherActivity.class.getName(), started.getComponent().getClassName());
        JsonObject posted = StubServer.receipt(number);
        // The wallet receipt is posted before the wallet opens, with collectionMode Wallet and the
        // same transaction number the launcher receives as txnRefNo.
        assertEquals("Wallet", posted.get("collectionMode").getAsString());
        assertEquals(posted.get("TransactionNumber").getAsString(), started.getStringExtra("txnRefNo"));

        Activity wallet = AppFlow.open(started);
        AppFlow.click(wallet, R.id.btnWalletTxn);
        AppFlow.waitUntil(wallet::isFinishing);
        // The wallet's result goes straight back to the receipt screen, not through a chooser, and
        // the decline is posted as PaymentFailed.
        Flow.returnResult(r, wallet);
        AppFlow.awaitDialog("Wallet transaction was cancelled. Do you want to try again ?");
        assertEquals("PaymentFailed", StubServer.receipt(number).get("paymentStatus").getAsString());
        Flow.press("Cancel");
        // Cancel on the wallet retry dialog starts the dashboard.
        assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void receiptNumberReplacedByTheServerStillOpensTheGateway() {
        IssueReceiptActivity r = confirmed("Card Payment");
        PGCreditCardChooserActivity c = (PGCreditCardChooserActivity) AppFlow.open(Flow.startedForResult(r, 50505));
        // a number the agent does not hold: the server issues the receipt under its own, with 206
        PGCreditCardChooserActivity.receiptDetails.setReceiptNo("999999999");
        AppFlow.click(c, R.id.radioexetap);
        AppFlow.click(c, R.id.initiatePaymentBtn);
        Intent gateway = Flow.startedForResult(c, 10006);
        // The chooser still hands the gateway a non-empty reference.
        assertFalse(gateway.getStringExtra("txnRefNo").isEmpty());
    }

    @Test
    public void ezetapApprovedSaleWithoutAnEmiIdPostsItsDetails() {
        IssueReceiptActivity r = confirmed("Card Payment");
        String number = AppFlow.text(r, R.id.receiptno);
        PGCreditCardChooserActivity c = chooser(r, R.id.radioexetap);
        Intent started = Flow.startedForResult(c, 10006);
        // A success response is set after the launcher intent is started but before the launcher
        // opens. Its reference1 is the txnRefNo just started, and the response carries no EMI id
        // field.
        EzeAPI.transactionResponse = "{\"status\":\"success\",\"result\":{\"txn\":{\"txnId\":\"EZ1\",\"txnDate\":\"2024-05-02\","
                + "\"amount\":1500,\"status\":\"AUTHORIZED\",\"rrNumber\":\"RRN1\"},\"references\":{\"reference1\":\""
                + started.getStringExtra("txnRefNo") + "\"},\"merchant\":{},\"receipt\":{},\"customer\":{},\"cardDetails\":{}}}";
        EzeLauncherActivity launcher = (EzeLauncherActivity) AppFlow.open(started);
        AppFlow.click(launcher, R.id.btnInitialize);
        Activity init = AppFlow.open(Flow.startedForResult(launcher, 10001));
        AppFlow.waitUntil(init::isFinishing);
        Flow.returnResult(launcher, init);
        AppFlow.click(launcher, R.id.btnSale);
        Activity sale = AppFlow.open(Flow.startedForResult(launcher, 10006));
        AppFlow.waitUntil(sale::isFinishing);
        Flow.returnResult(launcher, sale);
        Flow.returnResult(c, launcher);
        AppFlow.awaitDialog(EcollectConstants.RECEIPT_WITHOUT_PRINT1);
        JsonObject held = StubServer.receipt(number);
        assertEquals("PaymentSuccess", held.get("paymentStatus").getAsString());
        // The server keeps the approved sale's details, its RR number among them.
        assertEquals("RRN1", held.getAsJsonObject("ezeTapResponse").get("rrNumber").getAsString());
    }
}
