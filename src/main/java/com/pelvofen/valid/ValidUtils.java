package com.pelvofen.valid;

import android.widget.EditText;

/**
 * Input format checks.
 */
public final class ValidUtils {

	/**
	 * Weights of the first 17 digits of an 18-digit ID card number (GB 11643).
	 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	/**
	 * Check character for each remainder of the weighted sum mod 11.
	 */
	private static final String ID_CHECKS = "10X98765432";

	private ValidUtils() {
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isValidPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * A password of 6 to 16 characters.
	 */
	public static boolean isValidPass(String pass) {
		return pass != null && pass.length() >= 6 && pass.length() <= 16;
	}

	public static boolean isSame(String a, String b) {
		return a != null && a.equals(b);
	}

	public static boolean isValidIdCard(EditText edit) {
		return isValidIdCard(edit.getText().toString());
	}

	/**
	 * A 15-digit ID card number, or an 18-character one whose last character (a digit or X) is
	 * the GB 11643 check character of the first 17 digits.
	 */
	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		if (idCard.length() == 15) {
			return idCard.matches("\\d{15}");
		}
		if (idCard.length() != 18 || !idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == ID_CHECKS.charAt(sum % 11);
	}
}
