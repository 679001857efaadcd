/*
 * Response holder with two strings, ipa and ipa_us, each read by a getter and written by a setter;
 * both stay null until set.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model;

public class IPAResponse {
    private String ipa;
    private String ipa_us;

    public String getIpa() {
        return ipa;
    }

    public String getIpa_us() {
        return ipa_us;
    }

    public void setIpa(String ipa) {
        this.ipa = ipa;
    }

    public void setIpa_us(String ipa_us) {
        this.ipa_us = ipa_us;
    }
}
