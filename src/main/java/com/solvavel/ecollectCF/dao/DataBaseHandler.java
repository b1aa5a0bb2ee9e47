/*
 * Defines the app's SQLite schema and creates it through SQLiteOpenHelper. Most table and column
 * names are fetched during class initialization from native getters in the "constant" library,
 * which the first static block loads before any field initializer runs; the rest are Java
 * literals. The names are concatenated into CREATE TABLE IF NOT EXISTS statements, which onCreate
 * runs in a fixed order, and onUpgrade reruns onCreate. The name fields are public so queries can
 * use the same names the tables were created with.
 */
package com.solvavel.ecollectCF.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Data Base Handler
 * handles the tables in the database
 */
public class DataBaseHandler extends SQLiteOpenHelper{

    static{
        //load the library
        System.loadLibrary("constant");
    }

    private final String TAG = "DatabaseHandler";

    //Database Name
    public static final String DATABASE_NAME = "encollect_cf_v0.3";

    //Database Version
    public static final int DATABASE_VERSION = 1;

    //Column Types
    private static final String TEXT_TYPE = " TEXT";
    /**
     * Each type string starts with a space, so a column name plus a type yields, for a column
     * named x, "x INTEGER".
     */
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String DECIMAL_TYPE = " DECIMAL";

    //Agent table
    public static final String USER_NAME = getDBConstAgentUserName();
    /**
     * CREATE_TABLE_AGENT takes its token, expiry and role column names from the native getters,
     * not from these three fields.
     */
    public static final String ROLE = "role";
    public static final String TOKEN = "Token";
    public static final String TOKEN_EXPIRY = "Token_Expiry";
    /**
     * Static fields initialize in textual order, so each CREATE string is declared after every
     * name it concatenates, once those names hold their fetched values.
     */
    public static final String USER_TABLE_NAME = getDBConstUserinfo();
    /**
     * The agent table has no primary key or unique column, so the same user name can be inserted
     * more than once.
     */
    private static final String CREATE_TABLE_AGENT =
            "CREATE TABLE IF NOT EXISTS " +
            USER_TABLE_NAME + "(" +
                    USER_NAME + TEXT_TYPE + ", " +
                    getDBConstToken() + TEXT_TYPE + ", " +
                    getDBConstTokenExpiry() + TEXT_TYPE + ", " +
                    getDBConstrole() + TEXT_TYPE + " );";

    //Receipts table
    public static final String RECEIPT_ID = getDBConstReceiptID();
    public static final String RECEIPT_NUMBER = getDBConstReceiptNumber();
    public static final String RECEIPT_STATUS = getDBConststatus();
    /**
     * The name stored here is the table name, not a column; the three fields above are its
     * columns.
     */
    public static final String RECEIPTS_TABLE_NAME = getDBConstReceiptsAllocated();
    /**
     * RECEIPT_ID is a TEXT primary key, so inserting a second row with an existing id fails with a
     * constraint error. SQLite leaves foreign key enforcement off unless a connection turns it on,
     * and this handler does not.
     */
    private static final String CREATE_TABLE_RECEIPTS_ALLOCATED =
            "CREATE TABLE IF NOT EXISTS " +
            RECEIPTS_TABLE_NAME + "(" +
                    RECEIPT_ID + TEXT_TYPE + " PRIMARY KEY, " +
                    RECEIPT_STATUS + TEXT_TYPE + "," +
                    RECEIPT_NUMBER + TEXT_TYPE + ", " +
                    USER_NAME + TEXT_TYPE + ", " +
                    "FOREIGN KEY(" + USER_NAME + ") REFERENCES " +
                    USER_TABLE_NAME + "(" + USER_NAME + ")" + ");";

