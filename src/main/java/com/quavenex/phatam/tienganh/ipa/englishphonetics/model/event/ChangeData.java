/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.model.event;

public class ChangeData {
}
