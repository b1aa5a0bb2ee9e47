/*
 * Reacts to each broadcast it receives by showing the intent's action in a toast, then makes sure
 * the periodic TestJobService job is scheduled. startReminderJob schedules only when
 * isJobServiceRunning finds no pending job with TestJobService.JOB_ID in JobScheduler's pending
 * list.
 */
package com.solvavel.ecollectCF.jobservicepackage;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

public class MyStartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Action: " + intent.getAction(), Toast.LENGTH_SHORT).show();

        startReminderJob(context);

    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static synchronized void startReminderJob(Context context) {
        if(context != null && !isJobServiceRunning(context,TestJobService.JOB_ID))
            TestJobService.scheduleJob(context);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean isJobServiceRunning(Context context, int jobId) {
        boolean hasBeenScheduled= false ;

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        // Linear scan of pending jobs. For example, pending ids 12 and 9986803 with jobId 9986803
        // return true at the second entry, and an empty list returns false.
        for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == jobId) {
                hasBeenScheduled = true ;
                break ;
            }
        }

        return hasBeenScheduled ;
    }
}
