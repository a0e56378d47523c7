/*
 * Builds one list row from a LessonItem. A vertical column with the bold black title and the grey
 * subtitle sits on the left, and a white bold label sits on the right. The label's text comes from
 * a string resource and it has a drawable background. Everything is set up in the constructor, and
 * the row keeps no fields, so a new item needs a new row.
 */
package com.belrevex.perfectpianoplus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of the play-mode song list (GameSongs, through SongListAdapter): the bold song title above
 * its grey best-score line, and the play label on the right.
 */
public class SongRowView extends LinearLayout {
	public SongRowView(Context context, LessonItem listObj) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// Rows get no top padding, only 19 at the bottom, so the gap between rows comes from this
		// bottom padding alone.
		this.setPadding(10, 0, 10, 19);

		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		TextView textViewTitle = new TextView(context);
		textViewTitle.setTextSize(20f);
		textViewTitle.setTextColor(Color.BLACK);
		textViewTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		textViewTitle.setText(listObj.getTitle());
		column.addView(textViewTitle);
		TextView textViewStatus = new TextView(context);
		textViewStatus.setTextSize(17f);
		textViewStatus.setTextColor(Color.parseColor("#808080"));
		textViewStatus.setText(listObj.getSubtitle());
		column.addView(textViewStatus);
		// A width of 0 with weight 1 gives the text column all the width the right label leaves
		// free, so a long title wraps instead of pushing the label off the row.
		addView(column, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		TextView textButton = new TextView(context);
		textButton.setTextSize(23f);
		textButton.setTextColor(Color.WHITE);
		textButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		textButton.setGravity(Gravity.CENTER);
		textButton.setText(context.getResources().getString(R.string.piano_songs_title_one));
		// The label is a plain TextView with a background and no listener here, so a tap on it
		// reaches whatever handles the whole row.
		textButton.setBackgroundResource(R.drawable.play_bg);
		addView(textButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
