// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// the app calls. It has no inventory, so every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MediaViewListener listener) {
    }
}
