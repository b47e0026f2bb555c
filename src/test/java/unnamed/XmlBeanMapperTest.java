/*
 * Unit tests of XmlBeanMapper.parseText mapping one reply onto the nested Area bean. The reply is
 * parsed once as plain XML and once after DesCipher.encrypt, and both must yield the same fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Server replies, plain or DES-encrypted, mapped onto beans. */
public class XmlBeanMapperTest {

    /** A bean nested in another class, with a boxed field. */
    public static class Area {
        /**
         * A boxed field, so the mapper must turn the text 6523 into an Integer rather than only a
         * primitive int.
         */
        Integer area_id;
        String area_name;
    }

    private static final String REPLY = "<root><result>succeed</result><area type=\"map\">"
            + "<area_id>6523</area_id><area_name>昌吉州</area_name></area></root>";

    private static Area parse(String reply) throws Exception {
        return (Area) new XmlBeanMapper(Area.class, null, false).parseText(reply);
    }

    @Test
    public void aNestedBeanGetsItsBoxedField() throws Exception {
        Area area = parse(REPLY);
        assertEquals(Integer.valueOf(6523), area.area_id);
        assertEquals("昌吉州", area.area_name);
    }

    @Test
    public void anEncryptedReplyReadsAsThePlainOne() throws Exception {
        assertEquals("昌吉州", parse(DesCipher.encrypt(REPLY, "4K0QCxB2O3Y=")).area_name);
    }
}
