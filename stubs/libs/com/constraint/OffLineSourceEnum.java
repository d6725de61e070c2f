// Stand-in for the SingSound (XianSheng) evaluation engine (vendor SDK, not served): only the members this app calls.
package com.constraint;

/** Language resource of the offline engine. */
public enum OffLineSourceEnum {
    SOURCE_EN
}
