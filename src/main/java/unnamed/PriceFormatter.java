package unnamed;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Texts of the balance and usage views: period, money and "as of" date.
 */
public class PriceFormatter {

	/** "2013-11-25至2013-12-08用电量", or "" when a day is missing. */
	public static String formatPeriod(String beginDay, String endDay) {
		if (beginDay == null || "".equals(beginDay) || endDay == null || "".equals(endDay)) {
			return "";
		}
		return beginDay + "至" + endDay + "用电量";
	}

	public static String formatValue(String s) {
		return s == null ? "" : s;
	}

	/** Two decimals, or "--" when there is no amount. */
	public static String formatPrice(String s) {
		// A null, empty or non-numeric text makes parseDouble throw, and that gives "--". For
		// example "12.5" gives "12.50".
		try {
			return new DecimalFormat("0.00").format(Double.parseDouble(s));
		} catch (Exception e) {
			return "--";
		}
	}

	public static String formatMoney(String s) {
		String price = formatPrice(s);
		// The unit is added only to a real amount: "12.5" gives "12.50元", while "--" stays as it
		// is.
		return "--".equals(price) ? price : price + "元";
	}

	/**
	 * A "yyyy-MM-dd HH:mm:ss" time as "剩余电费\r\n截止到MM/dd HH:mm" (DATEJZSJ) or "截止到MM月dd日"
	 * (DATEMMDDNEW); "--" when it is not such a time.
	 */
	public static String formatDate(String s, String type) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
			if ("DATEJZSJ".equals(type)) {
				return "剩余电费\r\n截止到" + new SimpleDateFormat("MM/dd HH:mm").format(date);
			}
			if ("DATEMMDDNEW".equals(type)) {
				return "截止到" + new SimpleDateFormat("MM月dd日").format(date);
			}
		} catch (Exception e) {
		}
		// A type other than the two named also ends here, even when the date parsed. For example
		// "2013-12-08 09:30:00" with DATEMMDDNEW gives "截止到12月08日".
		return "--";
	}
}
