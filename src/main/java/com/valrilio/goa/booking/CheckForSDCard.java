/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.valrilio.goa.booking;

import android.os.Environment;

public class CheckForSDCard {

	public boolean isSDCardPresent() {               

		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