    //accounts table
    public static final String ACCOUNT_ID = getDBConstAccountID();
    public static final String ACCOUNT_NUMBER = getDBConstAccountNumber();
    public static final String ACCOUNT_CUSTOMERNAME = getDBConstCustomerName();
    public static final String ACCOUNTS_TABLE_NAME = getDBConstAccountsAllocated();
    /**
     * ACCOUNT_ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid. An insert with
     * a null id gets the next value, for example 7 when the highest id is 6.
     */
    private static final String CREATE_TABLE_ACCOUNTS_ALLOCATED =
            "CREATE TABLE IF NOT EXISTS " +
            ACCOUNTS_TABLE_NAME + "(" +
                    ACCOUNT_ID + INTEGER_TYPE + " PRIMARY KEY, " +
                    ACCOUNT_NUMBER + TEXT_TYPE + "," +
                    ACCOUNT_CUSTOMERNAME + TEXT_TYPE + ", " +
                    USER_NAME + TEXT_TYPE + ", " +
                    "FOREIGN KEY(" + USER_NAME + ") REFERENCES " +
                    USER_TABLE_NAME + "(" + USER_NAME + ")" + ");";

    //accounts details
    public static final String ACCOUNTDETAILS_CONTRACTID = getDBConstContractID();
    public static final String ACCOUNTDETAILS_EMAIL = getDBConstEmail();
    public static final String ACCOUNTDETAILS_MOBILENO= getDBConstMobileNumber();
    /**
     * This reuses getDBConstCustomerName(), so the accounts table and the account-details table
     * share the same customer-name column name.
     */
    public static final String ACCOUNTDETAILS_CUSTOMERNAME = getDBConstCustomerName();
    /**
     * CREATE_TABLE_ACCOUNTDETAILS names its PTP column with getDBConstPTPAmount(), the getter
     * behind PTP_AMOUNT, not with this field's getter.
     */
    public static final String ACCOUNTDETAILS_PTPAMOUNT = getDBConstptpAmount();
    public static final String ACCOUNTDETAILS_EMIAMOUNT = getDBConstEMIAmount();
    public static final String ACCOUNTDETAILS_TABLE_NAME = getDBConstAccountDetails();
    /**
     * Rows are keyed by ACCOUNT_NUMBER, so there is one row per account, and a duplicate number
     * fails on insert. The PTP and EMI amounts are REAL, so they are read back as floating point
     * values.
     */
    private static final String CREATE_TABLE_ACCOUNTDETAILS =
            "CREATE TABLE IF NOT EXISTS " +
            ACCOUNTDETAILS_TABLE_NAME + "(" +
                    ACCOUNT_NUMBER + TEXT_TYPE + " PRIMARY KEY, " +
                    ACCOUNTDETAILS_CONTRACTID + INTEGER_TYPE + ", " +
                    ACCOUNTDETAILS_EMAIL + TEXT_TYPE + ", " +
                    ACCOUNTDETAILS_MOBILENO + TEXT_TYPE + ", " +
                    ACCOUNTDETAILS_CUSTOMERNAME + TEXT_TYPE + ", " +
                    getDBConstPTPAmount() + " REAL, " +
                    ACCOUNTDETAILS_EMIAMOUNT + " REAL);";

    //receipt details
    public static final String RECEIPT_AMOUNT = getDBConstAmountPaid();
    public static final String RECEIPT_RELATIONWITHCUSTOMER = getDBConstRelationWithCustomer();
    public static final String RECEIPT_PAN = getDBConstPanCardNumber();
    public static final String RECEIPT_MOBILE_NO = getDBConstMobileNo();
    public static final String RECEIPT_EMAILID = getDBConstEmailID();
    public static final String RECEIPT_PAYOR_IMAGE_NAME = getDBConstPayorImageName();
    /**
     * RECEIPT_DETAILS is the table name; the fields above are its columns.
     */
    public static final String RECEIPT_DETAILS = getDBConstReceiptDetails();
    /**
     * Rows are keyed by receipt number. The amount is stored as TEXT, and the account number is a
     * plain column with no declared foreign key.
     */
    private static final String CREATE_TABLE_RECEIPT_DETAILS =
            "CREATE TABLE IF NOT EXISTS " +
            RECEIPT_DETAILS + "(" +
                    RECEIPT_NUMBER + TEXT_TYPE + " PRIMARY KEY, " +
                    RECEIPT_AMOUNT + TEXT_TYPE + ", " +
                    RECEIPT_RELATIONWITHCUSTOMER + TEXT_TYPE + ", " +
                    ACCOUNT_NUMBER + TEXT_TYPE + ", " +
                    RECEIPT_PAN + TEXT_TYPE + ", " +
                    RECEIPT_MOBILE_NO + TEXT_TYPE + ", " +
                    RECEIPT_EMAILID + TEXT_TYPE + ", " +
                    RECEIPT_PAYOR_IMAGE_NAME + TEXT_TYPE + ");";

