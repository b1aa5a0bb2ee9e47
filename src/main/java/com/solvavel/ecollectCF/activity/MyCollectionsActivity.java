/*
 * Lets the user pick a month, a bucket and a product from three spinners, asks the server for the
 * collections matching that choice, and shows them in two lists or in a no-results panel. Products
 * come from the productsList extra of the starting intent or, when that is absent, from a server
 * request whose reply arrives in onTaskCompleted and rebuilds the spinners. Spinner listeners copy
 * each choice into monthName and monthNum, bucketNum and productName. The generate button checks
 * these with validate, builds a JSON body with convertJsonObject and sends it. onTaskCompleted
 * routes each reply by tag and status code, and the back button, home button and back key all lead
 * to HomeActivity.
 */
package com.solvavel.ecollectCF.activity;

import ai.api.ui.AIButton;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.MyCollectionsFlowAdapter;
import com.solvavel.ecollectCF.adapter.MyCollectionsRecoAdapter;
import com.solvavel.ecollectCF.adapter.NothingSelectedSpinnerAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.helper.IssueReceiptHelper;
import com.solvavel.ecollectCF.pojo.MyCollectionsDetails;
import com.solvavel.ecollectCF.pojo.Product;
import com.solvavel.speechintegration.speechIntegrationApiAi.manager.SpeechInteractionManager;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionsActivity extends Activity implements OnTaskCompleted{
    private final String TAG=MyCollectionsActivity.class.getSimpleName();
    private Spinner monthSpinner,bucketSpinner,productSpinner;
    private ToggleButton logOut;
    private ImageView myBankLogo;
    private AIButton aiButton;
    private Button backBtn,homeBtn,nextBtn,resetBtn,saveBtn,generateBtn;
    private LinearLayout noMcLinearLayout,mcLinearLayout,flowsLinearLayout,recoLinearLayout;
    private String monthName,monthNum,bucketNum,productName,yearNum;
    private TextView monthTextView,bucketTextView,productTextview;
    /**
     * Static, so it is shared by every instance: each onCreate replaces it, and onDestroy empties
     * its queue and sets it to null.
     */
    private static Handler exitHandler;
    /**
     * This is a fixed-size list, so add or remove throws UnsupportedOperationException. The names
     * must match what SimpleDateFormat("MMMM") gives in the default locale. The current month is
     * looked up here with indexOf, and the chosen name is parsed back with that pattern in English.
     */
    private static  List<String> monthList= Arrays.asList("January","February","March",
            "April","May","June","July","August","September","October","November","December");
    /**
     * Filled once by the static block and shared by all instances; the items are the bucket labels
     * 0 to 4 and Coff, and they are sent to the server as shown.
     */
    private static List<String> bucketList=new ArrayList<String>();
    private static List<String> yearList=new ArrayList<>();
    /**
     * Intent extra key under which the caller passes the product names.
     */
    private final String PRODUCT_LIST="productsList";
    private List<String> productList;
    private final String FEATURENAME="My Collections";
    private ListView flowListView, recoListView;
    /**
     * Prefix of the alert text shown for unexpected status codes.
     */
    private final String ERROR_MESS="Error Code: ";

    static {
        // Runs once when the class loads, so the bucket items are not added again for each new
        // activity.
        bucketList.add("0");
        bucketList.add("1");
        bucketList.add("2");
        bucketList.add("3");
        bucketList.add("4");
        bucketList.add("Coff");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collections);
        EcollectHelper.currentActivityName=MyCollectionsActivity.this;
        exitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    finish();
                }
            }
        };
        try {
            // getExtras() is null when the activity is started without extras; the exception is
            // swallowed and productList stays null.
            productList=getIntent().getExtras().getStringArrayList(PRODUCT_LIST);
        }catch (Exception e){
            // Do nothing
        }
        // Opened by voice, no products are handed on: they are asked for as the dashboard tile
        // does, and the reply fills the product spinner.
        if (productList == null) {
            ServerAPIWrapper.getProductList(MyCollectionsActivity.this);
        }
        // Views are looked up before setSpinnerData and clickListener, both of which use the view
        // fields.
        initializeAllViews();
        setSpinnerData();
        clickListener();
    }

    public void onUserInteraction(){}

    @Override
    public void onResume(){
        super.onResume();
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitHandler != null) {
            // Removing callbacks with a null token drops every pending message, so no queued
            // finish runs after destruction.
            exitHandler.removeCallbacksAndMessages(null);
            exitHandler = null;
        }
    }
    @Override
    protected void onPause(){
        super.onPause();
        EcollectHelper.ONPAUSE_COUNTER.start();
    }
    /**
     * Builds fresh adapters on each call, which is how resetData and the product reply refresh the
     * spinners. The month spinner uses a plain list preset to the current month, while the bucket
     * and product lists are wrapped in NothingSelectedSpinnerAdapter together with
     * R.layout.emptylayout.
     */
    private void setSpinnerData(){
        ArrayAdapter<String> monthAdapter= new ArrayAdapter<>
                (this,android.R.layout.simple_spinner_item,monthList);
        monthAdapter.setDropDownViewResource(R.layout.emptylayout);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);

        Calendar now = Calendar.getInstance();
        String monthStat = new SimpleDateFormat("MMMM").format(now.getTime());
        // Example: in March the formatter gives March, indexOf returns 2, and the third item is
        // selected.
        monthSpinner.setSelection(monthList.indexOf(monthStat));

        ArrayAdapter<String> bucketAdapter= new ArrayAdapter<>
                (this,android.R.layout.simple_spinner_item,bucketList);
        bucketAdapter.setDropDownViewResource(R.layout.emptylayout);
        bucketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapterBuc =
            new NothingSelectedSpinnerAdapter(bucketAdapter,R.layout.emptylayout,this);
        bucketSpinner.setAdapter(nothingSelectedSpinnerAdapterBuc);

        // With a null or empty product list the product spinner keeps its current adapter, or has
        // none on the first call, so no product can be chosen until a non-empty list arrives.
        if(productList!=null && productList.size()>0){
            ArrayAdapter<String> productAdapter=new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item,productList);
            productAdapter.setDropDownViewResource(R.layout.emptylayout);
            productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapterProd =
                    new NothingSelectedSpinnerAdapter(productAdapter,R.layout.emptylayout,this);
            productSpinner.setAdapter(nothingSelectedSpinnerAdapterProd);
        }

    }

    private void setDataToList() {
        // creating array for months
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] monthToDisplay = dfs.getShortMonths();
        for(int mon=0;mon<(monthToDisplay.length-1);mon++){
            monthList.add(monthToDisplay[mon]);
        }

        // creating array for buckets
        bucketList.add("0");
        bucketList.add("1");
        bucketList.add("2");
        bucketList.add("3");
        bucketList.add("4");
        bucketList.add("Coff");
    }
    private void clickListener(){

        // DOWN dims the logo, UP restores it and opens MYBANK_URL when online, and CANCEL only
        // restores it.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha(.6f);
                        return true;

                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1f);
                        if(CommonHelper.isOnline(getApplicationContext())){
                            Intent goToBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(EcollectConstants.MYBANK_URL));
                            startActivity(goToBrowser);
                        }else{
                            // Here the alert title is TAG, the simple name of this class.
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG,"Need internet connection to complete this action.");
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1f);
                        return true;
                    default:
                        return false;
                }
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.logout(MyCollectionsActivity.this);
            }
        });

        // Returning true on ACTION_DOWN keeps the gesture so that ACTION_UP arrives; the
        // confirmation dialog is built on release.
        backBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        backBtn.setAlpha(1f);
                        AlertDialog.Builder alertDialog = IssueReceiptHelper.defaultDialog(MyCollectionsActivity.this, EcollectConstants.CONFIRMATION_MESSAGE);
                        // Choosing Yes leaves through onBackPressed, the same path the home button
                        // takes.
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        });
                        AlertDialog alertD = alertDialog.create();
                        // The transparent background and the no-title feature are applied before
                        // show, because a window feature must be requested before the dialog
                        // content appears.
                        alertD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertD.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertD.show();
                        return true;
                    default:
                        return false;
                }
            }
        });

        homeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        homeBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        homeBtn.setAlpha(1f);
                        // Home leaves without the confirmation that the back button asks for.
                        onBackPressed();
                        return true;
                    default:
                        return false;
                }
            }
        });

        resetBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        resetBtn.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        resetBtn.setAlpha(1f);
                        resetData();
                        return true;
                    default:
                        return false;
                }
            }
        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                monthName=(String)parent.getItemAtPosition(position);
                try {
                    if(monthName!=null){
                        // Parsing in English with MMMM turns the name into a date in that month,
                        // and Calendar.MONTH is zero-based, hence the +1. Example: March gives
                        // month index 2, so monthNum becomes 3. A parse failure leaves monthNum at
                        // its previous value.
                        Date date= new SimpleDateFormat("MMMM", Locale.ENGLISH).parse(monthName);
                        Calendar calendar= Calendar.getInstance();
                        calendar.setTime(date);
                        monthNum = String.valueOf(calendar.get(Calendar.MONTH)+1);
                    }

                } catch (ParseException e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bucketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label as shown, for example 2 or Coff; validate treats null or empty
                // as not chosen.
                bucketNum=(String)parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                productName=(String)parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validate passes and the device is online; the reply comes
                // back through onTaskCompleted.
                if(validate()){
                    if(CommonHelper.isOnline(MyCollectionsActivity.this)){

                        String jsonr = convertJsonObject();
                        ServerAPIWrapper.getMyCollections(MyCollectionsActivity.this,jsonr);

                    }else{
                        CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, "Need internet connection to complete this action.");
                    }
                }
            }
        });

        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new manager is created on each tap and kept only in this local variable.
                SpeechInteractionManager voiceInteractionManager=new SpeechInteractionManager(MyCollectionsActivity.this);
                voiceInteractionManager.openVoiceListenerDialog();
            }
        });
    }

    /**
     * Each key is accumulated once into a new object, so every value stays single rather than
     * becoming an array. The year is always the current calendar year, so the chosen month is
     * requested within this year. For example, month 3 with bucket Coff puts 3, the current year,
     * Coff and the product name under the EcollectConstants keys.
     */
    private String convertJsonObject(){
        JSONObject request=new JSONObject();
        try {
            request.accumulate(EcollectConstants.MONTH,monthNum);
            Calendar calendar= Calendar.getInstance();
            yearNum=String.valueOf(calendar.get(Calendar.YEAR));
            request.accumulate(EcollectConstants.YEAR,yearNum);
            request.accumulate(EcollectConstants.BUCKET,bucketNum);
            request.accumulate(EcollectConstants.PRODUCT,productName);

        } catch (JSONException e) {
            // On a JSON error the method still returns the object, holding whatever keys were
            // added before the failure.
            e.printStackTrace();
        }
        return request.toString();

    }

    /**
     * Checks product, then bucket, then month, and alerts only for the first missing one;
     * changeTextColor runs either way, so every missing label turns red. Returns true only when
     * all three values are non-null and non-empty.
     */
    private Boolean validate(){
        boolean result=false;
        if(productName==null || productName.equals(""))
        {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    "IssueReceipt", EcollectConstants.PRODUCT_NAME_REQ);
        }else if (bucketNum==null || bucketNum.equals("")){
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    "IssueReceipt", EcollectConstants.BUCKET_NUM_REQ);
        }else if (monthName==null || monthName.equals("")){
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(),
                    "IssueReceipt", EcollectConstants.MONTH_NAME_REQ);
        }else{
            result=true;
        }
        changeTextColor();
        return result;
    }

    /**
     * Each label ends up red when its value is null or empty and black otherwise, because the
     * three checks after the first block set every label again.
     */
    private void changeTextColor(){

        if(monthName==null && bucketNum==null && productName==null){
            monthTextView.setTextColor(Color.RED);
            bucketTextView.setTextColor(Color.RED);
            productTextview.setTextColor(Color.RED);
        }else{
            monthTextView.setTextColor(Color.BLACK);
            bucketTextView.setTextColor(Color.BLACK);
            productTextview.setTextColor(Color.BLACK);
        }
        if(productName==null || productName.equals(""))
        {
            productTextview.setTextColor(Color.RED);
        }else{
            productTextview.setTextColor(Color.BLACK);
        }if (bucketNum==null || bucketNum.equals("")){
            bucketTextView.setTextColor(Color.RED);
        }else {
            bucketTextView.setTextColor(Color.BLACK);
        }if (monthName==null || monthName.equals("")){
            monthTextView.setTextColor(Color.RED);
        }else {
            monthTextView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Clears the three choices, hides both result panels, then rebuilds the spinners, which puts
     * the month spinner back on the current month.
     */
    private void resetData(){
        monthName=null;
        bucketNum=null;
        productName=null;
        mcLinearLayout.setVisibility(View.GONE);
        noMcLinearLayout.setVisibility(View.GONE);
        setSpinnerData();
    }


    private void initializeAllViews(){
        myBankLogo = (ImageView)findViewById(R.id.mybanklogo);
        logOut = (ToggleButton)findViewById(R.id.issuereceiptlogout);
        backBtn = (Button) findViewById(R.id.backbutton);
        homeBtn = (Button) findViewById(R.id.homebutton);
        nextBtn = (Button) findViewById(R.id.nextbtn);
        resetBtn = (Button) findViewById(R.id.resetbtn);
        saveBtn = (Button) findViewById(R.id.savebtn);
        generateBtn = (Button) findViewById(R.id.generatemcbtn);

        monthTextView=(TextView)findViewById(R.id.monthmctv);
        bucketTextView=(TextView)findViewById(R.id.bucketmctv);
        productTextview=(TextView)findViewById(R.id.productmctv);
        monthSpinner = (Spinner) findViewById(R.id.monthSpinnerMyCollection);
        bucketSpinner = (Spinner) findViewById(R.id.bucketSpinnerMyCollection);
        productSpinner = (Spinner) findViewById(R.id.productSpinnerMyCollection);

        noMcLinearLayout = (LinearLayout) findViewById(R.id.nomycollectionslayout);
        mcLinearLayout = (LinearLayout) findViewById(R.id.mycollectionslayout);

        flowListView=(ListView)findViewById(R.id.flowlistview);
        recoListView=(ListView)findViewById(R.id.recoListView);
        flowsLinearLayout=(LinearLayout)findViewById(R.id.flowlinearlayout);
        recoLinearLayout=(LinearLayout)findViewById(R.id.recolinearlayout);
        aiButton = (AIButton)findViewById(R.id.microPhoneButton);

        // The next and save buttons are shown at half alpha.
        nextBtn.setAlpha(.5f);
        saveBtn.setAlpha(.5f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // The back key is routed here too, so every way out of this screen starts HomeActivity,
        // moves the task back only if this activity is its root, and finishes.
        startActivity(new Intent(MyCollectionsActivity.this, HomeActivity.class));
        moveTaskToBack(false);
        finish();
    }

    @Override
    public void onTaskCompleted(String tag, String result, int statusCode) {
        // The products asked for in onCreate: their names fill the product spinner.
        if (tag.contains(EcollectConstants.GET_PRODUCT_TYPE) && (statusCode == 200 || statusCode == 201)) {
            // A new list replaces the old one; an empty array leaves the product spinner
            // unchanged, because setSpinnerData needs at least one name.
            productList = new ArrayList<String>();
            for (Product product : new Gson().fromJson(result, Product[].class)) {
                productList.add(product.getName());
            }
            setSpinnerData();
        // contains("") is true for any non-null tag, so every other reply takes this branch.
        } else if (tag.contains("")) {
            // Status 0 is reported as no connection; a failed product request also lands in this
            // branch, since its tag fails only the status part of the first test.
            if (statusCode == 0) {
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, " Unable to connect server");
            } else if (statusCode == 200 || statusCode == 201) {

                try {
                    Gson gson=new Gson();
                    // Any exception while parsing or reading the lists, such as malformed JSON or
                    // a missing list, shows the no-results panel instead.
                    MyCollectionsDetails details=gson.fromJson(result,MyCollectionsDetails.class);
                    if(details!=null && !details.equals("")){
                        // Results are shown when either list has entries, and both adapters are
                        // rebuilt even if one of the lists is empty.
                        if(details.getMyCollectionFlow().size()>0 || details.getMyCollectionReco().size()>0){
                            mcLinearLayout.setVisibility(View.VISIBLE);
                            noMcLinearLayout.setVisibility(View.GONE);
                            MyCollectionsFlowAdapter flowAdapter=new MyCollectionsFlowAdapter(getApplicationContext(),details.getMyCollectionFlow());
                            flowListView.setAdapter(flowAdapter);
                            MyCollectionsRecoAdapter recoAdapter=new MyCollectionsRecoAdapter(getApplicationContext(),details.getMyCollectionReco());
                            recoListView.setAdapter(recoAdapter);

                        }else{
                            noMcLinearLayout.setVisibility(View.VISIBLE);
                            mcLinearLayout.setVisibility(View.GONE);
                        }

                    }else{
                        //display no mycollections
                        noMcLinearLayout.setVisibility(View.VISIBLE);
                        mcLinearLayout.setVisibility(View.GONE);
                    }

                }catch (Exception e){
                    noMcLinearLayout.setVisibility(View.VISIBLE);
                    mcLinearLayout.setVisibility(View.GONE);
                }

            } else if (statusCode == 401) {
                        // A 401 reply is handed to HomeActivity.logout401error together with this
                        // activity.
                        HomeActivity.logout401error(MyCollectionsActivity.this);
            } else {
                // Any other code is shown in the alert; for example, 500 gives Error Code: 500
                // Unknown Error. Contact administrator.
                CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURENAME, ERROR_MESS + statusCode+" Unknown Error. Contact administrator ");
            }
        }
    }
}
