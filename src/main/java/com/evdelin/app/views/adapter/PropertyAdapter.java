/*
 * Lists the owner's properties in a RecyclerView and adds one extra row at the end for adding a
 * new property. Each property row shows its name and an image loaded through one shared Picasso
 * instance. The trailing row shows fixed text and the default icon. A click on the trailing row
 * sends the string "AddProperty" to the ItemClickListener. A click on any other row sends a list
 * holding "EditProperty" and the tapped property. updateProperty swaps in a new list and redraws
 * every row.
 */
package com.evdelin.app.views.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evdelin.app.R;
import com.evdelin.app.models.property.Property;
import com.evdelin.app.utils.Logger;
import com.evdelin.app.views.interfaces.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.PropertyHolder> {

    /**
     * Held by reference. Positions 0 to size-1 map to its entries, and position size is the add
     * row.
     */
    private ArrayList<Property> propertyList;
    private Context context;
    private ItemClickListener itemClickListener;
    /** One loader for all rows, so a row bound anew cancels the load it started before. */
    private Picasso picasso;

    public PropertyAdapter(Context context, ArrayList<Property> propertyList, ItemClickListener itemClickListener) {
        this.propertyList = propertyList;
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Failed image loads are only logged through the builder's listener. Nothing else in the
        // adapter reacts to them.
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                Logger.info(e.getMessage());
            }
        });
        picasso = builder.build();
    }

    @Override
    public PropertyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_property, parent, false);
        return new PropertyHolder(view);
    }

    @Override
    public void onBindViewHolder(final PropertyHolder holder, int position) {

        // Position equal to size falls to the else branch, because getItemCount reports one row
        // more than the list holds.
        if (position < propertyList.size()) {
            holder.propertyNameView.setText(propertyList.get(position).getPropertyName());
            // A property without an image URL shows the default icon as the background and skips
            // the network load entirely. A recycled row drops the picture it showed before.
            if (TextUtils.isEmpty(propertyList.get(position).getPropertyImageUrl())) {
                picasso.cancelRequest(holder.propertyImageView);
                holder.propertyImageView.setImageDrawable(null);
                holder.propertyImageView.setBackgroundResource(R.drawable.ic_property_light);
            } else {
                // The default icon's intrinsic size is the resize target, so a downloaded picture
                // is scaled to the icon's pixel size. If the icon reports 96 by 96, every image is
                // resized to 96 by 96.
                final Drawable drawable = context.getResources().getDrawable(R.drawable.ic_property_light);
                final int drawableHeight = drawable.getIntrinsicHeight();
                final int drawableWidth = drawable.getIntrinsicWidth();
                picasso.load(propertyList.get(position).getPropertyImageUrl())
                        .placeholder(R.drawable.ic_property_light)
                        .resize(drawableWidth, drawableHeight)
                        .into(holder.propertyImageView);
            }
        } else {
            // This is the add row. It cancels any load the recycled view still had pending and
            // clears its image so only the background icon shows.
            holder.propertyNameView.setText(context.getResources().getText(R.string.add_new_property));
            picasso.cancelRequest(holder.propertyImageView);
            holder.propertyImageView.setImageDrawable(null);
            holder.propertyImageView.setBackgroundResource(R.drawable.ic_property_light);
        }

    }

    @Override
    public int getItemCount() {
        // For example, three properties give four rows: positions 0 to 2 are properties and
        // position 3 is the add row. An empty list still yields the single add row.
        return propertyList.size() + 1;
    }

    /**
     * Replaces the reference instead of merging. notifyDataSetChanged rebinds all rows because no
     * per-item changes are reported.
     */
    public void updateProperty(ArrayList<Property> propertyList) {
        this.propertyList = propertyList;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so the click handler reads the adapter's current propertyList even after
     * updateProperty.
     */
    class PropertyHolder extends RecyclerView.ViewHolder {
        ImageView propertyImageView;
        TextView propertyNameView;

        PropertyHolder(View view) {
            super(view);
            propertyNameView = view.findViewById(R.id.property_name);
            propertyImageView = view.findViewById(R.id.property_photo);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects the row's place after any
                    // data change.
                    if (getAdapterPosition() == propertyList.size()) {
                        itemClickListener.onItemClick("AddProperty");
                    } else {
                        // The edit payload holds two entries: the action string at index 0 and the
                        // property at index 1.
                        List<Object> param = new ArrayList<>();
                        param.add("EditProperty");
                        param.add(propertyList.get(getAdapterPosition()));
                        itemClickListener.onItemClick(param);
                    }
                }
            });
        }
    }
}
