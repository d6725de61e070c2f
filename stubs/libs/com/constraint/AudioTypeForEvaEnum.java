// Stand-in for the SingSound (XianSheng) evaluation engine (vendor SDK, not served): only the members this app calls.
package com.constraint;

/** Format of the audio the engine saves for an evaluation. */
public enum AudioTypeForEvaEnum {
    AMR
}
