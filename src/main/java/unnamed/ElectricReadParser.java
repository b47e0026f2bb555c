/*
 * Parses a meter-reading XML reply into a list of reading records and a one-element list holding
 * the account summary. load resets both lists and calls parseReadings, which returns false if no
 * document is parsed or the root's result child is not "succeed". Reading dates are rewritten as
 * yyyy-MM-dd and the summary date as yyyy-MM-dd HH:mm:ss, and getReadings orders the readings by
 * that date before returning them.
 */
package unnamed;

import com.xj.SGPhone.AYModel.ConsElectric;
import com.xj.SGPhone.AYModel.ConsReadElectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class ElectricReadParser {

	private ArrayList readings;
	private ArrayList electrics;
	
	
	private String getElementValue(String name,
			Element m) {
		return XmlUtils.getChildText(m, name);
	}
	
	private boolean parseReadings(String content){
		boolean isSuccess = false;

		electrics =new ArrayList();
		
		ConsElectric electric = new ConsElectric();
		readings = new ArrayList();
		Document doc=XmlUtils.parseDocument(content);
		
		if(null!=doc){
			Element root = doc.getRootElement();
			
				// On a failed result this returns before the summary is added, so getElectrics
				// gives an empty list and no readings are stored.
				if(!"succeed".equals(XmlUtils.getChildText(root, "result"))){
					return  false;
				}
				electric.setCONS_NO(XmlUtils.getChildText(root, "consno"));
				Element meter = root.element("meter");
				if(meter!=null){
					List list = meter.elements();
					
					// Every child of meter becomes one reading, whatever its tag name.
					for(int i=0;i<list.size();i++){
						ConsReadElectric reading = new ConsReadElectric();
						Element e =  (Element)list.get(i);
						reading.setREAD_TXT(getElementValue("total", e));
						reading.setREAD_DATE(getElementValue("thedate", e));
						reading.setREAD_TXT_F(getElementValue("read2", e));
						reading.setREAD_TXT_P(getElementValue("read4", e));
						reading.setREAD_TXT_G(getElementValue("read3", e));
						reading.setREAD_TXT_J(getElementValue("read1", e));
						try {
							// A 14-character value is read as yyyyMMddHHmmss and loses its time;
							// any other length is read as yyyyMMdd. A parse error, or a null date
							// failing on length(), is swallowed and the raw text is kept.
							if (reading.getREAD_DATE().length() == 14) {// 时分秒
								reading.setREAD_DATE((new SimpleDateFormat(
										"yyyy-MM-dd").format(new SimpleDateFormat(
										"yyyyMMddHHmmss").parse(reading
										.getREAD_DATE()))));
							} else {
								reading.setREAD_DATE((new SimpleDateFormat(
										"yyyy-MM-dd").format(new SimpleDateFormat(
										"yyyyMMdd").parse(reading.getREAD_DATE()))));
							}
						} catch (Exception e2) {
							
						}
						readings.add(reading);
					}
				}
				Element remand = XmlUtils.getChild(root, "remand");
				if(null!=remand){
					electric.setREMAINING_RMB(getElementValue("money", remand));
					electric.setUPDATE_DATE(getElementValue("thedate", remand));
					try {
						// Unlike the readings, the time is kept here: an 8-character yyyyMMdd
						// value comes out with 00:00:00.
						if (electric.getUPDATE_DATE().length() == 14) {// 时分秒
							electric.setUPDATE_DATE((new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat(
									"yyyyMMddHHmmss").parse(electric
									.getUPDATE_DATE()))));
						} else {
							electric.setUPDATE_DATE((new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat(
									"yyyyMMdd").parse(electric.getUPDATE_DATE()))));
						}
					} catch (Exception e2) {
							
					}
				}
				electrics.add(electric);
				isSuccess = true;

		}
		return isSuccess;
	}

	public ArrayList getReadings() {
		ArrayList list = readings;
		// ListSorter is asked to order the stored list by getREAD_DATE ascending; the same list
		// object is returned, and a sort failure leaves it in parse order.
		ListSorter comparer =new ListSorter();
		try {
			comparer.sort(list, "getREAD_DATE", "asc");
		} catch (Exception e) {
		}
		return list;
	}
	
	public boolean load(String content){
		readings = new ArrayList();
		electrics = new ArrayList();
		return  parseReadings(content);
	}

	public ArrayList getElectrics() {
		return electrics;
	}
	
}
