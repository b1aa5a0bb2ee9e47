/*
 * Gathers everything recorded about one collection receipt: payer contact and location, y-prefixed
 * amounts, the collected amount with its account and receipt numbers, a Cheque or Cash record,
 * supporting documents, card figures and up to six amount breakup strings. Two constructors fill
 * the core set in different argument orders; the card, breakup and charge fields are set only
 * through their setters. The class is Serializable, so nested Cheque, Cash and ContractPaymentDoc
 * objects are written with it, and a non-null one that is not serializable makes Java
 * serialization throw NotSerializableException.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;
import java.util.List;

public class ReceiptDetails implements Serializable{

	/**
	 * Fields with the y prefix hold the payer relation, the PAN number and four amounts; those
	 * amounts are doubles, while the card amounts further down are Strings.
	 */
	private String yRelationshipWithCustomer;
	private String yPANNo;
	private double yForeClosureAmount;
	private double yOverdueAmount;
	private double yBounceCharges;
	private double yPenalInterest;
	private String collectionMode;
	private String mobileNo;
	private String eMailId;
	private String payerImageName;
	private String customerName;
	/**
	 * Coordinates are kept as the Strings given, with no parsing or range check.
	 */
	private String latitude;
	private String longitude;
	
	/**
	 * This field is named like its type; inside this class a bare Cheque in an expression means
	 * the field, and in a declaration it means the class.
	 */
	private Cheque Cheque;
	private Cash cash;
	
	/**
	 * The collected amount, with the account and receipt it belongs to and the documents backing
	 * it.
	 */
	private double amount;
	private String accountNo;
	private String receiptNo;
	/**
	 * Both constructors and the setters store this list by reference, so later changes to the
	 * caller's list show through here.
	 */
	private List<ContractPaymentDoc> collectionDocs;
	private String TransactionNumber;
	private String cardNumber;
	/**
	 * Card figures are held as Strings, so callers get back exactly the text stored and must parse
	 * it before any arithmetic.
	 */
	private String minimumAmountDue;
	private String statementedBalanceOS;
	private String accountType;

	/**
	 * Six free-form breakup slots; nothing in this class checks them against amount.
	 */
	private String AmountBreakup1;
	private String AmountBreakup2;
	private String AmountBreakup3;
	private String AmountBreakup4;
	private String AmountBreakup5;
	private String AmountBreakup6;



	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getMinimumAmountDue() {
		return minimumAmountDue;
	}

	public void setMinimumAmountDue(String minimumAmountDue) {
		this.minimumAmountDue = minimumAmountDue;
	}

	public String getStatementedBalanceOS() {
		return statementedBalanceOS;
	}

	public void setStatementedBalanceOS(String statementedBalanceOS) {
		this.statementedBalanceOS = statementedBalanceOS;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAmountBreakup1() {
		return AmountBreakup1;
	}

	public void setAmountBreakup1(String amountBreakup1) {
		AmountBreakup1 = amountBreakup1;
	}

	public String getAmountBreakup2() {
		return AmountBreakup2;
	}

	public void setAmountBreakup2(String amountBreakup2) {
		AmountBreakup2 = amountBreakup2;
	}

	public String getAmountBreakup3() {
		return AmountBreakup3;
	}

	public void setAmountBreakup3(String amountBreakup3) {
		AmountBreakup3 = amountBreakup3;
	}

	public String getAmountBreakup4() {
		return AmountBreakup4;
	}

	public void setAmountBreakup4(String amountBreakup4) {
		AmountBreakup4 = amountBreakup4;
	}

	public String getAmountBreakup5() {
		return AmountBreakup5;
	}

	public void setAmountBreakup5(String amountBreakup5) {
		AmountBreakup5 = amountBreakup5;
	}

	public String getAmountBreakup6() {
		return AmountBreakup6;
	}

	public void setAmountBreakup6(String amountBreakup6) {
		AmountBreakup6 = amountBreakup6;
	}

	/**
	 * Extra charges declared in the middle of the class; like the card and breakup fields, no
	 * constructor sets them, so they stay 0.0 until their setters run.
	 */
	private double EBCCharge;
	private double CollectionPickupCharge;

	public double getEBCCharge() {
		return EBCCharge;
	}

	public void setEBCCharge(double EBCCharge) {
		this.EBCCharge = EBCCharge;
	}

	public double getCollectionPickupCharge() {
		return CollectionPickupCharge;
	}

	public void setCollectionPickupCharge(double collectionPickupCharge) {
		CollectionPickupCharge = collectionPickupCharge;
	}

	/**
	 * The no-argument form leaves every String, list and object field null and every double 0.0,
	 * for callers that fill the object through setters.
	 */
	public ReceiptDetails(){

	}

	/**
	 * Unlike the next constructor, this one takes amount, accountNo, receiptNo and collectionDocs
	 * before cheque and cash, and it leaves TransactionNumber null. With many adjacent String
	 * parameters, such as mobileNo, eMailId and payerImageName, a swapped argument still compiles.
	 */
	public ReceiptDetails(String yRelationshipWithCustomer, String yPANNo, double yForeClosureAmount, double yOverdueAmount, double yBounceCharges, double yPenalInterest, String collectionMode, String mobileNo, String eMailId, String payerImageName, String customerName, String latitude,
                          String longitude, double amount, String accountNo, String receiptNo, List<ContractPaymentDoc> collectionDocs, com.solvavel.ecollectCF.pojo.Cheque cheque, Cash cash) {
		super();

		this.yRelationshipWithCustomer = yRelationshipWithCustomer;
		this.yPANNo = yPANNo;
		this.yForeClosureAmount = yForeClosureAmount;
		this.yOverdueAmount = yOverdueAmount;
		this.yBounceCharges = yBounceCharges;
		this.yPenalInterest = yPenalInterest;
		this.collectionMode = collectionMode;
		this.mobileNo = mobileNo;
		this.eMailId = eMailId;
		this.payerImageName = payerImageName;
		this.customerName = customerName;
		this.latitude = latitude;
		this.longitude = longitude;

		Cheque = cheque;
		this.cash = cash;

		this.amount = amount;
		this.accountNo = accountNo;
		this.receiptNo = receiptNo;
		this.collectionDocs = collectionDocs;

	}
	/**
	 * Takes cheque and cash right after longitude, then amount through collectionDocs, and adds
	 * transactionNumber as the last argument.
	 */
	public ReceiptDetails(String yRelationshipWithCustomer, String yPANNo, double yForeClosureAmount, double yOverdueAmount,
			  double yBounceCharges, double yPenalInterest, String collectionMode, String mobileNo, String eMailId,
			  String payerImageName, String customerName, String latitude, String longitude, Cheque cheque, Cash cash, double amount,
			  String accountNo, String receiptNo, List<ContractPaymentDoc> collectionDocs, String transactionNumber) {
		super();
		this.yRelationshipWithCustomer = yRelationshipWithCustomer;
		this.yPANNo = yPANNo;
		this.yForeClosureAmount = yForeClosureAmount;
		this.yOverdueAmount = yOverdueAmount;
		this.yBounceCharges = yBounceCharges;
		this.yPenalInterest = yPenalInterest;
		this.collectionMode = collectionMode;
		this.mobileNo = mobileNo;
		this.eMailId = eMailId;
		this.payerImageName = payerImageName;
		this.customerName = customerName;
		this.latitude = latitude;
		this.longitude = longitude;
		Cheque = cheque;
		this.cash = cash;
		this.amount = amount;
		this.accountNo = accountNo;
		this.receiptNo = receiptNo;
		this.collectionDocs = collectionDocs;
		TransactionNumber = transactionNumber;
	}

	/**
	 * Accessor names keep the lower-case y and e prefixes of the fields, as in getyPANNo and
	 * seteMailId.
	 */
	public String getyRelationshipWithCustomer() {
		return yRelationshipWithCustomer;
	}
	public void setyRelationshipWithCustomer(String yRelationshipWithCustomer) {
		this.yRelationshipWithCustomer = yRelationshipWithCustomer;
	}
	public String getyPANNo() {
		return yPANNo;
	}
	public void setyPANNo(String yPANNo) {
		this.yPANNo = yPANNo;
	}
	public double getyForeClosureAmount() {
		return yForeClosureAmount;
	}
	public void setyForeClosureAmount(double yForeClosureAmount) {
		this.yForeClosureAmount = yForeClosureAmount;
	}
	public double getyOverdueAmount() {
		return yOverdueAmount;
	}
	public void setyOverdueAmount(double yOverdueAmount) {
		this.yOverdueAmount = yOverdueAmount;
	}
	public double getyBounceCharges() {
		return yBounceCharges;
	}
	public void setyBounceCharges(double yBounceCharges) {
		this.yBounceCharges = yBounceCharges;
	}
	public double getyPenalInterest() {
		return yPenalInterest;
	}
	public void setyPenalInterest(double yPenalInterest) {
		this.yPenalInterest = yPenalInterest;
	}
	public String getCollectionMode() {
		return collectionMode;
	}
	public void setCollectionMode(String collectionMode) {
		this.collectionMode = collectionMode;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String geteMailId() {
		return eMailId;
	}
	public void seteMailId(String eMailId) {
		this.eMailId = eMailId;
	}
	public String getPayerImageName() {
		return payerImageName;
	}
	public void setPayerImageName(String payerImageName) {
		this.payerImageName = payerImageName;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getReceiptNo() {
		return receiptNo;
	}
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
	/**
	 * getContractPaymentDoc and setContractPaymentDocs read and write the same collectionDocs
	 * field as getCollectionDocs and setCollectionDocs; either pair replaces the list reference,
	 * not its contents.
	 */
	public List<ContractPaymentDoc> getContractPaymentDoc() {
		return collectionDocs;
	}
	public void setContractPaymentDocs(List<ContractPaymentDoc> collectionDocs) {
		this.collectionDocs = collectionDocs;
	}
	public Cheque getCheque() {
		return Cheque;
	}
	public void setCheque(Cheque cheque) {
		Cheque = cheque;
	}
	public Cash getCash() {
		return cash;
	}
	public void setCash(Cash cash) {
		this.cash = cash;
	}
	public List<ContractPaymentDoc> getCollectionDocs() {
		return collectionDocs;
	}
	public void setCollectionDocs(List<ContractPaymentDoc> collectionDocs) {
		this.collectionDocs = collectionDocs;
	}
	/**
	 * TransactionNumber is set only by the second constructor or by this setter.
	 */
	public String getTransactionNumber() {
		return TransactionNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		TransactionNumber = transactionNumber;
	}

	/**
	 * Lists the constructor-set fields plus TransactionNumber, and leaves out the card figures,
	 * breakups, EBCCharge and CollectionPickupCharge. Cheque, cash and collectionDocs print
	 * through their own toString, and the output includes the PAN, mobile and e-mail values.
	 */
	@Override
	public String toString() {
		return "ReceiptDetails{" +
				"yRelationshipWithCustomer='" + yRelationshipWithCustomer + '\'' +
				", yPANNo='" + yPANNo + '\'' +
				", yForeClosureAmount=" + yForeClosureAmount +
				", yOverdueAmount=" + yOverdueAmount +
				", yBounceCharges=" + yBounceCharges +
				", yPenalInterest=" + yPenalInterest +
				", collectionMode='" + collectionMode + '\'' +
				", mobileNo='" + mobileNo + '\'' +
				", eMailId='" + eMailId + '\'' +
				", payerImageName='" + payerImageName + '\'' +
				", customerName='" + customerName + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				", Cheque=" + Cheque +
				", cash=" + cash +
				", amount=" + amount +
				", accountNo='" + accountNo + '\'' +
				", receiptNo='" + receiptNo + '\'' +
				", collectionDocs=" + collectionDocs +
				", TransactionNumber='" + TransactionNumber + '\'' +
				'}';
	}
}
