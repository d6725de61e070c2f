// Stand-in for the GeTui push SDK (vendor SDK, not served): only the members this app calls.
package com.igexin.sdk.message;

/** Command result message; the app reads nothing from it. */
public class GTCmdMessage {
}
