/*
 * Collects app-wide static helpers for network checks, date formatting, toasts, dialogs, focusing
 * text fields, camera detection and saving bitmaps, plus two logout flows. Both logout paths
 * delete the agent token through CommonDAO, clear upload state with UploadDoc_Helper, cancel the
 * shared EcollectHelper.COUNTER_CLASS and open LoginActivity. autoLogoutStart and autoLogoutStop
 * start and cancel that same object, so every path here acts on one shared instance.
 */
package com.solvavel.commons.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.crop.interfaces.LogoutCallBackInterface;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.activity.HomeActivity;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.uploadDoc.UploadDoc_Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;

public class CommonHelper implements LogoutCallBackInterface, Serializable {

    private static final String TAG = "CommonHelper";

    /**
     * check network connection availability
     *
     * @param context
     * @return
     */
    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo returns null when no default network exists; the resulting
        // exception is caught, so that case and any other failure report offline. Connecting
        // states count as online.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Everything after token deletion runs only if it succeeds; otherwise the user stays on the
     * current screen with nothing cleared.
     */
    @Override
    public void cropAARlogout(Activity activity) {
        //for logout and delete agent data

        boolean isTokenDeleted = CommonDAO.getInstance(activity).deleteToken(HomeActivity.agentObj);
        if (isTokenDeleted) {
            UploadDoc_Helper.clearAllStaticData();
            EcollectHelper.COUNTER_CLASS.cancel();
            Intent permiallogin = new Intent(activity,
                    LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task before LoginActivity starts, so Back
            // cannot return to screens of the logged-out session.
            permiallogin
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.finish();
            activity.startActivity(permiallogin);
        }

    }

    /**
     * Starts the same COUNTER_CLASS object that both logout paths and autoLogoutStop cancel.
     */
    public void autoLogoutStart() {
        EcollectHelper.COUNTER_CLASS.start();
    }

    public void autoLogoutStop() {
        EcollectHelper.COUNTER_CLASS.cancel();
    }


    /**
     * Both branches run the same cleanup and start LoginActivity, so the user is logged out
     * locally even when token deletion fails; only the log text differs. Unlike cropAARlogout, the
     * calling activity is neither finished nor removed from the task.
     */
    public static void logout(Activity activity) {
        boolean isTokenDeleted = CommonDAO.getInstance(activity).deleteToken(HomeActivity.agentObj);
        if (isTokenDeleted) {
            Log.d("Logout  ", "Logout activity " + EcollectHelper.currentActivityName);
            UploadDoc_Helper.clearAllStaticData();
            EcollectHelper.COUNTER_CLASS.cancel();
            // Set before startActivity so the flag is in place by the time LoginActivity is
            // created.
            LoginActivity.logoutCalled = true;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            Log.d("Login start activity  ", "start of activity ");


        } else {
            Log.d("CommonHelper", " Error cannot logout ");
            Log.d("Login  ", "Logout activity " + EcollectHelper.currentActivityName);
            UploadDoc_Helper.clearAllStaticData();
            EcollectHelper.COUNTER_CLASS.cancel();
            LoginActivity.logoutCalled = true;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            Log.d("Else  start activity  ", "start of activity ");

        }
    }

    /**
     * Returns null for null or unparseable input. Both formats are lenient by default, so
     * "2017-13-01T00:00:00" rolls over to "01-01-2018", and parse ignores any trailing text after
     * the seconds.
     */
    public static String dobDateToJavaDate(String dateStr) {
        //convert date in format "2017-07-20T00:00:00" to "20-07-2017"
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");   //input pattern to be called
        String data = null;                                                               //date returned
        try {
            data = sdf.format(input.parse(dateStr)).toString();                    //input date string given
        } catch (Exception e) {
            data = null;
        }
        return data;
    }


    /**
     * Generic method failure toast
     */
    public static void showToast(Context context, String errorString) {
        Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
    }

    /**
     * Generic Dialog box
     *
     * @param context
     * @param errorString
     * @return
     */
    public static AlertDialog.Builder defaultDialog(Context context,
                                                    String errorString) {

        // The builder is returned unshown with only a "No" button that cancels, so callers add
        // their own positive action and call show; setCancelable(false) stops Back or outside taps
        // from dismissing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setMessage(errorString)
                .setCancelable(false)
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        return builder;
    }


    /**
     * Custom alert toast
     *
     * @param context
     * @param featureName
     * @param errorString
     */
    public static void showCustomAlert(Context context, LayoutInflater vi, String featureName, String errorString) {
        //inflate custom alert layout
        View layout = vi.inflate(R.layout.custom_toast,
                null);

        //set feature name and description
        TextView featureTextView = (TextView) layout.findViewById(R.id.featurename);
        // Both views must exist in custom_toast, or setText fails on a null view.
        TextView messageTextView = (TextView) layout.findViewById(R.id.message);
        featureTextView.setText(featureName);
        messageTextView.setText(errorString);
        messageTextView.setWidth(0);

        //set message to custom toast
        Toast toast = new Toast(context);
        // With TOP and FILL_HORIZONTAL gravity set next, the custom view sits along the top edge
        // stretched to the full screen width.
        toast.setView(layout);
        //set gravity
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        //set duration
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    //set focus for edit text
    @SuppressLint("Recycle")
    public static void focusEditText(final EditText view) {
        // After focusing, a synthetic down then up event at view coordinate (0, 0) is dispatched
        // so the view runs its tap handling as if touched at its top-left corner; any exception is
        // swallowed.
        try {
            view.requestFocus();
            // Create a Tap down event
            MotionEvent motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 0, 0, 0);
            view.dispatchTouchEvent(motionEvent);

            // Create a Tap up event to complete the "tap"
            MotionEvent motionEvent2 = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP, 0, 0, 0);
            view.dispatchTouchEvent(motionEvent2);
        } catch (Exception e) {

        }
    }

    //set focus for auto complete text view
    @SuppressLint("Recycle")
    public static void focusEditText(final AutoCompleteTextView view) {
        // Same tap sequence as the EditText overload; Java picks this one by the argument's static
        // type, so an AutoCompleteTextView passed as an EditText goes to the other.
        try {
            view.requestFocus();
            // Create a Tap down event
            MotionEvent motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 0, 0, 0);
            view.dispatchTouchEvent(motionEvent);

            // Create a Tap up event to complete the "tap"
            MotionEvent motionEvent2 = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP, 0, 0, 0);
            view.dispatchTouchEvent(motionEvent2);
        } catch (Exception e) {

        }
    }

    public static boolean isDeviceSupportCamera(Context context) {
        // True when the device reports either a front camera or the rear-facing camera feature.
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT) || context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Store the created bitmap to the given path
     *
     * @param bmp         the bitmap to be saved
     * @param outfilePath The path to the destination file that bitmap is to be save
     */
    public static void saveCroppedBitmap(String outfilePath, Bitmap bmp) {
        // The file is created or overwritten as a full-quality JPEG; any failure, including a null
        // bitmap or a missing folder, is swallowed and gives the caller no indication.
        File outfile = new File(outfilePath);
        FileOutputStream out = null;
        try {
            if (!(outfile.exists())) {
            }
            out = new FileOutputStream(outfile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception ex) {
        } finally {
            if (out != null) {
                try {
                    // Closes the stream when an exception skipped the close in the try block;
                    // closing an already closed FileOutputStream has no effect.
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
