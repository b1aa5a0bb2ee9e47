/*
 * Carries one feedback entry as strings: date, dispositionCode, collector names, ptpDate, contact
 * number, remarks, and the optional newAddress, newArea, state and escalateTo. As a Parcelable it
 * can be passed between Android components. writeToParcel writes the eleven fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The seven-argument constructor fills only the first seven values and leaves newAddress, newArea,
 * state and escalateTo null until their setters run; the eleven-argument one fills all of them.
 */
package com.solvavel.ecollectCF.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Feedback implements Parcelable {
	private static String TAG = "Feedback pojo class";
	
	private String feedbackDate;
	/**
	 * All fields start null; Parcel.writeString and readString carry null through unchanged, so an
	 * unset field arrives as null on the receiving side.
	 */
	private String dispositionCode,ptpDate,contactNumber,remarks,collectorFirstName,collectorLastName;
	private String newAddress,newArea,state,escalateTo;
	/**
	 * Android requires a public static CREATOR on every Parcelable to rebuild instances;
	 * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
	 * array of the requested length.
	 */
	public static final Parcelable.Creator<Feedback> CREATOR = new Parcelable.Creator<Feedback>() {  
		@Override  
		public Feedback createFromParcel(Parcel in) { 
			return new Feedback(in); }  
		@Override  
		public Feedback[] newArray(int size) {
			return new Feedback[size]; }  
	};
	
	
	public Feedback(){
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes: feedbackDate, dispositionCode,
	 * collectorFirstName, collectorLastName, ptpDate, contactNumber, remarks, newAddress, newArea,
	 * state, escalateTo. Adding,
	 * dropping or reordering a field on only one side shifts every later value into the wrong
	 * field.
	 */
	public Feedback(Parcel parcel){
		feedbackDate = parcel.readString();
		dispositionCode = parcel.readString();
		collectorFirstName = parcel.readString();
		collectorLastName = parcel.readString();
		ptpDate = parcel.readString();
		contactNumber = parcel.readString();
		remarks = parcel.readString();
		newAddress = parcel.readString();
		newArea = parcel.readString();
		state = parcel.readString();
		escalateTo = parcel.readString();
	}
	
	public String getFeedbackDate() {
		return feedbackDate;
	}
	public void setFeedbackDate(String feedbackDate) {
		this.feedbackDate = feedbackDate;
	}
	public String getDispositionCode() {
		return dispositionCode;
	}
	public void setDispositionCode(String dispositionCode) {
		this.dispositionCode = dispositionCode;
	}
	public String getPtpDate() {
		return ptpDate;
	}
	public void setPtpDate(String ptpDate) {
		this.ptpDate = ptpDate;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public String getNewAddress() {
		return newAddress;
	}
	
	public void setNewAddress(String newAddress) {
		this.newAddress = newAddress;
	}
	
	public String getNewArea() {
		return newArea;
	}
	
	public void setNewArea(String newArea) {
		this.newArea = newArea;
	}
	
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getEscalateTo() {
		return escalateTo;
	}
	
	public void setEscalateTo(String escalateTo) {
		this.escalateTo = escalateTo;
	}
	
	/**
	 * Returns 0 because only strings are written and no file descriptor goes into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(feedbackDate);
		parcel.writeString(dispositionCode);
		parcel.writeString(collectorFirstName);
		parcel.writeString(collectorLastName);
		parcel.writeString(ptpDate);
		parcel.writeString(contactNumber);
		parcel.writeString(remarks);
		parcel.writeString(newAddress);
		parcel.writeString(newArea);
		parcel.writeString(state);
		parcel.writeString(escalateTo);
	}
	/**
	 * @return the collectorFirstName
	 */
	public String getCollectorFirstName() {
		return collectorFirstName;
	}
	/**
	 * @param collectorFirstName
	 *            the collectorFirstName to set
	 */
	public void setCollectorFirstName(String collectorFirstName) {
		this.collectorFirstName = collectorFirstName;
	}
	/**
	 * @return the collectorLastName
	 */
	public String getCollectorLastName() {
		return collectorLastName;
	}
	/**
	 * @param collectorLastName
	 *            the collectorLastName to set
	 */
	public void setCollectorLastName(String collectorLastName) {
		this.collectorLastName = collectorLastName;
	}
	
	@Override
	public String toString() {
		// Includes only the seven values the shorter constructor takes; newAddress, newArea, state
		// and escalateTo do not appear in the text.
		return "Feedback [feedbackDate=" + feedbackDate + ", dispositionCode="
				+ dispositionCode + ", collectorFirstName="
				+ collectorFirstName + ", collectorLastName="
				+ collectorLastName + ", ptpDate=" + ptpDate
				+ ", contactNumber=" + contactNumber + ", remarks=" + remarks
				+ "]";
	}

	/**
	 * The parameter order puts the collector names before ptpDate, matching the parcel order
	 * rather than the order in which the fields are declared.
	 */
	public Feedback(String feedbackDate, String dispositionCode,
			String collectorFirstName, String collectorLastName, String ptpDate,
			String contactNumber, String remarks) {
		super();
		this.feedbackDate = feedbackDate;
		this.dispositionCode = dispositionCode;
		this.collectorFirstName = collectorFirstName;
		this.collectorLastName = collectorLastName;
		this.ptpDate = ptpDate;
		this.contactNumber = contactNumber;
		this.remarks = remarks;
	}
	
	/**
	 * Same leading order as the seven-argument form, with newAddres, newArea, state and escalateTo
	 * appended; swapping two neighbouring arguments still compiles, because every parameter is a
	 * String.
	 */
	public Feedback(String feedbackDate, String dispositionCode,
			String collectorFirstName, String collectorLastName, String ptpDate,
			String contactNumber, String remarks,String newAddres,String newArea,String state,String escalateTo ) {
		super();
		this.feedbackDate = feedbackDate;
		this.dispositionCode = dispositionCode;
		this.collectorFirstName = collectorFirstName;
		this.collectorLastName = collectorLastName;
		this.ptpDate = ptpDate;
		this.contactNumber = contactNumber;
		this.remarks = remarks;
		this.newAddress = newAddres;
		this.newArea = newArea;
		this.state=state;
		this.escalateTo = escalateTo;
	}
}
