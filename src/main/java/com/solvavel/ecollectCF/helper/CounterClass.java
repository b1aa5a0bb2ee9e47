/*
 * A countdown timer that stores the time left on each tick. When it finishes, it logs out whatever
 * activity EcollectHelper.currentActivityName holds at that moment, so the target is read at
 * finish time rather than at construction.
 */
package com.solvavel.ecollectCF.helper;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.solvavel.commons.helper.CommonHelper;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * This is a helper class for taking user to login page
 * once the countdown finishes
 * </p>
 */
public class CounterClass extends CountDownTimer {
    private long currentMilliSecond=0L;

    public CounterClass(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        Log.d("Counter ", "Current activity name" + EcollectHelper.currentActivityName );
        Activity currentActivity = EcollectHelper.currentActivityName;
        //getting current activity and logging out
        CommonHelper.logout(EcollectHelper.currentActivityName);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Kept so getPausedTime can report the remaining time, for example about 240000 ms one
        // minute into a five-minute run.
        currentMilliSecond=millisUntilFinished;
        String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                                .toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(millisUntilFinished)));
    }
    /**
     * Returns the value from the most recent tick, or 0 if no tick has happened yet.
     */
    public long getPausedTime(){
        return currentMilliSecond;
    }
}
