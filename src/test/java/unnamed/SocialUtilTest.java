/*
 * Fixes SocialUtil's flat XML form: toXml writes one element per map entry inside an xml root, and
 * decodeXml reads the elements back into a map. The cases cover null keys and values, empty and
 * nested elements, repeated names and a mismatched tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialUtilTest {
    @Test
    public void toXmlAndDecodeXmlRoundTrip() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("openid", "u1");
        params.put("nickname", "Tom");
        // Both the null key and the null value are left out of the XML, and LinkedHashMap keeps
        // openid ahead of nickname.
        params.put(null, "dropped");
        params.put("empty", null);
        String xml = SocialUtil.toXml(params);
        assertEquals("<xml><openid>u1</openid><nickname>Tom</nickname></xml>", xml);

        Map<String, String> expected = new HashMap<>();
        expected.put("openid", "u1");
        expected.put("nickname", "Tom");
        assertEquals(expected, SocialUtil.decodeXml(xml));
    }

    @Test
    public void decodeXmlSkipsEmptyAndNestedAndKeepsLastRepeat() {
        // The empty element is skipped, and the nested one is stored under inner with no outer
        // entry. The later a (3) wins.
        Map<String, String> decoded = SocialUtil.decodeXml(
                "<xml><a>1</a><empty></empty><outer><inner>2</inner></outer><a>3</a></xml>");
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "3");
        expected.put("inner", "2");
        assertEquals(expected, decoded);
        // A mismatched closing tag gives null, not a partial map.
        assertNull(SocialUtil.decodeXml("<xml><a>1</b></xml>"));
    }
}