    //Payment Denominations
    public static final String PAYMENT_DENOMINATION_ID = getDBConstID();
    public static final String PAYMENT_MODE = getDBConstPaymentMode();
    public static final String BANK_NAME = getDBConstBankName();
    public static final String BRANCH_NAME = getDBConstBranchName();
    public static final String INSTRUMENT_NUMBER = getDBConstInstrumentNumber();
    /**
     * The denomination columns are declared TEXT, so each value comes back as a string and must be
     * parsed before any arithmetic.
     */
    public static final String DENOMINATION_1000 = getDBConstThousands();
    public static final String DENOMINATION_500 = getDBConstFivehundreds();
    public static final String DENOMINATION_100 = getDBConstHundreds();
    public static final String DENOMINATION_50 = getDBConstFifties();
    public static final String DENOMINATION_20 = getDBConstTwenties();
    public static final String DENOMINATION_OTHER = getDBConstOthers();
    public static final String PAYMENT_DENOMINATIONS = getDBConstPaymentDenominations();
    /**
     * AUTOINCREMENT makes SQLite never reuse an id, even after the highest row is deleted: if row
     * 5 of 5 is deleted, the next insert still gets 6. Each denomination row points at a receipt
     * number in the receipts-allocated table.
     */
    private static final String CREATE_TABLE_PAYMENT_DENOMINATIONS =
            "CREATE TABLE IF NOT EXISTS " +
            PAYMENT_DENOMINATIONS + "(" +
                    PAYMENT_DENOMINATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    PAYMENT_MODE + TEXT_TYPE + ", " +
                    BANK_NAME + TEXT_TYPE + ", " +
                    BRANCH_NAME + TEXT_TYPE + ", " +
                    INSTRUMENT_NUMBER + TEXT_TYPE + ", " +
                    DENOMINATION_1000 + TEXT_TYPE + ", " +
                    DENOMINATION_500 + TEXT_TYPE + ", " +
                    DENOMINATION_100 + TEXT_TYPE + ", " +
                    DENOMINATION_50 + TEXT_TYPE + ", " +
                    DENOMINATION_20 + TEXT_TYPE + ", " +
                    DENOMINATION_OTHER + TEXT_TYPE + ", " +
                    RECEIPT_NUMBER + TEXT_TYPE + ", " +
                    "FOREIGN KEY(" + RECEIPT_NUMBER + ") REFERENCES " +
                    RECEIPTS_TABLE_NAME + "(" + RECEIPT_NUMBER + ")" + ");";

