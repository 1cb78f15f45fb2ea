/*
 * Adapter contract for drag selection: set item selection, check selectability, report item count.
 */
package com.talveno.mall.common.views.multipleRecyclerView;

public interface IDragSelectAdapter {
    void setSelected(int index, boolean selected);

    boolean isIndexSelectable(int index);

    int getItemCount();
}
