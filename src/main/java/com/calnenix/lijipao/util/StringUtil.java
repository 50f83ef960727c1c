package com.calnenix.lijipao.util;

public class StringUtil {

	/**
	 * Null becomes "", any other string is returned unchanged.
	 */
	public static String null2EmptyString(String str) {
		return str == null ? "" : str;
	}
}
