package com.solvavel.ecollectCF.pojo;

/**
 * An account with a promise to pay due today, read by Gson from the TODAY_PTP_DETAILS reply; the
 * field names are the JSON keys. Every value is a String, the amounts and bucket included, since
 * the rows pass them to setText.
 */
public class TodaysPTP {

	/**
	 * The promise date, "yyyy-MM-dd'T'HH:mm:ss".
	 */
	private String ptp;
	private String bucket;
	/**
	 * The principal outstanding, as number text.
	 */
	private String pos;
	private String accountNo;
	private String firstName;
	private String area;
	private String lattitude;

	public String getPtp() {
		return ptp;
	}

	public String getBucket() {
		return bucket;
	}

	public String getPos() {
		return pos;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getArea() {
		return area;
	}

	public String getLattitude() {
		return lattitude;
	}

}
