/*
 * The four kinds a menu entry can have: IPA, HISTORY, TRANSLATE and IMAGE.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model.menumodel;

public enum MenuType {
    IPA,
    HISTORY,
    TRANSLATE,
    IMAGE;
}
