/*
 * Supplies a RecyclerView with one row per HistoryItems entry, inflated from adapter_history_row.
 * Each bind fills the row's number, method, date and point text and picks a green or red avatar by
 * the item's status. A tap on a row goes through the holder's click listener to the adapter's
 * optional OnItemClickListener, carrying the row's current adapter position. The adapter keeps the
 * caller's list by reference, so edits to that list show only after the caller notifies the
 * adapter.
 */
package app.evvavel.official.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ExampleViewHolder> {

    private Context mContext;
    private ArrayList<HistoryItems> mItems;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private HistoryAdapter.OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * The holder reads mListener at tap time, so this can be called before or after rows are
     * created; passing null turns tap handling off again.
     */
    public void setOnItemClickListener(HistoryAdapter.OnItemClickListener listener){
        mListener=listener;
    }

    public HistoryAdapter(Context context, ArrayList<HistoryItems> items) {
        mContext = context;
        mItems = items;
    }


    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent supplies the layout params, but attachToRoot is false because the
        // RecyclerView attaches the row view itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.adapter_history_row,parent,false);
        return new HistoryAdapter.ExampleViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {

        // The position is in the range 0 to getItemCount() - 1, indexing straight into the shared
        // list.
        HistoryItems items=mItems.get(position);

        holder.tvNumber.setText(items.getNumber());
        holder.tvMethod.setText(items.getMethod());
        holder.tvDate.setText(items.getDate());
        // Both images get their visibility set on every bind because holders are recycled; setting
        // only one would leave the other in its state from an earlier row.
        if (items.getStatus() == 1){
            holder.imgAGreen.setVisibility(View.VISIBLE);
            holder.imgARed.setVisibility(View.GONE);
        }else {
            holder.imgAGreen.setVisibility(View.GONE);
            holder.imgARed.setVisibility(View.VISIBLE);
        }

        // Status 1 also shows the points in the error color with a minus sign, e.g. "50" becomes
        // "-50". Other statuses show the points as stored, in the row's own color.
        if (items.getStatus() == 1){
            holder.tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.errorColor));
            holder.tvPoint.setText("-"+items.getPoint());
        }else {
            // A recycled holder may still carry the error color from an earlier status-1 row, so
            // the color saved when the holder was created is restored.
            holder.tvPoint.setTextColor(holder.pointColors);
            holder.tvPoint.setText(items.getPoint());
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the list's current size on each call.
        return mItems.size();
    }

    /**
     * Declared as an inner class rather than a static one so its click handler can read the
     * adapter's mListener.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder{

        public TextView tvNumber;
        public TextView tvPoint;
        public TextView tvMethod;
        public TextView tvStatus;
        public TextView tvDate;
        public ImageView imgAGreen;
        public ImageView imgARed;
        public ColorStateList pointColors;

        public ExampleViewHolder(View itemView) {
            super(itemView);

            tvNumber=itemView.findViewById(R.id.txt_number);
            tvPoint=itemView.findViewById(R.id.txt_point);
            tvMethod=itemView.findViewById(R.id.txt_method);
            tvStatus=itemView.findViewById(R.id.txt_status);
            tvDate=itemView.findViewById(R.id.txt_date);
            imgAGreen=itemView.findViewById(R.id.imgAvatarGreen);
            imgARed=itemView.findViewById(R.id.imgAvatarRed);
            // Captures the layout's default point colors before any bind changes them, so
            // non-status-1 rows can restore them.
            pointColors=tvPoint.getTextColors();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        // The current adapter position is read at tap time; it is NO_POSITION when
                        // the row is being removed or its data change is not yet laid out, and
                        // those taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION){
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }
}
