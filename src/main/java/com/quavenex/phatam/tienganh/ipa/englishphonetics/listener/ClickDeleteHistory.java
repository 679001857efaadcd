/*
 * Single-method callback that receives an int position when a history entry's delete is clicked.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.listener;

public interface ClickDeleteHistory {
    void onClickDeleteHistory(int position);
}
