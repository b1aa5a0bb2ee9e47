/*
 * Pairs an account number with a single AccountFeedback object, read and written through plain
 * accessors.
 */
package com.solvavel.ecollectCF.pojo;

public class UpdateFeedback {
	
	private AccountFeedback accountFeedback;
	private String accountNo;
	
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public AccountFeedback getAccountFeedback() {
		return accountFeedback;
	}
	public void setAccountFeedback(AccountFeedback accountFeedback) {
		this.accountFeedback = accountFeedback;
	}
	
	@Override
	public String toString() {
		// Prints accountNo first, then the feedback through its own toString, or null when it is
		// unset.
		return "UpdateFeedback [accountNo=" + accountNo + ", accountFeedbackList=" + accountFeedback + "]";
	}
	
	

	
}
