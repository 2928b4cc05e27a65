/*
 * Keeps each raw argument in an org* field beside its resolved value, so callers can tell what
 * this element set from what it inherited. All values are resolved once in the constructor and the
 * fields are final.
 */
package jp.co.a.a.svg;

// Style values that are not set explicitly are taken from the parent style, or from defaults when there is none.
public class SvgStyle {
    private static final String BLACK = "black";
    private static final String FOUR = "4";
    private static final String MEDIUM = "medium";
    public static final String NONE = "none";
    private static final String NONZERO = "nonzero";
    private static final String ONE = "1";
    private static final String START = "start";
    public final String fill;
    public final String fontSize;
    public final String orgFill;
    public final String orgFontSize;
    public final String orgStroke;
    public final String orgStrokeWidth;
    public final String orgTextAnchor;
    public final String stroke;
    public final String strokeWidth;
    public final String textAnchor;

    /**
     * def is the parent style; only a null argument counts as unset, so an empty string does not
     * fall back.
     */
    public SvgStyle(SvgStyle def, String fontSize, String stroke, String strokeWidth, String dashArray, String fill, String dashOffset, String textAnchor) {
        this.orgStroke = stroke;
        this.orgFill = fill;
        this.orgStrokeWidth = strokeWidth;
        this.orgFontSize = fontSize;
        this.orgTextAnchor = textAnchor;
        // Root defaults are medium font size, no stroke, width 1, black fill and start anchor.
        if (def == null) {
            this.fontSize = fontSize != null ? fontSize : MEDIUM;
            this.stroke = stroke != null ? stroke : "none";
            this.strokeWidth = strokeWidth != null ? strokeWidth : ONE;
            this.fill = fill != null ? fill : BLACK;
            this.textAnchor = textAnchor != null ? textAnchor : START;
            return;
        }
        // Copying the parent's resolved values, not its org* ones, carries root defaults down
        // through any depth of nesting.
        this.fontSize = fontSize != null ? fontSize : def.fontSize;
        this.stroke = stroke != null ? stroke : def.stroke;
        this.strokeWidth = strokeWidth != null ? strokeWidth : def.strokeWidth;
        this.fill = fill != null ? fill : def.fill;
        this.textAnchor = textAnchor != null ? textAnchor : def.textAnchor;
    }
}
