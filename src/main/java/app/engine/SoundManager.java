/*
 * Loads music and sound effects from the APK assets for an activity. attach records the activity
 * and its assets, routes the volume keys to the music stream and builds a SoundPool limited to
 * four simultaneous streams. loadSound repeats attach when no pool exists. Both loaders return
 * null when opening or loading fails, and they close any asset descriptor they opened.
 */
package app.engine;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

public final class SoundManager {
    public Activity activity;
    public AssetManager assets;
    public SoundPool soundPool;

    public SoundManager(Activity attachedActivity) {
        attach(attachedActivity);
    }

    public final MusicPlayer loadMusic(String assetPath) {
        MusicPlayer music = null;
        AssetFileDescriptor assetDescriptor = null;
        // Without assets no music is loaded and null is returned.
        if (assets != null) {
            try {
                assetDescriptor = assets.openFd(assetPath);
                // The descriptor is closed in the finally block after MusicPlayer has prepared
                // from it. A load failure inside MusicPlayer is caught there, so a player object
                // whose MediaPlayer is null is still returned.
                music = new MusicPlayer(assetDescriptor);
            } catch (IOException e) {
                Log.e("AndroidAudio", "newMusic", e);
            } finally {
                if (assetDescriptor != null) {
                    try {
                        assetDescriptor.close();
                    } catch (IOException e2) {
                        Log.w("AndroidAudio", "newMusic", e2);
                    }
                }
            }
        }
        return music;
    }

    public final Sound loadSound(String assetPath) {
        if (soundPool == null && activity != null) {
            attach(activity);
        }
        Sound sound = null;
        if (soundPool != null) {
            AssetFileDescriptor assetDescriptor = null;
            try {
                assetDescriptor = assets.openFd(assetPath);
                // The asset is loaded with priority 1, and the returned id is handed to Sound
                // together with the pool.
                int soundId = soundPool.load(assetDescriptor, 1);
                sound = new Sound(soundPool, soundId, assetPath);
            } catch (Exception e) {
                Log.e("AndroidAudio", "newSound", e);
            } finally {
                if (assetDescriptor != null) {
                    try {
                        assetDescriptor.close();
                    } catch (Exception e2) {
                        Log.w("AndroidAudio", "newSound", e2);
                    }
                }
            }
        }
        return sound;
    }

    public final void attach(Activity attachedActivity) {
        activity = attachedActivity;
        AudioManager audioManager = (AudioManager) attachedActivity.getSystemService(Context.AUDIO_SERVICE);
        // Volume keys pressed in this activity adjust the music stream.
        attachedActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = attachedActivity.getAssets();
        // API 21 and up build the pool with game usage attributes; older versions use the
        // stream-type constructor with the same four-stream limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(4);
            builder.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            soundPool = builder.build();
            return;
        }
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    }
}
