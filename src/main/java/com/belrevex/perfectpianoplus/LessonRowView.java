/*
 * Builds a single lesson row entirely in code: a horizontal layout with a star image first, then a
 * vertical column. The column holds the bold black title above a relative layout that pins the
 * grey subtitle to the top left and a white button label to the top right. The subtitle text alone
 * decides which star drawable and which label background appear.
 */
package com.belrevex.perfectpianoplus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LessonRowView extends LinearLayout {
	@SuppressWarnings("all")
	public LessonRowView(Context context, LessonItem listObj) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setPadding(0,0,0,19);
		LayoutParams titleLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.setMargins(10, 0, 10, 0);
		ImageView imageStars = new ImageView(context);
		// Three stars when the subtitle is exactly "Lesson 9" or longer than eight characters, two
		// otherwise: "Lesson 1" has eight characters and gets two, while "Lesson 10" has nine and
		// gets three.
		if(listObj.getSubtitle().equals("Lesson 9") || listObj.getSubtitle().length()>8) {
			imageStars.setImageDrawable(context.getResources().getDrawable(R.drawable.three_stars));
		} else {
			imageStars.setImageDrawable(context.getResources().getDrawable(R.drawable.two_stars));
		}

		// Star rating image comes first in the row
		if (listObj.getSubtitle() != null) {
			addView(imageStars, titleLayoutParams);
		}

		// Layout parameters for the text view
		LayoutParams textLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// This right-hand column is bottom-aligned and fills the rest of the row width through
		// textLayoutParams.
		LinearLayout llineToMain = new LinearLayout(context);
		llineToMain.setOrientation(LinearLayout.VERTICAL);
		llineToMain.setGravity(Gravity.BOTTOM);
		TextView textViewTitle = new TextView(context);
		textViewTitle.setTextSize(20f);
		textViewTitle.setTextColor(Color.BLACK);
		textViewTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		textViewTitle.setText(listObj.getTitle());
		llineToMain.addView(textViewTitle);
		RelativeLayout.LayoutParams textPrefPareams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView textViewStatus = new TextView(context);
		textViewStatus.setTextSize(17f);
		textViewStatus.setText(listObj.getSubtitle());
		textViewStatus.setTextColor(Color.parseColor("#808080"));
		textViewStatus.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		RelativeLayout.LayoutParams textStatusParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top-left rule plus a 20-px top margin places the subtitle slightly lower than the
		// button, which sits at the top right with no top margin.
		textStatusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textStatusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textStatusParams.setMargins(10, 20, 10, 0);
		RelativeLayout rlineCenter = new RelativeLayout(context);
		
		TextView textButton = new TextView(context);
		textButton.setTextSize(23f);
		textButton.setTextColor(Color.WHITE);
		textButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		// Subtitles longer than eight characters, other than "Lesson 10", get the must_learn
		// background with no text. Every other subtitle gets the play_bg background with the
		// piano_songs_title_one string, so "Lesson 10" shows the play label while "Lesson 11"
		// shows must_learn.
		if(listObj.getSubtitle().length()>8 && !listObj.getSubtitle().equals("Lesson 10")) {
			textButton.setBackgroundResource(R.drawable.must_learn);
		} else {
			textButton.setText(context.getResources().getString(R.string.piano_songs_title_one));
			textButton.setBackgroundResource(R.drawable.play_bg);
		}

		textButton.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams btPrefPareams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		btPrefPareams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		btPrefPareams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		btPrefPareams.setMargins(10, 0, 10, 0);
		
		rlineCenter.addView(textViewStatus, textStatusParams);
		rlineCenter.addView(textButton, btPrefPareams);
		llineToMain.addView(rlineCenter, textPrefPareams);
		addView(llineToMain, textLayoutParams);

	}
}
