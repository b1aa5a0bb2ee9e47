/*
 * Shows one page of accounts from a server endpoint chosen by the "API" extra, lets the user sort
 * the rows by column and move between pages, and opens account details for a tapped row. onCreate
 * reads the extras, binds the views, wires every listener and sends the first request through
 * apiCallTopTenAccounts. The response comes back through onTaskCompleted, which parses it into
 * listTopAccounts and totalNoOfRecords, switches between the list and the no-accounts views, and
 * builds the adapter. The next, previous and go handlers share the page state in skip, take and
 * totalrecordsAddition, and each of them requests a page again. The header taps sort
 * listTopAccounts in place with the inner comparator classes and refresh the adapter.
 */
package com.solvavel.ecollectCF.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.solvavel.commons.GAnalytics.GAmanager;
import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.R;
import com.solvavel.ecollectCF.adapter.MyAccountAdapter;
import com.solvavel.ecollectCF.adapter.TopTenAccountAdapter;
import com.solvavel.ecollectCF.connection.ServerAPIWrapper;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.EcollectHelper;
import com.solvavel.ecollectCF.pojo.MyAccountDetails;
import com.solvavel.ecollectCF.pojo.MyAccountPagination;
import com.solvavel.ecollectCF.pojo.TopTenAccount;
import com.solvavel.ecollectCF.pojo.TopTenAccountPagination;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback to ServerAPIWrapper, and onTaskCompleted treats every reply the
 * same way without looking at serviceName.
 */
public class MyAccountActivity extends Activity implements OnTaskCompleted {

    private ToggleButton logOut;
    private LinearLayout myAccountLayout, nullMyaccountLayout, noAccountsLayout, headerLinearLayout;
    private Button next, back, dashboard, reset, save, goButton;
    private ListView myAccountListView;
    MyAccountAdapter adapter;
    private ImageView myBankLogo;
    private TextView myaccountstitle;
    private List<MyAccountDetails> myAccountDetailsList;
    private List<TopTenAccount> listMyAccounts, listTopAccounts;
    private MyAccountPagination myAccountList;
    private TextView nextListBtn, prevListBtn, totalRecordTV;
    private final String TAG = "MyAccountActivity";
    private String title;
    private TextView areaHeaderText, ptpheaderText, dpdHeadertext, outstandingAmtHeaderText, accNumberHeaderText, fNameHeader, totalaccounts;
    /**
     * Each flag holds the direction of the last sort on its column: false means the next tap sorts
     * ascending, true means it sorts descending. Only ptpbool, dpdbool, outstandingbool, areabool
     * and fnamebool are toggled by listeners.
     */
    private boolean ptpbool = false, dpdbool = false, outstandingbool = false, areabool = false, fnamebool = false, accnumbool = false;
    /**
     * Static, so the count set by the latest response is shared by every instance of this
     * activity. It bounds the next and go handlers and the page total.
     */
    private static int totalNoOfRecords;
    private static int skipNoofReceords;
    /**
     * skip is the zero-based page index, take is the page size (set to 10 in onCreate), and
     * totalrecordsAddition counts the records before the current page. The handlers keep
     * totalrecordsAddition equal to skip * take, so page 3 has skip 2 and totalrecordsAddition 20.
     */
    private int skip = 0, take = 0, totalrecordsAddition = 0;
    private TopTenAccountPagination topTenAccountList;
    private EditText numberCount;
    private GAmanager gAmanager;
    /**
     * urlCountAPI is the raw "API" extra and urlAPI is the endpoint constant it selects, which
     * every page request passes on.
     */
    private int urlCountAPI;
    private String urlAPI;



    /**
     * Registers the GAmanager tracker for this activity and reports the screen as "MY_ACCOUNTS".
     */
    void setGAscreen() {
        gAmanager = new GAmanager();
        gAmanager.setTracker(this.getApplication(), this);
        gAmanager.setScreen("MY_ACCOUNTS");
    }

