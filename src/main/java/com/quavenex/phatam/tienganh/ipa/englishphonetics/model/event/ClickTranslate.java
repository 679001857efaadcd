package com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event;

/**
 * Asks the Translate tab to take a history entry as its input.
 */
public class ClickTranslate {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
