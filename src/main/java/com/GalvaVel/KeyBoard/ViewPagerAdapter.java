/*
 * Pager adapter that shows one fixed intro page followed by one page for each image. Each later
 * page pairs an image resource with help text from the same index.
 */
package com.GalvaVel.KeyBoard;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewPagerAdapter extends PagerAdapter {
	Activity activity;
	int[] imageArray;
	String[] textArray;

	public ViewPagerAdapter(Activity act, int[] imageArray,String[] textArray) {
		this.imageArray = imageArray;
		activity = act;
		this.textArray = textArray;
	}

	@Override
	public int getCount() {
		// The extra page is the intro at position 0. For example, 3 images give 4 pages.
		return imageArray.length+1;
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		// Position p greater than 0 uses index p-1, so position 1 shows imageArray[0] and
		// textArray[0]. textArray therefore needs at least as many entries as imageArray.
		if (position!=0){
			view = inflater.inflate(R.layout.pager_raw, null);
			ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
			TextView tv_helpMessage = (TextView) view.findViewById(R.id.tv_helpMessage);
			ivImage.setImageResource(imageArray[position-1]);
			tv_helpMessage.setText(textArray[position-1]);
			((ViewPager) collection).addView(view, 0);
		}else {
			view = inflater.inflate(R.layout.pager_raw_first, null);
			((ViewPager) collection).addView(view, 0);
		}


		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself, so matching is by identity.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Saves no state, so nothing is restored when the pager is recreated.
		return null; 
	}
}
