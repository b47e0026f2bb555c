/*
 * Reads a price XML reply into ConsPrcInfo records, one per price child, held in priceList for
 * getPriceList. Each parse starts a new list and returns true only when result is succeed.
 */
package unnamed;

import com.xj.SGPhone.AYModel.ConsPrcInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class PriceParser {
	private ArrayList priceList;

	public ArrayList getPriceList() {
		return priceList;
	}

	@SuppressWarnings("unchecked")
	public boolean parsePrices(String xml) {
		boolean ret = false;
		priceList = new ArrayList();
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				// The root-level cons_no, not a field of each price element, is copied into every
				// record.
				List prices = XmlUtils.getChildren(root, "price");
				String consNo = XmlUtils.getChildText(root,"cons_no");
				Iterator iter = prices.iterator();
				while (iter.hasNext()) {
					Element elem = (Element) iter.next();
					ConsPrcInfo price = new ConsPrcInfo();
					price.setCONS_NO(consNo);
					price.setKWH_PRC(XmlUtils.getChildText(elem, "kwh_prc"));
					price.setPRC_TI_CODE(XmlUtils.getChildText(elem, "prc_ti_code"));
					price.setRANGE_TYPE_CODE(XmlUtils.getChildText(elem, "range_type_code"));
					priceList.add(price);
				}
				ret = true;
			}
		}
		return ret;
	}
}
