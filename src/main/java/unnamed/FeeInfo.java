/*
 * Loads one agent's fee XML from the app's assets. It keeps both the parsed root element and the
 * raw UTF-8 text, and answers lookups for single values and for the fee item matching a pay id and
 * price. loadXmlFile must succeed before the lookups return anything other than null.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One agent's fee file in assets: values as elements (<AppId>...</AppId>) and one
 * <feeitem id="" price="" code="" desc=""/> per item sold, the price in fen.
 */
public class FeeInfo {
    private String text = null;
    private Element root = null;

    /** False when the asset is missing or not XML. */
    public boolean loadXmlFile(Context context, String assetName) {
        // The asset is read once into bytes so the same data can be both parsed and kept as text.
        try (InputStream in = context.getAssets().open(assetName)) {
            byte[] data = HttpUtil.read(in);
            // root is set before text; on any exception both keep their previous values, which are
            // null on a new instance.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
            text = new String(data, "UTF-8");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    String getText() {
        return text;
    }

    /** The text of the first element named key, null when none. */
    public String getValue(String key) {
        // Searches the whole tree in document order, so a nested element with the same name can
        // match.
        NodeList list = root == null ? null : root.getElementsByTagName(key);
        return list == null || list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    /** The item of that id and price, null when none. */
    public FeeItem getFeeItem(int payId, int payPrice) {
        NodeList items = root == null ? null : root.getElementsByTagName("feeitem");
        for (int i = 0; items != null && i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            // Compared as text, so payId 5 and payPrice 600 match id="5" price="600" but not
            // price="600.0"; the first match wins.
            if (item.getAttribute("id").equals("" + payId) && item.getAttribute("price").equals("" + payPrice))
                return new FeeItem(item.getAttribute("code"), item.getAttribute("desc"));
        }
        return null;
    }

    public static class FeeItem {
        private final String code;
        private final String desc;

        FeeItem(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
