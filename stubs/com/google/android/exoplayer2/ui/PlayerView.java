// Stand-in for the media engine's player view: a FrameLayout for layouts that renders no frames.
// It works the controller views the layout puts inside it, looked up by name: the exo_play /
// exo_pause buttons (one shown at a time, following play-when-ready) and the exo_position /
// exo_duration texts.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private boolean controllerShown = true;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        player.addListener(new StateListener());
        View play = find("exo_play");
        if (play != null) {
            play.setOnClickListener(v -> {
                this.player.setPlayWhenReady(true);
                update();
            });
        }
        View pause = find("exo_pause");
        if (pause != null) {
            pause.setOnClickListener(v -> {
                this.player.setPlayWhenReady(false);
                update();
            });
        }
        update();
    }

    // No frames are drawn, so there is nothing to fit to the view.
    public void setResizeMode(int resizeMode) {
    }

    // As the engine's view, it takes a touch only when it has a controller (here the exo_* views
    // inside it); without one the touch goes on to its parents, though setClickable was called.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (find("exo_play") != null || find("exo_pause") != null) && super.onTouchEvent(event);
    }

    public void hideController() {
        controllerShown = false;
        update();
    }

    public void showController() {
        controllerShown = true;
        update();
    }

    public boolean isControllerVisible() {
        return controllerShown;
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void update() {
        boolean playing = player != null && player.getPlayWhenReady();
        show(find("exo_play"), controllerShown && !playing);
        show(find("exo_pause"), controllerShown && playing);
        show(find("exo_position"), controllerShown);
        show(find("exo_duration"), controllerShown);
        if (player != null) {
            setTime(find("exo_position"), player.getCurrentPosition());
            setTime(find("exo_duration"), player.getDuration());
        }
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private static void setTime(View view, long ms) {
        if (view instanceof TextView) {
            long s = ms / 1000;
            ((TextView) view).setText(s >= 3600
                    ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                    : String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
        }
    }

    private class StateListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            update();
        }
    }
}
