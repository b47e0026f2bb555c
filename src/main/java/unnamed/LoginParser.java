/*
 * Builds the registration request XML and interprets the server's XML replies for auth code,
 * login, binding and consumer-list calls. Each parse method reads the root's result element,
 * branches on its value and stores what it finds in instance fields that callers read through
 * getters after the call. A successful login also writes session data into the static AyUser
 * state, and parseConsList reads AyUser to tag each consumer record with the user number.
 */
package unnamed;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsLogoZhuChe;
import com.xj.SGPhone.AYModel.UserConsRela;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class LoginParser {
	private String authcode;
	private String areaId = "";
	private String captcha = "";

	public String errorMessage = "";

	/**
	 * Takes the tag first, the reverse of the XmlUtils.getChildText argument order.
	 */
	@SuppressWarnings("unchecked")
	private String getElementText(String tag, Element root) {
		return XmlUtils.getChildText(root, tag);
	}

	public String getAuthcode() {
		return authcode;
	}


	/**
	 * Writes the model as a content element of type map with seven children in a fixed order, and
	 * returns an empty string for a null model. Any exception is swallowed, so the result holds
	 * whatever was written before it, possibly nothing.
	 */
	public String toXml(ConsLogoZhuChe model)
	{
		if (model == null)
			return "";

		StringWriter outputter = new StringWriter();

		try
		{
			Document document = DocumentHelper.createDocument();
			document.setXMLEncoding("utf-8");

			Element root = document.addElement("content");
			root.addAttribute("type", "map");

			Element element = root.addElement("id");
			element.addText(model.getId());

			element = root.addElement("name");
			element.addText(model.getName());

			element = root.addElement("tel");
			element.addText(model.getTel());

			element = root.addElement("cardid");
			element.addText(model.getIdcard());

			element = root.addElement("password");
			element.addText(model.getPassword());

			element = root.addElement("timestamp");
			element.addText(model.getTimestamp());

			element = root.addElement("authcode");
			element.addText(model.getAuthcode());


			// No indentation, line breaks kept and text trimmed, so the output is compact and
			// element values carry no surrounding whitespace.
			OutputFormat format = new OutputFormat();


			format.setEncoding("utf-8");
			format.setIndent(false);
			format.setNewlines(true);
			format.setTrimText(true);

			XMLWriter writer = new XMLWriter(outputter, format);
			writer.write(document);
			writer.close();
		}
		catch (Exception e)
		{

		}
		return outputter.toString();
	}
	
	public void setAuthcode(String auth){
		authcode = auth;
	}
	
	public String getAreaId() {
		return areaId;
	}

	/**
	 * Returns true on succeed when authcode is missing, empty or at most six characters. A longer
	 * code, such as seven characters, is still stored but false is returned. On parametererror the
	 * resultinfo text goes into authcode instead and false is returned.
	 */
	public boolean parseAuthcodeResponse(String xml) {
		boolean ret = false;
		setAuthcode("");
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				String auth = XmlUtils.getChildText(root, "authcode");
				if (auth != null && !auth.equals("")) {
					setAuthcode(auth);
					if (auth.length() > 6) {
						return ret;
					}
				}
				ret = true;
			}else if("parametererror".equals(result)){
				String errorInfo = XmlUtils.getChildText(root, "resultinfo");
				setAuthcode(errorInfo);
			}
		}
		return ret;
	}
	
	public String getCaptcha() {
		return captcha;
	}

	/**
	 * Returns the string true on succeed, otherwise the resultinfo text, and null when the XML
	 * cannot be parsed.
	 */
	public String parseResultInfo(String xml) {
		Document doc = XmlUtils.parseDocument(xml);
		String resultinfo = null;
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				resultinfo =  "true";
			}else{
				resultinfo = XmlUtils.getChildText(root, "resultinfo");
			}
		}
		return resultinfo;
	}
	
	private String bindError = "";
	public String getBindError()
	{
		return this.bindError;
	}
	
	/**
	 * Resets errorMessage and captcha, then branches on result. Succeed stores validity time,
	 * session secret and key in AyUser and keeps areaid. The password and lock results decode a
	 * Base64 verify element as UTF-8 into captcha, and a failed decode leaves captcha empty. Only
	 * succeed returns true.
	 */
	@SuppressWarnings("unchecked")
	public boolean parseLoginResponse(String xml) {
		boolean ret = false;
		errorMessage = "";
		captcha = "";
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				AyUser.setUSER_EXPRIE_DATE(getElementText("validtime", root));
				AyUser.setSESSION_SECRET(getElementText("session_secret", root));
				AyUser.setSESSION_KEY(getElementText("session_key", root));
				areaId = getElementText("areaid", root);
				ret = true;
				
			}
			else if ("passwordisnotright".equals(result)) {
				try
				{
					captcha = new String(Base64.decode(XmlUtils.getChildText(root, "verify")), "utf-8");
				}catch (Exception ex) {}
			}
			else if ("parametererror".equals(result)) {
				try
				{
					errorMessage = "您输入的密码或验证码不正确，登录失败，请重新输入！";
					captcha = new String(Base64.decode(XmlUtils.getChildText(root, "verify")), "utf-8");
				}catch (Exception ex) {}
			}
			else if ("lockedwithmaxerrorlogin".equals(result)) {
				errorMessage = "由于你输入密码错误次数太多，系统将会在两个小时后完成解锁。";
				try {
				captcha = new String(Base64.decode(XmlUtils.getChildText(root, "verify")), "utf-8");
				}
				catch (Exception ex){}
			}
			else if ("usernotexist".equals(result)) {
				errorMessage = "你输入的登录手机号未注册，登录失败！";
				
			}
			else if ("systemerror".equals(result)) {
				errorMessage = "系统错误！";
			}
			else {
				errorMessage = "未知错误！";
				// A failed login leaves no session, whatever the reply carries.
				AyUser.setUSER_EXPRIE_DATE("");
				AyUser.setSESSION_SECRET("");
				AyUser.setSESSION_KEY("");
				
			}
		}
		return ret;
	}

	/**
	 * Clears bindError and returns true only on succeed. Each known failure maps to a fixed
	 * message, and an unrecognised result returns false with bindError empty.
	 */
	@SuppressWarnings("unchecked")
	public boolean parseBindResponse(String xml) {
		boolean ret = false;
		bindError = "";
		Document doc = XmlUtils.parseDocument(xml);
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				ret = true;
			}
			else if ("hasmaxcons".equals(result)){
				bindError = "您绑定的用户数超过系统设定的最大值，请先取消已绑定的用户，再执行绑定操作！";
			}
			else if ("consnohasbinded".equals(result)){
				bindError = "用户已被绑定！";
			}
			else if ("consnonotexist".equals(result)){
				bindError = "用户未安装采集或您输入的户号不存在！";
			}
			else if ("systemerror".equals(result)){
				bindError = "系统错误！";
			}
			else if ("passwordisnotright".equals(result)){
				bindError = "验证失败！";
			}

		}
		return ret;
	}

	/**
	 * Returns null for unparsable XML, for a result other than succeed, or when building any
	 * record throws. A succeeded reply with no consnos children gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList parseConsList(String xml) {
		Document doc = XmlUtils.parseDocument(xml);
		ArrayList consList = null;
		if (doc != null) {
			Element root = doc.getRootElement();
			String result = XmlUtils.getChildText(root, "result");
			if ("succeed".equals(result)) {
				consList = new ArrayList();
				try {
					List items = XmlUtils.getChildren(root, "consnos");
					for (int i = 0; i < items.size(); i++) {
						Element item = (Element) items.get(i);
						UserConsRela ucr = new UserConsRela();
						ucr.setCONS_NAME(getElementText("consname", item));
						ucr.setCONS_NO(getElementText("consno", item));
						ucr.setCONS_ELEC_ADDR(getElementText("address", item));
						ucr.setORG_NO(getElementText("orgno", item));
						// The user number comes from the static AyUser state at parse time, not
						// from the reply.
						ucr.setUSER_NO(AyUser.getUSER_NO());
						consList.add(ucr);
					}
				} catch (Exception e) {
					return null;
				}
			}
		}
		return consList;

	}

	/**
	 * Returns null for unparsable XML, otherwise the string true or false by whether result is
	 * succeed.
	 */
	public String parseResult(String xml) {
		Document doc = XmlUtils.parseDocument(xml);
		if (doc == null)
			return null;
		Element root = doc.getRootElement();
		String result = XmlUtils.getChildText(root, "result");
		if ("succeed".equals(result)) {
			return "true";
		} else {
			return "false";
		}
	}
	
}
