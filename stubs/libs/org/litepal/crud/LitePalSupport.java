// Stand-in for LitePal (org.litepal, not served by any registry here): the app only extends this
// class and calls none of its CRUD methods.
package org.litepal.crud;

/**
 * Empty in this stub, unlike LitePal's class, so save, delete and the other CRUD methods do not
 * exist here.
 */
public abstract class LitePalSupport {
}
