/*
 * Shows team members in a RecyclerView, each row with a name and the member's number prefixed with
 * "@". Taps on a row go, as an adapter position, to an optional listener set after construction.
 * The adapter keeps the caller's list itself, so changes to that list appear only after the caller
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
import app.evvavel.official.model.MyTeamItem;

import java.util.ArrayList;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ExampleViewHolder> {
    private OnItemClickListener mListener;

    private Context mContext;
    private ArrayList<MyTeamItem> mItems;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);

    }

    public MyTeamAdapter(@NonNull Context context, @NonNull ArrayList<MyTeamItem> items) {
        mContext = context;
        mItems = items;
    }



    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_team_row,parent,false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        MyTeamItem currentItem = mItems.get(position);

        holder.tvName.setText(currentItem.getName());
        // A number such as 12345 shows as "@12345", in the view whose id is txt_email.
        holder.tvNumber.setText("@"+currentItem.getNumber());

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvNumber;


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName= itemView.findViewById(R.id.txt_name);
            tvNumber= itemView.findViewById(R.id.txt_email);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // This gives NO_POSITION while the row is being removed or its layout is
                        // pending. Such a tap is dropped, not reported with a stale index.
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
