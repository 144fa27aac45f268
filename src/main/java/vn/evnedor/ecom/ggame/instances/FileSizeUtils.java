/*
 * Formats a byte count using 1024-based units with one decimal place; for example, 1536 becomes
 * "1.5 KB".
 */
package vn.evnedor.ecom.ggame.instances;

import java.util.Locale;

public class FileSizeUtils {
	public static String format(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		}
		String units = "KMGT";
		double value = bytes;
		// Starting at -1 means the first division selects K, and the loop stops at T, so values at
		// that scale can exceed 1024.
		int unit = -1;
		while (value >= 1024 && unit < units.length() - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f %sB", value, units.charAt(unit));
	}
}
