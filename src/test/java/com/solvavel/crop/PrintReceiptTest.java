package com.solvavel.crop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.solvavel.AppFlow;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.pojo.BluetoothPrinter;
import com.solvavel.myactivity.SearchBTActivity;
import com.solvavel.myprinter.BluetoothPrinetrActivity;
import com.solvavel.myprinter.DrawerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A receipt printed on a paired Bluetooth ESC/POS printer; the printer's socket gets the bytes. */
@RunWith(RobolectricTestRunner.class)
public class PrintReceiptTest {

    private static final String PRINTER = "00:11:22:33:44:55";

    private Application app;

    @Before
    public void printerPairedAndNotConnected() {
        AppFlow.freshProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(printer).setName("Receipt Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // the work thread outlives a test (it is static, as in a running app): start unconnected
        DrawerService.workThread.disconnectBt();
        AppFlow.waitUntil(() -> !DrawerService.workThread.isConnected());
    }

    /** The printer screen, started as a share or a caller would, with the receipt to print. */
    private BluetoothPrinetrActivity printerScreen() {
        BluetoothPrinter receipt = new Gson().fromJson("{\"receiptNo\":\"R100001\",\"totalAmount\":\"3450.0\","
                + "\"modeOfPayment\":\"Cash\",\"accNumber\":\"LN20481001\"}", BluetoothPrinter.class);
        Intent start = new Intent(app, BluetoothPrinetrActivity.class).putExtra("btp", receipt);
        return Robolectric.buildActivity(BluetoothPrinetrActivity.class, start).setup().get();
    }

    /** What the printer received over its socket. */
    private static String received() throws Exception {
        Field field = DrawerService.WorkThread.class.getDeclaredField("socket");
        field.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) field.get(DrawerService.workThread);
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** Search → the paired printer → connected → Print: the receipt's lines reach the printer, then the dashboard. */
    @Test
    public void receiptIsPrintedOnThePairedPrinter() throws Exception {
        BluetoothPrinetrActivity screen = printerScreen();
        AppFlow.click(screen, com.solvavel.ecollectCF.R.id.search);
        Activity search = AppFlow.follow();
        assertTrue(search instanceof SearchBTActivity);
        ListView list = search.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppFlow.waitUntil(search::isFinishing);
        assertEquals("Printer connected.", ShadowToast.getTextOfLatestToast());
        assertTrue(DrawerService.workThread.isConnected());

        AppFlow.click(screen, com.solvavel.ecollectCF.R.id.printreceipt);
        Intent[] next = new Intent[1];
        AppFlow.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        String printed = received();
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        for (String line : new String[] {"--My Bank LTD.--", "DATE         : \u0005" + today,
                "RECEIPT No.  : \u0005R100001", "RECEIVED Rs. : \u00053450.0", "MODE         : \u0005Cash",
                "Towards LAN  : \u0005LN20481001", "--Thank You--"}) {
            assertTrue(line + " not in " + printed, printed.contains(line));
        }
        assertTrue(printed.startsWith("\u001bD\u0018\u0000\u001b@\u001ba\u0001"));
    }

    /** Opened without a receipt, as a share leaves it: Print says so instead of crashing. */
    @Test
    public void printWithoutAReceiptIsRefused() {
        BluetoothPrinetrActivity screen = Robolectric.buildActivity(BluetoothPrinetrActivity.class,
                new Intent(app, BluetoothPrinetrActivity.class)).setup().get();
        AppFlow.click(screen, com.solvavel.ecollectCF.R.id.printreceipt);
        assertEquals("Receipt details are not available.", ShadowToast.getTextOfLatestToast());
    }

    /** Without a connected printer nothing is sent and the user is asked to connect. */
    @Test
    public void printerRefusesWhenNotConnected() {
        BluetoothPrinetrActivity screen = printerScreen();
        AppFlow.click(screen, com.solvavel.ecollectCF.R.id.printreceipt);
        assertEquals("Please connect to the printer.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(0, ((ProgressBar) screen.findViewById(com.solvavel.ecollectCF.R.id.progressBarStatus)).getProgress());
    }
}
