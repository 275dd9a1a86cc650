// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): a date/time picker.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * One wheel for each of year, month, day, hour, minute and second that the type asks for. The
 * wheels only offer values inside the range (1900-01-01 to 2100-12-31 unless set); days follow
 * the chosen month. Submit gives the listener the chosen moment as a Date.
 */
public class TimePickerView extends BasePickerView {
    private static final int LEVELS = 6;
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    /** year, month (1-12), day, hour, minute, second */
    private final int[] value = new int[LEVELS];
    private final int[] start;
    private final int[] end;
    private final WheelView[] wheels = new WheelView[LEVELS];
    private final int[] low = new int[LEVELS];

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? fields(options.startDate)
                : new int[]{DEFAULT_START_YEAR, 1, 1, 0, 0, 0};
        end = options.endDate != null ? fields(options.endDate)
                : new int[]{DEFAULT_END_YEAR, 12, 31, 23, 59, 59};
        for (int level = 0; level < LEVELS; level++) {
            if (options.type[level]) {
                final int lv = level;
                WheelView wheel = addWheel(options.timeLabels[level], options.textXOffset[level]);
                wheel.setCyclic(options.cyclic);
                wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        value[lv] = low[lv] + index;
                        refresh(lv + 1);
                    }
                });
                wheels[level] = wheel;
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** Moves the wheels to date (kept inside the range). */
    public void setDate(Calendar date) {
        // A null date throws here, unlike the library, whose setDate shows the current time when
        // no date is given.
        int[] f = fields(date);
        System.arraycopy(f, 0, value, 0, LEVELS);
        refresh(0);
    }

    /** Recomputes the offered values from level down, keeping each chosen value inside them. */
    private void refresh(int fromLevel) {
        for (int level = fromLevel; level < LEVELS; level++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int above = 0; above < level; above++) {
                atStart &= value[above] == start[above];
                atEnd &= value[above] == end[above];
            }
            int lo = atStart ? start[level] : naturalLow(level);
            int hi = atEnd ? end[level] : naturalHigh(level);
            hi = Math.min(hi, naturalHigh(level));
            if (level == 0) {
                lo = start[0];
                hi = end[0];
            }
            if (hi < lo) {
                hi = lo;
            }
            value[level] = Math.max(lo, Math.min(hi, value[level]));
            low[level] = lo;
            if (wheels[level] != null) {
                wheels[level].setAdapter(new NumberAdapter(lo, hi));
                wheels[level].setCurrentItem(value[level] - lo);
            }
        }
    }

    private int naturalLow(int level) {
        return level == 1 || level == 2 ? 1 : 0;
    }

    private int naturalHigh(int level) {
        switch (level) {
            case 0:
                return Integer.MAX_VALUE;
            case 1:
                return 12;
            case 2: {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(value[0], value[1] - 1, 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** The moment the wheels show. */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value[0], value[1] - 1, value[2], value[3], value[4], value[5]);
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView());
        }
    }

    /** The whole numbers lo..hi. */
    private static final class NumberAdapter implements WheelAdapter<Integer> {
        private final int lo;
        private final int hi;

        NumberAdapter(int lo, int hi) {
            this.lo = lo;
            this.hi = hi;
        }

        @Override
        public int getItemsCount() {
            return hi - lo + 1;
        }

        @Override
        public Integer getItem(int index) {
            return index >= 0 && index < getItemsCount() ? lo + index : null;
        }

        @Override
        public int indexOf(Integer item) {
            return item == null || item < lo || item > hi ? -1 : item - lo;
        }
    }
}
