/*
 * Defines a periodic JobScheduler job. Whenever it runs while the current activity is not a
 * LoginActivity, it posts a sync reminder notification and toast, and logs the user out if the
 * device is online. scheduleJob registers the job under JOB_ID, which MyStartServiceReceiver also
 * uses to look for a pending copy before scheduling. onStartJob does all its work synchronously
 * and logs the formatted time before and after it.
 */
package com.solvavel.ecollectCF.jobservicepackage;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.solvavel.commons.activity.LoginActivity;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.helper.EcollectHelper;

import java.text.SimpleDateFormat;

public class TestJobService extends JobService {
    /**
     * Identity of this job: scheduleJob and the pending-job check in MyStartServiceReceiver both
     * match on this value.
     */
    public static final int JOB_ID = 9986803;
    private static String TAG="UTIL";
    private  String TAG1="TEST JOB Service";
    /**
     * Values in milliseconds: 5*60*1000 = 300000, 60000, 3600000, 7*24*3600*1000 = 604800000 and
     * 24*3600*1000 = 86400000.
     */
    private static final long THREE_MINUTE_INTERVAL = 5 * 60 * 1000L;
    private static final long ONE_MINUTE_INTERVAL = 1 * 60 * 1000L;
    private static final long ONE_HOUR_INTERVAL = 1 * 3600 * 1000L;
    private static final long ONE_WEEK_INTERVAL = 7 * 24 * 3600 * 1000L;    // One week
    private static final long ONE_DAY_INTERVAL = 24 * 3600 * 1000L;    // One day
    private NotificationManager notificationManager;

    @Override
    public boolean onStartJob(JobParameters params) {
        // The pattern has the month abbreviation, day, year, hours and minutes but no seconds, so
        // the start and end lines often print the same text.
        SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        java.sql.Date startTime=new java.sql.Date(System.currentTimeMillis());
        System.out.println(df.format(startTime));
        Log.d("Current time : ", df.format(startTime));

        Log.d(TAG1, "onStartJob:");
         // A null currentActivityName also fails instanceof, so it takes the reminder-and-logout
         // branch.
         if(!(EcollectHelper.currentActivityName instanceof LoginActivity))
         {
             showReminder();
             try {
                 // Offline, a logged-out agent could not log in again: login needs the network.
                 if (CommonHelper.isOnline(this))
                     CommonHelper.logout(EcollectHelper.currentActivityName);
             } catch (Exception e) {
                 e.printStackTrace();
             }
             Log.d(TAG1, "starting activity:");
         }else{
             Log.d(TAG1, "Login from is called activity:");
         }
        java.sql.Date endTime=new java.sql.Date(System.currentTimeMillis());
        System.out.println(df.format(endTime));
        Log.d("Current time : ", df.format(endTime));
        // Returning false tells JobScheduler the work is already finished, so no jobFinished call
        // is expected for this run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "onStopJob:");
        // Returning false asks for no retry of a run the system stopped early.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void scheduleJob(Context context) {

        Log.d(TAG, "UTIL start :");

        ComponentName componentName = new ComponentName(context, TestJobService.class);
        // NETWORK_TYPE_NONE adds no network constraint. setPersisted keeps the job across reboots
        // and requires the RECEIVE_BOOT_COMPLETED permission. From API 24, periods below 15
        // minutes are raised to that minimum.
        JobInfo info = new JobInfo.Builder(JOB_ID, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
                .setPersisted(true)
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                // A periodic job takes no minimum latency or deadline: build() refuses them.
                .setPeriodic(ONE_MINUTE_INTERVAL)
                .build();

        // Scheduling with an id already in use replaces the existing job with this one.
        int resultCode = ((JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE)).schedule(info);

        if(resultCode == JobScheduler.RESULT_SUCCESS){
            Log.d(TAG, "Job scheduled");
        }else{
            Log.d(TAG, "Job scheduling failed");
        }
        Log.d(TAG, "UTIL end:");
    }


    private void showReminder()
    {
        // The manager is fetched once and kept in the field for later reminders on this instance.
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.encollect_launcher)
                .setContentTitle("Solvavel Ummeed")
                .setContentText("Some offline leads are not synced. Please connect to the internet as soon as you can.")
                .setAutoCancel(true);

        // With the fixed id 2, each new reminder replaces the previous one instead of stacking,
        // and auto-cancel clears it when tapped.
        notificationManager.notify(2, builder.build());
        Toast.makeText(this.getApplicationContext(),"Reminder to sync", Toast.LENGTH_SHORT).show();    }

}
