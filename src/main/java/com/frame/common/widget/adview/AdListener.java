package com.frame.common.widget.adview;

/**
 * Hears the flipping ad views reach an item; scrollLast gets that item's position.
 */
public interface AdListener {
    void scrollLast(int position);
}
