/*
 * Declares an empty model class with no fields or methods.
 */
package com.rallerel.techsafety.models;

public class RedeemHistoryModel {
}
