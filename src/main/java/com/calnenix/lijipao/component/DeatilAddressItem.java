/*
 * Shows one point of interest as a tappable row with its title and a detail line, and passes the
 * stored PoiItem to a listener when the row is tapped. Taps report nothing until both a listener
 * and a non-null item have been set.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.util.StringUtil;

/**
 * 搜索详细地址项目
 */
public class DeatilAddressItem extends RelativeLayout{
	
	


	private RelativeLayout rlAllLayout;
	private TextView tvName;
	private TextView tvDetail;
	private ImageView ivSelector;
	private PoiItem poiItemItem;
	
	private onDetailAddressItemListener listener;

	public interface onDetailAddressItemListener {
		public void detailItemClick(PoiItem poiItem);
	}


	
	public DeatilAddressItem(Context context) {
		super(context);
		initView();
	}
	
	public DeatilAddressItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		View view = ((LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_detail_address_item,
				this);
		findView(view);
		registerListener();
	}
	
	private void findView(View view) {
		rlAllLayout = (RelativeLayout) view.findViewById(R.id.rlAllLayout);
		tvName = (TextView) view.findViewById(R.id.tvName);
		tvDetail = (TextView) view.findViewById(R.id.tvDetail);
		ivSelector = (ImageView) view.findViewById(R.id.ivSelector);
	}
	
	private void registerListener(){
		rlAllLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(listener!=null && poiItemItem!=null)
					listener.detailItemClick(poiItemItem);
			}
		});
	}
	
	public void setData(PoiItem poiItem,String mDistrict){
		// A null item leaves the row's earlier text and stored item unchanged.
		if(poiItem!=null){
			poiItemItem = poiItem;
			tvName.setText(poiItem.getTitle());
			// Joins city, ad name, direction and snippet with no separators, which are the fields
			// BaseMapView fills for each POI; only the snippet goes through
			// StringUtil.null2EmptyString.
			tvDetail.setText(String.format("%s%s%s%s", poiItem.getCityName(),poiItem.getAdName(),poiItem.getDirection(),StringUtil.null2EmptyString(poiItem.getSnippet())));
		}
	}
	
	public void setOnDetailAddressItemListener(onDetailAddressItemListener listener){
		this.listener = listener;
	}

}
