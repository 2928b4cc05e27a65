package a.a.a;

import org.kxml2.io.KXmlParser;

public class a_2 extends KXmlParser {
}
