/*
 * Prints payment receipts and shared content on a Bluetooth printer through the static work thread
 * of DrawerService. onCreate reads the receipt data from the "btp" extra and registers a handler
 * with DrawerService before starting that service. It then handles the launching intent, so a
 * shared text file or image is sent to the printer and the activity finishes. The handler turns
 * the service's status messages into progress-bar updates or navigation. The search button opens
 * SearchBTActivity to pick a device, and the print button builds the receipt bytes and sends them
 * only while the work thread reports a connection.
 */
package com.solvavel.myprinter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lvrenyang.utils.DataUtils;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.BluetoothPrinter;
import com.solvavel.myactivity.SearchBTActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BluetoothPrinetrActivity extends Activity implements View.OnClickListener {

	private static String TAG = "MainActivity";
	/**
	 * Static handler shared with DrawerService. It is added in onCreate and removed and cleared in
	 * onDestroy, so each created activity replaces the previous reference.
	 */
	private static Handler mHandler;
	private TextView textView1, textView2, textView3, textView4;
	private View view1, view2, view3, view4;
	private List<View> views;
	private ViewPager viewPager;

	private int offset = 0;
	private int currIndex = 0;
	private final int pageCount = 2;
	private int bmpW;
	private Button searchBtn, printReceiptBtn;
	private ProgressBar progressBar;
	private GAmanager gAmanager;
	/**
	 * Receipt data from the "btp" extra. It stays null when the extra is missing or not this type,
	 * and printReceipt then refuses to print.
	 */
	private BluetoothPrinter btp;

	private Button backBtn, homeBtn, nextBtn, resetBtn, saveBtn;
	private ImageView imageView;
	private ToggleButton logout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprinter_main);
		setGAscreen();

		initializeAllViews();

		clickOnListener();

		// Any failure here, such as an intent with no extras, is swallowed and leaves btp null.
		try {
			btp = (BluetoothPrinter) getIntent().getExtras().getSerializable(
					"btp");
		} catch (Exception e) {

		}

		progressBar = (ProgressBar) findViewById(R.id.progressBarStatus);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);

		// The handler is created and registered before the service is started.
		mHandler = new MHandler(this);
		DrawerService.addHandler(mHandler);
		startService(new Intent(this, DrawerService.class));

		// Only share intents do anything here. A normal launch falls through handleIntent and
		// leaves the receipt screen open.
		handleIntent(getIntent());

	}

	void setGAscreen() {
		gAmanager = new GAmanager();
		gAmanager.setTracker(getApplication(), BluetoothPrinetrActivity.this);
		gAmanager.setScreen("BLUETOOTH_PRINTER");
	}

	private void clickOnListener() {
		homeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN must return true for Android to deliver the later ACTION_UP. The
				// button dims while pressed, and the confirmation dialog opens only on release.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					homeBtn.setAlpha(.6f);
					return true;
				case MotionEvent.ACTION_UP:
					homeBtn.setAlpha(1f);

					AlertDialog.Builder builder = IssueReceiptHelper
							.defaultDialog(BluetoothPrinetrActivity.this,
									EcollectConstants.CONFIRMATION_MESSAGE);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									BluetoothPrinetrActivity.this,
									HomeActivity.class);
							startActivity(intent);
							finish();
						}
					});

					AlertDialog dialog = builder.create();
					// Colour value 0 is fully transparent ARGB, so only the dialog's own layout
					// shows.
					dialog.getWindow()
							.setBackgroundDrawable(new ColorDrawable(0));
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.show();
					return true;
				default:
					break;
				}
				return false;
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BluetoothPrinetrActivity.this,
						SearchBTActivity.class);
				startActivity(intent);

			}
		});

		printReceiptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				printReceipt();

			}
		});

	}

	private void initializeAllViews() {
		logout = (ToggleButton) findViewById(R.id.issuereceiptlogout);
		logout.setVisibility(View.GONE);
		backBtn = (Button) findViewById(R.id.backbutton);
		homeBtn = (Button) findViewById(R.id.homebutton);
		nextBtn = (Button) findViewById(R.id.nextbtn);
		resetBtn = (Button) findViewById(R.id.resetbtn);
		saveBtn = (Button) findViewById(R.id.savebtn);

		// These four buttons are only dimmed to half opacity; no listeners are attached to them
		// here.
		nextBtn.setAlpha(.5f);
		saveBtn.setAlpha(.5f);
		backBtn.setAlpha(.5f);
		resetBtn.setAlpha(.5f);

		searchBtn = (Button) findViewById(R.id.search);
		printReceiptBtn = (Button) findViewById(R.id.printreceipt);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return this newer intent rather than the one that
		// first launched the activity.
		setIntent(intent);
		handleIntent(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DrawerService.delHandler(mHandler);
		mHandler = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.solvavel.crop.R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While a connection attempt is in progress, every menu item is swallowed: a toast is
		// shown and true is returned.
		if (DrawerService.workThread.isConnecting()) {
			Toast.makeText(getApplicationContext(),
					"Waiting for connecting finished!", Toast.LENGTH_SHORT)
					.show();
			return true;
		}

		int id = item.getItemId();

		if (id == R.id.menu_exit) {
			// Exit stops DrawerService as well as closing the activity.
			stopService(new Intent(this, DrawerService.class));
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The weak reference keeps a queued message from holding the activity in memory.
	 */
	class MHandler extends Handler {
		WeakReference<BluetoothPrinetrActivity> mActivity;

		MHandler(BluetoothPrinetrActivity activity) {
			mActivity = new WeakReference<BluetoothPrinetrActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BluetoothPrinetrActivity theActivity = mActivity.get();
			switch (msg.what) {
			// For both codes, arg1 == 1 fills the bar to 100 and any other value resets it to 0.
			// arg2 is read but not used.
			case 100100:
			case 100200: {
				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				theActivity.progressBar.setIndeterminate(false);
				if (arg1 == 1) {
					theActivity.progressBar.setProgress(100);
				} else {
					theActivity.progressBar.setProgress(0);
				}
				break;
			}
			case 100101:
				// arg1 == 1 returns to HomeActivity and closes this screen; any other value keeps
				// the user here with a prompt to reconnect.
				if (msg.arg1 == 1) {
					startActivity(new Intent(BluetoothPrinetrActivity.this,
							HomeActivity.class));
					finish();
				} else {
					Toast.makeText(theActivity,
							"Please,connect to the printer & Try Again!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 100109: {
				int arg1 = msg.arg1;
				break;
			}
			// This case ignores the message arguments and asks the work thread for its connection
			// state directly.
			case 100300:
				theActivity.progressBar.setIndeterminate(false);
				if (DrawerService.workThread.isConnected()) {
					theActivity.progressBar.setProgress(100);
				} else {
					theActivity.progressBar.setProgress(0);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	private void printReceipt() {

		// Without receipt data nothing is built or sent.
		if (btp == null) {
			Toast.makeText(getApplicationContext(),
					"Receipt details are not available.", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Fixed command byte sequences placed between the text pieces. left, center and right
		// differ only in their last byte: 0, 1 and 2.
		byte[] testtab = { 0x1b, 0x44, 24, 00 };
		byte[] sizefont = { 0x05 };
		byte[] nextln = { 0x0D, 0x0A };
		byte[] left = { 0x1B, 0x40, 0x1B, 0x61, 0 };
		byte[] center = { 0x1B, 0x40, 0x1B, 0x61, 1 };
		byte[] right = { 0x1B, 0x40, 0x1B, 0x61, 2 };

		// The pattern gives a two-digit day, an abbreviated month name in the default locale and a
		// four-digit year, joined by hyphens.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
		Date today = new Date();
		String stringToday = sdf.format(today);

		// The pieces are listed in print order: a heading, four labelled lines, a closing line and
		// a terms line. getBytes uses the platform default charset, and any null getter on btp
		// throws NullPointerException here.
		byte[] bytes = DataUtils
				.byteArraysToBytes(new byte[][] { testtab, center,
						"--My Bank LTD.--".getBytes(), nextln, nextln, testtab,
						left, "DATE         : ".getBytes(), sizefont,
						stringToday.getBytes(), nextln, testtab,
						"RECEIPT No.  : ".getBytes(), sizefont,
						btp.getReceiptNo().getBytes(), nextln, testtab,
						"RECEIVED Rs. : ".getBytes(), sizefont,
						btp.getTotalAmount().getBytes(), nextln, testtab,
						"MODE         : ".getBytes(), sizefont,
						btp.getModeOfPayment().getBytes(), nextln, testtab,
						"Towards LAN  : ".getBytes(), sizefont,
						btp.getAccNumber().getBytes(), nextln, nextln, testtab,
						center, "--Thank You--".getBytes(), nextln, nextln,
						testtab, left, "* T&C Apply\n".getBytes(), sizefont,
						"".getBytes(), nextln, nextln, nextln });
		
		// The whole buffer is sent with offset 0 and length bytes.length. When not connected the
		// bytes are built and discarded.
		if (DrawerService.workThread.isConnected()) {
			Bundle data = new Bundle();
			data.putByteArray("bytespara1", bytes);
			data.putInt("intpara1", 0);
			data.putInt("intpara2", bytes.length);
			DrawerService.workThread.handleCmd(100100, data);
		} else {
			Toast.makeText(getApplicationContext(),
					"Please connect to the printer.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void handleIntent(Intent _intent) {
		String action = _intent.getAction();
		String type = _intent.getType();
		// Only ACTION_SEND with a non-null MIME type is handled. "text/plain" and any "image/"
		// type are routed, and other types leave the activity open.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				handleSendText(_intent);
			} else if (type.startsWith("image/")) {
				handleSendImage(_intent);
			}
		}
	}

	private void handleSendText(Intent _intent) {
		Uri uri = (Uri) _intent
				.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI is required; without it nothing is sent and the activity stays open.
		if (uri != null) {
			try {
				// The fixed command bytes go out first, then the connection is checked again
				// before the file contents are sent.
				if (DrawerService.workThread.isConnected()) {
					byte[] bytes = { 0x1B, 0x40, 28, 38, 27, 57, 1 };
					Bundle data = new Bundle();
					data.putByteArray("bytespara1", bytes);
					data.putInt("intpara1", 0);
					data.putInt("intpara2", bytes.length);
					DrawerService.workThread.handleCmd(100304, data);
				}

				if (DrawerService.workThread.isConnected()) {
					String path = uri.getPath();
					// A path inside the app's own data directory throws FileNotFoundException. The
					// IOException catch receives it, so nothing is printed and finish() is
					// skipped.
					if (path != null && isInsideAppData(path)) {
						throw new FileNotFoundException(path);
					}
					FileInputStream fis = new FileInputStream(path);
					byte[] bytes = new byte[fis.available()];
					fis.read(bytes);
					Bundle data = new Bundle();
					data.putByteArray("bytespara1", bytes);
					data.putInt("intpara1", 0);
					data.putInt("intpara2", bytes.length);
					DrawerService.workThread.handleCmd(100304, data);
					fis.close();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please connect to the printer.",
							Toast.LENGTH_SHORT).show();
				}

				// Reached after either branch, so the activity closes whether or not the file was
				// printed.
				finish();
			} catch (IOException e) {

			}
		}
	}

	private void handleSendImage(Intent _intent) {
		Uri imageUri = (Uri) _intent
				.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null) {
			// The file path comes from the MediaStore DATA column. A null path, or a path inside
			// the app's data directory, leaves bitmap null so nothing is printed.
			String imagePath = getRealPathFromURI(imageUri);
			Bitmap bitmap = null;
			if (imagePath != null && !isInsideAppData(imagePath)) {
				bitmap = BitmapFactory.decodeFile(imagePath);
			}

			if (null != bitmap) {
				if (DrawerService.workThread.isConnected()) {
					Bundle data = new Bundle();
					data.putParcelable("object1", bitmap);
					data.putInt("intpara1", 384);
					data.putInt("intpara2", 0);
					DrawerService.workThread.handleCmd(100108, data);
				} else {
					Toast.makeText(getApplicationContext(),
							"Please connect to the printer.",
							Toast.LENGTH_SHORT).show();
				}
			}

			// Any non-null image URI ends the activity, even when decoding failed or the printer
			// was not connected.
			finish();
		}
	}
	/**
	 * Both paths are made canonical, which removes ".." parts and resolves symlinks. With base
	 * "/d/app", "/d/app/files/x" matches, while "/d/appx/y" does not, because of the added
	 * separator. If either path cannot be resolved, the method returns true and the caller rejects
	 * the path.
	 */
	private boolean isInsideAppData(String path) {
		try {
			String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * loadInBackground runs the query on the calling thread. The method returns null when there is
	 * no cursor, no DATA column or no rows, and the finally block closes the cursor on every path
	 * after the null check.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		  String[] proj = { MediaStore.Images.Media.DATA };
		  CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
		  Cursor cursor = loader.loadInBackground();
		  if (cursor == null) {
			  return null;
		  }
		  try {
			  int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			  if (column_index < 0 || !cursor.moveToFirst()) {
				  return null;
			  }
			  return cursor.getString(column_index);
		  } finally {
			  cursor.close();
		  }
	 }
	
	@Override
	public void onBackPressed() {
		
	}

}
