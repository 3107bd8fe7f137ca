/*
 * Collects a 10-character forwarding number and hands a dial string to the phone's dialer. The
 * static H_HomeActivity.selectedOption value ("1" to "4") chooses the code. onCreate sets the
 * layout, starts a native banner ad load into a card, wires the back and submit buttons, and fills
 * two or three instruction TextViews for that same option. onClick checks the input and builds a
 * prefix, then the number, then a suffix for option 3 only, then an encoded '#'. It launches
 * ACTION_DIAL, which fills in the dialer rather than placing the call. selectedOption must already
 * hold a value when the screen is created and again when submit is pressed, since both read it.
 */
package favourite.apps.callforward.forwardcall.extra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import favourite.apps.callforward.forwardcall.H_HomeActivity;
import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;
import java.util.List;

public class H_ActiveService extends AppCompatActivity implements View.OnClickListener {

    /**
     * Source of the number the user types; it is read only when submit is pressed.
     */
    private EditText numberInput;
    /**
     * Instruction lines whose text and visibility onCreate sets per option; t3 is hidden for
     * options 1 and 2.
     */
    private TextView t1, t2, t3;
    private ImageView back,submitBtn;
    /**
     * Last dial string built in onClick, without the trailing '#'; it is rebuilt on every valid
     * submit.
     */
    private String dialCode;


    /**
     * Sends one native banner ad request and returns at once; the listener later shows cardView
     * with the inflated banner, or hides it on error so an empty ad slot takes no space.
     */
    private void loadNativeAd(Context context, CardView cardView , NativeAdLayout adContainer) {
        // One-element array so the anonymous listener can assign the inflated view, since captured
        // locals must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context,(getString(R.string.fb_banner_native)));
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media along with the load.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // GONE rather than INVISIBLE, so the card gives up its layout space when no ad is
                // available.
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cardView.setVisibility(View.VISIBLE);


                // Ignores callbacks for any ad object other than the one created above; note the
                // card has already been made visible by this point.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                // Clearing first keeps a single ad view in the container even if onAdLoaded runs
                // more than once.
                adContainer.removeAllViews();
                adContainer.addView(adView[0]);
                // Add the AdChoices icon
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();

                // Index 0 puts the AdChoices control first in its holder, which was just emptied
                // so repeated loads do not stack icons.
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE keeps the button's space, so the rest of the row does not shift when
                // an ad has no call to action.
                nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");

                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is registered as clickable, so taps on the title
                // or social-context text do not open the ad.
                clickableViews.add(nativeAdCallToAction);
                // Binds the filled adView for interaction and the icon MediaView for the ad's
                // icon; it must run after the views are inflated and their text set.
                nativeBannerAd.registerViewForInteraction(
                adView[0], nativeAdIconView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());

    }
    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to a caller that used startActivityForResult whether or not anything
        // was dialled; the on-screen back button routes here too.
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Raw text of the input, refreshed on each submit press.
     */
    private String number;

