package com.solvavel.ecollectCF.pojo;

/**
 * An account allocated to the agent, read by Gson from the GETACCOUNTSALLOCATIONS reply (keys id,
 * accountNo, fullName) and kept in the accounts table by EcollectDAO.
 */
public class AccountAllocated {

	private Integer id;
	private String accountNo;
	private String fullName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	/**
	 * The customer's name.
	 */
	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

}
