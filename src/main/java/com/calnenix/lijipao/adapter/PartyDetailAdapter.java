/*
 * Binds a list of festival tasks one-to-one onto reused PartyDetailView rows. A null list shows as
 * empty.
 */
package com.calnenix.lijipao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.lijipao.component.PartyDetailView;
import com.calnenix.lijipao.model.FestivalTask;

import java.util.List;

public class PartyDetailAdapter extends BaseAdapter {

    private List<FestivalTask> listTask;

    /**
     * Stores the reference without refreshing, so the caller must notify the list view afterwards.
     */
    public void setData (List<FestivalTask> listTask){
        this.listTask = listTask;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps getView from being asked for a row while
        // the list is null.
        return listTask==null?0:listTask.size();
    }

    @Override
    public Object getItem(int i) {
        return listTask==null?null:listTask.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PartyDetailView detailView;
        // A recycled row is cast back and rebound; a new one is built only when none is given.
        if(view==null){
            detailView = new PartyDetailView(viewGroup.getContext());
        }else{
            detailView = (PartyDetailView) view;
        }

        if(listTask!=null){
            FestivalTask festivalTask = listTask.get(i);
            detailView.setData(festivalTask);
        }

        return detailView;
    }
}
