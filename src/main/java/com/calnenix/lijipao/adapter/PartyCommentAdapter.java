/*
 * Binds a list of festival comments one-to-one onto reused PartyCommentView rows. A null list
 * shows as empty.
 */
package com.calnenix.lijipao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.lijipao.component.PartyCommentView;
import com.calnenix.lijipao.model.FestivalComment;

import java.util.List;

public class PartyCommentAdapter extends BaseAdapter {

    private List<FestivalComment> listComment;

    /**
     * Stores the reference without refreshing, so the caller must notify the list view afterwards.
     */
    public void setData (List<FestivalComment> listComment){
        this.listComment = listComment;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps getView from being asked for a row while
        // the list is null.
        return listComment==null?0:listComment.size();
    }

    @Override
    public Object getItem(int i) {
        return listComment==null?null:listComment.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PartyCommentView commentView;
        // A recycled row is cast back and rebound; a new one is built only when none is given.
        if(view==null){
            commentView = new PartyCommentView(viewGroup.getContext());
        }else{
            commentView = (PartyCommentView) view;
        }

        if(listComment!=null){
            FestivalComment festivalComment = listComment.get(i);
            commentView.setData(festivalComment);
        }

        return commentView;
    }
}
