// Stand-in for MagicIndicator's IPagerIndicator (not served by any registry here):
// the app only returns null for it, so it has no members.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty here, unlike MagicIndicator's IPagerIndicator, which takes scroll, selection and
 * title-position callbacks.
 */
public interface IPagerIndicator {
}
