/*
 * Holds several hundred public string constants, each built from a single code point in the
 * Unicode Supplementary Private Use Area-A, plus three static helpers that turn a device
 * Configuration into a numeric font weight. getFontWeight is the entry point. It asks
 * parseFontWeightAdjustment for an adjustment value, which comes from
 * Configuration.fontWeightAdjustment on S and later or else is scraped from the configuration's
 * toString text, with 50 as the fallback. It then hands that value to mapAdjustmentToWeight, which
 * bends it onto a 250 to 500 scale. The three methods read and write no fields and need no call
 * order, while the constants are built once, in textual order, when the class initializes.
 */
package miuix.theme.symbol;

import android.content.res.Configuration;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is abstract and its members are all static, so it cannot be created with new and is
 * used only through its static fields and methods. The suppression covers the whole class, which
 * includes the many constants that no code in this class reads.
 */
@SuppressWarnings("unused")
public abstract class SymbolIcons {

    private static final Map cache = new HashMap<>();
    private static boolean initialized = false;

    /**
     * Character.toChars turns a code point above 0xFFFF into a two-char array holding a surrogate
     * pair, and String.valueOf wraps that array in a new String. Here 0xf0000 minus 0x10000 is
     * 0xE0000, so the high surrogate is 0xD800 + (0xE0000 >> 10) = 0xDB80 and the low surrogate is
     * 0xDC00 + (0xE0000 & 0x3FF) = 0xDC00. The digits in the name are the literal in decimal:
     * 0xf0000 = 15 × 65536 = 983040.
     */
    public static final String ICON_983040 = String.valueOf(Character.toChars(0xf0000));
    /**
     * The next literal up, 0xf0001, is 983040 + 1 = 983041, matching the name. Its pair keeps high
     * surrogate 0xDB80 and moves the low surrogate to 0xDC01.
     */
    public static final String ICON_983041 = String.valueOf(Character.toChars(0xf0001));
    /**
     * The initializer calls methods, so the field is not a compile-time constant. Other classes
     * read it at run time, and that first read triggers this class's static initialization. It
     * also cannot serve as a case label in a switch on strings.
     */
    public static final String ICON_983042 = String.valueOf(Character.toChars(0xf0002));
    /**
     * Each initializer makes its own String object, which is not interned. Comparing one of these
     * with == against text built elsewhere, such as a literal holding the same surrogate pair,
     * gives false. Use equals instead.
     */
    public static final String ICON_983043 = String.valueOf(Character.toChars(0xf0003));
    /**
     * length() on any of these strings returns 2 while codePointCount(0, length()) returns 1. Code
     * that slices by char index, for example substring(0, 1), keeps only the high surrogate and no
     * longer holds the code point.
     */
    public static final String ICON_983044 = String.valueOf(Character.toChars(0xf0004));
    /**
     * Private-use code points have no standard glyph in Unicode. What appears when one of these
     * strings is drawn as text depends entirely on the typeface that renders it.
     */
    public static final String ICON_983045 = String.valueOf(Character.toChars(0xf0005));
    /**
     * Character.toChars throws IllegalArgumentException for a value outside 0 to 0x10FFFF. Every
     * literal here lies between 0xf0000 and 0xf0401, inside that range. If a literal were changed
     * to an invalid value, the exception would surface as ExceptionInInitializerError on first
     * use, and later uses would fail with NoClassDefFoundError.
     */
    public static final String ICON_983046 = String.valueOf(Character.toChars(0xf0006));
    /**
     * Code points at or above 0x10000 take four bytes in UTF-8. For example, 0xf0000 encodes as F3
     * B0 80 80 when one of these strings is written out with that charset.
     */
    public static final String ICON_983047 = String.valueOf(Character.toChars(0xf0007));
    /**
     * Because these are plain Strings, they can be concatenated with ordinary text. The result
     * then holds the two surrogate chars at the position where the field was inserted.
     */
    public static final String ICON_983048 = String.valueOf(Character.toChars(0xf0008));
    public static final String ICON_983049 = String.valueOf(Character.toChars(0xf0009));
    public static final String ICON_983050 = String.valueOf(Character.toChars(0xf000a));
    public static final String ICON_983051 = String.valueOf(Character.toChars(0xf000b));
    public static final String ICON_983052 = String.valueOf(Character.toChars(0xf000c));
    public static final String ICON_983053 = String.valueOf(Character.toChars(0xf000d));
    public static final String ICON_983054 = String.valueOf(Character.toChars(0xf000e));
    public static final String ICON_983055 = String.valueOf(Character.toChars(0xf000f));
    public static final String ICON_983056 = String.valueOf(Character.toChars(0xf0010));
    public static final String ICON_983057 = String.valueOf(Character.toChars(0xf0011));
    public static final String ICON_983058 = String.valueOf(Character.toChars(0xf0012));
    public static final String ICON_983059 = String.valueOf(Character.toChars(0xf0013));
    public static final String ICON_983060 = String.valueOf(Character.toChars(0xf0014));
    public static final String ICON_983061 = String.valueOf(Character.toChars(0xf0015));
    public static final String ICON_983062 = String.valueOf(Character.toChars(0xf0016));
    public static final String ICON_983063 = String.valueOf(Character.toChars(0xf0017));
    public static final String ICON_983064 = String.valueOf(Character.toChars(0xf0018));
    public static final String ICON_983065 = String.valueOf(Character.toChars(0xf0019));
    public static final String ICON_983066 = String.valueOf(Character.toChars(0xf001a));
    public static final String ICON_983067 = String.valueOf(Character.toChars(0xf001b));
    public static final String ICON_983068 = String.valueOf(Character.toChars(0xf001c));
    public static final String ICON_983069 = String.valueOf(Character.toChars(0xf001d));
    public static final String ICON_983070 = String.valueOf(Character.toChars(0xf001e));
    /**
     * This field sits between 983070 and 983071 although its literal is 0xf003b = 983040 + 59 =
     * 983099. Static fields initialize top to bottom, but no initializer here reads another field,
     * so declaration order changes no value.
     */
    public static final String ICON_983099 = String.valueOf(Character.toChars(0xf003b));
    /**
     * The sequence resumes at 0xf001f = 983040 + 31 = 983071, right after the out-of-place field
     * above.
     */
    public static final String ICON_983071 = String.valueOf(Character.toChars(0xf001f));
    public static final String ICON_983072 = String.valueOf(Character.toChars(0xf0020));
    public static final String ICON_983073 = String.valueOf(Character.toChars(0xf0021));
    public static final String ICON_983074 = String.valueOf(Character.toChars(0xf0022));
    public static final String ICON_983075 = String.valueOf(Character.toChars(0xf0023));
    public static final String ICON_983076 = String.valueOf(Character.toChars(0xf0024));
    public static final String ICON_983077 = String.valueOf(Character.toChars(0xf0025));
    public static final String ICON_983078 = String.valueOf(Character.toChars(0xf0026));
    public static final String ICON_983079 = String.valueOf(Character.toChars(0xf0027));
    public static final String ICON_983080 = String.valueOf(Character.toChars(0xf0028));
    public static final String ICON_983081 = String.valueOf(Character.toChars(0xf0029));
    public static final String ICON_983082 = String.valueOf(Character.toChars(0xf002a));
    public static final String ICON_983083 = String.valueOf(Character.toChars(0xf002b));
    public static final String ICON_983084 = String.valueOf(Character.toChars(0xf002c));
    public static final String ICON_983085 = String.valueOf(Character.toChars(0xf002d));
    public static final String ICON_983086 = String.valueOf(Character.toChars(0xf002e));
    /**
     * The literals jump here from 0xf002e to 0xf0068. The name still matches: 0x68 = 104, and
     * 983040 + 104 = 983144.
     */
    public static final String ICON_983144 = String.valueOf(Character.toChars(0xf0068));
    public static final String ICON_983145 = String.valueOf(Character.toChars(0xf0069));
    public static final String ICON_983146 = String.valueOf(Character.toChars(0xf006a));
    public static final String ICON_983147 = String.valueOf(Character.toChars(0xf006b));
    public static final String ICON_983148 = String.valueOf(Character.toChars(0xf006c));
    public static final String ICON_983149 = String.valueOf(Character.toChars(0xf006d));
    public static final String ICON_983150 = String.valueOf(Character.toChars(0xf006e));
    public static final String ICON_983151 = String.valueOf(Character.toChars(0xf006f));
    public static final String ICON_983152 = String.valueOf(Character.toChars(0xf0070));
    public static final String ICON_983153 = String.valueOf(Character.toChars(0xf0071));
    public static final String ICON_983154 = String.valueOf(Character.toChars(0xf0072));
    public static final String ICON_983155 = String.valueOf(Character.toChars(0xf0073));
    public static final String ICON_983156 = String.valueOf(Character.toChars(0xf0074));
    public static final String ICON_983157 = String.valueOf(Character.toChars(0xf0075));
    public static final String ICON_983158 = String.valueOf(Character.toChars(0xf0076));
    public static final String ICON_983159 = String.valueOf(Character.toChars(0xf0077));
    public static final String ICON_983160 = String.valueOf(Character.toChars(0xf0078));
    public static final String ICON_983161 = String.valueOf(Character.toChars(0xf0079));
    public static final String ICON_983162 = String.valueOf(Character.toChars(0xf007a));
    public static final String ICON_983163 = String.valueOf(Character.toChars(0xf007b));
    public static final String ICON_983164 = String.valueOf(Character.toChars(0xf007c));
    public static final String ICON_983165 = String.valueOf(Character.toChars(0xf007d));
    public static final String ICON_983166 = String.valueOf(Character.toChars(0xf007e));
    public static final String ICON_983167 = String.valueOf(Character.toChars(0xf007f));
    public static final String ICON_983168 = String.valueOf(Character.toChars(0xf0080));
    public static final String ICON_983169 = String.valueOf(Character.toChars(0xf0081));
    public static final String ICON_983170 = String.valueOf(Character.toChars(0xf0082));
    public static final String ICON_983171 = String.valueOf(Character.toChars(0xf0083));
    public static final String ICON_983172 = String.valueOf(Character.toChars(0xf0084));
    public static final String ICON_983173 = String.valueOf(Character.toChars(0xf0085));
    public static final String ICON_983174 = String.valueOf(Character.toChars(0xf0086));
    public static final String ICON_983175 = String.valueOf(Character.toChars(0xf0087));
    public static final String ICON_983176 = String.valueOf(Character.toChars(0xf0088));
    public static final String ICON_983177 = String.valueOf(Character.toChars(0xf0089));
    public static final String ICON_983178 = String.valueOf(Character.toChars(0xf008a));
    public static final String ICON_983179 = String.valueOf(Character.toChars(0xf008b));
    public static final String ICON_983180 = String.valueOf(Character.toChars(0xf008c));
    public static final String ICON_983181 = String.valueOf(Character.toChars(0xf008d));
    public static final String ICON_983182 = String.valueOf(Character.toChars(0xf008e));
    public static final String ICON_983183 = String.valueOf(Character.toChars(0xf008f));
    public static final String ICON_983184 = String.valueOf(Character.toChars(0xf0090));
    public static final String ICON_983185 = String.valueOf(Character.toChars(0xf0091));
    public static final String ICON_983186 = String.valueOf(Character.toChars(0xf0092));
    /**
     * 0xf0095 = 983040 + 149 = 983189. The literals in this run climb by one from 0xf0068, and the
     * names climb in step.
     */
    public static final String ICON_983189 = String.valueOf(Character.toChars(0xf0095));
    public static final String ICON_983190 = String.valueOf(Character.toChars(0xf0096));
    /**
     * The literals drop back to 0xf002f = 983040 + 47 = 983087, continuing the earlier run that
     * stopped at 0xf002e. Textual position and code point order differ throughout the class.
     */
    public static final String ICON_983087 = String.valueOf(Character.toChars(0xf002f));
    public static final String ICON_983088 = String.valueOf(Character.toChars(0xf0030));
    public static final String ICON_983089 = String.valueOf(Character.toChars(0xf0031));
    public static final String ICON_983090 = String.valueOf(Character.toChars(0xf0032));
    public static final String ICON_983091 = String.valueOf(Character.toChars(0xf0033));
    public static final String ICON_983092 = String.valueOf(Character.toChars(0xf0034));
    public static final String ICON_983093 = String.valueOf(Character.toChars(0xf0035));
    public static final String ICON_983094 = String.valueOf(Character.toChars(0xf0036));
    public static final String ICON_983095 = String.valueOf(Character.toChars(0xf0037));
    public static final String ICON_983096 = String.valueOf(Character.toChars(0xf0038));
    public static final String ICON_983097 = String.valueOf(Character.toChars(0xf0039));
    public static final String ICON_983098 = String.valueOf(Character.toChars(0xf003a));
    public static final String ICON_983100 = String.valueOf(Character.toChars(0xf003c));
    public static final String ICON_983101 = String.valueOf(Character.toChars(0xf003d));
    public static final String ICON_983102 = String.valueOf(Character.toChars(0xf003e));
    public static final String ICON_983103 = String.valueOf(Character.toChars(0xf003f));
    public static final String ICON_983104 = String.valueOf(Character.toChars(0xf0040));
    public static final String ICON_983105 = String.valueOf(Character.toChars(0xf0041));
    public static final String ICON_983106 = String.valueOf(Character.toChars(0xf0042));
    public static final String ICON_983107 = String.valueOf(Character.toChars(0xf0043));
    public static final String ICON_983108 = String.valueOf(Character.toChars(0xf0044));
    public static final String ICON_983109 = String.valueOf(Character.toChars(0xf0045));
    public static final String ICON_983110 = String.valueOf(Character.toChars(0xf0046));
    public static final String ICON_983111 = String.valueOf(Character.toChars(0xf0047));
    public static final String ICON_983112 = String.valueOf(Character.toChars(0xf0048));
    /**
     * 0xf0093 = 983040 + 147 = 983187. This field and the next fill positions between the 0xf0092
     * and 0xf0095 literals declared further up.
     */
    public static final String ICON_983187 = String.valueOf(Character.toChars(0xf0093));
    public static final String ICON_983188 = String.valueOf(Character.toChars(0xf0094));
    public static final String ICON_983113 = String.valueOf(Character.toChars(0xf0049));
    public static final String ICON_983114 = String.valueOf(Character.toChars(0xf004a));
    public static final String ICON_983115 = String.valueOf(Character.toChars(0xf004b));
    public static final String ICON_983116 = String.valueOf(Character.toChars(0xf004c));
    public static final String ICON_983117 = String.valueOf(Character.toChars(0xf004d));
    public static final String ICON_983118 = String.valueOf(Character.toChars(0xf004e));
    public static final String ICON_983119 = String.valueOf(Character.toChars(0xf004f));
    public static final String ICON_983120 = String.valueOf(Character.toChars(0xf0050));
    public static final String ICON_983121 = String.valueOf(Character.toChars(0xf0051));
    public static final String ICON_983122 = String.valueOf(Character.toChars(0xf0052));
    public static final String ICON_983123 = String.valueOf(Character.toChars(0xf0053));
    public static final String ICON_983124 = String.valueOf(Character.toChars(0xf0054));
    public static final String ICON_983125 = String.valueOf(Character.toChars(0xf0055));
    public static final String ICON_983126 = String.valueOf(Character.toChars(0xf0056));
    public static final String ICON_983127 = String.valueOf(Character.toChars(0xf0057));
    public static final String ICON_983128 = String.valueOf(Character.toChars(0xf0058));
    public static final String ICON_983129 = String.valueOf(Character.toChars(0xf0059));
    public static final String ICON_983130 = String.valueOf(Character.toChars(0xf005a));
    public static final String ICON_983131 = String.valueOf(Character.toChars(0xf005b));
    public static final String ICON_983132 = String.valueOf(Character.toChars(0xf005c));
    public static final String ICON_983133 = String.valueOf(Character.toChars(0xf005d));
    public static final String ICON_983134 = String.valueOf(Character.toChars(0xf005e));
    public static final String ICON_983135 = String.valueOf(Character.toChars(0xf005f));
    public static final String ICON_983136 = String.valueOf(Character.toChars(0xf0060));
    public static final String ICON_983137 = String.valueOf(Character.toChars(0xf0061));
    public static final String ICON_983138 = String.valueOf(Character.toChars(0xf0062));
    public static final String ICON_983139 = String.valueOf(Character.toChars(0xf0063));
    public static final String ICON_983140 = String.valueOf(Character.toChars(0xf0064));
    public static final String ICON_983141 = String.valueOf(Character.toChars(0xf0065));
    public static final String ICON_983142 = String.valueOf(Character.toChars(0xf0066));
    public static final String ICON_983143 = String.valueOf(Character.toChars(0xf0067));
    public static final String ICON_983191 = String.valueOf(Character.toChars(0xf0097));
    public static final String ICON_983192 = String.valueOf(Character.toChars(0xf0098));
    public static final String ICON_983193 = String.valueOf(Character.toChars(0xf0099));
    public static final String ICON_983194 = String.valueOf(Character.toChars(0xf009a));
    /**
     * 0xf009c = 983040 + 156 = 983196. The name and the literal agree even where consecutive lines
     * skip a value.
     */
    public static final String ICON_983196 = String.valueOf(Character.toChars(0xf009c));
    public static final String ICON_983197 = String.valueOf(Character.toChars(0xf009d));
    public static final String ICON_983198 = String.valueOf(Character.toChars(0xf009e));
    public static final String ICON_983199 = String.valueOf(Character.toChars(0xf009f));
    public static final String ICON_983200 = String.valueOf(Character.toChars(0xf00a0));
    public static final String ICON_983201 = String.valueOf(Character.toChars(0xf00a1));
    public static final String ICON_983202 = String.valueOf(Character.toChars(0xf00a2));
    public static final String ICON_983203 = String.valueOf(Character.toChars(0xf00a3));
    public static final String ICON_983204 = String.valueOf(Character.toChars(0xf00a4));
    public static final String ICON_983205 = String.valueOf(Character.toChars(0xf00a5));
    public static final String ICON_983206 = String.valueOf(Character.toChars(0xf00a6));
    public static final String ICON_983207 = String.valueOf(Character.toChars(0xf00a7));
    public static final String ICON_983208 = String.valueOf(Character.toChars(0xf00a8));
    public static final String ICON_983209 = String.valueOf(Character.toChars(0xf00a9));
    public static final String ICON_983210 = String.valueOf(Character.toChars(0xf00aa));
    public static final String ICON_983211 = String.valueOf(Character.toChars(0xf00ab));
    public static final String ICON_983212 = String.valueOf(Character.toChars(0xf00ac));
    public static final String ICON_983213 = String.valueOf(Character.toChars(0xf00ad));
    public static final String ICON_983214 = String.valueOf(Character.toChars(0xf00ae));
    public static final String ICON_983215 = String.valueOf(Character.toChars(0xf00af));
    /**
     * This literal, 0xf03a8 = 983040 + 936 = 983976, is far above its neighbours. Its pair is high
     * 0xDB80 and low 0xDC00 + 0x3A8 = 0xDFA8, since 0xE03A8 >> 10 is still 0x380.
     */
    public static final String ICON_983976 = String.valueOf(Character.toChars(0xf03a8));
    /**
     * The run resumes at 0xf00c6 = 983040 + 198 = 983238.
     */
    public static final String ICON_983238 = String.valueOf(Character.toChars(0xf00c6));
    public static final String ICON_983239 = String.valueOf(Character.toChars(0xf00c7));
    public static final String ICON_983240 = String.valueOf(Character.toChars(0xf00c8));
    public static final String ICON_983241 = String.valueOf(Character.toChars(0xf00c9));
    public static final String ICON_983242 = String.valueOf(Character.toChars(0xf00ca));
    public static final String ICON_983243 = String.valueOf(Character.toChars(0xf00cb));
    public static final String ICON_983244 = String.valueOf(Character.toChars(0xf00cc));
    public static final String ICON_983245 = String.valueOf(Character.toChars(0xf00cd));
    public static final String ICON_983246 = String.valueOf(Character.toChars(0xf00ce));
    public static final String ICON_983247 = String.valueOf(Character.toChars(0xf00cf));
    public static final String ICON_983248 = String.valueOf(Character.toChars(0xf00d0));
    public static final String ICON_983249 = String.valueOf(Character.toChars(0xf00d1));
    public static final String ICON_983250 = String.valueOf(Character.toChars(0xf00d2));
    public static final String ICON_983251 = String.valueOf(Character.toChars(0xf00d3));
    public static final String ICON_983252 = String.valueOf(Character.toChars(0xf00d4));
    public static final String ICON_983253 = String.valueOf(Character.toChars(0xf00d5));
    public static final String ICON_983254 = String.valueOf(Character.toChars(0xf00d6));
    public static final String ICON_983255 = String.valueOf(Character.toChars(0xf00d7));
    public static final String ICON_983256 = String.valueOf(Character.toChars(0xf00d8));
    public static final String ICON_983257 = String.valueOf(Character.toChars(0xf00d9));
    public static final String ICON_983258 = String.valueOf(Character.toChars(0xf00da));
    public static final String ICON_983259 = String.valueOf(Character.toChars(0xf00db));
    public static final String ICON_983260 = String.valueOf(Character.toChars(0xf00dc));
    public static final String ICON_983261 = String.valueOf(Character.toChars(0xf00dd));
    public static final String ICON_983262 = String.valueOf(Character.toChars(0xf00de));
    public static final String ICON_983263 = String.valueOf(Character.toChars(0xf00df));
    public static final String ICON_983264 = String.valueOf(Character.toChars(0xf00e0));
    public static final String ICON_983265 = String.valueOf(Character.toChars(0xf00e1));
    public static final String ICON_983266 = String.valueOf(Character.toChars(0xf00e2));
    public static final String ICON_983267 = String.valueOf(Character.toChars(0xf00e3));
    public static final String ICON_983268 = String.valueOf(Character.toChars(0xf00e4));
    public static final String ICON_983269 = String.valueOf(Character.toChars(0xf00e5));
    public static final String ICON_983270 = String.valueOf(Character.toChars(0xf00e6));
    public static final String ICON_983271 = String.valueOf(Character.toChars(0xf00e7));
    public static final String ICON_983272 = String.valueOf(Character.toChars(0xf00e8));
    public static final String ICON_983273 = String.valueOf(Character.toChars(0xf00e9));
    public static final String ICON_983274 = String.valueOf(Character.toChars(0xf00ea));
    public static final String ICON_983275 = String.valueOf(Character.toChars(0xf00eb));
    public static final String ICON_983276 = String.valueOf(Character.toChars(0xf00ec));
    public static final String ICON_983277 = String.valueOf(Character.toChars(0xf00ed));
    public static final String ICON_983278 = String.valueOf(Character.toChars(0xf00ee));
    public static final String ICON_983279 = String.valueOf(Character.toChars(0xf00ef));
    public static final String ICON_983280 = String.valueOf(Character.toChars(0xf00f0));
    public static final String ICON_983281 = String.valueOf(Character.toChars(0xf00f1));
    public static final String ICON_983282 = String.valueOf(Character.toChars(0xf00f2));
    public static final String ICON_983283 = String.valueOf(Character.toChars(0xf00f3));
    public static final String ICON_983284 = String.valueOf(Character.toChars(0xf00f4));
    public static final String ICON_983285 = String.valueOf(Character.toChars(0xf00f5));
    public static final String ICON_983286 = String.valueOf(Character.toChars(0xf00f6));
    public static final String ICON_983287 = String.valueOf(Character.toChars(0xf00f7));
    public static final String ICON_983288 = String.valueOf(Character.toChars(0xf00f8));
    public static final String ICON_983289 = String.valueOf(Character.toChars(0xf00f9));
    public static final String ICON_983290 = String.valueOf(Character.toChars(0xf00fa));
    public static final String ICON_983291 = String.valueOf(Character.toChars(0xf00fb));
    public static final String ICON_983292 = String.valueOf(Character.toChars(0xf00fc));
    public static final String ICON_983293 = String.valueOf(Character.toChars(0xf00fd));
    public static final String ICON_983294 = String.valueOf(Character.toChars(0xf00fe));
    public static final String ICON_983295 = String.valueOf(Character.toChars(0xf00ff));
    /**
     * 0xf0100 = 983040 + 256 = 983296. Crossing a multiple of 256 changes nothing special here.
     * The high surrogate changes only every 1024 code points, so it is still 0xDB80, with low
     * 0xDC00 + 0x100 = 0xDD00.
     */
    public static final String ICON_983296 = String.valueOf(Character.toChars(0xf0100));
    public static final String ICON_983297 = String.valueOf(Character.toChars(0xf0101));
    public static final String ICON_983298 = String.valueOf(Character.toChars(0xf0102));
    public static final String ICON_983299 = String.valueOf(Character.toChars(0xf0103));
    public static final String ICON_983300 = String.valueOf(Character.toChars(0xf0104));
    public static final String ICON_983301 = String.valueOf(Character.toChars(0xf0105));
    public static final String ICON_983302 = String.valueOf(Character.toChars(0xf0106));
    public static final String ICON_983303 = String.valueOf(Character.toChars(0xf0107));
    public static final String ICON_983304 = String.valueOf(Character.toChars(0xf0108));
    public static final String ICON_983305 = String.valueOf(Character.toChars(0xf0109));
    public static final String ICON_983306 = String.valueOf(Character.toChars(0xf010a));
    public static final String ICON_983307 = String.valueOf(Character.toChars(0xf010b));
    public static final String ICON_983308 = String.valueOf(Character.toChars(0xf010c));
    public static final String ICON_983309 = String.valueOf(Character.toChars(0xf010d));
    public static final String ICON_983310 = String.valueOf(Character.toChars(0xf010e));
    public static final String ICON_983311 = String.valueOf(Character.toChars(0xf010f));
    public static final String ICON_983312 = String.valueOf(Character.toChars(0xf0110));
    public static final String ICON_983313 = String.valueOf(Character.toChars(0xf0111));
    public static final String ICON_983314 = String.valueOf(Character.toChars(0xf0112));
    public static final String ICON_983315 = String.valueOf(Character.toChars(0xf0113));
    public static final String ICON_983316 = String.valueOf(Character.toChars(0xf0114));
    public static final String ICON_983317 = String.valueOf(Character.toChars(0xf0115));
    public static final String ICON_983318 = String.valueOf(Character.toChars(0xf0116));
    public static final String ICON_983319 = String.valueOf(Character.toChars(0xf0117));
    public static final String ICON_983321 = String.valueOf(Character.toChars(0xf0119));
    public static final String ICON_983322 = String.valueOf(Character.toChars(0xf011a));
    public static final String ICON_983323 = String.valueOf(Character.toChars(0xf011b));
    public static final String ICON_983324 = String.valueOf(Character.toChars(0xf011c));
    public static final String ICON_983325 = String.valueOf(Character.toChars(0xf011d));
    public static final String ICON_983326 = String.valueOf(Character.toChars(0xf011e));
    public static final String ICON_983327 = String.valueOf(Character.toChars(0xf011f));
    public static final String ICON_983328 = String.valueOf(Character.toChars(0xf0120));
    public static final String ICON_983329 = String.valueOf(Character.toChars(0xf0121));
    public static final String ICON_983330 = String.valueOf(Character.toChars(0xf0122));
    public static final String ICON_983331 = String.valueOf(Character.toChars(0xf0123));
    public static final String ICON_983332 = String.valueOf(Character.toChars(0xf0124));
    public static final String ICON_983333 = String.valueOf(Character.toChars(0xf0125));
    public static final String ICON_983334 = String.valueOf(Character.toChars(0xf0126));
    public static final String ICON_983335 = String.valueOf(Character.toChars(0xf0127));
    public static final String ICON_983336 = String.valueOf(Character.toChars(0xf0128));
    public static final String ICON_983337 = String.valueOf(Character.toChars(0xf0129));
    public static final String ICON_983338 = String.valueOf(Character.toChars(0xf012a));
    public static final String ICON_983339 = String.valueOf(Character.toChars(0xf012b));
    public static final String ICON_983340 = String.valueOf(Character.toChars(0xf012c));
    public static final String ICON_983341 = String.valueOf(Character.toChars(0xf012d));
    public static final String ICON_983342 = String.valueOf(Character.toChars(0xf012e));
    public static final String ICON_983343 = String.valueOf(Character.toChars(0xf012f));
    public static final String ICON_983344 = String.valueOf(Character.toChars(0xf0130));
    public static final String ICON_983345 = String.valueOf(Character.toChars(0xf0131));
    public static final String ICON_983346 = String.valueOf(Character.toChars(0xf0132));
    public static final String ICON_983347 = String.valueOf(Character.toChars(0xf0133));
    public static final String ICON_983348 = String.valueOf(Character.toChars(0xf0134));
    public static final String ICON_983349 = String.valueOf(Character.toChars(0xf0135));
    public static final String ICON_983350 = String.valueOf(Character.toChars(0xf0136));
    public static final String ICON_983351 = String.valueOf(Character.toChars(0xf0137));
    public static final String ICON_983352 = String.valueOf(Character.toChars(0xf0138));
    /**
     * 0xf0141 = 983040 + 321 = 983361. From here the literals step unevenly, and the names track
     * each step.
     */
    public static final String ICON_983361 = String.valueOf(Character.toChars(0xf0141));
    public static final String ICON_983362 = String.valueOf(Character.toChars(0xf0142));
    public static final String ICON_983366 = String.valueOf(Character.toChars(0xf0146));
    public static final String ICON_983367 = String.valueOf(Character.toChars(0xf0147));
    public static final String ICON_983372 = String.valueOf(Character.toChars(0xf014c));
    public static final String ICON_983373 = String.valueOf(Character.toChars(0xf014d));
    public static final String ICON_983376 = String.valueOf(Character.toChars(0xf0150));
    public static final String ICON_983377 = String.valueOf(Character.toChars(0xf0151));
    public static final String ICON_983378 = String.valueOf(Character.toChars(0xf0152));
    public static final String ICON_983379 = String.valueOf(Character.toChars(0xf0153));
    public static final String ICON_983380 = String.valueOf(Character.toChars(0xf0154));
    public static final String ICON_983381 = String.valueOf(Character.toChars(0xf0155));
    public static final String ICON_983382 = String.valueOf(Character.toChars(0xf0156));
    public static final String ICON_983383 = String.valueOf(Character.toChars(0xf0157));
    public static final String ICON_983384 = String.valueOf(Character.toChars(0xf0158));
    public static final String ICON_983385 = String.valueOf(Character.toChars(0xf0159));
    public static final String ICON_983386 = String.valueOf(Character.toChars(0xf015a));
    public static final String ICON_983388 = String.valueOf(Character.toChars(0xf015c));
    public static final String ICON_983390 = String.valueOf(Character.toChars(0xf015e));
    public static final String ICON_983391 = String.valueOf(Character.toChars(0xf015f));
    public static final String ICON_983393 = String.valueOf(Character.toChars(0xf0161));
    public static final String ICON_983394 = String.valueOf(Character.toChars(0xf0162));
    public static final String ICON_983395 = String.valueOf(Character.toChars(0xf0163));
    public static final String ICON_983396 = String.valueOf(Character.toChars(0xf0164));
    public static final String ICON_983397 = String.valueOf(Character.toChars(0xf0165));
    public static final String ICON_983398 = String.valueOf(Character.toChars(0xf0166));
    public static final String ICON_983399 = String.valueOf(Character.toChars(0xf0167));
    public static final String ICON_983400 = String.valueOf(Character.toChars(0xf0168));
    public static final String ICON_983401 = String.valueOf(Character.toChars(0xf0169));
    public static final String ICON_983402 = String.valueOf(Character.toChars(0xf016a));
    public static final String ICON_983403 = String.valueOf(Character.toChars(0xf016b));
    public static final String ICON_983404 = String.valueOf(Character.toChars(0xf016c));
    public static final String ICON_983405 = String.valueOf(Character.toChars(0xf016d));
    public static final String ICON_983406 = String.valueOf(Character.toChars(0xf016e));
    public static final String ICON_983407 = String.valueOf(Character.toChars(0xf016f));
    public static final String ICON_983408 = String.valueOf(Character.toChars(0xf0170));
    public static final String ICON_983409 = String.valueOf(Character.toChars(0xf0171));
    public static final String ICON_983410 = String.valueOf(Character.toChars(0xf0172));
    public static final String ICON_983411 = String.valueOf(Character.toChars(0xf0173));
    public static final String ICON_983412 = String.valueOf(Character.toChars(0xf0174));
    public static final String ICON_983413 = String.valueOf(Character.toChars(0xf0175));
    public static final String ICON_983414 = String.valueOf(Character.toChars(0xf0176));
    public static final String ICON_983415 = String.valueOf(Character.toChars(0xf0177));
    public static final String ICON_983416 = String.valueOf(Character.toChars(0xf0178));
    public static final String ICON_983417 = String.valueOf(Character.toChars(0xf0179));
    public static final String ICON_983418 = String.valueOf(Character.toChars(0xf017a));
    public static final String ICON_983419 = String.valueOf(Character.toChars(0xf017b));
    public static final String ICON_983420 = String.valueOf(Character.toChars(0xf017c));
    public static final String ICON_983421 = String.valueOf(Character.toChars(0xf017d));
    public static final String ICON_983422 = String.valueOf(Character.toChars(0xf017e));
    public static final String ICON_983423 = String.valueOf(Character.toChars(0xf017f));
    public static final String ICON_983424 = String.valueOf(Character.toChars(0xf0180));
    public static final String ICON_983425 = String.valueOf(Character.toChars(0xf0181));
    public static final String ICON_983426 = String.valueOf(Character.toChars(0xf0182));
    public static final String ICON_983427 = String.valueOf(Character.toChars(0xf0183));
    public static final String ICON_983428 = String.valueOf(Character.toChars(0xf0184));
    public static final String ICON_983429 = String.valueOf(Character.toChars(0xf0185));
    public static final String ICON_983430 = String.valueOf(Character.toChars(0xf0186));
    public static final String ICON_983431 = String.valueOf(Character.toChars(0xf0187));
    public static final String ICON_983432 = String.valueOf(Character.toChars(0xf0188));
    public static final String ICON_983433 = String.valueOf(Character.toChars(0xf0189));
    public static final String ICON_983434 = String.valueOf(Character.toChars(0xf018a));
    public static final String ICON_983435 = String.valueOf(Character.toChars(0xf018b));
    public static final String ICON_983436 = String.valueOf(Character.toChars(0xf018c));
    public static final String ICON_983437 = String.valueOf(Character.toChars(0xf018d));
    public static final String ICON_983438 = String.valueOf(Character.toChars(0xf018e));
    public static final String ICON_983439 = String.valueOf(Character.toChars(0xf018f));
    public static final String ICON_983440 = String.valueOf(Character.toChars(0xf0190));
    public static final String ICON_983441 = String.valueOf(Character.toChars(0xf0191));
    public static final String ICON_983442 = String.valueOf(Character.toChars(0xf0192));
    public static final String ICON_983443 = String.valueOf(Character.toChars(0xf0193));
    public static final String ICON_983444 = String.valueOf(Character.toChars(0xf0194));
    public static final String ICON_983445 = String.valueOf(Character.toChars(0xf0195));
    public static final String ICON_983446 = String.valueOf(Character.toChars(0xf0196));
    public static final String ICON_983447 = String.valueOf(Character.toChars(0xf0197));
    public static final String ICON_983448 = String.valueOf(Character.toChars(0xf0198));
    public static final String ICON_983449 = String.valueOf(Character.toChars(0xf0199));
    public static final String ICON_983450 = String.valueOf(Character.toChars(0xf019a));
    public static final String ICON_983451 = String.valueOf(Character.toChars(0xf019b));
    public static final String ICON_983452 = String.valueOf(Character.toChars(0xf019c));
    public static final String ICON_983453 = String.valueOf(Character.toChars(0xf019d));
    public static final String ICON_983454 = String.valueOf(Character.toChars(0xf019e));
    /**
     * 0xf01b4 = 983040 + 436 = 983476.
     */
    public static final String ICON_983476 = String.valueOf(Character.toChars(0xf01b4));
    public static final String ICON_983477 = String.valueOf(Character.toChars(0xf01b5));
    public static final String ICON_983478 = String.valueOf(Character.toChars(0xf01b6));
    public static final String ICON_983479 = String.valueOf(Character.toChars(0xf01b7));
    public static final String ICON_983480 = String.valueOf(Character.toChars(0xf01b8));
    public static final String ICON_983483 = String.valueOf(Character.toChars(0xf01bb));
    public static final String ICON_983485 = String.valueOf(Character.toChars(0xf01bd));
    public static final String ICON_983499 = String.valueOf(Character.toChars(0xf01cb));
    public static final String ICON_983502 = String.valueOf(Character.toChars(0xf01ce));
    public static final String ICON_983503 = String.valueOf(Character.toChars(0xf01cf));
    public static final String ICON_983504 = String.valueOf(Character.toChars(0xf01d0));
    public static final String ICON_983505 = String.valueOf(Character.toChars(0xf01d1));
    public static final String ICON_983506 = String.valueOf(Character.toChars(0xf01d2));
    public static final String ICON_983507 = String.valueOf(Character.toChars(0xf01d3));
    public static final String ICON_983508 = String.valueOf(Character.toChars(0xf01d4));
    public static final String ICON_983509 = String.valueOf(Character.toChars(0xf01d5));
    public static final String ICON_983510 = String.valueOf(Character.toChars(0xf01d6));
    public static final String ICON_983511 = String.valueOf(Character.toChars(0xf01d7));
    public static final String ICON_983512 = String.valueOf(Character.toChars(0xf01d8));
    public static final String ICON_983513 = String.valueOf(Character.toChars(0xf01d9));
    public static final String ICON_983514 = String.valueOf(Character.toChars(0xf01da));
    public static final String ICON_983515 = String.valueOf(Character.toChars(0xf01db));
    public static final String ICON_983516 = String.valueOf(Character.toChars(0xf01dc));
    public static final String ICON_983517 = String.valueOf(Character.toChars(0xf01dd));
    public static final String ICON_983518 = String.valueOf(Character.toChars(0xf01de));
    public static final String ICON_983519 = String.valueOf(Character.toChars(0xf01df));
    public static final String ICON_983520 = String.valueOf(Character.toChars(0xf01e0));
    public static final String ICON_983521 = String.valueOf(Character.toChars(0xf01e1));
    public static final String ICON_983522 = String.valueOf(Character.toChars(0xf01e2));
    public static final String ICON_983523 = String.valueOf(Character.toChars(0xf01e3));
    public static final String ICON_983524 = String.valueOf(Character.toChars(0xf01e4));
    public static final String ICON_983525 = String.valueOf(Character.toChars(0xf01e5));
    public static final String ICON_983526 = String.valueOf(Character.toChars(0xf01e6));
    public static final String ICON_983527 = String.valueOf(Character.toChars(0xf01e7));
    public static final String ICON_983528 = String.valueOf(Character.toChars(0xf01e8));
    public static final String ICON_983529 = String.valueOf(Character.toChars(0xf01e9));
    public static final String ICON_983530 = String.valueOf(Character.toChars(0xf01ea));
    public static final String ICON_983531 = String.valueOf(Character.toChars(0xf01eb));
    public static final String ICON_983532 = String.valueOf(Character.toChars(0xf01ec));
    public static final String ICON_983533 = String.valueOf(Character.toChars(0xf01ed));
    public static final String ICON_983534 = String.valueOf(Character.toChars(0xf01ee));
    public static final String ICON_983535 = String.valueOf(Character.toChars(0xf01ef));
    public static final String ICON_983536 = String.valueOf(Character.toChars(0xf01f0));
    public static final String ICON_983537 = String.valueOf(Character.toChars(0xf01f1));
    public static final String ICON_983538 = String.valueOf(Character.toChars(0xf01f2));
    public static final String ICON_983539 = String.valueOf(Character.toChars(0xf01f3));
    public static final String ICON_983541 = String.valueOf(Character.toChars(0xf01f5));
    public static final String ICON_983542 = String.valueOf(Character.toChars(0xf01f6));
    public static final String ICON_983544 = String.valueOf(Character.toChars(0xf01f8));
    public static final String ICON_983545 = String.valueOf(Character.toChars(0xf01f9));
    public static final String ICON_983546 = String.valueOf(Character.toChars(0xf01fa));
    public static final String ICON_983547 = String.valueOf(Character.toChars(0xf01fb));
    public static final String ICON_983548 = String.valueOf(Character.toChars(0xf01fc));
    public static final String ICON_983549 = String.valueOf(Character.toChars(0xf01fd));
    public static final String ICON_983550 = String.valueOf(Character.toChars(0xf01fe));
    public static final String ICON_983551 = String.valueOf(Character.toChars(0xf01ff));
    public static final String ICON_983552 = String.valueOf(Character.toChars(0xf0200));
    public static final String ICON_983553 = String.valueOf(Character.toChars(0xf0201));
    public static final String ICON_983554 = String.valueOf(Character.toChars(0xf0202));
    public static final String ICON_983555 = String.valueOf(Character.toChars(0xf0203));
    public static final String ICON_983556 = String.valueOf(Character.toChars(0xf0204));
    public static final String ICON_983557 = String.valueOf(Character.toChars(0xf0205));
    public static final String ICON_983558 = String.valueOf(Character.toChars(0xf0206));
    public static final String ICON_983559 = String.valueOf(Character.toChars(0xf0207));
    public static final String ICON_983562 = String.valueOf(Character.toChars(0xf020a));
    public static final String ICON_983563 = String.valueOf(Character.toChars(0xf020b));
    public static final String ICON_983564 = String.valueOf(Character.toChars(0xf020c));
    public static final String ICON_983565 = String.valueOf(Character.toChars(0xf020d));
    public static final String ICON_983566 = String.valueOf(Character.toChars(0xf020e));
    public static final String ICON_983567 = String.valueOf(Character.toChars(0xf020f));
    public static final String ICON_983568 = String.valueOf(Character.toChars(0xf0210));
    public static final String ICON_983569 = String.valueOf(Character.toChars(0xf0211));
    public static final String ICON_983570 = String.valueOf(Character.toChars(0xf0212));
    public static final String ICON_983571 = String.valueOf(Character.toChars(0xf0213));
    public static final String ICON_983609 = String.valueOf(Character.toChars(0xf0239));
    /**
     * 0xf02f8 = 983040 + 760 = 983800. Its pair is 0xDB80 and 0xDC00 + 0x2F8 = 0xDEF8.
     */
    public static final String ICON_983800 = String.valueOf(Character.toChars(0xf02f8));
    public static final String ICON_983801 = String.valueOf(Character.toChars(0xf02f9));
    public static final String ICON_983802 = String.valueOf(Character.toChars(0xf02fa));
    public static final String ICON_983803 = String.valueOf(Character.toChars(0xf02fb));
    public static final String ICON_983804 = String.valueOf(Character.toChars(0xf02fc));
    public static final String ICON_983805 = String.valueOf(Character.toChars(0xf02fd));
    public static final String ICON_983806 = String.valueOf(Character.toChars(0xf02fe));
    public static final String ICON_983807 = String.valueOf(Character.toChars(0xf02ff));
    public static final String ICON_983808 = String.valueOf(Character.toChars(0xf0300));
    public static final String ICON_983809 = String.valueOf(Character.toChars(0xf0301));
    public static final String ICON_983812 = String.valueOf(Character.toChars(0xf0304));
    public static final String ICON_983813 = String.valueOf(Character.toChars(0xf0305));
    public static final String ICON_983816 = String.valueOf(Character.toChars(0xf0308));
    public static final String ICON_983817 = String.valueOf(Character.toChars(0xf0309));
    public static final String ICON_983818 = String.valueOf(Character.toChars(0xf030a));
    public static final String ICON_983819 = String.valueOf(Character.toChars(0xf030b));
    public static final String ICON_983820 = String.valueOf(Character.toChars(0xf030c));
    public static final String ICON_983821 = String.valueOf(Character.toChars(0xf030d));
    public static final String ICON_983822 = String.valueOf(Character.toChars(0xf030e));
    public static final String ICON_983823 = String.valueOf(Character.toChars(0xf030f));
    public static final String ICON_983824 = String.valueOf(Character.toChars(0xf0310));
    public static final String ICON_983825 = String.valueOf(Character.toChars(0xf0311));
    public static final String ICON_983826 = String.valueOf(Character.toChars(0xf0312));
    public static final String ICON_983904 = String.valueOf(Character.toChars(0xf0360));
    public static final String ICON_983919 = String.valueOf(Character.toChars(0xf036f));
    public static final String ICON_983920 = String.valueOf(Character.toChars(0xf0370));
    public static final String ICON_983921 = String.valueOf(Character.toChars(0xf0371));
    public static final String ICON_983922 = String.valueOf(Character.toChars(0xf0372));
    public static final String ICON_983923 = String.valueOf(Character.toChars(0xf0373));
    public static final String ICON_983924 = String.valueOf(Character.toChars(0xf0374));
    public static final String ICON_983925 = String.valueOf(Character.toChars(0xf0375));
    public static final String ICON_983926 = String.valueOf(Character.toChars(0xf0376));
    public static final String ICON_983977 = String.valueOf(Character.toChars(0xf03a9));
    public static final String ICON_983978 = String.valueOf(Character.toChars(0xf03aa));
    public static final String ICON_983979 = String.valueOf(Character.toChars(0xf03ab));
    public static final String ICON_983980 = String.valueOf(Character.toChars(0xf03ac));
    public static final String ICON_983981 = String.valueOf(Character.toChars(0xf03ad));
    public static final String ICON_983982 = String.valueOf(Character.toChars(0xf03ae));
    public static final String ICON_983983 = String.valueOf(Character.toChars(0xf03af));
    public static final String ICON_983984 = String.valueOf(Character.toChars(0xf03b0));
    public static final String ICON_983985 = String.valueOf(Character.toChars(0xf03b1));
    public static final String ICON_983986 = String.valueOf(Character.toChars(0xf03b2));
    public static final String ICON_983987 = String.valueOf(Character.toChars(0xf03b3));
    public static final String ICON_983988 = String.valueOf(Character.toChars(0xf03b4));
    public static final String ICON_983989 = String.valueOf(Character.toChars(0xf03b5));
    public static final String ICON_983990 = String.valueOf(Character.toChars(0xf03b6));
    public static final String ICON_983991 = String.valueOf(Character.toChars(0xf03b7));
    public static final String ICON_983992 = String.valueOf(Character.toChars(0xf03b8));
    public static final String ICON_983993 = String.valueOf(Character.toChars(0xf03b9));
    public static final String ICON_983994 = String.valueOf(Character.toChars(0xf03ba));
    public static final String ICON_983995 = String.valueOf(Character.toChars(0xf03bb));
    public static final String ICON_983996 = String.valueOf(Character.toChars(0xf03bc));
    public static final String ICON_983997 = String.valueOf(Character.toChars(0xf03bd));
    /**
     * 0xf03d8 = 983040 + 984 = 984024.
     */
    public static final String ICON_984024 = String.valueOf(Character.toChars(0xf03d8));
    public static final String ICON_984025 = String.valueOf(Character.toChars(0xf03d9));
    public static final String ICON_984026 = String.valueOf(Character.toChars(0xf03da));
    public static final String ICON_984027 = String.valueOf(Character.toChars(0xf03db));
    public static final String ICON_984028 = String.valueOf(Character.toChars(0xf03dc));
    public static final String ICON_984029 = String.valueOf(Character.toChars(0xf03dd));
    public static final String ICON_984030 = String.valueOf(Character.toChars(0xf03de));
    public static final String ICON_984031 = String.valueOf(Character.toChars(0xf03df));
    public static final String ICON_984032 = String.valueOf(Character.toChars(0xf03e0));
    public static final String ICON_984033 = String.valueOf(Character.toChars(0xf03e1));
    public static final String ICON_984034 = String.valueOf(Character.toChars(0xf03e2));
    public static final String ICON_984035 = String.valueOf(Character.toChars(0xf03e3));
    public static final String ICON_984036 = String.valueOf(Character.toChars(0xf03e4));
    public static final String ICON_984037 = String.valueOf(Character.toChars(0xf03e5));
    public static final String ICON_984038 = String.valueOf(Character.toChars(0xf03e6));
    public static final String ICON_984039 = String.valueOf(Character.toChars(0xf03e7));
    public static final String ICON_984040 = String.valueOf(Character.toChars(0xf03e8));
    public static final String ICON_984041 = String.valueOf(Character.toChars(0xf03e9));
    public static final String ICON_984042 = String.valueOf(Character.toChars(0xf03ea));
    public static final String ICON_984043 = String.valueOf(Character.toChars(0xf03eb));
    public static final String ICON_984044 = String.valueOf(Character.toChars(0xf03ec));
    public static final String ICON_984045 = String.valueOf(Character.toChars(0xf03ed));
    public static final String ICON_984046 = String.valueOf(Character.toChars(0xf03ee));
    public static final String ICON_984047 = String.valueOf(Character.toChars(0xf03ef));
    public static final String ICON_984048 = String.valueOf(Character.toChars(0xf03f0));
    public static final String ICON_984049 = String.valueOf(Character.toChars(0xf03f1));
    public static final String ICON_984050 = String.valueOf(Character.toChars(0xf03f2));
    public static final String ICON_984051 = String.valueOf(Character.toChars(0xf03f3));
    public static final String ICON_984052 = String.valueOf(Character.toChars(0xf03f4));
    public static final String ICON_984054 = String.valueOf(Character.toChars(0xf03f6));
    public static final String ICON_984055 = String.valueOf(Character.toChars(0xf03f7));
    public static final String ICON_984056 = String.valueOf(Character.toChars(0xf03f8));
    public static final String ICON_984057 = String.valueOf(Character.toChars(0xf03f9));
    public static final String ICON_984058 = String.valueOf(Character.toChars(0xf03fa));
    public static final String ICON_984059 = String.valueOf(Character.toChars(0xf03fb));
    public static final String ICON_984060 = String.valueOf(Character.toChars(0xf03fc));
    public static final String ICON_984061 = String.valueOf(Character.toChars(0xf03fd));
    public static final String ICON_984062 = String.valueOf(Character.toChars(0xf03fe));
    /**
     * 0xf03ff is the last code point whose offset from 0x10000, 0xE03FF, still shifts to 0x380.
     * Its pair is 0xDB80 and 0xDFFF, the top of the low-surrogate range.
     */
    public static final String ICON_984063 = String.valueOf(Character.toChars(0xf03ff));
    /**
     * 0xf0400 moves to the next 1024 block. 0xE0400 >> 10 = 0x381, so this field and the next have
     * high surrogate 0xDB81, while all lower literals here start with 0xDB80. The pair here is
     * 0xDB81 and 0xDC00.
     */
    public static final String ICON_984064 = String.valueOf(Character.toChars(0xf0400));
    /**
     * 0xf0401 = 983040 + 1025 = 984065, the highest literal in the class. Its pair is 0xDB81 and
     * 0xDC01.
     */
    public static final String ICON_984065 = String.valueOf(Character.toChars(0xf0401));
    /**
     * The literals fall back to 0xf00b0 = 983040 + 176 = 983216, starting a run that continues up
     * to 0xf00c4.
     */
    public static final String ICON_983216 = String.valueOf(Character.toChars(0xf00b0));
    public static final String ICON_983217 = String.valueOf(Character.toChars(0xf00b1));
    public static final String ICON_983218 = String.valueOf(Character.toChars(0xf00b2));
    public static final String ICON_983219 = String.valueOf(Character.toChars(0xf00b3));
    public static final String ICON_983220 = String.valueOf(Character.toChars(0xf00b4));
    public static final String ICON_983221 = String.valueOf(Character.toChars(0xf00b5));
    public static final String ICON_983222 = String.valueOf(Character.toChars(0xf00b6));
    public static final String ICON_983223 = String.valueOf(Character.toChars(0xf00b7));
    public static final String ICON_983224 = String.valueOf(Character.toChars(0xf00b8));
    public static final String ICON_983225 = String.valueOf(Character.toChars(0xf00b9));
    public static final String ICON_983226 = String.valueOf(Character.toChars(0xf00ba));
    public static final String ICON_983227 = String.valueOf(Character.toChars(0xf00bb));
    public static final String ICON_983228 = String.valueOf(Character.toChars(0xf00bc));
    public static final String ICON_983229 = String.valueOf(Character.toChars(0xf00bd));
    public static final String ICON_983230 = String.valueOf(Character.toChars(0xf00be));
    public static final String ICON_983231 = String.valueOf(Character.toChars(0xf00bf));
    public static final String ICON_983232 = String.valueOf(Character.toChars(0xf00c0));
    public static final String ICON_983233 = String.valueOf(Character.toChars(0xf00c1));
    public static final String ICON_983234 = String.valueOf(Character.toChars(0xf00c2));
    public static final String ICON_983235 = String.valueOf(Character.toChars(0xf00c3));
    public static final String ICON_983236 = String.valueOf(Character.toChars(0xf00c4));
    /**
     * 0xf014b = 983040 + 331 = 983371. The following lines pick up single code points scattered
     * between runs declared earlier.
     */
    public static final String ICON_983371 = String.valueOf(Character.toChars(0xf014b));
    public static final String ICON_983387 = String.valueOf(Character.toChars(0xf015b));
    public static final String ICON_983389 = String.valueOf(Character.toChars(0xf015d));
    public static final String ICON_983392 = String.valueOf(Character.toChars(0xf0160));
    public static final String ICON_983572 = String.valueOf(Character.toChars(0xf0214));
    public static final String ICON_983810 = String.valueOf(Character.toChars(0xf0302));
    public static final String ICON_983811 = String.valueOf(Character.toChars(0xf0303));
    public static final String ICON_983814 = String.valueOf(Character.toChars(0xf0306));
    public static final String ICON_983815 = String.valueOf(Character.toChars(0xf0307));
    public static final String ICON_984053 = String.valueOf(Character.toChars(0xf03f5));
    /**
     * 0xf0143 = 983040 + 323 = 983363.
     */
    public static final String ICON_983363 = String.valueOf(Character.toChars(0xf0143));
    public static final String ICON_983364 = String.valueOf(Character.toChars(0xf0144));
    public static final String ICON_983365 = String.valueOf(Character.toChars(0xf0145));
    public static final String ICON_983368 = String.valueOf(Character.toChars(0xf0148));
    public static final String ICON_983369 = String.valueOf(Character.toChars(0xf0149));
    public static final String ICON_983845 = String.valueOf(Character.toChars(0xf0325));
    public static final String ICON_983846 = String.valueOf(Character.toChars(0xf0326));
    public static final String ICON_983847 = String.valueOf(Character.toChars(0xf0327));
    public static final String ICON_983848 = String.valueOf(Character.toChars(0xf0328));
    public static final String ICON_983849 = String.valueOf(Character.toChars(0xf0329));
    public static final String ICON_983855 = String.valueOf(Character.toChars(0xf032f));
    public static final String ICON_983856 = String.valueOf(Character.toChars(0xf0330));
    public static final String ICON_983857 = String.valueOf(Character.toChars(0xf0331));
    /**
     * From here the declarations interleave two ranges, 0xf019f and up and 0xf0215 and up. Here
     * 0xf0215 = 983040 + 533 = 983573.
     */
    public static final String ICON_983573 = String.valueOf(Character.toChars(0xf0215));
    public static final String ICON_983455 = String.valueOf(Character.toChars(0xf019f));
    public static final String ICON_983456 = String.valueOf(Character.toChars(0xf01a0));
    public static final String ICON_983457 = String.valueOf(Character.toChars(0xf01a1));
    public static final String ICON_983574 = String.valueOf(Character.toChars(0xf0216));
    public static final String ICON_983458 = String.valueOf(Character.toChars(0xf01a2));
    public static final String ICON_983459 = String.valueOf(Character.toChars(0xf01a3));
    public static final String ICON_983575 = String.valueOf(Character.toChars(0xf0217));
    public static final String ICON_983460 = String.valueOf(Character.toChars(0xf01a4));
    public static final String ICON_983576 = String.valueOf(Character.toChars(0xf0218));
    public static final String ICON_983577 = String.valueOf(Character.toChars(0xf0219));
    public static final String ICON_983578 = String.valueOf(Character.toChars(0xf021a));
    public static final String ICON_983579 = String.valueOf(Character.toChars(0xf021b));
    public static final String ICON_983461 = String.valueOf(Character.toChars(0xf01a5));
    public static final String ICON_983462 = String.valueOf(Character.toChars(0xf01a6));
    public static final String ICON_983580 = String.valueOf(Character.toChars(0xf021c));
    public static final String ICON_983581 = String.valueOf(Character.toChars(0xf021d));
    public static final String ICON_983582 = String.valueOf(Character.toChars(0xf021e));
    public static final String ICON_983583 = String.valueOf(Character.toChars(0xf021f));
    public static final String ICON_983584 = String.valueOf(Character.toChars(0xf0220));
    public static final String ICON_983585 = String.valueOf(Character.toChars(0xf0221));
    public static final String ICON_983586 = String.valueOf(Character.toChars(0xf0222));
    public static final String ICON_983463 = String.valueOf(Character.toChars(0xf01a7));
    public static final String ICON_983464 = String.valueOf(Character.toChars(0xf01a8));
    public static final String ICON_983465 = String.valueOf(Character.toChars(0xf01a9));
    public static final String ICON_983466 = String.valueOf(Character.toChars(0xf01aa));
    public static final String ICON_983467 = String.valueOf(Character.toChars(0xf01ab));
    public static final String ICON_983587 = String.valueOf(Character.toChars(0xf0223));
    public static final String ICON_983588 = String.valueOf(Character.toChars(0xf0224));
    public static final String ICON_983589 = String.valueOf(Character.toChars(0xf0225));
    public static final String ICON_983590 = String.valueOf(Character.toChars(0xf0226));
    public static final String ICON_983591 = String.valueOf(Character.toChars(0xf0227));
    public static final String ICON_983468 = String.valueOf(Character.toChars(0xf01ac));
    public static final String ICON_983592 = String.valueOf(Character.toChars(0xf0228));
    public static final String ICON_983469 = String.valueOf(Character.toChars(0xf01ad));
    public static final String ICON_983607 = String.valueOf(Character.toChars(0xf0237));
    public static final String ICON_983470 = String.valueOf(Character.toChars(0xf01ae));
    public static final String ICON_983471 = String.valueOf(Character.toChars(0xf01af));
    public static final String ICON_983472 = String.valueOf(Character.toChars(0xf01b0));
    public static final String ICON_983473 = String.valueOf(Character.toChars(0xf01b1));
    public static final String ICON_983474 = String.valueOf(Character.toChars(0xf01b2));
    public static final String ICON_983475 = String.valueOf(Character.toChars(0xf01b3));
    /**
     * 0xf02e0 = 983040 + 736 = 983776.
     */
    public static final String ICON_983776 = String.valueOf(Character.toChars(0xf02e0));
    public static final String ICON_983777 = String.valueOf(Character.toChars(0xf02e1));
    public static final String ICON_983778 = String.valueOf(Character.toChars(0xf02e2));
    public static final String ICON_983779 = String.valueOf(Character.toChars(0xf02e3));
    public static final String ICON_983780 = String.valueOf(Character.toChars(0xf02e4));
    public static final String ICON_983781 = String.valueOf(Character.toChars(0xf02e5));
    public static final String ICON_983782 = String.valueOf(Character.toChars(0xf02e6));
    public static final String ICON_983594 = String.valueOf(Character.toChars(0xf022a));
    public static final String ICON_983595 = String.valueOf(Character.toChars(0xf022b));
    public static final String ICON_983596 = String.valueOf(Character.toChars(0xf022c));
    public static final String ICON_983597 = String.valueOf(Character.toChars(0xf022d));
    public static final String ICON_983598 = String.valueOf(Character.toChars(0xf022e));
    public static final String ICON_983599 = String.valueOf(Character.toChars(0xf022f));
    public static final String ICON_983600 = String.valueOf(Character.toChars(0xf0230));
    public static final String ICON_983601 = String.valueOf(Character.toChars(0xf0231));
    public static final String ICON_983602 = String.valueOf(Character.toChars(0xf0232));
    public static final String ICON_983603 = String.valueOf(Character.toChars(0xf0233));
    public static final String ICON_983604 = String.valueOf(Character.toChars(0xf0234));
    public static final String ICON_983605 = String.valueOf(Character.toChars(0xf0235));
    public static final String ICON_983783 = String.valueOf(Character.toChars(0xf02e7));
    public static final String ICON_983784 = String.valueOf(Character.toChars(0xf02e8));
    public static final String ICON_983606 = String.valueOf(Character.toChars(0xf0236));
    public static final String ICON_983608 = String.valueOf(Character.toChars(0xf0238));
    public static final String ICON_983785 = String.valueOf(Character.toChars(0xf02e9));
    public static final String ICON_983786 = String.valueOf(Character.toChars(0xf02ea));
    public static final String ICON_983787 = String.valueOf(Character.toChars(0xf02eb));
    public static final String ICON_983788 = String.valueOf(Character.toChars(0xf02ec));
    public static final String ICON_983789 = String.valueOf(Character.toChars(0xf02ed));
    public static final String ICON_983790 = String.valueOf(Character.toChars(0xf02ee));
    public static final String ICON_983791 = String.valueOf(Character.toChars(0xf02ef));
    /**
     * 0xf013b = 983040 + 315 = 983355.
     */
    public static final String ICON_983355 = String.valueOf(Character.toChars(0xf013b));
    public static final String ICON_983356 = String.valueOf(Character.toChars(0xf013c));
    public static final String ICON_983792 = String.valueOf(Character.toChars(0xf02f0));
    public static final String ICON_983793 = String.valueOf(Character.toChars(0xf02f1));
    public static final String ICON_983794 = String.valueOf(Character.toChars(0xf02f2));
    public static final String ICON_983795 = String.valueOf(Character.toChars(0xf02f3));
    public static final String ICON_983357 = String.valueOf(Character.toChars(0xf013d));
    public static final String ICON_983358 = String.valueOf(Character.toChars(0xf013e));
    public static final String ICON_983359 = String.valueOf(Character.toChars(0xf013f));
    public static final String ICON_983360 = String.valueOf(Character.toChars(0xf0140));
    public static final String ICON_983796 = String.valueOf(Character.toChars(0xf02f4));
    public static final String ICON_983613 = String.valueOf(Character.toChars(0xf023d));
    public static final String ICON_983797 = String.valueOf(Character.toChars(0xf02f5));
    /**
     * 0xf03be = 983040 + 958 = 983998.
     */
    public static final String ICON_983998 = String.valueOf(Character.toChars(0xf03be));
    public static final String ICON_983999 = String.valueOf(Character.toChars(0xf03bf));
    public static final String ICON_984000 = String.valueOf(Character.toChars(0xf03c0));
    public static final String ICON_984001 = String.valueOf(Character.toChars(0xf03c1));
    public static final String ICON_983798 = String.valueOf(Character.toChars(0xf02f6));
    public static final String ICON_983799 = String.valueOf(Character.toChars(0xf02f7));
    public static final String ICON_983618 = String.valueOf(Character.toChars(0xf0242));
    public static final String ICON_984002 = String.valueOf(Character.toChars(0xf03c2));
    public static final String ICON_983620 = String.valueOf(Character.toChars(0xf0244));
    public static final String ICON_984003 = String.valueOf(Character.toChars(0xf03c3));
    public static final String ICON_984004 = String.valueOf(Character.toChars(0xf03c4));
    public static final String ICON_983623 = String.valueOf(Character.toChars(0xf0247));
    public static final String ICON_983624 = String.valueOf(Character.toChars(0xf0248));
    public static final String ICON_983625 = String.valueOf(Character.toChars(0xf0249));
    public static final String ICON_983627 = String.valueOf(Character.toChars(0xf024b));
    public static final String ICON_983628 = String.valueOf(Character.toChars(0xf024c));
    public static final String ICON_983632 = String.valueOf(Character.toChars(0xf0250));
    public static final String ICON_983629 = String.valueOf(Character.toChars(0xf024d));
    public static final String ICON_983630 = String.valueOf(Character.toChars(0xf024e));
    public static final String ICON_983634 = String.valueOf(Character.toChars(0xf0252));
    public static final String ICON_983610 = String.valueOf(Character.toChars(0xf023a));
    public static final String ICON_983611 = String.valueOf(Character.toChars(0xf023b));
    public static final String ICON_983631 = String.valueOf(Character.toChars(0xf024f));
    public static final String ICON_983612 = String.valueOf(Character.toChars(0xf023c));
    /**
     * 0xf0271 = 983040 + 625 = 983665.
     */
    public static final String ICON_983665 = String.valueOf(Character.toChars(0xf0271));
    public static final String ICON_983829 = String.valueOf(Character.toChars(0xf0315));
    public static final String ICON_983633 = String.valueOf(Character.toChars(0xf0251));
    public static final String ICON_984006 = String.valueOf(Character.toChars(0xf03c6));
    public static final String ICON_984007 = String.valueOf(Character.toChars(0xf03c7));
    public static final String ICON_984008 = String.valueOf(Character.toChars(0xf03c8));
    public static final String ICON_983830 = String.valueOf(Character.toChars(0xf0316));
    public static final String ICON_983638 = String.valueOf(Character.toChars(0xf0256));
    public static final String ICON_983831 = String.valueOf(Character.toChars(0xf0317));
    public static final String ICON_983832 = String.valueOf(Character.toChars(0xf0318));
    public static final String ICON_983833 = String.valueOf(Character.toChars(0xf0319));
    public static final String ICON_983639 = String.valueOf(Character.toChars(0xf0257));
    public static final String ICON_983640 = String.valueOf(Character.toChars(0xf0258));
    public static final String ICON_983641 = String.valueOf(Character.toChars(0xf0259));
    public static final String ICON_983834 = String.valueOf(Character.toChars(0xf031a));
    public static final String ICON_983835 = String.valueOf(Character.toChars(0xf031b));
    public static final String ICON_983836 = String.valueOf(Character.toChars(0xf031c));
    public static final String ICON_983642 = String.valueOf(Character.toChars(0xf025a));
    public static final String ICON_983837 = String.valueOf(Character.toChars(0xf031d));
    public static final String ICON_983838 = String.valueOf(Character.toChars(0xf031e));
    public static final String ICON_983839 = String.valueOf(Character.toChars(0xf031f));
    public static final String ICON_984009 = String.valueOf(Character.toChars(0xf03c9));
    public static final String ICON_983840 = String.valueOf(Character.toChars(0xf0320));
    public static final String ICON_983644 = String.valueOf(Character.toChars(0xf025c));
    public static final String ICON_983645 = String.valueOf(Character.toChars(0xf025d));
    public static final String ICON_983841 = String.valueOf(Character.toChars(0xf0321));
    public static final String ICON_983646 = String.valueOf(Character.toChars(0xf025e));
    public static final String ICON_983647 = String.valueOf(Character.toChars(0xf025f));
    public static final String ICON_983648 = String.valueOf(Character.toChars(0xf0260));
    public static final String ICON_983649 = String.valueOf(Character.toChars(0xf0261));
    public static final String ICON_983650 = String.valueOf(Character.toChars(0xf0262));
    public static final String ICON_983842 = String.valueOf(Character.toChars(0xf0322));
    public static final String ICON_983651 = String.valueOf(Character.toChars(0xf0263));
    public static final String ICON_984010 = String.valueOf(Character.toChars(0xf03ca));
    public static final String ICON_983843 = String.valueOf(Character.toChars(0xf0323));
    public static final String ICON_983653 = String.valueOf(Character.toChars(0xf0265));
    public static final String ICON_983654 = String.valueOf(Character.toChars(0xf0266));
    public static final String ICON_983844 = String.valueOf(Character.toChars(0xf0324));
    public static final String ICON_983861 = String.valueOf(Character.toChars(0xf0335));
    public static final String ICON_983862 = String.valueOf(Character.toChars(0xf0336));
    public static final String ICON_983863 = String.valueOf(Character.toChars(0xf0337));
    public static final String ICON_983864 = String.valueOf(Character.toChars(0xf0338));
    public static final String ICON_983865 = String.valueOf(Character.toChars(0xf0339));
    public static final String ICON_983866 = String.valueOf(Character.toChars(0xf033a));
    public static final String ICON_983867 = String.valueOf(Character.toChars(0xf033b));
    public static final String ICON_983868 = String.valueOf(Character.toChars(0xf033c));
    public static final String ICON_983655 = String.valueOf(Character.toChars(0xf0267));
    public static final String ICON_983869 = String.valueOf(Character.toChars(0xf033d));
    public static final String ICON_983870 = String.valueOf(Character.toChars(0xf033e));
    public static final String ICON_983871 = String.valueOf(Character.toChars(0xf033f));
    public static final String ICON_983656 = String.valueOf(Character.toChars(0xf0268));
    public static final String ICON_983872 = String.valueOf(Character.toChars(0xf0340));
    public static final String ICON_983873 = String.valueOf(Character.toChars(0xf0341));
    public static final String ICON_983657 = String.valueOf(Character.toChars(0xf0269));
    public static final String ICON_983874 = String.valueOf(Character.toChars(0xf0342));
    public static final String ICON_983875 = String.valueOf(Character.toChars(0xf0343));
    public static final String ICON_983876 = String.valueOf(Character.toChars(0xf0344));
    public static final String ICON_983877 = String.valueOf(Character.toChars(0xf0345));
    public static final String ICON_983878 = String.valueOf(Character.toChars(0xf0346));
    public static final String ICON_983879 = String.valueOf(Character.toChars(0xf0347));
    public static final String ICON_984011 = String.valueOf(Character.toChars(0xf03cb));
    public static final String ICON_984012 = String.valueOf(Character.toChars(0xf03cc));
    public static final String ICON_984013 = String.valueOf(Character.toChars(0xf03cd));
    public static final String ICON_984014 = String.valueOf(Character.toChars(0xf03ce));
    public static final String ICON_984015 = String.valueOf(Character.toChars(0xf03cf));
    public static final String ICON_984017 = String.valueOf(Character.toChars(0xf03d1));
    public static final String ICON_983880 = String.valueOf(Character.toChars(0xf0348));
    public static final String ICON_984023 = String.valueOf(Character.toChars(0xf03d7));
    public static final String ICON_983881 = String.valueOf(Character.toChars(0xf0349));
    public static final String ICON_983882 = String.valueOf(Character.toChars(0xf034a));
    public static final String ICON_983883 = String.valueOf(Character.toChars(0xf034b));
    public static final String ICON_983884 = String.valueOf(Character.toChars(0xf034c));
    public static final String ICON_983885 = String.valueOf(Character.toChars(0xf034d));
    public static final String ICON_983886 = String.valueOf(Character.toChars(0xf034e));
    public static final String ICON_983887 = String.valueOf(Character.toChars(0xf034f));
    public static final String ICON_983888 = String.valueOf(Character.toChars(0xf0350));
    public static final String ICON_983889 = String.valueOf(Character.toChars(0xf0351));
    public static final String ICON_983658 = String.valueOf(Character.toChars(0xf026a));
    public static final String ICON_983890 = String.valueOf(Character.toChars(0xf0352));
    /**
     * 0xf0118 = 983040 + 280 = 983320, a value far below its neighbours on either side.
     */
    public static final String ICON_983320 = String.valueOf(Character.toChars(0xf0118));
    public static final String ICON_983891 = String.valueOf(Character.toChars(0xf0353));
    public static final String ICON_983659 = String.valueOf(Character.toChars(0xf026b));
    public static final String ICON_983892 = String.valueOf(Character.toChars(0xf0354));
    public static final String ICON_983893 = String.valueOf(Character.toChars(0xf0355));
    public static final String ICON_983894 = String.valueOf(Character.toChars(0xf0356));
    public static final String ICON_983895 = String.valueOf(Character.toChars(0xf0357));
    public static final String ICON_983660 = String.valueOf(Character.toChars(0xf026c));
    public static final String ICON_983661 = String.valueOf(Character.toChars(0xf026d));
    public static final String ICON_983662 = String.valueOf(Character.toChars(0xf026e));
    public static final String ICON_983681 = String.valueOf(Character.toChars(0xf0281));
    public static final String ICON_983370 = String.valueOf(Character.toChars(0xf014a));
    public static final String ICON_983374 = String.valueOf(Character.toChars(0xf014e));
    public static final String ICON_983663 = String.valueOf(Character.toChars(0xf026f));
    public static final String ICON_983375 = String.valueOf(Character.toChars(0xf014f));
    public static final String ICON_983560 = String.valueOf(Character.toChars(0xf0208));
    public static final String ICON_983664 = String.valueOf(Character.toChars(0xf0270));
    public static final String ICON_983666 = String.valueOf(Character.toChars(0xf0272));
    public static final String ICON_983667 = String.valueOf(Character.toChars(0xf0273));
    public static final String ICON_983668 = String.valueOf(Character.toChars(0xf0274));
    public static final String ICON_983669 = String.valueOf(Character.toChars(0xf0275));
    public static final String ICON_983670 = String.valueOf(Character.toChars(0xf0276));
    public static final String ICON_983671 = String.valueOf(Character.toChars(0xf0277));
    public static final String ICON_983672 = String.valueOf(Character.toChars(0xf0278));
    public static final String ICON_983673 = String.valueOf(Character.toChars(0xf0279));
    public static final String ICON_983674 = String.valueOf(Character.toChars(0xf027a));
    public static final String ICON_983675 = String.valueOf(Character.toChars(0xf027b));
    public static final String ICON_983676 = String.valueOf(Character.toChars(0xf027c));
    public static final String ICON_983677 = String.valueOf(Character.toChars(0xf027d));
    public static final String ICON_983678 = String.valueOf(Character.toChars(0xf027e));
    public static final String ICON_983679 = String.valueOf(Character.toChars(0xf027f));
    public static final String ICON_983680 = String.valueOf(Character.toChars(0xf0280));
    public static final String ICON_983682 = String.valueOf(Character.toChars(0xf0282));
    public static final String ICON_983683 = String.valueOf(Character.toChars(0xf0283));
    public static final String ICON_983684 = String.valueOf(Character.toChars(0xf0284));
    public static final String ICON_983685 = String.valueOf(Character.toChars(0xf0285));
    public static final String ICON_983686 = String.valueOf(Character.toChars(0xf0286));
    public static final String ICON_983687 = String.valueOf(Character.toChars(0xf0287));
    public static final String ICON_983688 = String.valueOf(Character.toChars(0xf0288));
    public static final String ICON_983561 = String.valueOf(Character.toChars(0xf0209));
    public static final String ICON_983851 = String.valueOf(Character.toChars(0xf032b));
    public static final String ICON_983852 = String.valueOf(Character.toChars(0xf032c));
    public static final String ICON_983853 = String.valueOf(Character.toChars(0xf032d));
    public static final String ICON_983854 = String.valueOf(Character.toChars(0xf032e));
    public static final String ICON_983858 = String.valueOf(Character.toChars(0xf0332));
    public static final String ICON_983859 = String.valueOf(Character.toChars(0xf0333));
    public static final String ICON_983860 = String.valueOf(Character.toChars(0xf0334));
    public static final String ICON_983896 = String.valueOf(Character.toChars(0xf0358));
    public static final String ICON_983897 = String.valueOf(Character.toChars(0xf0359));
    public static final String ICON_983898 = String.valueOf(Character.toChars(0xf035a));
    public static final String ICON_983899 = String.valueOf(Character.toChars(0xf035b));
    public static final String ICON_983900 = String.valueOf(Character.toChars(0xf035c));
    public static final String ICON_983901 = String.valueOf(Character.toChars(0xf035d));
    public static final String ICON_983903 = String.valueOf(Character.toChars(0xf035f));
    public static final String ICON_983905 = String.valueOf(Character.toChars(0xf0361));
    public static final String ICON_983906 = String.valueOf(Character.toChars(0xf0362));
    public static final String ICON_983907 = String.valueOf(Character.toChars(0xf0363));
    public static final String ICON_983908 = String.valueOf(Character.toChars(0xf0364));
    public static final String ICON_983909 = String.valueOf(Character.toChars(0xf0365));
    public static final String ICON_983910 = String.valueOf(Character.toChars(0xf0366));
    public static final String ICON_983912 = String.valueOf(Character.toChars(0xf0368));
    public static final String ICON_983913 = String.valueOf(Character.toChars(0xf0369));
    public static final String ICON_983914 = String.valueOf(Character.toChars(0xf036a));
    public static final String ICON_983915 = String.valueOf(Character.toChars(0xf036b));
    public static final String ICON_983916 = String.valueOf(Character.toChars(0xf036c));
    /**
     * 0xf0289 = 983040 + 649 = 983689.
     */
    public static final String ICON_983689 = String.valueOf(Character.toChars(0xf0289));
    public static final String ICON_983692 = String.valueOf(Character.toChars(0xf028c));
    public static final String ICON_983693 = String.valueOf(Character.toChars(0xf028d));
    public static final String ICON_983694 = String.valueOf(Character.toChars(0xf028e));
    public static final String ICON_983695 = String.valueOf(Character.toChars(0xf028f));
    public static final String ICON_983917 = String.valueOf(Character.toChars(0xf036d));
    public static final String ICON_983918 = String.valueOf(Character.toChars(0xf036e));
    public static final String ICON_983696 = String.valueOf(Character.toChars(0xf0290));
    public static final String ICON_983697 = String.valueOf(Character.toChars(0xf0291));
    public static final String ICON_983698 = String.valueOf(Character.toChars(0xf0292));
    public static final String ICON_983699 = String.valueOf(Character.toChars(0xf0293));
    public static final String ICON_983927 = String.valueOf(Character.toChars(0xf0377));
    public static final String ICON_983700 = String.valueOf(Character.toChars(0xf0294));
    public static final String ICON_983701 = String.valueOf(Character.toChars(0xf0295));
    public static final String ICON_983702 = String.valueOf(Character.toChars(0xf0296));
    public static final String ICON_983929 = String.valueOf(Character.toChars(0xf0379));
    public static final String ICON_983930 = String.valueOf(Character.toChars(0xf037a));
    public static final String ICON_983931 = String.valueOf(Character.toChars(0xf037b));
    public static final String ICON_983932 = String.valueOf(Character.toChars(0xf037c));
    public static final String ICON_983703 = String.valueOf(Character.toChars(0xf0297));
    public static final String ICON_984018 = String.valueOf(Character.toChars(0xf03d2));
    public static final String ICON_983705 = String.valueOf(Character.toChars(0xf0299));
    public static final String ICON_984019 = String.valueOf(Character.toChars(0xf03d3));
    public static final String ICON_983933 = String.valueOf(Character.toChars(0xf037d));
    public static final String ICON_983934 = String.valueOf(Character.toChars(0xf037e));
    public static final String ICON_983707 = String.valueOf(Character.toChars(0xf029b));
    public static final String ICON_983708 = String.valueOf(Character.toChars(0xf029c));
    public static final String ICON_983709 = String.valueOf(Character.toChars(0xf029d));
    public static final String ICON_983935 = String.valueOf(Character.toChars(0xf037f));
    public static final String ICON_983710 = String.valueOf(Character.toChars(0xf029e));
    public static final String ICON_983711 = String.valueOf(Character.toChars(0xf029f));
    public static final String ICON_983712 = String.valueOf(Character.toChars(0xf02a0));
    public static final String ICON_983713 = String.valueOf(Character.toChars(0xf02a1));
    public static final String ICON_983936 = String.valueOf(Character.toChars(0xf0380));
    public static final String ICON_983714 = String.valueOf(Character.toChars(0xf02a2));
    public static final String ICON_983715 = String.valueOf(Character.toChars(0xf02a3));
    public static final String ICON_983937 = String.valueOf(Character.toChars(0xf0381));
    public static final String ICON_983938 = String.valueOf(Character.toChars(0xf0382));
    public static final String ICON_983716 = String.valueOf(Character.toChars(0xf02a4));
    public static final String ICON_983717 = String.valueOf(Character.toChars(0xf02a5));
    public static final String ICON_984020 = String.valueOf(Character.toChars(0xf03d4));
    public static final String ICON_983939 = String.valueOf(Character.toChars(0xf0383));
    public static final String ICON_983940 = String.valueOf(Character.toChars(0xf0384));
    public static final String ICON_983941 = String.valueOf(Character.toChars(0xf0385));
    public static final String ICON_983942 = String.valueOf(Character.toChars(0xf0386));
    public static final String ICON_983943 = String.valueOf(Character.toChars(0xf0387));
    public static final String ICON_983944 = String.valueOf(Character.toChars(0xf0388));
    public static final String ICON_983945 = String.valueOf(Character.toChars(0xf0389));
    public static final String ICON_983946 = String.valueOf(Character.toChars(0xf038a));
    public static final String ICON_983947 = String.valueOf(Character.toChars(0xf038b));
    public static final String ICON_983948 = String.valueOf(Character.toChars(0xf038c));
    public static final String ICON_983718 = String.valueOf(Character.toChars(0xf02a6));
    public static final String ICON_983719 = String.valueOf(Character.toChars(0xf02a7));
    public static final String ICON_983949 = String.valueOf(Character.toChars(0xf038d));
    public static final String ICON_983950 = String.valueOf(Character.toChars(0xf038e));
    public static final String ICON_983951 = String.valueOf(Character.toChars(0xf038f));
    public static final String ICON_983952 = String.valueOf(Character.toChars(0xf0390));
    /**
     * 0xf0139 = 983040 + 313 = 983353.
     */
    public static final String ICON_983353 = String.valueOf(Character.toChars(0xf0139));
    public static final String ICON_983354 = String.valueOf(Character.toChars(0xf013a));
    public static final String ICON_983954 = String.valueOf(Character.toChars(0xf0392));
    public static final String ICON_983955 = String.valueOf(Character.toChars(0xf0393));
    public static final String ICON_983956 = String.valueOf(Character.toChars(0xf0394));
    public static final String ICON_983957 = String.valueOf(Character.toChars(0xf0395));
    public static final String ICON_983958 = String.valueOf(Character.toChars(0xf0396));
    public static final String ICON_983720 = String.valueOf(Character.toChars(0xf02a8));
    public static final String ICON_983959 = String.valueOf(Character.toChars(0xf0397));
    public static final String ICON_983721 = String.valueOf(Character.toChars(0xf02a9));
    public static final String ICON_983960 = String.valueOf(Character.toChars(0xf0398));
    public static final String ICON_983961 = String.valueOf(Character.toChars(0xf0399));
    public static final String ICON_983962 = String.valueOf(Character.toChars(0xf039a));
    public static final String ICON_983963 = String.valueOf(Character.toChars(0xf039b));
    public static final String ICON_983964 = String.valueOf(Character.toChars(0xf039c));
    public static final String ICON_983965 = String.valueOf(Character.toChars(0xf039d));
    public static final String ICON_983966 = String.valueOf(Character.toChars(0xf039e));
    public static final String ICON_983967 = String.valueOf(Character.toChars(0xf039f));
    public static final String ICON_983968 = String.valueOf(Character.toChars(0xf03a0));
    public static final String ICON_983969 = String.valueOf(Character.toChars(0xf03a1));
    public static final String ICON_983970 = String.valueOf(Character.toChars(0xf03a2));
    public static final String ICON_983971 = String.valueOf(Character.toChars(0xf03a3));
    public static final String ICON_983972 = String.valueOf(Character.toChars(0xf03a4));
    public static final String ICON_983973 = String.valueOf(Character.toChars(0xf03a5));
    public static final String ICON_983974 = String.valueOf(Character.toChars(0xf03a6));
    public static final String ICON_983975 = String.valueOf(Character.toChars(0xf03a7));
    public static final String ICON_984021 = String.valueOf(Character.toChars(0xf03d5));
    /**
     * 0xf01f4 = 983040 + 500 = 983540.
     */
    public static final String ICON_983540 = String.valueOf(Character.toChars(0xf01f4));
    /**
     * The class closes with a run from 0xf01b9 = 983040 + 441 = 983481 upward, interleaving values
     * that sit between earlier runs.
     */
    public static final String ICON_983481 = String.valueOf(Character.toChars(0xf01b9));
    public static final String ICON_983482 = String.valueOf(Character.toChars(0xf01ba));
    public static final String ICON_983484 = String.valueOf(Character.toChars(0xf01bc));
    public static final String ICON_983486 = String.valueOf(Character.toChars(0xf01be));
    public static final String ICON_983487 = String.valueOf(Character.toChars(0xf01bf));
    public static final String ICON_983488 = String.valueOf(Character.toChars(0xf01c0));
    public static final String ICON_983489 = String.valueOf(Character.toChars(0xf01c1));
    public static final String ICON_983490 = String.valueOf(Character.toChars(0xf01c2));
    public static final String ICON_983491 = String.valueOf(Character.toChars(0xf01c3));
    public static final String ICON_983492 = String.valueOf(Character.toChars(0xf01c4));
    public static final String ICON_983493 = String.valueOf(Character.toChars(0xf01c5));
    public static final String ICON_983495 = String.valueOf(Character.toChars(0xf01c7));
    public static final String ICON_983496 = String.valueOf(Character.toChars(0xf01c8));
    public static final String ICON_983497 = String.valueOf(Character.toChars(0xf01c9));
    public static final String ICON_983498 = String.valueOf(Character.toChars(0xf01ca));
    public static final String ICON_983500 = String.valueOf(Character.toChars(0xf01cc));
    /**
     * 0xf01cd = 983040 + 461 = 983501 is the last constant. The methods below do not use any of
     * the constants.
     */
    public static final String ICON_983501 = String.valueOf(Character.toChars(0xf01cd));

