/*
 * Binds a list of orders one-to-one onto reused PartyOrderView rows. A null list shows as empty.
 */
package com.calnenix.lijipao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.lijipao.component.PartyOrderView;
import com.calnenix.lijipao.model.Order;

import java.util.List;

public class PartyOrderAdapter extends BaseAdapter {

    private List<Order> listOrder;

    /**
     * Stores the reference without refreshing, so the caller must notify the list view afterwards.
     */
    public void setData(List<Order> listOrder){
        this.listOrder=listOrder;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps getView from being asked for a row while
        // the list is null.
        return listOrder==null?0:listOrder.size();
    }

    @Override
    public Object getItem(int i) {
        return listOrder==null?null:listOrder.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PartyOrderView orderView;
        // A recycled row is cast back and rebound; a new one is built only when none is given.
        if(view==null){
            orderView = new PartyOrderView(viewGroup.getContext());
        }else{
            orderView = (PartyOrderView) view;
        }

        if(listOrder!=null){
            Order order = listOrder.get(i);
            orderView.setData(order);
        }

        return orderView;
    }
}
