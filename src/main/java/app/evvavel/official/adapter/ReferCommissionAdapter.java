/*
 * Shows referral earnings in a RecyclerView. Each row has the source, date and amount as given,
 * plus an icon and label chosen from the record's type code. Row taps go, as an adapter position,
 * to an optional listener. The caller's list is kept as is, so changes to it appear only after the
 * caller notifies the adapter.
 */
package app.evvavel.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.R;
import app.evvavel.official.model.ReferCommissionItems;

import java.util.ArrayList;

public class ReferCommissionAdapter extends RecyclerView.Adapter<ReferCommissionAdapter.ExampleViewHolder> {
    private OnItemClickListener mListener;

    private Context mContext;
    private ArrayList<ReferCommissionItems> mItems;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);

    }

    public ReferCommissionAdapter(@NonNull Context context, @NonNull ArrayList<ReferCommissionItems> items) {
        mContext = context;
        mItems = items;
    }



    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_refer_comission_row, parent,false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        ReferCommissionItems currentItem = mItems.get(position);


        // Only "com" and "signup_bonus" are mapped. Any other type clears the icon and label, so
        // a recycled row does not keep the previous row's values.
        if (currentItem.getmType().equals("com")){

            // For example, type "com" shows the commission icon with the label "commission".
            // "signup_bonus" shows the profit icon as "joining bonus".
            holder.imgType.setImageResource(R.drawable.icon_commission);
            holder.tvType.setText("commission");

        } else if (currentItem.getmType().equals("signup_bonus")){

            holder.imgType.setImageResource(R.drawable.icon_profit);
            holder.tvType.setText("joining bonus");
        } else {

            holder.imgType.setImageDrawable(null);
            holder.tvType.setText("");
        }

        // These three strings are shown unformatted, so the amount appears exactly as the record
        // holds it.
        holder.tvFrom.setText(currentItem.getmFrom());
        holder.tvDate.setText(currentItem.getmDate());
        holder.tvAmount.setText(currentItem.getmAmount());

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public so that code holding a holder can reach the row views directly.
         */
        public TextView tvFrom, tvAmount, tvDate, tvType;
        public ImageView imgType;


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFrom= itemView.findViewById(R.id.txt_from);
            tvAmount= itemView.findViewById(R.id.txt_amount);
            tvDate= itemView.findViewById(R.id.txt_date);
            tvType = itemView.findViewById(R.id.txt_type);

            imgType = itemView.findViewById(R.id.img_type);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // The position is read at tap time, not captured at bind time, so it stays
                        // correct after items move. NO_POSITION taps are ignored.
                        int position = getAdapterPosition();
                        if(position!=RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
