/*
 * Drives a wrapped TextView's compound icon, text colors and asset font across three states:
 * normal, pressed and disabled ("unable"). The constructor reads StateTextView XML attributes in
 * init, then updateIconState picks the icon from the view's enabled flag, builds the color list
 * and loads the font. When a caller forwards touch events to onTouch, a GestureDetector listener
 * shows the pressed icon on show-press, and the normal icon comes back on tap-up, cancel, up, or a
 * move that isInsideIcon rejects. Every icon change goes through currentIcon and applyIconBounds,
 * so size and direction are shared by all setters.
 */
package app.widget.stateicon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.frame.core.R;

public class ComplaintContract extends IconBaseView<TextView> {


    /**
     * iconWidth       图片宽
     * iconHeight      图片高
     * iconDirection   图片位置[左,上,右,下]
     */
    public int iconWidth;
    /**
     * Sizes in pixels; when both are 0, applyIconBounds overwrites them with the current icon's
     * intrinsic size, so later icons reuse that size.
     */
    public int iconHeight;
    /**
     * Holds one of the DIRECTION_* values; any other value makes setIconDrawable place no
     * drawable.
     */
    public int iconDirection;
    /**
     * 不同状态下的文字颜色
     */
    public int normalTextColor;
    /**
     * setNormalTextColor treats 0 in these two fields as unset and fills them from the normal
     * color.
     */
    public int pressedTextColor;
    public int unableTextColor;

    /**
     * 图片资源，对应不同的状态[正常,按压,不可用]
     */
    public Drawable normalIcon;
    public Drawable pressedIcon;
    public Drawable unableIcon;

    /**
     * 当前图片
     */
    public Drawable currentIcon = null;
    /**
     * 文字Color
     */
    public ColorStateList textColors;
    /**
     * Matched by the switch in setIconDrawable; init uses DIRECTION_LEFT when the attribute is
     * absent.
     */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_TOP = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int DIRECTION_BOTTOM = 4;
    /**
     * Fed every event from onTouch; its listener swaps icons on show-press and single tap-up.
     */
    public GestureDetector gestureDetector;
    /**
     * 字体资源路径
     */
    public String typefacePath;

    public ComplaintContract(Context context, TextView textView, AttributeSet attrs) {
        super(context, textView, attrs);
        this.gestureDetector = new GestureDetector(context, new DownloadTask());
        // init reads textView and context, so it runs only after the super constructor.
        init(context, attrs);
    }

    /**
     * Only swaps currentIcon; the text color follows the view's own pressed state through the
     * ColorStateList instead.
     */
    class DownloadTask extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onShowPress(MotionEvent e) {
            if (pressedIcon != null) {
                currentIcon = pressedIcon;
                applyIconBounds();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (normalIcon != null) {
                currentIcon = normalIcon;
                applyIconBounds();
            }
            // Returning false reports the tap as not consumed; onTouch ignores the detector's
            // result either way.
            return false;
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes no icon is loaded and every color field is still 0, yet
        // updateIconState still runs and applies those values.
        if (context == null || attrs == null) {
            updateIconState();
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateTextView);
        // Below API 21 the drawables are loaded by resource ID through AppCompatResources rather
        // than straight from the TypedArray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            normalIcon = a.getDrawable(R.styleable.StateTextView_icon_src_normal);
            pressedIcon = a.getDrawable(R.styleable.StateTextView_icon_src_pressed);
            unableIcon = a.getDrawable(R.styleable.StateTextView_icon_src_unable);
        } else {
            // -1 marks an absent attribute, which leaves that icon null.
            int normalId = a.getResourceId(R.styleable.StateTextView_icon_src_normal, -1);
            int pressedId = a.getResourceId(R.styleable.StateTextView_icon_src_pressed, -1);
            int unableId = a.getResourceId(R.styleable.StateTextView_icon_src_unable, -1);

            if (normalId != -1)
                normalIcon = AppCompatResources.getDrawable(context, normalId);
            if (pressedId != -1)
                pressedIcon = AppCompatResources.getDrawable(context, pressedId);
            if (unableId != -1)
                unableIcon = AppCompatResources.getDrawable(context, unableId);
        }
        iconWidth = a.getDimensionPixelSize(R.styleable.StateTextView_icon_width, 0);
        iconHeight = a.getDimensionPixelSize(R.styleable.StateTextView_icon_height, 0);
        iconDirection = a.getInt(R.styleable.StateTextView_icon_direction, DIRECTION_LEFT);
        // Each missing color attribute falls back to the TextView's current text color at the time
        // init runs.
        normalTextColor = a.getColor(R.styleable.StateTextView_text_color_normal, textView.getCurrentTextColor());
        pressedTextColor = a.getColor(R.styleable.StateTextView_text_color_pressed, textView.getCurrentTextColor());
        unableTextColor = a.getColor(R.styleable.StateTextView_text_color_unable, textView.getCurrentTextColor());
        typefacePath = a.getString(R.styleable.StateTextView_text_typeface);
        // The TypedArray must be recycled once read; it is not touched after this.
        a.recycle();
        updateIconState();
    }

