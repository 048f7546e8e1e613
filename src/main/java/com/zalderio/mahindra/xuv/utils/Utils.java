package com.zalderio.mahindra.xuv.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Reads and writes string preferences in one file shared by the whole app.
 */
public class Utils {
	private static final String PREFS_NAME = "preferences";

	public static void savePreferences(Activity activity, String key, String value) {
		activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}

	/** Returns the stored value, or defValue itself when the key is absent. */
	public static String readPreferences(Activity activity, String key, String defValue) {
		return readPreferencescontext(activity, key, defValue);
	}

	public static String readPreferencescontext(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}
}
