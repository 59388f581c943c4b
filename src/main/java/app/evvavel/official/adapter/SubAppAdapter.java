/*
 * Lists companion apps, each row with a name, a logo loaded through Glide, and an open button. The
 * button's look and action depend on whether the entry is marked working. A working entry launches
 * the installed app by its package name, or opens the entry's link when no launch intent is
 * available. Other entries show their status text on a disabled-style button with no action. Each
 * holder keeps the button's inflated background and text so that a reused row can be restored, and
 * whole-row taps go by position to an optional listener.
 */
package app.evvavel.official.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.R;
import app.evvavel.official.model.SubAppItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SubAppAdapter extends RecyclerView.Adapter<SubAppAdapter.ExampleViewHolder> {
    private OnItemClickListener mListener;

    /**
     * Read once when the adapter is built and used to choose the background setter for the running
     * platform.
     */
    final int sdk = Build.VERSION.SDK_INT;
    private Context mContext;
    private ArrayList<SubAppItem> mItems;

    public SubAppAdapter(@NonNull Context context, @NonNull ArrayList<SubAppItem> items) {
        mContext = context;
        mItems = items;
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);

    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_sub_app_row, parent,false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, int position) {

        final SubAppItem currentItem = mItems.get(position);

        // Only working entries get a click handler and the button's own look. The others get no
        // handler and a disabled background, and show their status text on the button instead.
        if (currentItem.getWork()){

            // This restores the look saved in the holder, since the holder may last have shown a
            // non-working entry.
            holder.btnOpen.setBackground(holder.openBackground);
            holder.btnOpen.setText(holder.openText);

            holder.btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This returns null when the package is not installed or has no launcher
                    // activity. Starting a null intent throws, which sends control to the catch
                    // below.
                    Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(currentItem.getPackageName());

                    // falls back to the app link when the package is not installed
                    try {
                        mContext.startActivity(launchIntent);
                    } catch (Exception e){
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(currentItem.getLink())));
                    }

                }
            });

        } else {

            // Clearing is needed because a reused holder may still carry the launch handler of a
            // working entry.
            holder.btnOpen.setOnClickListener(null);

            // Before Jelly Bean only setBackgroundDrawable exists. setBackground was added in that
            // release.
            if (sdk < Build.VERSION_CODES.JELLY_BEAN){

                holder.btnOpen.setBackgroundDrawable(
                        ContextCompat.getDrawable(mContext, R.drawable.dr_sub_app_install_disable));
            } else {

                holder.btnOpen.setBackground(
                        ContextCompat.getDrawable(mContext, R.drawable.dr_sub_app_install_disable));
            }



            holder.btnOpen.setText(currentItem.getWork_status());

        }

        holder.tvName.setText(currentItem.getName());
        // The placeholder shows while the logo loads and is kept when loading fails.
        // DiskCacheStrategy.ALL caches both the fetched and the resized image on disk.
        Glide.with(mContext)
                .load(currentItem.getAppLogo())
                .placeholder(R.drawable.icon_android_circle)
                .error(R.drawable.icon_android_circle)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.imgAppLogo);

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        ImageView imgAppLogo;
        Button btnOpen;
        /**
         * Taken from the freshly inflated button, before any bind changes it.
         */
        Drawable openBackground;
        CharSequence openText;


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName= itemView.findViewById(R.id.tvName);
            imgAppLogo= itemView.findViewById(R.id.imgAppLogo);
            btnOpen= itemView.findViewById(R.id.btnOpen);
            // Kept for working entries, as holders are reused for entries of either kind.
            openBackground = btnOpen.getBackground();
            openText = btnOpen.getText();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // The position comes at tap time, and NO_POSITION taps for rows being
                        // removed are skipped.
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