    private void applyIconBounds() {
        // Example: icon_width and icon_height both 0 with a 48×48 icon sets both fields to 48. If
        // only one is 0, nothing is filled in, and setIconDrawable then skips setBounds.
        if (iconHeight == 0 && iconWidth == 0 && currentIcon != null) {
            this.iconWidth = currentIcon.getIntrinsicWidth();
            this.iconHeight = currentIcon.getIntrinsicHeight();
        }
        setIconDrawable(currentIcon, iconWidth, iconHeight, iconDirection);
    }


    private void updateIconState() {
        // Picks the disabled or normal icon from the view's enabled flag at the moment this runs.
        if (!textView.isEnabled()) {
            currentIcon = unableIcon;

        } else {
            currentIcon = normalIcon;
        }
        updateTextColor();
        applyIconBounds();
        loadTypeface();
    }

    private void updateTextColor() {
        // Colors pair by index with the rows of the inherited states array, so this order must
        // match it; pressed appears twice to cover two of those rows.
        int[] textColorArray = new int[]{pressedTextColor, pressedTextColor, normalTextColor, unableTextColor};
        textColors = new ColorStateList(states, textColorArray);
        textView.setTextColor(textColors);
    }

    private void setIconDrawable(Drawable drawable, int width, int height, int direction) {
        if (drawable != null) {
            // With a zero width or height the drawable keeps whatever bounds it already had.
            if (0 != width && 0 != height)
                drawable.setBounds(0, 0, width, height);
            // setCompoundDrawables replaces all four sides, so the icon appears on one side only.
            // A null drawable skips this entirely, leaving the previous icon in place.
            switch (direction) {
                case DIRECTION_LEFT:
                    textView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case DIRECTION_RIGHT:
                    textView.setCompoundDrawables(null, null, drawable, null);
                    break;
                case DIRECTION_TOP:
                    textView.setCompoundDrawables(null, drawable, null, null);
                    break;
                case DIRECTION_BOTTOM:
                    textView.setCompoundDrawables(null, null, null, drawable);
                default:
                    break;
            }
        }
    }

