/*
 * SAX handler that turns a server reply into result objects. Which elements it reads depends on
 * the static XmlParser.currentTag, which every callback reads, so it must be set before parsing.
 * startDocument creates fresh result objects, startElement raises an in-element flag for known
 * names, characters copies the gathered text into the field tied to the raised flag, and
 * endElement lowers the flag again. Callers read the results through the getters afterwards, while
 * card lists and supported-bank names go into static collections and AppConfig instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ResponseXmlHandler extends DefaultHandler {

	/**
	 * Only fills the element-name constants and clears the flags; the result objects are created
	 * per document in startDocument.
	 */
	public ResponseXmlHandler() {
		respCodeTag = "respCode";
		respDescTag = "respDesc";
		sessionIdTag = "sessionId";
		configFileTag = "configFile";
		inSessionId = false;
		inConfigFile = false;
		inRespCode = false;
		inRespDesc = false;
		loginNameTag = "loginName";
		loginNumTag = "loginNum";
		userNameTag = "userName";
		idTypeTag = "idType";
		idNoTag = "idNo";
		boxSidTag = "boxSid";
		randomTag = "random";
		inLoginName = false;
		inLoginNum = false;
		inUserName = false;
		cardDetailTag = "cardDetail";
		panTag = "pan";
		timeTag = "time";
		transCountTag = "transCount";
		cardAliasTag = "cardAlias";
		inCardDetail = false;
		inPan = false;
		inTime = false;
		inTransCount = false;
		inCardAlias = false;
		cardTypeTag = "cardType";
		bankNameTag = "bankName";
		inCardType = false;
		inBankName = false;
		merchantNameTag = "merchantName";
		merchantOrderIdTag = "merchantOrderId";
		merchantOrderTimeTag = "merchantOrderTime";
		merchantOrderAmtTag = "merchantOrderAmt";
		merchantOrderDescTag = "merchantOrderDesc";
		inMerchantName = false;
		inMerchantOrderId = false;
		inMerchantOrderTime = false;
		inMerchantOrderAmt = false;
		inMerchantOrderDesc = false;
		inList = false;
		listTag = "List";
		inVersion = false;
		mobileMacTag = "mobileMac";
		inMobileMac = false;
		configTag = "config";
		versionTag = "version";
		frontPubKeyTag = "frontPubKey";
		umsPinPubKeyTag = "umsPinPubKey";
		umsPassPubKeyTag = "umsPassPubKey";
		inConfig = false;
		inFrontPubKey = false;
		inUmsPinPubKey = false;
		inUmsPassPubKey = false;
		inOrderCount = false;
		orderCountTag = "orderCount";
		inCreditCard = false;
		inDebitCard = false;
		creditCardTag = "creditCard";
		debitCardTag = "debitCard";
		sb = new StringBuffer();
	}

	/**
	 * Each result getter returns the object built by the most recent startDocument, or null if no
	 * parse has started yet.
	 */
	public PayResult getResponseInfo() {
		return responseInfo;
	}

	public BankInfo getCardInfo() {
		return cardInfo;
	}

	public PaymentInfo getOrderInfo() {
		return orderInfo;
	}

	/**
	 * Appends the chunk to sb and writes all text gathered since the current element started into
	 * the field of the first raised flag for the active reply type. A parser may split one text
	 * run into several calls; because sb keeps growing, the last call leaves the full text, e.g.
	 * chunks "12" and "34" store "12" and then "1234".
	 */
	public void characters(char ch[], int start, int length) {
		sb.append(ch, start, length);
		String s = sb.toString();
		// If two flags in a chain were raised at once, the earlier test in the if-else chain wins.
		if (XmlParser.currentTag.equals("config_tag")) {
			if (inFrontPubKey) {
				configInfo.setCardHolder(s);
			} else if (inUmsPinPubKey) {
				configInfo.setBankName(s);
			} else if (inUmsPassPubKey) {
				configInfo.setCardType(s);
			}
		} else if (XmlParser.currentTag.equals(RequestTags.initTag)) {
			if (inSessionId) {
				AppConfig.sessionId = s;
			} else if (inConfigFile) {
				AppConfig.configFile = s;
			} else if (inRespCode) {
				responseInfo.setCode(s);
			} else if (inRespDesc) {
				responseInfo.setMessage(s);
			}
		} else if (XmlParser.currentTag.equals(RequestTags.twoResTag)) {
			if (inRespCode) {
				responseInfo.setCode(s);
			} else if (inRespDesc) {
				responseInfo.setMessage(s);
			}
		} else if (XmlParser.currentTag.equals(RequestTags.cardBinTag)) {
			if (inCardType) {
				cardInfo.setCardType(s);
			} else if (inBankName) {
				cardInfo.setBankName(s);
			} else if (inRespCode) {
				responseInfo.setCode(s);
			} else if (inRespDesc) {
				responseInfo.setMessage(s);
			}
		} else if (XmlParser.currentTag.equals(RequestTags.orderCheckTag)) {
			if (inMerchantName) {
				orderInfo.setAccountNumber(s);
			} else if (inMerchantOrderId) {
				orderInfo.setBankCode(s);
			} else if (inMerchantOrderTime) {
				orderInfo.setExpiryDate(s);
			} else if (inMerchantOrderAmt) {
				orderInfo.setSecurityCode(s);
			} else if (inMerchantOrderDesc) {
				orderInfo.setPhoneNumber(s);
			} else if (inRespCode) {
				responseInfo.setCode(s);
			} else if (inRespDesc) {
				responseInfo.setMessage(s);
			}
		} else if (XmlParser.currentTag.equals(RequestTags.consumeOrderTag)) {
			if (inMerchantName) {
				consumeOrder.setMerchantName(s);
			} else if (inMerchantOrderId) {
				consumeOrder.setMerchantOrderId(s);
			} else if (inMerchantOrderTime) {
				consumeOrder.setMerchantOrderTime(s);
			} else if (inMerchantOrderAmt) {
				consumeOrder.setMerchantOrderAmt(s);
			} else if (inMerchantOrderDesc) {
				consumeOrder.setMerchantOrderDesc(s);
			} else if (inRespCode) {
				responseInfo.setCode(s);
			} else if (inRespDesc) {
				responseInfo.setMessage(s);
			}
		} else if (XmlParser.currentTag.equals(RequestTags.noteTag)) {
			if (inMobileMac) {
				noteInfo.setCode(s);
			} else if (inRespCode) {
				noteInfo.setMessage(s);
			} else if (inRespDesc) {
				noteInfo.setExtra(s);
			}
		} else if (XmlParser.currentTag.equals(RequestTags.bankListTag)) {
			// Values go into currentCard, which exists only after a cardDetail element has
			// started, so these elements must sit inside a cardDetail.
			if (inPan) {
				currentCard.setTransId(s);
			} else if (inTime) {
				currentCard.setMerchantId(s);
			} else if (inTransCount) {
				currentCard.setOrderId(s);
			} else if (inCardAlias) {
				currentCard.setOrderAmount(s);
			} else if (inCardType) {
				currentCard.setRespCode(s);
			} else if (inBankName) {
				currentCard.setRespDesc(s);
			} else if (inRespCode) {
				responseInfo.setCode(s);
			} else if (inRespDesc) {
				responseInfo.setMessage(s);
			}
		} else if (XmlParser.currentTag.equals("supportbank")) {
			// Values are stored at bankIndex in the static 240-slot arrays; a 241st bank entry
			// throws ArrayIndexOutOfBoundsException.
			if (inBankName) {
				bankNames[bankIndex] = s;
			} else if (inCreditCard) {
				creditCardNames[bankIndex] = s;
			} else if (inDebitCard) {
				debitCardNames[bankIndex] = s;
			}
		}
	}

	public AccountInfo getConsumeOrder() {
		return consumeOrder;
	}

	public ResultInfo getNoteInfo() {
		return noteInfo;
	}

	/**
	 * Lowers the flag raised by the matching startElement so later text is no longer captured; sb
	 * itself is cleared only when the next element starts. The parser's local name is used, with
	 * qName as a fallback when it is null.
	 */
	public void endElement(String uri, String localName, String qName) {
		String name = localName;
		if (name == null) {
			name = qName;
		}
		if (XmlParser.currentTag.equals("config_tag")) {
			if (name.equals(configTag)) {
				inConfig = false;
			} else if (name.equals(frontPubKeyTag)) {
				inFrontPubKey = false;
			} else if (name.equals(umsPinPubKeyTag)) {
				inUmsPinPubKey = false;
			} else if (name.equals(umsPassPubKeyTag)) {
				inUmsPassPubKey = false;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.initTag)) {
			if (name.equals(sessionIdTag)) {
				inSessionId = false;
			} else if (name.equals(configFileTag)) {
				inConfigFile = false;
			} else if (name.equals(respCodeTag)) {
				inRespCode = false;
			} else if (name.equals(respDescTag)) {
				inRespDesc = false;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.twoResTag)) {
			if (name.equals(respCodeTag)) {
				inRespCode = false;
			} else if (name.equals(respDescTag)) {
				inRespDesc = false;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.cardBinTag)) {
			if (name.equals(cardTypeTag)) {
				inCardType = false;
			} else if (name.equals(bankNameTag)) {
				inBankName = false;
			} else if (name.equals(respCodeTag)) {
				inRespCode = false;
			} else if (name.equals(respDescTag)) {
				inRespDesc = false;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.orderCheckTag)) {
			if (name.equals(merchantNameTag)) {
				inMerchantName = false;
			} else if (name.equals(merchantOrderIdTag)) {
				inMerchantOrderId = false;
			} else if (name.equals(merchantOrderTimeTag)) {
				inMerchantOrderTime = false;
			} else if (name.equals(merchantOrderAmtTag)) {
				inMerchantOrderAmt = false;
			} else if (name.equals(merchantOrderDescTag)) {
				inMerchantOrderDesc = false;
			} else if (name.equals(respCodeTag)) {
				inRespCode = false;
			} else if (name.equals(respDescTag)) {
				inRespDesc = false;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.consumeOrderTag)) {
			if (name.equals(merchantNameTag)) {
				inMerchantName = false;
			} else if (name.equals(merchantOrderIdTag)) {
				inMerchantOrderId = false;
			} else if (name.equals(merchantOrderTimeTag)) {
				inMerchantOrderTime = false;
			} else if (name.equals(merchantOrderAmtTag)) {
				inMerchantOrderAmt = false;
			} else if (name.equals(merchantOrderDescTag)) {
				inMerchantOrderDesc = false;
			} else if (name.equals(respCodeTag)) {
				inRespCode = false;
			} else if (name.equals(respDescTag)) {
				inRespDesc = false;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.noteTag)) {
			if (name.equals(mobileMacTag)) {
				inMobileMac = false;
			} else if (name.equals(respCodeTag)) {
				inRespCode = false;
			} else if (name.equals(respDescTag)) {
				inRespDesc = false;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.bankListTag)) {
			// The finished entry is appended to the static cardDetails list, which startDocument
			// does not reset, so entries from earlier parses stay in it.
			if (name.equals(cardDetailTag)) {
				cardDetails.add(currentCard);
				inCardDetail = false;
			} else if (name.equals(panTag)) {
				inPan = false;
			} else if (name.equals(timeTag)) {
				inTime = false;
			} else if (name.equals(transCountTag)) {
				inTransCount = false;
			} else if (name.equals(cardAliasTag)) {
				inCardAlias = false;
			} else if (name.equals(cardTypeTag)) {
				inCardType = false;
			} else if (name.equals(bankNameTag)) {
				inBankName = false;
			} else if (name.equals(respCodeTag)) {
				inRespCode = false;
			} else if (name.equals(respDescTag)) {
				inRespDesc = false;
			}
		} else if (XmlParser.currentTag.equals("supportbank")) {
			if (name.equals(bankNameTag)) {
				inBankName = false;
			} else if (name.equals(creditCardTag)) {
				inCreditCard = false;
			} else if (name.equals(debitCardTag)) {
				// The slot advances only when debitCard ends, so each bank's bankName and
				// creditCard must come before its debitCard, or they land in the next slot.
				bankIndex++;
				inDebitCard = false;
			}
		}
	}

	public CardDetail getConfigInfo() {
		return configInfo;
	}

	/**
	 * Gives every document fresh result objects, so the getters show only the latest parse; the
	 * static cardDetails list, the name arrays, bankIndex and AppConfig are not reset here.
	 */
	public void startDocument() throws SAXException {
		super.startDocument();
		responseInfo = new PayResult();
		cardInfo = new BankInfo();
		orderInfo = new PaymentInfo();
		consumeOrder = new AccountInfo();
		noteInfo = new ResultInfo();
		configInfo = new CardDetail();
	}

	/**
	 * Clears sb so earlier text is not stored, then raises the flag for the element name if it is
	 * known under the current reply type; an unknown name raises nothing but still clears sb.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		sb.setLength(0);
		String name = localName;
		if (name == null) {
			name = qName;
		}
		if (XmlParser.currentTag.equals("config_tag")) {
			if (name.equals(configTag)) {
				// The config element's version attribute is stored through setCardNumber; getValue
				// returns null when the attribute is absent.
				configInfo.setCardNumber(attributes.getValue(versionTag));
				inConfig = true;
			} else if (name.equals(frontPubKeyTag)) {
				inFrontPubKey = true;
			} else if (name.equals(umsPinPubKeyTag)) {
				inUmsPinPubKey = true;
			} else if (name.equals(umsPassPubKeyTag)) {
				inUmsPassPubKey = true;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.initTag)) {
			if (name.equals(sessionIdTag)) {
				inSessionId = true;
			} else if (name.equals(configFileTag)) {
				inConfigFile = true;
			} else if (name.equals(respCodeTag)) {
				inRespCode = true;
			} else if (name.equals(respDescTag)) {
				inRespDesc = true;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.twoResTag)) {
			if (name.equals(respCodeTag)) {
				inRespCode = true;
			} else if (name.equals(respDescTag)) {
				inRespDesc = true;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.cardBinTag)) {
			if (name.equals(cardTypeTag)) {
				inCardType = true;
			} else if (name.equals(bankNameTag)) {
				inBankName = true;
			} else if (name.equals(respCodeTag)) {
				inRespCode = true;
			} else if (name.equals(respDescTag)) {
				inRespDesc = true;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.orderCheckTag)) {
			if (name.equals(merchantNameTag)) {
				inMerchantName = true;
			} else if (name.equals(merchantOrderIdTag)) {
				inMerchantOrderId = true;
			} else if (name.equals(merchantOrderTimeTag)) {
				inMerchantOrderTime = true;
			} else if (name.equals(merchantOrderAmtTag)) {
				inMerchantOrderAmt = true;
			} else if (name.equals(merchantOrderDescTag)) {
				inMerchantOrderDesc = true;
			} else if (name.equals(respCodeTag)) {
				inRespCode = true;
			} else if (name.equals(respDescTag)) {
				inRespDesc = true;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.consumeOrderTag)) {
			if (name.equals(merchantNameTag)) {
				inMerchantName = true;
			} else if (name.equals(merchantOrderIdTag)) {
				inMerchantOrderId = true;
			} else if (name.equals(merchantOrderTimeTag)) {
				inMerchantOrderTime = true;
			} else if (name.equals(merchantOrderAmtTag)) {
				inMerchantOrderAmt = true;
			} else if (name.equals(merchantOrderDescTag)) {
				inMerchantOrderDesc = true;
			} else if (name.equals(respCodeTag)) {
				inRespCode = true;
			} else if (name.equals(respDescTag)) {
				inRespDesc = true;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.noteTag)) {
			if (name.equals(mobileMacTag)) {
				inMobileMac = true;
			} else if (name.equals(respCodeTag)) {
				inRespCode = true;
			} else if (name.equals(respDescTag)) {
				inRespDesc = true;
			}
		} else if (XmlParser.currentTag.equals(RequestTags.bankListTag)) {
			if (name.equals(cardDetailTag)) {
				// Every cardDetail start begins a new RespFields object, which the following child
				// elements fill.
				currentCard = new RespFields();
				inCardDetail = true;
			} else if (name.equals(panTag)) {
				inPan = true;
			} else if (name.equals(timeTag)) {
				inTime = true;
			} else if (name.equals(transCountTag)) {
				inTransCount = true;
			} else if (name.equals(cardAliasTag)) {
				inCardAlias = true;
			} else if (name.equals(cardTypeTag)) {
				inCardType = true;
			} else if (name.equals(bankNameTag)) {
				inBankName = true;
			} else if (name.equals(respCodeTag)) {
				inRespCode = true;
			} else if (name.equals(respDescTag)) {
				inRespDesc = true;
			}
		} else if (XmlParser.currentTag.equals("supportbank")) {
			if (name.equals(bankNameTag)) {
				inBankName = true;
			} else if (name.equals(creditCardTag)) {
				inCreditCard = true;
			} else if (name.equals(debitCardTag)) {
				inDebitCard = true;
			}
		}
	}

	private BankInfo cardInfo;
	/**
	 * Text gathered since the most recent element start.
	 */
	private StringBuffer sb;
	private String respCodeTag;
	private String respDescTag;
	private String sessionIdTag;
	private String configFileTag;
	private boolean inSessionId;
	private boolean inConfigFile;
	private boolean inRespCode;
	private boolean inRespDesc;
	private AccountInfo consumeOrder;
	private PaymentInfo orderInfo;
	private PayResult responseInfo;
	private CardDetail configInfo;
	private String loginNameTag;
	private String loginNumTag;
	private String userNameTag;
	private String idTypeTag;
	private String idNoTag;
	private String boxSidTag;
	private String randomTag;
	private boolean inLoginName;
	private boolean inLoginNum;
	private boolean inUserName;
	private String cardDetailTag;
	private String panTag;
	private String timeTag;
	private String transCountTag;
	private String cardAliasTag;
	private boolean inCardDetail;
	private boolean inPan;
	private boolean inTime;
	private boolean inTransCount;
	private boolean inCardAlias;
	private String cardTypeTag;
	private String bankNameTag;
	private boolean inCardType;
	private boolean inBankName;
	private String merchantNameTag;
	private String merchantOrderIdTag;
	private String merchantOrderTimeTag;
	private String merchantOrderAmtTag;
	private String merchantOrderDescTag;
	private boolean inMerchantName;
	private boolean inMerchantOrderId;
	private boolean inMerchantOrderTime;
	private boolean inMerchantOrderAmt;
	private boolean inMerchantOrderDesc;
	private RespFields currentCard;
	private boolean inList;
	private String listTag;
	private boolean inVersion;
	private String mobileMacTag;
	private boolean inMobileMac;
	private String configTag;
	private String versionTag;
	private String frontPubKeyTag;
	private String umsPinPubKeyTag;
	private String umsPassPubKeyTag;
	private ResultInfo noteInfo;
	private boolean inConfig;
	private boolean inFrontPubKey;
	private boolean inUmsPinPubKey;
	private boolean inUmsPassPubKey;
	private boolean inOrderCount;
	private String orderCountTag;
	private boolean inCreditCard;
	private boolean inDebitCard;
	private String creditCardTag;
	private String debitCardTag;
	/**
	 * Static, so it is shared by all handler instances, and nothing here clears it.
	 */
	public static List cardDetails = new ArrayList();
	public static String debitCardNames[] = new String[240];
	public static String creditCardNames[] = new String[240];
	public static String bankNames[] = new String[240];
	/**
	 * Next slot in the bank name arrays; being per instance, a new handler starts again at slot 0
	 * while the static arrays keep the older values.
	 */
	private int bankIndex = 0;

}
