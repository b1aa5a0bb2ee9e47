package com.solvavel.ecollectCF.enums;

/**
 * State of an allocated receipt number. The DAO stores toString(), which is the constant name, and
 * reads it back with valueOf.
 */
public enum ReceiptStatus {
    NOT_USED,
    USED
}
