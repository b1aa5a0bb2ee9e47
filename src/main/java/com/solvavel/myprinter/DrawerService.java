package com.solvavel.myprinter;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the connection to a Bluetooth ESC/POS printer. All printer work runs on the static
 * {@link #workThread}: connecting (SPP over RFCOMM), writing bytes and printing pictures.
 * Results are sent to every handler registered with {@link #addHandler(Handler)}, as messages
 * whose what is the result code and whose arg1 is 1 on success and 0 on failure.
 * <p>
 * The work thread exists as soon as the class is loaded, so screens can use it before the
 * service has been created. Stopping the service closes the connection.
 * </p>
 */
public class DrawerService extends Service {

	private static final String TAG = "DrawerService";

	/** Result of {@link WorkThread#connectBt(String)}; arg1 1 when connected. */
	public static final int MSG_WORKTHREAD_SEND_CONNECTBTRESULT = 100005;
	/** Writes bundle "bytespara1" from offset "intpara1", "intpara2" bytes long. */
	private static final int CMD_POS_WRITE = 100100;
	/** Result of {@link #CMD_POS_WRITE}; arg1 1 when all bytes were written. */
	private static final int CMD_POS_WRITERESULT = 100101;
	/** Prints bundle "object1" (a Bitmap) "intpara1" dots wide, with raster mode "intpara2". */
	private static final int CMD_POS_PRINTPICTURE = 100108;
	/** Result of {@link #CMD_POS_PRINTPICTURE}; arg1 1 when the picture was sent. */
	private static final int CMD_POS_PRINTPICTURERESULT = 100109;
	/** Sent when the work thread is ready to take commands. */
	private static final int MSG_ALLTHREAD_READY = 100300;
	/** Writes raw bytes like {@link #CMD_POS_WRITE}, without a result message. */
	private static final int CMD_WRITE = 100304;

	private static final int CMD_CONNECTBT = 100001;
	private static final int CMD_DISCONNECTBT = 100002;

	/** Serial Port Profile, the service printers offer over RFCOMM. */
	private static final UUID SPP_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private static final List<Handler> targetsHandler = new ArrayList<Handler>();

	public static WorkThread workThread = new WorkThread();

	static {
		workThread.start();
	}

	public static void addHandler(Handler handler) {
		synchronized (targetsHandler) {
			if (!targetsHandler.contains(handler)) {
				targetsHandler.add(handler);
			}
		}
	}

	public static void delHandler(Handler handler) {
		synchronized (targetsHandler) {
			targetsHandler.remove(handler);
		}
	}

	/**
	 * Sends a message to every registered handler; each gets its own message.
	 */
	private static void notifyHandlers(int what, int arg1) {
		synchronized (targetsHandler) {
			for (Handler handler : targetsHandler) {
				handler.obtainMessage(what, arg1, 0).sendToTarget();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		workThread.disconnectBt();
		super.onDestroy();
	}

	/**
	 * The thread owning the Bluetooth socket. Commands are queued to it and run in order.
	 */
	public static class WorkThread extends HandlerThread {

		private Handler workHandler;
		private volatile BluetoothSocket socket;
		private volatile OutputStream outputStream;
		private volatile boolean connecting = false;

		WorkThread() {
			super("DrawerService.WorkThread");
		}

		@Override
		protected void onLooperPrepared() {
			notifyHandlers(MSG_ALLTHREAD_READY, 1);
		}

		private synchronized Handler getWorkHandler() {
			if (workHandler == null) {
				// getLooper waits until the thread has started its looper.
				workHandler = new WorkHandler(getLooper());
			}
			return workHandler;
		}

		public boolean isConnected() {
			BluetoothSocket s = socket;
			return s != null && outputStream != null && s.isConnected();
		}

		public boolean isConnecting() {
			return connecting;
		}

		/**
		 * Connects to the printer with the given Bluetooth address, closing any earlier
		 * connection. The result comes as {@link #MSG_WORKTHREAD_SEND_CONNECTBTRESULT}.
		 */
		public void connectBt(String address) {
			connecting = true;
			Message msg = getWorkHandler().obtainMessage(CMD_CONNECTBT);
			Bundle data = new Bundle();
			data.putString("address", address);
			msg.setData(data);
			msg.sendToTarget();
		}

		public void disconnectBt() {
			getWorkHandler().obtainMessage(CMD_DISCONNECTBT).sendToTarget();
		}

		/**
		 * Queues a printer command ({@link #CMD_POS_WRITE}, {@link #CMD_WRITE} or
		 * {@link #CMD_POS_PRINTPICTURE}) with its bundle.
		 */
		public void handleCmd(int cmd, Bundle data) {
			Message msg = getWorkHandler().obtainMessage(cmd);
			msg.setData(data);
			msg.sendToTarget();
		}

		private void doConnect(String address) {
			closeSocket();
			int result = 0;
			BluetoothSocket s = null;
			try {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				// Discovery slows the connection down, so it is stopped first.
				adapter.cancelDiscovery();
				BluetoothDevice device = adapter.getRemoteDevice(address);
				s = device.createRfcommSocketToServiceRecord(SPP_UUID);
				s.connect();
				outputStream = s.getOutputStream();
				socket = s;
				result = 1;
			} catch (Exception e) {
				Log.e(TAG, "Cannot connect to " + address, e);
				if (s != null) {
					try {
						s.close();
					} catch (IOException ioe) {
						Log.e(TAG, "Cannot close the socket", ioe);
					}
				}
				outputStream = null;
				socket = null;
			}
			connecting = false;
			notifyHandlers(MSG_WORKTHREAD_SEND_CONNECTBTRESULT, result);
		}

		private void closeSocket() {
			BluetoothSocket s = socket;
			socket = null;
			outputStream = null;
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					Log.e(TAG, "Cannot close the socket", e);
				}
			}
		}

		private boolean write(byte[] bytes, int offset, int length) {
			OutputStream os = outputStream;
			if (os == null) {
				return false;
			}
			try {
				os.write(bytes, offset, length);
				os.flush();
				return true;
			} catch (IOException e) {
				Log.e(TAG, "Write failed, the printer is disconnected", e);
				closeSocket();
				return false;
			}
		}

		private class WorkHandler extends Handler {

			WorkHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				switch (msg.what) {
				case CMD_CONNECTBT:
					doConnect(data.getString("address"));
					break;
				case CMD_DISCONNECTBT:
					closeSocket();
					break;
				case CMD_POS_WRITE: {
					boolean ok = write(data.getByteArray("bytespara1"),
							data.getInt("intpara1"), data.getInt("intpara2"));
					notifyHandlers(CMD_POS_WRITERESULT, ok ? 1 : 0);
					break;
				}
				case CMD_WRITE:
					write(data.getByteArray("bytespara1"), data.getInt("intpara1"),
							data.getInt("intpara2"));
					break;
				case CMD_POS_PRINTPICTURE: {
					byte[] raster = rasterImage((Bitmap) data.getParcelable("object1"),
							data.getInt("intpara1"), data.getInt("intpara2"));
					notifyHandlers(CMD_POS_PRINTPICTURERESULT, write(raster, 0, raster.length) ? 1 : 0);
					break;
				}
				}
			}
		}
	}

	/**
	 * ESC/POS raster picture (GS v 0): the bitmap scaled to width dots, one bit a dot, a dot
	 * printed where the pixel is darker than mid grey.
	 * @param mode 0 normal, 1 double width, 2 double height, 3 both
	 */
	private static byte[] rasterImage(Bitmap bitmap, int width, int mode) {
		int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		int bytesPerLine = (width + 7) / 8;
		byte[] out = new byte[8 + bytesPerLine * height];
		out[0] = 0x1D;
		out[1] = 0x76;
		out[2] = 0x30;
		out[3] = (byte) mode;
		out[4] = (byte) (bytesPerLine & 0xFF);
		out[5] = (byte) ((bytesPerLine >> 8) & 0xFF);
		out[6] = (byte) (height & 0xFF);
		out[7] = (byte) ((height >> 8) & 0xFF);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			scaled.getPixels(row, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				int p = row[x];
				int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
				// Transparent pixels count as paper.
				if (Color.alpha(p) > 127 && grey < 128) {
					out[8 + y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		if (scaled != bitmap) {
			scaled.recycle();
		}
		return out;
	}
}
