/*
 * Holds process-wide mutable settings behind one lazily created shared instance: a text style
 * (colour resource, size in sp, title, description, enabled flag) and background, banner-colour
 * and scroll state. Every field except scrolled is public and unsynchronised, so callers can skip
 * the getters and setters. Reads and writes from different threads are not coordinated. The string
 * constants are hex colour codes for callers to parse.
 */
package app.fee;

public class ShareConfig {

    /**
     * Public, so it can be overwritten or nulled directly; getInstance only builds a new object
     * when it finds null here.
     */
    public static ShareConfig instance;
    public boolean enabled;

    public int colorRes;
    public int sizeSp;
    public String title;
    public String description;

    public final static String COLOR_HIGHLIGHT = "#FC0338";
    public final static String COLOR_TEXT = "#333333";
    public final static String COLOR_WHITE = "#FFFFFF";

    /**
     * The class-level lock stops two threads from each creating an instance on first use; later
     * calls still take the lock.
     */
    public static ShareConfig getInstance() {
        synchronized (ShareConfig.class) {
            if (instance == null) {
                instance = new ShareConfig();
            }
            return instance;
        }
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getSizeSp() {
        return sizeSp;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public void setSizeSp(int sizeSp) {
        this.sizeSp = sizeSp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The mall tab's background: colour and picture from the shop config, and its type (1 plain, 2 and 3 themed). */
    public String backgroundColor;
    public String backgroundImage;
    public int bgType;
    /** The mall tab page shown, the banner colour picked last, and the mode (0 recolours the mall's top). */
    public int currentPosition;
    public String selectedColor;
    public int mode;
    public boolean isBgShow;
    public boolean isDefaultBg;
    /**
     * The only private field, reachable only through isScrolled and setScrolled.
     */
    private boolean scrolled;

    /**
     * Returns backgroundColor, so a colour stored by setBgColor is not seen here.
     */
    public String getDefaultColor() {
        return backgroundColor;
    }

    public int getThemeType() {
        return bgType;
    }

    /**
     * Writes selectedColor only; backgroundColor and getDefaultColor are left unchanged.
     */
    public void setBgColor(String color) {
        selectedColor = color;
    }

    public boolean isScrolled() {
        return scrolled;
    }

    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }
}
