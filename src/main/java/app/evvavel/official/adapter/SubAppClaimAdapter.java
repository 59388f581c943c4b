/*
 * Shows claim records in a RecyclerView, one row per record with its name and time, and has no
 * click handling. The caller's list is kept as is, so changes to it appear only after the caller
 * notifies the adapter.
 */
package app.evvavel.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.R;
import app.evvavel.official.model.SubAppClaimItem;

import java.util.ArrayList;

public class SubAppClaimAdapter extends RecyclerView.Adapter<SubAppClaimAdapter.ExampleViewHolder> {


    private final Context mContext;
    private final ArrayList<SubAppClaimItem> mItems;

    public SubAppClaimAdapter(@NonNull Context context, @NonNull ArrayList<SubAppClaimItem> items) {
        mContext = context;
        mItems = items;
    }



    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_sub_app_claim_row, parent,false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        SubAppClaimItem currentItem = mItems.get(position);

        holder.tvName.setText(currentItem.getName());
        // The time string is shown unformatted in the date view.
        holder.tvDate.setText(currentItem.getTime());

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Static because the holder needs no adapter state; it only caches the two row views.
     */
    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvDate;


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName= itemView.findViewById(R.id.tvName);
            tvDate= itemView.findViewById(R.id.tvDate);
        }
    }
}
