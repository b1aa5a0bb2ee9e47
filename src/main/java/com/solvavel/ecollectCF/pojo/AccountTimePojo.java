/*
 * Pairs an account number with a time held both as text and as a long. The two-argument
 * constructor sets only the text and the account. timeInLong stays 0 until setTimeInLong is
 * called, because nothing here derives it from dateTime.
 */
package com.solvavel.ecollectCF.pojo;

public class AccountTimePojo
{
    private String dateTime;
    private String accountNumber;
    private long timeInLong;

    public AccountTimePojo(String dateTime, String accountNumber) {
        this.dateTime = dateTime;
        this.accountNumber = accountNumber;
    }

    public AccountTimePojo()
    {
    	
    }
    
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public long getTimeInLong() {
        return timeInLong;
    }

    public void setTimeInLong(long timeInLong) {
        this.timeInLong = timeInLong;
    }

    /**
     * The two strings are quoted, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "AccountTimePojo{" +
                "dateTime='" + dateTime + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", timeInLong=" + timeInLong +
                '}';
    }
}
