/*
 * A plain JUnit test with no Robolectric. It parses a small VAST string with the JDK DOM parser
 * and walks Ad, InLine, Creatives, Creative, Linear and MediaFiles through UrlUtil. Along the way
 * it checks child lookup by name, attribute reads, integer parsing with absent values, filtered
 * child search and text extraction with trimming.
 */
package com.tornerel.tax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** UrlUtil's XML node helpers, walking a small VAST document with explicit names. */
public class UrlUtilXmlTest {

    @Test
    public void findsChildrenAndAttributesInVast() throws Exception {
        String vast = "<VAST version=\"3.0\"><Ad id=\"ad-1\"><InLine><Creatives>"
                + "<Creative id=\"c1\" sequence=\"1\"><Linear><MediaFiles>"
                + "<MediaFile type=\"video/webm\" width=\"320\">  http://cdn.test/a.webm  </MediaFile>"
                + "<MediaFile type=\"video/mp4\" width=\"640\">http://cdn.test/a.mp4</MediaFile>"
                + "</MediaFiles></Linear></Creative><Creative id=\"c2\"/></Creatives></InLine></Ad></VAST>";
        // The default factory is not namespace-aware; the document declares no namespaces, so
        // element names match as written.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(vast)));

        Node ad = UrlUtil.findChildNode(doc.getDocumentElement(), "Ad");
        assertEquals("ad-1", UrlUtil.getAttributeValue(ad, "id"));
        // A child name that is not present gives null rather than throwing.
        assertNull(UrlUtil.findChildNode(ad, "Wrapper"));

        List<Node> creatives = UrlUtil.findChildNodes(
                UrlUtil.findChildNode(UrlUtil.findChildNode(ad, "InLine"), "Creatives"), "Creative");
        // Both Creative elements are found, including the empty self-closed c2.
        assertEquals(2, creatives.size());
        assertEquals(Integer.valueOf(1), UrlUtil.getIntAttribute(creatives.get(0), "sequence"));
        // c2 has no sequence attribute, so getIntAttribute gives null, not 0.
        assertNull(UrlUtil.getIntAttribute(creatives.get(1), "sequence"));

        Node mediaFiles = UrlUtil.findChildNode(UrlUtil.findChildNode(creatives.get(0), "Linear"), "MediaFiles");
        // The search matches the type attribute against a list of accepted values. It skips the
        // webm element and returns the second MediaFile.
        Node mp4 = UrlUtil.findFirstChildNode(mediaFiles, "MediaFile", "type", Collections.singletonList("video/mp4"));
        assertEquals("http://cdn.test/a.mp4", UrlUtil.getNodeText(mp4));
        assertEquals(Integer.valueOf(640), UrlUtil.getIntAttribute(mp4, "width"));
        // When no child has an accepted type value, the result is null.
        assertNull(UrlUtil.findFirstChildNode(mediaFiles, "MediaFile", "type", Collections.singletonList("video/ogg")));
        assertEquals("http://cdn.test/a.webm", UrlUtil.getElementText(doc, "MediaFile"));
    }
}
