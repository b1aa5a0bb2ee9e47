/*
 * Bundles a list of MyCollectionFlow rows and a list of MyCollectionReco rows into one
 * serializable result; both start null, and the setters store the given list references, so later
 * changes to those lists show through the getters.
 */
package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;
import java.util.List;

public class MyCollectionsDetails implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<MyCollectionFlow> myCollectionFlow;
	private List<MyCollectionReco> myCollectionReco;
	public List<MyCollectionFlow> getMyCollectionFlow() {
		return myCollectionFlow;
	}
	public void setMyCollectionFlow(List<MyCollectionFlow> myCollectionFlow) {
		this.myCollectionFlow = myCollectionFlow;
	}
	public List<MyCollectionReco> getMyCollectionReco() {
		return myCollectionReco;
	}
	public void setMyCollectionReco(List<MyCollectionReco> myCollectionReco) {
		this.myCollectionReco = myCollectionReco;
	}
	@Override
	public String toString() {
		// Each list prints its rows through their own toString methods.
		return "MyCollectionsDetails [myCollectionFlow=" + myCollectionFlow + ", myCollectionReco=" + myCollectionReco
				+ "]";
	}
	
	
}
