// Stand-in for the GeTui push SDK (vendor SDK, not served): only the members this app calls.
package com.igexin.sdk;

/** Receives the SDK's debug log lines. */
public interface IUserLoggerInterface {
    void log(String s);
}
