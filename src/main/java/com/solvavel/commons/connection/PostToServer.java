package com.solvavel.commons.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.helper.EcollectHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * All post related call will be routed through this class. The task is to hit given service and the respons would be recvied converted to string and returned back.
 * 
 * Objects can be passed in varaible length argument but the index has to be maintained.
 * 
 * Client Code:
 * 
 ****** Activity extending interface *****
 * 
 * public class TestActivity extends Activity implements OnTaskCompleted{
 * 
 * public void onTaskCompleted(String url, String result, int statuscode) {
 * 
 * }
 * 
 ******** Code to run the above task *******
 * 
 * new PostToServer(activity).execute(url, contentType, authorization, jsonString);
 * 
 */
public class PostToServer extends AsyncTask<String, String, String> {

	private static final String TAG = "Post to server";
	private static final String progressDaialgMessage = "Please wait..";
	private static final String CONTENT_TYPE = "content-type";
	/**
	 * Both part names are "file", so pdf and other files reach the server under the same field
	 * name.
	 */
	private static final String PDF_FILE_KEY = "file";
	private static final String IMAGE_FILE_KEY = "file";
	private static final String AUTHORIZATION = "Authorization";

	private ProgressDialog progressDialog;

	private OnTaskCompleted callBackListener;
	private int statusCode = 0;

	private List<File> listOfDocsToBeUploaded;

	// Connection Parameters Setting
	private static final int CONNECTIONTIMEOUT = 180000;
	private static final int SOCKETTIMEOUT = 120000;

	private String connectionURI;

	/**
	 * Method accept List of files which need to be uploaded to server and context of that class
	 * 
	 * @param context
	 * @param List
	 *            of files
	 * 
	 */
	public PostToServer(Context context, List<File> filesTobeUploaded) {
		// The cast throws ClassCastException unless the context implements OnTaskCompleted.
		this.callBackListener = (OnTaskCompleted) context;
		// The list is copied, so later changes to the caller's list do not alter the upload. A
		// null list throws here.
		this.listOfDocsToBeUploaded = new ArrayList<File>();
		this.listOfDocsToBeUploaded.addAll(filesTobeUploaded);
		progressDialog = new ProgressDialog(context);
	}

	/**
	 * This constructor leaves the file list null, and the multipart branch checks for that before
	 * use.
	 */
	public PostToServer(Context context) {
		this.callBackListener = (OnTaskCompleted) context;
		progressDialog = new ProgressDialog(context);
	}

	/**
	 * Show progress dialog
	 */
	protected void onPreExecute() {
		progressDialog.setMessage(progressDaialgMessage);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * The first element[0] in the varaible length argument must be URL and second element[1] should be content-type.
	 * 
	 * If content-type doesn't apply then pass null.
	 * 
	 * Finally, the thrid element[2] should be any authorization string. If authorization string is null then it won't be used.
	 * 
	 * The fourth element[3] should be json string or any string
	 * 
	 * @param list
	 *            of objects
	 */
	@Override
	protected String doInBackground(String... params) {

		statusCode = 0;
		String result = "";
		// This is read outside the try, so an empty params array is not caught here.
		connectionURI = params[0];

		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			BasicHttpParams parameter = new BasicHttpParams();

			// The connect timeout is three minutes, and up to two minutes of silence are allowed
			// between reads.
			HttpConnectionParams.setConnectionTimeout(parameter, CONNECTIONTIMEOUT);
			HttpConnectionParams.setSoTimeout(parameter, SOCKETTIMEOUT);
			httpClient.setParams(parameter);

			HttpPost httpPost = new HttpPost(params[0]);

			// params[1] to params[3] are read inside the try. A shorter array is logged, and the
			// callback gets "" with status 0.
			if (params[1] != null) {
				httpPost.setHeader(CONTENT_TYPE, params[1]);
			}

			if (params[2] != null) {
				httpPost.addHeader(AUTHORIZATION, params[2]);
			}

			if (params[3] != null) {
				httpPost.setEntity(new StringEntity(params[3], "UTF-8"));
			}

			if (listOfDocsToBeUploaded != null
					&& listOfDocsToBeUploaded.size() > 0) {
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				// BROWSER_COMPATIBLE writes only a Content-Disposition header for each part.
				builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
				for (File fileToBePosted : listOfDocsToBeUploaded) {

					if (EcollectHelper.getFileExtension(fileToBePosted)
							.equalsIgnoreCase("pdf")) {
						builder.addBinaryBody(PDF_FILE_KEY, fileToBePosted);
					} else {
						builder.addBinaryBody(IMAGE_FILE_KEY, fileToBePosted);
					}

				}

				// This replaces any string entity set from params[3], so when files are given, the
				// string body is not sent.
				httpPost.setEntity(builder.build());
			}

			HttpResponse httpResponse = httpClient.execute(httpPost);
			// A failure while reading the body reports status 0 with an empty result.
			int receivedStatusCode = httpResponse.getStatusLine().getStatusCode();

			result = EntityUtils.toString(httpResponse.getEntity());
			statusCode = receivedStatusCode;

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
			Log.e(TAG, " Error while posting to server");
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Response of the call is returned. The first element should be the URL and second element should be the string result.
	 * 
	 * @param string
	 *            of result
	 */
	@Override
	protected void onPostExecute(String result) {
		// The listener is called only while the dialog is still showing. Otherwise no callback is
		// made.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			callBackListener
					.onTaskCompleted(connectionURI, result, statusCode);
		}
	}
}
