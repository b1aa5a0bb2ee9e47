/*
 * Holds one collection account's customer, contact, bucket, promise-to-pay and amount data as a
 * mutable, serializable bean. It is filled either through the 21-argument constructor or field by
 * field through setters. The constructor covers only the customer, location, bucket, PTP,
 * moratorium and segmentation values. The card, statement, breakup and pending-amount fields stay
 * null or zero until their setters run, and toString reports only the constructor's set of fields.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so Java serialization needs no other Serializable type.
 * The JVM computes the serial version from the class shape, so adding, renaming or retyping a
 * field makes previously serialized instances unreadable.
 */
public class AccountDetails implements Serializable
{
    /**
     * The six breakup amounts are text, declared from 6 down to 1. None is set by the constructor
     * or printed by toString.
     */
    private String amountBreakup6;
    private String amountBreakup5;
    private String amountBreakup4;
    private String amountBreakup3;
    private String amountBreakup2;
    private String amountBreakup1;
    /**
     * Card and statement values: the two balances and minimumAmountDue are doubles that read 0.0
     * when never set, while totalAmountDue and the three pending amounts are text. Callers parsing
     * them must handle null as well as non-numeric strings.
     */
    private String accountType;
    private String statementedBucket;
    private String cardNumber;
    private double currentBalanceOS;
    private double statementedBalanceOS;
    private String lastStatementDueDate;
    private String lastStatementDate;
    private double minimumAmountDue;
    private String totalAmountDue;
    private String bcC_PENDING;
    private String emI_OD_AMT;
    private String penaL_PENDING;
    /**
     * moratoriumStatus and segmentation are the only fields in this upper block that the
     * constructor assigns.
     */
    private String moratoriumStatus;
    private String segmentation;
	/**
	 * From here down, the fields match the constructor's first 19 parameters in the same order.
	 */
	private String accountNo;
    private String address;
    private String area;
    private String city;
    private String contractId;
    /**
     * currentBucket and monthStartingBucket are ints while currentDPD is text. An unset int reads
     * 0, which cannot be told apart from a real bucket of 0.
     */
    private int currentBucket;
    private String currentDPD;
    private String customerName;
    private String eMailId;
    private String emiAmount;
    private String id;
    private String mobileNo;
    private int monthStartingBucket;
    /**
     * pos and ptpAmount are doubles, emiAmount is text and tos is an int, so these values need
     * different handling before they are compared or summed.
     */
    private double pos;
    private String productName;
    private double ptpAmount;
    private String ptpDate;
    private String state;
    private int tos;
    
    

    /**
     * Returns the stored text unchanged; unlike minimumAmountDue, this value is never converted to
     * a number inside the bean.
     */
    public String getTotalAmountDue() {
		return totalAmountDue;
	}

	public void setTotalAmountDue(String totalAmountDue) {
		this.totalAmountDue = totalAmountDue;
	}

	public double getMinimumAmountDue() {
		return minimumAmountDue;
	}

	public void setMinimumAmountDue(double minimumAmountDue) {
		this.minimumAmountDue = minimumAmountDue;
	}

	public String getLastStatementDate() {
		return lastStatementDate;
	}

	public void setLastStatementDate(String lastStatementDate) {
		this.lastStatementDate = lastStatementDate;
	}

	public String getLastStatementDueDate() {
		return lastStatementDueDate;
	}

	public void setLastStatementDueDate(String lastStatementDueDate) {
		this.lastStatementDueDate = lastStatementDueDate;
	}

	public double getStatementedBalanceOS() {
		return statementedBalanceOS;
	}

	public void setStatementedBalanceOS(double statementedBalanceOS) {
		this.statementedBalanceOS = statementedBalanceOS;
	}

	public double getCurrentBalanceOS() {
		return currentBalanceOS;
	}

