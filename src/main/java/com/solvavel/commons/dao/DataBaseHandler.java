/*
 * Defines the app's local SQLite schema and creates it through Android's SQLiteOpenHelper. Every
 * table and column name is a string returned by a native getter from the "constant" library. Each
 * is read once into a static field when the class initializes and then concatenated into CREATE
 * TABLE IF NOT EXISTS statements. Other code can use the public name fields to build queries
 * against the same tables. onCreate runs the statements in a fixed order, and onUpgrade reruns
 * them unchanged.
 */
package com.solvavel.commons.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHandler extends SQLiteOpenHelper {
	
	// Table and column names are supplied by the native "constant" library
	static {
    	// Java runs static blocks and static field initializers in textual order, so this load has
    	// to stay above the first field that calls a native getter. If the library cannot be found
    	// or lacks one of the getters, class initialization throws and the class cannot be used at
    	// all.
    	System.loadLibrary("constant");
    }
	
	// All Static variables
    // Database Version
    public final static int DATABASE_VERSION = 1;
    // Database Name
    public static final String DATABASE_NAME = "encollect_cf_v0.1";
    
    private final String TAG ="DatabaseHandler";
    /**
     * Because these values come from native calls, they are not compile-time constants and are
     * assigned one by one in declaration order. Each CREATE string below must therefore stay
     * beneath every name it concatenates.
     */
    public static final String USER_TABLE_NAME = getCommonDBConstUserinfos();
    public static final String TOKEN =getDBConstToken();
    public static final String USER_NAME=getDBConstAgentUserName();
    public static final String TOKEN_EXPIRY=getDBConstTokenExpiry();
    public static final String ROLE=getDBConstrole();
    public static final String FULL_NAME =getFullNAME();
    
    /**
     * No primary key or UNIQUE constraint is declared, so nothing in the schema stops two rows
     * with the same user name. The three tables with a FOREIGN KEY on the user-name column still
     * point to this column.
     */
    private static final String CREATE_TABLE_AGENT= "CREATE TABLE IF NOT EXISTS "+getCommonDBConstUserinfos()+
    		"("+
    		getDBConstAgentUserName()+" TEXT, "
    		+getDBConstToken()+" TEXT, "
    		+getDBConstTokenExpiry()+" TEXT, "
    		+getDBConstrole()+" TEXT, "
    		+getFullNAME()+" TEXT "
    		+ ");";
    
    public static final String RECEIPTS_TABLE_NAME = getDBConstReceiptsAllocated();
    public static final String RECEIPT_ID=getDBConstReceiptID();
    public static final String RECEIPT_NUMBER=getDBConstReceiptNumber();
    public static final String RECEIPT_STATUS=getDBConststatus();
    
    /**
     * An INTEGER PRIMARY KEY column is SQLite's alias for the rowid, so an insert that omits it
     * gets an id assigned. Without AUTOINCREMENT, the id of a deleted highest row can be handed
     * out again. SQLite checks the FOREIGN KEY only when foreign-key enforcement is switched on
     * for the connection, and this class does not switch it on.
     */
    private static final String CREATE_TABLE_RECEIPTS_ALLOCATED="CREATE TABLE IF NOT EXISTS "+RECEIPTS_TABLE_NAME+
    		"("+
    		RECEIPT_ID+" INTEGER PRIMARY KEY, "
    	  	+RECEIPT_STATUS+" TEXT,"
    		+RECEIPT_NUMBER+" TEXT, "
    		+USER_NAME+" TEXT, "
    		+"FOREIGN KEY("+USER_NAME+") REFERENCES "+getCommonDBConstUserinfos()+"("+USER_NAME+")"
    		+");";
    
    public static final String ACCOUNTS_TABLE_NAME = getDBConstAccountsAllocated();
    public static final String ACCOUNT_ID=getDBConstAccountID();
    public static final String ACCOUNT_NUMBER=getDBConstAccountNumber();
    public static final String ACCOUNT_CUSTOMERNAME=getDBConstCustomerName();
    
    /**
     * Built the same way as the receipts table: a rowid-alias id plus the user-name column linking
     * each allocated account to a row in the user table.
     */
    private static final String CREATE_TABLE_ACCOUNTS_ALLOCATED="CREATE TABLE IF NOT EXISTS "+ACCOUNTS_TABLE_NAME+
    		"("+
    		ACCOUNT_ID+" INTEGER PRIMARY KEY, "
    	  	+ACCOUNT_NUMBER+" TEXT,"
    		+ACCOUNT_CUSTOMERNAME+" TEXT, "
    		+USER_NAME+" TEXT, "
    		+"FOREIGN KEY("+USER_NAME+") REFERENCES "+getCommonDBConstUserinfos()+"("+USER_NAME+")"
    		+");";
    
    public static final String ACCOUNTDETAILS_TABLE_NAME = getDBConstAccountDetails();
    public static final String ACCOUNTDETAILS_CONTRACTID=getDBConstContractID();
    public static final String ACCOUNTDETAILS_EMAIL=getDBConstEmail();
    public static final String ACCOUNTDETAILS_MOBILENO=getDBConstMobileNumber();
    public static final String ACCOUNTDETAILS_CUSTOMERNAME=getACCOUNTDETAILSCUSTOMERNAME();
    public static final String ACCOUNTDETAILS_PTPAMOUNT=getDBConstPTPAmount();
    public static final String ACCOUNTDETAILS_EMIAMOUNT=getDBConstEMIAmount();
    
    /**
     * Keyed by the shared ACCOUNT_NUMBER column name, so the same column name joins this table to
     * the accounts table, and each account number can appear in one row only. A plain insert of a
     * second row with the same account number fails on the primary key.
     */
    private static final String CREATE_TABLE_ACCOUNTDETAILS="CREATE TABLE IF NOT EXISTS "+ACCOUNTDETAILS_TABLE_NAME+
    		"("+
    		ACCOUNT_NUMBER+" TEXT PRIMARY KEY, "
    	  	+ACCOUNTDETAILS_CONTRACTID+" INTEGER, "
    		+ACCOUNTDETAILS_EMAIL+" TEXT, "
    		+ACCOUNTDETAILS_MOBILENO+" TEXT, "
    		+ACCOUNTDETAILS_CUSTOMERNAME+" TEXT, "
    		+ACCOUNTDETAILS_PTPAMOUNT+" REAL, "
    		+ACCOUNTDETAILS_EMIAMOUNT+" REAL"
    		+ ");";
    
    public static final String RECEIPT_DETAILS = getDBConstReceiptDetails();
    public static final String RECEIPT_AMOUNT=getDBConstAmountPaid();
    public static final String RECEIPT_RELATIONWITHCUSTOMER=getDBConstRelationWithCustomer();
    public static final String RECEIPT_PAN=getDBConstPanCardNumber();
    public static final String RECEIPT_MOBILE_NO=getDBConstMobileNo();
    public static final String RECEIPT_EMAILID=getDBConstEmailID();
    public static final String RECEIPT_PAYOR_IMAGE_NAME=getDBConstPayorImageName();
    
    /**
     * One row per receipt number, which is the primary key here. The row also carries
     * ACCOUNT_NUMBER, so a receipt can be joined to both the receipts and account tables by column
     * name, though no FOREIGN KEY is declared for either.
     */
    private static final String CREATE_TABLE_RECEIPT_DETAILS="CREATE TABLE IF NOT EXISTS "+RECEIPT_DETAILS+
    		"("+
    		RECEIPT_NUMBER+" TEXT PRIMARY KEY, "
    		+RECEIPT_AMOUNT+" REAL, "
    		+RECEIPT_RELATIONWITHCUSTOMER+" TEXT, "
    		+ACCOUNT_NUMBER+" TEXT, "
    		+RECEIPT_PAN+" TEXT, "
    		+RECEIPT_MOBILE_NO+" TEXT, "
    		+RECEIPT_EMAILID+" TEXT, "
    		+RECEIPT_PAYOR_IMAGE_NAME+" TEXT"
    		+ ");";
    
    public static final String PAYMENT_DENOMINATIONS = getDBConstPaymentDenominations();
    public static final String PAYMENT_DENOMINATION_ID=getDBConstID();
    public static final String PAYMENT_MODE=getDBConstPaymentMode();
    public static final String BANK_NAME=getDBConstBankName();
    public static final String BRANCH_NAME=getDBConstBranchName();
    public static final String INSTRUMENT_NUMBER=getDBConstInstrumentNumber();
    public static final String DENOMINATION_1000=getDBConstThousands();
    public static final String DENOMINATION_500=getDBConstFivehundreds();
    public static final String DENOMINATION_100=getDBConstHundreds();
    public static final String DENOMINATION_50=getDBConstFifties();
    public static final String DENOMINATION_20=getDBConstTwenties();
    public static final String DENOMINATION_OTHER=getDBConstOthers();
    
    /**
     * AUTOINCREMENT makes SQLite keep the largest id ever used in its sqlite_sequence table, so
     * ids are never reused even after rows are deleted. The five fixed denominations are stored as
     * INTEGER, while the remaining amount column is REAL. Because the receipt number is not unique
     * in this table, one receipt can have several rows.
     */
    private static final String CREATE_TABLE_PAYMENT_DENOMINATIONS="CREATE TABLE IF NOT EXISTS "+PAYMENT_DENOMINATIONS+
    		"("+
    		PAYMENT_DENOMINATION_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
    		+PAYMENT_MODE+" TEXT, "
    		+BANK_NAME+" TEXT, "
    		+BRANCH_NAME+" TEXT, "
    		+INSTRUMENT_NUMBER+" TEXT, "
    		+DENOMINATION_1000+" INTEGER, "
    		+DENOMINATION_500+" INTEGER, "
    		+DENOMINATION_100+" INTEGER, "
    		+DENOMINATION_50+" INTEGER, "
    		+DENOMINATION_20+" INTEGER, "
    		+DENOMINATION_OTHER+" REAL, "
    		+RECEIPT_NUMBER+" TEXT, "
    		+"FOREIGN KEY("+RECEIPT_NUMBER+") REFERENCES "+RECEIPTS_TABLE_NAME+"("+RECEIPT_NUMBER+")"
    		+ ");";
    
    public static final String PAYMENT_DOCS = getDBConstPaymentDocs();
    public static final String PAYMENT_DOCS_ID=getDBConstPaymentDocsID();
    public static final String PAYMENT_DOCS_PATH=getDBConstPath();
    public static final String PAYMENT_DOCS_FILENAME=getDBConstFileName();
    public static final String PAYMENT_DOCS_FILESIZE=getDBConstFileSize();
    public static final String PAYMENT_DOCS_CUSTOMETYPE=getDBConstCustomType();
    
    /**
     * Receipt number is not a key here, so several document rows can share one receipt. Each row
     * stores a path, a file name and a size in an INTEGER column, plus a free-text type.
     */
    private static final String CREATE_TABLE_PAYMENT_DOCS="CREATE TABLE IF NOT EXISTS "+PAYMENT_DOCS+
    		"("+
    		PAYMENT_DOCS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
    		+PAYMENT_DOCS_PATH+" TEXT, "
    		+PAYMENT_DOCS_FILENAME+" TEXT, "
    		+PAYMENT_DOCS_FILESIZE+" INTEGER, "
    		+RECEIPT_NUMBER+" TEXT,"
    		+PAYMENT_DOCS_CUSTOMETYPE+" TEXT,"
    		+"FOREIGN KEY("+RECEIPT_NUMBER+") REFERENCES "+RECEIPTS_TABLE_NAME+"("+RECEIPT_NUMBER+")"
    		+ ");";
    
    public static final String OTHER_CHARGES = getDBConstOtherCharges();
    public static final String OTHER_CHARGES_ID=getDBConstOtherChargesID();
    public static final String OVERDUE_AMOUNT=getDBConstOverDueAmount();
    public static final String BOUNCE_CHARGES=getDBConstBounceCharges();
    public static final String PENAL_CHARGES=getDBConstPenalCharges();
    
    /**
     * Holds three REAL charge amounts per row, tied to a receipt number. The id uses AUTOINCREMENT
     * for the same no-reuse behaviour as the denominations table.
     */
    private static final String CREATE_TABLE_OTHERCHARGES="CREATE TABLE IF NOT EXISTS "+OTHER_CHARGES+
    		"("+
    		OTHER_CHARGES_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
    		+OVERDUE_AMOUNT+" REAL, "
    		+BOUNCE_CHARGES+" REAL, "
    		+PENAL_CHARGES+" REAL,"
    		+RECEIPT_NUMBER+" TEXT,"
    		+"FOREIGN KEY("+RECEIPT_NUMBER+") REFERENCES "+RECEIPTS_TABLE_NAME+"("+RECEIPT_NUMBER+")"
    		+ ");";

    public static final String GCM_DEVICE_ID = getGCMDEVICEID();
    public static final String GCM_DEVICE_REGISTRATION_STATUS = getGCMDeviceRegistrationStatus();
    public static final String GCM_DEVICE_REGISTRATION_TABLE_NAME = getGCMDEVICEREGISTRATIONTABLENAME();

    /**
     * Has no primary key, so repeated inserts of the same device id produce separate rows, and
     * callers must update or delete to keep one. The status column is INTEGER.
     */
    private static final String GCM_DEVICE_REGISTRATION_TABLE= "CREATE TABLE IF NOT EXISTS " +
    		GCM_DEVICE_REGISTRATION_TABLE_NAME+
    		"("+
    		GCM_DEVICE_ID+" TEXT , "
    		+GCM_DEVICE_REGISTRATION_STATUS+" INTEGER"
    		+ ");";
    
    
    public static final String FEED_BACK_TABLE_NAME = getDBConstFeedbacks();
    public static final String FEED_BACK_ID = getDBConstfeedBackID();
    public static final String CUSTOMER_MET = getDBConstcustomerMet();
    public static final String DISPOSITION_CODE = getDBConstdispositionCode();
    public static final String ESCALATE_TO = getDBConstescalateTo();
    public static final String REMARKS = getDBConstremarks();
    public static final String REALLOC_REQ_REASON = getDBConstreallocationRequestReason();
    public static final String PTP_DATE = getDBConstptpDate();
    public static final String FEED_BACK_DATE = getFEEDBACKDATE();
    public static final String PTP_AMOUNT = getDBConstptpAmount();
    public static final String IS_REALLOC_REQUEST = getDBConstisReallocationRequest();
    public static final String NEW_AREA = getDBConstnewArea();
    public static final String NEW_ADDRESS = getDBConstnewAddress();
    public static final String NEW_CITY = getDBConstcity();
    public static final String COLLECTOR_NAME = getCOLLECTORNAME();
    public static final String NEW_CONTACT_NO = getDBConstnewContactNo();
    
    /**
     * Each feedback row is tied to an account through ACCOUNT_NUMBER. The reallocation flag is an
     * INTEGER column, while the date columns are TEXT, so any date ordering depends on the string
     * format callers write.
     */
    private static final String CREATE_TABLE_FEEDBACK="CREATE TABLE IF NOT EXISTS "+FEED_BACK_TABLE_NAME+
    		"("+
    		FEED_BACK_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
    		+CUSTOMER_MET+" TEXT, "
    		+DISPOSITION_CODE+" TEXT, "
    		+ESCALATE_TO+" TEXT, "
    		+REMARKS+" TEXT, "
    		+REALLOC_REQ_REASON+" TEXT, "
    		+PTP_DATE+" TEXT, "
    		+FEED_BACK_DATE+" TEXT, "
    		+PTP_AMOUNT+" TEXT, "
    		+IS_REALLOC_REQUEST+" INTEGER, "
    		+NEW_AREA+" TEXT, "
    		+NEW_ADDRESS+" TEXT, "
    		+NEW_CITY+" TEXT, "
    		+COLLECTOR_NAME+" TEXT, "
    		+NEW_CONTACT_NO+" INTEGER, "
    		+ACCOUNT_NUMBER+" TEXT,"
    		+"FOREIGN KEY("+ACCOUNT_NUMBER+") REFERENCES "+ACCOUNTS_TABLE_NAME+"("+ACCOUNT_NUMBER+")"
    		+");";
    
    static {
    	// Runs only after every static field above has been initialized, so the fields depend on
    	// the earlier load. The JVM ignores a request to load a library that the same class loader
    	// already loaded, so this call does not load it a second time.
    	System.loadLibrary("constant");
    }
    
    /**
     * SQLiteOpenHelper does not touch the file here. The first getWritableDatabase or
     * getReadableDatabase call opens or creates the database and, when needed, calls onCreate or
     * onUpgrade.
     */
    public DataBaseHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db){
    	db.execSQL(CREATE_TABLE_AGENT);
    	db.execSQL(CREATE_TABLE_RECEIPTS_ALLOCATED);
    	db.execSQL(CREATE_TABLE_ACCOUNTS_ALLOCATED);
    	db.execSQL(CREATE_TABLE_ACCOUNTDETAILS);
    	db.execSQL(CREATE_TABLE_RECEIPT_DETAILS);
    	db.execSQL(CREATE_TABLE_PAYMENT_DENOMINATIONS);
    	db.execSQL(CREATE_TABLE_PAYMENT_DOCS);
    	db.execSQL(CREATE_TABLE_OTHERCHARGES);
    	db.execSQL(GCM_DEVICE_REGISTRATION_TABLE);
    	db.execSQL(CREATE_TABLE_FEEDBACK);
    	
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        onCreate(db);
    }

    /**
     * Each getter returns one table or column name and is bound through the standard JNI naming
     * rule, so the library must export a function named
     * Java_com_solvavel_commons_dao_DataBaseHandler_ followed by the method name. Renaming or
     * moving any of these methods breaks that binding.
     */
    public static native String getACCOUNTDETAILSCUSTOMERNAME();

	public static native String getCOLLECTORNAME();

	public static native String getCommonDBConstUserinfos();

	public static native String getDBConstAccountDetails();

	public static native String getDBConstAccountID();

	public static native String getDBConstAccountNumber();

	public static native String getDBConstAccountsAllocated();

	public static native String getDBConstAgentUserName();

	public static native String getDBConstAmountPaid();

	public static native String getDBConstBankName();

	public static native String getDBConstBounceCharges();

	public static native String getDBConstBranchName();

	public static native String getDBConstContractID();

	public static native String getDBConstCustomType();

	public static native String getDBConstCustomerName();

	public static native String getDBConstEMIAmount();

	public static native String getDBConstEmail();

	public static native String getDBConstEmailID();

	public static native String getDBConstFeedbacks();

	public static native String getDBConstFifties();

	public static native String getDBConstFileName();

	public static native String getDBConstFileSize();

	public static native String getDBConstFivehundreds();

	public static native String getDBConstHundreds();

	public static native String getDBConstID();

	public static native String getDBConstInstrumentNumber();

	public static native String getDBConstMobileNo();

	public static native String getDBConstMobileNumber();

	public static native String getDBConstOtherCharges();

	public static native String getDBConstOtherChargesID();

	public static native String getDBConstOthers();

	public static native String getDBConstOverDueAmount();

	public static native String getDBConstPTPAmount();

	public static native String getDBConstPanCardNumber();

	public static native String getDBConstPath();

	public static native String getDBConstPaymentDenominations();

	public static native String getDBConstPaymentDocs();

	public static native String getDBConstPaymentDocsID();

	public static native String getDBConstPaymentMode();

	public static native String getDBConstPayorImageName();

	public static native String getDBConstPenalCharges();

	public static native String getDBConstReceiptDetails();

	public static native String getDBConstReceiptID();

	public static native String getDBConstReceiptNumber();

	public static native String getDBConstReceiptsAllocated();

	public static native String getDBConstRelationWithCustomer();

	public static native String getDBConstThousands();

	public static native String getDBConstToken();

	public static native String getDBConstTokenExpiry();

	public static native String getDBConstTwenties();

	public static native String getDBConstcity();

	public static native String getDBConstcustomerMet();

	public static native String getDBConstdispositionCode();

	public static native String getDBConstescalateTo();

	public static native String getDBConstfeedBackID();

	public static native String getDBConstisReallocationRequest();

	public static native String getDBConstnewAddress();

	public static native String getDBConstnewArea();

	public static native String getDBConstnewContactNo();

	public static native String getDBConstptpAmount();

	public static native String getDBConstptpDate();

	public static native String getDBConstreallocationRequestReason();

	public static native String getDBConstremarks();

	public static native String getDBConstrole();

	public static native String getDBConststatus();

	public static native String getFEEDBACKDATE();

	public static native String getFullNAME();

	public static native String getGCMDEVICEID();

	public static native String getGCMDEVICEREGISTRATIONTABLENAME();

	public static native String getGCMDeviceRegistrationStatus();
     
}
