/*
 * Holds fixed values shared across the app; UpdateThread uses APP_ID, STATUS_POLLING_VALUE and
 * CONNECT_VALUE to build its polling reply.
 */
package com.zalderio.mahindra.xuv.utils;

/**
 *  Description: class file for storing the static values of the application
 */

public class IVIConstants {
	public static final int REQUEST_CODE = 111;
	public static final int CONNECT_VALUE = 0;
	public static final int REQUEST_VALUE = 3;
	public static final int ACKNOWLEGEMENT_VALUE = 2;
	public static final int STATUS_POLLING_VALUE = 1;
	public static final int RESERVED_VALUE = 4;
	public static final int SPEEDOMETER_VALUE = 6;
	public static final int VEHICLE_DETAILS_FEATURE_METRIX = 5;
	/**
	 * Compared against the first eight bits of a decoded 32-bit frame.
	 */
	public static final String BINARY_ONE = "00000001";
	public static final int APP_ID = 1;

}
