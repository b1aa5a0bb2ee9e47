package com.solvavel.commons.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.solvavel.commons.interfaces.OnFileRequestCompleted;

import java.io.IOException;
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

/** This class is for getting an image from the server.
 * 
 */
public class GetImageFromServer extends AsyncTask<String, Bitmap, Bitmap> {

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
	private OnFileRequestCompleted callBackListener;
	/** Status code received from the server */
	private int statusCode;
	/** Connection URI */
	private String connectionURI;
	/** Progress dialog message */
	private static final String progressDaialgMessage = "Please wait..";
	/** Returning bitmap */
	private Bitmap bitmap;
	/** Reference for activity context */
	private Context context;

	/** Constructs the GetImageFromServer class with activity as context
	 * 
	 * @param context of the activity
	 */
	public GetImageFromServer(Context context){

		// The context must implement OnFileRequestCompleted, or this cast throws
		// ClassCastException.
		this.callBackListener = (OnFileRequestCompleted) context;
		this.context = context;
		this.progressDialog = new ProgressDialog(context);
	}//end of constructor

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {

		progressDialog.setMessage(progressDaialgMessage);
		progressDialog.setCancelable(false);
		// Not cancelable, so the user waits until the download ends. That can take up to 180 s to
		// connect plus 120 s per read.
		progressDialog.show();
	}//end of onPreExecute()

	@Override
	protected Bitmap doInBackground(String... arguments) {

		String url = arguments[0];
		connectionURI = url;
		// statusCode belongs to this instance and is reset at the start of each download.
		statusCode = 0;

		DefaultHttpClient httpClient = null;
		try {
			// A second argument is required, though it may be null. Only spaces in the URL are
			// escaped, as %20, and other characters must arrive already encoded.
			String autorization= arguments[1];
			// Creating HTTP client
			httpClient = new DefaultHttpClient();
			// Creating HTTP Get request
			HttpGet httpPost = new HttpGet(url.replace(" ", "%20"));
			// Adding authorization header
			if(autorization!=null){
				httpPost.addHeader(AUTHORIZATION, autorization);
			}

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
			statusCode = httpResponse.getStatusLine().getStatusCode();
			
			// Decoding the response into a bitmap
		    final HttpEntity entity = httpResponse.getEntity();
		    // The whole body is buffered in memory before decoding. A body that is not a decodable
		    // image, such as an error page, yields a null bitmap alongside the real status code.
		    bitmap = BitmapFactory
                    .decodeStream(new BufferedHttpEntity(entity).getContent());

		} catch (UnsupportedEncodingException e) {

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

			Log.e(TAG, " Error while getting file from server");
		}
		finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Logged on every path, including failures.
		Log.i(TAG, " Getting from server ended..");
		
		// Null whenever the request or the decoding failed.
		return bitmap;
	}//end of doInBackground(String... arguments)

	@Override
	protected void onPostExecute(Bitmap result){
		
		// The callback fires only while the dialog is still showing, otherwise the bitmap is
		// dropped.
		if ((progressDialog!= null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		    // The field is passed rather than result, but both hold the same bitmap.
		    callBackListener.onFileRequestCompleted(connectionURI, bitmap, statusCode);
		}

	}//end of onPostExecute(Bitmap result)

}//end of GetImageFromServer class
