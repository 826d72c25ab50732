/*
 * Process-wide audio player that wraps one MediaPlayer at a time and reports playback to
 * CurrentProgressListener objects. preparePath releases the previous player and builds a new one
 * for a file, and playPause then toggles playback. While playing, a Timer pushes position and
 * duration to listeners every second from its own thread. callbackLock orders listener changes,
 * notifications, timer swaps and release.
 */
package ej.easyfone.easynote.service;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaService implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "MediaService";

    /**
     * getProgress receives the path, current position and duration. getPlayPauseState receives
     * true when playback starts, and false when it pauses, completes or fails.
     */
    public interface CurrentProgressListener {
        void getProgress(String path, int pos, int duration);

        void getPlayPauseState(String path, boolean state);

        void onPlayComplete();

        void onPrepared(MediaPlayer mediaPlayer);
    }

    /**
     * The first player gets only a completion listener; preparePath attaches the error and
     * prepared listeners.
     */
    private MediaService() {
        Log.i(TAG, "MediaService create");
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
    }

    private static class MediaServiceHolder {
        private static MediaService instance = new MediaService();
    }

    private MediaPlayer player;
    private Timer timer;

    /**
     * Empty before any file is prepared and after completion, and null after onRelease, so callers
     * must handle both.
     */
    private String playPath = "";
    private final Object callbackLock = new Object();
    private CopyOnWriteArrayList<CurrentProgressListener> listeners = new CopyOnWriteArrayList<>();

    public String getPlayPath() {
        return playPath;
    }

    public boolean getPlayState() {
        if (player == null) {
            return false;
        } else {
            return player.isPlaying();
        }
    }

    public void addProgressListener(CurrentProgressListener listener) {
        synchronized (callbackLock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeProgressListener(CurrentProgressListener listener) {
        synchronized (callbackLock) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void removeAllProgressListener() {
        synchronized (callbackLock) {
            listeners.clear();
        }
    }

    private void notifyPreparedState() {
        synchronized (callbackLock) {
            for (CurrentProgressListener listener : listeners) {
                listener.onPrepared(player);
            }
        }
    }

    private void notifyPlayPauseState(boolean state) {
        synchronized (callbackLock) {
            for (CurrentProgressListener listener : listeners) {
                listener.getPlayPauseState(playPath, state);
            }
        }
    }

    private void notifyProgress(int curDuration, int duration) {
        synchronized (callbackLock) {
            for (CurrentProgressListener listener : listeners) {
                listener.getProgress(playPath, curDuration, duration);
            }
        }
    }

    private void notifyPlayComplete() {
        synchronized (callbackLock) {
            for (CurrentProgressListener listener : listeners) {
                listener.onPlayComplete();
            }
        }
    }

    /**
     * 单例模式  相比于饿汉方式 静态内部类方式应用了java的类加载机制保证只有一个线程能够初始化实例所以不需要synchronized
     */
    public static MediaService getMediaService() {
        // 调用该方法时MediaServiceHolder才会初始化，在初始化类时创建对象，实现了懒加载
        return MediaServiceHolder.instance;
    }


    public boolean preparePath(String path) {
        if (path != null) {
            // Releasing first stops any earlier file and cancels its timer before the new player
            // is built.
            onRelease();
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            // The path is recorded before setDataSource, so it stays set even when preparation
            // fails.
            playPath = path;
            try {
                player.setDataSource(path);
                player.setOnErrorListener(this);
                player.setOnPreparedListener(this);
                // prepare runs synchronously. Only IOException is caught and turned into false;
                // other exceptions from setDataSource or prepare reach the caller.
                player.prepare();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        } else {
            return player.isPlaying();
        }
    }

    public boolean playPause() {
        // With no player, a fresh MediaPlayer with no data source is created and false is
        // returned. No listener is told, and a file must be prepared again.
        if (player == null) {
            Log.e(TAG, "player is null:error" + player);
            player = new MediaPlayer();
            Log.e(TAG, "player is null:error" + player);
            return false;
        }
        // The return value is the new state: false after pausing, true after starting.
        if (player.isPlaying()) {
            player.pause();
            stopTime();
            notifyPlayPauseState(false);
            return false;
        } else {
            player.start();//开始播放
            startTimer();
            notifyPlayPauseState(true);
            return true;
        }

    }

    public void seekTo(int progress) {
        if (player != null && playPath != null) {
            player.seekTo(progress);
        }
    }

    private void startTimer() {
        stopTime();//先停止之前的
        // Each tick compares timer with its own captured current and sends nothing once stopTime
        // or a later startTimer has replaced it. Ticks and stopTime both lock callbackLock, so
        // once stopTime returns, a tick has either finished or will see the change. The first tick
        // comes after 1000 ms, then one every 1000 ms.
        final Timer current = new Timer();
        timer = current;
        //定期发通知进行更新
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (callbackLock) {
                    if (timer != current || player == null) {
                        return;
                    }
                    notifyProgress(getCurDuration(), getDuration());
                }
            }
        }, 1000, 1000);
    }

    private void stopTime() {
        synchronized (callbackLock) {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
                Log.i(TAG, "stopTime");
            }
        }
    }

    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    public int getCurDuration() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    public void onRelease() {
        Log.i(TAG, "onRelease");
        synchronized (callbackLock) {
            stopTime();
            if (player != null) {
                Log.i(TAG, "player onRelease start");
                // stop, reset and release free the native player; player and playPath become null,
                // so later calls take their null branches.
                player.stop();
                player.reset();
                player.release();
                player = null;
                playPath = null;
                Log.i(TAG, "player onRelease end");
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        notifyPreparedState();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(TAG, "onCompletion");
        // The player is reset but kept, not released, so it needs a new data source, normally
        // through preparePath, before it can play again.
        player.reset();
        stopTime();
        playPath = "";
        notifyPlayComplete();
        notifyPlayPauseState(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i(TAG, "onError");
        notifyPlayPauseState(false);
        // Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion,
        // which resets the player and sends the completion events.
        return false;
    }
}
