package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for mp3recorder (its MP3 encoder, LAME, is native code that is not here): recording cannot
 * start.
 */
public class MP3Recorder {
    private final File file;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** Always fails: there is no MP3 encoder. */
    public void start() throws IOException {
        throw new IOException("MP3 encoder not available, cannot record to " + file);
    }

    public void stop() {
    }

    public boolean isRecording() {
        // Fixed false here; in mp3recorder it is true between start and stop.
        return false;
    }
}
