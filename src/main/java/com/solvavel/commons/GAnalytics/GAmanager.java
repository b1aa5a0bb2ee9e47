/*
 * Sends Google Analytics screen views and events through a Tracker obtained from
 * ApplicationHelper, dropping each hit while no context is set or while the network class reads
 * 2G. setTracker must be called first, since it fills both the tracker and the context that the
 * send methods check.
 */
package com.solvavel.commons.GAnalytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solvavel.ecollectCF.helper.ApplicationHelper;

public class GAmanager {
    Tracker mTracker=null;
    NetworkChecker networkChecker=new NetworkChecker();
    Context context=null;
    public void setTracker(Application application,Context context){
        // Throws ClassCastException unless the application is an ApplicationHelper.
        mTracker=((ApplicationHelper) application).getDefaultTracker();
        this.context=context;
    }
    public void setScreen(String screenName){

         if(context!=null) {
           if(!networkChecker.getNetworkClass(context).equals("2G")){
               Log.d("testingkis11",""+screenName);
             // The screen name stays set on the tracker, so later hits from it carry this name
             // too.
             mTracker.setScreenName(screenName);
             mTracker.send(new HitBuilders.ScreenViewBuilder().build());
           }
         }
    }
    public void setEvent(String category,String screenName){
        if(context!=null) {

            if(!networkChecker.getNetworkClass(context).equals("2G")){
                Log.d("testingkis11",""+screenName);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(screenName)
                        .build());
            }
        }
    }
}
