package com.velraria.ballsup.a_toplevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.velraria.ballsup.R;
import com.velraria.ballsup.gl.GameSurfaceView;
import com.velraria.ballsup.gl.SoundManager;

/**
 * The start: builds the GL view and its renderer, passes the lifecycle on to them, and acts on the
 * flags the GL thread sends through the handler.
 */
public class MainActivity extends Activity {

	// Flags from GameRenderer.onDrawFrame / onSurfaceChanged / loadTextures
	static final int SURFACE_CHANGED = 32;
	static final int TEXTURES_FAILED = 64;
	static final int INTRO_RUNNING = 0x80;
	static final int FRAME = 0x100;
	static final int GAME_OVER_PENDING = 0x200;
	static final int STATUS_CHANGED = 0x400;
	// Results of GameRenderer.updateScreen (IntroScreen.resolve), passed on by GameSurfaceView
	static final int RATE = 1 << 23;
	static final int LOCKED = 1 << 24;
	static final int QUIT = 1 << 25;
	static final int PRIVACY = 1 << 26;

	static final long MESSAGE_MILLIS = 2500;

	// GameRenderer posts its flags here; null once the activity is destroyed.
	public static MessageHandler handler;

	RelativeLayout layout;
	GameSurfaceView view;
	StringList stringList;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onSurfaceChanged divides the surface size by the zoom; in dp the overlay text keeps
		// its share of the screen height on any density.
		GameState.setZoom(getResources().getDisplayMetrics().density);
		prefs = getPreferences(MODE_PRIVATE);
		GameState.loadPersistentData(prefs);
		handler = new MessageHandler(this);

		// The view's renderer initialises the stats tracker with this context.
		layout = new RelativeLayout(this);
		view = new GameSurfaceView(this);
		view.setEGLContextClientVersion(2);
		view.attachRenderer();
		layout.addView(view);
		setContentView(layout);

		GameState.getStatsTracker().createTextController();
		stringList = new StringList();

		SoundManager.getInstance();
		SoundManager.start(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.renderer.onResumeRequested();
		view.renderer.start();
		view.onResume();
		SoundManager.resume(this);
	}

	@Override
	protected void onPause() {
		view.renderer.pause();
		view.onPause();
		SoundManager.pause();
		GameState.savePersistentData(prefs);
		super.onPause();
	}

	@Override
	protected void onStop() {
		view.renderer.onStopRequested();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		handler = null;
		SoundManager.stop();
		SoundManager.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A play or builder screen reverses to the menu; the menu leaves the app.
		view.queueEvent(new Runnable() {
			@Override
			public void run() {
				if (!view.renderer.isCurrentScreenDone())
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
			}
		});
	}

	/**
	 * Called by MessageHandler on the UI thread; acts on and clears each flag raised.
	 */
	public void onGlMessage() {
		if (handler == null)
			return;
		TextViewController text = GameState.getStatsTracker().getTextController();

		if (handler.hasFlag(FRAME)) {
			handler.clearFlag(FRAME);
			text.attachAndUpdate(this, layout, stringList);
			// loadSounds loads at most eight sounds a call, so the frames finish the table.
			SoundManager.loadSounds();
		}
		if (handler.hasFlag(STATUS_CHANGED)) {
			handler.clearFlag(STATUS_CHANGED);
			int status = view.renderer.getStatusText();
			text.showMessage(status, MESSAGE_MILLIS, true);
			view.renderer.setCurrentLevel(status);
		}
		if (handler.hasFlag(GAME_OVER_PENDING)) {
			// Past the last free level: nothing more to unlock.
			handler.clearFlag(GAME_OVER_PENDING);
			view.renderer.clearGameOverPending();
			// A dialog, as the menu's status text replaces the overlay on the next frame.
			new AlertDialog.Builder(this)
					.setTitle(R.string.thank_you)
					.setMessage(R.string.game_complete)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
		// Nothing to do for these; clearFlag clears only a flag that is set.
		handler.clearFlag(INTRO_RUNNING);
		handler.clearFlag(SURFACE_CHANGED);
		if (handler.hasFlag(TEXTURES_FAILED)) {
			handler.clearFlag(TEXTURES_FAILED);
			Log.e("MainActivity", "Texture loading failed");
		}

		if (handler.hasFlag(RATE)) {
			handler.clearFlag(RATE);
			openPage(Uri.parse("market://details?id=" + getPackageName()));
		}
		if (handler.hasFlag(LOCKED)) {
			// Upgrade or a locked level: no purchase is made, the level stays locked.
			handler.clearFlag(LOCKED);
			new AlertDialog.Builder(this)
					.setMessage(R.string.level_locked)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}
		if (handler.hasFlag(PRIVACY)) {
			handler.clearFlag(PRIVACY);
			openPage(Uri.parse(getString(R.string.privacy_url)));
		}
		if (handler.hasFlag(QUIT)) {
			handler.clearFlag(QUIT);
			finish();
		}
	}

	private void openPage(Uri page) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, page));
		} catch (ActivityNotFoundException e) {
			Log.e("MainActivity", "No app to open " + page);
		}
	}
}
