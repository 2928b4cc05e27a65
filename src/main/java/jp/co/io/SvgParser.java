/*
 * Reads an SVG document from a stream with a kXML pull parser and turns its drawable elements into
 * a list of SvgElement objects for a viewport. parseSVG drives the event loop and keeps stacks of
 * inherited styles, transforms and anchor links. It hands each supported start tag to parseTag,
 * which builds an SvgPath, TextElement or ImageElement. Elements inside defs are stored by id so
 * later use tags can copy them with their own style and transform. Adjacent text runs are merged
 * into one TextElement through fields kept between parseTag calls; the class also holds viewer
 * session fields and a key/value lookup.
 */
package jp.co.io;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;

import jp.co.a.a.svg.FixedPoint;
import jp.co.a.a.svg.SvgElement;
import jp.co.a.a.svg.ImageElement;
import jp.co.a.a.svg.SvgPath;
import jp.co.a.a.svg.TextElement;
import jp.co.a.a.svg.AffineMatrix;
import jp.co.a.a.svg.SvgViewport;
import jp.co.a.a.svg.SvgStyle;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Instance fields carry state between calls: the pending text element and its end position, the
 * xml:space mode read from the root tag, and the parser itself. parseSVG sets the parser to null
 * when it finishes and creates a new one on the next call.
 */
public class SvgParser {

    private static final String TEXT = "text";
    private static final String IMAGE = "image";
    private static final String ATTR_X = "x";
    private static final String ATTR_Y = "y";
    private static final String HEIGHT = "height";
    private static final String WIDTH = "width";
    private static final String VIEWBOX = "viewBox";
    private static final String TRANSFORM = "transform";
    private static final String LINE = "line";
    private static final String X1 = "x1";
    private static final String Y1 = "y1";
    private static final String X2 = "x2";
    private static final String Y2 = "y2";
    private static final String STROKE_WIDTH = "stroke-width";
    private static final String STROKE_MITERLIMIT = "stroke-miterlimit";
    private static final String RECT = "rect";
    private static final String PATH = "path";
    private static final String POLYLINE = "polyline";
    private static final String POLYGON = "polygon";
    private static final String USE = "use";
    private static final String DEFS = "defs";
    private static final String SVG = "svg";
    private static final String CLIPPATH = "clipPath";

    private static final String TEXT_ANCHOR = "text-anchor";
    private static final String FONTSIZE = "font-size";
    private static final String TEXTLENGTH = "textLength";
    private static final String FILL_RULE = "fill-rule";
    private static final String FILL = "fill";
    private static final String STROKE  = "stroke";
    private static final String XLINK = "xlink:href";
    private static final String ATTR_PATH_DATA = "d";
    private static final String POINTS = "points";
    private static final String TAG_ANCHOR = "a";
    private static final String MOVE_COMMAND = "M";

    private static final int PSVG_IMAGE = 1;
    private static final int PSVG_LINE = 2;
    private static final int PSVG_PATH = 3;
    private static final int PSVG_POLYGON = 4;
    private static final int PSVG_POLYLINE = 5;
    private static final int PSVG_RECT = 6;
    private static final int PSVG_TEXT = 7;
    private static final int PSVG_G = 8;
    private static final int PSVG_DESC = 9;  


    public static final  int  JPEG_SKIPBYTES    = 631;

    public static final  int  GIF_SKIPBYTES     = 35;


    /**
     * Values for m_nViewerStatus; initApp resets it to STATUS_NULL.
     */
    public static final  int    STATUS_NULL     = 0;
    public static final  int    STATUS_RUN      = 1;
    public static final  int    STATUS_EXCEPTION= 2;
    public static final  int    STATUS_ERROR    = 3;
    public  String  m_strDo     = null;
    public  String  m_strMailType   = null;
    public  String  m_strSessionID  = null;
    public  String  m_strAction = null;
    public  String  m_strPageNo = null;
    public  String  m_strFileNo = null;
    public  String  m_strProviderNo = null;
    public  String  m_strHost   = null;
    public  String  m_strMessageID  = null;
    public  String  m_strGZip   = null;
    public  String  m_strFolderID = null;
    public  String  m_strMenuID = null;
    public  String  m_strGetSvgUrl = null;

