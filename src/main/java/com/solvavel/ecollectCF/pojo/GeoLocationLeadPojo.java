package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * Element type of GetFOSTRACKERPOJO.outputModel. No member of it is read anywhere; it is
 * Serializable because GetFOSTRACKERPOJO serializes the list.
 */
public class GeoLocationLeadPojo implements Serializable {

}
