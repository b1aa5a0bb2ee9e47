/*
 * Wraps a single SearchBatchDetails in the public field searchbatch, which can be read directly or
 * through the accessors.
 */
package com.solvavel.ecollectCF.pojo;

public class SearchBatchArrayPojo {

	public SearchBatchDetails searchbatch;

	public SearchBatchDetails getSearchbatch() {
		return searchbatch;
	}

	public void setSearchbatch(SearchBatchDetails searchbatch) {
		this.searchbatch = searchbatch;
	}

}
