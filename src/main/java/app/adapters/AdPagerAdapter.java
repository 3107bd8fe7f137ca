/*
 * Supplies the pages of a ViewPager, one per AppItem, each built from an inflated layout that
 * shows the app's name, a Glide-loaded icon, a random star rating and one of four rotating colour
 * styles. Tapping the icon or the slide area opens the item's link with an ACTION_VIEW intent. The
 * style counter ringIndex is shared by every page, so a page's style follows the order in which
 * pages are instantiated, not its position. Each page view doubles as its own page key, which is
 * what ties instantiateItem, isViewFromObject and destroyItem together.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;

import model.AppItem;

public class AdPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor assigns the caller's list itself rather than a copy, so the caller and
     * replaceItems work on the same object.
     */
    private ArrayList<AppItem> items;
    /**
     * Number of the next style to apply, 1 to 4; it reaches 5 after the fourth page and is wrapped
     * back before use.
     */
    private int ringIndex = 1;

    public AdPagerAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = this.inflater.inflate(R.layout.h_ad_pager_item, container, false);
        LinearLayout mainLayout = view.findViewById(R.id.ll_main);
        ImageView downloadButton = view.findViewById(R.id.download);
        ImageView imageView = view.findViewById(R.id.image);
        LinearLayout slideLayout = view.findViewById(R.id.slideView);
        TextView appName = view.findViewById(R.id.appName);
        TextView rateNumber = view.findViewById(R.id.ratenumber);
        // The rating set next is truncated by substring(0, 3), not rounded: a random value of 0.5
        // gives 4.3 + 0.395, about 4.695, shown as "4.6 ★".
        appName.setSelected(true);
        // Random rating shown with one decimal, from 4.3 up to 5.0
        rateNumber.setText((""+(4.3f + Math.random() * 0.78999996f)).substring(0, 3)+" ★");
        // Each call applies style n and advances the counter to n+1, so the fifth page
        // instantiated finds 5, resets to 1 and gets the first style again.
        if (this.ringIndex == 5) {
            this.ringIndex = 1;
        }
        if (this.ringIndex == 1) {
            downloadButton.setImageResource(R.drawable.h_btn_download_1);
            mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring1);
            this.ringIndex++;
        } else if (this.ringIndex == 2) {
            downloadButton.setImageResource(R.drawable.h_btn_download_2);
            mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring2);
            this.ringIndex++;
        } else if (this.ringIndex == 3) {
            downloadButton.setImageResource(R.drawable.h_btn_download_3);
            mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring3);
            this.ringIndex++;
        } else if (this.ringIndex == 4) {
            downloadButton.setImageResource(R.drawable.h_btn_download_4);
            mainLayout.setBackgroundResource(R.drawable.h_bg_item_ring4);
            this.ringIndex++;
        }
        // Glide fetches the icon URL asynchronously and fills imageView once the image arrives.
        appName.setText(items.get(position).getAppName());
        Glide.with(context).load(items.get(position).getIconUrl()).into(imageView);
        // The page must be in the container before it is returned; index 0 places it first among
        // the container's children.
        container.addView(view, 0);
        // position is captured as final, but the list is read when the tap happens, so after
        // replaceItems the page opens whichever item now sits at that index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Concatenating with "" turns a null link into the text "null" before
                    // Uri.parse; if no app handles the resulting VIEW intent, a long toast appears
                    // instead.
                    AdPagerAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + AdPagerAdapter.this.items.get(position).getAppLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AdPagerAdapter.this.context, "No Data Found", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The slide area responds to taps exactly like the icon.
        slideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AdPagerAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + AdPagerAdapter.this.items.get(position).getAppLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AdPagerAdapter.this.context, "No Data Found", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check that matches instantiateItem returning the view itself as the page key.
        return view.equals(object);
    }

    /**
     * Paired with saveState returning null: there is no adapter state to restore.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Clears and refills the caller's list in place, then calls notifyDataSetChanged().
     */
    public void replaceItems(ArrayList<AppItem> items) {
        // If the argument is the very list this adapter holds, clear empties it before addAll
        // runs, so nothing remains.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
