/*
 * Fills a grid with sticker images by turning each position's string name into a drawable resource
 * id and loading it into a square cell with Glide. getView inflates a cell only when no recycled
 * view is offered, and caches that cell's ImageView in a GifViewHolder stored as the view tag.
 * Each bind then writes the current name and id into that holder. The constructor fixes the cell
 * size.
 */
package com.elvenix.danceblackpinkstickergif.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elvenix.danceblackpinkstickergif.R;

import java.util.Collection;
import java.util.List;

public class GifStickersArrayadapter extends ArrayAdapter {
	/**
	 * Pixel size given to every inflated cell; GifGrid passes half the window width for both.
	 */
	int cellHeight, cellWidth;
	private int no_ofStickers;
	List  stickerNames;
	Activity activity;

	public GifStickersArrayadapter(Context context, int resource,
			List stickers, int CELL_WIDTH, int CELL_HEIGHT, int NO_OF_stickers) {
		super(context, resource, stickers);
		// The context is cast to Activity because inflation, resources and Glide all go through
		// it; a non-Activity context fails here with ClassCastException.
		activity = ((Activity) context);
		this.stickerNames = stickers;
		cellWidth = CELL_WIDTH;
		cellHeight = CELL_HEIGHT;
		no_ofStickers = NO_OF_stickers;
	}

	@Override
	public void addAll(Collection collection) {
		super.addAll(collection);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		GifViewHolder holder;

		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.indiv_sticker, null);

			RelativeLayout row = (RelativeLayout) view
					.findViewById(R.id.sticker_row);
			// Fixed AbsListView params give each new cell exactly cellWidth by cellHeight, e.g.
			// 540 and 540 make a 540x540 square.
			row.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));

			holder = new GifViewHolder();

			holder.setImgview((ImageView) view.findViewById(R.id.img));
			holder.getImgview().setScaleType(ImageView.ScaleType.FIT_XY);
			Animation anim = AnimationUtils.loadAnimation(
					activity.getApplicationContext(),
					R.anim.apearing_animation);
			holder.getImgview().setAnimation(anim);
			holder.getImgview().startAnimation(anim);
			view.setTag(holder);
		} else
			holder = (GifViewHolder) view.getTag();

		String stickerName = (String) stickerNames.get(position);
		holder.setImagename(stickerName);

		// Resolves the drawable whose name equals the list entry, e.g. position 0 holds
		// go_play_tones_1 and yields that drawable's id; a name with no match yields 0.
		int identifier = activity.getResources().getIdentifier(stickerName,
				"drawable", activity.getPackageName());
		holder.setId(identifier);
		Animation anim = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.apearing_animation);

		Glide.with(activity)
          .load(identifier)

            .crossFade()
                .animate(anim).into(holder.getImgview());

		return view;
	}

	@Override
	public void remove(Object object) {
		super.remove(object);
	}

	@Override
	public void setDropDownViewResource(int resource) {
		super.setDropDownViewResource(resource);
	}

	@Override
	public void addAll(Object... items) {
		super.addAll(items);
	}

}
