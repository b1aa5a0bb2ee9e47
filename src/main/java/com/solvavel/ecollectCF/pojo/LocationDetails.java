package com.solvavel.ecollectCF.pojo;

/**
 * Location of a receipt. The receipt screen declares a field of this type but never fills it; the
 * coordinates travel as the latitude and longitude of ReceiptDetails.
 */
public class LocationDetails {

}
