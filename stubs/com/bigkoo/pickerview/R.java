// Stand-in for Android-PickerView's R (com.bigkoo.pickerview): the library ships no resources here.
package com.bigkoo.pickerview;

public final class R {
    private R() {
    }

    public static final class style {
        /** No slide animation resource exists: 0 asks the window for no animation. */
        public static final int picker_view_slide_anim = 0;

        private style() {
        }
    }
}
