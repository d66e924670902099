/*
 * Read-only RecyclerView list of past tenants, one item_tenant row each, showing the first and
 * last name joined by a space with the mobile number below. Rows react to no taps. The list is
 * fixed once passed to the constructor, because nothing replaces it.
 */
package com.evdelin.app.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdelin.app.R;
import com.evdelin.app.models.tenant.PastTenant;

import java.util.ArrayList;

/**
 * Lists the past tenants of a property.
 */
public class PastTenantAdapter extends RecyclerView.Adapter<PastTenantAdapter.TenantHolder> {

    /**
     * Indexed directly by adapter position; its size is the number of rows.
     */
    private ArrayList<PastTenant> tenantList;
    private Context context;

    public PastTenantAdapter(ArrayList<PastTenant> tenantList, Context context) {
        this.tenantList = tenantList;
        this.context = context;
    }

    @Override
    public TenantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tenant, parent, false);
        return new TenantHolder(view);
    }

    @Override
    public void onBindViewHolder(TenantHolder holder, int position) {
        PastTenant tenant = tenantList.get(position);
        holder.nameView.setText(tenant.getFirstname() + " " + tenant.getLastname());
        // Only the mobile is shown as detail, unlike the current-tenant list, which adds currency
        // and rent.
        holder.detailView.setText(tenant.getMobile());
    }

    @Override
    public int getItemCount() {
        return tenantList.size();
    }

    class TenantHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView detailView;

        TenantHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tenant_name);
            detailView = view.findViewById(R.id.tenant_detail);
        }
    }
}
