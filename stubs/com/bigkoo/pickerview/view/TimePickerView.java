// Android-PickerView's date picker (small working replacement): a wheel for each field that
// setType turns on, each limited by the fields before it and the range.

package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] fieldWheels = new WheelView[FIELDS.length];
    private final int[] values = new int[FIELDS.length];
    // The value of each wheel's first item.
    private final int[] firsts = new int[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int next = 0;
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
            if (options.type[i] && next < wheels.size()) {
                fieldWheels[i] = wheels.get(next++);
            }
        }
        sync(false);
    }

    // Reports the date on the wheels to the OnTimeSelectListener.
    public void returnData() {
        sync(true);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        // As in the options picker, the listener is called with no null check, which
        // Android-PickerView performs first.
        options.timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }

    @Override
    protected void sync(boolean readWheels) {
        for (int i = 0; i < FIELDS.length; i++) {
            WheelView wheel = fieldWheels[i];
            if (readWheels && wheel != null) {
                values[i] = firsts[i] + wheel.getCurrentItem();
            }
            int min = FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
            // With no range set, the year wheel runs from 0 to the calendar's largest year in this
            // stub, unlike Android-PickerView's default span of 1900 to 2100.
            int max = maximum(i);
            if (sameBefore(options.startDate, i)) {
                min = Math.max(min, options.startDate.get(FIELDS[i]));
            }
            if (sameBefore(options.endDate, i)) {
                max = Math.min(max, options.endDate.get(FIELDS[i]));
            }
            values[i] = Math.max(min, Math.min(values[i], max));
            if (wheel != null) {
                List<String> items = new ArrayList<>();
                for (int value = min; value <= max; value++) {
                    items.add((FIELDS[i] == Calendar.MONTH ? value + 1 : value) + options.labels[i]);
                }
                firsts[i] = min;
                wheel.setItems(items);
                wheel.setCurrentItem(values[i] - min);
            }
        }
    }

    private int maximum(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], 1);
        return calendar.getActualMaximum(FIELDS[field]);
    }

    // Whether the fields before this one equal those of the given limit.
    private boolean sameBefore(Calendar limit, int field) {
        for (int i = 0; i < field; i++) {
            if (values[i] != limit.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }
}
