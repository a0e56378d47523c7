/*
 * Holds the title and subtitle shown in one lesson or song row. The constructor also stores the
 * context's resources and resets the static loadCount and loaded fields, which every instance
 * shares.
 */
package com.belrevex.perfectpianoplus;

import android.content.Context;
import android.content.res.Resources;

public class LessonItem implements Comparable<Object>{
  
    private String title = null;
	private static boolean loaded;
	private Resources resources;
    private String subtitle = null;
	private static int loadCount;
	@Override
	public int compareTo(Object another) {
		return compareItems((LessonItem) another);
	}
	
    public LessonItem(Context context, String title, String subTitle ){
        this.title = title;
        this.subtitle = subTitle;
		loadCount=0;
		loaded=true;
		resources=context.getResources();
    }
    
    public String getTitle(){
        return title;
    }
    
    public void setTitle(String title){
        this.title = title;
    }

    
    public String getSubtitle(){
        return subtitle;
    }

	
	/**
	 * Returns 0 for every pair, so compareTo treats all items as equal.
	 */
	public int compareItems(LessonItem o2)
	{
		return 0;
	}
}
