// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a one- to three-level list picker.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Linked wheels: the second wheel lists the second-level items of the first wheel's choice, the
 * third those of the first two. Submit gives the listener the three positions (0 for a level
 * that is not there).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<? extends T> options1;
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        System.arraycopy(options.selectOptions, 0, selected, 0, 3);
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheelRow.removeAllViews();
        String[] labels = mPickerOptions.optionLabels;
        wheel1 = addWheel(labels[0], 0);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selected[0] = index;
                refresh2();
            }
        });
        wheel2 = null;
        wheel3 = null;
        if (options2 != null) {
            wheel2 = addWheel(labels[1], 0);
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[1] = index;
                    refresh3();
                }
            });
        }
        if (options3 != null) {
            wheel3 = addWheel(labels[2], 0);
            wheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected[2] = index;
                }
            });
        }
        wheel1.setAdapter(new ArrayWheelAdapter<>(orEmpty(options1)));
        wheel1.setCurrentItem(selected[0]);
        selected[0] = wheel1.getCurrentItem();
        refresh2();
    }

    private void refresh2() {
        if (wheel2 == null) {
            return;
        }
        wheel2.setAdapter(new ArrayWheelAdapter<>(orEmpty(at(options2, selected[0]))));
        wheel2.setCurrentItem(selected[1]);
        selected[1] = wheel2.getCurrentItem();
        refresh3();
    }

    private void refresh3() {
        if (wheel3 == null) {
            return;
        }
        List<? extends List<? extends T>> level = at(options3, selected[0]);
        wheel3.setAdapter(new ArrayWheelAdapter<>(orEmpty(at(level, selected[1]))));
        wheel3.setCurrentItem(selected[2]);
        selected[2] = wheel3.getCurrentItem();
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static List<?> orEmpty(List<?> list) {
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheel1 == null ? 0 : selected[0],
                    wheel2 == null ? 0 : selected[1],
                    wheel3 == null ? 0 : selected[2],
                    clickView());
        }
    }
}
