/*
 * Holds the views and data of one grid cell so a recycled view can be rebound without searching
 * its hierarchy again. The adapter sets imgview once on inflation and overwrites imagename and id
 * on every bind.
 */
package com.elvenix.danceblackpinkstickergif.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class GifViewHolder {
	public boolean can_be_sent;
	public ProgressBar work_in_progress;
	public ImageView imgview;
	public String imagename;
    public int id;

	public GifViewHolder(ImageView imgview, int id) {
		super();
		this.imgview = imgview;
		this.id = id;
		can_be_sent = false;
	}

	public GifViewHolder() {
	}

	/**
	 * equals and finalize only delegate to Object, so holders compare by identity.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public int getId() {
		return id;
	}

	public String getImagename() {
		return imagename;
	}

	public ImageView getImgview() {
		return imgview;
	}

	public boolean isCan_be_sent() {
		return can_be_sent;
	}

	public void setCan_be_sent(boolean can_be_sent) {
		this.can_be_sent = can_be_sent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public void setImgview(ImageView imgview) {
		this.imgview = imgview;
	}

}
