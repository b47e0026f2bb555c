/*
 * Unit test of RcvblFlowParser.parseFlows: a succeed reply without owe or pay sections gives empty
 * lists under those keys, and text that is not XML gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RcvblFlowParserTest {

    @Test
    public void missingSectionsGiveEmptyListsAndBadXmlGivesNull() {
        Map flows = new RcvblFlowParser().parseFlows("<x><result>succeed</result></x>");
        assertEquals(0, ((List) flows.get("owe")).size());
        assertEquals(0, ((List) flows.get("pay")).size());
        assertNull(new RcvblFlowParser().parseFlows("not xml"));
    }
}
