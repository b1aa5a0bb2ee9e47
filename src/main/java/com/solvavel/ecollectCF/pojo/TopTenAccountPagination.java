/*
 * Pairs a list of TopTenAccount rows with an int count. The count is stored as given and never
 * computed from the list, so it can differ from accountDetails.size().
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;
import java.util.List;

public class TopTenAccountPagination implements Serializable{

	
	private static final long serialVersionUID = 6581057528743029562L;
	
	private List<TopTenAccount> accountDetails;
	private int count;
	
	public TopTenAccountPagination() {
		
	}
	
	public TopTenAccountPagination(List<TopTenAccount> topTenAccounts, int accountsCount) {
		super();
		this.accountDetails = topTenAccounts;
		this.count = accountsCount;
	}

	public List<TopTenAccount> getAccountDetails() {
		return accountDetails;
	}

	public void setAccountDetails(List<TopTenAccount> topTenAccounts) {
		this.accountDetails = topTenAccounts;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int accountsCount) {
		this.count = accountsCount;
	}

	@Override
	public String toString() {
		// Labels read topTenAccounts and accountsCount, the constructor parameter names, rather
		// than the field names.
		return "TopTenAccountPagination [topTenAccounts=" + accountDetails + ", accountsCount="
				+ count + "]";
	}
	
	
	
	
}
