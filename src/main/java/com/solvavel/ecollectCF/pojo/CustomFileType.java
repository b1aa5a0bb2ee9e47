package com.solvavel.ecollectCF.pojo;

/**
 * Kind of a stored receipt document. EcollectDAO stores toString(), which is the constant name,
 * and reads it back with valueOf.
 */
public enum CustomFileType {
	PAYERIMAGE,
	PAYERDOCUMENT
}
