package com.evdelin.app.views.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Property names for a spinner whose callers append a "Select Property" entry last: the count
 * leaves that entry out of the dropdown, while the spinner can still show it as the selection.
 */
public class PropertyNameAdapter extends ArrayAdapter<String> {

    public PropertyNameAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Hides the last entry. For example, 4 names plus "Select Property" give a count of 4. An
        // empty list stays at 0 rather than becoming -1.
        return count > 0 ? count - 1 : count;
    }
}
