/*
 * Holds one account row: id, ptp date, bucket, pos, account number, first and customer names,
 * area, a paid flag and two status strings. The eleven-argument constructor fills every field in
 * declaration order; the no-argument one leaves Strings null, numbers 0.0 and isPaid false for
 * setter-based filling. TopTenAccountPagination carries lists of these rows.
 */
package com.solvavel.ecollectCF.pojo;

public class TopTenAccount {

	private String id;
	private String ptpDate;
	/**
	 * Bucket is a double here, unlike the int buckets of SearchAccountDetails, so copying a value
	 * across needs a cast that drops any fraction; for example, 2.7 becomes 2.
	 */
	private double bucket;
	private double pos;
	private String accountNo;
	private String firstName;
	private String customerName;
	private String area;
	private boolean isPaid;
	private String moratoriumStatus;
	private String segmentation;


	public TopTenAccount(){
		
	}
	
	/**
	 * Takes firstName and customerName as separate values; nothing here derives one from the
	 * other.
	 */
	public TopTenAccount(String id, String ptpDate, double bucket, double pos, String accountNo, String firstName,
			String customerName, String area, boolean isPaid, String moratoriumStatus, String segmentation) {
		super();
		this.id = id;
		this.ptpDate = ptpDate;
		this.bucket = bucket;
		this.pos = pos;
		this.accountNo = accountNo;
		this.firstName = firstName;
		this.customerName = customerName;
		this.area = area;
		this.isPaid = isPaid;
		this.moratoriumStatus = moratoriumStatus;
		this.segmentation = segmentation;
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

	public String getPtpDate() {
		return ptpDate;
	}

	public void setPtpDate(String ptpDate) {
		this.ptpDate = ptpDate;
	}

	public double getBucket() {
		return bucket;
	}

	public void setBucket(double bucket) {
		this.bucket = bucket;
	}

	public double getPos() {
		return pos;
	}

	public void setPos(double pos) {
		this.pos = pos;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * The flag is exposed as isPaid and setPaid, so its JavaBeans property name is paid, not
	 * isPaid.
	 */
	public boolean isPaid() {
		return isPaid;
	}

	public void setPaid(boolean isPaid) {
		this.isPaid = isPaid;
	}


	/**
	 * Prints all eleven fields, including moratoriumStatus and segmentation.
	 */
	@Override
	public String toString() {
		return "TopTenAccount [id=" + id + ", ptpDate=" + ptpDate + ", bucket=" + bucket + ", pos=" + pos
				+ ", accountNo=" + accountNo + ", firstName=" + firstName + ", customerName=" + customerName + ", area="
				+ area + ", isPaid=" + isPaid + ", moratoriumStatus = "+moratoriumStatus+", segmentation = "+segmentation+"]";
	}
	
	

}
