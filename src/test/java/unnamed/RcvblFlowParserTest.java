package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RcvblFlowParserTest {

    @Test
    public void splitsUnpaidBillsFromPaymentsByColumnName() {
        Map flows = new RcvblFlowParser().parseFlows("<x><result>succeed</result>"
                + "<rcvbl_flow><r><ym>201405</ym><amt>12.50</amt></r><r><ym>201406</ym><amt>3</amt></r></rcvbl_flow>"
                + "<pay_flow><p><date>20140610</date><money>100</money></p></pay_flow></x>");

        List owe = (List) flows.get("owe");
        List pay = (List) flows.get("pay");
        assertEquals(2, owe.size());
        assertEquals("12.50", ((Map) owe.get(0)).get("amt"));
        assertEquals("201406", ((Map) owe.get(1)).get("ym"));
        assertEquals(1, pay.size());
        assertEquals("100", ((Map) pay.get(0)).get("money"));
    }

    @Test
    public void missingSectionsGiveEmptyListsAndBadXmlGivesNull() {
        Map flows = new RcvblFlowParser().parseFlows("<x><result>succeed</result></x>");
        assertEquals(0, ((List) flows.get("owe")).size());
        assertEquals(0, ((List) flows.get("pay")).size());
        assertNull(new RcvblFlowParser().parseFlows("not xml"));
    }
}
