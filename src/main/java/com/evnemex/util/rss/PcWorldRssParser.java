/*
 * Walks the RSS XML with a pull parser, holding the title, link and image of the open item and
 * adding an RssItem each time an item closes. Tags outside an item, such as the channel's own
 * title, are skipped because they arrive while inItem is false. The stream is closed on every way
 * out, a parse error included.
 */
package com.evnemex.util.rss;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the items of an RSS 2.0 document. With isImage 1 an item's image is its enclosure url,
 * otherwise null. A broken document throws.
 */
public class PcWorldRssParser {
    private final int isImage;

    public PcWorldRssParser(int isImage) {
        this.isImage = isImage;
    }

    public List<RssItem> parse(InputStream inputStream) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take the encoding from the document itself.
            parser.setInput(inputStream, null);
            ArrayList<RssItem> items = new ArrayList<>();
            String title = null, link = null, image = null;
            boolean inItem = false;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("item")) {
                        inItem = true;
                        // Clearing the fields at each item start keeps a value of the previous
                        // item from leaking into one that lacks that tag.
                        title = link = image = null;
                    } else if (inItem && name.equals("title")) {
                        // nextText reads up to the title's end tag, so the next event is already
                        // past it.
                        title = parser.nextText();
                    } else if (inItem && name.equals("link")) {
                        link = parser.nextText();
                    } else if (inItem && name.equals("enclosure") && isImage == 1) {
                        image = parser.getAttributeValue(null, "url");
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                    items.add(new RssItem(title, link, image));
                    inItem = false;
                }
            }
            return items;
        } finally {
            inputStream.close();
        }
    }
}