    // 根据系统配置的粗细计算出字体的粗细
    public static int getFontWeight(Configuration configuration) {
        // All parse failures are already turned into 50 inside parseFontWeightAdjustment, so this
        // line always gets a plain int. The only way getFontWeight throws is a null configuration,
        // which fails with NullPointerException before the try block. For example, a configuration
        // on S with fontWeightAdjustment 75 yields 75 here.
        int fontWeightAdjustment = parseFontWeightAdjustment(configuration);
        // Traced through the mapping, 75 becomes 415. With no usable setting the value is 50,
        // which gives 330. Other sample results are 0 → 250, 25 → 290 and 100 → 500.
        return mapAdjustmentToWeight(fontWeightAdjustment);
    }

    // 将屏幕设置上的 0 ~ 100 的值映射到 250 ~ 500 之间, 并将 50 映射为标准值 330
    public static int mapAdjustmentToWeight(int adj) {
        // Any negative value, such as -10, clamps to 250. That is the same result as 0, so
        // everything at or below 0 gives the lightest weight.
        if (adj < 0) {
            return 250;
        } else if (adj > 100) {
            return 500;
        } else if (adj == 50) {
            return 330;
        } else if (adj < 50) {
            // adj 25: 80 × 25 = 2000, / 50 = 40, + 250 = 290. adj 49: 3920 / 50 = 78.4, + 250 =
            // 328.4, and the int cast truncates that to 328. All results here are positive, so
            // truncation rounds down.
            return (int) (80.0f * 1.0f * (adj) / 50.0f + 250.0f);
        } else {
            // The upper segment spreads 170 units over 50 steps, 3.4 per step, more than twice the
            // lower slope. adj 75: 170 × 25 = 4250, / 50 = 85, + 330 = 415. adj 51: 3.4 + 330 =
            // 333.4, truncated to 333. adj 100 gives 170 + 330 = 500.
            return (int) (170.0f * 1.0f * (adj - 50) / 50.0f + 330.0f);
        }
    }