    //Payment Docs
    public static final String PAYMENT_DOCS_ID = getDBConstPaymentDocsID();
    public static final String PAYMENT_DOCS_PATH = getDBConstPath();
    public static final String PAYMENT_DOCS_FILENAME = getDBConstFileName();
    public static final String PAYMENT_DOCS_FILESIZE = getDBConstFileSize();
    public static final String PAYMENT_DOCS_CUSTOMETYPE = getDBConstCustomType();
    /**
     * PAYMENT_DOCS is the table name; the fields above are its columns.
     */
    public static final String PAYMENT_DOCS = getDBConstPaymentDocs();
    /**
     * Each document row records a file's path, name, size and type and links it by receipt number
     * to the receipts-allocated table, so one receipt can have many documents.
     */
    private static final String CREATE_TABLE_PAYMENT_DOCS =
            "CREATE TABLE IF NOT EXISTS "+
            PAYMENT_DOCS + "(" +
                    PAYMENT_DOCS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    PAYMENT_DOCS_PATH + TEXT_TYPE + ", " +
                    PAYMENT_DOCS_FILENAME + TEXT_TYPE + ", " +
                    PAYMENT_DOCS_FILESIZE + TEXT_TYPE + ", " +
                    RECEIPT_NUMBER + TEXT_TYPE + "," +
                    PAYMENT_DOCS_CUSTOMETYPE + TEXT_TYPE + "," +
                    "FOREIGN KEY(" + RECEIPT_NUMBER + ") REFERENCES " +
                    RECEIPTS_TABLE_NAME + "(" + RECEIPT_NUMBER + ")" + ");";

    //Other Charges
    public static final String OTHER_CHARGES_ID = getDBConstOtherChargesID();
    public static final String OVERDUE_AMOUNT = getDBConstOverDueAmount();
    public static final String BOUNCE_CHARGES = getDBConstBounceCharges();
    public static final String PENAL_CHARGES = getDBConstPenalCharges();
    /**
     * OTHER_CHARGES is the table name, not a charge column.
     */
    public static final String OTHER_CHARGES = getDBConstOtherCharges();
    /**
     * The overdue, bounce and penal amounts are REAL, unlike the TEXT amount in the
     * receipt-details table.
     */
    private static final String CREATE_TABLE_OTHERCHARGES =
            "CREATE TABLE IF NOT EXISTS " +
            OTHER_CHARGES + "(" +
                    OTHER_CHARGES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    OVERDUE_AMOUNT + " REAL, " +
                    BOUNCE_CHARGES + " REAL, " +
                    PENAL_CHARGES + " REAL," +
                    RECEIPT_NUMBER + TEXT_TYPE + "," +
                    "FOREIGN KEY(" + RECEIPT_NUMBER + ") REFERENCES " +
                    RECEIPTS_TABLE_NAME + "(" + RECEIPT_NUMBER + ")" + ");";

    //FeedBack
    public static final String FEED_BACK_ID = getDBConstfeedBackID();
    public static final String CUSTOMER_MET = getDBConstcustomerMet();
    public static final String DISPOSITION_CODE = getDBConstdispositionCode();
    public static final String ESCALATE_TO = getDBConstescalateTo();
    public static final String REMARKS = getDBConstremarks();

    public static final String REALLOC_REQ_REASON = getDBConstreallocationRequestReason();
    public static final String PTP_DATE = getDBConstptpDate();
    /**
     * The same name is declared TEXT in the feedback table and REAL in the account-details table.
     */
    public static final String PTP_AMOUNT = getDBConstPTPAmount();
    /**
     * SQLite has no boolean type, so this flag is declared INTEGER.
     */
    public static final String IS_REALLOC_REQUEST = getDBConstisReallocationRequest();
    public static final String NEW_AREA = getDBConstnewArea();
    public static final String NEW_ADDRESS = getDBConstnewAddress();
    public static final String NEW_CITY = getDBConstcity();
    public static final String NEW_CONTACT_NO = getDBConstnewContactNo();
    /**
     * FEED_BACK_TABLE_NAME is the table name; the fields above are its columns.
     */
    public static final String FEED_BACK_TABLE_NAME = getDBConstFeedbacks();
    /**
     * Feedback rows link to an account through ACCOUNT_NUMBER, declared as a foreign key to the
     * accounts-allocated table, and take ids that AUTOINCREMENT never reuses.
     */
    private static final String CREATE_TABLE_FEEDBACK =
            "CREATE TABLE IF NOT EXISTS " +
            FEED_BACK_TABLE_NAME + "(" +
                    FEED_BACK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    CUSTOMER_MET + TEXT_TYPE + ", " +
                    DISPOSITION_CODE + TEXT_TYPE + ", " +
                    ESCALATE_TO + TEXT_TYPE + ", " +
                    REMARKS + TEXT_TYPE + ", " +
                    REALLOC_REQ_REASON + TEXT_TYPE + ", " +
                    PTP_DATE + TEXT_TYPE + ", " +
                    PTP_AMOUNT + TEXT_TYPE + ", " +
                    IS_REALLOC_REQUEST + INTEGER_TYPE + ", " +
                    NEW_AREA + TEXT_TYPE + ", " +
                    NEW_ADDRESS + TEXT_TYPE + ", " +
                    NEW_CITY + TEXT_TYPE + ", " +
                    NEW_CONTACT_NO + INTEGER_TYPE + ", " +
                    ACCOUNT_NUMBER + TEXT_TYPE + "," +
                    "FOREIGN KEY(" + ACCOUNT_NUMBER + ") REFERENCES " +
                    ACCOUNTS_TABLE_NAME + "(" + ACCOUNT_NUMBER + ")" + ");";

