/*
 * A plain holder: id, word and wordMean all have setters, but only wordMean has a getter.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model;

/**
 * One row of the dictionary's table Word.
 */
public class Word {
    private String id;
    private String word;
    private String wordMean;

    public void setId(String id) {
        this.id = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordMean() {
        return wordMean;
    }

    public void setWordMean(String wordMean) {
        this.wordMean = wordMean;
    }
}
