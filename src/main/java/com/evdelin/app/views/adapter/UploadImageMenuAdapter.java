/*
 * Shows a fixed two-row menu for picking an image source: gallery at position 0 and camera at
 * position 1. A click builds a map with an "Action" of "OpenGallery" or "OpenCamera". It adds the
 * documentType given to the constructor and passes the map to the InteractionListener, which opens
 * the chosen source.
 */
package com.evdelin.app.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdelin.app.R;
import com.evdelin.app.views.interfaces.InteractionListener;

import java.util.HashMap;
import java.util.Map;

public class UploadImageMenuAdapter extends RecyclerView.Adapter<UploadImageMenuAdapter.ItemHolder> {
    private Context context;
    private InteractionListener interactionListener;
    /**
     * Sent unchanged in every click payload, so the listener knows which document the picked image
     * belongs to.
     */
    private String documentType;

    public UploadImageMenuAdapter(Context context, InteractionListener interactionListener, String documentType) {
        this.context = context;
        this.interactionListener = interactionListener;
        this.documentType = documentType;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_property_image_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Binds only positions 0 and 1, matching the fixed count of two.
        if (position == 0) {
            holder.itemNameView.setText(context.getResources().getText(R.string.gallery));
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_gallery));
        } else if (position == 1) {
            holder.itemNameView.setText(context.getResources().getText(R.string.camera));
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_camera));
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed. A third option would need matching branches in onBindViewHolder and
        // in the click handler.
        return 2;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView iconView;
        TextView itemNameView;

        ItemHolder(View view) {
            super(view);
            itemNameView = view.findViewById(R.id.image_item_text_view);
            iconView = view.findViewById(R.id.item_icon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> data = new HashMap<>();
                    // The position is checked at click time. If it is neither 0 nor 1, for example
                    // -1 while the layout is pending, the map carries only documentType and no
                    // "Action".
                    if (getAdapterPosition() == 0) {
                        data.put("Action", "OpenGallery");
                    } else if (getAdapterPosition() == 1) {
                        data.put("Action", "OpenCamera");
                    }
                    data.put("documentType", documentType);
                    interactionListener.onInteraction(data);
                }
            });
        }
    }
}
