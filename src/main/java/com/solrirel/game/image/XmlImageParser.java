/*
 * Builds a map from image name to Sprite by walking an XML resource with pull parsers. Each Image
 * element loads a bitmap through ImageLoader and becomes a Sprite covering the whole bitmap. An
 * include element pushes a parser for the referenced XML resource, and that file's end of document
 * pops back to the including parser. The current parser and the stack are static, so every call
 * shares them.
 */
package com.solrirel.game.image;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import com.solrirel.game.uiframework.ScreenInfo;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class XmlImageParser {
    private static XmlResourceParser parser;
    /**
     * The bottom entry is the root file's parser and each later entry an open include; the top is
     * always the one held in parser.
     */
    private static Stack parserStack = new Stack();

    
    public static Map loadImageMap(Context context, int resourceId) {
        Map retMap = null;
        try {
            retMap = new HashMap();

            parser = context.getResources().getXml(resourceId);
            parserStack.push(parser);
            // Moves past the start-of-document event so the loop begins with the first real event.
            parser.next();
            int eventType = parser.getEventType();

            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    // When an included file ends, the including parser resumes. The switch ignores
                    // this END_DOCUMENT, and the next() below moves past that parser's include
                    // start tag.
                    if (hasOpenInclude()) {
                        XmlResourceParser oldParser = (XmlResourceParser) parserStack.pop();
                        parser = (XmlResourceParser) parserStack.peek();
                        oldParser.close();
                    } else {
                        break;
                    }
                }
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String elName = parser.getName();
                    if ("include".equals(elName)) {
                        // A missing href, or one that is not a resource reference, gives 0, and
                        // the include is skipped.
                        int nextFile = parser.getAttributeResourceValue(null, "href", 0);
                        if (nextFile != 0) {
                            XmlResourceParser newParser = context.getResources().getXml(nextFile);
                            parserStack.push(newParser);
                            // The next() at the bottom of the loop now reads the included file's
                            // first event, skipping its start of document.
                            parser = newParser;
                        }
                    } else if ("Image".equals(elName)) {
                        parseImage(parser, context, retMap);
                    }
                    break;
                }
                eventType = parser.next();
            }
            return retMap;
        } catch (Throwable e) {
            // Any failure, including the RuntimeException from parseImage, ends the load and
            // returns null instead of a partial map.
            Log.v("JuneGame", "load xml is exception! " + e.toString());
        } finally {
            // 关闭根文件和异常时仍打开的include，栈留空给下一次加载
            while (!parserStack.isEmpty()) {
                ((XmlResourceParser) parserStack.pop()).close();
            }
        }
        return null;
    }

    private static boolean hasOpenInclude() {
        return parserStack.size() > 1;
    }

    private static void parseImage(AttributeSet attributeSet, Context context, Map map) {
        String name = null;

        int baseScreenDensity = ScreenInfo.getInstance().getBaseDensity();
        int curScreenDensity = ScreenInfo.getInstance().getDensity();
        try {
            ImageInfo frame = new ImageInfo();

            // name
            name = attributeSet.getAttributeValue(null, "name");
            // img
            String img = attributeSet.getAttributeValue(null, "img");
            if (TextUtils.isEmpty(img)) {
                img = name;
            }
            // An explicit id attribute wins; otherwise the drawable is looked up by the img name,
            // which gives 0 when none exists.
            int id = attributeSet.getAttributeResourceValue(null, "id", -1);
            if (id == -1) {
                id = context.getResources().getIdentifier(img, "drawable",
                        context.getPackageName());
            }
            // 读取图片
            if (id == 0 || curScreenDensity >= DisplayMetrics.DENSITY_XHIGH) {
                // With no drawable found, or at extra-high density or above, the asset is tried
                // first and the resource second; at lower densities the resource comes first.
                frame.bitmap = ImageLoader.loadAsset(context, img, curScreenDensity);
                if (frame.bitmap == null) {
                    frame.bitmap = ImageLoader.loadResource(context, id, baseScreenDensity, curScreenDensity);
                }
            }
            else {
                frame.bitmap = ImageLoader.loadResource(context, id, baseScreenDensity,
                        curScreenDensity);
                if (frame.bitmap == null) {
                    frame.bitmap = ImageLoader.loadAsset(context, img, curScreenDensity);
                }
            }
              
            frame.left = 0;
            frame.top = 0;
            // If both loads gave null this throws, and the catch rethrows it with the image name.
            frame.right = frame.bitmap.getWidth();
            frame.bottom = frame.bitmap.getHeight();   
            // A repeated name replaces the earlier Sprite.
            map.put(name, new Sprite(frame));
        } catch (Throwable e) {
            Log.v("JuneGame", "parse image is exception! " +e.toString());
            throw new RuntimeException(name + " image is wrong!" + e.toString());
        }
    }
}
