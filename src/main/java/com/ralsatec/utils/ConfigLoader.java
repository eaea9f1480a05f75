/*
 * Reads a configuration XML from the app's assets and registers each string and string-array entry
 * it finds with the SdkInitializer singleton. loadConfig tries a primary asset name, then a
 * fallback name if the first read gives empty text. parseResourceXml parses text containing
 * "resources" directly. Any other text is treated as Base64 ciphertext: it is decoded and passed
 * to DecryptUtils.decrypt with a key built from NativeUtils.gpvk, and the result is parsed. The
 * text reaching the parser is kept in the public static xmlContent. loadDecodedAsset separately
 * returns one asset Base64-decoded as a string, and assetExists probes for an asset.
 */
package com.ralsatec.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.ralsatec.common.NativeUtils;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.global.httplibrary.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ConfigLoader {

    /**
     * Holds the plain or decrypted XML from the last parseResourceXml call that got past its empty
     * check; it is left unchanged if decoding or decryption throws first.
     */
    public static String xmlContent = "";

    /**
     * Any exception, including a missing asset, is swallowed and yields "", which is the value
     * loadConfig tests to decide whether to try the fallback name.
     */
    private static String readAssetText(Context context, String fileName) {
        String text = "";
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream inputStream = assetManager.open(fileName);
            text = StreamUtils.readString(inputStream);
            inputStream.close();
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * Only opens the asset to probe for it, and closes it again.
     */
    public static boolean assetExists(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        try {
            // Only an IOException from open or close reports false; other exceptions propagate to
            // the caller.
            assetManager.open(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void loadConfig(Context context) {
        String xml = readAssetText( context, HashUtils.getConfigAssetName() );
        // If both names give empty text, xml stays "" and parseResourceXml only logs and returns,
        // so nothing is registered.
        if (TextUtils.isEmpty(xml)){
            String assetName = HashUtils.getFallbackConfigAssetName();
            xml = readAssetText(context, assetName);
        }
        parseResourceXml(xml);
    }

    public static String loadDecodedAsset(Context context) {
        String decoded = "";
        try {
            String text = readAssetText(context, HashUtils.getEncodedAssetName());
            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught below,
            // so the method returns "". The bytes are turned into text with the platform default
            // charset.
            decoded = TextUtils.isEmpty(text) ? "" : new String(Base64.decode(text, Base64.NO_WRAP));
        } catch (Throwable t) {
            ErrorUtils.printExceptionInfo(t);
        }
        return decoded;
    }
    private static void parseResourceXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            Log.d("frameLib", "x c is empty");
            return;
        }
        StringReader reader = null;
        InputStream is = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Plain resource XML is parsed as is; anything else is Base64 ciphertext
            if (xml.contains("resources")) {
                reader = new StringReader(xml);
                parser.setInput(reader);
                xmlContent = xml;
            } else {
                // Failures in the key, Base64 or decrypt steps land in the outer catch, so nothing
                // is registered.
                byte[] b1 = DecryptUtils.toKey(NativeUtils.gpvk());
                byte[] b2 = Base64.decode(xml, Base64.NO_WRAP);
                xmlContent = new String(DecryptUtils.decrypt(b1,b2));
                is = new ByteArrayInputStream(xmlContent.getBytes());
                parser.setInput(is, "UTF-8");
            }

            int eventType = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("string".equalsIgnoreCase(parser.getName())) {
                        // Only the first attribute is checked. For example, <string
                        // name="k">v</string> calls putString("k", "v"), but a string element
                        // whose name is not its first attribute is skipped.
                        if ("name".equalsIgnoreCase(parser.getAttributeName(0))) {
                            String name = parser.getAttributeValue(0);
                            // nextText leaves the parser on the closing string tag, so the next()
                            // at the bottom of the loop moves past it.
                            String value = parser.nextText();
                            SdkInitializer.getInstance().putString(name, value);
                        }
                    }
                    if ("string-array".equalsIgnoreCase(parser.getName())) {
                        if ("name".equalsIgnoreCase(parser.getAttributeName(0))) {
                            String name = parser.getAttributeValue(0);
                            if (!TextUtils.isEmpty(name)) {
                                ArrayList<String> array = new ArrayList<String>();
                                // Collects item texts until the matching closing string-array tag.
                                // For example, <string-array
                                // name="a"><item>x</item><item>y</item></string-array> calls
                                // putStringArray("a", [x, y]). nextTag throws on non-whitespace
                                // text between tags, which ends the whole parse through the outer
                                // catch.
                                while (true) {
                                    parser.nextTag();
                                    if (XmlPullParser.START_TAG == parser.getEventType()) {
                                        if ("item".equalsIgnoreCase(parser.getName())) {
                                            String itemValue = parser.nextText();
                                            array.add(itemValue);
                                        }
                                    } else if (XmlPullParser.END_TAG == parser.getEventType()) {
                                        if ("string-array".equalsIgnoreCase(parser.getName())) {
                                            SdkInitializer.getInstance().putStringArray(name, array);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception ignored) {
        } finally {
            // Only one of reader and is is ever set, depending on the branch taken above.
            try {
                if (null != reader) {
                    reader.close();
                }
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                ErrorUtils.printExceptionInfo(e);
            }
        }
    }

}
