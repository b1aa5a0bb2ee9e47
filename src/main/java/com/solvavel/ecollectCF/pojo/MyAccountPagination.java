/*
 * Pairs a list of MyAccount entries with a count held separately; the count is stored as given and
 * never taken from the list size, so callers keep the two consistent.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;
import java.util.List;

public class MyAccountPagination implements Serializable{

	private static final long serialVersionUID = 6581057528743029562L;
	
	private List<MyAccount> accountDetails;
	private int count;
	
	public MyAccountPagination() {
		
	}
	
	public MyAccountPagination(List<MyAccount> accountDetails, int count) {
		super();
		// The list reference itself is stored, so later changes to the caller's list show through
		// getAccountDetails.
		this.accountDetails = accountDetails;
		this.count = count;
	}

	public List<MyAccount> getAccountDetails() {
		return accountDetails;
	}

	public void setAccountDetails(List<MyAccount> accountDetails) {
		this.accountDetails = accountDetails;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		// Labels differ from field names (myAccounts, accountsCount).
		return "MyAccountPagination [myAccounts=" + accountDetails + ", accountsCount=" + count + "]";
	}

	
}
