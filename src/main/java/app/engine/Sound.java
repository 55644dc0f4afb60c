package app.engine;

import android.media.SoundPool;

/**
 * A sound effect loaded into a SoundPool. play starts a stream (loop -1 repeats it until stopped)
 * and remembers it, so stop and setRate act on the last stream started.
 */
public final class Sound {
    public final SoundPool soundPool;
    public final int soundId;
    public int streamId = 0;

    public Sound(SoundPool soundPool, int soundId, String path) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    public void play(int loop, float rate) {
        streamId = soundPool.play(soundId, 1f, 1f, 0, loop, rate);
    }

    public void stop() {
        if (streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }

    public void setRate(float rate) {
        soundPool.setRate(streamId, rate);
    }
}
