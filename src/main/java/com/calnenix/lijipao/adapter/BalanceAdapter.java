/*
 * Feeds a list view with balance rows: setData hands over the context used to build rows and the
 * records, and getView reuses a recycled row or builds one, then binds record i into it.
 */
package com.calnenix.lijipao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.lijipao.component.MyBalanceView;
import com.calnenix.lijipao.model.Record;

import java.util.List;

/**
 * One MyBalanceView per Record. A null list counts as empty.
 */
public class BalanceAdapter extends BaseAdapter {

    private Context context;
    private List<Record> listRecord;

    /**
     * Keeps both by reference and does not refresh the list itself.
     */
    public void setData(Context context, List<Record> listRecord) {
        this.context = context;
        this.listRecord = listRecord;
    }

    @Override
    public int getCount() {
        return listRecord == null ? 0 : listRecord.size();
    }

    @Override
    public Object getItem(int i) {
        return listRecord == null ? null : listRecord.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change if the records are reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyBalanceView balanceView;
        if (view == null) {
            balanceView = new MyBalanceView(context);
        } else {
            // The cast holds because this adapter only creates MyBalanceView rows.
            balanceView = (MyBalanceView) view;
        }
        // Only reached for positions below getCount, so listRecord is non-null here.
        balanceView.setData(listRecord.get(i));
        return balanceView;
    }
}
