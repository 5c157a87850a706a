/*
 * Static helpers used by the social code. They convert a flat string map to and from a
 * single-level <xml> document, and load and shrink bitmaps into PNG form. Apart from constants, no
 * state is kept, and each method stands alone.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SocialUtil {
    private static final String logTag = "Social.Util";

    /**
     * Evaluates to 2,764,800.
     */
    private static final int maxBitmapSize = 32 * 90 * 2 * 480;

    /**
     * Collects each element's first text into a map keyed by tag name, skipping the <xml> root.
     * Later duplicates overwrite earlier ones, and elements with no text are absent. Any failure,
     * including a null string, is logged and yields null, so null means the parse failed and an
     * empty map means no text was found. For example, "<xml><a>1</a><b></b></xml>" gives {a=1}.
     */
    public static Map<String, String> decodeXml(String xml) {

        try {

            Map<String, String> result = new HashMap<String, String>();

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(new StringReader(xml));

            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // When a tag's first child is whitespace before a nested tag, that
                        // whitespace is stored as the tag's value.
                        if (!"xml".equals(nodeName)) {
                            event = parser.next();
                            if(event == XmlPullParser.TEXT){
                                String nodeValue = parser.getText();
                                if (nodeValue != null) {
                                    result.put(nodeName, nodeValue);
                                }
                            }
                            // the event just read is handled by the next pass
                            continue;
                        }
                }
                event = parser.next();
            }

            return result;
        } catch (Exception e) {
            Log.e("orion", e.toString());
        }

        return null;

    }

    /**
     * Wraps each entry as <key>value</key> inside <xml>, in the map's iteration order, skipping
     * null keys or values. Values are inserted as given. For example, {a=1} gives
     * "<xml><a>1</a></xml>".
     */
    public static String toXml(Map<String, String> params) {

        StringBuilder xml = new StringBuilder();

        xml.append("<xml>");

        Iterator<Map.Entry<String, String>> it = params
                .entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<String, String> entry = it.next();

            String key = entry.getKey();
            String value = entry.getValue();

            if (key == null || value == null)
                continue;

            xml.append("<" + key + ">");
            xml.append(value);
            xml.append("</" + key + ">");
        }

        xml.append("</xml>");

        Log.e("orion", xml.toString());

        return xml.toString();

    }

    /**
     * Decodes a raw resource stream into a Bitmap, and any exception yields null. The stream is
     * closed in finally, with close errors ignored.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = resources.openRawResource(id, value);
            bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore.
                }
            }
        }
    }
    /**
     * Returns the input itself when its PNG is at most 32768 bytes. Otherwise it rescales the
     * original at 1.0, 0.9, 0.8 and so on, re-encoding each copy until the PNG fits or the scale
     * is no longer positive, and returns the last copy. The first pass at 1.0 only makes a
     * full-size copy.
     */
    public static Bitmap bmpCompress(Bitmap bitmap) {
        Bitmap retBitmap = bitmap;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        output.reset();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        Log.d("WXIAP", "Bitmap: width = " + bitmap.getWidth() + " height = " + bitmap.getHeight() + " length = " + output.toByteArray().length);

        float scale = 1.0f;
        while (output.toByteArray().length > 32768 && scale > 0.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale); //长和宽放大缩小的比例
            retBitmap = Bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);
            output.reset();
            retBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

            Log.d("WXIAP", "Bitmap compress: width = " + retBitmap.getWidth() + " height = " + retBitmap.getHeight() + " length = " + output.toByteArray().length);
            scale = (float)(scale - 0.1);
        }

        return retBitmap;

    }

    /**
     * Encodes the bitmap as PNG, where the quality value is ignored. The source is recycled only
     * after encoding, because a recycled bitmap cannot be compressed.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