    // 读取系统的字重调节值, 取不到时返回默认值 50
    public static int parseFontWeightAdjustment(Configuration configuration) {
        // The SDK check comes first, and && short-circuits, so devices before S never read
        // fontWeightAdjustment, a field that only exists from S onward. Only a positive field
        // value is taken. Zero or a negative value falls through to the text scan, even on S and
        // later. A null configuration throws NullPointerException here or at toString, since
        // neither is inside the try.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration.fontWeightAdjustment > 0) {
            // The value is returned as is, with no upper bound. For example, 75 passes straight
            // through, and anything over 100 is clamped later by mapAdjustmentToWeight to 500.
            return configuration.fontWeightAdjustment;
        }
        // A fresh text form of the whole configuration is built on every call that reaches this
        // point. The marker search below depends entirely on what Configuration.toString produces.
        String configText = configuration.toString();
        // indexOf returns the position of the first occurrence of the marker only; any later
        // occurrence is ignored.
        int start = configText.indexOf("key_var_font_scale=");
        if (start == -1) {
            // With no marker in the text, 50 is returned, which mapAdjustmentToWeight turns into
            // 330.
            return 50;
        }
        // Only the slicing and number parsing sit inside the try. Null handling and the field read
        // above are not covered.
        try {
            // The marker "key_var_font_scale=" has 19 characters, so adding 19 moves start to the
            // first character after '='. For example, if the marker begins at index 100 in
            // "...key_var_font_scale=75}", start becomes 119, pointing at '7'.
            start += 19;
            // The brace search begins at start, so a '}' that appears before the marker is never
            // chosen; the first '}' after the value ends it. If start equals the text length,
            // indexOf returns -1.
            int end = configText.indexOf("}", start);
            if (end == -1) {
                // If no closing brace follows the marker, 50 is returned instead of guessing where
                // the number ends.
                return 50;
            }
            // substring excludes the '}' at end. parseInt accepts only an optional sign followed
            // by digits. "75" gives 75, and "-5" gives -5, which later maps to 250. Text such as
            // "75, x", a value with spaces, or a number beyond int range throws
            // NumberFormatException instead.
            return Integer.parseInt(configText.substring(start, end));
        } catch (Exception ex) {
            // Every exception from slicing or parsing lands here and yields 50, so callers see the
            // default weight of 330 rather than an error.
            return 50;
        }
    }
}
