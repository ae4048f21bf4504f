/*
 * A static map from lowercase color names to packed 0xRRGGBB ints with no alpha byte, filled once
 * by the static initializer when the class loads. The names follow the CSS and SVG named-color
 * set. Alternate spellings such as gray and grey, and alias pairs such as aqua and cyan, share a
 * single boxed Integer. Some entries are added through a_2.r calls that take the map and several
 * value and name pairs, while the rest use put directly.
 */
package color.table;

import com.google.android.gms.internal.ads.a_2;

import java.util.HashMap;

public abstract class ColorNameTable {
    /**
     * The HashMap is raw, so lookups return Object and callers must cast to Integer. String keys
     * are case-sensitive, so a name such as "Red" finds nothing unless it is lowercased first.
     */
    public static final HashMap NAMED_COLORS = new HashMap();

    static {
        // Values pack red, green and blue into the low 24 bits. For example, aliceblue 15792383 is
        // 0xF0F8FF. Used as an Android ARGB int, such a value has alpha 0, which is fully
        // transparent, until an alpha byte is added.
        NAMED_COLORS.put("aliceblue", 15792383);
        NAMED_COLORS.put("antiquewhite", 16444375);
        // 65535 is 0x00FFFF, full green plus full blue. The same object is stored under both aqua
        // and cyan.
        Integer aquaOrCyan = 65535;
        NAMED_COLORS.put("aqua", aquaOrCyan);
        a_2.r(8388564, NAMED_COLORS, "aquamarine", 15794175, "azure", 16119260, "beige", 16770244, "bisque");
        a_2.r(0, NAMED_COLORS, "black", 16772045, "blanchedalmond", 255, "blue", 9055202, "blueviolet");
        a_2.r(10824234, NAMED_COLORS, "brown", 14596231, "burlywood", 6266528, "cadetblue", 8388352, "chartreuse");
        a_2.r(13789470, NAMED_COLORS, "chocolate", 16744272, "coral", 6591981, "cornflowerblue", 16775388, "cornsilk");
        NAMED_COLORS.put("crimson", 14423100);
        NAMED_COLORS.put("cyan", aquaOrCyan);
        // Small values carry only the blue channel. For example, darkblue 139 is 0x00008B and navy
        // 128 is 0x000080.
        NAMED_COLORS.put("darkblue", 139);
        NAMED_COLORS.put("darkcyan", 35723);
        NAMED_COLORS.put("darkgoldenrod", 12092939);
        // Both gray spellings map to one object, so either spelling resolves to 0xA9A9A9.
        Integer darkGray = 11119017;
        NAMED_COLORS.put("darkgray", darkGray);
        NAMED_COLORS.put("darkgreen", 25600);
        NAMED_COLORS.put("darkgrey", darkGray);
        NAMED_COLORS.put("darkkhaki", 12433259);
        a_2.r(9109643, NAMED_COLORS, "darkmagenta", 5597999, "darkolivegreen", 16747520, "darkorange", 10040012, "darkorchid");
        a_2.r(9109504, NAMED_COLORS, "darkred", 15308410, "darksalmon", 9419919, "darkseagreen", 4734347, "darkslateblue");
        Integer darkSlateGray = 3100495;
        NAMED_COLORS.put("darkslategray", darkSlateGray);
        NAMED_COLORS.put("darkslategrey", darkSlateGray);
        NAMED_COLORS.put("darkturquoise", 52945);
        NAMED_COLORS.put("darkviolet", 9699539);
        NAMED_COLORS.put("deeppink", 16716947);
        NAMED_COLORS.put("deepskyblue", 49151);
        Integer dimGray = 6908265;
        NAMED_COLORS.put("dimgray", dimGray);
        NAMED_COLORS.put("dimgrey", dimGray);
        a_2.r(2003199, NAMED_COLORS, "dodgerblue", 11674146, "firebrick", 16775920, "floralwhite", 2263842, "forestgreen");
        // 16711935 is 0xFF00FF. Fuchsia and magenta share this object, just as aqua and cyan do.
        Integer fuchsiaOrMagenta = 16711935;
        NAMED_COLORS.put("fuchsia", fuchsiaOrMagenta);
        NAMED_COLORS.put("gainsboro", 14474460);
        NAMED_COLORS.put("ghostwhite", 16316671);
        NAMED_COLORS.put("gold", 16766720);
        NAMED_COLORS.put("goldenrod", 14329120);
        // Plain gray is 8421504, or 0x808080, which is darker than darkgray's 0xA9A9A9, as in the
        // CSS names.
        Integer gray = 8421504;
        NAMED_COLORS.put("gray", gray);
        NAMED_COLORS.put("green", 32768);
        NAMED_COLORS.put("greenyellow", 11403055);
        NAMED_COLORS.put("grey", gray);
        a_2.r(15794160, NAMED_COLORS, "honeydew", 16738740, "hotpink", 13458524, "indianred", 4915330, "indigo");
        a_2.r(16777200, NAMED_COLORS, "ivory", 15787660, "khaki", 15132410, "lavender", 16773365, "lavenderblush");
        a_2.r(8190976, NAMED_COLORS, "lawngreen", 16775885, "lemonchiffon", 11393254, "lightblue", 15761536, "lightcoral");
        NAMED_COLORS.put("lightcyan", 14745599);
        NAMED_COLORS.put("lightgoldenrodyellow", 16448210);
        Integer lightGray = 13882323;
        NAMED_COLORS.put("lightgray", lightGray);
        NAMED_COLORS.put("lightgreen", 9498256);
        NAMED_COLORS.put("lightgrey", lightGray);
        NAMED_COLORS.put("lightpink", 16758465);
        NAMED_COLORS.put("lightsalmon", 16752762);
        NAMED_COLORS.put("lightseagreen", 2142890);
        NAMED_COLORS.put("lightskyblue", 8900346);
        Integer lightSlateGray = 7833753;
        NAMED_COLORS.put("lightslategray", lightSlateGray);
        NAMED_COLORS.put("lightslategrey", lightSlateGray);
        NAMED_COLORS.put("lightsteelblue", 11584734);
        NAMED_COLORS.put("lightyellow", 16777184);
        // Lime 65280 is 0x00FF00, a full green channel, while green 32768 is only 0x008000, again
        // as in the CSS names.
        NAMED_COLORS.put("lime", 65280);
        NAMED_COLORS.put("limegreen", 3329330);
        NAMED_COLORS.put("linen", 16445670);
        NAMED_COLORS.put("magenta", fuchsiaOrMagenta);
        NAMED_COLORS.put("maroon", 8388608);
        NAMED_COLORS.put("mediumaquamarine", 6737322);
        a_2.r(205, NAMED_COLORS, "mediumblue", 12211667, "mediumorchid", 9662683, "mediumpurple", 3978097, "mediumseagreen");
        a_2.r(8087790, NAMED_COLORS, "mediumslateblue", 64154, "mediumspringgreen", 4772300, "mediumturquoise", 13047173, "mediumvioletred");
        a_2.r(1644912, NAMED_COLORS, "midnightblue", 16121850, "mintcream", 16770273, "mistyrose", 16770229, "moccasin");
        a_2.r(16768685, NAMED_COLORS, "navajowhite", 128, "navy", 16643558, "oldlace", 8421376, "olive");
        a_2.r(7048739, NAMED_COLORS, "olivedrab", 16753920, "orange", 16729344, "orangered", 14315734, "orchid");
        a_2.r(15657130, NAMED_COLORS, "palegoldenrod", 10025880, "palegreen", 11529966, "paleturquoise", 14381203, "palevioletred");
        a_2.r(16773077, NAMED_COLORS, "papayawhip", 16767673, "peachpuff", 13468991, "peru", 16761035, "pink");
        a_2.r(14524637, NAMED_COLORS, "plum", 11591910, "powderblue", 8388736, "purple", 16711680, "red");
        a_2.r(12357519, NAMED_COLORS, "rosybrown", 4286945, "royalblue", 9127187, "saddlebrown", 16416882, "salmon");
        a_2.r(16032864, NAMED_COLORS, "sandybrown", 3050327, "seagreen", 16774638, "seashell", 10506797, "sienna");
        NAMED_COLORS.put("silver", 12632256);
        NAMED_COLORS.put("skyblue", 8900331);
        NAMED_COLORS.put("slateblue", 6970061);
        Integer slateGray = 7372944;
        NAMED_COLORS.put("slategray", slateGray);
        NAMED_COLORS.put("slategrey", slateGray);
        NAMED_COLORS.put("snow", 16775930);
        NAMED_COLORS.put("springgreen", 65407);
        a_2.r(4620980, NAMED_COLORS, "steelblue", 13808780, "tan", 32896, "teal", 14204888, "thistle");
        a_2.r(16737095, NAMED_COLORS, "tomato", 4251856, "turquoise", 15631086, "violet", 16113331, "wheat");
        // White 16777215 is 0xFFFFFF, the top of the 24-bit range, while black above is 0. This is
        // the last batch, so the map is complete once the initializer returns.
        a_2.r(16777215, NAMED_COLORS, "white", 16119285, "whitesmoke", 16776960, "yellow", 10145074, "yellowgreen");
    }
}
