// Stand-in for AndroidAutoSize (me.jessyan.autosize): the global screen-adaptation settings.
package me.jessyan.autosize;

/**
 * Holds the adaptation settings. Nothing here rescales the screen density, so every screen keeps
 * the system density, as an Activity marked CancelAdapt would.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether text keeps its size when the user changes the system font scale. */
    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public void setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
    }
}
