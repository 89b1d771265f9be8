/*
 * Stand-in for the Bugsee SDK's launch options (see Bugsee.java): holds the video mode the app sets.
 */
package com.bugsee.library;

import com.bugsee.library.data.VideoMode;

public class LaunchOptions {

    public final VideoOptions Video = new VideoOptions();

    public static class VideoOptions {
        private VideoMode videoMode;

        public void setVideoMode(VideoMode videoMode) {
            this.videoMode = videoMode;
        }
    }
}
