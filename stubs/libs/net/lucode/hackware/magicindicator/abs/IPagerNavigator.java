// Stand-in for MagicIndicator's IPagerNavigator (not served by any registry here):
// only what MagicIndicator needs to drive a navigator.
package net.lucode.hackware.magicindicator.abs;

/**
 * Declares only attach and selection, while MagicIndicator's own IPagerNavigator also has scroll,
 * scroll-state, detach and notifyDataSetChanged callbacks.
 */
public interface IPagerNavigator {
    /** Called once the navigator has been put into a MagicIndicator. */
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
