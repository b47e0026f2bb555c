/*
 * Converts a power-cut notice XML reply into PowerCut records kept in powerCuts, which
 * getPowerCuts returns. Each public parse method delegates to a private parser. Both parsers walk
 * the children of the notice element the same way and differ only in the cut type: one takes it
 * from metatypeid, the other fixes it at 99. Start and end times pass through formatCutDate.
 */
package unnamed;

import com.xj.SGPhone.AYModel.PowerCut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class PowerCutParser {
	private ArrayList powerCuts;
	
	/**
	 * Every child of notice counts as a notice, whatever its element name. A missing notice
	 * element, a result other than succeed or unparsable XML each leave an empty list.
	 */
	@SuppressWarnings("unchecked")
	private void parseCutNotices(String xml) {
		powerCuts = new ArrayList();
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				Element noticeRoot = root.element("notice");
				if (noticeRoot != null) {
					List notices = noticeRoot.elements();
					for (int i = 0; i < notices.size(); i++) {
						PowerCut cut = new PowerCut();
						Element item = (Element) notices.get(i);
						String value = XmlUtils.getChildText(item, "noticeid");
						cut.setCUT_ID(value);
						value = XmlUtils.getChildText(item, "metatypeid");
						cut.setCUT_TYPE(value);
						value = XmlUtils.getChildText(item, "orgno");
						cut.setCUT_ORG_NO(value);
						value = formatCutDate(XmlUtils.getChildText(
								item, "starttime"));
						cut.setCUT_TIME_BEGIN(value);
						value = formatCutDate(XmlUtils.getChildText(
								item, "overtime"));
						cut.setCUT_TIME_END(value);
						value = XmlUtils.getChildText(item, "scope");
						cut.setCUT_RANGE(value);
						powerCuts.add(cut);
					}
				}
			}
		}
	}

	/**
	 * Same walk as parseCutNotices, but every record gets the fixed cut type 99 instead of the
	 * reply's metatypeid.
	 */
	@SuppressWarnings("unchecked")
	private void parseCutNoticesDefaultType(String xml) {
		powerCuts = new ArrayList();
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				Element noticeRoot = root.element("notice");
				if (noticeRoot != null) {
					List notices = noticeRoot.elements();
					for (int i = 0; i < notices.size(); i++) {
						PowerCut cut = new PowerCut();
						Element item = (Element) notices.get(i);
						String value = XmlUtils.getChildText(item, "noticeid");
						cut.setCUT_ID(value);
						value = "99";
						cut.setCUT_TYPE(value);
						value = XmlUtils.getChildText(item, "orgno");
						cut.setCUT_ORG_NO(value);
						value = formatCutDate(XmlUtils.getChildText(
								item, "starttime"));
						cut.setCUT_TIME_BEGIN(value);
						value = formatCutDate(XmlUtils.getChildText(
								item, "overtime"));
						cut.setCUT_TIME_END(value);
						value = XmlUtils.getChildText(item, "scope");
						cut.setCUT_RANGE(value);
						powerCuts.add(cut);
					}
				}
			}
		}
	}
	
	/**
	 * A 14-character value, e.g. 20240105083000, becomes 2024-01-05; any other length is parsed
	 * as yyyyMMdd, e.g. 20240105, and also becomes 2024-01-05. Unparsable input is returned
	 * unchanged; a null value throws inside the try and null is returned.
	 */
	private String formatCutDate(String value) {
		SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd");
		try {
			if (value.length() == 14) {
				SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyyMMddHHmmss");
				Date dtSrc = sdfFrom.parse(value);
				value = sdfTo.format(dtSrc);
			} else {
				SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyyMMdd");
				Date dtSrc = sdfFrom.parse(value);
				value = sdfTo.format(dtSrc);
			}
		} catch (Exception ex) {
			return value;
		}
		return value;
	}

	/**
	 * Returns the list object itself, or null before any parse. A later parse assigns a new list
	 * rather than clearing this one.
	 */
	public ArrayList getPowerCuts() {
		return powerCuts;
	}

	public void parsePowerCuts(String xml) {
		parseCutNotices(xml);
	}
	
	public void parsePowerCutsDefaultType(String xml) {
		parseCutNoticesDefaultType(xml);
	}
}
