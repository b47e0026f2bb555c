/*
 * Turns one XML reply into price and service lists: ladder and period price tiers, general
 * notices, guides, service points and city organisations, plus an agreement text. The constructor
 * creates each list once; parse clears them, checks that the root's result child is "succeed",
 * then fills each list from its own section. The getters return the live lists, so a reference
 * taken before a later parse shows the new contents.
 */
package unnamed;

import com.xj.SGPhone.AYModel.AySaOrg;
import com.xj.SGPhone.AYModel.GeneralEntity;
import com.xj.SGPhone.AYModel.LadderPriceEntity;
import com.xj.SGPhone.AYModel.PeriodPriceEntity;
import com.xj.SGPhone.AYModel.SaleNetWork;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class PriceInfoParser {

	
	//阶梯电价
	ArrayList  ladderPrices = null;
	//分时电价
	ArrayList periodPrices = null;
	//协议
	String agreement = null;
	/**
	 * generalList and guideList both hold GeneralEntity objects built the same way; only the
	 * source tag differs.
	 */
	ArrayList generalList = null;
	ArrayList guideList = null;
	ArrayList networkList = null;
	ArrayList orgCityList = null;
	
	public  PriceInfoParser(){
 
		ladderPrices = new ArrayList();
		periodPrices = new ArrayList();
		generalList = new ArrayList();
		guideList = new ArrayList();
		networkList = new ArrayList();
		orgCityList = new ArrayList();
	}
	/**
	 * Appends one LadderPriceEntity per element from its ladderno, addprice and level children;
	 * nothing is cleared here, so entries build up unless parse's clearAll runs first.
	 */
	private void parseLadderPrices(List  data){
		if (data != null) {
			for(int i=0;i<data.size();i++){
				Element oNode = (Element)data.get(i);
				LadderPriceEntity ladderPrice = new LadderPriceEntity();
				ladderPrice.setLADDERNO(XmlUtils.getChildText(oNode, "ladderno"));
				ladderPrice.setADDPRICE(XmlUtils.getChildText(oNode, "addprice"));
				ladderPrice.setLEVEL(XmlUtils.getChildText(oNode, "level"));
				ladderPrices.add(ladderPrice);
			}
		}
		
	}
	
	/**
	 * Has its own result check on the orgcity node: unless that result is "succeed" the city list
	 * stays empty, while the other sections of the same reply are kept and parse still returns
	 * true.
	 */
	private void parseOrgCities(Element oNode ){
		if(oNode!=null){
			if(!"succeed".equals(XmlUtils.getChildText(oNode, "result"))){
				return;
			}
			
			List list = XmlUtils.getChildren(oNode, "orgcitys");
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// The parameter is reused as the loop variable; the outer node is not needed
					// once its children are fetched.
					oNode = (Element) list.get(i);
					AySaOrg orgCity = new AySaOrg();
					orgCity.setORG_NO(XmlUtils.getChildText(oNode, "org_no"));
					orgCity.setATTR4(XmlUtils.getChildText(oNode, "attr4"));
					orgCity.setORG_AREA(XmlUtils.getChildText(oNode, "org_area"));
					orgCity.setORG_NAME(XmlUtils.getChildText(oNode, "org_name"));
					// use_state is stored as ISDELETE unchanged.
					orgCity.setISDELETE(XmlUtils.getChildText(oNode, "use_state"));
					orgCity.setVersion(XmlUtils.getChildText(oNode, "version"));
					orgCityList.add(orgCity);
				}
				
			}
		}	
	}
	
	/**
	 * Appends one PeriodPriceEntity per element with its type, month scope and the price_f,
	 * price_g and price_p values.
	 */
	private void parsePeriodPrices(List  data){
		if (data != null) {
			for(int i=0;i<data.size();i++){
				Element oNode = (Element)data.get(i);
				PeriodPriceEntity periodPrice = new PeriodPriceEntity();
				periodPrice.setTYPE(XmlUtils.getChildText(oNode, "type"));
				periodPrice.setMONTHSCOPE(XmlUtils.getChildText(oNode, "monthscope"));
				periodPrice.setPRICE_F(XmlUtils.getChildText(oNode, "price_f"));
				periodPrice.setPRICE_G(XmlUtils.getChildText(oNode, "price_g"));
				periodPrice.setPRICE_P(XmlUtils.getChildText(oNode, "price_p"));
				periodPrices.add(periodPrice);
			}
		}
		
	}
	
	/**
	 * Same mapping as parseGuides, but into generalList.
	 */
	private void parseGeneralEntities(List  data){
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				Element oNode = (Element) data.get(i);
				GeneralEntity general = new GeneralEntity();
				general.setCONTENT(XmlUtils.getChildText(oNode, "content"));
				general.setSEQUENCENO(XmlUtils.getChildText(oNode, "sequenceno"));
				general.setTITLE(XmlUtils.getChildText(oNode, "title"));
				general.setISDELETE(XmlUtils.getChildText(oNode, "isdelete"));
				generalList.add(general);
			}
		}
	}
	

	private void parseGuides(List  data){
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				Element oNode = (Element) data.get(i);
				GeneralEntity guide = new GeneralEntity();
				guide.setCONTENT(XmlUtils.getChildText(oNode, "content"));
				guide.setSEQUENCENO(XmlUtils.getChildText(oNode, "sequenceno"));
				guide.setTITLE(XmlUtils.getChildText(oNode, "title"));
				guide.setISDELETE(XmlUtils.getChildText(oNode, "isdelete"));
				guideList.add(guide);
			}
		}
	}

	
	/**
	 * Maps each netpoint element to a SaleNetWork, copying eleven text fields, then splits the
	 * position into latitude and longitude.
	 */
	private void parseNetworks(List  data ){
		if(data!=null){
			for(int i=0;i<data.size();i++){
				  Element oNode = (Element)data.get(i);
				    SaleNetWork network  = new SaleNetWork();
				    network.setNETWORK_AREA(XmlUtils.getChildText(oNode, "districtcode"));
				    network.setNETWORK_ORG(XmlUtils.getChildText(oNode, "orgno"));
				    network.setNETWORK_NAME(XmlUtils.getChildText(oNode, "pointname"));
				    network.setNETWORK_GPS(XmlUtils.getChildText(oNode, "gpsposition"));
				    network.setNETWORK_ID(XmlUtils.getChildText(oNode, "pointid"));
				    network.setNETWORK_PHONE(XmlUtils.getChildText(oNode, "contact"));
				    network.setNETWORK_START_TIME(XmlUtils.getChildText(oNode, "servicestarttime"));
				    network.setNETWORK_END_TIME(XmlUtils.getChildText(oNode, "serviceendtime"));
				    network.setNETWORK_TYPE(XmlUtils.getChildText(oNode, "category"));
				    network.setNETWORK_ADDR(XmlUtils.getChildText(oNode, "netpointaddress"));
				    network.setNETWORK_ISDELETE(XmlUtils.getChildText(oNode, "isdelete"));
				    // gpsposition is split on the comma: "12.5,45.25" gives LAT 12.5 and LON
				    // 45.25. With no comma, index 1 throws after LAT is already set; the exception
				    // is swallowed, so LON stays unset and the point is still added.
				    try {	
				    	String gps = network.getNETWORK_GPS();
				    	if(null!=gps){
				    		network.setNETWORK_GPS_LAT(gps.split(",")[0]);
				    		network.setNETWORK_GPS_LON(gps.split(",")[1]);
				    	}
				    	
				    } catch (Exception e) {
				    }
				    networkList.add(network);
			}
		}
	}
	
	/**
	 * Empties rather than replaces the lists, so the references the getters handed out stay in
	 * use.
	 */
	private void clearAll(){
		ladderPrices.clear();
		periodPrices.clear();
		generalList.clear();
		guideList.clear();
		networkList.clear();
		orgCityList.clear();
		agreement=null;
	}
	
	public ArrayList getOrgCityList(){
		return orgCityList;
	}
	/**
	 * Returns false if no document is parsed or result is not "succeed"; either way the lists are
	 * already empty from clearAll.
	 */
	public boolean parse(String content){
		boolean isSuccess = false;
		clearAll();
		Document doc = XmlUtils.parseDocument(content);
		if(doc !=null){
			
		Element root = doc.getRootElement();
		
				if(!"succeed".equals(XmlUtils.getChildText(root, "result"))){
					return  false;
				}
				List priceList = null;
		
			    priceList = XmlUtils.getChildren(root, "elecprice");
			    
				// Each node of the elecprice section is dispatched by tag name: ladder and period
				// pass their child elements on as tiers, and any other tag is skipped.
				if(null!=priceList){
					for(int i=0;i<priceList.size();i++){
						Element pNode = (Element)priceList.get(i);
						if("ladder".equals(pNode.getName())){
							parseLadderPrices(pNode.elements());
						}else if("period".equals(pNode.getName())){
							parsePeriodPrices(pNode.elements());
						}
					}
				}
				agreement = XmlUtils.getChildText(root, "agreement");
				//general
				parseGeneralEntities(XmlUtils.getChildren(root, "general"));
				//guide
				parseGuides(XmlUtils.getChildren(root, "guide"));
				//network
				parseNetworks(XmlUtils.getChildren(root, "netpoint"));
				Element orgCityNode = XmlUtils.getChild(root, "orgcity");
				//orgcity
				parseOrgCities(orgCityNode);
				// Success is reported even when some sections were absent.
				isSuccess = true;
		}
		return isSuccess;

		
	}
	public ArrayList getLadderPrices() {
		return ladderPrices;
	}


	public ArrayList getPeriodPrices() {
		return periodPrices;
	}

	public String getAgreement() {
		return agreement;
	}

	public ArrayList getGeneralList() {
		return generalList;
	}

	public ArrayList getGuideList() {
		return guideList;
	}
	
	public ArrayList getNetworkList() {
		return networkList;
	}

	
	
	
}
