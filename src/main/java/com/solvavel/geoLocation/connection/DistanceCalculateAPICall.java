/*
 * Runs a Google Maps Distance Matrix request off the UI thread and hands the resulting matrix back
 * to the creating context, which must implement OnTaskDistanceAPICompleted. onPreExecute shows a
 * non-cancelable "Please wait.." dialog, doInBackground performs a driving request that avoids
 * highways and stores the matrix in a field, and onPostExecute dismisses the dialog and passes the
 * matrix plus the status string to the callback. Only the four-argument constructor sets the API
 * context, origins and destinations that the request reads.
 */
package com.solvavel.geoLocation.connection;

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

public class DistanceCalculateAPICall
  extends AsyncTask<String, String, String>
  implements HelperInterface
{
  private static final int CONNECTIONTIMEOUT = 60000;
  private static final int SOCKETTIMEOUT = 60000;
  private static final String TAG = "Post to server";
  private static final String progressDaialgMessage = "Please wait..";
  private String connectionURI;
  private OnTaskDistanceAPICompleted callBackListener;
  private Context context;
  /**
   * Assigned only when the request succeeds, so after a failure the callback receives null
   * together with the failure's stack trace.
   */
  private DistanceMatrix mat;
  private GeoApiContext mContext;
  private LatLng[] mDestinations;
  private LatLng[] mOrigins;
  private ProgressDialog progressDialog;
  private int statusCode;
  
  public DistanceCalculateAPICall(Context context)
  {
    System.out.println("Inside constructor");
    // The cast throws ClassCastException if the context does not implement
    // OnTaskDistanceAPICompleted.
    this.callBackListener = ((OnTaskDistanceAPICompleted)context);
    this.progressDialog = new ProgressDialog(context);
  }
  
  public DistanceCalculateAPICall(Context context, GeoApiContext geoApiContext, LatLng[] origins, LatLng[] destinations)
  {
    System.out.println("Inside constructor");
    this.callBackListener = ((OnTaskDistanceAPICompleted)context);
    this.progressDialog = new ProgressDialog(context);
    this.mContext = geoApiContext;
    this.mOrigins = origins;
    this.mDestinations = destinations;
    this.context = context;
  }
  
  /**
   * Requests the driving distance matrix; returns an empty string on success
   * or the stack trace of the failure.
   */
  protected String doInBackground(String... params)
  {
    this.statusCode = 0;
    String result = "";
    try
    {
      // Every origin is paired with every destination: 2 origins and 3 destinations give 2 rows of
      // 3 elements, 6 distances in all. await blocks this worker thread until a response or
      // exception arrives.
      DistanceMatrix matrix = DistanceMatrixApi.newRequest(this.mContext).origins(this.mOrigins).destinations(this.mDestinations).mode(TravelMode.DRIVING).avoid(DirectionsApi.RouteRestriction.HIGHWAYS).await();
      Log.d("DISTANCE MATRIX", "All Data.....");
      this.mat = matrix;
    }
    catch (ApiException e)
    {
      // Each handler turns the exception's stack trace into the returned text, so a non-empty
      // result always signals failure.
      Log.e("Post to server", " ApiException.");
      StringWriter writer = new StringWriter();
      e.printStackTrace(new PrintWriter(writer));
      result = writer.toString();
      e.printStackTrace();
    }
    catch (ClientProtocolException e)
    {
      StringWriter writer = new StringWriter();
      e.printStackTrace(new PrintWriter(writer));
      result = writer.toString();
      Log.e("Post to server", " Client protocol error.");
    }
    catch (SocketTimeoutException e)
    {
      Log.e("Post to server", " Sorry, socket timeout.");
      StringWriter writer = new StringWriter();
      e.printStackTrace(new PrintWriter(writer));
      result = writer.toString();
    }
    catch (ConnectTimeoutException e)
    {
      Log.e("Post to server", " Sorry, connection timeout.");
      StringWriter writer = new StringWriter();
      e.printStackTrace(new PrintWriter(writer));
      result = writer.toString();
    }
    catch (IOException e)
    {
      // SocketTimeoutException, ConnectTimeoutException and ClientProtocolException are all
      // IOExceptions, so they must be caught above this handler to get their own log messages.
      StringWriter writer = new StringWriter();
      e.printStackTrace(new PrintWriter(writer));
      result = writer.toString();
      Log.e("Post to server", " I/O error(May be server down).");
    }
    catch (Exception e)
    {
      // Any other exception, including runtime ones, is also reported as a stack trace instead of
      // ending the task.
      StringWriter writer = new StringWriter();
      e.printStackTrace(new PrintWriter(writer));
      result = writer.toString();
    }
    return result;
  }
  
  protected void onPostExecute(String result)
  {
    // The callback fires only while the dialog is still showing; if show() failed or the dialog
    // was closed elsewhere, the listener never hears the result.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
    {
      this.progressDialog.dismiss();
      this.callBackListener.OnTaskDistanceAPICompleted(this.mat, result);
    }
  }
  
  protected void onPreExecute()
  {
    this.progressDialog.setMessage("Please wait..");
    // Keeping the dialog non-cancelable stops a back press from closing it, which would otherwise
    // suppress the callback.
    this.progressDialog.setCancelable(false);
    try
    {
      // If show() throws, the exception is swallowed so the request still runs, but onPostExecute
      // then skips the callback.
      this.progressDialog.show();
      return;
    }
    catch (Exception e) {}
  }
}
