/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvavel.ecollectCF.jobservicepackage;

public class Util {
}
