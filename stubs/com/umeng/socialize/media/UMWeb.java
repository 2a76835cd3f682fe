// Stand-in for Umeng's UMWeb (no registry serves it): a web page to share, by its URL.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