    public   boolean m_bViewOnce= false;
    public   int     m_nViewerStatus = 0;


    static boolean	debugMode = false;

    /**
     * Message of the XmlPullParserException that parseSVG throws when no element was added to its
     * result.
     */
    public static final String EMPTYELEMENT = "Empty elements";

    public  int curPage = 1;
    public  int maxPage = 1;

    /**
     * Tag names that parseSVG processes, matched exactly and case-sensitively. Other tags are
     * skipped at both start and end, so they push nothing on the stacks. "g", "a" and "defs" only
     * change the style, transform, link or defs state, because parseTag returns null for them.
     */
    private static final String[] KNOWLEDGE_ELEMENT = {
                                                        "g",
                                                        TEXT,
                                                        IMAGE,
                                                        LINE,
                                                        RECT,
                                                        PATH,
                                                        POLYLINE,
                                                        POLYGON,
                                                        TAG_ANCHOR,
                                                        USE,
                                                        DEFS,
                                                        SVG
                                                        };
    /**
     * Fixed-point tolerance for merging text. A new text tag whose x and y both lie within 0.15 of
     * where the previous run ended can be appended to that run.
     */
    private static final int FP_TEXTLENGTH_TH = FixedPoint.toFP("0.15");
    public String  aId = "";


    public  String  cgiurl         = "";
    public  String  gzipId         = "";
    public  String  retJamUrl      = "";
    public int totalPage=0;

    /**
     * Last TextElement created by parseTag. Later text tags may append to it instead of creating a
     * new element.
     */
    private TextElement textElement = null;
    /**
     * Set from the root svg tag's xml:space attribute. It is true when the attribute is missing or
     * equals "default"; when true, text content is trimmed and runs of spaces are collapsed.
     */
    private boolean isDefault;
    /**
     * Fixed-point x where the next merged text run is expected to start: the start x plus the
     * textLength of every run appended so far.
     */
    private int fpTextX;
    private int fpTextY;
    KXmlParser mParser;

    public SvgParser() {
        mParser = new KXmlParser();
    }

    /**
     * Collapses each run of space characters into one; tabs and newlines are kept. For example "a
     * b" becomes "a b". cLastTxt starts as a non-space, so one leading space would survive, but
     * callers trim first.
     */
    private  String eraseSpace(String strText) {
        char cText;
        char cLastTxt='A';
        StringBuffer    sbText = new StringBuffer();
        for(int ii=0; ii<strText.length(); ii++) {
            cText = strText.charAt(ii);
            if (cText == ' ' && cLastTxt == ' ') {
                continue;
            }
            sbText.append(cText);
            cLastTxt = cText;
        }
        return sbText.toString();
    }

    /**
     * Reads the attribute, trims it and keeps only the text before the first space or comma, so
     * "10 20" or "10,20" both give the fixed-point value of "10". A missing attribute gives 0.
     * Text x and y may hold coordinate lists, and only the first value is used.
     */
    private int getParamtoFP(KXmlParser parser, String name) {
        String strParamValue;
        int nReturnNum = 0;

        strParamValue = parser.getAttributeValue(null, name);
        if (strParamValue != null) {
            strParamValue = strParamValue.trim();
            for (int ii=0; ii<strParamValue.length(); ii++) {
                if (strParamValue.charAt(ii) == ' ' || strParamValue.charAt(ii) == ',') {
                    strParamValue = strParamValue.substring(0, ii);
                    break;
                }
            }

            nReturnNum = FixedPoint.toFP(strParamValue);
        }

        return nReturnNum;
    }

    /**
     * Returns a new matrix on each call, so every stack level and every use copy has its own
     * instance; callers set it up with init.
     */
    private AffineMatrix getTransform() {
        return new AffineMatrix();
    }

    /**
     * Linear search of KNOWLEDGE_ELEMENT; returns true only for an exact match.
     */
    private boolean knowledgeElement(String name) {
        boolean bReturnParam = false;

        for (int ii=0; ii<KNOWLEDGE_ELEMENT.length; ii++) {
            if (KNOWLEDGE_ELEMENT[ii].equals(name)) {
                bReturnParam = true;
                break;
            }
        }

        return bReturnParam;
    }

