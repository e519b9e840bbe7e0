package com.velraria.ballsup.gl;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Encapsulates Sound Playing Capabilities.
 *
 */
public class SoundPlayer {
	
	// Media Player
	MediaPlayer player = null;

	// Player State
	boolean playing = false;
	/**
	 * -1 means no player holds a track.
	 */
	int currentTrack = -1;

	/**
	 * Get The Track For The Specified Level (Handling Mute Flag)
	 * 
	 * @param level		int - Level
	 * @param mute		boolean - Mute Flag
	 * @return			int - Track Resource ID (-1 If None)
	 */
	private int trackFor(int level, boolean mute) {
		if (mute)
			return -1;
		else
			return LevelTable.getMusicRes(level);
	}

	/**
	 * Is Selected Track Already Playing? (Handling Mute Flag)
	 * 
	 * @param id		Screen Id
	 * @param mute		boolean - Mute Flag
	 * @return			boolean - True If The Current Track Matches
	 */
	public boolean isPlayingTrack(int id, boolean mute) {
		// When muted, this matches only if nothing is playing, since a muted lookup gives -1; a
		// muted call with a live track stops it.
		if (!mute
		|| currentTrack == -1)
			if (currentTrack == trackFor(id, mute))
				return true;
		
		return false;
		
	}
	
	/**
	 * Play/Resume Sound Track Associated With Selected Level
	 * 
	 * @param id		Screen ID To Use To Determine Current Track To Play
	 * @param play		boolean - Play If Not Already Playing
	 * @param mute		boolean - Mute State
	 */
	public void play(Context context, int id, boolean play, boolean mute) {
		// With play false nothing changes, including a track already playing.
		if (play) {
			// If Not Already Playing The Correct Track
			if (!isPlayingTrack(id, mute)) {
				// Turn Off Existing Player
				stop();
				
				// Set Flag To Known Initial State
				currentTrack = -1;
				
				// Determine Resource ID To Use
				int newTrack = trackFor(id, mute);
				
				// If Available Track
				if (newTrack >= 0) {
					
					// A null result leaves currentTrack at -1, so the next call tries again.
					player = MediaPlayer.create(context, newTrack);
					if (player != null) {
						// Set The New Track
						currentTrack = newTrack;
						playing = true;
						try {
					        // Loop Until Stop Request
					        player.setLooping(true);
	
							// Play
							player.start();
						} catch (IllegalStateException e) {
							// State is reset so the next call tries again.
							player = null;
							currentTrack = -1;
							playing = false;
							return;
						}
					}
				}
			}
		}   	    
	}

	/**
	 * Stop (And Release) Current Sound Track Associated With Selected Level
	 */
	public void stop() {
		if (player != null) {
			// If Currently Playing
			if (playing) {
				try {
				    if (player.isPlaying())
				    	player.stop();
				} catch (IllegalStateException e) {
				} finally {
				    player.release();
				}
			}
			player = null;
		}
		playing = false;
		// After stop, the next play call always creates a new player.
		currentTrack = -1;
	}

}
