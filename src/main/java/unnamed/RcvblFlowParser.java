/*
 * Converts a billing-flow XML reply into a map with two lists: pay from pay_flow and owe from
 * rcvbl_flow. Each list entry maps the child element names of one record to their text. The result
 * element is not read, a missing section gives an empty list, and only unparsable XML yields null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class RcvblFlowParser {

	@SuppressWarnings("unchecked")
	public Map parseFlows(String xml) {
		Document doc = XmlUtils.parseDocument(xml);
		if (doc == null)
			return null;
		Element root = doc.getRootElement();
		Map map;
		Element fh = root.element("rcvbl_flow");
		List lsUnpay = new ArrayList();
		if (fh != null) {
			List items = fh.elements();
			for (Iterator iter = items.iterator(); iter.hasNext();) {
				Element item = (Element) iter.next();
				Map record = new HashMap();
				List cols = item.elements();
				for (Iterator colIter = cols.iterator(); colIter.hasNext();) {
					Element col = (Element) colIter.next();
					String colName = col.getName();
					String value = col.getText();
					// A repeated column name keeps the last value, since put replaces it; a row
					// with a=1 then a=2 becomes {a=2}.
					record.put(colName, value);
				}
				lsUnpay.add(record);
			}
		}
		fh = root.element("pay_flow");
		List lsPay = new ArrayList();
		if (fh != null) {
			List items = fh.elements();
			for (Iterator iter = items.iterator(); iter.hasNext();) {
				Element item = (Element) iter.next();
				Map record = new HashMap();
				List cols = item.elements();
				for (Iterator colIter = cols.iterator(); colIter.hasNext();) {
					Element col = (Element) colIter.next();
					String colName = col.getName();
					String value = col.getText();
					record.put(colName, value);
				}
				lsPay.add(record);
			}
		}
		map = new HashMap();
		map.put("pay", lsPay);
		map.put("owe", lsUnpay);
		return map;
	}

}
