/*
 * Binds AppItems into a RecyclerView as tiles of fixed width, each showing the app's name, its
 * icon, crowns on the first three positions and one of four rotating download-button and
 * background styles. Tapping a tile first records, for the first six positions, that the app was
 * opened, then opens its link with ACTION_VIEW. The opened flag is read and written through
 * AppConfig under a key cut from the link after "id=". Because getItemViewType returns the
 * position, each position is its own view type, and holders are reused only for that same
 * position.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsHolder> {
    Context context;
    View inflatedView;
    LayoutInflater inflater;
    /**
     * This initial empty list is replaced by the constructor's argument, which is then shared with
     * the caller and with replaceItems.
     */
    ArrayList<AppItem> items = new ArrayList<>();
    /**
     * Style counter shared by every bind, cycling through 1 to 4.
     */
    private int ringIndex = 1;

    /**
     * Finds the tile's views once, and fixes the tile width from the screen width at creation
     * time, not on each bind.
     */
    class MoreAppsHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView nameText;
        ImageView downloadButton;
        ImageView crownImage;
        ImageView iconImage;
        ImageView newBadge;
        RelativeLayout itemLayout;

        public MoreAppsHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.ll_main);
            this.nameText = itemView.findViewById(R.id.txt_explore_app_name);
            this.downloadButton = itemView.findViewById(R.id.download);
            this.crownImage = itemView.findViewById(R.id.iv_crown);
            nameText.setSelected(true);
            this.iconImage = itemView.findViewById(R.id.img_explore_app_icon);
            this.newBadge = itemView.findViewById(R.id.iv_new);
            this.itemLayout = itemView.findViewById(R.id.rl_explore_app_single_main);
            DisplayMetrics metrics = MoreAppsAdapter.this.context.getResources().getDisplayMetrics();
            // Each item is the screen width divided by 3.25, e.g. 1080 px gives 332 px.
            this.itemLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (metrics.widthPixels / 3.25d), FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public MoreAppsAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is simply its position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, onCreateViewHolder runs for each distinct position
        // shown, and a holder never moves to a different position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MoreAppsHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getAppName());
        // The key is the text after the first "id=" in the link: a link ending
        // "details?id=com.example.app" gives "com.example.app". A link with no "id=" splits into
        // one element, and indexing [1] throws ArrayIndexOutOfBoundsException.
        if (position < 6) {
            if (AppConfig.isMoreAppOpened(context, items.get(position).getAppLink().split("id=")[1])) {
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
        // Positions 0, 1 and 2 get crowns 1, 2 and 3, and every other position hides the crown;
        // because of the order of the checks, position 2 reaches the final else.
        if (position == 0) {
            holder.crownImage.setImageResource(R.drawable.h_ic_crown1);
        } else if (position == 1) {
            holder.crownImage.setImageResource(R.drawable.h_ic_crown2);
        } else if (position != 2) {
            holder.crownImage.setVisibility(View.GONE);
        } else {
            holder.crownImage.setImageResource(R.drawable.h_ic_crown3);
        }
        // Each bind takes the next of the four download button and ring styles
        if (this.ringIndex == 5) {
            this.ringIndex = 1;
        }
        // Style follows bind order, not position: binding positions 0 to 4 gives styles 1, 2, 3, 4
        // and then 1 again, and an item rebound after scrolling can get a different style.
        if (this.ringIndex == 1) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_1);
            holder.mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring1);
            this.ringIndex++;
        } else if (this.ringIndex == 2) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_2);
            holder.mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring2);
            this.ringIndex++;
        } else if (this.ringIndex == 3) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_3);
            holder.mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring3);
            this.ringIndex++;
        } else if (this.ringIndex == 4) {
            holder.downloadButton.setImageResource(R.drawable.h_btn_download_4);
            holder.mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring4);
            this.ringIndex++;
        }
        // The listener keeps this bind's position. For positions below 6 it stores the opened flag
        // under the same key that the badge check reads, before it launches the link.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < 6) {
                    AppConfig.setMoreAppOpened(MoreAppsAdapter.this.context, items.get(position).getAppLink().split("id=")[1], true);
                }
                try {
                    // If no app can handle the link's VIEW intent, a long toast is shown instead.
                    MoreAppsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MoreAppsAdapter.this.items.get(position).getAppLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MoreAppsAdapter.this.context, "No Data Found", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The launcher mipmap is shown as a placeholder while Glide fetches the icon URL.
        Glide.with(context)
                .load(items.get(position).getIconUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.h_ad_ic_launcher))
                .into(holder.iconImage);
    }

    @Override
    public MoreAppsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflatedView keeps only the most recently inflated tile.
        this.inflatedView = this.inflater.inflate(R.layout.h_ad_list_item_more_sec, parent, false);
        return new MoreAppsHolder(this.inflatedView);
    }

    /**
     * Clears and refills the same list object the constructor received, then redraws every item.
     */
    public void replaceItems(ArrayList<AppItem> items) {
        // If the argument is the same list object, clear runs first and leaves it empty;
        // notifyDataSetChanged then rebinds every tile.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