    //mobile number
    public static final String MOBILE_NUMBER = getDBConstMobileNumber();

    //sendPaymentLinkDetails per day
    public static final String SEND_PAYMENT_LINK_DETAILS = "DailySendPaymentLinkPerDay";
    /**
     * These names are plain literals, and the CREATE string below repeats them as literals instead
     * of using the fields. Changing a field alone therefore does not change the table.
     */
    public static final String USER_ID = "userId";
    public static final String DATE = "date";
    public static final String ACC_NUMBER = "accountNumber";
    /**
     * With no primary key, identical rows for the same user, date and account can coexist. Only
     * the mobile column's name comes from a native getter.
     */
    private static final String DAILY_SEND_PAYMENT_LINK_DETAILS =
     "CREATE TABLE IF NOT EXISTS DailySendPaymentLinkPerDay(" +
             "userId" + TEXT_TYPE + ", " +
             "date" + TEXT_TYPE + ", " +
             "accountNumber" + TEXT_TYPE + ", " +
             MOBILE_NUMBER + TEXT_TYPE + ");";

    static{
        // This block runs after every field initializer above, so the names those initializers
        // fetched came through the first load.
        System.loadLibrary("constant");
    }

    public DataBaseHandler(Context context) {
        // Passing null selects the default cursor factory. SQLiteOpenHelper opens lazily: the
        // first getWritableDatabase call creates the file and calls onCreate if it does not exist
        // yet, or calls onUpgrade if the stored version is lower than DATABASE_VERSION.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //function to create the database
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The agent, receipts-allocated and accounts-allocated tables are created before the
        // tables whose foreign keys name them. Each statement uses IF NOT EXISTS, so one that
        // meets an existing table does nothing.
        db.execSQL(CREATE_TABLE_AGENT);
        db.execSQL(CREATE_TABLE_RECEIPTS_ALLOCATED);
        db.execSQL(CREATE_TABLE_ACCOUNTS_ALLOCATED);
        db.execSQL(CREATE_TABLE_ACCOUNTDETAILS);
        db.execSQL(CREATE_TABLE_RECEIPT_DETAILS);
        db.execSQL(CREATE_TABLE_PAYMENT_DENOMINATIONS);
        db.execSQL(CREATE_TABLE_PAYMENT_DOCS);
        db.execSQL(CREATE_TABLE_OTHERCHARGES);
        db.execSQL(CREATE_TABLE_FEEDBACK);
        // The daily payment-link table has no foreign keys, so its position in the order does not
        // matter.
        db.execSQL(DAILY_SEND_PAYMENT_LINK_DETAILS);
    }

