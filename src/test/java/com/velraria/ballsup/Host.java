package com.velraria.ballsup;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velraria.ballsup.a_toplevel.GameState;
import com.velraria.ballsup.a_toplevel.MainActivity;
import com.velraria.ballsup.a_toplevel.PersistentData;
import com.velraria.ballsup.gl.GameRenderer;
import com.velraria.ballsup.gl.GameSurfaceView;
import com.velraria.ballsup.gl.ScreenScale;
import com.velraria.ballsup.physics.Hitbox;
import com.velraria.ballsup.shot.ShotState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part under Robolectric: starts MainActivity, does what Android's GL thread does
 * (surface created and changed, then one onDrawFrame per frame, all on the view's render thread),
 * delivers taps and the back key, runs the main looper so the GL thread's messages reach the
 * activity, and reports what the user sees and hears.
 */
public class Host {
	static final String[] SCREENS = {"menu", "play", "builder"};

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final GameSurfaceView view;
	public final List<Intent> started = new ArrayList<>();
	public volatile MediaPlayer music;
	final int width;
	final int height;
	int reported;

	public Host() {
		// MediaPlayer.create succeeds for any source, so the music request can be seen.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = find(activity.getWindow().getDecorView(), GameSurfaceView.class);
		// The surface is the view's size; a phone-sized portrait one if the view is not laid out.
		width = view.getWidth() > 0 ? view.getWidth() : 720;
		height = view.getHeight() > 0 ? view.getHeight() : 1280;
		gl(() -> {
			view.renderer.onSurfaceCreated(null, null);
			view.renderer.onSurfaceChanged(null, width, height);
		});
		idle();
	}

	/** Runs r on the view's GL thread and waits for it, rethrowing what it throws. */
	public void gl(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] error = new Throwable[1];
		view.queueEvent(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				error[0] = t;
			} finally {
				done.countDown();
			}
		});
		try {
			if (!done.await(30, TimeUnit.SECONDS))
				throw new AssertionError("GL thread did not run the event");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (error[0] != null)
			throw new AssertionError("GL thread failed", error[0]);
	}

	/** Delivers the main looper's messages (GL flags, posted runnables) to the activity. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity())
			started.add(i);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			gl(() -> view.renderer.onDrawFrame(null));
			idle();
		}
	}

	/** A finger down and up at (fx, fy), fractions of the screen from its top left. */
	public void tap(float fx, float fy) {
		touch(MotionEvent.ACTION_DOWN, fx, fy);
		frames(3);
		touch(MotionEvent.ACTION_UP, fx, fy);
	}

	/** A tap on the centre of a hitbox laid out on the tracker's screen scale. */
	public void tap(Hitbox box) {
		ScreenScale scale = GameState.getStatsTracker().getTouchState();
		tap((box.getX() / scale.getMaxX() + 1f) / 2f, (1f - box.getY() / scale.getMaxY()) / 2f);
	}

	public void touch(int action, float fx, float fy) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, fx * width, fy * height, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		gl(() -> { });
		idle();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		gl(() -> { });
		idle();
	}

	public String screen() {
		int s = view.renderer.getCurrentLevel();
		return (s >= 0 && s < SCREENS.length) ? SCREENS[s] : "screen " + s;
	}

	/** The renderer's screen in slot s (see SCREENS); GameRenderer keeps its screens to its package. */
	public ShotState shot(int s) {
		try {
			Field screens = GameRenderer.class.getDeclaredField("screens");
			screens.setAccessible(true);
			return ((ShotState[]) screens.get(view.renderer))[s];
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public String overlay() {
		View v = activity.getWindow().getDecorView().findViewWithTag(activity.getString(R.string.textview_tag));
		return (v instanceof TextView) ? ((TextView) v).getText().toString() : "";
	}

	public int selectedLevel() {
		return GameState.getPersistentData().getSelectedLevel();
	}

	public String level() {
		PersistentData data = GameState.getPersistentData();
		int l = data.getSelectedLevel();
		return "level " + l + ", " + data.getLevelStars(l) + " stars, " + (data.isLevelUnlocked(l) ? "unlocked" : "locked");
	}

	public String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return (d != null && d.isShowing()) ? shadowOf(d).getMessage().toString() : null;
	}

	/** Screen, overlay text, selected level, music, dialog, and intents started since the last report. */
	public String report() {
		StringBuilder b = new StringBuilder();
		b.append("screen: ").append(screen());
		b.append(" | overlay: \"").append(overlay()).append('"');
		b.append(" | ").append(level());
		MediaPlayer m = music;
		b.append(" | music: ").append(m != null && m.isPlaying() ? activity.getResources().getResourceEntryName(shadowOf(m).getSourceResId()) : "off");
		if (dialog() != null)
			b.append(" | dialog: \"").append(dialog()).append('"');
		for (; reported < started.size(); reported++)
			b.append(" | started: ").append(started.get(reported).getAction()).append(' ').append(started.get(reported).getData());
		if (activity.isFinishing())
			b.append(" | activity finished");
		return b.toString();
	}

	/** Runs a script such as "frames 60; tap 0.5 0.5; back", printing what the user sees. */
	public void run(String script, PrintStream out) {
		out.println("start: " + report());
		for (String command : script.split("[;\n]")) {
			String[] w = command.trim().split("\\s+");
			if (w[0].isEmpty())
				continue;
			if (w[0].equals("frames"))
				frames(Integer.parseInt(w[1]));
			else if (w[0].equals("tap"))
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("back"))
				back();
			else
				throw new IllegalArgumentException("unknown command: " + command.trim());
			out.println(command.trim() + ": " + report());
		}
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
