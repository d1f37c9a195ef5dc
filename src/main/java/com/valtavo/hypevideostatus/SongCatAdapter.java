/*
 * Binds a list of SongListData to grid cells. Each cell is inflated from song_sub_custom once and
 * its title and image views are cached in a ViewHolder stored as the view's tag. Each cell shows
 * the item's title and loads its thumbnail address with Glide, falling back to the bg drawable
 * when none is set. The adapter keeps the caller's list rather than its own, so later changes to
 * that list show on the next redraw.
 */
package com.valtavo.hypevideostatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SongCatAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<SongListData> songList;

    public SongCatAdapter(Context context,
                          ArrayList<SongListData> songList) {
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.songList = songList;
        this.context = context;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The count follows the shared list's current size.
        return songList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the data object; the click handler in SongCatList
        // indexes its list directly instead.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder listViewHolder;

        // A null view means no recycled cell is available, so a new one is inflated and its child
        // lookups are done once; otherwise the holder saved in the tag is reused.
        if (view == null) {

            listViewHolder = new ViewHolder();

            view = layoutInflater.inflate(R.layout.song_sub_custom, parent, false);
            listViewHolder.title = view
                    .findViewById(R.id.txt_description);

            listViewHolder.image = view
                    .findViewById(R.id.imageView3);

            // store the holder with the view.
            view.setTag(listViewHolder);

        } else {

            listViewHolder = (ViewHolder) view.getTag();
        }

        SongListData song = songList.get(position);
        listViewHolder.title.setText(song.getStitle());


        // The else branch matters because recycled cells keep the previous item's image; resetting
        // to bg stops a stale thumbnail from showing for an item that has none.
        if(song.getThum()!= null) {
            Glide.with(context)
                    .load(song.getThum())
                    .into(listViewHolder.image);
        } else {
            listViewHolder.image.setImageResource(R.drawable.bg);
        }
        return view;
    }

    static class ViewHolder {
        TextView title;
        ImageView image;

    }
}
