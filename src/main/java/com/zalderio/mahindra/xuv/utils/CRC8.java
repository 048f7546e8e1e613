/*
 * Computes a CRC-8 bit by bit, most significant bit first with no final XOR, over data[0..len);
 * len 0 gives 0.
 */
package com.zalderio.mahindra.xuv.utils;

/**
 * CRC-8 with polynomial 0x07 and initial value 0.
 */
public class CRC8 {
	public static byte calc(byte[] data, int len) {
		int crc = 0;
		for (int i = 0; i < len; i++) {
			crc ^= data[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
			}
		}
		return (byte) crc;
	}
}
