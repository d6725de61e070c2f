// Stand-in for Android-PickerView's wheelview module (com.contrarywind, not served by any
// registry here): only the members this app calls.
package com.contrarywind.interfaces;

/** An item that tells a picker which text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
