/*
 * Backs a RecyclerView of video-call rows. Each row shows a title, an image from the app's assets,
 * and a badge on ad rows and locked rows. A tap on an ad row opens a store page, and a tap on an
 * ordinary row opens VideoCallActivity with the row's title, video path and image path. While
 * MainActivity.isRewardedViewed is false, a locked row needs a rewarded ad: a loaded Google
 * rewarded ad is shown first, otherwise a loaded Facebook rewarded video, otherwise a new load
 * starts and a retry dialog appears. The ad callbacks open the row stored in tappedPosition, and
 * each bind repoints the shared view fields before setData writes to them.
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

import com.LORDENEX.ramdancall145.Activities.MainActivity;
import com.LORDENEX.ramdancall145.Activities.VideoCallActivity;
import com.LORDENEX.ramdancall145.Models.VideoModel;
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {
    LayoutInflater layoutInflater;
    Activity activity;
    ArrayList<VideoModel> videoModelArrayList;
    /**
     * Shared by the whole adapter; each new VideoHolder overwrites these with its own row views,
     * and each bind points them at the bound holder's views.
     */
    ImageView circularImageView, imgads;
    TextView title;
    /**
     * Null until a Google load completes. It is cleared on load failure, on dismissal and on a
     * failed show, so one loaded ad serves one show.
     */
    RewardedAd rewardedAd;
    /**
     * Each failed Google load builds a new instance here, and it is shown only after isAdLoaded
     * becomes true.
     */
    private RewardedVideoAd rewardedVideoAd;
    ConstraintLayout constraintLayout;
    /**
     * The locked row last tapped; the rewarded ad's callbacks open this row.
     */
    int tappedPosition;

    /**
     * Stores the caller's list itself, not a copy, so binds and taps see the list's current
     * contents.
     */
    public VideoListAdapter(Activity context, ArrayList<VideoModel> data) {
        layoutInflater = LayoutInflater.from(context);
        this.activity = context;
        this.videoModelArrayList = data;


    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, while attachToRoot false leaves adding the row to the
        // RecyclerView.
        View view = layoutInflater.inflate(R.layout.layout_call_recyclerview, parent, false);
        // viewType carries the row index, so creating the holder for row 2 calls loadAd(2).
        return new VideoListAdapter.VideoHolder(view,viewType);
    }


    @Override
    public void onBindViewHolder(VideoListAdapter.VideoHolder holder, int position) {
        // A rebound holder is not the last one created, so the shared view fields are pointed at
        // its views first.
        circularImageView = holder.itemView.findViewById(R.id.circularImageView);
        imgads = holder.itemView.findViewById(R.id.imgads);
        title = holder.itemView.findViewById(R.id.tvTitle);
        constraintLayout = holder.itemView.findViewById(R.id.constraintLayout);
        // setData fills this row through the fields set just above.
        setData(position);
        // Each bind replaces the listener; the branches below use the index captured at bind time.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAd is checked before isLocked, so a row marked as both opens the store page.
                if (videoModelArrayList.get(position).isAd()) {
                    // ACTION_VIEW lets the system pick an app for the store URL, and the tapped
                    // row's title is then tinted.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.LORDENEX.NOJOOMpranK145")));
                    ((TextView) view.findViewById(R.id.tvTitle)).setTextColor(Color.parseColor("#B1961B"));

                } else if (videoModelArrayList.get(position).isLocked()) {
                    // With the flag already set, a locked row opens like an ordinary one and no ad
                    // is shown.
                    if (!MainActivity.isRewardedViewed) {
                        showRewarded(position);
                    } else {
                        Intent intent = new Intent(activity, VideoCallActivity.class);
                        intent.putExtra("title", videoModelArrayList.get(position).getVideoTitle());
                        intent.putExtra("videoPath", videoModelArrayList.get(position).getVideoPath());
                        intent.putExtra("imagePath", videoModelArrayList.get(position).getImagePath());
                        // Request code 12 is used on every path that opens VideoCallActivity,
                        // including the ad callbacks.
                        activity.startActivityForResult(intent, 12);
                    }
                } else {
                    Intent intent = new Intent(activity, VideoCallActivity.class);
                    intent.putExtra("title", videoModelArrayList.get(position).getVideoTitle());
                    intent.putExtra("videoPath", videoModelArrayList.get(position).getVideoPath());
                    intent.putExtra("imagePath", videoModelArrayList.get(position).getImagePath());
                    activity.startActivityForResult(intent, 12);
                }
            }
        });

    }

    /**
     * Picks the first ready ad source, Google and then Facebook; with neither ready, it starts a
     * load and asks the user to retry.
     */
    private void showRewarded(int position) {
        // Stored because the row is opened later by ad callbacks that see only the adapter's
        // fields.
        tappedPosition = position;
        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("REWARDMARDUK", "The user earned the reward.");
                    // A nonzero earned reward unlocks the locked rows; the dismissal then opens
                    // the tapped row.
                    MainActivity.isRewardedViewed = rewardItem.getAmount() != 0;


                }
            });
        } else if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            // Completing the video sets the flag in onRewardedVideoCompleted, and closing it opens
            // the stored row.
            rewardedVideoAd.show();

        } else {
            // Starts another Google load (falling back to Facebook on failure) and shows a dialog.
            // Try again calls this method again, which repeats the load and the dialog while no ad
            // has finished loading.
            loadAd(position);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("No Rewarded Ads");
            alertDialogBuilder.setMessage("Press Try again to Show Rewarded Ad again");
            alertDialogBuilder.setPositiveButton("Try again",  (dialog, which) -> {
                dialog.dismiss();
                showRewarded(position);
            });
            alertDialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Requires onBindViewHolder to have pointed title, imgads and circularImageView at the bound
     * row first. An exception at any step stops the fill and is ignored.
     */
    private void setData(int position) {
        try {
            title.setText(videoModelArrayList.get(position).getVideoTitle());

            setBitmapImage(position);
            // Ad rows get the remove-ads icon and locked rows get the video icon, checked in that
            // order.
            if (videoModelArrayList.get(position).isAd()) {
                imgads.setVisibility(View.VISIBLE);
                imgads.setImageResource(R.drawable.remove_ads_icon);
            } else if (videoModelArrayList.get(position).isLocked()) {
                imgads.setVisibility(View.VISIBLE);
                imgads.setImageResource(R.drawable.baseline_video_library_24);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the asset at images/ plus the row's image path (for example, b.jpg is read from
     * images/b.jpg), decodes it and sets it on the shared circularImageView. An IOException from a
     * missing asset is printed, and an undecodable file yields a null bitmap.
     */
    public void setBitmapImage(int position) {
        try {
            InputStream ims = activity.getAssets().open("images/" + videoModelArrayList.get(position).getImagePath());

            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            circularImageView.setImageBitmap(bitmap);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return videoModelArrayList.size();
    }


    /**
     * Creating a holder repoints the shared view fields at its row and starts one ad load. The
     * position here is the view type, which equals the row index.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        public VideoHolder(View itemView, int position) {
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
        // Row 4 has id 4, whatever item it holds.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per index: holders are pooled by view type, so each is rebound only at its
        // own index, and every newly shown index creates a holder and starts an ad load.
        return position;
    }


    /**
     * Loads a Google rewarded ad; dismissing it after an earned reward opens the tapped locked row
     * (tappedPosition).
     */
    void loadAd(int position) {
        // The load is asynchronous; one of the two callbacks below then sets or clears rewardedAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("REWARDMARDUK", loadAdError.toString());
                        // With rewardedAd null, showRewarded moves on to the Facebook video or to
                        // a new load.
                        rewardedAd = null;
                        // Fall back to the Facebook rewarded video
                        loadFacebookRewarded(position);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // A newer completed load replaces any ad still held.
                        rewardedAd = ad;
                        Log.d("REWARDMARDUK", "Ad was loaded.");


                        // Registered at load time, so it applies whenever showRewarded later shows
                        // this ad.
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

                                // Opens only if the earned-reward callback unlocked it; an ad closed
                                // early opens nothing.
                                if (MainActivity.isRewardedViewed) {

                                    Intent intent = new Intent(activity, VideoCallActivity.class);
                                    intent.putExtra("title", videoModelArrayList.get(tappedPosition).getVideoTitle());
                                    intent.putExtra("videoPath", videoModelArrayList.get(tappedPosition).getVideoPath());
                                    intent.putExtra("imagePath", videoModelArrayList.get(tappedPosition).getImagePath());
                                    activity.startActivityForResult(intent, 12);

                                }

                                // An ad is shown only once; the next tap that still needs an ad
                                // requires a new load or the Facebook video.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.e("ContentValues", "Ad failed to show fullscreen content.");
                                // Dropped like a dismissed ad, so the next tap goes on to the
                                // other sources.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("ContentValues", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("ContentValues", "Ad showed fullscreen content.");
                            }
                        });
                    }
                });
    }


    private void loadFacebookRewarded(int position) {
        // Each call replaces the field with a new instance and loads it with the listener below.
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
                // This is the same shared flag the Google reward sets; once it is true, locked
                // rows open directly on later taps.
                MainActivity.isRewardedViewed = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed; the video opens only if it was completed
                if (!MainActivity.isRewardedViewed) {
                    return;
                }

                Intent intent = new Intent(activity, VideoCallActivity.class);
                intent.putExtra("title", videoModelArrayList.get(tappedPosition).getVideoTitle());
                intent.putExtra("videoPath", videoModelArrayList.get(tappedPosition).getVideoPath());
                intent.putExtra("imagePath", videoModelArrayList.get(tappedPosition).getImagePath());
                activity.startActivityForResult(intent, 12);
            }
        };
        // Attaching the listener through the load config routes the completion and close events
        // here.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());


    }

}
