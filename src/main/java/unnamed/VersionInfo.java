/*
 * Fills its public fields from an XML reply, and only when the reply's result is succeed.
 */
package unnamed;

import org.dom4j.Document;
import org.dom4j.Element;

public class VersionInfo {
   public boolean succeeded = false;
   public String version;
   public String url;
   public String type;
   public String vtype;

   public void parseVersionInfo(String response) {
      // Every field is reset first, so a failed parse leaves succeeded false and all strings empty
      // instead of stale values.
      this.succeeded = false;
      this.version = "";
      this.url = "";
      this.type = "";
      this.vtype = "";
      Document xmlDoc = XmlUtils.parseDocument(response);
      if(xmlDoc != null) {
         Element rootEl = xmlDoc.getRootElement();
         if("succeed".equals(XmlUtils.getChildText(rootEl, "result"))) {
            this.succeeded = true;
            this.version = XmlUtils.getChildText(rootEl, "version");
            this.url = XmlUtils.getChildText(rootEl, "url");
            this.type = XmlUtils.getChildText(rootEl, "type");
            this.vtype = XmlUtils.getChildText(rootEl, "vtype");
            // Only vtype is changed from null to an empty string here.
            if(this.vtype == null) {
               this.vtype = "";
            }
         }
      }
   }
}
