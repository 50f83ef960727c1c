/*
 * Lists festival goods and lets the person order them: getView binds each good's name, price,
 * current count and image, and wires the minus and plus marks to changeQuantity for that good.
 * changeQuantity is the one place quantities change; it stores the new count, posts the event and
 * then refreshes the list, so every shown count is read again from the map.
 */
package com.calnenix.lijipao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.FestivalGood;
import com.calnenix.lijipao.model.GoodItem;
import com.calnenix.lijipao.model.event.OrderEvent;
import com.calnenix.lijipao.util.StringUtil;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods rows with a quantity stepper. Each step posts an OrderEvent carrying the price change
 * (plus or minus the good's fee) and a GoodItem with the good's id and its new quantity. The
 * quantities are kept by good id, so they survive row recycling and list reloads.
 */
public class GoodsAdapter extends BaseAdapter {

    private List<FestivalGood> listGoods;
    /**
     * Not cleared by setData; a good missing from the map has quantity 0.
     */
    private final Map<Long, Integer> quantities = new HashMap<Long, Integer>();

    public void setData(List<FestivalGood> listGoods) {
        this.listGoods = listGoods;
    }

    @Override
    public int getCount() {
        return listGoods == null ? 0 : listGoods.size();
    }

    @Override
    public Object getItem(int i) {
        return listGoods == null ? null : listGoods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_goods, viewGroup, false);
        }
        // Final so the two click listeners capture this row's good; they are set again on each
        // bind, so a recycled row never steps a good it showed before.
        final FestivalGood good = listGoods.get(i);
        ((TextView) view.findViewById(R.id.tvName)).setText(StringUtil.null2EmptyString(good.goodName));
        ((TextView) view.findViewById(R.id.tvPrice)).setText("￥" + good.goodFee);
        ((TextView) view.findViewById(R.id.tvCount)).setText(getQuantity(good) + "");
        // Placeholder and error share one drawable, so a missing or failed image shows the same
        // default.
        Picasso.with(viewGroup.getContext())
                .load(APIManager.toAbsoluteUrl(good.goodImage))
                .placeholder(R.drawable.ic_test_activity_2x)
                .error(R.drawable.ic_test_activity_2x)
                .into((ImageView) view.findViewById(R.id.ivBg));
        view.findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(good, -1);
            }
        });
        view.findViewById(R.id.ivRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(good, 1);
            }
        });
        return view;
    }

    private int getQuantity(FestivalGood good) {
        Integer quantity = quantities.get(good.id);
        return quantity == null ? 0 : quantity;
    }

    /**
     * The quantity never drops below 0; a minus at 0 does nothing.
     */
    private void changeQuantity(FestivalGood good, int step) {
        // E.g. at 2 a plus gives 3 and posts +goodFee; at 0 a minus gives -1 and returns before
        // anything is stored or posted.
        int quantity = getQuantity(good) + step;
        if (quantity < 0) {
            return;
        }
        quantities.put(good.id, quantity);
        GoodItem goodItem = new GoodItem();
        goodItem.id = good.id;
        goodItem.quantity = quantity;
        EventBus.getDefault().post(new OrderEvent(step * good.goodFee, goodItem));
        // Redraws the rows so tvCount shows the stored quantity.
        notifyDataSetChanged();
    }
}
