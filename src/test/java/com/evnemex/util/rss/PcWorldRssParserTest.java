/*
 * Checks that the RSS parser takes each item's title and link from a small inline feed, that the
 * constructor flag decides whether an item's enclosure url becomes its image, and that a cut-off
 * document makes parse throw.
 */
package com.evnemex.util.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evnemex.util.StreamStringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PcWorldRssParserTest {

    /**
     * The feed holds one channel and one item. The channel has its own title and link, so the test
     * expects the item to carry t and l rather than c and cl.
     */
    private static final String FEED = "<rss version=\"2.0\"><channel><title>c</title><link>cl</link>"
            + "<item><title>t</title><link>l</link><enclosure url=\"i\" type=\"image/png\"/></item></channel></rss>";

    /** Items carry their own title and link; isImage 1 gives the enclosure url, 0 gives null. */
    @Test
    public void imageSwitch() throws Exception {
        List<RssItem> with = new PcWorldRssParser(1).parse(StreamStringUtil.StringToStream(FEED));
        RssItem without = new PcWorldRssParser(0).parse(StreamStringUtil.StringToStream(FEED)).get(0);
        assertEquals(1, with.size());
        assertEquals("t", with.get(0).getTitle());
        assertEquals("l", with.get(0).getLink());
        assertEquals("i", with.get(0).getImage());
        assertNull(without.getImage());
    }

    /** A broken feed throws. */
    @Test(expected = XmlPullParserException.class)
    public void brokenFeedThrows() throws Exception {
        // Cutting after 80 characters stops inside the item's closing title tag. Input ends while
        // rss, channel, item and title are still open.
        new PcWorldRssParser(0).parse(StreamStringUtil.StringToStream(FEED.substring(0, 80)));
    }
}
