/*
 * Converts binary digit strings to decimal by parsing them as base-ten numbers and summing each
 * trailing digit times a doubling power of two.
 */
package com.zalderio.mahindra.xuv.utils;

public class DecimalConverter {
	/** this method will convert the binary into decimal formate
	 * @param binaryString
	 * @return
	 */
	public static int binaryToDecimal(String binaryString) {
		int iBinary, iDecimal = 0, iBase = 1, iRemiander;

		try {
			Logger.infoMessage("Decimal Converter:::Binary String::"+ binaryString);
			iBinary = Integer.parseInt(binaryString);
			// Example: "101" gives 1*1 + 0*2 + 1*4 = 5; a parse failure leaves 0.
			while (iBinary > 0) {
				iRemiander = iBinary % 10;
				iDecimal = iDecimal + iRemiander * iBase;
				iBinary = iBinary / 10;
				iBase = iBase * 2;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return iDecimal;
	}

	public static int binaryToDecimal1(String binaryString) {
		long iBinary, iDecimal = 0, iBase = 1, iRemiander;
		Logger.infoMessage("Decimal Converter:::Binary String::"+ binaryString);
		// Long parsing admits longer strings, but a NumberFormatException here reaches the caller.
		iBinary = Long.parseLong(binaryString);
		while (iBinary > 0) {
			iRemiander = iBinary % 10;
			iDecimal = iDecimal + iRemiander * iBase;
			iBinary = iBinary / 10;
			iBase = iBase * 2;
		}
		return (int) iDecimal;
	}

}
