package com.torlefen.icamerahd.function.main.recorder;

/**
 * Stand-in for the video and audio encoders of a recording: there is no codec or microphone here,
 * so each encoder only keeps its paused state.
 */
public class VideoRecorderPair {
    public final Encoder firstEncoder = new Encoder();
    public final Encoder secondEncoder = new Encoder();

    public static class Encoder {
        public boolean paused;

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }
    }
}
