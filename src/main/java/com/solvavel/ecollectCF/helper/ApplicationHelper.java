package com.solvavel.ecollectCF.helper;

import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.pojo.User;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.MyReceiptsDetails;
import com.solvavel.speechIntegrationFramework.SpeechIntegrationInitializer;

import java.util.List;

/**
 * <p>
 * This is a helper class for maintaining List of ReceiptList and Account List globally
 * </p>
 */
public class ApplicationHelper extends MultiDexApplication {
    private List<MyReceiptsDetails> myReceiptList;
    private List<AccountDetails> mySearchAccountList;
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        new SpeechIntegrationInitializer().init(this);
        sAnalytics=GoogleAnalytics.getInstance(this);
    }

    /**
     * This method will returns list of MyReceiptsDetails object
     *
     * @return List of MyReceiptsDetails object
     */
    public List<MyReceiptsDetails> getMyReceiptList() {
        return myReceiptList;
    }

    /**
     * This method will sets list of MyReceiptsDetails object
     *
     * @param myReceiptList list to store
     */
    public void setMyReceiptList(List<MyReceiptsDetails> myReceiptList) {
        this.myReceiptList = myReceiptList;
    }

    /**
     * This method will returns list of AccountDetails object
     *
     * @return List of AccountDetails object
     */
    public List<AccountDetails> getMySearchAccountList() {
        return mySearchAccountList;
    }

    /**
     * This method will sets list of AccountDetails object
     *
     * @param mySearchAccountList list to store
     */
    public void setMySearchAccountList(List<AccountDetails> mySearchAccountList) {
        this.mySearchAccountList = mySearchAccountList;
    }

    /**
     * This method will track logged in user in Google Analytics
     *
     * @return Tracker
     *
     * */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {

            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        sTracker.set("&uid", getUserDetails());
        sTracker.enableAdvertisingIdCollection(true);

        return sTracker;
    }

    /**
     * This method will return UserName from database
     *
     * @return UserName
     *
     * */
    private String getUserDetails(){
        if (EcollectDAO.getInstance(getApplicationContext()) != null) {
            // getting the agent details from database
            User user = CommonDAO.getInstance(getApplicationContext()).getAgentDetails();
            if (user == null)
                return null;
            return user.getUSERNAME();
        }
        return null;
    }
}
