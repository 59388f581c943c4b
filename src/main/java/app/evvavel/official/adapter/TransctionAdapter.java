/*
 * Shows transaction records in a RecyclerView, each row with name, cpc value, date and a currency
 * label mapped from a lowercase code. Row taps go, as an adapter position, to an optional listener
 * set after construction. The caller's list is kept as is, so changes to it appear only after the
 * caller notifies the adapter.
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
import app.evvavel.official.model.TransctionItems;

import java.util.ArrayList;

public class TransctionAdapter extends RecyclerView.Adapter<TransctionAdapter.ExampleViewHolder> {
    private OnItemClickListener mListener;

    private Context mContext;
    private ArrayList<TransctionItems> mItems;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);

    }

    public TransctionAdapter(@NonNull Context context, @NonNull ArrayList<TransctionItems> items) {
        mContext = context;
        mItems = items;
    }



    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_income_records, parent,false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        TransctionItems currentItem = mItems.get(position);

        // Name and date are shown unformatted.
        holder.tvName.setText(currentItem.getName());
        holder.tvCpc.setText(currentItem.getCpc());
        holder.tvDate.setText(currentItem.getDate());

        // Only "point", "bdt" and "usd" are mapped. Any other value clears the label, so a
        // recycled row does not keep the previous row's text.
        if (currentItem.getCurrency().equals("point")){
            // The match is case-sensitive, so "point" shows "Point" while "POINT" falls through to
            // an empty label.
            holder.tvCurrency.setText("Point");
        }
        else if (currentItem.getCurrency().equals("bdt")){
            holder.tvCurrency.setText("BDT");
        }
        else if (currentItem.getCurrency().equals("usd")){
            holder.tvCurrency.setText("USD");
        }
        else {
            holder.tvCurrency.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvCpc;
        public TextView tvDate;
        public TextView tvCurrency;


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName= itemView.findViewById(R.id.txt_record_name);
            tvCpc= itemView.findViewById(R.id.txt_record_cpc);
            tvDate= itemView.findViewById(R.id.txt_record_date);
            tvCurrency = itemView.findViewById(R.id.txt_currency);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        int position = getAdapterPosition();
                        // The position is looked up at tap time. Rows with NO_POSITION, such as
                        // one being removed, send no callback.
                        if(position!=RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
