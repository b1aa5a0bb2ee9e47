/*
 * Describes one account found by a search: identifiers, customer contact and address, ptp amount
 * and date, buckets, pos and tos figures, a card number and status strings. It is Serializable
 * with a fixed serialVersionUID, and it also provides Parcel-based writing and reading:
 * writeToParcel writes six fields, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order. All other fields are carried only by the setters and Java serialization.
 */
package com.solvavel.ecollectCF.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SearchAccountDetails implements Serializable {

	private static String TAG = "** SearchAccountDetailsPojo **";
	/**
	 * Fixed at 1L so serialized instances stay readable while the class shape remains compatible;
	 * changing it makes earlier serialized data fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String contractId;
	private String accountNo;
	private String customerName;
	private double ptpAmount;
	/**
	 * emiAmount is a String, while ptpAmount, pos and tos are doubles, so it must be parsed before
	 * any arithmetic.
	 */
	private String emiAmount;
	private String mobileNo;
	private String eMailId;
	/**
	 * Buckets are ints here, while TopTenAccount stores its bucket as a double.
	 */
	private int currentBucket;
	private int monthStartingBucket;
	private double pos;
	private double tos;
	private String productName;
	private String area;
	private String address;
	private String city;
	private String state;
    private String cardNumber;
    private String currentDPD;
	private String ptpDate;
	private String moratoriumStatus;
	private String segmentation;

	public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public SearchAccountDetails(){

	}
	/**
	 * Reads exactly the six values that writeToParcel writes, in the same order: ptpAmount,
	 * currentBucket, pos, accountNo, customerName, area. A change to one side must be mirrored in
	 * the other, or later values are read from the wrong bytes. Every other field, id and
	 * contractId included, comes back null or 0.
	 */
	public SearchAccountDetails(Parcel in) {
		ptpAmount = in.readDouble();
		currentBucket = in.readInt();
		pos = in.readDouble();
		accountNo = in.readString();
		customerName = in.readString();
		area = in.readString();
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public double getPtpAmount() {
		return ptpAmount;
	}

	public void setPtpAmount(double ptpAmount) {
		this.ptpAmount = ptpAmount;
	}

	public String getEmiAmount() {
		return emiAmount;
	}

	public void setEmiAmount(String emiAmount) {
		this.emiAmount = emiAmount;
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

	public int getCurrentBucket() {
		return currentBucket;
	}

	public void setCurrentBucket(int currentBucket) {
		this.currentBucket = currentBucket;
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

	public double getTos() {
		return tos;
	}

	public void setTos(double tos) {
		this.tos = tos;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns 0, meaning the flattened data holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only six fields, so a Parcel round trip keeps those and drops the rest; for example,
	 * mobileNo, ptpDate and segmentation come back null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(ptpAmount);
		dest.writeInt(currentBucket);
		dest.writeDouble(pos);
		dest.writeString(accountNo);
		dest.writeString(customerName);
		dest.writeString(area);
	}

	/**
	 * Builds instances through the Parcel constructor; newArray returns an array of the requested
	 * size filled with null.
	 */
	public static final Parcelable.Creator<SearchAccountDetails> CREATOR = new Parcelable.Creator<SearchAccountDetails>() {
		public SearchAccountDetails createFromParcel(Parcel in) {
			return new SearchAccountDetails(in);
		}

		public SearchAccountDetails[] newArray(int size) {
			return new SearchAccountDetails[size];
		}
	};
	public String getPtpDate() {
		return ptpDate;
	}
	public void setPtpDate(String ptpDate) {
		this.ptpDate = ptpDate;
	}
	public String getCurrentDPD() {
		return currentDPD;
	}

	/**
	 * Prints every instance field except cardNumber, in an order that does not follow the
	 * declarations.
	 */
	@Override
	public String toString() {
		return "SearchAccountDetails [id=" + id + ", accountNo=" + accountNo + ", address=" + address + ", area="
				+ area + ", city=" + city + ", contractId=" + contractId + ", currentBucket=" + currentBucket
				+ ", currentDPD=" + currentDPD + ", customerName=" + customerName + ", eMailId=" + eMailId
				+ ", emiAmount=" + emiAmount + ", mobileNo=" + mobileNo + ", monthStartingBucket=" + monthStartingBucket
				+ ", pos=" + pos + ", productName=" + productName + ", ptpAmount=" + ptpAmount + ", ptpDate=" + ptpDate
				+ ", state=" + state + ", tos=" + tos + ", moratoriumStatus=" + moratoriumStatus
				+ ", segmentation=" + segmentation + "]";
	}
	public void setCurrentDPD(String currentDPD) {
		this.currentDPD = currentDPD;
	}
}
