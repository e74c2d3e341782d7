/*
 * Base class for list adapters. Subclasses must implement getView, while this class keeps the
 * context and layout id given at construction so that getView can read them.
 */
package kr.go.pridevel.android.ByongMu.samples.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 각 리스트 아답터에서 상속받아 사용하는 부분
 */
public abstract class ListAdapter<T> extends ArrayAdapter<T>{
	
	private int mResourceId;
	private Context mContext;
	
	public ListAdapter(Context context, int textViewResourceId, List<T> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mResourceId = textViewResourceId;
	}

	public ListAdapter(Context context, int textViewResourceId, T[] objects) {
		super(context, textViewResourceId, objects);

		mContext = context;
		mResourceId = textViewResourceId;
	}

	@Override
	public T getItem(int position) {
		return super.getItem(position);
	}
	
	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public int getResourceId(){
		return mResourceId;
	}
	
	@Override
	public Context getContext(){
		return mContext;
	}
	
	/**
	 * Only this field changes. The id already passed to ArrayAdapter's constructor stays the same.
	 */
	public void setResourceId(int aResId){
		mResourceId = aResId;
	}
	
}
