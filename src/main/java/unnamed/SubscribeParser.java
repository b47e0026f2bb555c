/*
 * Exchanges the user's notification subscription settings with the server through the static
 * AyUser flags. buildSubscribeXml reads those flags to write a subscribe request.
 * parseSubscribeResponse writes the server's answer back into the same flags, mapping subtypes 1,
 * 2 and 3 to the IS_XXTS and IS_DXDY pairs the builder uses. Only parseErrorResponse sets
 * errorMessage.
 */
package unnamed;

import com.xj.SGPhone.AYModel.AyUser;

import java.io.StringWriter;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class SubscribeParser {

		public String errorMessage = "";
		
	  public String buildSubscribeXml()
	  {
	    StringWriter sw = new StringWriter();

	    try {
	      Document doc = DocumentHelper.createDocument();
	      doc.setXMLEncoding("utf-8");
	      Element nodeOA = doc.addElement("subscribe");
	      
	      // Both flags 1 give subtype 3, and IS_XXTS 0 with IS_DXDY 1 gives 1. Every other
	      // combination, including missing flags, gives 2.
	      if (AyUser.getIS_XXTS() != null && AyUser.getIS_XXTS().equals("1") && AyUser.getIS_DXDY() != null && AyUser.getIS_DXDY().equals("1"))
		        nodeOA.addElement("subtype").setText("3");
		      else if (AyUser.getIS_XXTS() != null && AyUser.getIS_XXTS().equals("0") && AyUser.getIS_DXDY() != null &&AyUser.getIS_DXDY().equals("1"))
		        nodeOA.addElement("subtype").setText("1");
		      else if (AyUser.getIS_XXTS() != null && AyUser.getIS_XXTS().equals("1") && AyUser.getIS_DXDY() != null &&AyUser.getIS_DXDY().equals("0"))
		        nodeOA.addElement("subtype").setText("2");
		      else {
		        nodeOA.addElement("subtype").setText("2");
		      }
	      nodeOA.addElement("phonetype").setText("1");
	      nodeOA.addElement("deviceid").setText(SignUtil.sign(SessionState.getDeviceId()));
	      Element node = nodeOA.addElement("content");
	      node.addAttribute("type", "list");

	      // Runs after the subtype is written. When both flags are 0 the subtype sent is 2, and
	      // the flags are rewritten to match it (IS_XXTS 1, IS_DXDY 0) with the balance and ladder
	      // options cleared, so no remand or ladder element is sent.
	      if (AyUser.getIS_XXTS() != null && AyUser.getIS_XXTS().equals("0") && AyUser.getIS_DXDY() != null &&AyUser.getIS_DXDY().equals("0")) {
	        AyUser.setIS_DXDY("0");
	        AyUser.setIS_JTBH("0");
	        AyUser.setIS_XXTS("1");
	        AyUser.setIS_YETS("0");
	      } else {
	        if (AyUser.getIS_YETS() != null && AyUser.getIS_YETS().equals("1")) {
	          node.addElement("remand").setText("remand");
	        }
	        if (AyUser.getIS_JTBH() != null && AyUser.getIS_JTBH().equals("1")) {
	          node.addElement("ladder").setText("ladder");
	        }
	      }

	      // A non-empty notice text adds a notice marker to content and a keywords element under
	      // subscribe holding its UTF-8 bytes Base64-encoded; from here nodeOA refers to keywords
	      // rather than subscribe.
	      if ((AyUser.getNOTICE_TXT() != null) && (!"".equals(AyUser.getNOTICE_TXT()))) {
	        node.addElement("notice").setText("notice");
	        nodeOA = nodeOA.addElement("keywords");
	        try {
	    	    nodeOA.setText(Base64.encode(AyUser.getNOTICE_TXT().getBytes("utf-8")));
	        } catch (Exception e) {
	        }
	      }
	      OutputFormat format = new OutputFormat();

	      
	
	      format.setEncoding("utf-8");
	      format.setIndent(false);
	      format.setNewlines(true);
	      format.setTrimText(true);

	      XMLWriter writer = new XMLWriter(sw, format);
	      writer.write(doc);
	      writer.close();
	    } catch (Exception ex) {
	    }
	    return sw.toString();
	  }

	  /**
	   * Returns true whenever result is succeed, even without a subscribe element, in which case
	   * no flag changes. An unrecognised subtype leaves IS_XXTS and IS_DXDY as they were.
	   */
	  public boolean parseSubscribeResponse(String xml)
	  {
	    boolean ret = false;
	    Document doc = XmlUtils.parseDocument(xml);
	    if (doc != null) {
	      Element root = doc.getRootElement();
	      String result = XmlUtils.getChildText(root, "result");
	      if ("succeed".equals(result)) {
	        Element subscribeNode = root.element("subscribe");
	        if (subscribeNode != null) {
	        String subType = XmlUtils.getChildText(subscribeNode, "subtype");
	        if ((subType != null) && (subType.equals("1")))
	        {
	          AyUser.setIS_XXTS("0");
	          AyUser.setIS_DXDY("1");
	        }
	        else if ((subType != null) && (subType.equals("2")))
	        {
	          AyUser.setIS_XXTS("1");
	          AyUser.setIS_DXDY("0");
	        }
	        else if ((subType != null) && (subType.equals("3")))
	        {
	          AyUser.setIS_XXTS("1");
	          AyUser.setIS_DXDY("1");
	        }
	        // A missing content or remand element throws inside the try and is caught, setting the
	        // option to 0, as any text other than remand does; the ladder check works the same
	        // way.
	        try
	        {
	          if ("remand".equals(subscribeNode.element("content").element("remand").getText()))
	            AyUser.setIS_YETS("1");
	          else
	            AyUser.setIS_YETS("0");
	        }
	        catch (Exception ex) {
	          AyUser.setIS_YETS("0");
	        }

	        try {
	          if ("ladder".equals(subscribeNode.element("content").element("ladder").getText()))
	            AyUser.setIS_JTBH("1");
	          else
	            AyUser.setIS_JTBH("0");
	        }
	        catch (Exception ex) {
	          AyUser.setIS_JTBH("0"); } try {
	        	  // keywords is read from the root, not from subscribe. Null, empty and the
	        	  // literal text null all count as no notice.
	        	  String kw = XmlUtils.getChildText(root, "keywords");
	          if ((kw == null) || ("".equals(kw)) || ("null".equals(kw))) {
	            AyUser.setIS_NOTICE("0");
	            AyUser.setNOTICE_TXT("");
	          } else {
	            AyUser.setIS_NOTICE("1");
	            AyUser.setNOTICE_TXT(kw);
	          }
	        } catch (Exception ex) { AyUser.setIS_NOTICE("0");
	          AyUser.setNOTICE_TXT(""); }
	        }
	        ret = true;
	      }
	    }
	    return ret;
	  }
	  
	  	/**
	  	 * Returns true on succeed; otherwise stores resultinfo in errorMessage. Success or
	  	 * unparsable XML leaves errorMessage as it was.
	  	 */
	  	public boolean parseErrorResponse(String xml)
		  {
		    boolean ret = false;
		    Document doc = XmlUtils.parseDocument(xml);
		    if (doc != null) {
		      Element root = doc.getRootElement();
		      String result = XmlUtils.getChildText(root, "result");
		      if ("succeed".equals(result)) {
		        ret = true;
		      } else {
		    	  errorMessage = XmlUtils.getChildText(root,"resultinfo");
		      }
		    }
		    return ret;
		  }

}
