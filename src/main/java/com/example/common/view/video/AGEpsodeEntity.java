/*
 * A plain mutable holder of one episode's video address and display name; the constructor sets
 * both and neither value is checked.
 */
package com.example.common.view.video;

/**
 * One episode of the video player's episode list (VideoEpisodePopup): its address and its name.
 */
public class AGEpsodeEntity {
    private String videoUrl;
    private String videoName;

    public AGEpsodeEntity(String videoUrl, String videoName) {
        this.videoUrl = videoUrl;
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
