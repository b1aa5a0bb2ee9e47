/*
 * Fetches a driving distance matrix between the given origins and destinations on a background
 * thread, with highways avoided, and hands it to the Context that launched the task. The
 * constructor casts that Context to the completion listener and builds a progress dialog from it.
 * onPreExecute shows the dialog, doInBackground runs the blocking request and stores the matrix in
 * a field, and onPostExecute dismisses the dialog and passes the matrix and the string result on.
 * On success the string is empty; on failure the matrix stays null and the string holds the stack
 * trace.
 */
package com.solvavel.ecollectCF.connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.maps.DirectionsApi;
import com.google.maps.DistanceMatrixApi;
import com.google.maps.GeoApiContext;
import com.google.maps.errors.ApiException;
import com.google.maps.model.DistanceMatrix;
import com.google.maps.model.LatLng;
import com.google.maps.model.TravelMode;
import com.solvavel.ecollectCF.helper.HelperInterface;
import com.solvavel.ecollectCF.helper.OnTaskDistanceAPICompleted;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * @desc Requests a driving distance matrix and reports it to the listener, showing a progress dialog meanwhile.
 */

public class DistanceCalculateAPICall extends AsyncTask<String, String, String> implements HelperInterface {

    private ProgressDialog progressDialog;
    private OnTaskDistanceAPICompleted callBackListener;
    private static final String TAG = "Post to server";
    private static final int CONNECTIONTIMEOUT = 60000; // Connection timeout
    private static final int SOCKETTIMEOUT = 60000; // Socket timeout

    private int statusCode;
    private String connectionURI;
    private static final String progressDaialgMessage = "Please wait..";
    private GeoApiContext mContext;
    private LatLng[] mOrigins;
    private LatLng[] mDestinations;
    private DistanceMatrix mat;
    private Context context;

    /**
     * The Context must implement OnTaskDistanceAPICompleted, or the cast throws
     * ClassCastException; the same Context also owns the progress dialog.
     */
    public DistanceCalculateAPICall(Context context, GeoApiContext mContext, LatLng[] mOrigins, LatLng[] mDestinations) {
        this.callBackListener = (OnTaskDistanceAPICompleted) context;
        this.progressDialog = new ProgressDialog(context);
        this.mContext = mContext;
        this.mOrigins = mOrigins;
        this.mDestinations = mDestinations;
        this.context = context;
    }

    /**
     * Sets only the listener and the dialog, so the request context, origins and destinations stay
     * null.
     */
    public DistanceCalculateAPICall(Context context) {
        this.callBackListener = (OnTaskDistanceAPICompleted) context;
        this.progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        // Progress Dialog settings
        progressDialog.setMessage(progressDaialgMessage);
        // Making the dialog non-cancelable keeps it showing until onPostExecute, which needs it
        // visible before it calls the listener.
        progressDialog.setCancelable(false);
        // show() can throw when the context's window is not available; the exception is swallowed,
        // and the dialog then reports isShowing() as false in onPostExecute.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(String... args) {
        // Stays empty when the request succeeds, so an empty result tells the listener that mat
        // holds the matrix.
        String response = "";
        statusCode = 0;


        // Request the distance matrix; on failure the stack trace is returned as the response
        try {
            // await() blocks this worker thread until the service answers; the matrix has one row
            // per origin and one element per destination, so 2 origins and 3 destinations give 2
            // rows of 3 elements.
            mat = DistanceMatrixApi.newRequest(mContext).origins(mOrigins).destinations(mDestinations).mode(TravelMode.DRIVING).avoid(DirectionsApi.RouteRestriction.HIGHWAYS).await();

        } catch (com.google.maps.errors.ApiException e) {
            Log.e(TAG, " ApiException.");
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            // The full stack trace becomes the result handed to the listener, and mat stays null.
            response = errors.toString();

            e.printStackTrace();
        } catch (ClientProtocolException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            response = errors.toString();
            Log.e(TAG, " Client protocol error.");
        } catch (SocketTimeoutException e) {
            Log.e(TAG, " Sorry, socket timeout.");
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            response = errors.toString();
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, " Sorry, connection timeout.");
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            response = errors.toString();
        } catch (IOException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            response = errors.toString();
            Log.e(TAG, " I/O error(May be server down).");
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            response = errors.toString();
            Log.e(TAG, " Error while posting to server", e);
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener is called only while the dialog is showing; if show() failed in
        // onPreExecute, no callback is made at all.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                callBackListener.OnTaskDistanceAPICompleted(mat, result);
            }
        }

    }
}
