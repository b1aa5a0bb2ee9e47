/*
 * Keeps one process-wide heading for the speech dialog, plus example phrases per language that
 * resetHeading picks from at random. All state is static, so every caller shares the same heading
 * and example map.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.config;

import android.content.Context;

import com.solvavel.speechintegration.speechIntegrationApiAi.settings.SpeechInputLanguage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DialogHeading {

    public static String defaultHeading = "Speak";   // todo have to remove as language maping and this class seperately
    private static String headingMemory = defaultHeading;

    //  String array of heading with language key
    private static Map<String, List<String>> headingExapmpleMap = new HashMap<>();

    public static void setHeading(String aHeading) {
        headingMemory = aHeading;
    }

    public static void resetHeading(Context context) {


        List<String> hList = getHeadingList(context);
        headingMemory = defaultHeading;
        if (hList != null && hList.size() != 0) {
            // Example: with three examples for the current language, nextInt(3) picks index 0 to 2
            // and the heading wraps that phrase after "You can ask - "; with no list for the
            // language, defaultHeading stays.
            headingMemory = "You can ask - \" " + hList.get(new Random().nextInt(hList.size())) + " \"";
        }

    }

    public static void resetHeadingtoDefault() {
        headingMemory = defaultHeading;
    }

    public static String getHeading() {
        return headingMemory;
    }

    public static void setExampleForHeading(String[] example, Context context, String language) {
        // A later call for the same language replaces the earlier list, and the list is backed by
        // the given array.
        headingExapmpleMap.put(language, Arrays.asList(example));
    }

    public static List<String> getHeadingList(Context context) {
        final SpeechInputLanguage speechInputLanguage = new SpeechInputLanguage(context);
        final String lang = speechInputLanguage.getLang();
        return getHeadingList(context, lang);
    }

    public static List<String> getHeadingList(Context context, String language) {
        return headingExapmpleMap.get(language);
    }
}
