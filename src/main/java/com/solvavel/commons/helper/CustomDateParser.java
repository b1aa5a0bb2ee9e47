package com.solvavel.commons.helper;

import java.text.SimpleDateFormat;

/**
 * Date text conversions for the values sent to the server.
 */
public class CustomDateParser {

	/**
	 * Converts the date picker text "d-M-yyyy" (e.g. "5-3-1990") into the ISO form the server
	 * expects, "yyyy-MM-dd'T'HH:mm:ss" at midnight (e.g. "1990-03-05T00:00:00"). It is the inverse
	 * of CommonHelper.dobDateToJavaDate.
	 * 
	 * @param dateStr
	 *            date in the form d-M-yyyy
	 * @return the ISO date, or null when the text cannot be parsed
	 */
	public static String convertIntoISODateFormate(String dateStr) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new SimpleDateFormat("d-M-yyyy").parse(dateStr));
		} catch (Exception e) {
			return null;
		}
	}
}
