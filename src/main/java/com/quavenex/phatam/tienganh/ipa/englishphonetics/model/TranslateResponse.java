/*
 * Holds a single private three-level nested list of strings named JSONArray, with no accessors.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model;

import java.util.ArrayList;

public class TranslateResponse {
    private ArrayList<ArrayList<ArrayList<String>>> JSONArray;

}
