/*
 * Sends an HTTP POST on a background thread, optionally with a list of files as a multipart body,
 * and reports the response body and status code to the Context that launched the task. The caller
 * passes four execute arguments: URL, content type, authorization value and string body.
 * doInBackground strips "payerImage" from the URL, sets headers and entity, runs the request with
 * two-minute timeouts and reads the response as a string. onPreExecute shows a blocking progress
 * dialog, and onPostExecute dismisses it and calls onTaskCompleted with the original URL, the body
 * and the status. Any failure leaves the body empty, and a failure before the response arrives
 * also leaves the status at 0.
 */
package com.solvavel.ecollectCF.connection;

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

import org.apache.http.HttpEntity;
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
 * @desc Post data to server and difine data listener for pre and post activities.
 */

public class PostToServerImage extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;
    private OnTaskCompleted callBackListener;
    private static final String TAG = "Post to server";
    private static final int CONNECTIONTIMEOUT = 120000; // Connection timeout
    private static final int SOCKETTIMEOUT = 120000; // Socket timeout
    private List<File> listOfDocsToBeUploaded;
    private static final String PDF_FILE_KEY = "Document/pdf";
    private static final String IMAGE_FILE_KEY = "Image/jpg";

    private int statusCode;
    private String connectionURI;
    private static final String progressDaialgMessage = "Please wait..";
    private String connectionURLPost;
    private static final String AUTHORIZATION = "Authorization";
    private static final String CONTENT_TYPE = "content-type";
    /**
     * The files are copied into a new list, so later changes to the caller's list do not affect
     * the upload; a null list makes addAll throw NullPointerException.
     */
    public PostToServerImage(Context context, List<File> listOfNewFilesToBeUploaded){
        this.callBackListener = (OnTaskCompleted) context;
        this.listOfDocsToBeUploaded = new ArrayList<File>();
        this.listOfDocsToBeUploaded.addAll(listOfNewFilesToBeUploaded);
        this.progressDialog = new ProgressDialog(context);


    }

    /**
     * Leaves the file list null, so doInBackground skips the multipart step and sends only the
     * string body.
     */
    public PostToServerImage(Context context) {
        this.callBackListener = (OnTaskCompleted) context;
        this.progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        // Progress Dialog settings
        progressDialog.setMessage(progressDaialgMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        // Stays empty unless the response entity is read successfully.
        String response = "";
        statusCode = 0;
        HttpResponse response2;
        HttpPost httpPost;

        // Url Connection
        connectionURI = args[0];
        // replace removes every occurrence of this text, so "/api/payerImage" becomes "/api/";
        // args[0] is overwritten with the stripped URL, but connectionURI keeps the unstripped one
        // for the listener, and it is read outside the try, so an empty args array throws here.
        final String URLpost="payerImage";
        connectionURLPost = connectionURI.replace(URLpost,"");
        args[0] = connectionURLPost;

        /// Create the HTTP object
        DefaultHttpClient httpClient = null;
        try {

            httpClient = new DefaultHttpClient();
            BasicHttpParams httpParameters = new BasicHttpParams();

            // Both timeouts are 120000 ms (two minutes) and take effect once these params are
            // attached to the client.
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    CONNECTIONTIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, SOCKETTIMEOUT);

            httpClient.setParams(httpParameters);


            httpPost = new HttpPost(args[0]);

            // args[1] is the content type, args[2] the Authorization value and args[3] the body,
            // each skipped when null; fewer than four arguments throws inside the try, and the
            // last catch turns that into an empty result.
            if (args[1] != null) {

                //Set content type

                httpPost.setHeader(CONTENT_TYPE, args[1]);
			}

                // Set Authorization Bearer token if available
                if (args[2] != null) {

                    httpPost.addHeader(AUTHORIZATION, args[2]);


            }

                // Adding post parameters
                if (args[3] != null) {

                    // The string body is sent encoded as UTF-8.
                    httpPost.setEntity(new StringEntity(args[3], "UTF-8"));

            }

            // Set images if present.
            if(listOfDocsToBeUploaded != null && listOfDocsToBeUploaded.size() > 0){


                // When files are present, this multipart entity replaces any string body set
                // above, because setEntity keeps only the last entity.
                MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

                for(File file : listOfDocsToBeUploaded){
                    // The extension check ignores case, so "REPORT.PDF" is sent under the PDF part
                    // name and any other extension under the image part name.
                    if(EcollectHelper.getFileExtension(file).equalsIgnoreCase("pdf")){
                        builder.addBinaryBody(PDF_FILE_KEY,file );
                    }
                    else{
                        builder.addBinaryBody(IMAGE_FILE_KEY,file );
                    }
                }

                HttpEntity entitybuild = builder.build();
                httpPost.setEntity(entitybuild);


            }

            // Execute HTTP Post Request
            response2 = httpClient.execute(httpPost);
            org.apache.http.StatusLine statusLine = response2.getStatusLine();

            // The status is recorded before the body is read, so a failure while reading keeps the
            // real status but returns an empty body.
            this.statusCode = statusLine.getStatusCode();

            response = EntityUtils.toString(response2.getEntity());

        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, " Unsupported encoding error.");
        } catch (ClientProtocolException e) {
            Log.e(TAG, " Client protocol error.");
        } catch (SocketTimeoutException e) {
            Log.e(TAG, " Sorry, socket timeout.");
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, " Sorry, connection timeout.");
        } catch (IOException e) {
            Log.e(TAG, " I/O error(May be server down).");
        } catch (Exception e) {
            Log.e(TAG, " Error while posting to server");
        } finally {
            // Shutting down the connection manager releases connections on every path, failures
            // included; the client is null only if its constructor threw.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // The listener is notified only while the dialog is showing, and it receives the
                // original URL with "payerImage" still in it.
                callBackListener.onTaskCompleted(connectionURI, result, statusCode);
            }
        }

    }
}
