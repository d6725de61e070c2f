// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry here):
// a marker interface, as the app uses it.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
