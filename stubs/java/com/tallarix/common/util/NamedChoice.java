/*
 * Host stand-in: one integer choice with its display name.
 */
package com.tallarix.common.util;

public class NamedChoice {

    private final int value;
    private final String name;

    public NamedChoice(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
