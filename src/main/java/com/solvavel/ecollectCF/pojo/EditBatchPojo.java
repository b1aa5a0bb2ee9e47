/*
 * Pairs a batch id with a list of collection ids; the setter stores the caller's list itself, so
 * later changes to that list show up here.
 */
package com.solvavel.ecollectCF.pojo;

import java.util.ArrayList;

public class EditBatchPojo {
	
	private String BatchId;
	private ArrayList<String> CollectionIds;
	
	
	
	public String getBatchId() {
		return BatchId;
	}
	public void setBatchId(String batchId) {
		BatchId = batchId;
	}
	public ArrayList<String> getCollectionIds() {
		return CollectionIds;
	}
	public void setCollectionIds(ArrayList<String> collectionIds) {
		CollectionIds = collectionIds;
	}

	
	
	
}
