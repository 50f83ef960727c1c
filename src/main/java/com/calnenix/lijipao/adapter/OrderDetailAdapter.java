/*
 * Binds a list of order items one-to-one onto reused OrderDetailView rows. A null list shows as
 * empty.
 */
package com.calnenix.lijipao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.lijipao.component.OrderDetailView;
import com.calnenix.lijipao.model.OrderItem;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {



    private List<OrderItem> orderItemList;

    /**
     * Only the reference is stored, with no refresh, so the caller must notify the list view
     * afterwards.
     */
    public void setData (List<OrderItem> orderItemList){
        this.orderItemList = orderItemList;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row while the list is
        // null.
        return orderItemList==null?0:orderItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderItemList==null?null:orderItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderDetailView orderDetailView;
        // A recycled row is cast back and rebound; a new one is built only when none is given.
        if(view==null){
            orderDetailView = new OrderDetailView(viewGroup.getContext());
        }else{
            orderDetailView = (OrderDetailView) view;
        }

        if(orderItemList!=null){
            OrderItem orderItem= orderItemList.get(i);
            orderDetailView.setData(orderItem);
        }

        return orderDetailView;
    }
}