    public  void onTouch(MotionEvent event) {
        // The detector sees each event first, so a show-press can set the pressed icon before the
        // action switch below resets it.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                if (normalIcon != null) {
                    currentIcon = normalIcon;
                    applyIconBounds();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 触摸移动时，根据是否选择范围内设置图片
                boolean status = isInsideIcon((int) event.getX(), (int) event.getY());
                // A move that isInsideIcon accepts leaves the icon unchanged.
                if (!status) {
                    if (normalIcon != null) {
                        currentIcon = normalIcon;
                        applyIconBounds();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (normalIcon != null) {
                    currentIcon = normalIcon;
                    applyIconBounds();
                }
                break;
            default:
                break;
        }
    }

    private void loadTypeface() {
        if (!TextUtils.isEmpty(typefacePath)) {
            // createFromAsset throws if the path names no asset. An empty or null path leaves the
            // current typeface unchanged.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefacePath);
            textView.setTypeface(typeface);
        }
    }


    /**
     * Changes only the icon, not the view's enabled flag or text color; a null icon for the
     * requested state keeps the current one.
     */
    public void setEnabledState(boolean enabled) {
        if (enabled) {
            if (normalIcon != null) {
                currentIcon = normalIcon;
                applyIconBounds();
            }
        } else {
            if (unableIcon != null) {
                currentIcon = unableIcon;
                applyIconBounds();
            }
        }

    }

    /**
     * Shows the given icon at once whatever the view's state; passing null changes nothing on
     * screen.
     */
    public ComplaintContract setNormalIcon(Drawable normalIcon) {
        this.normalIcon = normalIcon;
        this.currentIcon = normalIcon;
        applyIconBounds();
        return this;

    }

    /**
     * Displays the pressed icon immediately, even though no touch is in progress.
     */
    public ComplaintContract setPressedIcon(Drawable pressedIcon) {
        this.pressedIcon = pressedIcon;
        this.currentIcon = pressedIcon;
        applyIconBounds();
        return this;

    }

    public ComplaintContract setUnableIcon(Drawable unableIcon) {
        this.unableIcon = unableIcon;
        this.currentIcon = unableIcon;
        applyIconBounds();
        return this;

    }

    /**
     * With a nonzero width and a zero height, applyIconBounds cannot set bounds until a height is
     * given.
     */
    public ComplaintContract setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        applyIconBounds();
        return this;

    }

    public ComplaintContract setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        applyIconBounds();
        return this;

    }

    public ComplaintContract setIconDirection(int iconDirection) {
        this.iconDirection = iconDirection;
        applyIconBounds();
        return this;

    }

    /**
     * Passing (0, 0) makes applyIconBounds reload both sizes from the current icon's intrinsic
     * size.
     */
    public ComplaintContract setIconSize(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
        applyIconBounds();
        return this;

    }

    public ComplaintContract setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        // Example: pressed 0 and unable 0xFF888888, then setNormalTextColor(0xFF000000), leaves
        // pressed 0xFF000000 and unable unchanged.
        if (pressedTextColor == 0) {
            this.pressedTextColor = normalTextColor;
        }
        if (unableTextColor == 0) {
            this.unableTextColor = normalTextColor;
        }
        updateTextColor();
        return this;
    }

    public ComplaintContract setUnableTextColor(int unableTextColor) {
        this.unableTextColor = unableTextColor;
        updateTextColor();
        return this;

    }

    public ComplaintContract setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
        updateTextColor();
        return this;

    }

    /**
     * Setting null or an empty path does not restore the default typeface.
     */
    public ComplaintContract setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
        loadTypeface();
        return this;
    }

    public Drawable getNormalIcon() {
        return normalIcon;
    }

    public Drawable getPressedIcon() {
        return pressedIcon;
    }

    public Drawable getUnableIcon() {
        return unableIcon;
    }

    /**
     * After the intrinsic-size fallback this returns the icon's intrinsic width, not the attribute
     * value.
     */
    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconDirection() {
        return iconDirection;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getPressedTextColor() {
        return pressedTextColor;
    }

    public int getUnableTextColor() {
        return unableTextColor;
    }

    public String getTypefacePath() {
        return typefacePath;
    }

    /**
     * Sets all three colors exactly as given, with none of the 0-fallback that setNormalTextColor
     * applies.
     */
    public void setTextColors(int normal, int pressed, int unable) {
        this.normalTextColor = normal;
        this.pressedTextColor = pressed;
        this.unableTextColor = unable;
        updateTextColor();
    }
}
