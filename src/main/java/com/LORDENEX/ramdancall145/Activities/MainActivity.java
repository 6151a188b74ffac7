/*
 * Builds the home screen's two fixed lists, chats and video calls, each with the same three rows
 * in the same order: a locked row, an ad row and a free row. ChatListAdapter and VideoListAdapter
 * each get the activity and their list. isRewardedViewed is static, so it lasts for the whole
 * process, outlives this activity and must be reset by tests themselves.
 */
package com.LORDENEX.ramdancall145.Activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Adapters.ChatListAdapter;
import com.LORDENEX.ramdancall145.Adapters.VideoListAdapter;
import com.LORDENEX.ramdancall145.Models.CharacterData;
import com.LORDENEX.ramdancall145.Models.VideoModel;
import com.LORDENEX.ramdancall145.R;

import java.util.ArrayList;

/**
 * The home screen: the characters to chat with and the characters to video-call.
 */
public class MainActivity extends Activity {
    /**
     * Set once a rewarded ad has been watched; from then on locked rows open directly.
     */
    public static boolean isRewardedViewed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ArrayList<CharacterData> characters = new ArrayList<>();
        // The arguments are the name, the image asset under assets/images, isAd and isLocked.
        // Tests address rows by position, so reordering these rows breaks them.
        characters.add(new CharacterData("Layla", "layla.png", false, true));
        characters.add(new CharacterData("More Apps", "more_apps.png", true, false));
        characters.add(new CharacterData("Amira", "amira.png", false, false));

        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.video_call;
        ArrayList<VideoModel> videos = new ArrayList<>();
        videos.add(new VideoModel("Layla", videoPath, "layla.png", false, true));
        videos.add(new VideoModel("More Apps", videoPath, "more_apps.png", true, false));
        videos.add(new VideoModel("Amira", videoPath, "amira.png", false, false));

        RecyclerView rvCharacters = findViewById(R.id.rvCharacters);
        rvCharacters.setLayoutManager(new LinearLayoutManager(this));
        rvCharacters.setAdapter(new ChatListAdapter(this, characters));

        RecyclerView rvVideos = findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        rvVideos.setAdapter(new VideoListAdapter(this, videos));
    }
}