    @Override
    public void onClick(View v) {
        // Clicks from views with any other ID match no case and do nothing.
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                number = numberInput.getText().toString();
                // The two bounds together accept exactly 10 characters of any kind, so "12345
                // 6789" passes while "+911234567890" (13 characters) falls to the toast.
                if (number.length() >= 10 && number.length() <= 10) {



                        // A selectedOption outside "1" to "4" matches no branch, so a valid number
                        // then opens no dialer and shows no message.
                        if (H_HomeActivity.selectedOption.equals("1")){

                            dialCode = "**21*" + number;
                            // '#' has to be percent-encoded as "%23", because raw in a tel: URI it
                            // would start a fragment and be dropped. Example: number "0123456789"
                            // with option 1 gives "tel:**21*0123456789%23".
                            String hash = Uri.encode("#");
                            Log.e("n",""+dialCode);
                            Intent phone1 = new Intent(Intent.ACTION_DIAL);
                            phone1.setData(Uri.parse("tel:" + dialCode + hash));
                            // ACTION_DIAL opens the dialer with the string filled in and leaves
                            // the user to confirm the call.
                            startActivity(phone1);

                        }else if (H_HomeActivity.selectedOption.equals("2")){

                            // Same steps as option 1 with a different prefix: number 0123456789
                            // gives tel:**67*0123456789%23.
                            dialCode = "**67*" + number;
                            String hash = Uri.encode("#");
                            Log.e("n",""+dialCode);
                            Intent phone2 = new Intent(Intent.ACTION_DIAL);
                            phone2.setData(Uri.parse("tel:" + dialCode + hash));
                            startActivity(phone2);

                        }else if (H_HomeActivity.selectedOption.equals("3")){

                            // Only option 3 adds a suffix after the number and before the '#':
                            // 0123456789 gives tel:**61*0123456789**10%23.
                            dialCode = "**61*" + number + "**10";
                            String hash = Uri.encode("#");
                            Log.e("n",""+dialCode);
                            Intent phone3 = new Intent(Intent.ACTION_DIAL);
                            phone3.setData(Uri.parse("tel:" + dialCode + hash));
                            startActivity(phone3);

                        }else if (H_HomeActivity.selectedOption.equals("4")){

                            dialCode = "**62*" + number;
                            String hash = Uri.encode("#");
                            Log.e("n",""+dialCode);
                            Intent phone4 = new Intent(Intent.ACTION_DIAL);
                            phone4.setData(Uri.parse("tel:" + dialCode + hash));
                            startActivity(phone4);

                        }


                } else {
                    // Shown for any length other than 10, including empty input.
                    Toast.makeText(this, "Enter correct mobile number", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadNativeAd and the findViewById calls below, or they
        // would find no views.
        setContentView(R.layout.h_activity_active_service);

        // The ad request starts first and fills the card asynchronously while the rest of the
        // setup continues.
        loadNativeAd(this, findViewById(R.id.cv_native_ad),findViewById(R.id.native_banner_ad_container));
        back = findViewById(R.id.backBtn);
        back.setOnClickListener(this);
        t1 = findViewById(R.id.textView1);
        t2 = findViewById(R.id.textView2);
        t3 = findViewById(R.id.textView3);
        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        numberInput = findViewById(R.id.editnum);
        numberInput.setOnClickListener(this);


        // Picks the instruction texts from the same option that later picks the dial prefix:
        // options 1 and 2 fill two lines and hide t3, options 3 and 4 fill all three, and any
        // other value leaves the layout's own text and visibility.
        if(H_HomeActivity.selectedOption.equals("1")){
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            t3.setVisibility(View.GONE);

            t1.setText("यहाँ पे वो मोबाइल नंबर डाले जो फॉरवर्ड करना चाहते है");
            t2.setText("उसके बाद सेट यर क्लीक करे. आपको Forwarding call successfully मैसेज आ जायेगा और कॉल फॉरवर्ड सेट हो जायेगा.");

        }else if(H_HomeActivity.selectedOption.equals("2")){
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            t3.setVisibility(View.GONE);

            t1.setText("इस ओप्शन के माध्यम से जब आपका फोन बिजी होगा, तो कॉल डाइवर्ट हो जाएगी");
            t2.setText("उसके लिए आपको पहले यहॉ पे जिसमे फॉरवर्ड करना चाहते उसका नंबर डालना होगा, और उसके बाद सैट बटन यर क्लिक करके अपना सिम सेलेक्ट करना होगा। उसके बाद आपको मैसेज आ जायेगा की आपकी कॉल फॉरवर्ड ही चुकी है!");

        }else if(H_HomeActivity.selectedOption.equals("3")){
            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            t3.setVisibility(View.VISIBLE);

            t1.setText("( इस ओप्शन के माध्यम से जव जाय संपर्क से बाहर होगे, तो कॉल ट्रान्सफर हो जाएगी, इसके लिए आपको Forward when unanswered का विकल्प चुनना होगा! )");
            t2.setText("यहाँ पे वो मोबाइल नंबर डाले जो फॉरवर्ड करना चाहते है");
            t3.setText("उसके बाद सैट पर क्लीक करे.आपको Forwarding call successfully मेसेज आ जायेगा और कॉल फॉरवर्ड सैट हो जायेगा.");

        }else if(H_HomeActivity.selectedOption.equals("4")){

            t1.setVisibility(View.VISIBLE);
            t2.setVisibility(View.VISIBLE);
            t3.setVisibility(View.VISIBLE);

            t1.setText("इस ओप्शन के माध्यम से जब आप कॉल का जवाब नहीं र्देगे, तो कॉल डाइवर्ट हो जाएगी");
            t2.setText("यहॉ पे वो मोबाइल नंबर डाले जो फॉरवर्ड करना चाहते है");
            t3.setText("उसके बाद सैट पर क्लीक करे. आपको Forwarding call successfully मेसेज आ जायेगा और कॉल फॉरवर्ड सैट हो जायेगा.");

        }
    }
}
