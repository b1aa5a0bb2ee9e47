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
		SimpleDateFormat input = new SimpleDateFormat("d-M-yyyy");
		SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String data = null;
		try {
			data = output.format(input.parse(dateStr));
		} catch (Exception e) {
			data = null;
		}
		return data;
	}
}
