/*
 * Parses an XML reply by its status code and keeps the returnval text from the most recent parse
 * in returnValue, which starts as an empty string.
 */
package unnamed;

import org.dom4j.Document;
import org.dom4j.Element;

public class CardResponse
{

    public String returnValue;

    public CardResponse()
    {
        returnValue = "";
    }

    public boolean parseStatus(String response)
    {
        boolean flag = false;
        String status;
        returnValue = "";
        Document document = XmlUtils.parseDocument(response);
        if(document != null)
        {
            Element element = document.getRootElement();
            status = XmlUtils.getChildText(element, "status");
            // Status 01 returns true and stores returnval, and 03 returns true with an empty
            // returnValue. A status of 02, any other code, a missing status or an unparseable
            // document returns false.
            if(!"02".equals(status))
            {
                if("01".equals(status))
                {
                    returnValue = XmlUtils.getChildText(element, "returnval");
                    flag = true;
                } else
                if("03".equals(status))
                {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
