package com.quavenex.phatam.tienganh.ipa.englishphonetics.model;

/**
 * One saved input of the history. inputText is the key of table DataSave.
 */
public class DataSave {
    private String inputText;

    public DataSave(String inputText) {
        this.inputText = inputText;
    }

    public String getInputText() {
        return inputText;
    }
}