	public void setCurrentBalanceOS(double currentBalanceOS) {
		this.currentBalanceOS = currentBalanceOS;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getStatementedBucket() {
		return statementedBucket;
	}

	public void setStatementedBucket(String statementedBucket) {
		this.statementedBucket = statementedBucket;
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

	public String getSegmentation() {
		return segmentation;
	}

	public void setSegmentation(String segmentation) {
		this.segmentation = segmentation;
	}

	public String getMoratoriumStatus() {
		return moratoriumStatus;
	}

	public void setMoratoriumStatus(String moratoriumStatus) {
		this.moratoriumStatus = moratoriumStatus;
	}

	/**
	 * JavaBeans introspection derives the property names bcC_PENDING, emI_OD_AMT and penaL_PENDING
	 * from these accessors, matching the mixed-case field names exactly.
	 */
	public String getBcC_PENDING() {
		return bcC_PENDING;
	}

	public void setBcC_PENDING(String bcC_PENDING) {
		this.bcC_PENDING = bcC_PENDING;
	}

	public String getEmI_OD_AMT() {
		return emI_OD_AMT;
	}

	public void setEmI_OD_AMT(String emI_OD_AMT) {
		this.emI_OD_AMT = emI_OD_AMT;
	}

	public String getPenaL_PENDING() {
		return penaL_PENDING;
	}

	public void setPenaL_PENDING(String penaL_PENDING) {
		this.penaL_PENDING = penaL_PENDING;
	}
	
	/**
	 * Leaves every String null and every number 0, for callers that fill the bean only through
	 * setters.
	 */
	public AccountDetails()
    {
        
    }


    /**
     * Assigns 21 of the 39 fields and leaves the other 18 at null or 0. The first five parameters
     * are adjacent Strings, for example accountNo, address, area, city and contractId. Swapping
     * two of them compiles silently and only shows up in the stored values.
     */
    public AccountDetails(String accountNo, String address, String area, String city, String contractId,
			int currentBucket, String currentDPD, String customerName, String eMailId, String emiAmount, String id,
			String mobileNo, int monthStartingBucket, double pos, String productName, double ptpAmount, String ptpDate,
			String state, int tos,String moratoriumStatus,String segmentation ) {
		super();
		this.accountNo = accountNo;
		this.address = address;
		this.area = area;
		this.city = city;
		this.contractId = contractId;
		this.currentBucket = currentBucket;
		this.currentDPD = currentDPD;
		this.customerName = customerName;
		this.eMailId = eMailId;
		this.emiAmount = emiAmount;
		this.id = id;
		this.mobileNo = mobileNo;
		this.monthStartingBucket = monthStartingBucket;
		this.pos = pos;
		this.productName = productName;
		this.ptpAmount = ptpAmount;
		this.ptpDate = ptpDate;
		this.state = state;
		this.tos = tos;
		this.moratoriumStatus = moratoriumStatus;
		this.segmentation = segmentation;
	}


	public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public int getCurrentBucket() {
        return currentBucket;
    }

    public void setCurrentBucket(int currentBucket) {
        this.currentBucket = currentBucket;
    }

    public String getCurrentDPD() {
        return currentDPD;
    }

    public void setCurrentDPD(String currentDPD) {
        this.currentDPD = currentDPD;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * The accessor keeps the field's lowercase e after get/set, so JavaBeans introspection yields
     * the property name eMailId for this pair.
     */
    public String geteMailId() {
        return eMailId;
    }

    public void seteMailId(String eMailId) {
        this.eMailId = eMailId;
    }

    public String getEmiAmount() {
        return emiAmount;
    }

    public void setEmiAmount(String emiAmount) {
        this.emiAmount = emiAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getMonthStartingBucket() {
        return monthStartingBucket;
    }

    public void setMonthStartingBucket(int monthStartingBucket) {
        this.monthStartingBucket = monthStartingBucket;
    }

    public double getPos() {
        return pos;
    }

    public void setPos(double pos) {
        this.pos = pos;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPtpAmount() {
        return ptpAmount;
    }

    public void setPtpAmount(double ptpAmount) {
        this.ptpAmount = ptpAmount;
    }

    public String getPtpDate() {
        return ptpDate;
    }

    public void setPtpDate(String ptpDate) {
        this.ptpDate = ptpDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getTos() {
        return tos;
    }

    public void setTos(int tos) {
        this.tos = tos;
    }


    /**
     * Prints the 21 constructor fields in constructor order and leaves out the card, statement,
     * breakup, accountType and pending-amount fields, so a logged instance never shows them. The
     * last two entries use " = " with spaces instead of "=", which matters to anything that parses
     * this text.
     */
    @Override
	public String toString() {
		return "AccountDetails [accountNo=" + accountNo + ", address=" + address + ", area=" + area + ", city=" + city
				+ ", contractId=" + contractId + ", currentBucket=" + currentBucket + ", currentDPD=" + currentDPD
				+ ", customerName=" + customerName + ", eMailId=" + eMailId + ", emiAmount=" + emiAmount + ", id=" + id
				+ ", mobileNo=" + mobileNo + ", monthStartingBucket=" + monthStartingBucket + ", pos=" + pos
				+ ", productName=" + productName + ", ptpAmount=" + ptpAmount + ", ptpDate=" + ptpDate + ", state="
				+ state + ", tos=" + tos + ", moratoriumStatus = "+moratoriumStatus+", segmentation = "+segmentation+"]";
	}

}