    /**
     * Used as the title of most alerts shown by this screen.
     */
    private final String FEATURE_NAME = "My Accounts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccount);
        // Stores this activity in EcollectHelper's static currentActivityName field.
        EcollectHelper.currentActivityName = MyAccountActivity.this;
        // Installs a VM policy built without any detect calls, which replaces whatever StrictMode
        // VM policy was set before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setGAscreen();
        // Must be set before the first request, because apiCallTopTenAccounts sends take as the
        // page size. The offset it sends is skip * 10, so offset and page size only agree while
        // take stays 10.
        take = 10;
        // If the intent has no extras, getString throws and the catch leaves title and urlAPI
        // null. The header then reads "My Accounts - null".
        Bundle extraBundle = getIntent().getExtras();
        try {
            title = extraBundle.getString("title");
            urlCountAPI = extraBundle.getInt("API");
            // Bundle.getInt returns 0 for a missing "API" key, and 0 or any value outside 1 to 5
            // falls to the default MY_ACCOUNTS endpoint.
            switch (urlCountAPI) {

                case 1:
                    urlAPI = EcollectConstants.MY_ACCOUNTS;
                    break;

                case 2:
                    urlAPI = EcollectConstants.ATTEMPTED_ACCOUNTS;
                    break;

                case 3:
                    urlAPI = EcollectConstants.UNATTEMPTED_ACCOUNTS;
                    break;


                case 4:
                    urlAPI = EcollectConstants.PAID_ACCOUNTS;
                    break;


                case 5:
                    urlAPI = EcollectConstants.SEGEMENT_ACCOUNTS;
                    break;

                default:
                    urlAPI = EcollectConstants.MY_ACCOUNTS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // The order matters. initializeAllViews binds the fields that clickListener
            // dereferences and uses title read above. The first request comes last so that its
            // response finds the views bound. An exception in any step skips the steps after it.
            initializeAllViews();
            clickListener();
            apiCallTopTenAccounts();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts EcollectHelper's COUNTER_CLASS every time the activity returns to the foreground.
        // onPause starts ONPAUSE_COUNTER instead.
        EcollectHelper.COUNTER_CLASS.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EcollectHelper.ONPAUSE_COUNTER.start();
    }

    /**
     * Attaches every listener on the screen and needs the fields bound by initializeAllViews
     * first. The outer try covers only the first three header listeners, so a failure in a later
     * one reaches the catch in onCreate.
     */
    private void clickListener() {
        try {
            // Each header tap sorts the current page of listTopAccounts in place and calls
            // notifyDataSetChanged on the adapter that setAccount built from that list. Before the
            // first response both are null, so the exception is caught and printed. The next
            // response replaces the list in server order, but the flag keeps its value, so
            // alternation continues from where it was.
            ptpheaderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tap: ascending by promise date with empty dates first. Second tap:
                    // descending with empty dates last.
                    if (!ptpbool) {
                        try {
                            ptpbool = true;
                            Collections.sort(listTopAccounts, new ptpComparatorbyptpDateAsc());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ptpbool = false;
                            Collections.sort(listTopAccounts, new ptpComparatorbyptpDatedesc());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Names compare with String.compareTo, which is case-sensitive, so "Zed" sorts before
            // "adam". A null name throws inside the sort, which is caught, and the adapter is not
            // notified.
            fNameHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fnamebool) {
                        fnamebool = true;
                        // Asc
                        try {
                            Collections.sort(listTopAccounts, new ptpComparatorbyNameasc());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        fnamebool = false;
                        //DESC
                        try {
                            Collections.sort(listTopAccounts, new ptpComparatorbyNamedesc());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Area sorts with plain String order in the same way, and a null area ends in the
            // catch.
            areaHeaderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!areabool) {
                        try {
                            areabool = true;
                            Collections.sort(listTopAccounts, new ptpComparatorbyAreaasc());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            areabool = false;
                            Collections.sort(listTopAccounts, new ptpComparatorbyAreadesc());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorts by the value from getPos, the outstanding amount shown under this header.
        outstandingAmtHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!outstandingbool) {
                    try {
                        outstandingbool = true;
                        Collections.sort(listTopAccounts, new ptpComparatorbyamountasc());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        outstandingbool = false;
                        Collections.sort(listTopAccounts, new ptpComparatorbyamountdesc());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The DPD header sorts by getBucket. Ascending uses ptpBktComparatorbyamountasc and
        // descending uses ptpBktComparatorbyamountdesc_1, a plain reversed Double comparison.
        dpdHeadertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dpdbool) {
                    try {
                        dpdbool = true;
                        Collections.sort(listTopAccounts, new ptpBktComparatorbyamountasc());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        dpdbool = false;
                        Collections.sort(listTopAccounts, new ptpBktComparatorbyamountdesc_1());
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Returning true on ACTION_DOWN is what lets the listener receive the matching ACTION_UP.
        // The logo is dimmed while pressed and restored on release or cancel, and the bank URL
        // opens only when a connection is present.
        myBankLogo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        myBankLogo.setAlpha(0.6f);
                        return true;

                    case MotionEvent.ACTION_UP:
                        myBankLogo.setAlpha(1.0f);
                        if (CommonHelper.isOnline(getApplicationContext())) {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, Uri
                                    .parse(EcollectConstants.MYBANK_URL));
                            startActivity(intent);
                        } else

                            CommonHelper.showCustomAlert(
                                    getApplicationContext(),
                                    getLayoutInflater(),TAG,
                                    "Need internet connection to complete this action.");
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        myBankLogo.setAlpha(1.0f);
                        return true;
                }
                return false;
            }
        });

        // When the first online check fails, the tap does nothing. Otherwise the account number of
        // the tapped row goes to AccountDetailsActivity, with "fromTodaysPtp" set to
        // "fromTopTenAccount".
        myAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (CommonHelper.isOnline(MyAccountActivity.this)) {
                    if (CommonHelper.isOnline(MyAccountActivity.this)) {
                        TopTenAccount ptpDetails;
                        Intent in = new Intent(MyAccountActivity.this,AccountDetailsActivity.class);
                        view.setSelected(true);
                        // The cast requires the list adapter to supply TopTenAccount items. The
                        // adapters here are built from listTopAccounts.
                        ptpDetails = (TopTenAccount) myAccountListView.getItemAtPosition(position);
                        // A row without an account number shows the NO_DATA_FOUND alert instead of
                        // navigating.
                        if(ptpDetails.getAccountNo() != null){
                            Bundle extras = new Bundle();
                            extras.putString("fromTodaysPtp", "fromTopTenAccount");
                            extras.putString("accountNumber", ptpDetails.getAccountNo());
                            in.putExtras(extras);
                            startActivity(in);
                        }
                        else{
                            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), TAG, EcollectConstants.NO_DATA_FOUND);}
                    }
                    else{
                        CommonHelper.showCustomAlert(
                            getApplicationContext(),
                            getLayoutInflater(), FEATURE_NAME,
                            "Need internet connection to complete this action.");}
                }
            }
        });

        logOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonHelper.logout(MyAccountActivity.this);
            }
        });

        // Back and dashboard both open HomeActivity and finish this one, while the system back key
        // goes to MyAccountsMainActivity through onBackPressed.
        back.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        back.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        back.setAlpha(1.0f);
                        Intent backIntent = new Intent(
                                MyAccountActivity.this,
                                HomeActivity.class);
                        startActivity(backIntent);
                        finish();
                        return true;
                }
                return false;
            }
        });
        dashboard.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dashboard.setAlpha(0.6f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        dashboard.setAlpha(1.0f);
                        Intent backIntent = new Intent(
                                MyAccountActivity.this,
                                HomeActivity.class);
                        startActivity(backIntent);
                        finish();
                        return true;
                }
                return false;
            }
        });
        // Save and reset are only dimmed here, and no listener is attached to them.
        save.setAlpha(0.6f);
        reset.setAlpha(0.6f);
        // The handler moves forward first and rolls back if that overshoots. With 25 records: taps
        // give skip 1 and total 10 (offset 10), then skip 2 and total 20 (offset 20). The third
        // tap gives total 30 >= 25, so it reverts to skip 2 and total 20, shows the alert and
        // disables next. With exactly 20 records the second tap is already rejected.
        nextListBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                skip = skip + 1;
                totalrecordsAddition = totalrecordsAddition + take;

                if (!(totalrecordsAddition >= totalNoOfRecords)) {
                    prevListBtn.setEnabled(true);
                    apiCallTopTenAccounts();
                } else {
                    CommonHelper.showCustomAlert(
                            getApplicationContext(),
                            getLayoutInflater(), FEATURE_NAME,
                            "No records further.");
                    totalrecordsAddition = totalrecordsAddition - take;
                    skip = skip - 1;
                    nextListBtn.setEnabled(false);
                    prevListBtn.setEnabled(true);
                }
                // Clears the page-number field so a number typed earlier does not linger after
                // moving.
                numberCount.setText("");

            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr;
                try {
                    // An empty field shows the "Please Enter Page Number." alert, and surrounding
                    // spaces make parseInt throw into the catch below.
                    countStr = numberCount.getText().toString();
                    if (!countStr.equalsIgnoreCase("")) {
                        int count = Integer.parseInt(countStr);
                        int countval = count - 1;
                        // Accepts page numbers from 1 to the count of whole pages of 10. With 25
                        // records 1 to 3 are accepted. Zero, negative and out-of-range numbers get
                        // the alert. Non-numeric text throws NumberFormatException, which is caught
                        // below.
                        if ((count > 0) && (countval < ((totalNoOfRecords + 9) / 10))) {
                            // Jumps straight to the entered page. With 3 entered, skip becomes 2
                            // and totalrecordsAddition 20, so the request asks for offset 20.
                            skip = countval;
                            totalrecordsAddition = countval * take;
                            apiCallTopTenAccounts();
                            // Previous is enabled on any page after the first and disabled on the
                            // first page.
                            if (skip > 0) {
                                prevListBtn.setEnabled(true);
                            } else{
                                prevListBtn.setEnabled(false);}
                            // With take 10, any page accepted above leaves totalrecordsAddition
                            // below totalNoOfRecords, so next is enabled. For example, page 3 of
                            // 25 records gives 20 < 25, and the next handler then rejects moving
                            // on to 30.
                            if (totalrecordsAddition < totalNoOfRecords) {
                                nextListBtn.setEnabled(true);
                            } else {
                                nextListBtn.setEnabled(false);
                            }

                        } else {
                            CommonHelper.showCustomAlert(
                                    getApplicationContext(),
                                    getLayoutInflater(), FEATURE_NAME,
                                    "Please Enter Correct Page Number.");
                        }
                    } else{
                        CommonHelper.showCustomAlert(
                            getApplicationContext(),
                            getLayoutInflater(), FEATURE_NAME,
                            "Please Enter Page Number.");}
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Steps back one page while at least 10 records precede it. From skip 2 and total 20 the
        // first tap fetches offset 10 and the second offset 0. A third tap finds total 0 < 10,
        // disables previous and shows the alert.
        prevListBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Next is re-enabled on every tap here, including one that ends in the alert,
                    // because going back always leaves a later page.
                    nextListBtn.setEnabled(true);
                    if (skip >= 0 && totalrecordsAddition >= 10) {
                        skip = skip - 1;
                        // The request is issued before totalrecordsAddition is lowered. This does
                        // not affect it, since the request only reads skip.
                        apiCallTopTenAccounts();
                        totalrecordsAddition = totalrecordsAddition - take;
                    } else {
                        prevListBtn.setEnabled(false);
                        CommonHelper.showCustomAlert(
                                getApplicationContext(),
                                getLayoutInflater(), FEATURE_NAME,
                                "Previous Records Not found.");
                    }
                    numberCount.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds every view field the listeners and the response handler use. It must run after title
     * has been read, because the header text is built from it.
     */
    private void initializeAllViews() {
        logOut = (ToggleButton) findViewById(R.id.issuereceiptlogout);
        myAccountLayout = (LinearLayout) findViewById(R.id.myaccountLayout);
        nullMyaccountLayout = (LinearLayout) findViewById(R.id.nullMyAccountLayout);
        myAccountListView = (ListView) findViewById(R.id.myaccountListView);
        back = (Button) findViewById(R.id.backbutton);
        save = (Button) findViewById(R.id.savebtn);
        dashboard = (Button) findViewById(R.id.homebutton);
        reset = (Button) findViewById(R.id.resetbtn);
        next = (Button) findViewById(R.id.nextbtn);
        myBankLogo = (ImageView) findViewById(R.id.mybanklogo);
        nextListBtn = (TextView) findViewById(R.id.nextlist);
        prevListBtn = (TextView) findViewById(R.id.previouslist);
        totalRecordTV = (TextView) findViewById(R.id.totalrecord);

        areaHeaderText = (TextView) findViewById(R.id.areaheaderText);
        ptpheaderText = (TextView) findViewById(R.id.ptpheaderText);
        dpdHeadertext = (TextView) findViewById(R.id.dpdheaderText);
        outstandingAmtHeaderText = (TextView) findViewById(R.id.outstandingamtheaderText);
        accNumberHeaderText = (TextView) findViewById(R.id.accnumberheaderText);
        fNameHeader = (TextView) findViewById(R.id.fnameheaderText);
        totalaccounts = (TextView) findViewById(R.id.totalAccounts);
        noAccountsLayout = (LinearLayout) findViewById(R.id.noAccountsLayout);
        headerLinearLayout = (LinearLayout) findViewById(R.id.headerDetailsId);
        numberCount = (EditText) findViewById(R.id.numberCount);
        goButton = (Button) findViewById(R.id.goButton);
        myaccountstitle = (TextView) findViewById(R.id.myaccountstitle);
        myaccountstitle.setText("My Accounts" + " - " + title);

    }

    /**
     * Only when online, builds a take/skip JSON string with take fixed at 5. The offline branch
     * shows the connection alert, and exceptions are swallowed.
     */
    private void apiCallMyAccounts(int skip) {

        try {
            if (CommonHelper.isOnline(this)) {

                createJsonForMyAccounts(5, skip);

            } else {

                CommonHelper.showCustomAlert(
                        getApplicationContext(),
                        getLayoutInflater(), FEATURE_NAME,
                        " Unable to connect server");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the account list through ServerAPIWrapper.getMyAccounts when online, and otherwise
     * shows the connection alert.
     */
    private void apiCallMyAccounts() {

        try {
            if (CommonHelper.isOnline(this)) {

                ServerAPIWrapper.getMyAccounts(this);

            } else {

                CommonHelper.showCustomAlert(
                        getApplicationContext(),
                        getLayoutInflater(), FEATURE_NAME,
                        " Unable to connect server");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the endpoint chosen in onCreate, a record offset of skip * 10 and take as the page
     * size. For example, skip 2 and take 10 ask for records 20 to 29. Offline shows the alert, and
     * any exception is swallowed without a message.
     */
    private void apiCallTopTenAccounts() {
        try {
            if (CommonHelper.isOnline(this)) {

                // skip counts pages, the server expects a record offset
                ServerAPIWrapper.getMyAccountsDetailsScreen(this,urlAPI, skip * 10, take);
            } else {
            CommonHelper.showCustomAlert(
                getApplicationContext(),
                getLayoutInflater(), FEATURE_NAME,
                " Unable to connect server");
        }
        } catch (Exception e) {

        }
    }

    /**
     * Puts take and skip into a fresh JSONObject. accumulate on a new key behaves like put, so
     * each key holds one number.
     */
    private static String createJsonForTopTenAccounts(int take, int skip) {
        JSONObject takeObj = new JSONObject();

        try {
            takeObj.accumulate("take", take);
            takeObj.accumulate("skip", skip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return takeObj.toString();
    }

    /**
     * Requests a page of 5 through getTopTenAccountsPagination1, with skip passed through
     * unchanged.
     */
    private void apiCallTopTenAccounts(int skip) {
        try {
            if (CommonHelper.isOnline(this)) {

                createJsonForTopTenAccounts(5, skip);
                ServerAPIWrapper.getTopTenAccountsPagination1(this, 5, skip);
            } else {
                CommonHelper.showCustomAlert(
                        getApplicationContext(),
                        getLayoutInflater(), FEATURE_NAME,
                        " Unable to connect server");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Installs a TopTenAccountAdapter only when the list has rows. An empty list leaves the
     * previous adapter on the list view.
     */
    private void setTopTenAccount() {
        try {
            if (listTopAccounts.size() > 0) {
                TopTenAccountAdapter topTenAccountAdapter = new TopTenAccountAdapter(getApplicationContext(), listTopAccounts);
                myAccountListView.setAdapter(topTenAccountAdapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the new MyAccountAdapter in the adapter field, which the header sort handlers notify
     * after sorting listTopAccounts. When the list is empty, next is dimmed and disabled.
     */
    private void setAccount() {
        try {
            if (listTopAccounts.size() > 0) {
                adapter = new MyAccountAdapter(getApplicationContext(),
                        listTopAccounts);
                myAccountListView.setAdapter(adapter);
            } else {
                nextListBtn.setBackgroundResource(R.drawable.green_untapped_button);
                nextListBtn.setAlpha(0.5f);
                nextListBtn.setEnabled(false);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onTaskCompleted(String serviceName, String serviceOutput, int status) {
        // Only a 200 reply is parsed. Its body is read as a TopTenAccountPagination whatever
        // serviceName is.
        if (status == 200) {
            try {
                Gson gson = new Gson();
                topTenAccountList = new TopTenAccountPagination();
                topTenAccountList = gson.fromJson(serviceOutput, TopTenAccountPagination.class);
                listTopAccounts = new ArrayList<TopTenAccount>();

                // If getAccountDetails returns null, the isEmpty check below throws. The catch
                // then leaves every view as it was, with only the total text updated.
                listTopAccounts = topTenAccountList.getAccountDetails();
                // This count from the server bounds the next and go handlers and sets the page
                // total.
                totalNoOfRecords = topTenAccountList.getCount();
                totalaccounts.setText("Total Accounts : " + String.valueOf(totalNoOfRecords));

                // An empty page hides the list, headers and all pager controls and shows
                // noAccountsLayout. A non-empty page restores them and rebuilds the adapter.
                if (listTopAccounts.isEmpty()) {
                    myAccountListView.setVisibility(View.GONE);
                    noAccountsLayout.setVisibility(View.VISIBLE);
                    headerLinearLayout.setVisibility(View.GONE);
                    totalaccounts.setVisibility(View.GONE);
                    totalRecordTV.setVisibility(View.GONE);
                    nextListBtn.setVisibility(View.GONE);
                    prevListBtn.setVisibility(View.GONE);
                    goButton.setVisibility(View.GONE);
                    numberCount.setVisibility(View.GONE);
                } else {

                    myAccountListView.setVisibility(View.VISIBLE);
                    noAccountsLayout.setVisibility(View.GONE);
                    headerLinearLayout.setVisibility(View.VISIBLE);
                    totalaccounts.setVisibility(View.VISIBLE);
                    totalRecordTV.setVisibility(View.VISIBLE);
                    nextListBtn.setVisibility(View.VISIBLE);
                    prevListBtn.setVisibility(View.VISIBLE);
                    goButton.setVisibility(View.VISIBLE);
                    numberCount.setVisibility(View.VISIBLE);
                    // Rebuilds the adapter before the page text is updated, so a failure in
                    // setAccount is swallowed there and the text still changes.
                    setAccount();
                    int pageTotal = (totalNoOfRecords + 9) / 10;
                    // Shows "page of pages", counting whole pages of 10. With 25 records on
                    // skip 1 this reads "2 of 3", with 20 records "2 of 2".
                    totalRecordTV.setText(skip + 1 + " of " + pageTotal);
                }

            } catch (Exception e) {
            }
        } else if (status == 400 || status == 401) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, " Unable to connect server");
        } else if (status == 0) {
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, " Unable to connect server");
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, " Unable to connect server");
        } else{
            CommonHelper.showCustomAlert(getApplicationContext(), getLayoutInflater(), FEATURE_NAME, "Error Code : " + status + "  Unknown Error. Contact administrator ");
        }
    }

    // set array list
    private void setMyAccount() {
        try {
            if (listMyAccounts != null && listMyAccounts.size() > 0) {
                nullMyaccountLayout.setVisibility(View.GONE);
                myAccountLayout.setVisibility(View.VISIBLE);
                adapter = new MyAccountAdapter(getApplicationContext(),
                        listMyAccounts);
                myAccountListView.setAdapter(adapter);

            } else {

                myAccountLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key to onBackPressed and returns true so the default handling
        // does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Opens MyAccountsMainActivity and finishes this activity. moveTaskToBack(false) only
        // takes effect when this activity is the root of its task.
        Intent intent = new Intent(this, MyAccountsMainActivity.class);
        startActivity(intent);
        moveTaskToBack(false);
        finish();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Enables previous and next for windows of 5 records, with skipNoofReceords as the offset. At
     * offset 0, next is enabled only when more than 5 records exist: 6 enables it, 5 does not.
     * With 12 records at offset 10, 2 remain, so previous is enabled and next disabled.
     */
    private void isDataFound() {
        if (skipNoofReceords == 0) {
            prevListBtn.setEnabled(false);
            prevListBtn.setClickable(false);
            if ((totalNoOfRecords - 5) > 0) {
                nextListBtn.setEnabled(true);
                nextListBtn.setClickable(true);
            } else {
                nextListBtn.setEnabled(false);
                nextListBtn.setClickable(false);
            }
        } else {

            if ((totalNoOfRecords - skipNoofReceords) <= 0) {
                prevListBtn.setEnabled(true);
                prevListBtn.setClickable(true);
                nextListBtn.setEnabled(false);
                nextListBtn.setClickable(false);
            } else if ((totalNoOfRecords - skipNoofReceords) > 0) {
                prevListBtn.setEnabled(true);
                prevListBtn.setClickable(true);
                if ((totalNoOfRecords - skipNoofReceords) > 5) {
                    nextListBtn.setEnabled(true);
                    nextListBtn.setClickable(true);
                } else {
                    nextListBtn.setEnabled(false);
                    nextListBtn.setClickable(false);
                }

            }
        }
    }

    /**
     * Compares the raw promise-date strings. For zero-padded "yyyy-MM-ddTHH:mm:ss" text, string
     * order matches date order.
     */
    private Integer compareDateStrings(TopTenAccount ptp1, TopTenAccount ptp2) {
        return compareDateStrings_data(ptp1.getPtpDate(), ptp2.getPtpDate());
    }

    // Empty dates sort before filled ones
    private Integer compareDateStrings_data(String date1, String date2) {
        if (isEmpty(date1)) {
            return isNotEmpty(date2) ? -1 : 0;
        }
        return isEmpty(date2) ? 1 : date1.compareTo(date2);
    }

    /**
     * Null and zero-length strings both count as empty, and whitespace does not.
     */
    private boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    private static String createJsonForMyAccounts(int take, int skip) {
        JSONObject takeObj = new JSONObject();

        try {
            takeObj.accumulate("take", take);
            takeObj.accumulate("skip", skip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return takeObj.toString();
    }



    /**
     * Plain String order on getArea. A null area throws, and the header handler catches it.
     */
    class ptpComparatorbyAreaasc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            int comp = 0;
            comp = ptp1.getArea().compareTo(ptp2.getArea());
            return comp;
        }
    }

    /**
     * The same comparison with the operands swapped, giving descending area order.
     */
    class ptpComparatorbyAreadesc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            int comp = 0;
            comp = ptp2.getArea().compareTo(ptp1.getArea());
            return comp;
        }
    }

    /**
     * Case-sensitive String order on the customer name, so upper-case initials come before
     * lower-case ones.
     */
    class ptpComparatorbyNameasc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            int comp = 0;
            comp = ptp1.getCustomerName().compareTo(ptp2.getCustomerName());
            return comp;
        }
    }

    class ptpComparatorbyNamedesc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            int comp = 0;
            comp = ptp2.getCustomerName().compareTo(ptp1.getCustomerName());
            return comp;
        }
    }

    class ptpComparatorbyptpDateAsc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            // A formatter is built on every comparison. parse reads only from the start of the
            // text, so trailing text such as fractional seconds or a zone offset is ignored.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String date1 = ptp1.getPtpDate();
            String date2 = ptp2.getPtpDate();
            int comp = 0;
            try {
                // When both dates are empty they compare equal. When exactly one is empty, the
                // empty date sorts before the filled one.
                if ((date1 == null || date1.equalsIgnoreCase("")) && (date2 == null || date2.equalsIgnoreCase(""))) {
                    comp = 0;
                } else if (date2 == null || date2.equalsIgnoreCase("")) {
                    comp = 1;
                } else if (date1 == null || date1.equalsIgnoreCase("")) {
                    comp = -1;
                } else {
                    // Both strings are parsed in the same default time zone, so their relative
                    // order does not depend on which zone that is.
                    Date date1_1 = simpleDateFormat.parse(date1);
                    Date date2_1 = simpleDateFormat.parse(date2);
                    comp = date1_1.compareTo(date2_1);

                }
            } catch (ParseException e) {
                e.printStackTrace();
                // If either date fails to parse, the raw strings are compared as date1 against
                // date2, in ascending order.
                comp = date1.compareTo(date2);
            }
            return comp;
        }
    }

    /**
     * Mirrors the ascending comparator: empty dates sort last, and the parse fallback compares
     * date2 against date1 so the raw-string order is also reversed.
     */
    class ptpComparatorbyptpDatedesc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String date1 = ptp1.getPtpDate();
            String date2 = ptp2.getPtpDate();
            int comp = 0;
            try {
                if ((date1 == null || date1.equalsIgnoreCase("")) && (date2 == null || date2.equalsIgnoreCase(""))) {
                    comp = 0;
                } else if (date2 == null || date2.equalsIgnoreCase("")) {
                    comp = -1;
                } else if (date1 == null || date1.equalsIgnoreCase("")) {
                    comp = 1;
                } else {
                    Date date1_1 = simpleDateFormat.parse(date1);
                    Date date2_1 = simpleDateFormat.parse(date2);
                    comp = date2_1.compareTo(date1_1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                comp = date2.compareTo(date1);
            }
            return comp;
        }
    }

    /**
     * Orders rows by getPos from lowest to highest amount.
     */
    class ptpComparatorbyamountasc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            Double amtAcc1 = ptp1.getPos();
            Double amtAcc2 = ptp2.getPos();
            return amtAcc1.compareTo(amtAcc2);
        }
    }

    /**
     * Same values with the operands swapped, so the highest amount comes first.
     */
    class ptpComparatorbyamountdesc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            Double amtAcc1 = ptp1.getPos();
            Double amtAcc2 = ptp2.getPos();
            return amtAcc2.compareTo(amtAcc1);
        }
    }


    /**
     * Orders rows by getBucket ascending, and the DPD header uses it on its first tap.
     */
    class ptpBktComparatorbyamountasc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            Double amtAcc1 = ptp1.getBucket();
            Double amtAcc2 = ptp2.getBucket();
            return amtAcc1.compareTo(amtAcc2);
        }
    }

    class ptpBktComparatorbyamountdesc implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            Number amtAcc1 = new Double(ptp1.getBucket());
            Number amtAcc2 = new Double(ptp2.getBucket());
            BigDecimal big1 = new BigDecimal(amtAcc1.doubleValue());
            BigDecimal big2 = new BigDecimal(amtAcc2.doubleValue());
            int cmp = 0;
            try {
                if (!big1.equals("") && !big1.equals(BigDecimal.ZERO)) {
                    if (!big2.equals("") && !big2.equals(BigDecimal.ZERO)) {
                        cmp = big1.compareTo(big2);
                    } else {
                        cmp = -1;
                    }
                } else if (!big2.equals("") && !big2.equals(BigDecimal.ZERO)) {
                    cmp = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cmp;
        }
    }

    /**
     * Reversed Double comparison of getBucket, used by the DPD header on its second tap.
     */
    class ptpBktComparatorbyamountdesc_1 implements Comparator<TopTenAccount> {
        @Override
        public int compare(TopTenAccount ptp1, TopTenAccount ptp2) {
            Double amtAcc1 = ptp1.getBucket();
            Double amtAcc2 = ptp2.getBucket();
            return amtAcc2.compareTo(amtAcc1);
        }
    }
}
