/*
 * Pairs one CollectionBatch with an array of CollectionDetails. Both fields are public, and the
 * array is stored and returned by reference, so all holders share its elements.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

public class SearchBatchDetails implements Serializable{

	
	public CollectionBatch collectionBatch;
	public CollectionDetails[] collectionDetails;
	public CollectionBatch getCollectionBatch() {
		return collectionBatch;
	}
	public void setCollectionBatch(CollectionBatch collectionBatch) {
		this.collectionBatch = collectionBatch;
	}
	public CollectionDetails[] getCollectionDetails() {
		return collectionDetails;
	}
	public void setCollectionDetails(CollectionDetails[] collectionDetails) {
		this.collectionDetails = collectionDetails;
	}
	
	
}
