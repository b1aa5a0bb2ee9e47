/*
 * Runs the Paynear card-payment screens under Robolectric after a field-agent login and checks the
 * result each hands back to its caller. The sale helper builds the starting intent with a fixed
 * merchant transaction id and a fixed amount. PaymentTransactionActivity is driven to its finished
 * result, and it is also checked for starting only one sale across a pause and resume.
 * PaynearMainActivity is followed through the reader screen it starts for a result, and its own
 * result is checked. The setup clears MPOSMainActivity's static merchantKeyData, so a key fetched
 * in one test is not present in the next.
 */
package com.solvavel.ecollectCF.receipts;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.pg.paynear.MPOSMainActivity;
import com.solvavel.ecollectCF.pg.paynear.PaymentTransactionActivity;
import com.solvavel.ecollectCF.pg.paynear.PaynearMainActivity;
import com.solvavel.ecollectCF.pg.paynear.TransactionResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the two Paynear screens nothing in the app starts, started here after a login, each run
 * through the card-reader stand-in to its declined result.
 */
@RunWith(RobolectricTestRunner.class)
public class PaynearScreensTest {

    @Before
    public void seed() {
        AppFlow.freshStart();
        MPOSMainActivity.merchantKeyData = null;
    }

    private static Intent sale(Class<? extends Activity> screen) {
        // payAmount is a double extra, 1500.0; the last test expects it back as the card amount of
        // the handed-on response.
        return new Intent(Flow.app(), screen).putExtra("merchantTxnId", "TXN-TEST-1").putExtra("payAmount", 1500.0);
    }

    @Test
    public void paymentTransactionScreenReturnsTheDeclinedSale() throws Exception {
        AppFlow.loginAsFieldAgent();
        Activity screen = AppFlow.open(sale(PaymentTransactionActivity.class).putExtra("macAddress", "00:11:22:33:44:55"));
        AppFlow.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Object result = shadowOf(screen).getResultIntent().getSerializableExtra("txnResult");
        // The result's class is searched reflectively with getMethod, and setAccessible allows the
        // call even if that class isn't accessible from this package. The int literal on the left
        // is boxed to Integer, so equality holds only if getCode returns an int or Integer.
        Method code = result.getClass().getMethod("getCode");
        code.setAccessible(true);
        assertEquals(1002, code.invoke(result));
    }

    @Test
    public void pausedAndResumedPaymentScreenStartsNoSecondSale() {
        AppFlow.loginAsFieldAgent();
        ActivityController<PaymentTransactionActivity> screen = Robolectric.buildActivity(PaymentTransactionActivity.class,
                sale(PaymentTransactionActivity.class).putExtra("macAddress", "00:11:22:33:44:55")).setup();
        // each sale the reader runs toasts its outcome
        int outcomes = ShadowToast.shownToastCount();
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(outcomes, ShadowToast.shownToastCount());
    }

    @Test
    public void paynearMainHandsOnTheReaderScreensResult() {
        AppFlow.loginAsFieldAgent();
        Activity paynear = AppFlow.open(sale(PaynearMainActivity.class));
        AppFlow.click(paynear, R.id.scan);
        Intent reader = Flow.startedForResult(paynear, 210000); // once the merchant key has come
        assertEquals("TXN-TEST-1", reader.getStringExtra("merchantTxnId"));
        // By the time the reader screen is started, the merchant key sits in MPOSMainActivity's
        // static field, which is why setup clears it.
        assertNotNull(MPOSMainActivity.merchantKeyData);

        // Granting both Bluetooth permissions and enabling the default adapter gets the reader
        // screen past its Bluetooth checks. Its outcome then depends on the activation answer
        // alone.
        shadowOf(Flow.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MPOSMainActivity mpos = (MPOSMainActivity) AppFlow.open(reader);
        // with the key the reader screen asks the stand-in, which refuses to activate the account
        assertTrue(Flow.toasted("Account activation refused"));
        assertFalse(Flow.toasted("SDK Not activated, contact admin"));
        // Backing out of the reader screen produces its result, which Flow.returnResult hands back
        // to paynear as the answer to its request.
        mpos.onBackPressed();
        Flow.returnResult(paynear, mpos);

        assertTrue(paynear.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paynear).getResultCode());
        // paynear finishes with RESULT_OK and passes on a TransactionResponse for the
        // cancellation: response code 0, "Transaction cancelled", and the 1500.0 from the sale
        // intent, compared within 0.001.
        TransactionResponse handedOn = (TransactionResponse) shadowOf(paynear).getResultIntent().getSerializableExtra("txnResult");
        assertEquals(0, handedOn.getResponseCode());
        assertEquals("Transaction cancelled", handedOn.getErrorMessage());
        assertEquals(1500.0, handedOn.getCardAmount(), 0.001);
    }
}
