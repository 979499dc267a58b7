package com.evnemex.util.rss;

import java.io.Serializable;

/**
 * One feed item; image is null when the feed gives none or images are off.
 */
public class RssItem implements Serializable {
    private final String title;
    private final String link;
    private final String image;

    public RssItem(String title, String link, String image) {
        this.title = title;
        this.link = link;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
