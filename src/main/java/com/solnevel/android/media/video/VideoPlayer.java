/*
 * Plays one network video with android.media.MediaPlayer onto a TextureView, and draws its own
 * play/pause button, seek bars, quality picker, error panel and orientation switch on top.
 * setVideoInfo or setVideoUrl picks a stream URL from the network type and the saved quality
 * preference. onSurfaceTextureAvailable then decides whether to prepare at once, ask before using
 * mobile data, or reattach an existing paused or completed player to the new surface. The
 * MediaPlayer callbacks (onPrepared, onInfo, onError, onCompletion) move the integer playerStatus
 * and switch the loading, controls and error views, while PlayerHandler posts delayed progress
 * updates and control hiding. The public resume, pause, stop, removeTasks and onOrientationChanged
 * are not called from inside the class. Playback position is saved per URL through TimeUtils
 * prefs, so a later prepare of the same URL can seek back to it.
 */
package com.solnevel.android.media.video;

import app.video.NetworkChangeReceiver;
import app.video.PlayerListener;
import app.video.TimeUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.net.RetrofitProvider;
import app.util.AppUtils;

import listener.CircleCropTransform;

import com.solnevel.android.media.R;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.VideoPlayerError;
import com.solnevel.android.uikit.aspectratio.AspectRatioFrameLayout;

import storage.PointPrefs;

import imageloader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import transform.CenterCropTransform;

