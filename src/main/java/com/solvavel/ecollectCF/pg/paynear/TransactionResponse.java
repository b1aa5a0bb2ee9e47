/*
 * Holds the outcome of one card payment and travels between activities as the "txnResult" intent
 * extra. The constructor fixes a transaction id and an invoice or receipt number, and the setters
 * fill in everything else. Most accessors just store and return values. setDateTime is the one
 * that does work: it parses two strings into the Date that getTimeStamp returns.
 */
package com.solvavel.ecollectCF.pg.paynear;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serializable so that Intent.putExtra can carry it. Its fields are primitives, String or Date,
 * all of which serialize.
 */
public class TransactionResponse implements Serializable{

	  private String mRRN;
	  private Date mDate;
	  private String mTIme;
	  private String mAuthCode;
	  private String mCardType;
	  private String mCardHolderName;
	  private String mCardLastDigits;
	  private double mCardAmount;
	  private String mTxnStatus;
	  private double mAmount;
	  private long mPaymentId;
	  private long mTransactionId;
	  private String mMerchantInvoiceNo;
	  /**
	   * PaynearMainActivity stores here the card screen's or SDK's code, 310000 on cancel, or 0
	   * when the mapping threw.
	   */
	  private int responseCode;
	  private String responseMessage;
	  private String  bankTerminalId; 
	  private String errorMessage;
	  private String bankResponseCode;

	/**
	 * Object belonging to a credited receipt
	 * 
	 * @param mTransactionId
	 *            Paynear transaction id
	 * @param merchantRefInvoiceId
	 *            Our receipt number
	 */
	public TransactionResponse(final long mTransactionId,
			final String merchantRefInvoiceId) {
		// PaynearMainActivity passes 0 as the id whenever no SDK transaction is available.
		this.mTransactionId = mTransactionId;
		this.mMerchantInvoiceNo = merchantRefInvoiceId;
	}


	/**
	 * Returns null until setDateTime has parsed a matching string.
	 */
	public Date getTimeStamp() {
	    return mDate;
	  }
	  /**
	   * Joins the two strings with one space and parses them as "dd/MM/yyyy HH:mm:ss" in the
	   * default time zone. Text that does not match, including a null part, leaves mDate null
	   * instead of throwing.
	   */
	  public void setDateTime(String dateString ,String timeString){
  	 SimpleDateFormat formatter ; 
	   formatter  = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	   
	    // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
	    // into the next year instead of failing. Text after a matching prefix is ignored, because
	    // parse with a ParsePosition stops where the pattern ends.
	    Date date = formatter.parse((dateString+" "+timeString), new ParsePosition(0));
	    mDate = date;
 } 

	  public String getRRN() {
	    return mRRN;
	  }

	  public void setRRN(String rRN) {
	    this.mRRN = rRN;
	  }

	  public long getPaymentId() {
	    return mPaymentId;
	  }

	  public void setPaymentId(long paymentId) {
	    this.mPaymentId = paymentId;
	  }

	  public String getTxnStatus() {
	    return mTxnStatus;
	  }

	  public void setTxnStatus(String txnStatus) {
	    this.mTxnStatus = txnStatus;
	  }




	  public String getCardHoldername() {
	    return mCardHolderName;
	  }

	  public void setCardHolderName(String cardHolderName) {
	    this.mCardHolderName = cardHolderName;
	  }

	  public String getAuthCode() {
	    return mAuthCode;
	  }

	  public void setAuthCode(String authCode) {
	    this.mAuthCode = authCode;
	  }

	  public String getCardDigits() {
	    return mCardLastDigits;
	  }

	  /**
	   * Stores the string exactly as given, with no trimming to last digits; handler passes in the
	   * host's card number.
	   */
	  public void setCardDigits(String cardDigits) {
	    this.mCardLastDigits = cardDigits;
	  }

	  public double getCardAmount() {
	    return mCardAmount;
	  }

	  /**
	   * Set either from the amount in the launching intent or from the amount in the host
	   * response.
	   */
	  public void setCardAmount(double cardAmount) {
	    this.mCardAmount = cardAmount;
	  }

	  public String getCardType() {
	    return mCardType;
	  }

	  public void setCardType(String cardType) {
	    this.mCardType = cardType;
	  }

	




	public long getTransactionId() {
		return mTransactionId;
	}

	public void setTransactionId(final long transactionId) {
		this.mTransactionId = transactionId;
	}

	

	public String getMerchantInvoiceNo() {
		return mMerchantInvoiceNo;
	}

	public void setMerchantInvoiceNo(String merchantInvoiceNo) {
		this.mMerchantInvoiceNo = merchantInvoiceNo;
	}
	public int getResponseCode() {
		return responseCode;
	}


	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}


	public String getResponseMessage() {
		return responseMessage;
	}


	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}


	public String getBankTerminalId() {
		return bankTerminalId;
	}


	public void setBankTerminalId(String bankTerminalId) {
		this.bankTerminalId = bankTerminalId;
	}


	public String getErrorMessage() {
		return errorMessage;
	}


	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}


	public String getBankResponseCode() {
		return bankResponseCode;
	}


	public void setBankResponseCode(String bankResponseCode) {
		this.bankResponseCode = bankResponseCode;
	}


}
