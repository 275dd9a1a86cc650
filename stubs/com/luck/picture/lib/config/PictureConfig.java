// Stand-in for PictureSelector 2.x (com.luck.picture.lib): request code and selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** Request code the pickers are started with unless the caller gives one. */
    public static final int CHOOSE_REQUEST = 188;
    /** Result extra holding the picked media as an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
