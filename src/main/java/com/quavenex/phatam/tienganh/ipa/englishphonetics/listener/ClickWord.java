/*
 * Single-method callback that receives the String text of a clicked word.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.listener;

public interface ClickWord {
    void onClickWord(String text);
}
