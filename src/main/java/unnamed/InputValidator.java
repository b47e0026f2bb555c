package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号码、证件号码；以及按位置填充 {0}、{1}… 的报文模板
 */
public class InputValidator {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

	/** 11位手机号码，以1开头 */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** 15位或18位身份证号码，18位的最后一位可以是X */
	public static boolean isValidCertNo(String certNo) {
		return certNo != null && certNo.matches("\\d{15}|\\d{17}[0-9Xx]");
	}

	/**
	 * Replaces each {n} with the n-th argument in one pass, so text inside an argument is never
	 * replaced again; any other brace text, such as "{je}", stays as written.
	 */
	public static String format(String pattern, Object... args) {
		Matcher m = PLACEHOLDER.matcher(pattern);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int index = Integer.parseInt(m.group(1));
			String value = index < args.length ? String.valueOf(args[index]) : m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
