// Stand-in for the SingSound (XianSheng) evaluation engine (vendor SDK, not served): only the members this app calls.
package com.constraint;

/** Where evaluation runs: on the device or in the cloud. */
public enum CoreProvideTypeEnum {
    NATIVE("native"),
    CLOUD("cloud");

    private final String value;

    CoreProvideTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
