package com.solvavel.commons.pojo;

/**
 * A role offered in the registration role spinner: the id sent to the server and the value shown.
 */
public class Role {

	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
