/*
 * Serializable holder for a text plus two strings named ipaUK and ipaUs; each getter returns
 * whatever its matching setter last stored, and every field starts as null.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model;

import java.io.Serializable;

public class ObjectData implements Serializable {

    private String text;
    private String ipaUK;
    private String ipaUs;

    public String getIpaUK() {
        return ipaUK;
    }

    public String getIpaUs() {
        return ipaUs;
    }

    public String getText() {
        return text;
    }

    public void setIpaUK(String ipaUK) {
        this.ipaUK = ipaUK;
    }

    public void setIpaUs(String ipaUs) {
        this.ipaUs = ipaUs;
    }

    public void setText(String text) {
        this.text = text;
    }
}
