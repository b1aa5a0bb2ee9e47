package com.solvavel.commons.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.solvavel.commons.interfaces.OnFileRequestCompleted;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * All get related call will be routed through this class. The task is to hit given service and the respons would be returned in the form of pdf file.
 * 
 * All pdfs are stored in the ecollectpdf directory of the external storage.
 * 
 * 
 * Client Code:
 * 
 ****** Activity extending interface *****
 * 
 * public void onFileRequestCompleted(String url, File savedFile, int
 * statusCode) {
 * 
 * }
 * 
 ******** Code to run the above task *******
 * 
 * new GetPdfFromServer(activity)
 * .execute(url, authorization, fileName);
 * 
 * 
 */
public class GetPdfFromServer extends AsyncTask<String, File, File> {

	private static final String AUTHORIZATION = "Authorization";
	private static final String TAG = "Get From Server";
	private static final String progressDaialgMessage = "Please wait..";

	private ProgressDialog progressDialog;

	private File rootFile = null;
	private Context context;
	private OnFileRequestCompleted callBackListener;
	private int statusCode = 0;

	// Connection Parameters Setting
	private static final int CONNECTIONTIMEOUT = 180000;
	private static final int SOCKETTIMEOUT = 120000;

	private String connectionURI;

	/**
	 * Accepts the context of the calling class, which must implement
	 * OnFileRequestCompleted
	 * 
	 * @param context
	 * 
	 */
	public GetPdfFromServer(Context context) {
		// The cast throws ClassCastException unless the context implements OnFileRequestCompleted,
		// so only such contexts can start this task.
		this.callBackListener = (OnFileRequestCompleted) context;
		this.context = context;
		progressDialog = new ProgressDialog(context);
	}

	/**
	 * Show progress dialog
	 */
	protected void onPreExecute() {
		// The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
		progressDialog.setMessage(progressDaialgMessage);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * The first element[0] in the varaible length argument must be URL and
	 * second element[1] should be any authorization string. If authorization
	 * string is null then it won't be used.
	 * 
	 * Finally, the thrid element[2] should be the name of the file with
	 * extension that should be stored in the external storage under
	 * ecollectpdf directory
	 * 
	 * @param list
	 *            of objects
	 */
	@Override
	protected File doInBackground(String... params) {
		// This is read outside the try, so an empty params array throws out of the task instead of
		// being logged.
		connectionURI = params[0];

		// This is reset on every run, so a failure before any response reports 0 to the callback.
		statusCode = 0;

		DefaultHttpClient httpClient = null;
		try {

			// Last three characters of the URL
			String extension = ""
					+ connectionURI.charAt(connectionURI.length() - 3);
			extension = extension
					+ connectionURI.charAt(connectionURI.length() - 2);
			extension = extension
					+ connectionURI.charAt(connectionURI.length() - 1);

			httpClient = new DefaultHttpClient();
			BasicHttpParams parameter = new BasicHttpParams();

			// 180000 ms gives three minutes to connect, and 120000 ms allows two minutes of
			// silence between reads.
			HttpConnectionParams.setConnectionTimeout(parameter,
					CONNECTIONTIMEOUT);
			HttpConnectionParams.setSoTimeout(parameter, SOCKETTIMEOUT);
			httpClient.setParams(parameter);

			HttpGet get = new HttpGet(params[0]);

			// A null authorization sends no header. params[1] and params[2] are read inside the
			// try, so a shorter array is logged and the task yields a null file.
			if (params[1] != null) {
				get.addHeader(AUTHORIZATION, params[1]);
			}

			HttpResponse response = httpClient.execute(get);
			// The status is recorded before the body is read, and the body is saved whatever the
			// status, so an error response also ends up in the file.
			statusCode = response.getStatusLine().getStatusCode();

			HttpEntity httpEntity = response.getEntity();

			// BufferedHttpEntity holds the whole body in memory when the wrapped entity is not
			// repeatable, so the response is fully read before any file is touched.
			BufferedHttpEntity buffer = new BufferedHttpEntity(httpEntity);
			InputStream bufferStream = buffer.getContent();

			// Get the root directory if exists otherwise, create a new one
			File root = new File(Environment.getExternalStorageDirectory()
					+ "/ecollectpdf/");
			if (!root.exists()) {
				// create the root directory
				root.mkdirs();
			}

			// createNewFile does nothing when the file already exists, and FileOutputStream then
			// truncates it, so reusing a name overwrites the earlier download.
			File result = new File(root, params[2]);
			result.createNewFile();
			// Read data from Buffer stream and write it to file
			FileOutputStream fileOutStream = new FileOutputStream(result);
			try {

				// The copy uses 32 KB chunks and stops on the first read that returns no bytes.
				byte[] b = new byte[32768];
				int bytesRead = 0;
				while ((bytesRead = bufferStream.read(b)) > 0) {
					fileOutStream.write(b, 0, bytesRead);
				}

				bufferStream.close();
				Log.i(TAG, "*****got sb***");
				fileOutStream.close();
				// The notice is shown on the main thread, in onProgressUpdate.
				publishProgress(result);
				rootFile = result;

			} catch (Exception e) {
				// The file is still returned, even if writing or notifying failed
				rootFile = result;
			}

		} catch (UnsupportedEncodingException uee) {
			Log.e(TAG, " Unsupported encoding error.");
		} catch (ClientProtocolException cpe) {
			Log.e(TAG, " Client protocol error.");
		} catch (SocketTimeoutException ste) {
			Log.e(TAG, " Sorry, socket timeout.");
		} catch (ConnectTimeoutException cte) {
			Log.e(TAG, " Sorry, connection timeout.");
		} catch (IOException ioe) {
			Log.e(TAG, " I/O error(May be server down).");
		} catch (Exception e) {
			Log.e(TAG, " Error while getting file from server");
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		// This stays null when an exception leaves the outer try, so the callback then gets a null
		// file.
		return rootFile;
	}

	/**
	 * Tells where the downloaded file was stored.
	 */
	@Override
	protected void onProgressUpdate(File... stored) {
		Toast toast = Toast.makeText(context,
				"stored @ " + stored[0].getAbsolutePath(),
				Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Response of the call is returned together with the URL and the status
	 * code.
	 * 
	 * @param result
	 *            the stored file, or null if nothing was stored
	 */
	@Override
	protected void onPostExecute(File result) {
		// The listener is called only while the dialog is still showing. If the dialog was
		// dismissed elsewhere first, no callback is made.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			callBackListener.onFileRequestCompleted(connectionURI, result,
					statusCode);
		}
	}

}
