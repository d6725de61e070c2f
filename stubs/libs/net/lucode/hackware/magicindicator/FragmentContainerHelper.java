// Stand-in for MagicIndicator's FragmentContainerHelper (not served by any registry here):
// only the members this app calls.
package net.lucode.hackware.magicindicator;

/** Moves the selection of a MagicIndicator when the app switches page itself. */
public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    /**
     * Unlike MagicIndicator's helper, this stub sends only the selection, with no animated scroll
     * events.
     */
    public void handlePageSelected(int selectedIndex) {
        magicIndicator.onPageSelected(selectedIndex);
    }
}
