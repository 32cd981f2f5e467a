/*
 * Value holder for a country's id, name and code, set once in the constructor and exposed only
 * through getters.
 */
package com.drabenia.apps.topime.models;

public class Country {
    private int id;
    private String name;
    private String code;

    public Country(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
