/*
 * Single-method callback with no arguments, signalling a paste event.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.listener;

public interface PasteEdit {
    void onPasteEdit();
}
