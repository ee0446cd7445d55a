/*
 * Turns each saved Favourite into a list row that shows its full name in the given typeface. The
 * row's remove button carries the Favourite as its tag, so the activity's click handler knows
 * which entry to delete.
 */
package com.telroria.android.babyname;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telroria.android.babyname.dto.Favourite;

import java.util.List;

public class FavouriteListAdapter extends ArrayAdapter<Favourite> {
    protected static final String LOG_TAG = FavouriteListAdapter.class.getSimpleName();

    private int layoutResourceId;
    private Context context;
    private List<Favourite> items;
    Typeface typeface;

    public FavouriteListAdapter(	
    		Context context, 
             int layoutResourceId, 
             List<Favourite> items,
             Typeface typeFace)
    {
        super( context, layoutResourceId, items );
        
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.items = items;
        this.typeface = typeFace;
    }

    /**
     * A fresh row is inflated on every call and the recycled view is ignored. The context must be
     * an Activity for the cast to work.
     */
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        row = inflater.inflate(layoutResourceId, parent, false );

        Holder holder = new Holder();
        holder.entry = this.items.get(position);
        
        holder.removeButton = (ImageButton)row.findViewById(R.id.favListRemoveButton);
        // The tag ties the button to its entry so that FavouriteList.removeButtonHandle can remove
        // the right one.
        holder.removeButton.setTag(holder.entry);
        
        holder.textView = (TextView) row.findViewById(R.id.favListName);
        holder.textView.setTypeface(typeface);
        
        row.setTag(holder);

        holder.textView.setText(holder.entry.getFullName());

        return row;
    }

    public static class Holder {
        ImageButton removeButton;
        TextView textView;
        Favourite entry;
    }
}
