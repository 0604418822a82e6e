/*
 * Each method forwards to the check of the same name in com.pelvofen.valid.ValidUtils and returns
 * that result unchanged.
 */
package zj.health.patient.utils;

import android.widget.EditText;

/**
 * The checks of com.pelvofen.valid.ValidUtils under this package's name.
 */
public final class ValidUtils {

	private ValidUtils() {
	}

	public static boolean isValidIdCard(EditText edit) {
		return com.pelvofen.valid.ValidUtils.isValidIdCard(edit);
	}

	public static boolean isValidIdCard(String idCard) {
		return com.pelvofen.valid.ValidUtils.isValidIdCard(idCard);
	}

	public static boolean isValidPhoneNumber(String phone) {
		return com.pelvofen.valid.ValidUtils.isValidPhoneNumber(phone);
	}
}
