package com.calnenix.lijipao.util;

import java.util.regex.Pattern;

public class Validator {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
	private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10X98765432";

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/**
	 * The email is optional in the profile, so an empty string passes; anything else must look
	 * like name@domain.tld.
	 */
	public static boolean isEmail(String email) {
		return email == null || email.length() == 0 || EMAIL.matcher(email).matches();
	}

	/**
	 * A 15-digit identity number, or an 18-character one whose last character is the check code
	 * of the first 17 digits (x and X both accepted).
	 */
	public static boolean isIDCard(String id) {
		if (id == null) {
			return false;
		}
		if (ID_15.matcher(id).matches()) {
			return true;
		}
		if (!ID_18.matcher(id).matches()) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
	}
}
