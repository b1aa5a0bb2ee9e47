/*
 * Speaks a time-of-day greeting followed by the user's first name through TextToSpeechCustomised.
 * greetOnceInADay compares the stored time of the last greeting with the current time by formatted
 * calendar date. On a new date it saves the current time and calls greet. greet speaks after a
 * 5000 ms delay, posted on a Handler tied to the calling thread's Looper.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Calendar;

public class VoiceGreeting {
    public static final String GREET_PREF = "GREET_PREF";
    //Greet if greeting has not been greeted in single day
    public static final String DAILY_GREET = "DAILY_GREET";



    public static void greetOnceInADay(String username,Context mContext) {
        SharedPreferences mSharedPref = mContext.getSharedPreferences(GREET_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPref.edit();
        // The default 0 formats as the epoch date, so it never equals today and the first call
        // always greets. The >= 0 check only skips a negative stored value.
        long last_login_time = mSharedPref.getLong(DAILY_GREET, 0);
        if (last_login_time >=0) {
            Calendar lastLoginCalendar = Calendar.getInstance();
            long now = lastLoginCalendar.getTimeInMillis();//current time
            lastLoginCalendar.setTimeInMillis(last_login_time);
            // Day, month name and year in the default locale and time zone, compared as strings.
            // Two times on the same calendar date match even if they are 23 hours apart, while
            // 23:59 and 00:01 count as different days.
            String d1toString = String.format("%te %tB %tY", lastLoginCalendar, lastLoginCalendar, lastLoginCalendar);//last login date
            lastLoginCalendar.setTimeInMillis(System.currentTimeMillis());
            String d2toString = String.format("%te %tB %tY", lastLoginCalendar, lastLoginCalendar, lastLoginCalendar);//today date
            if (!TextUtils.equals(d1toString, d2toString)) {
                // not the same day as the last login time i.e new day
                TextToSpeechCustomised.init(mContext);
                String finalUsername = username;
                // Keeps only the text before the first space, so "first last" becomes "first".
                // username must not be null, or contains throws.
                if(username.contains(" "))
                    finalUsername=username.substring(0, username.indexOf(" "));
                // The time is saved before speaking, so a later call on the same day skips the
                // greeting even if speech never plays.
                editor.putLong(VoiceGreeting.DAILY_GREET, System.currentTimeMillis());
                editor.commit();
                VoiceGreeting.greet(finalUsername, mContext);

            }
        }
    }

    public static void greet(String username, Context mContext) {

        String firstName = username;
        if(username.contains(" "))
         firstName=username.substring(0, username.indexOf(" "));

        TextToSpeechCustomised.init(mContext);
        // new Handler() binds to the calling thread's Looper, so greet must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();

        final String greetingAccordingToTime = getTimeofDay();
        final String finalUsername = firstName;

        handler.postDelayed(new Runnable() {
            public void run() {
                // updateHeading is false, so the dialog heading is not replaced, and no completion
                // event is requested.
                TextToSpeechCustomised.speak(greetingAccordingToTime + " " + finalUsername, false, false);
            }
        }, 5000);
    }

    private static String getTimeofDay() {

        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);


        /**Greeting by hour of day in 24 hour format
         * 00 to 12 = good morning
         * 12 to 16 = good afternoon
         * 16 to 21 = good evening*/
        String greetAccordinglyToTimeOfDay = "";
        // Hours 21 to 23 match no branch and leave the empty string, so only a space and the name
        // are spoken; for example, at hour 22 the text is " first".
        if (timeOfDay >= 0 && timeOfDay < 12) {
            greetAccordinglyToTimeOfDay = " good morning ";

        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            greetAccordinglyToTimeOfDay = "good afternoon ";

        } else if (timeOfDay >= 16 && timeOfDay < 21) {

            greetAccordinglyToTimeOfDay = " good evening";

        }
        return greetAccordinglyToTimeOfDay;

    }
}
