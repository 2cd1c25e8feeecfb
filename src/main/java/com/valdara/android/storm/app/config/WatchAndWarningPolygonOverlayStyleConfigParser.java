/*
 * Builds an android.sax listener tree for a Styles XML document and fills the given styles config
 * while a SAX parser feeds the handler from getContentHandler. Property entries under
 * DefaultProperties are stored by name in the defaults map, and each Style element becomes one
 * polygon style keyed by its type and subtype. Color, opacity and thickness attributes that are
 * missing or empty on a Style fall back to the default of the same name. That fallback works only
 * for Style elements that come after DefaultProperties, since SAX events arrive in document order.
 */
package com.valdara.android.storm.app.config;

import android.graphics.Color;
import android.sax.Element;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.valdara.android.weather.commons.ParseUtils;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

public class WatchAndWarningPolygonOverlayStyleConfigParser {

    // 'Styles' tag
    private static final String E_STYLES = "Styles";

    // 'DefaultProperties' tag and its 'Property' child tag
    private static final String E_DEFAULT_PROPERTIES = "DefaultProperties";
    private static final String E_PROPERTY = "Property";

    // 'Property' tag's 'name' attr
    private static final String A_NAME = "name";

    // 'Property' tag's 'value' attr
    private static final String A_VALUE = "value";

    // 'Style' tag
    private static final String E_STYLE = "Style";

    // 'type' attr of 'Style' tag
    private static final String A_TYPE = "type";

    // 'subtype' attr of 'Style' tag
    private static final String A_SUBTYPE = "subtype";

    // 'drawFilled' attr of 'Style' tag
    private static final String A_DRAW_FILLED = "drawFilled";

    // 'drawOutlined' attr of 'Style' tag
    private static final String A_DRAW_OUTLINED = "drawOutlined";

    // 'fillColor' attr of 'Style' tag
    private static final String A_FILL_COLOR = "fillColor";

    // 'fillOpacity' attr of 'Style' tag
    private static final String A_FILL_OPACITY = "fillOpacity";

    // 'outlineColor' attr of 'Style' tag
    private static final String A_OUTLINE_COLOR = "outlineColor";

    // 'outlineOpacity' attr of 'Style' tag
    private static final String A_OUTLINE_OPACITY = "outlineOpacity";

    // 'outlineThickness' attr of 'Style' tag
    private static final String A_OUTLINE_THICKNESS = "outlineThickness";

    /**
     * Default attribute values by property name, filled while parsing. A repeated name keeps the
     * last value, and names must match Style attribute names such as fillColor to be found.
     */
    private final Map<String, String> defaults = new HashMap<String, String>();

    private RootElement rootElement;

    private WatchAndWarningPolygonStylesConfig config;

    public WatchAndWarningPolygonOverlayStyleConfigParser(
            WatchAndWarningPolygonStylesConfig config) {
        // Only a root named Styles is matched, and getChild matches direct children only, so
        // DefaultProperties and Style must sit right under it.
        rootElement = new RootElement(E_STYLES);
        this.config = config;
        initDefaultProperties(rootElement);
        initStyle(rootElement);
    }

    /**
     * Handler to pass to a SAX parser; the config given to the constructor is filled as the parse
     * runs.
     */
    public ContentHandler getContentHandler() {
        return rootElement.getContentHandler();
    }

    private void initDefaultProperties(Element root) {
        Element defaultProperties = root.getChild(E_DEFAULT_PROPERTIES);
        Element property = defaultProperties.getChild(E_PROPERTY);
        property.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                defaults.put(attributes.getValue("", A_NAME),
                        attributes.getValue("", A_VALUE));
            }
        });
    }

    private void initStyle(Element root) {
        Element style = root.getChild(E_STYLE);
        style.setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                // selector attrs
                final String type = attributes.getValue("", A_TYPE);
                final String subtype = attributes.getValue("", A_SUBTYPE);

                // A Style without both type and subtype has no key to store under, so it is
                // ignored entirely.
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(subtype)) {
                    return;
                }

                // These two flags are read from the Style element itself only; unlike the other
                // attributes they never consult the defaults.
                final boolean drawFilled = ParseUtils.getBooleanValue(attributes
                        .getValue("", A_DRAW_FILLED));
                final boolean drawOutlined = ParseUtils
                        .getBooleanValue(attributes.getValue("", A_DRAW_OUTLINED));

                final int fillColor;
                final String fillColorStr = getAttrValueStr(attributes, A_FILL_COLOR);
                // With no color on the element or in defaults, 0 is used, so the red, green and
                // blue taken below are all 0.
                if (TextUtils.isEmpty(fillColorStr)) {
                    fillColor = 0;
                } else {
                    fillColor = ParseUtils.colorValue(fillColorStr);
                }

                final float fillOpacity = ParseUtils
                        .floatValue(
                                getAttrValueStr(attributes, A_FILL_OPACITY),
                                1.0f);
                // Only the RGB channels of the parsed color are kept and alpha comes from opacity:
                // 0.5 gives Math.round(127.5) = 128, and the 1.0f default gives 255.
                final int fillColorArgb = Color.argb(Math.round(255 * fillOpacity), Color.red(fillColor),
                        Color.green(fillColor), Color.blue(fillColor));

                final int outlineColor;
                final String outlineColorStr = getAttrValueStr(attributes, A_OUTLINE_COLOR);
                if (TextUtils.isEmpty(outlineColorStr)) {
                    outlineColor = 0;
                } else {
                    outlineColor = ParseUtils.colorValue(outlineColorStr);
                }

                final float outlineOpacity = ParseUtils
                        .floatValue(
                                getAttrValueStr(attributes, A_OUTLINE_OPACITY),
                                1.0f);
                final int outlineColorArgb = Color.argb(Math.round(255 * outlineOpacity),
                        Color.red(outlineColor),
                        Color.green(outlineColor), Color.blue(outlineColor));

                // Thickness also falls back to defaults, with 0 passed as the final default.
                final int outlineThickness = ParseUtils
                        .intValue(getAttrValueStr(
                                attributes, A_OUTLINE_THICKNESS), 0);

                // The selector equals any other with the same type and subtype, so a later Style
                // with the same pair replaces the earlier one in the config.
                config.putStyleConfig(
                        WatchAndWarningTypeSelector.getInstance().init(type, subtype),
                        new PolygonStyleConfig(drawFilled, drawOutlined, fillColorArgb,
                                outlineColorArgb, outlineThickness));
            }
        });
    }

    /**
     * Returns the attribute value, or the default of the same name when the attribute is absent or
     * empty, or null when neither exists.
     */
    private String getAttrValueStr(Attributes attributes, String attrName) {
        String attrValueStr = attributes.getValue("", attrName);
        if (TextUtils.isEmpty(attrValueStr)) {
            attrValueStr = defaults.get(attrName);
        }
        return attrValueStr;
    }

}
