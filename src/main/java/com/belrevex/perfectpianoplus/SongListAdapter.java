/*
 * Adapter over LessonItem objects that renders each row as a SongRowView. The count and items come
 * straight from the list, an id equals its position, and getView builds a new row on every call
 * without reusing cv.
 */
package com.belrevex.perfectpianoplus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SongListAdapter extends BaseAdapter
{
	private Context context;
	private List<LessonItem> items;

	public SongListAdapter(Context context, List<LessonItem> demoItemList)
	{
		this.context = context;
		this.items = demoItemList;

	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int index)
	{
		return items.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent)
	{
		LessonItem acs = items.get(position);
		SongRowView sv = new SongRowView(context, acs);
		return sv;
	}
}
