/*
 * Turns a meter-data XML reply into CONS_METER_DATA_info records held in a field that
 * getMeterDataList returns after parseMeterData runs. The list is replaced at the start of each
 * parse, so a failed parse leaves an empty list rather than the previous results.
 */
package unnamed;

import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class MeterDataParser {
	private ArrayList meterDataList;

	public ArrayList getMeterDataList() {
		return meterDataList;
	}

	/**
	 * Returns true for a parsed reply whose result is succeed, even with no meter elements. The
	 * root-level consno is copied into every record, and each other field takes the text of the
	 * matching child of one meter element, such as read1 into READ1.
	 */
	@SuppressWarnings("unchecked")
	public boolean parseMeterData(String xml) {
		boolean ret = false;
		// Assigning a new list, rather than clearing the old one, leaves any list a caller already
		// holds unchanged.
		meterDataList = new ArrayList();
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				String consNo = XmlUtils.getChildText(root, "consno");
				List meters = XmlUtils.getChildren(root, "meter");
				Iterator iter = meters.iterator();
				while (iter.hasNext()) {
					Element elem = (Element) iter.next();
					CONS_METER_DATA_info meter = new CONS_METER_DATA_info();
					meter.setCONS_NO(consNo);
					meter.setMONEY_READ3(XmlUtils.getChildText(elem,
							"money_read3"));
					meter.setMONEYLADDER2(XmlUtils.getChildText(elem,
							"moneyladder2"));
					meter.setMONEY_READ2(XmlUtils.getChildText(elem,
							"money_read2"));
					meter.setMONEYLADDER1(XmlUtils.getChildText(elem,
							"moneyladder1"));
					meter.setREAD_LADDER1(XmlUtils.getChildText(elem,
							"read_ladder1"));
					meter.setREAD_LADDER2(XmlUtils.getChildText(elem,
							"read_ladder2"));
					meter.setMONEY_READ1(XmlUtils.getChildText(elem,
							"money_read1"));
					meter.setTHEDATE(XmlUtils.getChildText(elem,
							"thedate"));
					meter.setNOLADDER_TOTALMONEY(XmlUtils
							.getChildText(elem, "noladder_totalmoney"));
					meter.setTOTAL(XmlUtils.getChildText(elem,
							"total"));
					meter.setPRICE_READ3(XmlUtils.getChildText(elem,
							"price_read3"));
					meter.setREAD3(XmlUtils.getChildText(elem,
							"read3"));
					meter.setPRICE_READ2(XmlUtils.getChildText(elem,
							"price_read2"));
					meter.setREAD4(XmlUtils.getChildText(elem,
							"read4"));
					meter.setREAD2(XmlUtils.getChildText(elem,
							"read2"));
					meter.setPRICE_READ1(XmlUtils.getChildText(elem,
							"price_read1"));
					meter.setREAD1(XmlUtils.getChildText(elem,
							"read1"));
					meter.setPRICE_LADDER1(XmlUtils
							.getChildText(elem, "price_ladder1"));
					meter.setPRICE_LADDER2(XmlUtils
							.getChildText(elem, "price_ladder2"));
					meterDataList.add(meter);
				}
				ret = true;
			}
		}
		return ret;
	}
}