    /**
     * Builds the element for the start tag at the parser's current position. It returns null for
     * unsupported tags, missing or blank data, zero-sized images, unresolved use references and
     * text that is invisible or merged. For text it also consumes events up to the closing text
     * tag, so the caller resumes after that end tag. gt maps defs ids to elements built earlier.
     */
    private  SvgElement   parseTag(SvgViewport svgViewport, KXmlParser parser, SvgStyle style, AffineMatrix trans, String hRef, Hashtable gt) throws IOException, XmlPullParserException {

        // Path commands are character codes: 77 = 'M', 76 = 'L', 90 = 'Z'
        int[] famPathCloseCmd = { 90 };
        String name = parser.getName();
        SvgElement gElmt;

        // The root svg tag becomes a closed rectangle path filled and stroked white, covering the
        // canvas as a background. Values from viewBox override x, y, width and height. For
        // example, viewBox "0 0 240 320" gives corners (0,0), (240,0), (240,320) and (0,320).
        if (name.equals(SVG)) {
            String strViewBox;
            int nWidth = 0;
            int nHeight = 0;
            int nX;
            int nY;
            strViewBox  = parser.getAttributeValue(null, VIEWBOX);
            try {
                nWidth = FixedPoint.getParamtoFP(parser.getAttributeValue(null, WIDTH), 0);
                nHeight = FixedPoint.getParamtoFP(parser.getAttributeValue(null, HEIGHT), 0);
            } catch (NumberFormatException nfe) {
                // keeps the sizes read so far
            }
            // The viewport receives the width and height attributes together with the raw viewBox
            // string, before the viewBox numbers replace the local values below.
            svgViewport.setViewBox(nWidth, nHeight, strViewBox);
            String  xmlSpace;
            xmlSpace = parser.getAttributeValue(null, "xml:space");
            if(xmlSpace!=null){
                isDefault = xmlSpace.equals("default");
            }else{
                isDefault = true;
            }
            nX = FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_X), 0);
            nY = FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_Y), 0);
            // The viewBox string may be missing, which is why toArray's result is checked for
            // null.
            String strParams[] = SvgElement.toArray(strViewBox);
            if (strParams != null) {
                if (strParams.length > 0) {
                    nX = FixedPoint.toFP(strParams[0]);
                }
                if (strParams.length > 1) {
                    nY = FixedPoint.toFP(strParams[1]);
                }
                if (strParams.length > 2) {
                    nWidth = FixedPoint.toFP(strParams[2]);
                }
                if (strParams.length > 3) {
                    nHeight = FixedPoint.toFP(strParams[3]);
                }
            }
            int[] afamPathData1_1 = { 77,
                                        nX, nY};
            int[] afamPathData1_2 = { 76,
                                        nX+nWidth, nY,
                                        nX+nWidth, nY+nHeight,
                                        nX, nY+nHeight};
            gElmt = new SvgPath( style, trans, hRef, new Object[] {afamPathData1_1, afamPathData1_2, famPathCloseCmd},
                    "white", "white");
        } else if (name.equals(LINE)) {
            // A line becomes an open two-point path stroked with the inherited stroke and never
            // filled.
            int[] famLine1 = { 77,
                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, X1), 0),
                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y1), 0)};
            int[] famLine2 = { 76,
                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, X2), 0),
                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, Y2), 0)};
            gElmt = new SvgPath( style, trans, hRef, new Object[] {famLine1, famLine2},
                    style.stroke, "none");
        } else if (name.equals(RECT)) {
            int nX, nY, nWidth, nHeight;
            nX      = FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_X), 0);
            nY      = FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_Y), 0);
            nWidth  = FixedPoint.toFP(parser.getAttributeValue(null, WIDTH));
            nHeight = FixedPoint.toFP(parser.getAttributeValue(null, HEIGHT));

            // A rectangle is built as a move to (x,y) plus three line points and a close command.
            // For example, x=5, y=5, width=10, height=20 gives (5,5), (15,5), (15,25), (5,25).
            int[] famRect1 = { 77,
                                        nX, nY};
            int[] famRect2 = { 76,
                                        nX + nWidth, nY,
                                        nX + nWidth, nY + nHeight,
                                        nX, nY + nHeight};
            gElmt = new SvgPath( style, trans, hRef, new Object[] {famRect1, famRect2, famPathCloseCmd},
                    style.stroke, style.fill);
        } else if (name.equals(PATH)) {
            String strPathData = parser.getAttributeValue(null, ATTR_PATH_DATA);
            // A path without data or with only whitespace produces no element.
            if (strPathData == null) {
                gElmt = null;
            } else if (strPathData.trim().length() == 0){
                gElmt = null;
            } else {
                gElmt = new SvgPath(style, trans, hRef, strPathData);
            }
        } else if (name.equals(POLYGON)) {
            // The points list is turned into path data by prefixing a move command and closing it.
            // For example, "0,0 10,0 10,10" becomes "M0,0 10,0 10,10Z".
            String strPathData = MOVE_COMMAND + parser.getAttributeValue(null, POINTS) + "Z";
            gElmt = new SvgPath(style, trans, hRef, strPathData);
        } else if (name.equals(POLYLINE)) {
            // Same as polygon but without the closing Z, so the shape stays open.
            String strPathData = MOVE_COMMAND + parser.getAttributeValue(null, POINTS);
            gElmt = new SvgPath(style, trans, hRef, strPathData);
        } else if (name.equals(TEXT)) {
            int nLength = FixedPoint.getParamtoFP(parser.getAttributeValue(null, TEXTLENGTH), 0);
            int nX = getParamtoFP(parser, ATTR_X);
            int nY = getParamtoFP(parser, ATTR_Y);
            boolean bNewText;
            // A run is merged only when all of these hold: a previous text element exists, it has
            // the same transform and fill colour, this tag has a nonzero textLength, and it starts
            // within the threshold of fpTextX and fpTextY. A tag without textLength always starts
            // a new element.
            if (textElement != null && textElement.transform.equals(trans) &&
                    textElement.color == textElement.getColor(style.fill) &&
                    nLength != 0 &&
                    ((FixedPoint.abs(nX - fpTextX)) < FP_TEXTLENGTH_TH) && ((FixedPoint.abs(nY - fpTextY)) < FP_TEXTLENGTH_TH)) {
                bNewText = false;
            } else {
                bNewText = true;
            }

            // Example: a text at x=10 with textLength 30 sets fpTextX to 40. A next run at x=40.1
            // on the same y, with textLength 20, is merged and moves fpTextX to 60. The total
            // grows by the textLength values, not from the actual x.
            if (bNewText) {
                textElement = new TextElement();
                textElement.init( style, trans, hRef, nX, nY);
                fpTextX = nX + nLength;
                fpTextY = nY;
            } else {
                fpTextX += nLength;
            }

            String strContent;
            StringBuffer strBuf = new StringBuffer();
            int nType;
            // Collects the character data of every event up to the end tag named text. getText
            // returns null for tag events, so only character data is appended. A nested a tag sets
            // the link on the current text element, which may be the merged one.
            do {
                nType = parser.next();
                if (nType == XmlPullParser.START_TAG) {
                    String strName = parser.getName();
                    if (strName.equals(TAG_ANCHOR)) {
                        textElement.setXLinkHref(parser.getAttributeValue(null, XLINK));
                    }
                }
                strContent = parser.getText();
                if (strContent != null)
                    strBuf.append(strContent);
                strContent = parser.getName();
            } while (strContent == null || !strContent.equals(TEXT));

            strContent = strBuf.toString();
            // When xml:space is default, surrounding whitespace is removed and inner runs of
            // spaces are collapsed.
            if (isDefault) {
                strContent = strContent.trim();
                strContent = eraseSpace(strContent);
            }

            // Empty content takes back the textLength advance, so the next run is compared against
            // the previous end.
            if (strContent.length() > 0) {
                textElement.appendText(strContent, nLength);
            } else {
                fpTextX -= nLength;
            }

            // Only a newly created text element is returned. A merged run returns null because its
            // text was appended to an element the caller already holds; fill "none" also returns
            // null.
            if (style.fill.equals("none")) {
                gElmt = null;
            } else {
                if (bNewText) {
                    gElmt = textElement;
                } else {
                    gElmt = null;
                }
            }
        } else if (name.equals(IMAGE)) {
            // Keeps only the part after the first comma, such as the payload of a data URI. With
            // no comma, indexOf gives -1 and the whole string is kept. Space and newline
            // characters are then removed; stepping ii back after each deletion also catches
            // consecutive ones.
            String strPathData = parser.getAttributeValue(null, XLINK);
            if (strPathData == null) {
                return null;
            }
            int nPos = strPathData.indexOf(',');
            StringBuffer sb = new StringBuffer( strPathData.substring(nPos+1) );
            for (int ii=0; ii<sb.length(); ii++) {
                char cc = sb.charAt(ii);
                if (cc == ' '|| cc=='\n') {
                    sb.deleteCharAt(ii);
                    ii--;
                }
            }
            strPathData = sb.toString();

            int nWidth2 = FixedPoint.toFP(parser.getAttributeValue(null, WIDTH));
            int nHeight2 = FixedPoint.toFP(parser.getAttributeValue(null, HEIGHT));


            // An image with zero width or height produces no element.
            if (nWidth2 == 0 || nHeight2 == 0) {
                gElmt = null;
            } else {
                gElmt = new ImageElement(
                                        trans, hRef,
                                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_X), 0),
                                        FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_Y), 0),
                                        nWidth2,
                                        nHeight2,
                                        strPathData);
            }
        } else if (name.equals(USE)) {
            // Only local references of the form "#id" are resolved, using elements stored from
            // defs. Any other href, or an unknown id, returns null.
            String strPathData = parser.getAttributeValue(null, XLINK);
            if (strPathData == null || strPathData.startsWith("#") == false) {
                return null;
            }

            gElmt = (SvgElement)gt.get( strPathData.substring(1) );
            if (gElmt == null) {
                return null;
            }

            // The use tag's x and y are applied to trans in place. trans is the matrix this tag
            // pushed on the transform stack, so the shift lasts until the tag's end tag pops it.
            trans.translate(
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_X), 0),
                    FixedPoint.getParamtoFP(parser.getAttributeValue(null, ATTR_Y), 0));

            // The copy gets a new matrix: the use context first, combined with the stored
            // element's own transform. The stored element keeps its matrix for later use tags.
            AffineMatrix trans2 = getTransform();
            trans2.init(trans);
            trans2.matrix(gElmt.transform);
            // Each kind is copied with the current style, transform and link, so the element in gt
            // stays unchanged. Kinds other than these three give null.
            if (gElmt instanceof SvgPath) {
                gElmt = new SvgPath((SvgPath)gElmt, style, trans2, hRef);
            } else if (gElmt instanceof TextElement){
                TextElement sti = new TextElement();
                sti.init((TextElement)gElmt, style, trans2, hRef);
                gElmt = sti;
            } else if (gElmt instanceof ImageElement){
                gElmt = new ImageElement((ImageElement)gElmt, trans2, hRef);
            } else {
                gElmt = null;
            }
        } else {
            gElmt = null;
        }

        return gElmt;
    }


    /**
     * astrLaunchParam holds alternating keys and values. It returns null if either argument is
     * null or the array length is odd, and otherwise the value of the first matching key, or "" if
     * no key matches. Example: for {"page","3","id",null}, "page" gives "3", "id" gives "" because
     * a null value becomes "", and "x" gives "".
     */
    protected String getWakeupParam(String[] astrLaunchParam, String strKey) {
        int ii2;
        String  strOnevaluetypeString   = null;

        if ( strKey == null || astrLaunchParam == null) {
            System.out.println( "getWakeupParam : astrLaunchParam or strKey == null");
            return strOnevaluetypeString;
        }
        if ( astrLaunchParam.length % 2 != 0) {
            System.out.println( "getWakeupParam : astrLaunchParam が２の倍数ではありません");
            return strOnevaluetypeString;
        }

        // Parameters come as key/value pairs
        for (ii2 = 0; ii2 < astrLaunchParam.length; ii2 += 2) {
            if (astrLaunchParam[ii2] != null && astrLaunchParam[ii2].equals(strKey)) {
                strOnevaluetypeString = astrLaunchParam[ii2 + 1];
                if ( strOnevaluetypeString == null) {
                    strOnevaluetypeString = "";
                }
                return  strOnevaluetypeString;
            }
        }

        return  "";
    }

    public void showException(Exception ee) {
    }

    /**
     * Resets the viewer status, the show-once flag and the current page; maxPage and the session
     * strings are left as they are.
     */
    public void initApp(){
        m_nViewerStatus = STATUS_NULL;
        m_bViewOnce = false;
        curPage = 1;
    }

    /**
     * Returns the drawable elements outside defs in document order. The list is never null on
     * return, because an empty parse throws XmlPullParserException with EMPTYELEMENT instead. Sets
     * mParser to null when done.
     */
    public  ArrayList parseSVG(SvgViewport viewport, InputStream isReader) throws IOException, XmlPullParserException {

        ArrayList retArray = null;
        Utf8Reader utfReader = new Utf8Reader( isReader );

        if ( mParser == null ) {
            mParser = new KXmlParser();
        }
        mParser.setInput( utfReader );

        // Parallel stacks for the inherited style, the transform, and the link of enclosing a
        // tags. Every processed start tag other than defs pushes one style and one transform, and
        // its end tag pops them.
        Stack styleStack = new Stack();
        Stack gStack = new Stack();
        Stack taStack = new Stack();
        boolean bIsDef = false;

        Hashtable gt = new Hashtable();
        int nSvgCnt = 0;
        int nSvgPathCnt = 0;
        int nSvgTextCnt = 0;
        // Depth of nested clipPath elements. While it is above zero, even known elements are
        // skipped, so their pushes and pops are both skipped and the stacks stay balanced.
        int nClipPathDepth = 0;

        String strHRef = null;
        int nEventType;

        while (true) {
            String strOutput;
            nEventType = mParser.next();
            if (nEventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
            viewport.checkHeap();
            String strName = mParser.getName();
            // Text and whitespace events have no name and are skipped here. Text inside a text tag
            // is read by parseTag instead.
            if ( strName == null ) {
                continue;
            }



            // For a desc start tag, the next event's text is split on commas into a local stack.
            // For example, "a,b" pushes "a" then "b", and a trailing comma pushes a final "". When
            // desc has no text it falls through and is skipped as an unknown tag.
            if ( strName.equals( "desc" ) && nEventType == XmlPullParser.START_TAG) {
                mParser.next();
                strOutput = mParser.getText();
                if (null != strOutput) {
                    StringBuffer sb = new StringBuffer(strOutput);
                    for (int ii=0; ii<sb.length(); ii++) {
                        char cc = sb.charAt(ii);
                        if (cc == ' ' || cc == '\n') {
                            sb.deleteCharAt(ii);
                        }
                    }
                    strOutput = sb.toString();
                    // Splits the description into its comma-separated values
                    int ii2 = 0;
                    String str;
                    Stack dataStack = new Stack();
                    int ii = 0;
                    while (ii > -1) {
                        ii = strOutput.indexOf(",", ii2);
                        if (ii < 0) {
                            str = strOutput.substring(ii2);
                            dataStack.push(str);
                        } else {
                            str = strOutput.substring(ii2, ii);
                            dataStack.push(str);
                        }

                        ii2 = ii+1;
                    }
                    continue;
                }
            }

            if (!knowledgeElement(strName)) {
                if (strName.equals(CLIPPATH)) {
                    if (nEventType == XmlPullParser.START_TAG) {
                        nClipPathDepth++;
                    } else if (nEventType == XmlPullParser.END_TAG) {
                        nClipPathDepth--;
                    }
                }
                continue;
            }
            if (nClipPathDepth > 0) {
                continue;
            }

            SvgElement gElmt;
            switch(nEventType) {
            case XmlPullParser.START_TAG:
                {
                    // defs only sets a flag and pushes nothing; its end tag clears the flag
                    // instead of popping.
                    if (strName.equals("defs")) {
                        bIsDef = true;
                    } else {
                    SvgStyle style;
                    SvgStyle preStyle;
                    if (styleStack.empty()) {
                        preStyle = null;
                    } else {
                        preStyle = (SvgStyle) styleStack.peek();
                    }
                    // Each element's style is built from its own attributes on top of the style on
                    // top of the stack; the root element gets a null parent.
                    style = new SvgStyle(
                            preStyle,
                            mParser.getAttributeValue(null, FONTSIZE),
                            mParser.getAttributeValue(null, STROKE),
                            mParser.getAttributeValue(null, STROKE_WIDTH),
                            mParser.getAttributeValue(null, STROKE_MITERLIMIT),
                            mParser.getAttributeValue(null, FILL),
                            mParser.getAttributeValue(null, FILL_RULE),
                            mParser.getAttributeValue(null, TEXT_ANCHOR));
                    styleStack.push(style);

                    AffineMatrix trans;
                    AffineMatrix preTrans;
                    if (gStack.empty()) {
                        preTrans = null;
                    } else {
                        preTrans = (AffineMatrix) gStack.peek();
                    }
                    // The new matrix combines the parent's matrix with this tag's transform
                    // attribute and is pushed before parseTag, which may translate it for use.
                    gStack.push(trans = getTransform());
                    trans.init(preTrans, mParser.getAttributeValue(null, TRANSFORM));

                    if (taStack.empty()) {
                        strHRef = null;
                    } else {
                        strHRef = (String) taStack.peek();
                    }

                    String strID;
                    strName = mParser.getName();
                    // An anchor pushes style and transform like any group. It pushes its own link
                    // if present, else the inherited one, and that is inherited by the elements
                    // inside. No element is built for it.
                    if (strName != null
                            && strName.equals(TAG_ANCHOR)) {
                        String strLink = mParser.getAttributeValue(null, XLINK);
                        if (strLink != null) {
                            strHRef = strLink;
                        }
                        taStack.push(strHRef);
                        continue;
                    }

                    // Inside defs the matrix is rebuilt from the element's own transform only.
                    // This keeps the stored element free of its surrounding context, which a later
                    // use supplies.
                    strID = mParser.getAttributeValue(null, "id");
                    if (bIsDef) {
                        trans = getTransform();
                        trans.init(null, mParser.getAttributeValue(null, TRANSFORM));
                    }
                    gElmt = parseTag(viewport, mParser, style, trans, strHRef, gt);

                    // Defs elements are kept only if they have an id; other elements are appended
                    // to the result and counted.
                    if (gElmt != null) {
                        if (bIsDef) {
                            if (strID != null) {
                                gt.put(strID, gElmt);
                            }
                        } else {
                            Log.v("SystemMemoryUtil-check", "svgElmtAddr : "+gElmt);
                            if(retArray == null) {
                                retArray = new ArrayList();
                            }
                            retArray.add(gElmt);
                            nSvgCnt++;
                            Log.d("SystemMemoryUtil-check", "svgElmtAddr : "+gElmt);
                            Log.d("SystemMemoryUtil-check", "svgElmtAddr : "+retArray.get(nSvgCnt-1));
                            if (gElmt instanceof ImageElement) {

                            }
                            if (gElmt instanceof SvgPath) {
                                nSvgPathCnt++;
                            } else if (gElmt instanceof TextElement){
                                nSvgTextCnt++;
                            }
                        }
                    }

                    // parseTag has already consumed the text end tag, so the style and transform
                    // pushed for the text are popped here instead.
                    if (strName.equals(TEXT)) {
                        styleStack.pop();
                        gStack.pop();
                    }
                    }
                }
                break;

                case XmlPullParser.END_TAG:
                    {
                        // The end of defs clears the flag. Any other processed end tag pops the
                        // style and transform pushed by its start tag, and an a tag also pops its
                        // link.
                        if (strName.equals("defs")) {
                            bIsDef = false;
                        } else {
                            styleStack.pop();
                            gStack.pop();

                            strName = mParser.getName();
                            if (strName != null
                                    && strName.equals(TAG_ANCHOR)) {
                                taStack.pop();
                            }
                        }
                    }
                    break;
            }
        }

        mParser = null;

        // nSvgCnt counts only elements added to the result, so a document whose only elements were
        // in defs also ends in this exception.
        if (nSvgCnt == 0) {
           throw new XmlPullParserException(EMPTYELEMENT);
        }
        return retArray;
    }
}
