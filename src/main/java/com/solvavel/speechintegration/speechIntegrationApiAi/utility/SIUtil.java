/*
 * Stateless static helpers for the speech package. They cover quote stripping, random identifiers
 * (used as utterance ids), date reordering, a phone-style character check, resetting the
 * CustomApAi conversation, maximising media volume and showing a centred long toast.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.utility;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.solvavel.speechintegration.speechIntegrationApiAi.apiaitexthandler.TextHandler;
import com.solvavel.speechintegration.speechIntegrationApiAi.config.DialogHeading;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class SIUtil {
    public static String removeQuotes(String str) {
        // Null or empty input returns an empty string rather than null. Otherwise every
        // double-quote character is removed, so a string holding say "hi" comes back as say hi.
        if (!TextUtils.isEmpty(str)) {
            return str.replace("\"", "");
        } else {
            return "";
        }

    }

    /**
     * Starts with 0 to 3 characters, each a code from 32 to 127, followed by a random UUID, so the result is never empty.
     */
    public static String random() {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = generator.nextInt(4);
        char tempChar;
        for (int i = 0; i < randomLength; i++) {

            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        randomStringBuilder.append(UUID.randomUUID().toString());
        return randomStringBuilder.toString();
    }

    public static String changeDateFormat(String dateString) {
        // Reorders a date from year-month-day to day-month-year, keeping the hyphens. A string
        // that cannot be parsed is logged and returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return format1.format(date);

        } else {
            return null;
        }
    }

    public static boolean containsDigitsAndSpace(String string) {
        // The whole string must consist of digits, plus signs, parentheses, whitespace or hyphens.
        // Because * also matches zero characters, an empty string passes, while null input makes
        // matcher throw.
        Pattern pattern = Pattern.compile("[0-9+()\\s-]*");

        boolean isMatch = pattern.matcher(string).matches();

        return isMatch;

    }

    public static void clearAPIAIContext(Context applicationContext) {
        new TextHandler(applicationContext).sendToApiAiAsText("cancel", false);
        new TextHandler(applicationContext).sendToApiAiAsText("cancel", false);

        // The heading is reset only after both cancel texts have been handed to TextHandler.
        DialogHeading.resetHeading(applicationContext);

    }

   public static void turnVolumeToMax(Context mcContext) {
       AudioManager audioManager = (AudioManager) mcContext.getSystemService(Context.AUDIO_SERVICE);
       int amStreamMusicMaxVol = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
       // Sets the music stream to its own maximum with flag 0, so no volume UI is shown.
       // TextToSpeechCustomised.init calls this before creating its engine.
       audioManager.setStreamVolume(audioManager.STREAM_MUSIC, amStreamMusicMaxVol, 0);

   }
    public static void showToastInMidOfScreen(Context mContext, String value) {
        Toast toast = Toast.makeText(mContext, value, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
