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

    /**
     * Status 01 stores returnval and succeeds. 03 succeeds with an empty value. 02, any other
     * status or an unparsable response returns false.
     */
    public boolean parseStatus(String s)
    {
        boolean flag = false;
        String s1;
        String s2;
        // Reset first so a failure never keeps an earlier value.
        returnValue = "";
        Document document = XmlUtils.parseDocument(s);
        if(document != null)
        {
            Element element = document.getRootElement();
            s1 = XmlUtils.getChildText(element, "status");
            if(!"02".equals(s1))
            {
                if("01".equals(s1))
                {
                    s2 = XmlUtils.getChildText(element, "returnval");
                    returnValue = s2;
                    flag = true;
                } else
                if("03".equals(s1))
                {
                    flag = true;
                }
            }
        }
        return flag;
    }
}
