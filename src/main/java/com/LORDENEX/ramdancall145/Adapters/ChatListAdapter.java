/*
 * Backs a RecyclerView of character rows. Each row shows a name, an image read from the app's
 * assets, and a badge on ad rows and locked rows. A tap on an ad row opens a store page, and a tap
 * on an ordinary row opens ChatActivity with the row's name and image path. A locked row first
 * needs a rewarded ad: a Google rewarded ad is tried first, and a Facebook rewarded video is
 * loaded when that load fails. The ad callbacks then open the row saved in tappedPosition once
 * MainActivity.isRewardedViewed is true. Ad loads start when a holder is created and when a locked
 * tap finds no ad ready.
 */
package com.LORDENEX.ramdancall145.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Activities.ChatActivity;
import com.LORDENEX.ramdancall145.Activities.MainActivity;
import com.LORDENEX.ramdancall145.Models.CharacterData;
import com.LORDENEX.ramdancall145.R;
import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.CharacterHolder> {
    LayoutInflater layoutInflater;
    Activity activity;
    ArrayList<CharacterData> characterDataArrayList;
    /**
     * These view fields are shared by the whole adapter, not kept per holder. Each new
     * CharacterHolder overwrites them with its own row views, and each bind points them at the
     * bound holder's views.
     */
    ImageView circularImageView, imgads;
    TextView title;
    /**
     * Loaded Google ad, or null. Each completed load sets it, and it is cleared when a load fails,
     * when the ad is dismissed or when it fails to show, so one loaded ad serves at most one show.
     */
    RewardedAd rewardedAd;
    /**
     * Fallback ad. Each failed Google load replaces it with a new instance, and showRewardedAd
     * shows it only once isAdLoaded reports true.
     */
    private RewardedVideoAd rewardedVideoAd;
    ConstraintLayout constraintLayout;
    /**
     * The locked row last tapped; the rewarded ad's callbacks open this row.
     */
    int tappedPosition;

    /**
     * Keeps the caller's list itself, not a copy, so binds and taps read whatever that list holds
     * at the time.
     */
    public ChatListAdapter(Activity context, ArrayList<CharacterData> data) {
        layoutInflater = LayoutInflater.from(context);
        this.activity = context;
        this.characterDataArrayList = data;


    }

    @Override
    public CharacterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve.
        View view = layoutInflater.inflate(R.layout.layout_call_recyclerview, parent, false);
        // viewType is the row index (see getItemViewType), so creating the holder for row 5 calls
        // loadAd(5).
        return new ChatListAdapter.CharacterHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(ChatListAdapter.CharacterHolder holder, int position) {
        // setData writes to the shared view fields, so they are first pointed at this holder's
        // views; a rebound holder is not the last one created.
        circularImageView = holder.itemView.findViewById(R.id.circularImageView);
        imgads = holder.itemView.findViewById(R.id.imgads);
        title = holder.itemView.findViewById(R.id.tvTitle);
        constraintLayout = holder.itemView.findViewById(R.id.constraintLayout);
        // Fills title, image and badge through the fields set just above.
        setData(position);

        // Each bind replaces the previous listener; position is the index at bind time, and all
        // three branches read the list at that index.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAd is tested before isLocked, so a row flagged as both behaves as an ad row.
                if (characterDataArrayList.get(position).isAd()) {
                    // Opens the store URL with ACTION_VIEW, then tints the tapped row's title.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.LORDENEX.princesscall145")));
                    ((TextView) view.findViewById(R.id.tvTitle)).setTextColor(Color.parseColor("#B1961B"));
                } else   if (characterDataArrayList.get(position).isLocked()) {
                    // Once a rewarded ad has set the flag, a locked row opens straight away with
                    // no further ad.
                    if (!MainActivity.isRewardedViewed) {
                        showRewardedAd(position);
                    } else {

                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("title", characterDataArrayList.get(position).getCharacterName());
                        intent.putExtra("imagePath", characterDataArrayList.get(position).getImagePath());
                        // The chat's result returns to the activity under request code 21, the
                        // same code the ad callbacks use.
                        activity.startActivityForResult(intent, 21);
                    }
                } else {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra("title", characterDataArrayList.get(position).getCharacterName());
                    intent.putExtra("imagePath", characterDataArrayList.get(position).getImagePath());
                    activity.startActivityForResult(intent, 21);
                }
            }
        });

    }

    /**
     * Tries the ad sources in order: a loaded Google ad, then a loaded Facebook video, and
     * otherwise a new load plus a retry dialog.
     */
    private void showRewardedAd(int position) {
        // Saved before any show because the row is opened later by the ad's own callbacks, which
        // do not receive the position.
        tappedPosition = position;
        if (rewardedAd != null) {
            // An earned nonzero reward unlocks the locked rows; onAdDismissedFullScreenContent
            // then opens the tapped row.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    MainActivity.isRewardedViewed = rewardItem.getAmount() != 0;
                }
            });
        } else if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            // Its onRewardedVideoCompleted sets the flag, and onRewardedVideoClosed opens the
            // saved row.
            rewardedVideoAd.show();
        } else {
            // Nothing is ready, so another Google load starts (a failure falls back to a new
            // Facebook load) and a retry is offered. Try again re-enters this method, so if the
            // load has not finished it starts yet another load and shows the dialog again.
            loadAd(position);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("No Rewarded Ads");
            alertDialogBuilder.setMessage("Press Try again to Show Rewarded Ad again");
            alertDialogBuilder.setPositiveButton("Try again", (dialog, which) -> {
                dialog.dismiss();
                showRewardedAd(position);
            });
            alertDialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            Log.d("REWARDMARDUKREWARDMARDUK", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Writes to the shared title, circularImageView and imgads fields, so it must run after
     * onBindViewHolder points them at the bound row. Any exception stops the fill at that step and
     * is ignored.
     */
    private void setData(int position) {
        try {
            title.setText(characterDataArrayList.get(position).getCharacterName());

            setBitmapImage(position);
            // Ad rows get the remove-ads badge and locked rows get the video badge, checked in
            // that order.
            if (characterDataArrayList.get(position).isAd()) {
                imgads.setVisibility(View.VISIBLE);
                imgads.setImageResource(R.drawable.remove_ads_icon);
            } else if (characterDataArrayList.get(position).isLocked()) {
                imgads.setVisibility(View.VISIBLE);
                imgads.setImageResource(R.drawable.baseline_video_library_24);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decodes an image from the assets folder images/ into the shared circularImageView; for
     * example, an image path of a.png is read from images/a.png. A missing asset throws
     * IOException, which is printed; a file that cannot be decoded gives a null bitmap and an
     * empty image.
     */
    public void setBitmapImage(int position) {
        try {
            InputStream ims = activity.getAssets().open("images/" + characterDataArrayList.get(position).getImagePath());

            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            circularImageView.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return characterDataArrayList.size();
    }


    /**
     * Points the shared view fields at this row and starts one ad load per created holder. Its
     * position argument receives the view type, which equals the row index.
     */
    class CharacterHolder extends RecyclerView.ViewHolder {
        public CharacterHolder(View itemView, int position) {
            super(itemView);
            circularImageView = itemView.findViewById(R.id.circularImageView);
            imgads = itemView.findViewById(R.id.imgads);
            title = itemView.findViewById(R.id.tvTitle);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            loadAd(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so row 3 has id 3 whatever it shows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every index is its own view type. RecyclerView pools holders by view type, so a holder
        // is rebound only at the index it was made for, and each newly shown index creates a
        // holder and starts an ad load.
        return position;
    }


    /**
     * Loads a Google rewarded ad; dismissing it after an earned reward opens the chat of the tapped
     * locked row (tappedPosition).
     * Each completed load replaces rewardedAd.
     */
    void loadAd(int position) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs in the background; exactly one of the two callbacks below then fills or
        // clears rewardedAd.
        RewardedAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("REWARDMARDUK", loadAdError.toString());
                        // Clearing it makes showRewardedAd skip the Google branch until a later
                        // load succeeds.
                        rewardedAd = null;
                        // Fall back to the Facebook rewarded video
                        loadFacebookRewarded(position);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d("REWARDMARDUK", "Ad was loaded.");


                        // Registered before any show, so the dismissal and failure handling below
                        // applies when showRewardedAd shows this ad.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("ContentValues", "Ad was clicked.");
                            }


                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("ContentValues", "Ad dismissed fullscreen content.");

                                // The chat opens only if the earned-reward callback unlocked it;
                                // an ad closed early opens nothing.
                                if (MainActivity.isRewardedViewed) {

                                    Intent intent = new Intent(activity, ChatActivity.class);
                                    intent.putExtra("title", characterDataArrayList.get(tappedPosition).getCharacterName());
                                    intent.putExtra("imagePath", characterDataArrayList.get(tappedPosition).getImagePath());
                                    activity.startActivityForResult(intent, 21);


                                }

                                // A shown ad is not reused; the next tap that still needs an ad
                                // falls to the Facebook branch or to a new load.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.e("ContentValues", "Ad failed to show fullscreen content.");
                                // Same as after a dismissal: the next tap needs another loaded ad.
                                rewardedAd = null;
                            }

                        });
                    }
                });
    }


    /**
     * Puts a new RewardedVideoAd in the field and starts loading it. Its listener's completion and
     * close callbacks mirror the earned-reward and dismissal steps of the Google path.
     */
    private void loadFacebookRewarded(int position) {
        rewardedVideoAd = new RewardedVideoAd(activity, "");

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Rewarded video ad failed to load
                Log.e("ContentValues", "Rewarded video ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d("ContentValues", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d("ContentValues", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Log.d("ContentValues", "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d("ContentValues", "Rewarded video completed!");
                // Sets the same shared flag the Google reward sets, so later taps on locked rows
                // open directly.
                MainActivity.isRewardedViewed = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed; the chat opens only if it was completed
                if (!MainActivity.isRewardedViewed) {
                    return;
                }

                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("title", characterDataArrayList.get(tappedPosition).getCharacterName());
                intent.putExtra("imagePath", characterDataArrayList.get(tappedPosition).getImagePath());
                activity.startActivityForResult(intent, 21);
            }
        };
        // The listener is attached through the load config, which is how the completion and close
        // events reach this adapter.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());


    }

}
