/*
 * A message entry with no JSON key bindings. The constructor sets the read flag, type code and
 * content, and with no setters they stay as given.
 */
package com.cyritro.api.newmodel.data;

public class MessageItem {
    private boolean readed;
    private int type;
    private String content;


    public boolean isReaded() {
        return readed;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public MessageItem(boolean readed, int type, String content) {
        this.readed = readed;
        this.type = type;
        this.content = content;
    }
}
