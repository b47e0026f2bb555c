/*
 * Names of reply types; ResponseXmlHandler compares XmlParser.currentTag with these to choose
 * which elements it reads.
 */
package unnamed;

public class RequestTags {
	/** 几个请求的标签，方便解析 xml 数据进行判断 */
	public static String bankListTag = "ums_banklist",
			noteTag = "ums_note",
			orderCheckTag = "ums_ordercheck",
			consumeOrderTag = "ums_consumeorder",
			cardBinTag = "ums_cardbin",
			twoResTag = "ums_2res",
			initTag = "ums_init";
}
