// Stand-in for the GeTui push SDK (vendor SDK, not served): only the members this app calls.
package com.igexin.sdk.message;

/** Notification message; the app reads nothing from it. */
public class GTNotificationMessage {
}
