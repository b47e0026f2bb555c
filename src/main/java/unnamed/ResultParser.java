/*
 * Reduces an XML reply to a status string from the root's result child: "succeed" on success,
 * otherwise a message, and an empty string when no document is parsed.
 */
package unnamed;

import org.dom4j.Document;
import org.dom4j.Element;

public class ResultParser {

	public String getResultStatus(String content) {
		String result = "";
		Document doc = XmlUtils.parseDocument(content);
		if (doc == null) {
			result = "";
		} else {
			Element root = doc.getRootElement();
			if ("succeed".equals(XmlUtils.getChildText(root, "result"))) {
				result = "succeed";
			} else {
				result = XmlUtils.getChildText(root, "resultinfo");
			}
		}

		return result;
	}
	
	/*
	 * 解析密码校验结果
	 */
	public String getPasswordResult(String content) {
		String result = "";
		Document doc = XmlUtils.parseDocument(content);
		if (doc == null) {
			result = "";
		} else {
			Element root = doc.getRootElement();
			String status = XmlUtils.getChildText(root, "result");
			// Only passwordisnotright maps to the user message; any other failure status yields an
			// empty string, unlike getResultStatus, which returns resultinfo.
			if ("passwordisnotright".equals(status)) {
				result = "当前密码不正确！";
			} else if ("succeed".equals(status)) {
				result = "succeed";
			} else {
				result = "";
			}
		}
		return result;
	}

}
