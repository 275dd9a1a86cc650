// Stand-in for Android-PickerView's WheelView (com.contrarywind): a vertical wheel of items.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Shows its adapter's items in a column with the selected one in the middle between two divider
 * lines. Dragging moves the items; on release (after a fling's extra steps) the wheel settles on
 * the item nearest the middle and tells its OnItemSelectedListener. A cyclic wheel wraps around.
 */
public class WheelView extends View {
    /**
     * Fixed at 7 rows here; in the library the visible count is settable and defaults to 11.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private boolean centerLabel = true;
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();

    /** How far the items are dragged from their rest position, in pixels (down is positive). */
    private float offset;
    private float lastY;
    private VelocityTracker velocityTracker;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintDivider.setStrokeWidth(1);
        applyPaints();
    }

    private void applyPaints() {
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(textColorCenter);
        paintOuter.setTextSize(textSize * 0.9f);
        paintOuter.setColor(textColorOut);
        paintDivider.setColor(dividerColor);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        currentItem = clamp(currentItem);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float sizeSp) {
        if (sizeSp > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        applyPaints();
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        applyPaints();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        applyPaints();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /** The text an item shows: its picker text, or its string form. */
    public String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        // Integers are shown by toString in this stub, so 5 shows as "5"; the library pads Integer
        // items 0 to 9 to two digits, so 5 shows as "05".
        return item.toString();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        return Math.max(1f, textSize * Math.max(1.2f, lineSpacingMultiplier));
    }

    /** The index shown i rows from the middle, or -1 when there is none there. */
    private int indexAt(int i) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        int index = currentItem + i;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        int width = (int) (textSize * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Rows are drawn flat at even spacing in this stub; the library maps them onto a curved
     * cylinder, so rows away from the middle shrink and bunch together.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f + textXOffset;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintDivider);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintDivider);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * h + offset;
            boolean middle = Math.abs(y - centerY) < h / 2;
            Paint p = middle ? paintCenter : paintOuter;
            String text = getContentText(adapter.getItem(index));
            if (!centerLabel && label != null) {
                text = text + label;
            }
            Paint.FontMetrics fm = p.getFontMetrics();
            canvas.drawText(text, cx, y - (fm.ascent + fm.descent) / 2, p);
        }
        if (centerLabel && label != null && !label.isEmpty()) {
            Paint.FontMetrics fm = paintCenter.getFontMetrics();
            float labelX = cx + paintCenter.measureText(getContentText(adapter == null ? null : adapter.getItem(currentItem))) / 2
                    + paintCenter.measureText(label) / 2 + 4;
            canvas.drawText(label, labelX, centerY - (fm.ascent + fm.descent) / 2, paintCenter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            // Release snaps at once here, after moving the fling's extra rows; the library scrolls
            // smoothly to the nearest item, and a short tap brings the tapped row to the middle.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int fling = Math.abs(vy) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()
                        ? (int) (vy / (itemHeight() * 6)) : 0;
                settle(fling);
                return true;
            }
            default:
                return true;
        }
    }

    /** Moves the items by dy pixels, stepping the current item as rows pass the middle. */
    private void scrollBy(float dy) {
        float h = itemHeight();
        offset += dy;
        while (offset > h / 2) {
            if (!cyclic && currentItem == 0) {
                offset = Math.min(offset, h / 2);
                break;
            }
            currentItem = indexAt(-1);
            offset -= h;
        }
        while (offset < -h / 2) {
            if (!cyclic && currentItem == getItemsCount() - 1) {
                offset = Math.max(offset, -h / 2);
                break;
            }
            currentItem = indexAt(1);
            offset += h;
        }
        invalidate();
    }

    /** Snaps to the nearest item after moving steps more rows (positive: towards earlier items). */
    private void settle(int steps) {
        int count = getItemsCount();
        int target = currentItem - steps;
        currentItem = cyclic ? ((target % count) + count) % count : clamp(target);
        offset = 0;
        invalidate();
        final int selected = currentItem;
        final OnItemSelectedListener listener = onItemSelectedListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onItemSelected(selected);
                }
            });
        }
    }
}
