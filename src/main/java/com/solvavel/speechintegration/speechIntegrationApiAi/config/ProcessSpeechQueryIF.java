package com.solvavel.speechintegration.speechIntegrationApiAi.config;

import android.content.Context;

/*
* interface used to process speech query which is recognized
*
* */
public interface ProcessSpeechQueryIF {
    // seperates and format recognized speech query as per language
    String processQueryString(String aQueryString,Context context); // Handle any preformatting of speech query according to language i.e .. to avoid repating any substring in recognize voice query , remove any wakeup term etc.
}
