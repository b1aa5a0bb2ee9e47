/*
 * Keeps a collection agent's offline data in a local SQLite database. This covers the receipt
 * numbers and accounts allocated to a user, the details, denominations, documents and extra
 * charges recorded against a receipt, feedback per account, and payment-link entries. One shared
 * instance from getInstance sends every write through insertData, updateData, deleteData or
 * deleteAllDataFromTable. Each of these takes the database from BaseDAO and turns any exception
 * into a false result. Each read method runs a parameterised query, converts rows with a matching
 * convert helper and closes its cursor in a finally block. Many sensitive columns go through
 * EncryptorDecryptor on write and are read back with getBlob and the decryptor, so a column's
 * writer and reader must agree.
 */
package com.solvavel.ecollectCF.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvavel.ecollectCF.enums.ReceiptStatus;
import com.solvavel.ecollectCF.enums.RelationWithCustomer;
import com.solvavel.ecollectCF.helper.EncryptorDecryptor;
import com.solvavel.ecollectCF.pojo.AccountAllocated;
import com.solvavel.ecollectCF.pojo.AccountDetails;
import com.solvavel.ecollectCF.pojo.AccountFeedback;
import com.solvavel.ecollectCF.pojo.ContractPaymentDoc;
import com.solvavel.ecollectCF.pojo.CustomFileType;
import com.solvavel.ecollectCF.pojo.PaymentDenominationDetails;
import com.solvavel.ecollectCF.pojo.PaymentOtherCharges;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.ecollectCF.pojo.ReceiptDetails;
import com.solvavel.ecollectCF.pojo.SendPaymentLinkDetails;
import com.solvavel.ecollectCF.pojo.UpdateFeedback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EcollectDAO extends BaseDAO
{ 
	/**
	 * Loads the native library named constant once, when the class is first initialised. If the
	 * library cannot be found, class initialisation fails with an UnsatisfiedLinkError and no
	 * instance can be created.
	 */
	static
	{
		System.loadLibrary("constant");
	}
	
	private final String TAG = "EcollectDAO";
	/**
	 * Holds the one shared instance created by getInstance. Once set, it stays for the rest of the
	 * process.
	 */
	private static EcollectDAO ecollectDAO;
	
	@SuppressLint("SimpleDateFormat") private static final DateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");

	
	/**
	 * Read queries bind their values through ? placeholders, filled in order from the String array
	 * given to rawQuery. The receipt-status query takes the status name first and the user name
	 * second.
	 */
	private final String FETCH_ACCOUNT_NUMBERS = "SELECT * FROM "+DataBaseHandler.ACCOUNTS_TABLE_NAME+" WHERE "+DataBaseHandler.USER_NAME+" =? ";
	private final String FETCH_RECEIPT_NUMBERS_BY_STATUS = "SELECT * FROM "+DataBaseHandler.RECEIPTS_TABLE_NAME+" where "+DataBaseHandler.RECEIPT_STATUS+" =?  AND "+DataBaseHandler.USER_NAME+" =? ";
	private final String FETCH_RECEIPT_DETAILS_BY_RECEIPTNO = "SELECT * FROM "+DataBaseHandler.RECEIPT_DETAILS+" where "+DataBaseHandler.RECEIPT_NUMBER+" =? ";
	private final String FETCH_PAYMENT_DOCS_BY_RECEIPTNO = "SELECT * FROM "+DataBaseHandler.PAYMENT_DOCS+" where "+DataBaseHandler.RECEIPT_NUMBER+" =? ";
	private final String FETCH_PAYMENT_DENOMINATIONS_BY_RECEIPTNO = "SELECT * FROM "+DataBaseHandler.PAYMENT_DENOMINATIONS+" where "+DataBaseHandler.RECEIPT_NUMBER+" =? ";
	private final String FETCH_PAYMENT_EXTRA_CHARGES_BY_RECEIPTNO = "SELECT * FROM "+DataBaseHandler.OTHER_CHARGES+" where "+DataBaseHandler.RECEIPT_NUMBER+" =? ";
	
	/**
	 * The strings from here on are bare where clauses, not full statements. deleteData passes them
	 * as the whereClause, with the given arguments bound to each ? in order.
	 */
	private final String DELETE_RECEIPTDETAILS_BY_RECEIPTNO = DataBaseHandler.RECEIPT_NUMBER+" =?;";
	/**
	 * Matches the date column exactly as text, so the caller must pass the same string that
	 * storeSendPaymentLinkDetails wrote.
	 */
	private final String DELETE_SENDPAYMENT_LINK_BY_OLD_DATE = "date =?;";
	
	/**
	 * Account numbers are compared as insertFeedback stores them, which is unencrypted, so a plain
	 * account number finds the rows.
	 */
	private final String FETCH_FEEDBACKS_BY_ACCOUNTNO = "SELECT * FROM "+DataBaseHandler.FEED_BACK_TABLE_NAME+" where "+DataBaseHandler.ACCOUNT_NUMBER+" =? ";
	private final String FETCH_FEEDBACKS = "SELECT * FROM "+DataBaseHandler.FEED_BACK_TABLE_NAME;
	private final String DELETE_FEEDBACKS_BY_ACCOUNTNO = DataBaseHandler.ACCOUNT_NUMBER+" =?;";
	/**
	 * Both user-name delete clauses take the user name first. The second value is either a receipt
	 * status name or a receipt number.
	 */
	private final String DELETE_OLD_RECEIPT_NUMBER_BY_USERNAME_AND_UN_USED_STATUS = DataBaseHandler.USER_NAME+"= ? AND " + DataBaseHandler.RECEIPT_STATUS +"=?";
	private final String DELETE_OLD_RECEIPT_NUMBER_BY_USERNAME_AND_RECEIPT_NUM = DataBaseHandler.USER_NAME+"= ? AND " + DataBaseHandler.RECEIPT_NUMBER+"=?";
	/**
	 * The payment-link table and its columns are named with literals here and in the methods that
	 * use them, so a rename must change each occurrence.
	 */
	private final String FETCH_SENDPAYMENT_LINK_DETAILS = "SELECT * FROM DailySendPaymentLinkPerDay where userId =? ";
	


	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private EcollectDAO(Context context)
	{
		// Initiate super class BaseDAO and call DB methods from super class
		super(context);
	}
	
	/**
	 * Method to get instance of this class
	 * @return
	 * 
	 */
	public static EcollectDAO getInstance(Context context)
	{
		// The first caller's context is the one kept. Later calls return the same object and
		// ignore the context they pass.
		if (ecollectDAO == null)
			ecollectDAO = new EcollectDAO(context);
		
		return ecollectDAO;
	}
		
	/**
	 * Method to insert data into DB by passing table name and
	 * ContentValues.
	 * @param tableName a table name
	 * @param values ContentValues of the data
	 * @return
	 * 
	 */
	private boolean insertData(String tableName, ContentValues values)
	{
		// SQLiteDatabase.insert reports most SQL errors by returning -1 rather than throwing, and
		// that return value is not checked here. So true means only that no exception reached this
		// catch.
		try
		{
			// Get database from super class
			SQLiteDatabase db = getDB();
			db.insert(tableName, null, values);
		}
		catch (Exception e)
		{
			Log.e(TAG, " Error During Insertion to table "+tableName);
			return false;
		}		
		
		return true;
	}
	
	/**
	 * Method to update data of a table by passing table name, ContentValues,
	 * query string and corresponding values.
	 * @param tableName a table name
	 * @param values ContentValues of the data
	 * @param query a string to decide how the update takes place.
	 * @param values1 
	 * @return
	 *
	 */    
	private boolean updateData(String tableName, ContentValues values, String query, String[] values1)
	{	
		// The row count from db.update is not kept, so a where clause that matches no row still
		// returns true. Only a thrown exception gives false.
		try
		{
			// Get database from super class
			SQLiteDatabase db = getDB();
			db.update(tableName, values,query, values1);
		}
		catch (Exception e)
		{
			Log.e(TAG, " Error During updation to table "+tableName);
			return false;
		}	

		return true;
	}
	
	/**
	 * Method to delete data from a table by passing
	 * table name, query String andand corresponding values.
	 * @param tableName a table name
	 * @param query a string to decide which data to be deleted
	 * @param values 
	 * @return
	 * 
	 */
	private boolean deleteData(String tableName, String query, String[] values)
	{
		
		// Deleting zero matching rows still counts as success. Callers such as
		// deleteReceiptNumbersAllocated learn only whether an exception was thrown.
		try
		{
			// Get database from super class
			SQLiteDatabase db = getDB();
			db.delete(tableName, query, values);
		}
		catch (Exception e)
		{
			Log.e(TAG, " Error During Deletion from table  "+tableName);
			return false;
		}	

		return true;
	}
	
	/**
	 * Method to delete the particular table.
	 * @param tableName a table name
	 * @return
	 * 
	 */
	private boolean deleteAllDataFromTable(String tableName) {
		try {
			// Get database from super class
			SQLiteDatabase db = getDB();
			// The table name is concatenated into the statement because SQL cannot bind
			// identifiers. With no where clause, every row in the table is removed.
			db.execSQL("DELETE FROM "+tableName);
		} catch (Exception e) {
			Log.e(TAG, " Error During Deletion from table  " + tableName);
			return false;
		}

		return true;
	}
	
	/**
	 * Method to store receipt numbers allocated to a particular 
	 * user name.
	 * @param receiptsAllocated
	 * @param userName
	 * @return true if successfully inserted
	 * 
	 */
	public boolean storeReceiptNumbersAllocated(List<Receipt> receiptsAllocated, String userName) 
	{
		try
		{
			// The size test is true for every non-null list, so only null is turned away here. An
			// empty list skips the loop and returns false because isInserted stays false.
			if(receiptsAllocated != null && receiptsAllocated.size() >= 0) // because list can have 0 values
			{
				// Only the last row's insert result survives the loop. For example, with three
				// receipts where the second insert fails and the third succeeds, the method
				// returns true.
				boolean isInserted = false;
				
				for(Receipt receipt : receiptsAllocated)
				{
					ContentValues values = new ContentValues();
					values.put(DataBaseHandler.RECEIPT_ID, receipt.getReceiptID());
					// Receipt id and number are stored in plain text. The number is the key that
					// every receipt-keyed table and query matches on.
					values.put(DataBaseHandler.RECEIPT_NUMBER, receipt.getReceiptNumber());
					// A receipt without a status is stored as NOT_USED. That is the status
					// deleteReceiptNumber later clears for the user and getReceiptNumbersAllocated
					// can query by.
					if(receipt.getStatus() != null)
						values.put(DataBaseHandler.RECEIPT_STATUS, receipt.getStatus().toString());
					else
						values.put(DataBaseHandler.RECEIPT_STATUS, ReceiptStatus.NOT_USED.toString());
					values.put(DataBaseHandler.USER_NAME, userName); // to map agent with receipt
					
					isInserted = insertData(DataBaseHandler.RECEIPTS_TABLE_NAME, values);
				}
				
				return isInserted;
			}
			else
				return false;
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing receipt numbers allocated ");
			return false;
		}

	}
	
	/**
	 * Method to store account numbers allocated to a particular
	 * user name.
	 * @param accountsAllocated
	 * @param userName
	 * @return
	 * 
	 */
	public boolean storeAccountNumbersAllocated(List<AccountAllocated> accountsAllocated, String userName) 
	{
		try
		{
			// As with receipts, a null or empty list returns false, and the result reflects only
			// the last insert.
			if(accountsAllocated != null && accountsAllocated.size() >= 0)
			{
				boolean isInserted = false;
				
				for(AccountAllocated account : accountsAllocated)
				{
					ContentValues values = new ContentValues();
					values.put(DataBaseHandler.ACCOUNT_ID, account.getId());
					// Account number and customer name are encrypted, which is why
					// convertCursorToAccountObj reads them with getBlob and the decryptor. A null
					// number or name throws here and is caught below, and rows already inserted
					// for earlier accounts stay in the table.
					values.put(DataBaseHandler.ACCOUNT_NUMBER, EncryptorDecryptor.encryptorMethod(account.getAccountNo().getBytes()));
					values.put(DataBaseHandler.ACCOUNT_CUSTOMERNAME, EncryptorDecryptor.encryptorMethod(account.getFullName().getBytes()));
					values.put(DataBaseHandler.USER_NAME, userName);
					
					isInserted = insertData(DataBaseHandler.ACCOUNTS_TABLE_NAME, values);
				}
				
				return isInserted;
			}
			else
				return false;
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing account numbers allocated ");
			return false;
		}
	}

	
	/**
	 * 
	 * Method to store an account details into DB
	 * @param accountDetails
	 * @return
	 * 
	 */
	public boolean storeAccountDetails(List<AccountDetails> accountDetails) 
	{
		try
		{
			// A null or empty list returns false. These columns are written exactly as the getters
			// return them, with no encryption, unlike the receipt and account-allocation stores.
			if(accountDetails != null && accountDetails.size() >= 0) // list can have zero objects
			{
				boolean isInserted = false;
				
				for(AccountDetails acntDetails : accountDetails)
				{
					ContentValues values = new ContentValues();
					values.put(DataBaseHandler.ACCOUNT_NUMBER, acntDetails.getAccountNo());
					values.put(DataBaseHandler.ACCOUNTDETAILS_CONTRACTID, acntDetails.getContractId());
					values.put(DataBaseHandler.ACCOUNTDETAILS_CUSTOMERNAME, acntDetails.getCustomerName());
					values.put(DataBaseHandler.ACCOUNTDETAILS_EMAIL, acntDetails.geteMailId());
					values.put(DataBaseHandler.ACCOUNTDETAILS_EMIAMOUNT, acntDetails.getEmiAmount());
					values.put(DataBaseHandler.ACCOUNTDETAILS_MOBILENO, acntDetails.getMobileNo());
					values.put(DataBaseHandler.ACCOUNTDETAILS_PTPAMOUNT, acntDetails.getPtpAmount());
					
					isInserted = insertData(DataBaseHandler.ACCOUNTDETAILS_TABLE_NAME, values);
				}
				
				return isInserted;
			}
			else
				return false;
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing account details ");
			return false;
		}
	}
	
	/** 
	 * Method to store receipt details into DB
	 * @param receiptDetails
	 * @return
	 * 
	 */
	public boolean storeReceiptDetails(ReceiptDetails receiptDetails) 
	{
		try
		{
			if(receiptDetails != null)
			{
				ContentValues values = new ContentValues();
				// The receipt number is stored in plain form because
				// FETCH_RECEIPT_DETAILS_BY_RECEIPTNO and the receipt delete clause compare it
				// directly with the caller's string.
				values.put(DataBaseHandler.RECEIPT_NUMBER, receiptDetails.getReceiptNo());
				// The amount is turned into text with String.valueOf before encryption. A null
				// amount is therefore stored as the encrypted text null, and Double.valueOf fails
				// on it when convertCursorToReceiptDetailsObj reads it back.
				values.put(DataBaseHandler.RECEIPT_AMOUNT, EncryptorDecryptor.encryptorMethod(convertingToString(receiptDetails.getAmount()).getBytes()));
				// Relationship is optional and written only when present. The reader checks the
				// column for NULL and decodes it with RelationWithCustomer.valueOf, so the stored
				// text must be one of that enum's constant names.
				if(receiptDetails.getyRelationshipWithCustomer() != null)
					values.put(DataBaseHandler.RECEIPT_RELATIONWITHCUSTOMER, EncryptorDecryptor.encryptorMethod(receiptDetails.getyRelationshipWithCustomer().toString().getBytes()));
				// PAN, mobile number, e-mail and payer image name have no null check. A missing
				// one throws inside getBytes, and the whole insert is abandoned with false.
				values.put(DataBaseHandler.RECEIPT_PAN, EncryptorDecryptor.encryptorMethod(receiptDetails.getyPANNo().getBytes()));
				values.put(DataBaseHandler.RECEIPT_MOBILE_NO, EncryptorDecryptor.encryptorMethod(receiptDetails.getMobileNo().getBytes()));
				values.put(DataBaseHandler.RECEIPT_EMAILID, EncryptorDecryptor.encryptorMethod(receiptDetails.geteMailId().getBytes()));
				values.put(DataBaseHandler.RECEIPT_PAYOR_IMAGE_NAME, EncryptorDecryptor.encryptorMethod(receiptDetails.getPayerImageName().getBytes()));
				values.put(DataBaseHandler.ACCOUNT_NUMBER, receiptDetails.getAccountNo());
				
				return insertData(DataBaseHandler.RECEIPT_DETAILS, values);
			}
			else {
				return false;
			}
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing receipt details ");
			return false;
		}

	}
	
	/**
	 * Method to store payment denominations into DB
	 * @param paymentDetails
	 * @param receiptNo
	 * @return
	 * 
	 */
	public boolean storePaymentDenomiantions(PaymentDenominationDetails paymentDetails, String receiptNo)
	{
		try
		{
			// Bank, branch and instrument number have no null check, so a null in any of them ends
			// in the catch and returns false. Payment mode alone is optional.
			if(paymentDetails != null)
			{
				ContentValues values = new ContentValues();
				values.put(DataBaseHandler.BANK_NAME, EncryptorDecryptor.encryptorMethod(paymentDetails.getBankName().getBytes()));
				values.put(DataBaseHandler.BRANCH_NAME, EncryptorDecryptor.encryptorMethod(paymentDetails.getBranchName().getBytes()));
				values.put(DataBaseHandler.INSTRUMENT_NUMBER, EncryptorDecryptor.encryptorMethod(paymentDetails.getInstrumentNo().getBytes()));
				if(paymentDetails.getPaymentMode() != null)
					values.put(DataBaseHandler.PAYMENT_MODE, EncryptorDecryptor.encryptorMethod(paymentDetails.getPaymentMode().toString().getBytes()));
				// Each note count is stored as its decimal text, encrypted.
				// convertCursorToPaymentDenomianionObj parses the counts back with Integer.valueOf
				// and the other amount with Double.valueOf, so a count stored as 5 returns as 5. A
				// null count becomes the text null and stops the read at that column.
				values.put(DataBaseHandler.DENOMINATION_1000, EncryptorDecryptor.encryptorMethod(convertingToString(paymentDetails.getD1000x()).getBytes()));
				values.put(DataBaseHandler.DENOMINATION_500, EncryptorDecryptor.encryptorMethod(convertingToString(paymentDetails.getD500x()).getBytes()));
				values.put(DataBaseHandler.DENOMINATION_100, EncryptorDecryptor.encryptorMethod(convertingToString(paymentDetails.getD100x()).getBytes()));
				values.put(DataBaseHandler.DENOMINATION_50, EncryptorDecryptor.encryptorMethod(convertingToString(paymentDetails.getD50x()).getBytes()));
				values.put(DataBaseHandler.DENOMINATION_20, EncryptorDecryptor.encryptorMethod(convertingToString(paymentDetails.getD20x()).getBytes()));
				values.put(DataBaseHandler.DENOMINATION_OTHER, EncryptorDecryptor.encryptorMethod(convertingToString(paymentDetails.getdOther()).getBytes()));
				// The receipt number links this row to its receipt, and getPaymentDenominations
				// finds it again by this same plain value.
				values.put(DataBaseHandler.RECEIPT_NUMBER, receiptNo);
				
				return insertData(DataBaseHandler.PAYMENT_DENOMINATIONS,values);
			}
			else {
				return false;
			}
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing payment denominations ");
			return false;
		}
	}
	
	/**
	 * Method to store a payment doc for a particular receipt no
	 * @param paymentDocs
	 * @param receiptNo
	 * @return
	 * 
	 */
	public boolean storePaymentDocs(ContractPaymentDoc paymentDocs, String receiptNo)
	{
		try
		{
			// paymentDocs is not checked for null. A null argument or a null path throws in the
			// first put, and the method returns false.
			ContentValues values = new ContentValues();
			values.put(DataBaseHandler.PAYMENT_DOCS_PATH, EncryptorDecryptor.encryptorMethod(paymentDocs.getPath().getBytes()));
			// The file name is kept in plain text and only when present. Size and custom type are
			// encrypted like the path.
			if(paymentDocs.getFileName() != null)
				values.put(DataBaseHandler.PAYMENT_DOCS_FILENAME, paymentDocs.getFileName());
			values.put(DataBaseHandler.PAYMENT_DOCS_FILESIZE, EncryptorDecryptor.encryptorMethod(convertingToString(paymentDocs.getFileSize()).getBytes()));
			// Custom type is written only when present. The reader decodes it with
			// CustomFileType.valueOf, so the stored text must be one of that enum's constant
			// names.
			if(paymentDocs.getCustomType() != null)
				values.put(DataBaseHandler.PAYMENT_DOCS_CUSTOMETYPE, EncryptorDecryptor.encryptorMethod(paymentDocs.getCustomType().toString().getBytes()));
			values.put(DataBaseHandler.RECEIPT_NUMBER, receiptNo);
			
			return insertData(DataBaseHandler.PAYMENT_DOCS,values);
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing payment docs ");
			return false;
		}
	}
	
	/**
	 * Method to store other calculated charges during payment for
	 * a particular receipt number
	 * @param paymentExtraCharges
	 * @param receiptNo
	 * @return
	 * 
	 */
	public boolean storeOtherCharges(PaymentOtherCharges paymentExtraCharges, String receiptNo) 
	{
		try
		{
			if(paymentExtraCharges != null) {
				ContentValues values = new ContentValues();
				// Overdue, bounce and penal amounts are stored unencrypted, and
				// convertCursorToOtherChargesObj reads them back with getString and
				// Double.valueOf.
				values.put(DataBaseHandler.OVERDUE_AMOUNT, paymentExtraCharges.getOverdueAmount());
				values.put(DataBaseHandler.BOUNCE_CHARGES, paymentExtraCharges.getBounceCharges());
				values.put(DataBaseHandler.PENAL_CHARGES, paymentExtraCharges.getPenalInterest());
				values.put(DataBaseHandler.RECEIPT_NUMBER, receiptNo);
				
				return insertData(DataBaseHandler.OTHER_CHARGES,values);
			}
			else {
				return false;
			}
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing payment other charges ");
			return false;
		}
	}

	/**
	 * Method to get accounts allocated for a particular user name
	 * 
	 * @param userName
	 * @return
	 */
	public List<AccountAllocated> getAccountsAllocated(String userName)
	{
		Cursor cursor = null;
		List<AccountAllocated> accAllocated = new ArrayList<AccountAllocated>();
		
		try
		{
			// get database from super class
			SQLiteDatabase db = getDB();
			
			// Rows are matched on user name only, and each row is decrypted into a fresh
			// AccountAllocated.
			cursor = db.rawQuery(FETCH_ACCOUNT_NUMBERS, new String[] { userName });
			
			// moveToFirst returns false for an empty result, so the do-while runs only when there
			// is at least one row. If an exception occurs, the accounts read so far are still
			// returned.
			if (cursor.moveToFirst()) {
				do {
					accAllocated.add(convertCursorToAccountObj(cursor, new AccountAllocated()));
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Error while loading accounts allocated.");
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		
		return accAllocated;
	}
	
	/**
	 * Method to convert cursor list to account object
	 * 
	 * @param cursor
	 * @return
	 */
	private AccountAllocated convertCursorToAccountObj(Cursor cursor, AccountAllocated account ) {
		
		try {
			// Conversion stops at the first failing column. An account whose number fails to
			// decrypt comes back with no id or name, but the caller still adds it to the list.
			account.setAccountNo(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.ACCOUNT_NUMBER)))));
			// The id column is read as text and parsed with Integer.valueOf, so a non-numeric or
			// NULL value stops conversion here and leaves the name unset.
			account.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHandler.ACCOUNT_ID))));
			account.setFullName(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.ACCOUNT_CUSTOMERNAME)))));
		}
		catch (Exception e) {
			Log.e(TAG, "Error while converting cursor to account object");
		}
		
		return account;
	}
	
	/**
	 * Method to get receipt numbers allocated to an agent
	 * based on the particular receipt status.
	 * @param status a receipt status
	 * @return
	 * 
	 */    
	public List<Receipt> getReceiptNumbersAllocated(ReceiptStatus status, String userName)
	{
		Cursor cursor = null;
		List<Receipt> receiptsAllocated = new ArrayList<Receipt>();
		
		try
		{
			// A null status returns an empty list without touching the database.
			if(status != null)
			{
				// get database from super class
				SQLiteDatabase db = getDB();
				// The enum's toString is bound as the status, matching the text that
				// storeReceiptNumbersAllocated and updateReceiptStatus write, so all three must
				// keep using the same form.
				cursor = db.rawQuery(FETCH_RECEIPT_NUMBERS_BY_STATUS,new String[]{status.toString(), userName});
				
				if (cursor.moveToFirst())
				{
					do{
						receiptsAllocated.add(convertCursorToReceiptObj(cursor,new Receipt()));
					}while (cursor.moveToNext());
				}			
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Error while fetching receipt numbers allocated to agent.");
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		
		return receiptsAllocated;
	}
	
	/**
	 * 
	 * Method to convert cursor list to receipt object
	 * @param cursor
	 * @return
	 */
	private Receipt convertCursorToReceiptObj(Cursor cursor, Receipt receipt)
	{
		try
		{
			receipt.setReceiptID(cursor.getString(cursor.getColumnIndex(DataBaseHandler.RECEIPT_ID)));
			receipt.setReceiptNumber(cursor.getString(cursor.getColumnIndex(DataBaseHandler.RECEIPT_NUMBER)));
			// ReceiptStatus.valueOf throws for text that is not a constant name, which leaves the
			// receipt with an id and number but no status.
			receipt.setStatus(ReceiptStatus.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHandler.RECEIPT_STATUS))));
		}
		catch (Exception e) {
			Log.e(TAG, "Error while converting cursor to receipt object");
		}
		return receipt;
	}
	
	
	/**
	 * Method to get receipt details for a particular
	 * receipt number
	 * @param receiptNo
	 * @return ReceiptDetails
	 * 
	 */
	public ReceiptDetails getReceiptDetails(String receiptNo)
	{
		Cursor cursor = null;
		ReceiptDetails receiptDetails = new ReceiptDetails();
		
		try
		{
			// get database from super class
			SQLiteDatabase db = getDB();
			cursor = db.rawQuery(FETCH_RECEIPT_DETAILS_BY_RECEIPTNO,new String[]{receiptNo});
			
			// Each matching row is written into the same ReceiptDetails, so when a receipt number
			// has several detail rows the fields reflect the last row read. With no row, the empty
			// object created above is returned, never null.
			if (cursor.moveToFirst())
			{
				do{
					receiptDetails = convertCursorToReceiptDetailsObj(cursor, receiptDetails);
				}
				while (cursor.moveToNext());
			}				
		}
		catch (Exception e) {
			Log.e(TAG, "Error while loading receipt details for receipt number "+receiptNo);
		}
		finally {
			if (cursor != null)
				cursor.close();
		}		
		return receiptDetails;
	}
	
	/**
	 * Method to convert cursor list to ReceiptDetails object
	 * @param cursor
	 * @return
	 * 
	 */
	private ReceiptDetails convertCursorToReceiptDetailsObj(Cursor cursor, ReceiptDetails receiptDetails)
	{		
		try
		{
			// Field order matters here. A failure at any field, such as an amount stored as the
			// text null, skips every later field, including the payment documents.
			receiptDetails.setAccountNo(cursor.getString(cursor.getColumnIndex(DataBaseHandler.ACCOUNT_NUMBER)));
			receiptDetails.setAmount(Double.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.RECEIPT_AMOUNT))))));
			receiptDetails.seteMailId((new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.RECEIPT_EMAILID))))));
			receiptDetails.setMobileNo((new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.RECEIPT_MOBILE_NO))))));
			receiptDetails.setyPANNo(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.RECEIPT_PAN)))));
			receiptDetails.setPayerImageName(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.RECEIPT_PAYOR_IMAGE_NAME)))));
			receiptDetails.setReceiptNo(cursor.getString(cursor.getColumnIndex(DataBaseHandler.RECEIPT_NUMBER)));
			// getBlob returns null for a NULL column, which is what storeReceiptDetails leaves
			// when no relationship was given. In that case the field is skipped rather than
			// decoded.
			if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.RECEIPT_RELATIONWITHCUSTOMER)) != null)
				receiptDetails.setyRelationshipWithCustomer(RelationWithCustomer.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.RECEIPT_RELATIONWITHCUSTOMER))))).toString());
			
			//getting payment docs for a particular receipt no
			//and adding to receipt details
			receiptDetails.setContractPaymentDocs(getPaymentDocs(receiptDetails.getReceiptNo()));
		}
		catch (Exception e) {
			Log.e(TAG, "Error while converting cursor to receipt details object");
		}
		
		return receiptDetails;
	}
	
	/**
	 * Method to get other charges calculated while making payment
	 * @param receiptNo
	 * @return
	 * 
	 */
	public PaymentOtherCharges getPaymentOtherCharges(String receiptNo)
	{
		Cursor cursor = null;
		
		PaymentOtherCharges paymentOtherCharges = new PaymentOtherCharges();
		
		try
		{
			// get database from super class
			SQLiteDatabase db = getDB();
			cursor = db.rawQuery(FETCH_PAYMENT_EXTRA_CHARGES_BY_RECEIPTNO, new String[]{receiptNo});
			
			// Several charge rows for one receipt collapse into the last one read. With no row,
			// the PaymentOtherCharges is returned with whatever its constructor set.
			if (cursor.moveToFirst())
			{
				do{
					paymentOtherCharges = convertCursorToOtherChargesObj(cursor, paymentOtherCharges);
				}
				while (cursor.moveToNext());
			}			
		}
		catch (Exception e) {
			Log.e(TAG, "Error while loading payment other charges for receipt number "+receiptNo);
		}
		finally {
			if (cursor != null)
				cursor.close();
		}	
		return paymentOtherCharges ;
	}
	
	/**
	 * Method to convert cursor list to PaymentExtraCahrges object
	 * @param cursor
	 * @return
	 * 
	 */
	private PaymentOtherCharges convertCursorToOtherChargesObj(Cursor cursor, PaymentOtherCharges paymentOtherCharges)
	{
		try
		{
			// Amounts are read with getString and parsed by Double.valueOf. A NULL column gives a
			// null string, which makes Double.valueOf throw and leaves the remaining charges
			// unset.
			paymentOtherCharges.setBounceCharges(Double.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHandler.BOUNCE_CHARGES))));
			paymentOtherCharges.setOverdueAmount(Double.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHandler.OVERDUE_AMOUNT))));
			paymentOtherCharges.setPenalInterest(Double.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHandler.PENAL_CHARGES))));
		}
		catch (Exception e) {
			Log.e(TAG, "Error while converting cursor to payment other charges object");
		}

		return paymentOtherCharges;
	}
	
	/**
	 * Method to get payment details for a particular receipt number
	 * @param receiptNo
	 * @return
	 * 
	 */
	public PaymentDenominationDetails getPaymentDenominations(String receiptNo)
	{	
		Cursor cursor = null;
		
		PaymentDenominationDetails paymentDenominationDetails = new PaymentDenominationDetails();
		
		try
		{
			// get database from super class
			SQLiteDatabase db = getDB();
			cursor = db.rawQuery(FETCH_PAYMENT_DENOMINATIONS_BY_RECEIPTNO, new String[] { receiptNo });
			
			// Several denomination rows for one receipt collapse into the last one read. With no
			// row, a freshly constructed object is returned.
			if (cursor.moveToFirst())
			{
				do{
					paymentDenominationDetails = convertCursorToPaymentDenomianionObj(cursor, paymentDenominationDetails);
				}
				while (cursor.moveToNext());
			}	
		}
		catch (Exception e) {
			Log.e(TAG, "Error while loading payment denominations for receipt number "+receiptNo);
		}
		finally {
			if (cursor != null)
				cursor.close();
		}

		return paymentDenominationDetails;
	}
	
	/**
	 * Method to convert cursor list to PaymentDetails Object
	 * @param cursor
	 * @return
	 * 
	 */
	private PaymentDenominationDetails convertCursorToPaymentDenomianionObj(Cursor cursor, PaymentDenominationDetails paymentDenominationDetails)
	{
		try
		{
			paymentDenominationDetails.setBankName(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.BANK_NAME)))));
			paymentDenominationDetails.setBranchName(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.BRANCH_NAME)))));
			paymentDenominationDetails.setInstrumentNo(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.INSTRUMENT_NUMBER)))));
			// Payment mode is the only column checked for NULL here, matching
			// storePaymentDenomiantions, which writes it only when present.
			if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PAYMENT_MODE)) != null)
				paymentDenominationDetails.setPaymentMode(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PAYMENT_MODE)))));
			// Counts are parsed in the order 1000, 500, 100, 50, 20. If one fails, the counts
			// after it and the other amount keep their defaults.
			paymentDenominationDetails.setD1000x(Integer.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DENOMINATION_1000))))));
			paymentDenominationDetails.setD500x(Integer.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DENOMINATION_500))))));
			paymentDenominationDetails.setD100x(Integer.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DENOMINATION_100))))));
			paymentDenominationDetails.setD50x(Integer.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DENOMINATION_50))))));
			paymentDenominationDetails.setD20x(Integer.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DENOMINATION_20))))));
			paymentDenominationDetails.setdOther(Double.valueOf((new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DENOMINATION_OTHER)))))));
		}
		catch (Exception e) {
			Log.e(TAG, "Error while converting cursor to denomination details object");
		}

		return paymentDenominationDetails;
	}
	
	/**
	 * Method to get payment docs for a particular receipt number
	 * @param receiptNo
	 * @return
	 * 
	 */
	public List<ContractPaymentDoc> getPaymentDocs(String receiptNo)
	{
		Cursor cursor = null;
		
		List<ContractPaymentDoc> paymentDocsList = new ArrayList<ContractPaymentDoc>();
		
		try
		{
			// get database from super class
			SQLiteDatabase db = getDB();
			cursor = db.rawQuery(FETCH_PAYMENT_DOCS_BY_RECEIPTNO, new String[] { receiptNo });
				
			// Every document row for the receipt becomes its own ContractPaymentDoc, in the order
			// the query returns them. Without ORDER BY, SQLite guarantees no particular order.
			if (cursor.moveToFirst())
			{
				do{
					paymentDocsList.add(convertCursorToPaymentDoc(cursor, new ContractPaymentDoc()));
				}
				while (cursor.moveToNext());
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Error while loading payment docs for receipt number "+receiptNo);
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
				
		return paymentDocsList;
	}
	
	/**
	 * Method to convert cursor list to payment doc object
	 * @param cursor
	 * @return
	 * 
	 */
	private ContractPaymentDoc convertCursorToPaymentDoc(Cursor cursor, ContractPaymentDoc contractPaymentDoc)
	{
		try
		{
			// The file name is read as plain text because storePaymentDocs does not encrypt it. A
			// NULL name simply yields null.
			contractPaymentDoc.setFileName(cursor.getString(cursor.getColumnIndex(DataBaseHandler.PAYMENT_DOCS_FILENAME)));
			// Size was stored as String.valueOf of the getter, so Integer.valueOf must parse
			// exactly that text. A stored null fails here and leaves path and custom type unset.
			contractPaymentDoc.setFileSize(Integer.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PAYMENT_DOCS_FILESIZE))))));
			contractPaymentDoc.setPath(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PAYMENT_DOCS_PATH)))));
			contractPaymentDoc.setCustomType(CustomFileType.valueOf((new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PAYMENT_DOCS_CUSTOMETYPE)))))));
		}
		catch (Exception e) {
			Log.e(TAG, "Error while converting cursor to contract payment doc object");
		}
		return contractPaymentDoc;
	}
	
	/**
	 * Method to delete the receipt numbers allocated list from DB for a particular receipt no
	 * @param receiptNo
	 * @return
	 * 
	 */
	public boolean deleteReceiptNumbersAllocated(String receiptNo)
	{
		// The receipt row is removed first and its details only afterwards. Because deleteData
		// reports true even when no row matched, the details are also deleted for a receipt number
		// absent from the receipts table. Denomination, document and other-charge rows keyed by
		// the same number are not touched here.
		boolean isDeleted = deleteData(DataBaseHandler.RECEIPTS_TABLE_NAME, DELETE_RECEIPTDETAILS_BY_RECEIPTNO, new String[]{receiptNo});// if isDeleted is true, then start deleting receipt details object  from DB for receipt no
		
		if(isDeleted)
			deleteReceiptDetailsAfterSync(receiptNo);
		
		return isDeleted;
	}
	
	/**
	 * Method to delete the receipt details from DB for a particular receipt no
	 * @param receiptNo
	 * @return
	 * 
	 */
	public boolean deleteReceiptDetailsAfterSync(String receiptNo)
	{
		// Reuses the receipts delete clause, which works because both tables name the column with
		// the same RECEIPT_NUMBER constant.
		return deleteData(DataBaseHandler.RECEIPT_DETAILS, DELETE_RECEIPTDETAILS_BY_RECEIPTNO,new String[]{receiptNo});
	}
	
	/**
	 * Method to delete the account numbers list from DB
	 * @return
	 * 
	 */
	public boolean deleteAccountNumbers()
	{
		// Clears accounts for every user, not only the current one, because the delete has no
		// user-name clause.
		return deleteAllDataFromTable(DataBaseHandler.ACCOUNTS_TABLE_NAME);
	}
	
	/**
	 * Method to update the status of the particular receipt number
	 * @param receiptStatus
	 * @param receiptNo
	 * @return
	 * 
	 */
	public boolean updateReceiptStatus(ReceiptStatus receiptStatus, String receiptNo)
	{
		ContentValues values = new ContentValues();
		
		// With a null status, the ContentValues stays empty. SQLiteDatabase.update throws
		// IllegalArgumentException for empty values, and updateData turns that into false.
		if(receiptStatus != null)
			values.put(DataBaseHandler.RECEIPT_STATUS, receiptStatus.toString());
		

		// Matches on receipt number alone, so the same receipt number stored under different users
		// is updated for all of them.
		return updateData(DataBaseHandler.RECEIPTS_TABLE_NAME , values, DataBaseHandler.RECEIPT_NUMBER+"=?", new String[]{receiptNo});
	}
	
	/**
	 * Method to insert feedback into DB.
	 * @param feedback object
	 * @return
	 */
	public boolean insertFeedback(UpdateFeedback feedback)
	{
		try
		{
			if(feedback != null)
			{
				// Both the wrapper and its AccountFeedback must be present. If either is missing,
				// the method returns false and writes nothing.
				if(feedback.getAccountFeedback() != null)
				{
					ContentValues values = new ContentValues();
					AccountFeedback accountFeedback = feedback.getAccountFeedback();
					
					// Optional text fields are stored only when non-null and non-empty. Both an
					// empty string and a null leave the column NULL, which
					// convertCursorToAccountFeedbackObj then skips.
					if((accountFeedback.getCity() != null) && !(accountFeedback.getCity().equals("")))
						values.put(DataBaseHandler.NEW_CITY, EncryptorDecryptor.encryptorMethod(accountFeedback.getCity().getBytes()));
					
					// Customer-met and disposition code have no such check. A null in either
					// throws here, and the feedback is not stored.
					values.put(DataBaseHandler.CUSTOMER_MET, EncryptorDecryptor.encryptorMethod(accountFeedback.getCustomerMet().getBytes()));
					values.put(DataBaseHandler.DISPOSITION_CODE, EncryptorDecryptor.encryptorMethod(accountFeedback.getDispositionCode().getBytes()));
					
					if((accountFeedback.getEscalateTo() != null) && !(accountFeedback.getEscalateTo().equals("")))
						values.put(DataBaseHandler.ESCALATE_TO, EncryptorDecryptor.encryptorMethod(accountFeedback.getEscalateTo().getBytes()));
					
					if((accountFeedback.getNewAddress() != null) && !(accountFeedback.getNewAddress().equals("")))
						 values.put(DataBaseHandler.NEW_ADDRESS,EncryptorDecryptor.encryptorMethod(accountFeedback.getNewAddress().getBytes()));
					
					if((accountFeedback.getNewArea() != null) && !(accountFeedback.getNewArea().equals("")))
						values.put(DataBaseHandler.NEW_AREA, EncryptorDecryptor.encryptorMethod(accountFeedback.getNewArea().getBytes()));
					
					if((accountFeedback.getNewContactNo() != null) && !(accountFeedback.getNewContactNo().equals("")))
						values.put(DataBaseHandler.NEW_CONTACT_NO, EncryptorDecryptor.encryptorMethod(convertingToString(accountFeedback.getNewContactNo()).getBytes()));
					
					if((accountFeedback.getReallocationRequestReason() != null) && !(accountFeedback.getReallocationRequestReason().equals("")))
						values.put(DataBaseHandler.REALLOC_REQ_REASON, EncryptorDecryptor.encryptorMethod(accountFeedback.getReallocationRequestReason().getBytes()));
					
					if((accountFeedback.getRemarks() != null) && !(accountFeedback.getRemarks().equals("")))
						values.put(DataBaseHandler.REMARKS, EncryptorDecryptor.encryptorMethod(accountFeedback.getRemarks().getBytes()));
								
					if(accountFeedback.getPtpAmount() != null)
						values.put(DataBaseHandler.PTP_AMOUNT, EncryptorDecryptor.encryptorMethod(convertingToString(accountFeedback.getPtpAmount()).getBytes()));
					
					// The reallocation flag is written on every insert as the text of its value.
					// The reader parses that text with Boolean.parseBoolean, so only the text
					// true, in any letter case, reads back as true.
					values.put(DataBaseHandler.IS_REALLOC_REQUEST, EncryptorDecryptor.encryptorMethod(convertingToString(accountFeedback.getIsReallocationRequest()).getBytes()));
										
					if(feedback.getAccountFeedback().getPtpDate() != null)
						values.put(DataBaseHandler.PTP_DATE, EncryptorDecryptor.encryptorMethod(convertingToString(accountFeedback.getPtpDate()).getBytes()));
					// The account number is stored unencrypted, which lets
					// FETCH_FEEDBACKS_BY_ACCOUNTNO and the feedback delete clause match it
					// directly.
					values.put(DataBaseHandler.ACCOUNT_NUMBER, feedback.getAccountNo());
				
					// Each call adds a new row, so repeated feedback for one account builds up
					// several rows until deleteFeedbacksAfterSync removes them all.
					return insertData(DataBaseHandler.FEED_BACK_TABLE_NAME,values);
				}
				else 
					return false;
			}
			else
				return false;
		}
		catch(Exception e)
		{	
			Log.e(TAG, " Error while storing feed back ");
			return false;
		}
	}

	
	/**
	 * Method to get feedbacks for a particular account no
	 * @param accountNumber
	 * @return
	 */
	public UpdateFeedback getFeedbacks(String accountNumber) 
	{
		Cursor cursor = null;
		UpdateFeedback feedbackDisplay = new UpdateFeedback();		
		AccountFeedback accountFeedback = new AccountFeedback();
		
		try
		{
			// get database from super class
			SQLiteDatabase db = getDB();
			cursor = db.rawQuery(FETCH_FEEDBACKS_BY_ACCOUNTNO, new String[] { accountNumber });
			
			// All rows for the account are read, but accountFeedback is replaced on each pass, so
			// only the last row's feedback is returned. With no rows, the result holds an empty
			// AccountFeedback and no account number.
			if (cursor.moveToFirst()) {
				do {
					feedbackDisplay.setAccountNo(cursor.getString(cursor.getColumnIndex(DataBaseHandler.ACCOUNT_NUMBER)));
					accountFeedback = convertCursorToAccountFeedbackObj(cursor);
				} while (cursor.moveToNext());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Error while loading feedbacks for account number "+accountNumber);
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		
		// The feedback is attached after the finally block. Even after an exception, the caller
		// gets the last row converted before the failure.
		feedbackDisplay.setAccountFeedback(accountFeedback);
	
		return feedbackDisplay;
	}
	
	/**
	 * Method to convert cursor list to AccountFeedback object
	 * @param cursor
	 * @return
	 * 
	 */
	private AccountFeedback convertCursorToAccountFeedbackObj(Cursor cursor) 
	{
		// Unlike the other converters, this one has no overall try. A decoding failure propagates
		// to getFeedbacks, whose catch ends the loop.
		AccountFeedback accFeedback = new AccountFeedback();
		
		// Each optional column is checked for NULL with getBlob before decoding, matching
		// insertFeedback, which leaves empty optional fields unset.
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_CITY)) != null)
			accFeedback.setCity(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_CITY)))));
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.CUSTOMER_MET)) != null)
			accFeedback.setCustomerMet(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.CUSTOMER_MET)))));
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DISPOSITION_CODE)) != null)
			accFeedback.setDispositionCode(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.DISPOSITION_CODE)))));
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.ESCALATE_TO)) != null)
			accFeedback.setEscalateTo(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.ESCALATE_TO)))));
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_ADDRESS)) != null)
			accFeedback.setNewAddress(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_ADDRESS)))));
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_AREA)) != null)
			accFeedback.setNewArea(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_AREA)))));
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_CONTACT_NO)) != null)
			accFeedback.setNewContactNo(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.NEW_CONTACT_NO)))));
		// The promise-to-pay amount was stored as String.valueOf of a number, so Double.valueOf
		// reads it back. Text that is not a number throws out of this method.
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PTP_AMOUNT)) != null)
			accFeedback.setPtpAmount(Double.valueOf(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PTP_AMOUNT))))));
		// The reallocation flag is true when a reason was stored. Otherwise it is read from the
		// IS_REALLOC_REQUEST column that insertFeedback writes.
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.REALLOC_REQ_REASON)) != null) {
			accFeedback.setReallocationRequestReason(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.REALLOC_REQ_REASON)))));
			accFeedback.setIsReallocationRequest(true);
		}
		else{
			accFeedback.setIsReallocationRequest(Boolean.parseBoolean(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.IS_REALLOC_REQUEST))))));
		}
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.REMARKS)) != null)
			accFeedback.setRemarks(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.REMARKS)))));
		if(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PTP_DATE)) != null)
		{
			// Only the date decode is guarded locally. A failure here is logged, and the feedback
			// is returned without a date instead of the whole read being aborted.
			try {
				accFeedback.setPtpDate(new String(EncryptorDecryptor.decryptorMethod(cursor.getBlob(cursor.getColumnIndex(DataBaseHandler.PTP_DATE)))));				
			} catch (Exception e) {
				Log.e(TAG, "Error while parsing date");
			}
		}

	    return accFeedback;
	}


	/**
	 * Method to fetch the account numbers for which the agent added feedbacks
	 * @return a set of account numbers
	 * 
	 */
	public Set<String> getAccountNosForFeedBacks() 
	{
		Set<String> accountsForFeedBacks = new HashSet<String>();
		List<String> receipts = new ArrayList<String>();
		
		Cursor cursor = null;
		
		try {
			// get database from super class
			SQLiteDatabase db = getDB();
			// Reads every feedback row regardless of user. The set drops duplicates, so an account
			// with three stored feedbacks appears once.
			cursor = db.rawQuery(FETCH_FEEDBACKS, null);
			
			if (cursor.moveToFirst())
			{
				do{
					// The account number comes back exactly as stored, unencrypted, ready to pass
					// to getFeedbacks or deleteFeedbacksAfterSync.
					accountsForFeedBacks.add(cursor.getString(cursor.getColumnIndex(DataBaseHandler.ACCOUNT_NUMBER)));
				}while (cursor.moveToNext());
			}	
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e(TAG, "Error while loading feedbacks");
		}
		finally 
		{
			if (cursor != null)
				cursor.close();
		}
		
		return accountsForFeedBacks;
	}
	
	/**
	 * Method to delete feedback from DB for the particular account number
	 * @param accountNo
	 * @return
	 * 
	 */
	public boolean deleteFeedbacksAfterSync(String accountNo) 
	{
		// Removes every stored feedback row for the account, however many insertFeedback added.
		return deleteData(DataBaseHandler.FEED_BACK_TABLE_NAME, DELETE_FEEDBACKS_BY_ACCOUNTNO, new String[]{accountNo});
	}
	
	
	/**
	 * String.valueOf turns null into the text null rather than throwing. Callers that encrypt this
	 * result therefore store that text for missing values.
	 */
	private static String convertingToString(Object obj) {
		return String.valueOf(obj);
	}
	
	
	public boolean deleteReceiptNumber(String agentId) {
		// Removes only the user's receipts still marked NOT_USED, and receipts in any other status
		// stay.
		boolean isDeleted = deleteData(DataBaseHandler.RECEIPTS_TABLE_NAME,DELETE_OLD_RECEIPT_NUMBER_BY_USERNAME_AND_UN_USED_STATUS, new String[] { agentId, ReceiptStatus.NOT_USED.toString() });
		return isDeleted;
	}
	
	/**
	 * deletes the receipt number
	 * 
	 * @param agentId
	 *            for which the receipt id to be deleted
	 * @param notFound
	 *            receipt number to be deleted
	 */
	public void deleteReceiptNumberByNum(String agentId, List<String> notFound) {
		try {
			// Each receipt number is deleted in its own call, and the per-call results are
			// ignored. A null list throws at the loop and is only logged, while an empty list
			// deletes nothing.
			for (String i : notFound)
				deleteData(DataBaseHandler.RECEIPTS_TABLE_NAME,
						DELETE_OLD_RECEIPT_NUMBER_BY_USERNAME_AND_RECEIPT_NUM,
						new String[] { agentId, i });
		} catch (Exception e) {
			Log.e(TAG, "error while deleting receipt number", e);
		}
	}


	public boolean storeSendPaymentLinkDetails(SendPaymentLinkDetails sendPaymentLinkDetails) {
		try {
			if (sendPaymentLinkDetails != null) {
				System.out.println("Stored data "+sendPaymentLinkDetails);
				ContentValues values = new ContentValues();
				// Column names are plain literals rather than DataBaseHandler constants, except
				// for the mobile number, so they must match the table's column names exactly.
				values.put("userId", sendPaymentLinkDetails.getUserId());
				// The date is stored as given, and deleteSENDFeedBackLinkByDate later matches it
				// by exact text.
				values.put("date", sendPaymentLinkDetails.getDate());
				values.put("accountNumber", sendPaymentLinkDetails.getAccountNumber());
				values.put(DataBaseHandler.MOBILE_NUMBER, sendPaymentLinkDetails.getMobileNumber());

				return insertData("DailySendPaymentLinkPerDay",
						values);
			} else {
				Log.d(TAG,"No payment denomination details to insert into db");
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, " Error while storing account details denominations ");
			return false;
		}
	}
	
	/**
	 * 
	 * @param userId
	 * @return
	 */
	public List<SendPaymentLinkDetails> getAllSendPaymentDetailsStored(String userId) {
		Cursor cursor = null;
		List<SendPaymentLinkDetails> linkList = new ArrayList<SendPaymentLinkDetails>();

		try {
			// get database from super class
			SQLiteDatabase db = getDB();
			cursor = db.rawQuery(FETCH_SENDPAYMENT_LINK_DETAILS,
					new String[] { userId });

			if (cursor.moveToFirst()) {
				do {
					// Java picks the SendPaymentLinkDetails overload of convertCursorToReceiptObj
					// from the argument's static type. These rows are therefore read with the four
					// payment-link columns, not the receipt columns.
					linkList.add(convertCursorToReceiptObj(cursor, new SendPaymentLinkDetails()));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error while fetching receipt numbers allocated to agent.");
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return linkList;
	}
	
	/**
	 * 
	 * Method to convert cursor list to send payment link object
	 * 
	 * @param cursor
	 * @return
	 */
	private SendPaymentLinkDetails convertCursorToReceiptObj(Cursor cursor,
			SendPaymentLinkDetails linkObj) {
		// A missing column makes getColumnIndex return -1 and the getString call fail, which
		// leaves the later fields unset. The object is still returned and added.
		try {
			linkObj.setUserId(cursor.getString(cursor
					.getColumnIndex("userId")));
			linkObj.setDate(cursor.getString(cursor
					.getColumnIndex("date")));
			linkObj.setAccountNumber(cursor.getString(cursor
					.getColumnIndex("accountNumber")));
			linkObj.setMobileNumber(cursor.getString(cursor
					.getColumnIndex(DataBaseHandler.MOBILE_NUMBER)));
		} catch (Exception e) {
			Log.e(TAG, "Error while converting cursor to receipt object");
		}

		return linkObj;
	}

	/**
	 * Clears payment-link rows for every user and date, unlike deleteSENDFeedBackLinkByDate, which
	 * removes one date.
	 */
	public boolean deleteAllSendFeedbackLinkDetails() {
		return deleteAllDataFromTable("DailySendPaymentLinkPerDay");
	}

	/**
	 * Method to delete payment link by date
	 * @param date
	 * @return
	 */
	public boolean deleteSENDFeedBackLinkByDate(String date) {
		// Deletes, for all users, the rows whose date text equals the argument. Dates stored in
		// another format are not matched.
		boolean isDeleted = deleteData("DailySendPaymentLinkPerDay", DELETE_SENDPAYMENT_LINK_BY_OLD_DATE, new String[]{date});
		return isDeleted;
	}
}
