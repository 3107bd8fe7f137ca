/*
 * Binds AppItems into a RecyclerView list of tiles, each showing the app's name, its icon and one
 * of four rotating download-button images. Tapping a tile marks the app as opened for the first
 * six positions, using AppConfig's splash opened-flag methods keyed by the text after "id=" in its
 * link, and then opens the link with an ACTION_VIEW intent. The image counter ringIndex is shared
 * by every bind, so the images follow bind order rather than position. getItemViewType returns the
 * position, which gives each position its own view type and its own holder pool.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import config.AppConfig;
import model.AppItem;
import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;

public class SecondSplashAdapter extends RecyclerView.Adapter<SecondSplashAdapter.SecondSplashHolder> {
    /**
     * Next button image to use, 1 to 4; it reaches 5 after the fourth bind and is wrapped back
     * before use.
     */
    private int ringIndex = 1;
    Context context;
    View inflatedView;
    LayoutInflater inflater;
    /**
     * Replaced in the constructor by the caller's list, which replaceItems then modifies in place.
     */
    ArrayList<AppItem> items = new ArrayList<>();

    class SecondSplashHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconImage;
        ImageView downloadButton;
        ImageView newBadge;
        RelativeLayout itemLayout;
        public SecondSplashHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.txt_explore_app_name);
            nameText.setSelected(true);
            this.iconImage = itemView.findViewById(R.id.img_explore_app_icon);
            this.downloadButton = itemView.findViewById(R.id.download);
            this.newBadge = itemView.findViewById(R.id.iv_new);
            this.itemLayout = itemView.findViewById(R.id.rl_explore_app_single_main);
        }
    }

    public SecondSplashAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        // The caller's list is kept by reference, so any change the caller makes to it shows here
        // after the next notify.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is simply its position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, holders are recycled only for the position they were
        // created for.
        return position;
    }

    @Override
    public void onBindViewHolder(final SecondSplashHolder holder, final int position) {
        // Logs the list size on every bind under the tag "TAG".
        Log.d("TAG", "setRecyclerView: "+items.size());
        // The flag key is the link text after the first "id=". A link without "id=" splits into
        // one element, and indexing [1] throws ArrayIndexOutOfBoundsException.
        if (position < 6) {
            if (AppConfig.isSplashAppOpened(this.context, items.get(position).getAppLink().split("id=")[1])) {
                holder.newBadge.setVisibility(View.GONE);
            }
            else {
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        }
        if (position > 5) {
            holder.newBadge.setVisibility(View.GONE);
        }
        holder.newBadge.setVisibility(View.GONE);
        holder.nameText.setText(this.items.get(position).getAppName());
        // Cycles through the four download button styles
        if (this.ringIndex == 5) {
            this.ringIndex = 1;
        }
        // Binding positions 0 to 4 in order gives images 1, 2, 3, 4 and then 1 again, because the
        // fifth bind finds 5 and resets the counter.
        if (this.ringIndex == 1) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_1);
            this.ringIndex++;
        } else if (this.ringIndex == 2) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_2);
            this.ringIndex++;
        } else if (this.ringIndex == 3) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_3);
            this.ringIndex++;
        } else if (this.ringIndex == 4) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_4);
            this.ringIndex++;
        }
        // The launcher mipmap is shown while Glide fetches the icon URL.
        Glide.with(SecondSplashAdapter.this.context)
                .load(items.get(position).getIconUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.h_ad_ic_launcher))
                .into(holder.iconImage);
        // The listener keeps this bind's position, but reads the link from the list when the tap
        // happens. For positions below 6 it stores the opened flag under the same key before
        // launching.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < 6) {
                    AppConfig.setSplashAppOpened(SecondSplashAdapter.this.context, items.get(position).getAppLink().split("id=")[1], true);
                }
                try {
                    // If no app can handle the VIEW intent, a long toast is shown instead.
                    SecondSplashAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SecondSplashAdapter.this.items.get(position).getAppLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SecondSplashAdapter.this.context, "No Data Found", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public SecondSplashHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflatedView keeps only the most recently inflated tile.
        this.inflatedView = this.inflater.inflate(R.layout.h_ad_list_item_second_splash, parent, false);
        return new SecondSplashHolder(this.inflatedView);
    }

    /**
     * Empties the shared list and copies the new entries into it; if the argument is that same
     * list, clear leaves it empty. notifyDataSetChanged then rebinds every tile.
     */
    public void replaceItems(ArrayList<AppItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
