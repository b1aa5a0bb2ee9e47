/*
 * Describes one receipt as a flat, serializable bean covering customer, collector, instrument,
 * card-related, amount-breakup and coordinate fields. The thirty-one-argument constructor fills
 * the fields from yOverdueAmount through micrCode; the later block from cardNumber to longitude is
 * reachable only through setters, so building a complete receipt takes both. amount is the only
 * numeric field; every other amount, date and identifier is a string kept exactly as set, with no
 * parsing or validation anywhere in the class. toString covers the constructor's fields only.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class MyReceiptsDetails implements Serializable {

	/**
	 * A fixed serialVersionUID keeps older serialized receipts readable when fields are only
	 * added; removing or retyping a field still breaks reading them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The y-prefixed fields keep that prefix in their accessor names, such as getyOverdueAmount
	 * and setyPANNo, so any mapping that refers to them by property name must use that exact
	 * spelling.
	 */
	private String yOverdueAmount;
	private String yBounceCharges;
	private String yPenalInterest;
	private String yRelationshipWithCustomer;
	private String yForeClosureAmount;
	private String yPANNo;
	private String id;
	/**
	 * A primitive double, so a receipt built with the no-arg constructor reports 0.0 rather than
	 * an absent amount.
	 */
	private double amount;
	private String batchId;
	private String customerAccountNo;
	private String emiAmount;
	private String product;
	private String receiptDate;
	private String customerName;
	private String collectorName;
	private String collectorId;
	private String collectorCode;
	private String receivedAtAgency;
	/**
	 * Free text; no set of allowed statuses is enforced here.
	 */
	private String paymentStatus;
	private String receiptNo;
	private String collectionMode;
	private String mobileNo;
	private String eMailId;
	/**
	 * Only image names are held, not image data.
	 */
	private String payerImageName;
	private String changeRequestImageName;
	private String physicalReceiptNumber;
	private String bankName;
	private String branchName;
	private String instrumentNo;
	private String instrumentDate;
	private String micrCode;

	/**
	 * Fields from here to longitude are absent from both the wide constructor and toString; they
	 * are filled solely by their setters and never appear in logged output.
	 */
	private String cardNumber;
	private String minimumAmountDue;
	private String statementedBalanceOS;
	private String ebcCharge;
	private String collectionPickupCharge;
	private String accountType;
	/**
	 * The six breakup slots are independent strings; nothing checks that they add up to amount or
	 * relate to any other field.
	 */
	private String amountBreakup1;
	private String amountBreakup2;
	private String amountBreakup3;
	private String amountBreakup4;
	private String amountBreakup5;
	private String amountBreakup6;
	/**
	 * Coordinates are strings, so no numeric range is enforced and whatever text was set comes
	 * back unchanged.
	 */
	private String latitude;
	private String longitude;

	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * Stores the value with no format check or masking; toString leaves it out.
	 */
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
		return amountBreakup1;
	}

	public void setAmountBreakup1(String amountBreakup1) {
		this.amountBreakup1 = amountBreakup1;
	}

	public String getAmountBreakup2() {
		return amountBreakup2;
	}

	public void setAmountBreakup2(String amountBreakup2) {
		this.amountBreakup2 = amountBreakup2;
	}

	public String getAmountBreakup3() {
		return amountBreakup3;
	}

	public void setAmountBreakup3(String amountBreakup3) {
		this.amountBreakup3 = amountBreakup3;
	}

	public String getAmountBreakup4() {
		return amountBreakup4;
	}

	public void setAmountBreakup4(String amountBreakup4) {
		this.amountBreakup4 = amountBreakup4;
	}

	public String getAmountBreakup5() {
		return amountBreakup5;
	}

	public void setAmountBreakup5(String amountBreakup5) {
		this.amountBreakup5 = amountBreakup5;
	}

	public String getAmountBreakup6() {
		return amountBreakup6;
	}

	public void setAmountBreakup6(String amountBreakup6) {
		this.amountBreakup6 = amountBreakup6;
	}

	public String getEbcCharge() {
		return ebcCharge;
	}

	public void setEbcCharge(String ebcCharge) {
		this.ebcCharge = ebcCharge;
	}

	public String getCollectionPickupCharge() {
		return collectionPickupCharge;
	}

	public void setCollectionPickupCharge(String collectionPickupCharge) {
		this.collectionPickupCharge = collectionPickupCharge;
	}

	/**
	 * Leaves every String null and amount at 0.0; combined with setters, this is the only route
	 * that can fill every field, including the block the wide constructor skips.
	 */
	public MyReceiptsDetails() {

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

	/**
	 * This getter and the micrCode pair sit apart from the other constructor-field accessors but
	 * refer to fields that the wide constructor sets.
	 */
	public String getyForeClosureAmount() {
		return yForeClosureAmount;
	}

	public void setyForeClosureAmount(String yForeClosureAmount) {
		this.yForeClosureAmount = yForeClosureAmount;
	}

	public String getMicrCode() {
		return micrCode;
	}

	public void setMicrCode(String micrCode) {
		this.micrCode = micrCode;
	}

	/**
	 * Parameters follow field declaration order from yOverdueAmount to micrCode; thirty of the
	 * thirty-one are Strings, so a transposed pair such as receiptNo and collectionMode compiles
	 * and silently swaps the values.
	 */
	public MyReceiptsDetails(String yOverdueAmount, String yBounceCharges, String yPenalInterest,
			String yRelationshipWithCustomer, String yForeClosureAmount, String yPANNo, String id, double amount,
			String batchId, String customerAccountNo, String emiAmount, String product, String receiptDate,
			String customerName, String collectorName, String collectorId, String collectorCode,
			String receivedAtAgency, String paymentStatus, String receiptNo, String collectionMode, String mobileNo,
			String eMailId, String payerImageName, String changeRequestImageName, String physicalReceiptNumber,
			String bankName, String branchName, String instrumentNo, String instrumentDate, String micrCode) {
		super();
		this.yOverdueAmount = yOverdueAmount;
		this.yBounceCharges = yBounceCharges;
		this.yPenalInterest = yPenalInterest;
		this.yRelationshipWithCustomer = yRelationshipWithCustomer;
		this.yForeClosureAmount = yForeClosureAmount;
		this.yPANNo = yPANNo;
		this.id = id;
		this.amount = amount;
		this.batchId = batchId;
		this.customerAccountNo = customerAccountNo;
		this.emiAmount = emiAmount;
		this.product = product;
		this.receiptDate = receiptDate;
		this.customerName = customerName;
		this.collectorName = collectorName;
		this.collectorId = collectorId;
		this.collectorCode = collectorCode;
		this.receivedAtAgency = receivedAtAgency;
		this.paymentStatus = paymentStatus;
		this.receiptNo = receiptNo;
		this.collectionMode = collectionMode;
		this.mobileNo = mobileNo;
		this.eMailId = eMailId;
		this.payerImageName = payerImageName;
		this.changeRequestImageName = changeRequestImageName;
		this.physicalReceiptNumber = physicalReceiptNumber;
		this.bankName = bankName;
		this.branchName = branchName;
		this.instrumentNo = instrumentNo;
		this.instrumentDate = instrumentDate;
		// Nothing after micrCode is set here, so cardNumber through longitude stay null after this
		// constructor.
		this.micrCode = micrCode;
	}

	public String getyOverdueAmount() {
		return yOverdueAmount;
	}

	public void setyOverdueAmount(String yOverdueAmount) {
		this.yOverdueAmount = yOverdueAmount;
	}

	public String getyBounceCharges() {
		return yBounceCharges;
	}

	public void setyBounceCharges(String yBounceCharges) {
		this.yBounceCharges = yBounceCharges;
	}

	public String getyPenalInterest() {
		return yPenalInterest;
	}

	public void setyPenalInterest(String yPenalInterest) {
		this.yPenalInterest = yPenalInterest;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The primitive return means callers cannot tell a receipt whose amount was never set from one
	 * set to zero.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getCustomerAccountNo() {
		return customerAccountNo;
	}

	public void setCustomerAccountNo(String customerAccountNo) {
		this.customerAccountNo = customerAccountNo;
	}

	public String getEmiAmount() {
		return emiAmount;
	}

	public void setEmiAmount(String emiAmount) {
		this.emiAmount = emiAmount;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getReceiptDate() {
		return receiptDate;
	}

	public void setReceiptDate(String receiptDate) {
		this.receiptDate = receiptDate;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCollectorName() {
		return collectorName;
	}

	public void setCollectorName(String collectorName) {
		this.collectorName = collectorName;
	}

	public String getCollectorId() {
		return collectorId;
	}

	public void setCollectorId(String collectorId) {
		this.collectorId = collectorId;
	}

	public String getCollectorCode() {
		return collectorCode;
	}

	public void setCollectorCode(String collectorCode) {
		this.collectorCode = collectorCode;
	}

	public String getReceivedAtAgency() {
		return receivedAtAgency;
	}

	public void setReceivedAtAgency(String receivedAtAgency) {
		this.receivedAtAgency = receivedAtAgency;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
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

	/**
	 * Spelled geteMailId after the field name, so property-name mappings see eMailId.
	 */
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

	public String getChangeRequestImageName() {
		return changeRequestImageName;
	}

	public void setChangeRequestImageName(String changeRequestImageName) {
		this.changeRequestImageName = changeRequestImageName;
	}

	public String getPhysicalReceiptNumber() {
		return physicalReceiptNumber;
	}

	public void setPhysicalReceiptNumber(String physicalReceiptNumber) {
		this.physicalReceiptNumber = physicalReceiptNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public String getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(String instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	@Override
	public String toString() {
		// Lists the wide constructor's fields in their declaration order, including mobileNo,
		// eMailId and yPANNo exactly as set; card, charge, breakup and coordinate values do not
		// appear, so logs built from it won't show them.
		return "MyReceiptsDetails [yOverdueAmount=" + yOverdueAmount + ", yBounceCharges=" + yBounceCharges
				+ ", yPenalInterest=" + yPenalInterest + ", yRelationshipWithCustomer=" + yRelationshipWithCustomer
				+ ", yForeClosureAmount=" + yForeClosureAmount + ", yPANNo=" + yPANNo + ", id=" + id + ", amount="
				+ amount + ", batchId=" + batchId + ", customerAccountNo=" + customerAccountNo + ", emiAmount="
				+ emiAmount + ", product=" + product + ", receiptDate=" + receiptDate + ", customerName=" + customerName
				+ ", collectorName=" + collectorName + ", collectorId=" + collectorId + ", collectorCode="
				+ collectorCode + ", receivedAtAgency=" + receivedAtAgency + ", paymentStatus=" + paymentStatus
				+ ", receiptNo=" + receiptNo + ", collectionMode=" + collectionMode + ", mobileNo=" + mobileNo
				+ ", eMailId=" + eMailId + ", payerImageName=" + payerImageName + ", changeRequestImageName="
				+ changeRequestImageName + ", physicalReceiptNumber=" + physicalReceiptNumber + ", bankName=" + bankName
				+ ", branchName=" + branchName + ", instrumentNo=" + instrumentNo + ", instrumentDate=" + instrumentDate
				+ ", micrCode=" + micrCode + "]";
	}

	

}
