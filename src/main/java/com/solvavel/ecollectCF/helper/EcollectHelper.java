package com.solvavel.ecollectCF.helper;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.solvavel.ecollectCF.pojo.Feedback;
import com.solvavel.ecollectCF.pojo.Payment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * This is utility class of Ecollect
 * This contains all method used in Ecollect application
 * </p>
 */
@SuppressLint("DefaultLocale")
public class EcollectHelper {

    // constant for 5 min timeout
    public static final long FIVEMINUTESTIMEOUT = 300000;
    //constant for 20 minuts
    public static final long TWENTYMINUTES = 1202000;
    //constant for 30 minuts
    public static final long THIRTYMINUTESTIMEOUT = 1800000;
    //constant for 10 min timeout
    public static final long THIREEMINUTESTIMEOUT = 600000;
    //constant for 1 second tick interval
    public static final long TIMER60SECONDS = 1000;
    //constant for 15 min timeout
    public static final long FIFTEENMINUTESTIMEOUT = 900000;

    private static final String TAG = "Helper";
    // keys for Feedback details
    private static final String FEEDBACKDATE = "feedbackDate";
    private static final String DISPOSITIOCODE = "dispositionCode";
    private static final String PTPDATE = "ptpDate";
    private static final String COLLECTORFIRSTNAME = "collectorFirstName";
    private static final String COLLECTORLASTNAME = "collectorLastName";
    private static final String CONTACTNUMBER = "contactNumber";
    private static final String REMARKS = "remarks";
    private static final String ADDRESS = "newAddress";
    // keys for Payment details
    private static final String PAYMENTDATE = "paymentDate";
    private static final String RECEIPTNO = "receiptNo";
    private static final String COLLECTORNAME = "collectorName";
    private static final String AMOUNT = "amount";
    private static final String PAYMENTMODE = "paymentMode";
    private static final String COLLECTION_MODE = "collectionMode";
    private static final String INSTRUMENTNUM = "instrumentNo";
    private static final String BANKNAME = "bankName";
    private static final String BRANCHNAME = "branchName";
    // holds previous activity context
    public static Activity logOutActivity;

    // creating custom counter class
    public static CounterClass COUNTER_CLASS = new CounterClass(EcollectHelper.FIVEMINUTESTIMEOUT,
            EcollectHelper.TIMER60SECONDS);

    public static CounterClass PAYNEARCOUNTER_CLASS = new CounterClass(EcollectHelper.THIREEMINUTESTIMEOUT,
            EcollectHelper.TIMER60SECONDS);

    // counter for handling onpause and onStart
    public static CounterClass ONPAUSE_COUNTER = new CounterClass(EcollectHelper.FIVEMINUTESTIMEOUT,
            EcollectHelper.TIMER60SECONDS);

    public static Activity currentActivityName;

    /**
     * This method will capitalise the first letter of each word and lowercase the rest
     *
     * @param s String which is to converted
     * @return Converted String
     */
    @SuppressLint("DefaultLocale")
    public static String toCamelCase(final String s) {
        if (s == null) {
            return null;
        }
        final String[] words = s.split(" ");
        final StringBuilder sb = new StringBuilder(s.length());

        for (final String word : words) {
            if (!word.isEmpty()) {
                sb.append(word.substring(0, 1).toUpperCase());
                sb.append(word.substring(1).toLowerCase());
            }
            if (sb.length() != s.length()) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * this method will validate the Email Address based
     * on pattern
     * @param email email address to check
     * @return true, if the email is matching with pattern
     */
    public static boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * This method will get extension of given file
     *
     * @param file file whose extension to be extracted
     * @return extension of given file
     */
    @SuppressLint("DefaultLocale")
    public static String getFileExtension(File file) {
        String ext = "";
        String fileName = file.getName();
        int dotInd = fileName.lastIndexOf('.');
        if ((dotInd > 0) && (dotInd < (fileName.length() - 1))) {
            ext = fileName.substring(dotInd + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * This method will convert SQL date format to JAVA format
     *
     * @param sqldate data from sql database
     * @return converted java date
     */
    @SuppressLint("SimpleDateFormat")
    public static Date sqlDateToJavaDate(String sqldate) {

        SimpleDateFormat ddf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        Date convertedDate = null;
        try {
            convertedDate = ddf.parse(sqldate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * This method will get Feedback details from the given JSON array string
     *
     * @return FeedbackList object
     */
    public static ArrayList<Feedback> getLastThreeFeedBackDetails(String feedbackDetails) {
        ArrayList<Feedback> feedbackList = null;
        try {
            JSONArray jArray = new JSONArray(feedbackDetails);
            feedbackList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                Feedback feedback = new Feedback();
                JSONObject jObject = jArray.getJSONObject(i);
                //feedback details
                feedback.setFeedbackDate(jObject.getString(FEEDBACKDATE));
                feedback.setDispositionCode(jObject.getString(DISPOSITIOCODE));
                feedback.setPtpDate(jObject.getString(PTPDATE));
                feedback.setCollectorFirstName(jObject.getString(COLLECTORFIRSTNAME));
                feedback.setCollectorLastName(jObject.getString(COLLECTORLASTNAME));
                feedback.setContactNumber(jObject.getString(CONTACTNUMBER));
                feedback.setRemarks(jObject.getString(REMARKS));
                feedback.setNewAddress(jObject.getString(ADDRESS));
                feedbackList.add(feedback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedbackList;

    }

    /**
     * This method will get Payment details from the given JSON array string
     *
     * @return PaymentList object
     */
    public static ArrayList<Payment> getLastThreePaymentDetails(String paymentDetails) {
        ArrayList<Payment> paymentList = null;
        try {
            JSONArray jArray = new JSONArray(paymentDetails);
            paymentList = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                Payment payment = new Payment();
                JSONObject jObject = jArray.getJSONObject(i);
                payment.setPaymentDate(jObject.getString(PAYMENTDATE));
                payment.setReceiptNo(jObject.getString(RECEIPTNO));
                payment.setAmount(jObject.getDouble(AMOUNT));
                payment.setCollectorName(jObject.getString(COLLECTORNAME));
                payment.setCollectionMode(jObject.getString(COLLECTION_MODE));
                payment.setInstrumentNo(jObject.getString(INSTRUMENTNUM));
                payment.setBankName(jObject.getString(BANKNAME));
                payment.setBranchName(jObject.getString(BRANCHNAME));
                paymentList.add(payment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paymentList;

    }


}
