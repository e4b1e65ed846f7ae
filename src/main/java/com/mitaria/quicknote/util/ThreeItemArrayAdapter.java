package com.mitaria.quicknote.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitaria.quicknote.R;

import java.util.List;

public class ThreeItemArrayAdapter extends ArrayAdapter<ThreeItemElement> {


    private LayoutInflater mInflater;

    /**
     * The resource and text view ids go to the superclass, but getView always inflates
     * R.layout.list_item.
     */
    public ThreeItemArrayAdapter(Context context, int resource, int textViewResourceId,
            List<ThreeItemElement> objects) {
        super(context, resource, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
    }

    // Row views are reused through a ViewHolder that caches their child views.
    public View getView(int pos, View reUse, ViewGroup parent) {
        ViewHolder holder =null;
        if (reUse == null) {
                // No parent is passed while inflating, so root layout params from the XML are not
                // applied.
                reUse = mInflater.inflate(R.layout.list_item, null);

                holder = new ViewHolder();
                holder.textTop = (TextView)reUse.findViewById(R.id.text_top);
                holder.textMiddle = (TextView)reUse.findViewById(R.id.text_middle);
                holder.textBottom = (TextView)reUse.findViewById(R.id.text_bottom);
                holder.img = (ImageView)reUse.findViewById(R.id.image_list_item);

                reUse.setTag(holder);
        } else {
                holder = (ViewHolder)reUse.getTag();
        }
        ThreeItemElement elem = getItem(pos);
        holder.textTop.setText(elem.getTextTop());
        
        // change gravity of the textMidle TextView based on what user chose for the note.
        holder.textMiddle.setGravity(QuickNoteUtil.getGravityFromTextAlign(elem.getTextAlign()));
        holder.textMiddle.setText(elem.getTextMiddle());
        
        holder.textBottom.setText(elem.getTextBottom());
        
        // get the number of the mini drawable for the note color
        int drawableMiniPos = QuickNoteUtil.getDrawableMiniPosByLayoutPos(elem.getNoteColor());
        // get the id of the corresponding mini-drawable
        int miniDrawableId = QuickNoteUtil.getNoteDrawableMini().get(drawableMiniPos);
        
        holder.img.setImageResource(miniDrawableId);
        return reUse;
    }

    private class ViewHolder {
        TextView textTop;
        TextView textMiddle;
        TextView textBottom;
        ImageView img;
    }
}