public class VideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "video_player";
    /**
     * Boolean preference: null or true means mobile-data playback has not been accepted yet, so a
     * confirm panel is shown first; the confirm actions write false.
     */
    private static final String PREF_KEY_MOBILE_DATA_PLAY = "is_first_play_with_mobile_data";
    /**
     * Boolean preference set to true after the mobile-data toast is shown, so showMobileDataTip
     * toasts at most once while the stored value stays true.
     */
    private static final String PREF_KEY_MOBILE_DATA_TIP = "has_show_play_with_mobile_data_tip";
    /**
     * Integer preference holding the quality (1, 2 or 3) last picked in the quality popup;
     * setVideoInfo reads it only when the network is not Wi-Fi.
     */
    private static final String PREF_KEY_SELECTED_VIDEO_RATIO = "user_selected_video_ratio";
    /**
     * Written with ConnectivityManager.TYPE_WIFI each time onSurfaceTextureAvailable starts a
     * prepare on Wi-Fi.
     */
    private static final String PREF_KEY_NETWORK_TYPE = "network_type";
    private static final int MSG_WHAT_HIDE_CONTROLS = 1;
    private static final int MSG_WHAT_UPDATE_PROGRESS = 2;
    /**
     * Seek bar seeks are clamped to this many milliseconds before the end; with a 60000 ms video,
     * a thumb at 59800 seeks to 59000.
     */
    private static final int SEEK_END_SPACING = 1000;
    /**
     * Base interval in milliseconds from which PlayerHandler computes the delay before the next
     * progress update.
     */
    private static final int UPDATE_PROGRESS_INTERVAL = 1000;
    /**
     * Milliseconds that shown controls stay up before PlayerHandler hides them, when a hide was
     * scheduled.
     */
    private static final int HIDE_CONTROLS_DELAY = 3000;
    /**
     * playerStatus holds one of these values; the value 5 is not used here.
     */
    private static final int STATUS_IDLE = 1;
    private static final int STATUS_PREPARING = 2;
    private static final int STATUS_PLAYING = 3;
    private static final int STATUS_PAUSED = 4;
    private static final int STATUS_COMPLETED = 6;
    private static final int STATUS_ERROR = 7;

    /**
     * 播放器状态监听器
     */
    private PlayerListener listener;
    /**
     * 播放器异常后的恢复时间戳
     */
    private int currentPosition;
    /**
     * 播放器状态
     */
    private int playerStatus = STATUS_IDLE;
    /**
     * Quality level 1, 2 or 3 chosen by pickDefaultUrl, pickVideoUrl or the quality popup;
     * qualityLabel turns it into the button text.
     */
    private int currentQuality;
    /**
     * Last video size from onVideoSizeChanged, kept so onSurfaceTextureSizeChanged can rebuild the
     * texture transform without a new size callback.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Percentage 0 to 100 from onBufferingUpdate; it is multiplied by the duration to get the
     * secondary progress in milliseconds.
     */
    private int bufferedPercent;
    /**
     * Duration in milliseconds captured in onPrepared; onCompletion fills the bars with it, and a
     * recreated surface of a completed video seeks to it.
     */
    private int duration;
    /**
     * Height-to-width factor: the layout height becomes width times aspectRatio, so 1080 px wide
     * with 0.5625 gives 607 px.
     */
    private float aspectRatio;
    /**
     * Flipped only by showControls and hideControls, and forced false by onCompletion; it decides
     * what a touch on the video does.
     */
    private boolean controlsVisible;
    /**
     * Handed to each new MediaPlayer in preparePlayer, so setLooping only affects the next
     * prepare.
     */
    private boolean looping = false;
    /**
     * True while a finger is on progressBar; PlayerHandler skips updateProgress then, so the thumb
     * is not moved under the finger.
     */
    private boolean userSeeking;
    private boolean portrait = true;
    /**
     * False from preparePlayer until onPrepared; onInfo ignores every event while it is false.
     */
    private boolean prepared;
    /**
     * Set by startPlayback and cleared by showErrorPanel and onCompletion; touches toggle the
     * controls and the hide message acts only while it is true.
     */
    private boolean playing;
    /**
     * Once setFillScreen sets this, it is never cleared here, and updateAspectRatioLayout makes
     * the layout match its parent in both directions.
     */
    private boolean fillScreen;
    /**
     * Guards the receiver so it is registered at most once and unregistered only after a
     * registration.
     */
    private boolean receiverRegistered;
    /**
     * Set by pause() and cleared by resume(); while true, startPlayback does nothing, onPrepared
     * does not start playback, and the progress loop stops reposting.
     */
    private boolean paused;
    /**
     * Set when the TextureView reports its texture destroyed and cleared on availability; while
     * set, resume with autoPlay does not reload the surface.
     */
    private boolean surfaceDestroyed;
    /**
     * Set from outside through setIsNetChangedToMobile; while true on a mobile network, continuing
     * playback goes through checkMobileDataAndPlay instead of starting directly.
     */
    private boolean netChangedToMobile;
    /**
     * Current stream URL; it is also the key for the saved position in TimeUtils prefs, so each
     * quality URL keeps its own position.
     */
    private String videoUrl;

    /**
     * Looked up from this view in init and may be null; preparePlayer, onClick,
     * onSurfaceTextureAvailable and the layout update do nothing without it.
     */
    private Activity activity;
    private AspectRatioFrameLayout aspectRatioLayout;
    private ImageView backButton;
    private View controlsBar;
    private ImageView playPauseButton;
    private ImageView screenSwitchButton;
    private ImageView thumbImage;
    private TextView durationText;
    private TextView positionText;
    private TextView qualityButton;
    private TextView errorTitle;
    private TextView errorAction;
    private View errorView;
    /**
     * A new instance is created on every preparePlayer and released by releasePlayer, onError or
     * the onBufferingEnd failure path; it is null in between.
     */
    private MediaPlayer mediaPlayer;
    private PlayerHandler handler;
    /**
     * Null until setAutoPlay or setVideoUrl gives it a value. pausePlayer stores here whether the
     * pause was automatic, so resume and a recreated surface know whether to restart playback.
     */
    private Boolean autoPlay;
    private SeekBar progressBar;
    /**
     * Thin bar shown while the full controls are hidden; it has the same max and progress as
     * progressBar but takes no input.
     */
    private SeekBar miniProgressBar;
    private TextureView textureView;
    private ProgressBar loadingProgress;
    private RelativeLayout touchLayout;
    /**
     * Last texture passed to onSurfaceTextureAvailable; retry, quality switch and the play button
     * all prepare against it.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Wraps surfaceTexture for the player; setPlayerSurface replaces it and releases the previous
     * one.
     */
    private Surface playerSurface;
    /**
     * Rebuilt on each tap of the quality button; kept so orientation changes and hideControls can
     * dismiss it.
     */
    private QualityPopup qualityPopup;
    private NetworkChangeReceiver networkReceiver;

    private News.VideoInfo videoInfo;
    /**
     * The mp4-only subset of videoInfo's streams, or null when the info has none; QualityPopup
     * sorts this same list in place.
     */
    private List<News.VideoStream> videoStreams;

    /**
     * Both constructors end in init, so the view is set up the same way from code and from XML.
     */
    public VideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout into this view and binds the children before the Activity lookup, so
     * updateAspectRatioLayout has both views and activity when it runs.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.c, this, true);
        bindViews(context, view);
        activity = AppUtils.findActivityFromView(this);
        handler = new PlayerHandler(this);
        // Seeds the ratio from the layout's own value, so setAspectRatio is only needed to change
        // it.
        aspectRatio = aspectRatioLayout.getAspectRatio();
        updateAspectRatioLayout();
    }

    private void bindViews(Context context, View view) {
        bindVideoViews(view);
        bindTextureView(view);
        bindBackButton(context, view);
        bindErrorViews(view);
        bindControls(context, view);
    }

    private void bindVideoViews(View view) {
        aspectRatioLayout = view.findViewById(R.id.b);
        errorView = view.findViewById(R.id.a);
        thumbImage = view.findViewById(R.id.g);
    }

    /**
     * Besides the error title and action, binds the play/pause button and the loading spinner,
     * which share the centre of the player.
     */
    private void bindErrorViews(View view) {
        playPauseButton = view.findViewById(R.id.e);
        playPauseButton.setOnClickListener(this);

        loadingProgress = view.findViewById(R.id.k);

        errorTitle = view.findViewById(R.id.x);
        errorAction = view.findViewById(R.id.y);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTextureView(View view) {
        textureView = view.findViewById(R.id.t);

        touchLayout = view.findViewById(R.id.p);
        // onTouchVideo always returns false, so the touch is not consumed by this listener.
        touchLayout.setOnTouchListener((view1, event) -> onTouchVideo(view1, event));
    }

    private void bindBackButton(Context context, View view) {
        backButton = view.findViewById(R.id.d);
        backButton.setOnClickListener(this);
        Drawable back = ContextCompat.getDrawable(context, R.drawable.a);
        // If the drawable cannot be loaded, the back button keeps whatever image the layout gave
        // it.
        if (back != null) {
            backButton.setImageDrawable(tintDrawable(back, Color.WHITE));
        }
    }

    private void bindControls(Context context, View view) {
        controlsBar = view.findViewById(R.id.j);

        progressBar = view.findViewById(R.id.q);
        progressBar.setOnSeekBarChangeListener(this);

        miniProgressBar = view.findViewById(R.id.r);
        // Consuming every touch makes the mini bar display-only; seeking is done only through
        // progressBar.
        miniProgressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        durationText = view.findViewById(R.id.v);
        positionText = view.findViewById(R.id.u);

        qualityButton = view.findViewById(R.id.w);
        qualityButton.setOnClickListener(this);

        screenSwitchButton = view.findViewById(R.id.f);
        screenSwitchButton.setOnClickListener(this);
    }

    /**
     * 设置视频信息对象
     */
    public void setVideoInfo(@NonNull News.VideoInfo videoInfo) {
        // On Wi-Fi the highest available quality is used; otherwise the saved quality, with
        // pickVideoUrl falling back when that URL is empty.
        this.videoInfo = videoInfo;
        String videoUrl = null;
        if (isWifiNetwork()) {
            videoUrl = pickDefaultUrl(this.videoInfo);
        } else {
            Integer selectedQuality = PointPrefs.getInstance(activity).get(PREF_KEY_SELECTED_VIDEO_RATIO, Integer.class);
            videoUrl = pickVideoUrl(this.videoInfo, selectedQuality);
        }
        Log.i(TAG, "mCurrentQuality: " + currentQuality);
        // setVideoUrl ignores an empty URL, so when no quality has a URL nothing is loaded and the
        // previous URL stays.
        setVideoUrl(videoUrl);

        // With one mp4 stream the button shows its label and is disabled; with more it shows
        // currentQuality and is enabled; with none or null the button is left as it was.
        videoStreams = filterMp4Streams(this.videoInfo.getVideoStreams());
        if (videoStreams != null) {
            if (videoStreams.size() == 1) {
                News.VideoStream stream = videoStreams.get(0);
                qualityButton.setText(qualityLabel(stream.getQuality()));
                qualityButton.setEnabled(false);
            } else if (videoStreams.size() > 1) {
                qualityButton.setText(qualityLabel(currentQuality));
                qualityButton.setEnabled(true);
            }
        }
    }

    /**
     * Returns a new list of streams whose type is exactly "mp4", which may be empty; null only
     * when the input is null or empty.
     */
    private List<News.VideoStream> filterMp4Streams(List<News.VideoStream> allStreams) {
        if (allStreams != null && allStreams.size() > 0) {
            List<News.VideoStream> mp4Streams = new ArrayList<>();
            for (News.VideoStream stream : allStreams) {
                if (TextUtils.equals("mp4", stream.getType())) {
                    mp4Streams.add(stream);
                }
            }
            return mp4Streams;
        }
        return null;
    }

    /**
     * Tries qualities 3, 2, 1 in that order and leaves currentQuality on the last one tried, so
     * with every URL empty it returns that empty URL with quality 1. If quality 3 is empty and 2
     * is present, it returns the quality 2 URL with currentQuality 2.
     */
    private String pickDefaultUrl(News.VideoInfo videoInfo) {
        String videoUrl = videoInfo.getQuality3Url();
        currentQuality = 3;

        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = videoInfo.getQuality2Url();
            currentQuality = 2;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = videoInfo.getQuality1Url();
            currentQuality = 1;
        }

        return videoUrl;
    }

    /**
     * With a requested quality, uses that URL if it is non-empty, otherwise calls itself with
     * null; the null branch tries 2, then 1, then 3 and never recurses again. Saved quality 3 with
     * only a quality 1 URL gives: 3 empty, recurse, 2 empty, 1 found, currentQuality 1.
     */
    private String pickVideoUrl(News.VideoInfo videoInfo, Integer quality) {
        String videoUrl;
        if (quality != null) {
            if (quality == 1) {
                videoUrl = videoInfo.getQuality1Url();
            } else if (quality == 2) {
                videoUrl = videoInfo.getQuality2Url();
            } else if (quality == 3) {
                videoUrl = videoInfo.getQuality3Url();
            } else {
                videoUrl = "";
            }
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = pickVideoUrl(videoInfo, null);
            } else {
                currentQuality = quality;
            }
        } else {
            videoUrl = videoInfo.getQuality2Url();
            currentQuality = 2;
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = videoInfo.getQuality1Url();
                currentQuality = 1;
            }
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = videoInfo.getQuality3Url();
                currentQuality = 3;
            }
        }

        return videoUrl;
    }

    /**
     * 设置视频播放地址
     *
     * @param videoUrl 视频播放地址
     */
    public void setVideoUrl(String videoUrl) {
        // An empty URL leaves every field untouched, including the texture listener.
        if (!TextUtils.isEmpty(videoUrl)) {
            this.videoUrl = videoUrl;
            Log.i(TAG, "setVideoUrl() url: " + this.videoUrl);
            // Gives autoPlay a default only when it has not been set, so an earlier
            // setAutoPlay(true) survives.
            if (autoPlay == null) {
                autoPlay = false;
            }
            // If the texture already exists its availability callback has already fired, so the
            // availability logic is run by hand through reloadSurface.
            if (textureView.isAvailable()) {
                Log.i(TAG, "setVideoUrl() TextureView isAvailable");
                reloadSurface();
            }
            // Registering the listener makes any later texture creation run
            // onSurfaceTextureAvailable with this URL.
            textureView.setSurfaceTextureListener(this);
        }
    }

    /**
     * 设置播放器状态监听器
     *
     * @param listener 播放器状态监听器
     */
    public void setVideoPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
    
    /**
     * Takes effect only until the next onSurfaceTextureAvailable, which resets autoPlay to false
     * at its end.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        updateAspectRatioLayout();
    }

    /**
     * 设置网络切换到移动网络标志
     *
     * @param changedToMobile 网络切换到移动网络标志
     */
    public void setIsNetChangedToMobile(boolean changedToMobile) {
        netChangedToMobile = changedToMobile;
    }

    /**
     * 设置全屏展示
     */
    public void setFillScreen() {
        // Once set, the layout fills its parent, and later aspect ratio changes no longer change
        // its height.
        fillScreen = true;
        updateAspectRatioLayout();
    }

    /**
     * 是否启用横竖屏切换按钮
     *
     * @param visible 启用标志
     */
    public void setSwitchScreenButtonVisible(boolean visible) {
        // Shows the switch button and gives the view found by R.id.s the opposite visibility, or
        // the reverse.
        if (screenSwitchButton != null && qualityButton != null) {
            screenSwitchButton.setVisibility(visible ? VISIBLE : GONE);
            findViewById(R.id.s).setVisibility(visible ? GONE : VISIBLE);
        }
    }

    public void setThumbImageDrawable(Drawable drawable) {
        thumbImage.setImageDrawable(drawable);
        thumbImage.setVisibility(VISIBLE);
    }

    public void setThumbImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity)
                    .url(url)
                    .transform(new CenterCropTransform())
                    .asThumbnail()
                    .setListener(new CircleCropTransform())
                    .into(thumbImage);
        } else {
            thumbImage.setImageDrawable(null);
        }
        thumbImage.setVisibility(VISIBLE);
    }

    /**
     * 重新加载视频
     */
    public void reloadSurface() {
        // Re-runs the availability logic with the current texture; if the texture does not exist
        // yet, that call returns early after clearing surfaceDestroyed.
        onSurfaceTextureAvailable(
                textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
    }

    /**
     * 恢复视频
     */
    public void resume() {
        Log.i(TAG, "--- resume() --- mPlayerStatus: " + playerStatus);
        // paused is cleared first so startPlayback and onPrepared can act during the reload below.
        paused = false;
        // autoPlay true here means the last pause was automatic, or autoPlay was set and not yet
        // consumed by a surface callback.
        if (autoPlay) {
            if (surfaceDestroyed) {
                if (listener != null) {
                    listener.onResumed(false);
                }
            } else if (isIdle() || isPreparing() || isPaused() || isCompleted()) {
                Log.i(TAG, "resume() -> onSurfaceTextureAvailable()");
                reloadSurface();
                if (listener != null) {
                    listener.onResumed(true);
                }
            } else {
                if (listener != null) {
                    listener.onResumed(false);
                }
            }
        } else {
            // Without autoPlay, only a player stopped mid-prepare is prepared again, on the stored
            // texture.
            if (surfaceTexture != null && isPreparing()) {
                Log.i(TAG, "resume() -> preparePlayer()");
                preparePlayer(surfaceTexture);
                if (listener != null) {
                    listener.onResumed(true);
                }
            } else {
                if (listener != null) {
                    listener.onResumed(false);
                }
            }
        }
    }

    /**
     * 暂停视频
     */
    public void pause() {
        Log.i(TAG, "--- pause() --- mPlayerStatus: " + playerStatus);
        // Setting paused also keeps an in-flight prepare from starting playback when onPrepared
        // arrives.
        paused = true;
        // A pause while preparing or playing is stored as automatic, so resume restarts playback;
        // a pause from any other state is not.
        if (isPreparing() || isPlaying()) {
            Log.i(TAG, "auto pause");
            pausePlayer(true);
        } else {
            pausePlayer(false);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        Log.i(TAG, "--- stop() --- mPlayerStatus: " + playerStatus);
        // Clearing the handler first means no queued progress update or hide runs against the
        // released player.
        removeTasks();
        releasePlayer();
    }

    /**
     * Portrait dismisses the quality popup because the quality button is hidden in portrait.
     */
    public void onOrientationChanged(Configuration newConfig) {
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                dismissQualityPopup();
                enterPortraitLayout();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                enterLandscapeLayout();
                break;
            default:
                break;
        }
    }

    public boolean isIdle() {
        return playerStatus == STATUS_IDLE;
    }

    /**
     * Also requires a live player, so callers can use mediaPlayer right after this returns true.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && playerStatus == STATUS_PLAYING;
    }

    public boolean isPaused() {
        return mediaPlayer != null && playerStatus == STATUS_PAUSED;
    }

    public boolean isPreparing() {
        return playerStatus == STATUS_PREPARING;
    }

    public boolean isCompleted() {
        return playerStatus == STATUS_COMPLETED;
    }

    public boolean isError() {
        return playerStatus == STATUS_ERROR;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * True only in the two states where seekTo, getDuration and getCurrentPosition are called on
     * the player here.
     */
    private boolean isPlayable() {
        return mediaPlayer != null
                && (playerStatus == STATUS_PLAYING || playerStatus == STATUS_PAUSED);
    }

    private boolean isLoadingVisible() {
        return loadingProgress.getVisibility() == VISIBLE;
    }

    private boolean isWifiNetwork() {
        return AppUtils.getNetworkType(activity) == 1;
    }

    private boolean isMobileNetwork() {
        return AppUtils.getNetworkType(activity) == 2;
    }

    /**
     * Restores the ratio-based height, unless fillScreen is set, and hides the landscape-only back
     * and quality buttons.
     */
    private void enterPortraitLayout() {
        portrait = true;
        updateAspectRatioLayout();
        screenSwitchButton.setImageResource(R.drawable.d);
        backButton.setVisibility(GONE);
        qualityButton.setVisibility(GONE);
    }

    /**
     * Back and quality buttons appear at once only if the controls are showing; otherwise
     * showControls shows them the next time.
     */
    private void enterLandscapeLayout() {
        portrait = false;
        setFullSizeLayout();
        screenSwitchButton.setImageResource(R.drawable.c);
        if (controlsVisible) {
            qualityButton.setVisibility(
                    !TextUtils.isEmpty(qualityButton.getText()) ? VISIBLE : GONE);
            backButton.setVisibility(VISIBLE);
        }
    }

    private void setFullSizeLayout() {
        LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        aspectRatioLayout.setLayoutParams(params);
    }

    private void updateAspectRatioLayout() {
        // Does nothing without an Activity.
        if (activity != null) {
            if (fillScreen) {
                LayoutParams params =
                        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                aspectRatioLayout.setLayoutParams(params);
            } else if (aspectRatioLayout.getWidth() > 0) {
                int height = (int) (aspectRatioLayout.getWidth() * aspectRatio);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                aspectRatioLayout.setLayoutParams(params);
            } else {
                aspectRatioLayout
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Layout passes that still report zero width are skipped; the
                                // listener removes itself on the first non-zero width so it runs
                                // once.
                                if (aspectRatioLayout.getWidth() > 0) {
                                    aspectRatioLayout
                                            .getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                    int height = (int) (aspectRatioLayout.getWidth() * aspectRatio);
                                    LayoutParams params =
                                            new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                    aspectRatioLayout.setLayoutParams(params);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Touches toggle the controls only while playing is true; before first start, after completion
     * or with the error panel up they do nothing.
     */
    private boolean onTouchVideo(View view, MotionEvent event) {
        if (playing) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }
        }
        return false;
    }

    /**
     * Removing pending updates first keeps a single progress loop running instead of stacking
     * several.
     */
    private void startUpdateProgressTask() {
        Log.i(TAG, "startUpdateProgressTask()");
        handler.removeMessages(MSG_WHAT_UPDATE_PROGRESS);
        handler.sendEmptyMessage(MSG_WHAT_UPDATE_PROGRESS);
    }

    private void scheduleHideControls() {
        // Nothing is scheduled when the controls are already hidden.
        if (controlsVisible) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
        }
    }

    private void cancelControlsHide() {
        handler.removeMessages(MSG_WHAT_HIDE_CONTROLS);
    }

    private void registerNetworkReceiver() {
        // Skipped while paused, so a connectivity receiver is never registered for a paused view.
        if (activity != null && !paused && !receiverRegistered) {
            if (networkReceiver == null) {
                networkReceiver = new NetworkChangeReceiver(this);
            }
            IntentFilter filter = new IntentFilter();
            // The receiver is given this player and is told about connectivity changes.
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(networkReceiver, filter);
            receiverRegistered = true;
            Log.i(TAG, "register NetworkChangeReceiver");
        }
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null && receiverRegistered) {
            activity.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
            Log.i(TAG, "unregister NetworkChangeReceiver");
        }
    }

    private void preparePlayer(SurfaceTexture surfaceTexture) {
        // Without an Activity or a URL, nothing happens and the status is left unchanged.
        if (activity != null && !TextUtils.isEmpty(videoUrl)) {
            Log.i(TAG, "preparePlayer()");
            try {
                // The old player is released before the new one is built, so at most one
                // MediaPlayer is held.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                playerStatus = STATUS_PREPARING;
                // Cleared so onInfo ignores events from the new player until onPrepared.
                prepared = false;

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(looping);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setOnCompletionListener(this);

                mediaPlayer.setDataSource(videoUrl);
                // Needs mediaPlayer already created, because setPlayerSurface attaches the surface
                // to it.
                setPlayerSurface(surfaceTexture);
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build());
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // Returns at once; onPrepared or onError follows on its own.
                mediaPlayer.prepareAsync();

                playPauseButton.setVisibility(GONE);
                hideErrorPanel();
                loadingProgress.setVisibility(VISIBLE);
            } catch (Exception e) {
                String msg = "Video player prepare failed: " + e.getMessage();
                Log.e(TAG, msg);
                playerStatus = STATUS_ERROR;
                setViewInitializeStatus(false);
                unregisterNetworkReceiver();
                reportError(msg);
            }
        }
    }

    /**
     * The new surface is attached before the old one is released, so the player never holds a
     * released surface.
     */
    private void setPlayerSurface(SurfaceTexture texture) {
        Surface old = playerSurface;
        playerSurface = new Surface(texture);
        mediaPlayer.setSurface(playerSurface);
        if (old != null) {
            old.release();
        }
    }

    private void releasePlayer() {
        // Status becomes IDLE even when there is no player; the receiver is only unregistered when
        // a player existed.
        playerStatus = STATUS_IDLE;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            Log.i(TAG, "release()");
            mediaPlayer = null;
            unregisterNetworkReceiver();
        }
    }

    private void pausePlayer(boolean autoPause) {
        // autoPlay is overwritten on every call, including when nothing is paused below.
        autoPlay = autoPause;
        // Only a live player that is playing or already paused is paused; a paused player is
        // paused again and its position saved again.
        if (isPlaying() || isPaused()) {
            Log.i(TAG, "pausePlayer()");
            mediaPlayer.pause();
            playerStatus = STATUS_PAUSED;
            playPauseButton.setImageResource(R.drawable.f);
            // Saves the position under the current URL so the next prepare of that URL can resume
            // there.
            TimeUtils.putIntPref(getContext(), videoUrl, mediaPlayer.getCurrentPosition());
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    private void startPlayback() {
        // Does nothing while the view is paused, so onBufferingEnd and the confirm actions cannot
        // start playback behind a pause.
        if (mediaPlayer != null && !paused) {
            Log.i(TAG, "startPlay()");
            mediaPlayer.start();
            playing = true;
            playerStatus = STATUS_PLAYING;
            playPauseButton.setImageResource(R.drawable.e);
            // Starting playback restarts the progress loop that buffering or a pause had stopped.
            startUpdateProgressTask();
            scheduleHideControls();
            registerNetworkReceiver();
            if (listener != null) {
                listener.onStarted();
            }
        }
    }

    /**
     * Resets the player to its pre-playback look: no error panel, no controls, zeroed bars and
     * position, thumbnail visible; showLoading picks the spinner or the play button.
     */
    private void setViewInitializeStatus(boolean showLoading) {
        hideErrorPanel();

        controlsBar.setVisibility(GONE);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        positionText.setText(TimeUtils.formatDuration(0L));

        miniProgressBar.setVisibility(GONE);
        miniProgressBar.setProgress(0);
        miniProgressBar.setSecondaryProgress(0);
        thumbImage.setVisibility(VISIBLE);

        updateBackButtonVisibility();
        if (showLoading) {
            playPauseButton.setVisibility(GONE);
            loadingProgress.setVisibility(VISIBLE);
        } else {
            loadingProgress.setVisibility(GONE);
            playPauseButton.setImageResource(R.drawable.f);
            playPauseButton.setVisibility(VISIBLE);
        }
    }

    private void updateBackButtonVisibility() {
        if (isPortrait()) {
            backButton.setVisibility(GONE);
        } else {
            backButton.setVisibility(VISIBLE);
        }
    }

    private void dismissQualityPopup() {
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
    }

    /**
     * Only acts when the controls are hidden, so calling it again does not queue another hide.
     */
    private void showControls(boolean autoHide) {
        if (!controlsVisible) {
            updateBackButtonVisibility();
            controlsBar.setVisibility(VISIBLE);
            miniProgressBar.setVisibility(GONE);
            // The play button stays hidden while the spinner occupies the same spot.
            if (!isLoadingVisible()) {
                playPauseButton.setVisibility(VISIBLE);
            }
            if (portrait) {
                qualityButton.setVisibility(GONE);
            } else {
                qualityButton.setVisibility(TextUtils.isEmpty(qualityButton.getText()) ? GONE : VISIBLE);
            }
            controlsVisible = !controlsVisible;
            // Posts the hide directly rather than through scheduleHideControls, because
            // controlsVisible has just been set.
            if (autoHide) {
                handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
            }
        }
    }

    /**
     * Also cancels a pending hide and closes the quality popup, since the quality button goes away
     * with the controls.
     */
    private void hideControls() {
        if (controlsVisible) {
            backButton.setVisibility(GONE);
            playPauseButton.setVisibility(GONE);
            controlsBar.setVisibility(GONE);

            miniProgressBar.setVisibility(VISIBLE);
            controlsVisible = !controlsVisible;

            cancelControlsHide();
            dismissQualityPopup();
        }
    }

    private static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);

        return drawable;
    }

    /**
     * Maps 3, 2 and 1 to labels; any other value or null gives an empty string, which keeps the
     * quality button hidden in landscape.
     */
    private static String qualityLabel(Integer quality) {
        if (quality != null) {
            if (quality == 3) {
                return "720p";
            } else if (quality == 2) {
                return "360p";
            } else if (quality == 1) {
                return "240p";
            }
        }

        return "";
    }

    /**
     * Reads position and duration from the live player; with 40 percent buffered and a 120000 ms
     * duration the secondary progress is 48000.
     */
    private void updateProgress() {
        Log.i(TAG, "updateProgress...");
        try {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            int secondaryProgress = bufferedPercent * duration / 100;

            progressBar.setProgress(currentPosition);
            progressBar.setSecondaryProgress(secondaryProgress);
            miniProgressBar.setProgress(currentPosition);
            miniProgressBar.setSecondaryProgress(secondaryProgress);

            positionText.setText(TimeUtils.formatDuration(currentPosition));
            durationText.setText(TimeUtils.formatDuration(duration));
        } catch (Exception e) {
            String msg = "Update progress error: " + e.getMessage();
            Log.e(TAG, msg);
            playerStatus = STATUS_ERROR;
            setViewInitializeStatus(false);
            unregisterNetworkReceiver();
            reportError(msg);
        }
    }

    private void showQualityPopup() {
        // With no video info, or one mp4 stream or fewer, the button does nothing.
        if (videoInfo == null) {
            return;
        }
        if (videoStreams != null && videoStreams.size() > 1) {
            // A new popup is built on each tap, marking currentQuality as the selected item.
            qualityPopup =
                    new QualityPopup(activity, videoStreams, currentQuality) {
                        @Override
                        public void onQualitySelected(News.VideoStream videoStream) {
                            int quality = videoStream.getQuality();
                            // Only switches when the quality differs and the player is playing or
                            // paused, since it reads the current position.
                            if (currentQuality != quality && isPlayable()) {
                                // Status is set to IDLE and handler tasks cleared so nothing acts
                                // on the old player before preparePlayer replaces it.
                                playerStatus = STATUS_IDLE;
                                removeTasks();

                                // Steps back one second, so a switch at 45000 ms asks to resume at
                                // 44000; onPrepared passes it to TimeUtils.getIntPref for the new
                                // URL.
                                currentPosition = mediaPlayer.getCurrentPosition() - 1000;
                                currentQuality = quality;
                                Log.i(TAG, "mCurrentQuality: " + currentQuality + ", mCurrentPosition: " + currentPosition);

                                qualityButton.setText(qualityLabel(quality));

                                videoUrl = videoStream.getUrl();
                                preparePlayer(surfaceTexture);

                                // Stored so later non-Wi-Fi sessions start at this quality.
                                PointPrefs.getInstance(activity).put(PREF_KEY_SELECTED_VIDEO_RATIO, quality, true);
                            }
                            // The popup closes whether or not a switch happened.
                            dismiss();
                        }
                    };

            int[] location = new int[2];
            qualityButton.getLocationOnScreen(location);
            // Centres the popup over the button and lifts it above: a button at x 900 and 100 wide
            // with a 60 wide popup gives x 920; y is the button top minus popup height plus 6 dp.
            qualityPopup.showAtLocation(
                    qualityButton,
                    Gravity.NO_GRAVITY,
                    location[0] + qualityButton.getWidth() / 2 - qualityPopup.getWidth() / 2,
                    location[1] - qualityPopup.getHeight() + AppUtils.dpToPx(activity, 6));
        }
    }

    /**
     * Joins a message for the server-died code and for the malformed, unsupported and timed-out
     * extras; other codes give an empty string, which reportError does not send.
     */
    private String buildErrorMessage(int what, int extra) {
        String error = "";
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            error += "Media server died.";
        }

        if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            error += "Bitstream is not conforming to the related coding standard or file spec.";
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            error +=
                    "Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.";
        } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            error += "Some operation takes too long to complete, usually more than 3-5 seconds.";
        }
        return error;
    }

    private void reportError(String errorMsg) {
        // Empty messages are not sent.
        if (!TextUtils.isEmpty(errorMsg)) {
            errorMsg += " url: " + videoUrl;
            // The post runs on the io scheduler and its outcome is only logged.
            RetrofitProvider.getService(NewsApiRx.class)
                    .postVideoPlayerError(new VideoPlayerError(errorMsg))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            () -> onLogSuccess(),
                            throwable -> onLogFailure(throwable));
        }
    }

    private static void onLogSuccess() throws Exception {
        Log.i(TAG, "post error info success");
    }

    private static void onLogFailure(Throwable throwable) throws Exception {
        Log.i(TAG, "post error info failed");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled; progress set by updateProgress comes back here with
        // fromUser false.
        if (fromUser) {
            // Shown without auto-hide because onStartTrackingTouch cancels hides and
            // onStopTrackingTouch schedules one again.
            showControls(false);
            if (isPlayable()) {
                int duration = mediaPlayer.getDuration();
                int endMillis = duration - SEEK_END_SPACING;
                progress = progress >= endMillis ? endMillis : progress;
                // Seeks on every thumb move, not only on release, and refreshes the text and bars
                // at once.
                mediaPlayer.seekTo(progress);
                Log.i(TAG, "onProgressChanged() -> updateProgress()");
                updateProgress();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
        cancelControlsHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing is done once the Activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        userSeeking = false;
        playPauseButton.setVisibility(GONE);
        scheduleHideControls();
        try {
            int progress = seekBar.getProgress();
            int duration = mediaPlayer.getDuration();
            // Units match the bar because its max is the duration in milliseconds: with 100000 ms
            // and 30 percent buffered, a thumb at 50000 shows the spinner.
            int bufferedProgress = bufferedPercent * duration / 100;
            if (progress > bufferedProgress) {
                Log.i(TAG, "SeekBar progress > bufferedProgress, show loadingView");
                loadingProgress.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.i(TAG, "onVideoSizeChanged(), width: " + width + ", height: " + height);
        videoWidth = width;
        videoHeight = height;
        // The size is stored as well, so a later texture resize can reuse it.
        updateTextureTransform(width, height);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set even while paused, so onInfo handles events for this player.
        prepared = true;
        // While paused the player is left prepared but unstarted, with status still PREPARING, so
        // resume prepares again.
        if (!paused) {
            Log.i(TAG, "onPrepared()");
            startPlayback();
            // Starts first, then seeks to the saved or passed-in position; currentPosition is
            // zeroed so it is used once.
            currentPosition = TimeUtils.getIntPref(getContext(), videoUrl, currentPosition);
            if (currentPosition > 0) {
                Log.i(TAG, "mCurrentPosition: " + currentPosition);
                mediaPlayer.seekTo(currentPosition);
                currentPosition = 0;
            }

            // The bars use the duration as max, so their progress is in milliseconds.
            this.duration = mediaPlayer.getDuration();
            progressBar.setMax(this.duration);
            miniProgressBar.setMax(this.duration);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Position is read before release; the read may throw for a player in an error state,
        // which is why it is guarded.
        try {
            Log.e(TAG, "onError: what=" + what + ", extra=" + extra);
            currentPosition = mediaPlayer.getCurrentPosition();
            Log.e(TAG, "onError: mCurrentPosition=" + currentPosition);
            TimeUtils.putIntPref(getContext(), videoUrl, currentPosition);
        } catch (Exception e) {
            Log.e(TAG, "onError: getCurrentPosition");
            e.printStackTrace();
        }

        handler.removeMessages(MSG_WHAT_UPDATE_PROGRESS);
        handler.removeMessages(MSG_WHAT_HIDE_CONTROLS);
        unregisterNetworkReceiver();

        // The failed player is released and dropped; the retry action builds a new one on the
        // stored texture.
        mediaPlayer.release();
        mediaPlayer = null;
        playerStatus = STATUS_ERROR;

        OnClickListener retryListener =
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        preparePlayer(surfaceTexture);
                    }
                };
        showErrorPanel(R.string.b, R.string.e, retryListener);
        playPauseButton.setVisibility(GONE);
        loadingProgress.setVisibility(GONE);
        reportError(buildErrorMessage(what, extra));
        // Returning true marks the error as handled, so MediaPlayer does not follow up with
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercent = percent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Events that arrive before onPrepared are swallowed.
        if (!prepared) {
            Log.d(TAG, "onInfo() called, but MediaPlayer unprepared");
            return true;
        }
        // Rendering start, buffering end and track lagging all end the loading state; buffering
        // start begins it.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.i(TAG, "BUFFERING_START, mPlayerStatus: " + playerStatus);
            onBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Log.i(TAG, "RENDERING_START, mPlayerStatus: " + playerStatus);
            onBufferingEnd();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.i(TAG, "BUFFERING_END, mPlayerStatus: " + playerStatus);
            onBufferingEnd();
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
            Log.i(TAG, "BUFFERING_END, mPlayerStatus: " + playerStatus);
            onBufferingEnd();
        } else {
            Log.i(TAG, "onInfo(), what: " + what + ", extra: " + extra);
        }
        return true;
    }

    private void onBufferingStart() {
        // The progress loop stops during buffering; startPlayback in onBufferingEnd starts it
        // again.
        handler.removeMessages(MSG_WHAT_UPDATE_PROGRESS);
        // The spinner replaces the play button only while playing.
        if (isPlaying()) {
            playPauseButton.setVisibility(GONE);
            loadingProgress.setVisibility(VISIBLE);
        }
    }

    private void onBufferingEnd() {
        // The first rendered frame or the end of buffering hides the thumbnail and any error
        // panel.
        thumbImage.setVisibility(GONE);
        hideErrorPanel();
        if (!controlsVisible) {
            miniProgressBar.setVisibility(VISIBLE);
        }

        try {
            // A player already paused is paused again, which saves its position and notifies the
            // listener; autoPlay is set to true.
            if (isPaused()) {
                pausePlayer(true);
                Log.i(TAG, "onBufferingEnd - pausePlayer");
            }

            // Playback starts only when the spinner was up, meaning this view was waiting for
            // buffering or preparation.
            if (isLoadingVisible()) {
                Log.i(TAG, "onBufferingEnd, hide loading view, start play");
                loadingProgress.setVisibility(GONE);
                startPlayback();
            }
        } catch (Exception e) {
            Log.e(TAG, "Wrong status : " + e.getMessage());
            currentPosition = 0;

            handler.removeMessages(MSG_WHAT_UPDATE_PROGRESS);
            handler.removeMessages(MSG_WHAT_HIDE_CONTROLS);
            unregisterNetworkReceiver();

            mediaPlayer.release();
            mediaPlayer = null;
            playerStatus = STATUS_ERROR;
            setViewInitializeStatus(true);
            preparePlayer(surfaceTexture);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(TAG, "onCompletion(), mIsLooping : " + looping);
        currentPosition = 0;
        // The saved position for this URL is removed, so the next play starts from the beginning.
        TimeUtils.removePref(getContext(), videoUrl);

        // When looping, the player restarts by itself and only the listener is told.
        if (!looping) {
            playerStatus = STATUS_COMPLETED;

            handler.removeMessages(MSG_WHAT_HIDE_CONTROLS);
            unregisterNetworkReceiver();

            playPauseButton.setImageResource(R.drawable.b);

            errorView.setVisibility(VISIBLE);
            playPauseButton.setVisibility(VISIBLE);
            miniProgressBar.setVisibility(VISIBLE);
            controlsBar.setVisibility(GONE);
            loadingProgress.setVisibility(GONE);

            // Both the bar and the position text are set to the full duration.
            miniProgressBar.setProgress(duration);
            positionText.setText(TimeUtils.formatDuration(duration));
            controlsVisible = false;
            playing = false;
        }
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View view) {
        // Without an Activity, no click does anything.
        if (activity == null) return;

        int id = view.getId();
        if (id == R.id.d) {
            // back-button
            activity.onBackPressed();
        } else if (id == R.id.e) {
            // play-button
            Log.i(TAG, "before click control-btn, mPlayerStatus: " + playerStatus);
            // From a stopped state the play button prepares a new player; on Wi-Fi at once, on
            // mobile after a one-time confirmation.
            if (isIdle() || isCompleted() || isError()) {
                if (isWifiNetwork()) {
                    preparePlayer(surfaceTexture);
                } else {
                    Boolean firstPlay = PointPrefs.getInstance(activity).get(PREF_KEY_MOBILE_DATA_PLAY, Boolean.class);
                    // A null or true flag means mobile playback has not been accepted; the panel
                    // action prepares and stores false.
                    if (firstPlay == null || firstPlay) {
                        OnClickListener mobileListener =
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        preparePlayer(surfaceTexture);
                                        PointPrefs.getInstance(activity).put(PREF_KEY_MOBILE_DATA_PLAY, false, false);
                                    }
                                };
                        showErrorPanel(R.string.d, R.string.a, mobileListener);
                    } else {
                        // Once accepted, mobile playback starts directly and the toast is shown at
                        // most once.
                        preparePlayer(surfaceTexture);
                        showMobileDataTip();
                    }
                }
            } else {
                // Pending progress updates are dropped; startPlayback posts a new one when
                // playback resumes.
                handler.removeMessages(MSG_WHAT_UPDATE_PROGRESS);
                if (playerStatus == STATUS_PLAYING) {
                    pausePlayer(false);
                } else if (playerStatus == STATUS_PAUSED) {
                    // After a switch to mobile data, resuming passes through the confirmation
                    // check instead of starting directly.
                    if (netChangedToMobile && isMobileNetwork()) {
                        Log.i(TAG, "click play btn, net changed to mobile");
                        checkMobileDataAndPlay();
                    } else {
                        startPlayback();
                    }
                }
                // Does nothing if the controls are already showing.
                showControls(true);
            }
            Log.i(TAG, "after click control-btn, mPlayerStatus: " + playerStatus);
        } else if (id == R.id.f) {
            Log.i(TAG, "click switch-screen button");
            // Only requests the orientation; the layout changes when onOrientationChanged is
            // called with the new configuration.
            if (portrait) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                dismissQualityPopup();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.w) {
            showQualityPopup();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        int sw = AppUtils.getRealScreenSize(getContext()).x;
        int sh = AppUtils.getRealScreenSize(getContext()).y;
        Log.i(TAG, "onSurfaceTextureSizeChanged() w: " + width + ", h: " + height + ", sw: " + sw + ", sh: " + sh);
        // Rebuilds the transform only when the new size fits the real screen in the current
        // orientation; in portrait on a 1080 px wide screen, width 1080 passes and 2160 does not.
        if ((portrait && width <= sw) || (!portrait && height <= sh)) {
            updateTextureTransform(videoWidth, videoHeight);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i(TAG, "onSurfaceTextureDestroyed(), mPlayerStatus: " + playerStatus);
        surfaceDestroyed = true;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceDestroyed = false;
        Log.i(TAG, "onSurfaceTextureAvailable()");
        // Returns before the final autoPlay reset, so autoPlay keeps its value for the next call.
        if (surface == null || activity == null) {
            Log.i(
                    TAG,
                    "onSurfaceTextureAvailable() return: "
                            + ((surface == null) ? "surface == null" : "mActivity == null"));
            return;
        }
        surfaceTexture = surface;

        // An idle player with autoPlay prepares, or asks first on mobile; without autoPlay only
        // the initial look with the play button is set.
        if (isIdle()) {
            if (autoPlay) {
                if (isWifiNetwork()) {
                    PointPrefs.getInstance(activity).put(PREF_KEY_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI, true);
                    preparePlayer(surfaceTexture);
                    // Resets the bars and shows the thumbnail after preparePlayer, keeping its
                    // spinner because showLoading is true.
                    setViewInitializeStatus(true);
                } else {
                    Boolean firstPlay = PointPrefs.getInstance(activity).get(PREF_KEY_MOBILE_DATA_PLAY, Boolean.class);
                    // The first mobile play waits for the panel action, which prepares and stores
                    // the accepted flag.
                    if (firstPlay == null || firstPlay) {
                        OnClickListener playListener =
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        preparePlayer(surfaceTexture);
                                        PointPrefs.getInstance(activity).put(PREF_KEY_MOBILE_DATA_PLAY, false, false);
                                    }
                                };
                        showErrorPanel(R.string.d, R.string.a, playListener);
                    } else {
                        preparePlayer(surfaceTexture);
                        showMobileDataTip();
                        setViewInitializeStatus(true);
                    }
                }
            } else {
                setViewInitializeStatus(false);
            }
        } else if (isPreparing()) {
            if (isWifiNetwork()) {
                PointPrefs.getInstance(activity).put(PREF_KEY_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI, true);
                preparePlayer(surfaceTexture);
                setViewInitializeStatus(true);
            } else {
                preparePlayer(surfaceTexture);
                PointPrefs.getInstance(activity).put(PREF_KEY_MOBILE_DATA_PLAY, false, false);
            }
        } else if (isPaused()) {
            try {
                // The existing player is reattached to the new surface; it is not reprepared.
                setPlayerSurface(surfaceTexture);
                // autoPlay true here means the pause was automatic, so playback continues;
                // otherwise the pause is reapplied and the position saved.
                if (autoPlay) {
                    Log.i(TAG, "surface recreate, auto pausePlayer -> continue play");
                    if (netChangedToMobile && isMobileNetwork()) {
                        Log.i(TAG, "surface recreate, net changed to mobile");
                        checkMobileDataAndPlay();
                    } else {
                        startPlayback();
                    }
                } else {
                    Log.i(TAG, "surface recreate, not auto paused -> call pausePlayer()");
                    pausePlayer(false);
                }
            } catch (Exception e) {
                String msg = "SurfaceTexture recreate, continue play failed: " + e.getMessage();
                Log.e(TAG, msg);
                playerStatus = STATUS_ERROR;
                setViewInitializeStatus(false);
                unregisterNetworkReceiver();
                reportError(msg);
            }
        } else if (mediaPlayer != null && isCompleted()) {
            try {
                // Seeks to the stored duration so the reattached player stays at the end.
                mediaPlayer.seekTo(duration);
                setPlayerSurface(surfaceTexture);
            } catch (Exception e) {
                String msg = "SurfaceTexture recreate, restore to completed status failed: " + e.getMessage();
                Log.e(TAG, msg);
                playerStatus = STATUS_ERROR;
                setViewInitializeStatus(false);
                unregisterNetworkReceiver();
                reportError(msg);
            }
        }
        // Cleared after every completed call, so setAutoPlay affects only the next surface
        // availability and later restarts rely on pausePlayer setting it.
        autoPlay = false;
    }

    /**
     * 检查移动网络播放提示
     */
    public void checkMobileDataAndPlay() {
        // A null or true flag means mobile playback has not been accepted, so the confirm panel is
        // shown instead of playing.
        Boolean firstPlay = PointPrefs.getInstance(activity).get(PREF_KEY_MOBILE_DATA_PLAY, Boolean.class);
        if (firstPlay == null || firstPlay) {
            showMobileDataConfirm();
        } else {
            startPlayback();
            showMobileDataTip();
            // Cleared so the next resume on mobile starts directly.
            netChangedToMobile = false;
        }
    }

    /**
     * 显示移动网络确认框
     */
    public void showMobileDataConfirm() {
        // Pauses first so nothing plays while the panel asks; the pause is stored as not
        // automatic.
        if (isPlaying()) {
            pausePlayer(false);
        }
        OnClickListener confirmListener =
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm action restarts playback only if the player is still paused,
                        // then clears both mobile flags either way.
                        if (isPaused()) {
                            hideErrorPanel();
                            playPauseButton.setVisibility(GONE);
                            loadingProgress.setVisibility(GONE);
                            startPlayback();
                        }
                        netChangedToMobile = false;
                        PointPrefs.getInstance(activity).put(PREF_KEY_MOBILE_DATA_PLAY, false, false);
                    }
                };
        showErrorPanel(R.string.d, R.string.a, confirmListener);
    }

    /**
     * 显示移动网络播放提示
     */
    public void showMobileDataTip() {
        // A missing or false stored value lets the toast show; afterwards true is stored.
        if (!Boolean.TRUE.equals(PointPrefs.getInstance(activity).get(PREF_KEY_MOBILE_DATA_TIP, Boolean.class))) {
            Toast.makeText(activity, R.string.c, Toast.LENGTH_SHORT).show();
            PointPrefs.getInstance(activity).put(PREF_KEY_MOBILE_DATA_TIP, Boolean.TRUE, false);
        }
    }

    private void showErrorPanel(
            @StringRes int titleRes, @StringRes int actionRes, @NonNull OnClickListener listener) {
        errorTitle.setText(titleRes);
        errorAction.setText(actionRes);
        // Each call replaces the action's click listener, so only the latest retry or confirm
        // action runs.
        errorAction.setOnClickListener(listener);
        errorTitle.setVisibility(VISIBLE);
        errorAction.setVisibility(VISIBLE);
        errorView.setVisibility(VISIBLE);
        playPauseButton.setVisibility(GONE);
        controlsBar.setVisibility(GONE);
        miniProgressBar.setVisibility(GONE);
        // Clearing playing stops touches from toggling controls and makes PlayerHandler skip
        // hiding.
        playing = false;
    }

    private void hideErrorPanel() {
        errorTitle.setVisibility(GONE);
        errorAction.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    /**
     * TextureView 适应 VideoView 的等比例缩放
     *
     * @param videoW {@link #onVideoSizeChanged(MediaPlayer, int, int)}
     * @param videoH {@link #onVideoSizeChanged(MediaPlayer, int, int)}
     */
    private void updateTextureTransform(final float videoW, final float videoH) {
        // Needs a live player and a known non-zero video size.
        if (mediaPlayer != null && textureView != null && videoW > 0 && videoH > 0) {
            // Posted so the TextureView's width and height are read after any pending layout.
            textureView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            int width = textureView.getWidth();
                            int height = textureView.getHeight();
                            Log.i(
                                    TAG,
                                    "updateTextureViewSizeCenter(), textureWidth: "
                                            + width
                                            + ", textureHeight: "
                                            + height
                                            + ", videoWidth: "
                                            + videoW
                                            + ", videoHeight: "
                                            + videoH);
                            float sx = width / videoW;
                            float sy = height / videoH;
                            Log.i(TAG, "updateTextureViewSizeCenter(), sx: " + sx + ", sy: " + sy);

                            Matrix matrix = new Matrix();
                            // The pre steps shrink the content, which TextureView stretches to the
                            // whole view, back to the video's own pixel size and centre it.
                            matrix.preTranslate((width - videoW) / 2, (height - videoH) / 2);
                            matrix.preScale(videoW / width, videoH / height);
                            // The smaller of the two factors scales the video about the centre so
                            // all of it fits: a 1080x1920 view with 1920x1080 video gives sx
                            // 0.5625 and sy 1.78, so it is shown at 1080x607.5.
                            if (sx >= sy) {
                                matrix.postScale(sy, sy, width / 2f, height / 2f);
                            } else {
                                matrix.postScale(sx, sx, width / 2f, height / 2f);
                            }
                            textureView.setTransform(matrix);
                            textureView.postInvalidate();
                        }
                    });
        }
    }

    /**
     * 移除所有 Runnable 和 Message
     */
    public void removeTasks() {
        Log.i(TAG, "removeTasks()");
        // A null token removes every queued message and runnable, both progress and hide.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Subclasses supply onQualitySelected; the popup shows one label per stream and reports the
     * tapped stream.
     */
    private abstract static class QualityPopup extends PopupWindow {
        private List<News.VideoStream> streams;

        private LinearLayout optionContainer;
        private ColorStateList textColor;
        private int itemSize;
        private int measuredHeight;
        private int measuredWidth;
        private int currentQuality;

        QualityPopup(Context context, List<News.VideoStream> streams, int currentQuality) {
            super(context);
            this.streams = streams;
            this.currentQuality = currentQuality;
            initView(context);
        }

        private void initView(Context context) {
            View view = View.inflate(context, R.layout.b, null);
            optionContainer = view.findViewById(R.id.i);
            textColor = ContextCompat.getColorStateList(context, R.color.a);
            itemSize = AppUtils.dpToPx(context, 48);

            // Sorting first puts the highest quality at the top of the list.
            sortStreams();
            for (final News.VideoStream stream : streams) {
                addQualityItem(context, stream);
            }

            // Measured with unspecified specs so the popup's natural size is known before it is
            // shown.
            view.measure(0, 0);
            measuredWidth = view.getMeasuredWidth();
            measuredHeight = view.getMeasuredHeight();

            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setTouchable(true);
            setFocusable(true);
            setOutsideTouchable(true);
            // A transparent background, with outside touch enabled, lets a tap outside close the
            // popup.
            setBackgroundDrawable(new ColorDrawable(0));
        }

        private void addQualityItem(Context context, final News.VideoStream stream) {
            TextView label = new TextView(context);
            // Each label is a 48 dp square with centred text.
            label.setWidth(itemSize);
            label.setHeight(itemSize);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            label.setTextColor(textColor);

            int quality = stream.getQuality();
            label.setText(VideoPlayer.qualityLabel(quality));
            if (quality == currentQuality) {
                // The selected state lets the color state list mark the current quality.
                label.setSelected(true);
            }

            label.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onQualitySelected(stream);
                        }
                    });

            optionContainer.addView(label);
        }

        public abstract void onQualitySelected(News.VideoStream videoStream);

        /**
         * Returns the size measured in initView rather than the WRAP_CONTENT value given to
         * setHeight, so showQualityPopup can place the popup in pixels.
         */
        @Override
        public int getHeight() {
            return measuredHeight;
        }

        @Override
        public int getWidth() {
            return measuredWidth;
        }

        /**
         * Sorts in descending quality, in place, so the player's own stream list is reordered too.
         */
        private void sortStreams() {
            Comparator<News.VideoStream> comparator =
                    new Comparator<News.VideoStream>() {
                        @Override
                        public int compare(News.VideoStream o1, News.VideoStream o2) {
                            int q1 = o1.getQuality();
                            int q2 = o2.getQuality();
                            return Integer.compare(q2, q1);
                        }
                    };
            Collections.sort(streams, comparator);
        }
    }

    /**
     * Holds the player only weakly, so queued messages do not keep the view alive, and drops
     * messages once the player is gone or released.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<VideoPlayer> playerRef;

        PlayerHandler(@NonNull VideoPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayer player = playerRef.get();
            MediaPlayer mediaPlayer = null;
            if (player != null) {
                mediaPlayer = player.mediaPlayer;
            }
            if (player == null || mediaPlayer == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_HIDE_CONTROLS:
                    // Hides only while actually playing; a hide that arrives during pause or error
                    // is dropped.
                    if (player.playing && player.isPlaying()) {
                        player.hideControls();
                    }
                    break;
                case MSG_WHAT_UPDATE_PROGRESS:
                    // The loop continues only while playing and not paused; when it stops,
                    // startUpdateProgressTask must restart it.
                    if (player.isPlaying() && !player.paused) {
                        // While the user drags, the bar is left alone but the loop keeps running.
                        if (!player.userSeeking) {
                            player.updateProgress();
                        }
                        // Delay until roughly the next whole second of playback
                        int remaining =
                                (int) (UPDATE_PROGRESS_INTERVAL
                                        - (float) mediaPlayer.getCurrentPosition()
                                                / mediaPlayer.getDuration()
                                                * UPDATE_PROGRESS_INTERVAL);
                        // Reposting from inside the handler is what keeps the progress loop alive.
                        sendEmptyMessageDelayed(MSG_WHAT_UPDATE_PROGRESS, remaining);
                    }
                    break;
            }
        }
    }
}
