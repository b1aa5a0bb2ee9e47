package com.solvavel.ecollectCF.pojo;

/**
 * One entry of the disposition code master of the feedback screen: the code the agent picks, and
 * the short and long descriptions filled in for it.
 */
public class DispositionMaster {

	private String dispositionCode;
	private String shortDescription;
	private String longDescription;

	public DispositionMaster(String dispositionCode, String shortDescription, String longDescription) {
		this.dispositionCode = dispositionCode;
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
	}

	public String getDispositionCode() {
		return dispositionCode;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

}
