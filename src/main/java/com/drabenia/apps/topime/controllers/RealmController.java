/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.drabenia.apps.topime.controllers;

public class RealmController {
}
