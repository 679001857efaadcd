package com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event;

/**
 * Asks the IPA tab to convert a history entry.
 */
public class ClickHistory {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
