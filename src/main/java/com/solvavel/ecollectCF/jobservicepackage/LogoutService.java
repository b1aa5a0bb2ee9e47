/*
 * Runs a five-minute countdown from the moment the service is created; when it ends, it logs out
 * through CommonHelper using the activity held in EcollectHelper.currentActivityName, then stops
 * itself. The timer sits in a static field, so all instances share one reference and each onCreate
 * overwrites it. onDestroy and stopService cancel whatever timer that field holds at the time.
 */
package com.solvavel.ecollectCF.jobservicepackage;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.ecollectCF.helper.EcollectHelper;

public class LogoutService extends Service {

    public static CountDownTimer timer;
    @Override
    public void onCreate() {
        super.onCreate();

        int seconds = 300; // number of seconds to count down from

        Log.d("TIMEOUT", "Call Logout by Service");


         // This will be 1000 ms * seconds
        timer = new CountDownTimer(seconds* 1000,1000){


            @Override
            public void onFinish() {
                Log.d("TIMEOUT", "Call Logout by Service");
                try {
                    // If logout throws, stopSelf is skipped because it sits inside the same try,
                    // and the service keeps running after the countdown.
                    CommonHelper.logout(EcollectHelper.currentActivityName);
                    stopSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        Log.d("TIMEOUT", "Call Logout by Service");

        timer.start();


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public boolean stopService(Intent name) {
        timer.cancel();
        return super.stopService(name);
    }
}
