package com.solvavel.ecollectCF.pojo;

/**
 * A product of the GET_PRODUCT_TYPE list, read by Gson; only its name is used, as an entry of the
 * My Collections product spinner.
 */
public class Product {

	private String name;

	public String getName() {
		return name;
	}

}
