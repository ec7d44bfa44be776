// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mx.oblenex.beans.MXConfig;
import com.mx.oblenex.beans.MXPlaySource;
import com.mx.oblenex.beans.MXScreen;
import com.mx.oblenex.beans.MXState;
import com.mx.oblenex.listener.MXVideoListener;
import com.mx.oblenex.views.MXViewSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Video player view. STAND-IN: it renders no picture (a black area with the poster image) and
 * cannot decode media, so every non-live source is taken to last {@link #DEFAULT_DURATION_SECONDS}
 * seconds (a public static value tests may change; live sources have duration 0 and never
 * complete). It keeps a real state machine on the main Looper:
 * setSource + startPlay: PREPARING, then (next main-loop turn) the prepared listener and PLAYING;
 * while PLAYING the position advances in real time and a ticket (progress, duration, in seconds)
 * is reported every {@code config.ticketDiff} ms (default 1000); when the position reaches the
 * duration: COMPLETE. pausePlay: PAUSE, continuePlay: PLAYING again, stopPlay: NORMAL,
 * release: IDLE. Every change calls the state listener (from, to) and the MXVideoListeners.
 * Full screen is a flag only (the view itself is not moved); it makes the view take all the
 * height its parent offers and shows the return button.
 * Written in Java so that both {@code isPlaying()} and {@code isPlaying} work from Kotlin.
 */
public class MXVideoStd extends FrameLayout {

    /** Duration in seconds given to every non-live source (the stand-in cannot read it). */
    public static int DEFAULT_DURATION_SECONDS = 60;

    private static final List<WeakReference<MXVideoStd>> PLAYERS = new ArrayList<>();

    private final MXConfig config = new MXConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView posterImageView;
    private final MXViewSet viewSet;
    private final List<MXVideoListener> videoListeners = new ArrayList<>();

    private Function2<? super MXState, ? super MXState, Unit> onStateChange;
    private Function2<? super Integer, ? super Integer, Unit> onPlayTicket;
    private Function0<Unit> onPrepared;
    private Function2<? super MXPlaySource, ? super String, Unit> onError;

    private double dimensionRatio = 0;
    private Class<?> playerClass;
    private MXPlaySource source;
    private int startTime;
    private long positionMs;
    private long lastTickAt;
    private MXState state = MXState.IDLE;
    private MXScreen screen = MXScreen.NORMAL;

    private final Runnable prepareRun = this::onPrepareDone;
    private final Runnable tickRun = this::onTick;

    public MXVideoStd(Context context) {
        this(context, null);
    }

    public MXVideoStd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MXVideoStd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView returnBtn = new ImageView(context);
        returnBtn.setImageResource(android.R.drawable.ic_menu_revert);
        returnBtn.setVisibility(View.GONE);
        returnBtn.setOnClickListener(v -> switchToScreen(MXScreen.NORMAL));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(returnBtn, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        viewSet = new MXViewSet(returnBtn);
        synchronized (PLAYERS) {
            PLAYERS.add(new WeakReference<>(this));
        }
    }

    // ---- settings -------------------------------------------------------------------------

    public MXConfig getConfig() {
        return config;
    }

    /** Width / height; the height follows the width when it is not fixed. 0 = no ratio. */
    public void setDimensionRatio(double ratio) {
        dimensionRatio = ratio;
        requestLayout();
    }

    /** Player backend class (e.g. MXExoPlayer), or null for the default one. Recorded only. */
    public void setPlayer(Class<?> player) {
        playerClass = player;
    }

    public Class<?> getPlayer() {
        return playerClass;
    }

    public ImageView getPosterImageView() {
        return posterImageView;
    }

    // ---- listeners ------------------------------------------------------------------------

    /** (from, to) on every state change. */
    public void setOnStateChangeListener(Function2<? super MXState, ? super MXState, Unit> listener) {
        onStateChange = listener;
    }

    /** (progress, duration) in seconds, every config.ticketDiff ms while playing. */
    public void setOnPlayTicketListener(Function2<? super Integer, ? super Integer, Unit> listener) {
        onPlayTicket = listener;
    }

    /** Called once the source is prepared, just before PLAYING. */
    public void setOnPreparedListener(Function0<Unit> listener) {
        onPrepared = listener;
    }

    /** (source, message) when the source cannot be played (an empty Uri). */
    public void setOnErrorListener(Function2<? super MXPlaySource, ? super String, Unit> listener) {
        onError = listener;
    }

    public void addOnVideoListener(MXVideoListener listener) {
        if (listener != null && !videoListeners.contains(listener)) videoListeners.add(listener);
    }

    // ---- playback -------------------------------------------------------------------------

    public void setSource(MXPlaySource source) {
        setSource(source, 0);
    }

    /** Sets what to play, starting at [startTime] seconds; playback begins with startPlay(). */
    public void setSource(MXPlaySource source, int startTime) {
        stopTimers();
        this.source = source;
        this.startTime = Math.max(0, startTime);
        positionMs = this.startTime * 1000L;
        setState(MXState.NORMAL);
    }

    public MXPlaySource getSource() {
        return source;
    }

    public void startPlay() {
        if (source == null) return;
        stopTimers();
        positionMs = startTime * 1000L;
        setState(MXState.PREPARING);
        handler.post(prepareRun);
    }

    public void pausePlay() {
        if (state != MXState.PLAYING) return;
        advance();
        stopTimers();
        setState(MXState.PAUSE);
    }

    public void continuePlay() {
        if (state != MXState.PAUSE) return;
        setState(MXState.PLAYING);
        scheduleTick();
    }

    public void stopPlay() {
        stopTimers();
        if (state != MXState.IDLE && state != MXState.NORMAL) setState(MXState.NORMAL);
    }

    public void release() {
        stopTimers();
        source = null;
        positionMs = 0;
        setState(MXState.IDLE);
    }

    /** Moves the position to [seconds] (clamped to the duration). */
    public void seekTo(int seconds) {
        long ms = Math.max(0, seconds) * 1000L;
        int duration = getDuration();
        if (duration > 0) ms = Math.min(ms, duration * 1000L);
        positionMs = ms;
        lastTickAt = now();
    }

    public MXState getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == MXState.PLAYING;
    }

    /** Current position in seconds. */
    public int getPosition() {
        return (int) (positionMs / 1000);
    }

    /** Duration in seconds: DEFAULT_DURATION_SECONDS for a non-live source, else 0. */
    public int getDuration() {
        if (source == null || source.isLive()) return 0;
        return DEFAULT_DURATION_SECONDS;
    }

    // ---- screen ---------------------------------------------------------------------------

    public MXScreen currentScreen() {
        return screen;
    }

    public void switchToScreen(MXScreen target) {
        if (target == null || target == screen) return;
        screen = target;
        viewSet.getMxReturnBtn().setVisibility(target == MXScreen.FULL ? View.VISIBLE : View.GONE);
        requestLayout();
        for (MXVideoListener l : new ArrayList<>(videoListeners)) l.onScreenChange(target, viewSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (screen == MXScreen.FULL) {
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
            }
        } else if (dimensionRatio > 0 && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (width / dimensionRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ---- internals ------------------------------------------------------------------------

    private void onPrepareDone() {
        if (state != MXState.PREPARING || source == null) return;
        String uri = source.getPlayUri().toString();
        if (uri.trim().isEmpty()) {
            setState(MXState.ERROR);
            if (config.getGotoNormalScreenWhenError().get()) switchToScreen(MXScreen.NORMAL);
            if (onError != null) onError.invoke(source, "empty play source");
            return;
        }
        if (onPrepared != null) onPrepared.invoke();
        if (state != MXState.PREPARING) return; // stopped or released by the listener
        setState(MXState.PLAYING);
        scheduleTick();
    }

    private void scheduleTick() {
        lastTickAt = now();
        handler.removeCallbacks(tickRun);
        handler.postDelayed(tickRun, tickInterval());
    }

    private void onTick() {
        if (state != MXState.PLAYING) return;
        advance();
        int duration = getDuration();
        if (duration > 0 && positionMs >= duration * 1000L) {
            positionMs = duration * 1000L;
            if (onPlayTicket != null) onPlayTicket.invoke(duration, duration);
            setState(MXState.COMPLETE);
            if (config.getGotoNormalScreenWhenComplete().get()) switchToScreen(MXScreen.NORMAL);
            return;
        }
        if (onPlayTicket != null) onPlayTicket.invoke(getPosition(), duration);
        if (state == MXState.PLAYING) handler.postDelayed(tickRun, tickInterval());
    }

    private void advance() {
        long t = now();
        positionMs += Math.max(0, t - lastTickAt);
        lastTickAt = t;
    }

    private long tickInterval() {
        Integer diff = config.getTicketDiff().get();
        return diff == null || diff <= 0 ? 1000 : diff;
    }

    private static long now() {
        return android.os.SystemClock.uptimeMillis();
    }

    private void stopTimers() {
        handler.removeCallbacks(prepareRun);
        handler.removeCallbacks(tickRun);
    }

    private void setState(MXState next) {
        if (next == state) return;
        MXState from = state;
        state = next;
        boolean showPoster = next != MXState.PLAYING && next != MXState.PAUSE;
        posterImageView.setVisibility(showPoster ? View.VISIBLE : View.INVISIBLE);
        if (onStateChange != null) onStateChange.invoke(from, next);
        for (MXVideoListener l : new ArrayList<>(videoListeners)) l.onStateChange(next, viewSet);
    }

    /** Every player created so far and not yet garbage collected. */
    static List<MXVideoStd> allPlayers() {
        List<MXVideoStd> result = new ArrayList<>();
        synchronized (PLAYERS) {
            for (int i = PLAYERS.size() - 1; i >= 0; i--) {
                MXVideoStd p = PLAYERS.get(i).get();
                if (p == null) PLAYERS.remove(i);
                else result.add(p);
            }
        }
        return result;
    }
}
