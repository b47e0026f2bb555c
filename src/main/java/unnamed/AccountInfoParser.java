/*
 * Extracts account values from XML server replies that carry a result element and keeps them in
 * fields for the getters. parseAcctId fills the account id; parseRemand fills money, consumer
 * number and a local query timestamp.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class AccountInfoParser {
	private String acctId;
	private String money = "";
	private String consNo = "";
	private String queryTime = "";

	public String getAcctId() {
		return acctId;
	}

	/**
	 * Clears acctId first, so a failed or unparsable reply leaves it empty and returns false; only
	 * a result of succeed copies acctid and returns true.
	 */
	public boolean parseAcctId(String xml) {
		boolean ret = false;
		acctId = "";
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				acctId = XmlUtils.getChildText(root, "acctid");
				ret = true;
			}
		}
		return ret;
	}

	public String getMoney() {
		return money;
	}

	/**
	 * Returns an empty string when the XML cannot be parsed, null when result is not succeed, and
	 * otherwise the status text under remand; the fields change only on succeed.
	 */
	public String parseRemand(String xml) {
		Document doc = XmlUtils.parseDocument(xml);
		if (doc == null)
			return "";
		Element root = doc.getRootElement();
		String result = XmlUtils.getChildText(root, "result");
		if ("succeed".equals(result)) {
			Element remand = root.element("remand");
			money = XmlUtils.getChildText(remand, "money");
			consNo = XmlUtils.getChildText(remand, "consno");
			// The query time is the device's local time at parse, not a value from the reply.
			Date currentTime = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				queryTime = formatter.format(currentTime); 
			} catch (Exception e) {
			}
			if (remand != null)
				return XmlUtils.getChildText(remand, "status");
		}
		return null;
	}
	
	
	
	
	public String getConsNo() {
		return consNo;
	}

	public String getQueryTime() {
		return queryTime;
	}
}
