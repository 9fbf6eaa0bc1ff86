/*
 * Static helpers for yyyyMMdd date text, readable elapsed-time text and day arithmetic on Date
 * values, plus string helpers, some of which accept null.
 */
package com.torrinex.sg.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonLib {

	public static String dateToString(Date dt) {
		SimpleDateFormat _dtFormat = new SimpleDateFormat("yyyyMMdd");
		return _dtFormat.format(dt);
	}

	/**
	 * Example: 3723004 ms gives 4 ms, 3 s, 2 min and 1 hr, so '1hr 2min 3s 4ms'. Leading zero
	 * units are left out but inner ones stay, so 60005 ms gives '1min 0s 5ms'.
	 */
	public static String timeToString(long ti) {
		int hr = 0;
		int min = 0;
		int s = 0;
		int ms = 0;
		ms = (int) (ti % 1000);
		int temp = (int) ( (ti - ms) / 1000);
		if (temp > 0) {
			s = temp % 60;
			temp = (temp - s) / 60;
			if (temp > 0) {
				min = temp % 60;
				hr = (temp - min) / 60;
			}
		}
		if (hr > 0) {
			return hr + "hr " + min + "min " + s + "s " + ms + "ms";
		}
		else if (min > 0) {
			return min + "min " + s + "s " + ms + "ms";
		}
		else if (s > 0) {
			return s + "s " + ms + "ms";
		}
		else {
			return ms + "ms";
		}
	}

	public static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	public static String trimAllSpace(String s) {
		String _rtnStr = "";
		String _chr = "";
		for (int _i = 0; _i < s.length(); _i++) {
			_chr = String.valueOf(s.charAt(_i));
			if (!_chr.equals(" ") && !_chr.equals("\t")) {
				_rtnStr += _chr;
			}
		}
		return _rtnStr;
	}

	public static int dateDiff(Date dt1, Date dt2) {
		long t1 = dt1.getTime();
		long t2 = dt2.getTime();
		// Counts whole days, truncated toward zero: 36 hours apart gives 1, and -36 hours gives
		// -1.
		return (int) ( (t1 - t2) / (1000 * 60 * 60 * 24));
	}

	public static Date subtractDays(Date dt, int days) {
		return new Date(dt.getTime() - days * (1000L * 60 * 60 * 24));
	}

	public static Date addDays(Date dt, int days) {
		return new Date(dt.getTime() + days * (1000L * 60 * 60 * 24));
	}
	
	/**
	 * Returns char 0 for null or empty text; otherwise pos must lie inside the string or
	 * String.charAt throws.
	 */
	public static char charAt(String s, int pos) {
		if (s==null) return 0;
		if (s.equals("")) return 0;
		return s.charAt(pos);
	}
}
