package com.calnenix.lijipao.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and distance arithmetic through BigDecimal, so results carry no binary drift.
 */
public class MathUtil {

	/**
	 * Formats an amount to two decimals, half up, e.g. "3.456" gives "3.46".
	 */
	public static String round(String value) {
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Rounds to two decimals, half up.
	 */
	public static double round(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Rounds to scale decimals with a BigDecimal rounding mode. The text has no trailing ".0",
	 * so 12.5 with scale 0 half up gives "13".
	 */
	public static String round(double value, int scale, int roundingMode) {
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.valueOf(roundingMode)).toPlainString();
	}

	/**
	 * v1 / v2 to two decimals, half up.
	 */
	public static double divide(double v1, double v2) {
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 2, RoundingMode.HALF_UP).doubleValue();
	}

	public static double add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}
}
