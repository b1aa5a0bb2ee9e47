package com.solvavel.commons.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solvavel.commons.interfaces.OnTaskCompleted;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/** This class is for getting response from the server.
 * 
 */
public class GetFromServer extends AsyncTask<String, String, String> {

	/** Tag */
	private static final String TAG = "Get From Server";
	/** Connection Timeout */
	private static final int CONNECTIONTIMEOUT = 180000;
	/** Socket Timeout */
	private static final int SOCKETTIMEOUT = 120000;
	private static final String AUTHORIZATION = "Authorization";
	/** reference for dialog box */
	private ProgressDialog progressDialog;
	/** Reference for interface that will receive callbacks */
	private OnTaskCompleted callBackListener;
	/** Status code received from the server */
	private int statusCode;
	/** Connection URI */
	private String connectionURI;
	/** Progress dialog message */
	private static final String progressDaialgMessage = "Please wait..";

	/** Constructs the GetFromServer class with activity as context
	 * 
	 * @param context of the activity
	 */
	public GetFromServer(Context context){

		// The context must implement OnTaskCompleted, or this cast throws ClassCastException.
		this.callBackListener = (OnTaskCompleted) context;
		this.progressDialog = new ProgressDialog(context);
	}//end of constructor

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {

		progressDialog.setMessage(progressDaialgMessage);
		// Not cancelable, so the user waits until the request ends. That can take up to 180 s to
		// connect plus 120 s per read.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}//end of onPreExecute()

	@Override
	protected String doInBackground(String... arguments) {

		String result = "";

		String url = arguments[0];
		connectionURI = url;
		// Reset so that any failure before a response reaches the caller as status 0 with an empty
		// result.
		statusCode = 0;

		DefaultHttpClient httpClient = null;
		// Catch order matters. Every specific catch below is an IOException subclass and must stay
		// above the IOException catch.
		try {
			// A second argument is required, though it may be null. If it is absent, the generic
			// catch reports status 0.
			String autorization= arguments[1];
			// Creating HTTP client
			httpClient = new DefaultHttpClient();
			// Creating HTTP Get request
			HttpGet httpPost = new HttpGet(url);
			// Adding authorization header
			if(autorization!=null){
				httpPost.addHeader(AUTHORIZATION, autorization);
			}

			// 180000 ms is 3 minutes to connect. 120000 ms is 2 minutes of silence allowed while
			// waiting for data.
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Setting timeout in milliseconds until a connection is established.
			HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTIONTIMEOUT);
			// Setting default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout 
			// for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters, SOCKETTIMEOUT);
			// Setting httpc parameter
			httpClient.setParams(httpParameters); 
			// Making HTTP request
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Getting response status code
			int receivedStatusCode = httpResponse.getStatusLine().getStatusCode();
			// Getting the response
			result = EntityUtils.toString(httpResponse.getEntity());
			statusCode = receivedStatusCode;

		} catch (UnsupportedEncodingException e) {

			// A failure while reading the body reports status 0 with an empty result.
			Log.e(TAG, " Unsupported encoding error.");
		} 
		catch (ClientProtocolException e) {

			Log.e(TAG, " Client protocol error.");
		}		
		catch(SocketTimeoutException socketTimeOutException){

			Log.e(TAG, " Sorry, socket timeout.");
		}
		catch(ConnectTimeoutException connectionTimeOutException){

			Log.e(TAG, " Sorry, connection timeout.");
		}		
		catch (IOException e) {

			Log.e(TAG, " I/O error(May be server down).");
		}
		catch (Exception e) {

			Log.e(TAG, " Error while posting to server");
		}
		finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;

	}//end of doInBackground(String... arguments)

	@Override
	protected void onPostExecute(String result){

		// The callback fires only while the dialog is still showing. If the dialog was dismissed
		// elsewhere, the result is dropped.
		if ((progressDialog!= null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
			callBackListener.onTaskCompleted(connectionURI, result, statusCode);
		}

	}

}//end of GetFromServer class
