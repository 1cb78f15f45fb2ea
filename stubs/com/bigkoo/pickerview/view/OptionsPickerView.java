// Android-PickerView's options picker (small working replacement): one to three linked
// columns, the second and third showing the lists under the items chosen before them.

package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final int[] selected;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        selected = new int[]{options.option1, options.option2, options.option3};
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        sync(false);
    }

    // Reports the positions on the wheels to the OnOptionsSelectListener.
    public void returnData() {
        sync(true);
        // The listener is called with no null check and gets no View in this stub, unlike
        // Android-PickerView, which skips the call when no listener is set.
        options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], null);
    }

    @Override
    protected void sync(boolean readWheels) {
        boolean changed = false;
        for (int level = 0; level < 3 && level < wheels.size(); level++) {
            WheelView wheel = wheels.get(level);
            List<?> items = items(level);
            wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
            if (items == null) {
                selected[level] = 0;
                continue;
            }
            int index = changed && options.restoreItem ? 0 : readWheels ? wheel.getCurrentItem() : selected[level];
            index = Math.max(0, Math.min(index, items.size() - 1));
            changed |= index != selected[level];
            selected[level] = index;
            wheel.setItems(items);
            wheel.setCurrentItem(index);
        }
    }

    private List<?> items(int level) {
        if (level == 0) {
            return options1Items;
        }
        if (level == 1) {
            return child(options2Items, selected[0]);
        }
        return child(child(options3Items, selected[0]), selected[1]);
    }

    private static <E> E child(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }
}
