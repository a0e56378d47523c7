/*
 * Feeds a list of LessonItem objects to a list widget. getCount and getItem read the list
 * directly, and an item's id is simply its position.
 */
package com.belrevex.perfectpianoplus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class LessonListAdapter extends BaseAdapter{

    private Context context;
    private List<LessonItem> items;

    public LessonListAdapter(Context context, List<LessonItem> items ) {
        this.context = context;
        this.items = items;

    
    
	}

    @Override
    public int getCount() {
        return items.size();
    }

   
    @Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}



	@Override
    public View getView(int position, View cv, ViewGroup parent) {
        // Builds a new LessonRowView on every call and never reuses the recycled view cv.
        LessonItem acs = items.get(position);
        LessonRowView sv = new LessonRowView(context, acs);
        return sv;
    }


 

}
