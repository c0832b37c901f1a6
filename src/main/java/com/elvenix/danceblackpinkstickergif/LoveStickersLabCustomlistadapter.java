/*
 * Supplies list rows that pair a title string with an image resource taken from the same index of
 * two parallel arrays, building each row's view from the mylist layout.
 */
package com.elvenix.danceblackpinkstickergif;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class LoveStickersLabCustomlistadapter extends ArrayAdapter<String>{
    String[] titles;
    Integer[] imageIds;

    Context context;
    public LoveStickersLabCustomlistadapter(Activity context,
                              Integer[] image, String[] title) {
        // Passing the titles makes ArrayAdapter report titles.length as the row count, so the
        // image array must be at least that long or drawing a later row throws
        // ArrayIndexOutOfBoundsException.
        super(context, R.layout.mylist, title);
        this.titles = title;
        this.imageIds = image;
        this.context = context;
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, with no parent attached; the view argument is not
        // reused.
        View rowView = inflater.inflate(R.layout.mylist, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imgCat);
        txtTitle.setText(titles[position]);
        imageView.setImageResource(imageIds[position]);
        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void add(String object) {
        super.add(object);
    }

    /**
     * These constructors leave titles, imageIds and context unset, so getView can only build rows
     * when the adapter was created through the Activity constructor.
     */
    public LoveStickersLabCustomlistadapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public LoveStickersLabCustomlistadapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
