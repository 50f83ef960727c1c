/*
 * Shows a list of map POI results as DeatilAddressItem rows, giving each row the same district
 * text. A click on any row is passed up, with its PoiItem, to the one listener set on the adapter.
 */
package com.calnenix.lijipao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.core.PoiItem;
import com.calnenix.lijipao.component.DeatilAddressItem;

import java.util.List;

public class DetailAddressAdapter extends BaseAdapter {

    private List<PoiItem> poiItemList;
    private OnDetailAddressAdapterListener listener;
    private String district;

    /**
     * Only stores the list and district, without notifying the list view, so the caller must
     * refresh it.
     */
    public void setData(List<PoiItem> poiItemList, String district) {
        this.poiItemList = poiItemList;
        this.district = district;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return poiItemList != null ? poiItemList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return poiItemList != null ? poiItemList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        DeatilAddressItem deatilAddressItem;

        // Rows are reused when the list view hands one back, and are created only when it does
        // not.
        if (view == null) {
            deatilAddressItem = new DeatilAddressItem(viewGroup.getContext());
        } else {

            deatilAddressItem = (DeatilAddressItem) view;
        }

        if (poiItemList != null) {
            PoiItem poiItem = poiItemList.get(i);
            // A null entry skips binding, so a reused row keeps the data it showed before.
            if (poiItem != null) {

                deatilAddressItem.setData(poiItem, district);

                // The listener is read when the click happens, not when the row is bound, so
                // setting it after rows are shown still works.
                deatilAddressItem.setOnDetailAddressItemListener(new DeatilAddressItem.onDetailAddressItemListener() {
                    @Override
                    public void detailItemClick(PoiItem poiItem) {

                        if (listener != null) {
                            listener.detailAddressAdapterClick(poiItem);
                        }
                    }
                });
            }
        }

        return deatilAddressItem;
    }

    public void setOnDetailAddressAdapterListener(OnDetailAddressAdapterListener listener) {
        this.listener = listener;
    }

    public interface OnDetailAddressAdapterListener {
        void detailAddressAdapterClick(PoiItem poiItem);
    }
}