    //function to upgrade the database if there is any changes
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rerunning onCreate only creates tables that are missing. Raising DATABASE_VERSION from 1
        // to 2 after adding a column to an existing table's CREATE string leaves that table
        // unchanged on a device that already has it.
        onCreate(db);
    }

    /**
     * Each getter below is bound through JNI to the library the static block loads. The field
     * initializers call them during class initialization, so a missing symbol throws
     * UnsatisfiedLinkError there, surfacing as ExceptionInInitializerError on first use of the
     * class.
     */
    native public static String getDBConstAgentUserName();

    native public static String getDBConstrole();

    native public static String getDBConstToken();

    native public static String getDBConstUserinfo();

    native public static String getDBConstTokenExpiry();

    native public static String getDBConstAccountsAllocated();

    /**
     * Its result names the account-number column in the accounts, account-details, receipt-details
     * and feedback tables.
     */
    native public static String getDBConstAccountNumber();

    native public static String getDBConstCustomerName();

    native public static String getDBConstAccountID();

    native public static String getDBConstReceiptsAllocated();

    /**
     * Its result names the receipt-number column that the receipt-details, denominations,
     * documents and other-charges tables use as a key or a foreign key.
     */
    native public static String getDBConstReceiptNumber();

    native public static String getDBConststatus();

    native public static String getDBConstReceiptID();

    native public static String getDBConstContractID();

    native public static String getDBConstEmail();

    native public static String getDBConstEmailID();

    /**
     * Used for both ACCOUNTDETAILS_MOBILENO and MOBILE_NUMBER, so the account-details table and
     * the daily payment-link table share this column name.
     */
    native public static String getDBConstMobileNumber();

    native public static String getDBConstMobileNo();

    /**
     * Only ACCOUNTDETAILS_PTPAMOUNT takes its value from this getter.
     */
    native public static String getDBConstptpAmount();

    native public static String getDBConstEMIAmount();

    native public static String getDBConstAccountDetails();

    native public static String getDBConstAmountPaid();

    native public static String getDBConstRelationWithCustomer();

    native public static String getDBConstPanCardNumber();

    native public static String getDBConstPayorImageName();

    native public static String getDBConstID();

    native public static String getDBConstReceiptDetails();

    native public static String getDBConstPaymentMode();

    native public static String getDBConstBankName();

    native public static String getDBConstBranchName();

    native public static String getDBConstInstrumentNumber();

    /**
     * This getter and the four after it supply the per-note denomination column names of the
     * payment-denominations table.
     */
    native public static String getDBConstThousands();

    native public static String getDBConstFivehundreds();

    native public static String getDBConstHundreds();

    native public static String getDBConstFifties();

    native public static String getDBConstTwenties();

    native public static String getDBConstOthers();

    /**
     * Its result is the payment-denominations table name used in
     * CREATE_TABLE_PAYMENT_DENOMINATIONS.
     */
    native public static String getDBConstPaymentDenominations();

    native public static String getDBConstPaymentDocsID();

    native public static String getDBConstPath();

    native public static String getDBConstFileName();

    native public static String getDBConstFileSize();

    native public static String getDBConstCustomType();

    native public static String getDBConstPaymentDocs();

    native public static String getDBConstOverDueAmount();

    native public static String getDBConstBounceCharges();

    native public static String getDBConstPenalCharges();

    native public static String getDBConstOtherCharges();

    native public static String getDBConstOtherChargesID();

    native public static String getDBConstisReallocationRequest();

    native public static String getDBConstremarks();

    native public static String getDBConstFeedbacks();

    /**
     * Its result names the feedback table's AUTOINCREMENT key column.
     */
    native public static String getDBConstfeedBackID();

    native public static String getDBConstcustomerMet();

    native public static String getDBConstdispositionCode();

    native public static String getDBConstescalateTo();

    native public static String getDBConstreallocationRequestReason();

    native public static String getDBConstptpDate();

    /**
     * This getter supplies PTP_AMOUNT and the PTP column of the account-details table.
     */
    native public static String getDBConstPTPAmount();

    native public static String getDBConstnewArea();

    native public static String getDBConstnewAddress();

    native public static String getDBConstcity();

    /**
     * Its result names the feedback contact-number column, declared INTEGER there.
     */
    native public static String getDBConstnewContactNo();
}
