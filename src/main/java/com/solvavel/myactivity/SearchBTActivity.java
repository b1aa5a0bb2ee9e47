/*
 * Opening this screen registers a handler with DrawerService and then makes sure the connect
 * permission is granted and Bluetooth is on before it lists the paired devices. When the system
 * has to ask first, the listing continues in onRequestPermissionsResult or onActivityResult. A
 * tapped row's address goes to the shared work thread. The result comes back through MHandler,
 * which closes the progress dialog and finishes the screen on success. onDestroy removes the
 * handler from DrawerService's list of handlers.
 */
package com.solvavel.myactivity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.solvavel.ecollectCF.R;
import com.solvavel.myprinter.DrawerService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the Bluetooth devices paired with the phone (printers are paired in the phone's
 * Bluetooth settings) and connects the one tapped through DrawerService's work thread. On a
 * successful connection this screen closes and the printer screen can print.
 */
public class SearchBTActivity extends Activity {

	private static final int REQUEST_ENABLE_BT = 4001;
	private static final int REQUEST_BT_PERMISSION = 4002;

	private ListView deviceList;
	/**
	 * Each row holds the keys "name" and "address". The same list backs the SimpleAdapter, so a
	 * clicked position indexes it directly.
	 */
	private List<Map<String, String>> devices = new ArrayList<Map<String, String>>();
	private ProgressDialog progressDialog;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bt);
		deviceList = (ListView) findViewById(android.R.id.list);
		deviceList.setEmptyView(findViewById(android.R.id.empty));
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				connect(devices.get(position).get("address"));
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Connecting to the printer...");
		// Back cannot dismiss the dialog while a connection is pending; only MHandler or onDestroy
		// closes it.
		progressDialog.setCancelable(false);

		mHandler = new MHandler(this);
		// Registered before any connect, so the connect result can reach this screen; addHandler
		// ignores a handler already in the list.
		DrawerService.addHandler(mHandler);

		// From Android 12 the paired devices are listed only with the connect permission.
		if (Build.VERSION.SDK_INT >= 31
				&& checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(
					new String[] { Manifest.permission.BLUETOOTH_CONNECT },
					REQUEST_BT_PERMISSION);
		} else {
			checkBluetoothAndList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Without this, DrawerService would keep notifying the handler of a destroyed screen.
		DrawerService.delHandler(mHandler);
		mHandler = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_BT_PERMISSION) {
			// An empty grantResults, as when the request is interrupted, counts as a denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				checkBluetoothAndList();
			} else {
				Toast.makeText(this,
						"Bluetooth permission is needed to connect the printer.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Asks the user to switch Bluetooth on if it is off, then lists the paired devices.
	 */
	private void checkBluetoothAndList() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			Toast.makeText(this, "Bluetooth is not supported on this device.",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!adapter.isEnabled()) {
			// The listing continues in onActivityResult, and only if the user agrees to switch
			// Bluetooth on.
			startActivityForResult(new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
			return;
		}
		listPairedDevices(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ENABLE_BT) {
			if (resultCode == RESULT_OK) {
				listPairedDevices(BluetoothAdapter.getDefaultAdapter());
			} else {
				Toast.makeText(this, "Please switch Bluetooth on.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void listPairedDevices(BluetoothAdapter adapter) {
		// Cleared so that a second listing does not repeat the rows.
		devices.clear();
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			Map<String, String> row = new HashMap<String, String>();
			String name = device.getName();
			// getName can return null, so a placeholder keeps the row readable.
			row.put("name", name == null ? "Unknown device" : name);
			row.put("address", device.getAddress());
			devices.add(row);
		}
		deviceList.setAdapter(new SimpleAdapter(this, devices,
				android.R.layout.simple_list_item_2, new String[] { "name",
						"address" }, new int[] { android.R.id.text1,
						android.R.id.text2 }));
	}

	private void connect(String address) {
		// isConnecting stays true from connectBt until doConnect finishes, so a second tap during
		// a pending connection is refused rather than queued behind it.
		if (DrawerService.workThread.isConnecting()) {
			Toast.makeText(this, "Waiting for connecting finished!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		// On the work thread, connectBt first closes any earlier connection and then opens the new
		// one.
		DrawerService.workThread.connectBt(address);
	}

	/**
	 * The activity is held only through a weak reference, so a late result does not keep a
	 * closed screen alive.
	 */
	static class MHandler extends Handler {
		WeakReference<SearchBTActivity> mActivity;

		MHandler(SearchBTActivity activity) {
			mActivity = new WeakReference<SearchBTActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// The reference is null once the screen has been garbage collected, and the late
			// result is then dropped.
			SearchBTActivity theActivity = mActivity.get();
			if (theActivity == null) {
				return;
			}
			switch (msg.what) {
			case DrawerService.MSG_WORKTHREAD_SEND_CONNECTBTRESULT:
				if (theActivity.progressDialog.isShowing()) {
					theActivity.progressDialog.dismiss();
				}
				// doConnect sets arg1 to 1 when the socket connected and to 0 otherwise.
				if (msg.arg1 == 1) {
					Toast.makeText(theActivity, "Printer connected.",
							Toast.LENGTH_SHORT).show();
					theActivity.finish();
				} else {
					Toast.makeText(theActivity,
							"Could not connect to the printer, Please Try Again!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
}
