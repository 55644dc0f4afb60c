/*
 * Wraps a MediaPlayer prepared from an asset descriptor. If loading fails, the player is released
 * and left null, and dispose then does nothing.
 */
package app.engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public final class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public MediaPlayer player = new MediaPlayer();
    public boolean playing = false;

    public MusicPlayer(AssetFileDescriptor assetDescriptor) {
        try {
            this.player.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            this.player.prepare();
            // playing becomes true once prepare succeeds, before any playback starts; onCompletion
            // clears it.
            this.playing = true;
            this.player.setOnCompletionListener(this);
            this.player.setOnErrorListener(this);
        } catch (Exception e) {
            this.player.release();
            this.player = null;
            Log.e("AndroidMusic", "Couldn't load music: " + e);
        }
    }

    public final void dispose() {
        try {
            if (this.player == null) {
                return;
            }
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.reset();
            this.player.release();
            this.player = null;
        } catch (Exception e) {
            Log.w("AndroidMusic", "dispose()", e);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        synchronized (this) {
            this.playing = false;
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, so MediaPlayer then calls onCompletion,
        // which clears playing.
        return false;
    }
}
