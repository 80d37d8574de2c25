package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK's UMWeb: a link with its title and description; the thumbnail is not sent. */
public class UMWeb {
    public final String url;
    public String title, description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }
}
