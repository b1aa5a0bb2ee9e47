/*
 * Command phrase strings, each padded with leading and trailing spaces.
 */
package com.solvavel.speechIntegrationFramework.userconfig.constants;

public interface SIConstants
{


    String search_account_str=" search account ";
    String update_feedback_str = " update feedback ";
    String cancel=" cancel  ";


}
