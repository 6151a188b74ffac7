/*
 * Holds one video-calls row: the title that is shown and passed on as the title extra, a video URI
 * string that ends up in VideoView, and an image asset name looked up under images/. The fields
 * are package-private, so code in this package can change them; isAd and isLocked work as in
 * CharacterData.
 */
package com.LORDENEX.ramdancall145.Models;

/**
 * One row of the video-calls list: an ad row opens a store page, a locked row needs a rewarded ad.
 */
public class VideoModel {
    String videoTitle;
    String videoPath;
    String imagePath;
    boolean isAd;
    boolean isLocked;

    public VideoModel(String videoTitle, String videoPath, String imagePath, boolean isAd, boolean isLocked) {
        this.videoTitle = videoTitle;
        this.videoPath = videoPath;
        this.imagePath = imagePath;
        this.isAd = isAd;
        this.isLocked = isLocked;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
