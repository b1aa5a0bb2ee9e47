/*
 * Static registry holding one MapActionActivityIF and one ProcessSpeechQueryIF for other speech
 * classes to read; each setter replaces the previous instance.
 */
package com.solvavel.speechintegration.speechIntegrationApiAi.config;

public class InterfaceHandler {

    /**
     * Both fields start null, so each getter returns null until its setter has run.
     */
    static MapActionActivityIF mapActionActivityIF;
    static ProcessSpeechQueryIF processSpeechQueryIF;


    /*
    * helper method to get instance of MapActionActivityIF interface
    * */
    public static MapActionActivityIF getMapActionActivityIF() {
        return mapActionActivityIF;
    }



    /*
    * helper method to set instance of MapActionActivityIF interface
    * */
    public static void setMapActionActivityIF(MapActionActivityIF aMapActionActivityIF)
    {
        mapActionActivityIF=aMapActionActivityIF;

    }

    public static ProcessSpeechQueryIF getProcessSpeechQueryIF() {
        return processSpeechQueryIF;
    }

    public static void setProcessSpeechQueryIF(ProcessSpeechQueryIF aProcessSpeechQueryIF) {
        processSpeechQueryIF = aProcessSpeechQueryIF;
    }
}
