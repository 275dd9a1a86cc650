// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind): an item's text on a wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
