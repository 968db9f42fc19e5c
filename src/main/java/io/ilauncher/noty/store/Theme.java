/*
 * Maps the two color themes between the name stored in the database and the int value kept in
 * ActivityData. Both lookups scan the constants in order and return null when nothing matches,
 * including for a null name.
 */
package io.ilauncher.noty.store;

public enum Theme {

    WHITE("white", 0), BLACK("black", 1);

    private final String name;

    private final int value;

    private Theme(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static Theme fromName(String name) {
        for(Theme t : Theme.values()) {
            if(t.getName().equals(name)) return t;
        }
        return null;
    }

    public static Theme fromValue(int value) {
        for(Theme t : Theme.values()) {
            if(t.getValue() == value) return t;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
