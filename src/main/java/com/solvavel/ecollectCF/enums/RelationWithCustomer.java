package com.solvavel.ecollectCF.enums;

/**
 * Relation of the payer with the customer, in the order of the receipt screen's spinner. The
 * spinner shows toString() camel-cased, the screen upper-cases the choice back for valueOf, and
 * the DAO stores toString() and reads it back with valueOf, so toString() is the constant name.
 */
public enum RelationWithCustomer {
    SELF,
    BROTHER,
    HUSBAND,
    FATHER,
    OTHER
}
