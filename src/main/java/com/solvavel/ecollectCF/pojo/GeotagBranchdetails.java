/*
 * Holds a branch code and name and lets Android pass them between components as a Parcelable:
 * writeToParcel writes branchCode then branchName, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.solvavel.ecollectCF.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GeotagBranchdetails implements Parcelable {

	private String branchCode, branchName;
	public static final Parcelable.Creator<GeotagBranchdetails> CREATOR = new Parcelable.Creator<GeotagBranchdetails>() {
		
		@Override
		public GeotagBranchdetails createFromParcel(Parcel in) {
			return new GeotagBranchdetails(in);
		}

		@Override
		public GeotagBranchdetails[] newArray(int size) {
			return new GeotagBranchdetails[size];
		}
	};

	public GeotagBranchdetails() {
	}

	public GeotagBranchdetails(String branchCode, String branchName) {
		this.branchCode = branchCode;
		this.branchName = branchName;
	}

	/**
	 * The reads must stay in writeToParcel's order; swapping them would put the name into
	 * branchCode and the code into branchName with no error raised.
	 */
	public GeotagBranchdetails(Parcel parcel) {
		branchCode = parcel.readString();
		branchName = parcel.readString();
	}
	

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only two strings go into the parcel and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(branchCode);
		parcel.writeString(branchName);
	}

	@Override
	public String toString() {
		return "GeotagBranchDetails{" +
				"branchCode='" + branchCode + '\'' +
				", branchName='" + branchName + '\'' +
				'}';
	}
}
