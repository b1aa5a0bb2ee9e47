package com.solvavel.commons.pojo;

/**
 * An identification document type offered in the registration id proof spinner: the id sent to
 * the server and the type name shown.
 */
public class IdProofDocuments {

	private int id;
	private String identificationDocumentType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdentificationDocumentType() {
		return identificationDocumentType;
	}

	public void setIdentificationDocumentType(String identificationDocumentType) {
		this.identificationDocumentType = identificationDocumentType;
	}

}
