/*
 * Plays short game sound effects through one shared SoundPool, with all state kept in static
 * fields behind a lazily created singleton. The expected order is getInstance, then init or start,
 * then loadSounds called repeatedly, because each call loads at most eight table entries. resume
 * and pause wrap the pool's autoResume and autoPause, and stop followed by release tears
 * everything down. playSound plays a table entry at once, scaled by the music stream volume, and
 * tickQueue plays entries from a 16-slot delay queue as their countdown runs out. Each started
 * playSound call also clears the bookkeeping of sounds whose duration has passed.
 */
package com.velraria.ballsup.gl;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.velraria.ballsup.R;

public class SoundManager {

    private static SoundManager instance = null;
    private static Context context;
    private static SoundPool soundPool;
    private static AudioManager audioManager;

    public static int maxStreams = 8;

    private static long startTimeMillis;
    private static boolean logEnabled;
    public static String log;

    /**
     * initialized is set by init and cleared by release, started is set by start and cleared by
     * stop, and resumed is set by resume and cleared by pause.
     */
    private static boolean initialized;
    private static boolean started;
    private static boolean resumed;
    /**
     * This is set only together with an actual autoPause call, so resume calls autoResume only to
     * undo a matching pause.
     */
    private static boolean pausedBySystem;

    /**
     * Entries are loaded and unloaded in table order, so loaded[i] is true exactly for i below
     * loadedCount. It records that SoundPool.load was issued, and that call returns before
     * decoding finishes.
     */
    private static boolean[] loaded; // SoundId.END.ordinal() elements
    private static int loadedCount;
    /**
     * These parallel arrays form the delay queue, indexed by slot. playing marks a slot in use,
     * and the other arrays hold the countdown, table index, rate and channel volumes passed to
     * playSound when the slot fires.
     */
    private static boolean[] playing;
    private static int[] remainingMs;
    private static int[] soundIndex;
    private static float[] speeds;
    private static float[] leftVolume;
    private static float[] rightVolume;

    private static int queueSize = 16; // Size of the queue holding delayed sounds...

    /**
     * This table is indexed by SoundId ordinal, and code uses positions only, so each entry must
     * stay at the same position as its SoundId. Each entry gives a log name, a duration in ms used
     * to clear its playing state, the priority passed to SoundPool.play and the raw resource to
     * load.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private final static Sound[] sounds = {new Sound("BUTTON_CLICK",  360, 2, R.raw.button_click),
                                           new Sound("CANCEL",        500, 2, R.raw.cancel),
                                           new Sound("CATAPULT_STRETCH", 600, 3, R.raw.catapult_stretch),
                                           new Sound("LEVEL_DONE",   5500, 4, R.raw.levelcomplete),
                                           new Sound("SINKING",      1000, 4, R.raw.splash_sink),
                                           new Sound("SPLASH",        450, 2, R.raw.splash_small),
                                           new Sound("COLLECT STAR",  700, 3, R.raw.collect_star1),
                                           new Sound("ALL STAR",      800, 3, R.raw.collect_star3),
                                           new Sound("SPRING",        900, 4, R.raw.spring),
                                           new Sound("LOSER",        1400, 4, R.raw.loser),
                                           new Sound("BOMB",         1100, 4, R.raw.bombexplode01),
                                           new Sound("BUBBLES",      1400, 3, R.raw.bubbles),
                                           new Sound("SPIKEPOP",     1100, 3, R.raw.spikepop),
                                           new Sound("ARC_ON",       1000, 3, R.raw.arc_on),
                                           new Sound("BALLCOLLECT",   900, 3, R.raw.ballcollect),
                                           new Sound("TENNISBALL",    500, 3, R.raw.tennisball),
                                           new Sound("TENNISBALLSIDEWALL", 450, 2, R.raw.tennisball_sidewall),
                                           new Sound("BASKETBALL",    450, 3, R.raw.basketball),
                                           new Sound("BASKETBALLSIDEWALL", 430, 2, R.raw.basketball_sidwall),
                                           new Sound("BOWLINGBALL",   500, 3, R.raw.bowlingball),
                                           new Sound("BOWLINGBALLSIDEWALL", 350, 2, R.raw.bowlingball_sidewall),
                                           new Sound("FOOTBALL",      380, 3, R.raw.football),
                                           new Sound("FOOTBALLSIDEWALL", 350, 2, R.raw.football_sidewall),
                                           new Sound("VOLLEYBALL",    380, 3, R.raw.volleyball),
                                           new Sound("VOLLEYBALLSIDEWALL", 350, 2, R.raw.volleyball_sidewall),
                                           new Sound("BEACHBALL",     450, 3, R.raw.beachball),
                                           new Sound("BEACHBALLSIDEWALL", 450, 2, R.raw.beachball_sidwall),
                                           new Sound("WATERFALL",     800, 3, R.raw.waterfall),
                                           new Sound("COLLAPSER",     410, 4, R.raw.collapser),
                                           new Sound("LAUNCH",        600, 4, R.raw.launch),
                                           new Sound("ELECTROCUTE",  1500, 4, R.raw.electrocute),
                                           new Sound("MAPDROP",      3750, 4, R.raw.mapdrop),
                                           new Sound("MAPRISE",     3750, 4, R.raw.maprise)};

    // Sound identifiers, in the order of the sounds table.
    public enum SoundId {
        BUTTON_CLICK,
        CANCEL,
        CATAPULT_STRETCH,
        LEVEL_DONE,
        SPLASH_SINKS,
        SPLASH_SMALL,
        COLLECT_STAR1,
        COLLECT_STAR3,
        SPRING,
        LOSER,
        BOMB,
        BUBBLES,
        SPIKEPOP,
        ARC_ON,
        BALL_COLLECT,
        TENNISBALL,
        TENNISBALL_SIDEWALL,
        BASKETBALL,
        BASKETBALL_SIDEWALL,
        BOWLINGBALL,
        BOWLINGBALL_SIDEWALL,
        FOOTBALL,
        FOOTBALL_SIDEWALL,
        VOLLEYBALL,
        VOLLEYBALL_SIDEWALL,
        BEACHBALL,
        BEACHBALL_SIDEWALL,
        WATERFALL,
        COLLAPSER,
        LAUNCH,
        ELECTROCUTE,
        MAPDROP,
        MAPRISE,
        /**
         * END is not a sound; its ordinal equals the table length and sizes the loaded array.
         */
        END
    }

    private SoundManager() {
    }

    /**
     * The first call, and the first call after release, creates the instance and resets every
     * static field, including a fresh loaded array. Later calls return the same instance
     * unchanged. The pool and queue are created only by init or start.
     */
    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
            context = null;
            soundPool = null;
            loaded = new boolean[SoundId.END.ordinal()];
            loadedCount = 0;
            for (int i = 0; i < SoundId.END.ordinal(); i++) {
                loaded[i] = false;
            }
            playing = null;
            remainingMs = null;
            soundIndex = null;
            speeds = null;
            leftVolume = null;
            rightVolume = null;
            audioManager = null;
            startTimeMillis = 0;
            logEnabled = false;
            log = "";
            initialized = false;
            started = false;
            resumed = false;
            pausedBySystem = false;
        }
        return instance;
    }

    // Create a SoundPool for the Android OS...
    private static void createPool() {
        // SoundPool.Builder exists from API 21 on; older devices use the deprecated constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createPoolModern();
        } else {
            createPoolLegacy();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void createPoolModern() {
        AudioAttributes attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(attr).build();
    }

    /**
     * This pool plays on the music stream, the same stream whose volume playSound reads.
     */
    private static void createPoolLegacy() {
        // SoundPool(int maxStreams, int streamType, int srcQuality) ...
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Repeated calls only replace the context and create the pool or queue when missing, so
     * existing queue entries survive a second init.
     */
    public static void init(Context ctxt) {
        if (context != ctxt) context = ctxt;
        if (soundPool == null) createPool();
        if ((playing == null) || (remainingMs == null) || (soundIndex == null) || (speeds == null) ||
                (leftVolume == null) || (rightVolume == null)) {
            playing = new boolean[queueSize];
            remainingMs = new int[queueSize];
            soundIndex = new int[queueSize];
            speeds = new float[queueSize];
            leftVolume = new float[queueSize];
            rightVolume = new float[queueSize];
            for (int i = 0; i < queueSize; i++) {
                playing[i] = false;
                remainingMs[i] = 0;
                soundIndex[i] = 0;
                speeds[i] = 0.0f;
            }
        }
        initialized = true;
    }

    /**
     * Runs init when needed, then fetches the AudioManager. A non-null audioManager is what
     * playSound, pause, resume and stopPlaying treat as started.
     */
    public static void start(Context ctxt) {
        if (!initialized) {
            init(ctxt);
        }
        if (context != ctxt) context = ctxt;
        if (soundPool == null) createPool();
        if (audioManager == null) audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        startTimeMillis = 0;
        logEnabled = false;
        log = "";
        started = true;
    }

    /**
     * Calls start first when needed. A resume with no earlier pause leaves the pool alone, and
     * resumed is set either way so that the next pause takes effect.
     */
    public static void resume(Context ctxt) {
         if (!started) {
             start(ctxt);
         }
         if (!resumed) { // Not already resumed ...
             if ((soundPool != null) && (audioManager != null)) { // started
                 if (pausedBySystem) {
                     soundPool.autoResume();  // only auto-resume SoundPool if it was auto-paused by pause() ...
                     pausedBySystem = false;
                 }
             }
         }
         resumed = true;
    }

    /**
     * Acts only while resumed, so repeated calls run autoPause once, and a pause before any resume
     * does nothing.
     */
    public static void pause() {
        if (resumed) {
            resumed = false;
            if ((soundPool != null) && (audioManager != null)) { // started
                pausedBySystem = true;
                soundPool.autoPause();  // auto pause ...
            }
        }
    }

    /**
     * stopPlaying must run before unloadSounds, because it scans only entries below loadedCount
     * and unloadSounds drops that count to zero. The pool and queue remain, so start followed by
     * loadSounds can load the samples again.
     */
    public static void stop() {
        if (started) {
            stopPlaying();
            if (audioManager != null) {  // started
                audioManager.unloadSoundEffects();
            }
            unloadSounds();
            started = false;
        }
    }

    /**
     * Frees the pool and queue and clears the load flags but keeps the loaded array. Setting
     * instance to null makes the next getInstance reset the remaining static fields.
     */
    public static void release() {
        playing = null;
        remainingMs = null;
        soundIndex = null;
        speeds = null;
        leftVolume = null;
        rightVolume = null;
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = null;
        audioManager = null;
        initialized = false;
        loadedCount = 0;
        for (int i = 0; i < SoundId.END.ordinal(); i++) {
            loaded[i] = false;
        }
        instance = null;
    }

    /**
     * With 33 table entries, loadSounds needs five calls to load them all: 8, 8, 8, 8 and then 1.
     */
    private static final int maxSoundsPerCall = 8; // Only load at most this many sounds per call.

    public static void loadSounds() {
        if (soundPool != null) {
            // Each call starts from loadedCount, so it picks up where the last call stopped. Once
            // every entry is loaded, further calls do nothing.
            if (loadedCount != loaded.length) {
                int todoCount = loaded.length - loadedCount;
                int currentLoad = loadedCount;
                if (todoCount > maxSoundsPerCall) todoCount = maxSoundsPerCall;
                for (int i = currentLoad; i < (currentLoad + todoCount); i++) {
                    int sndId = soundPool.load(context, sounds[i].getResId(), 1);
                    sounds[i].setSoundId(sndId);
                    loaded[i] = true;
                    loadedCount++;
                }
            }
        }
    }

    // Mark stopped your sounds that should have finished sounding ...
    private static void expireSounds() {
        // This uses the wall clock against each sound's start time. It keeps stopPlaying from
        // stopping streams that should already have ended.
        if (soundPool != null) {  // started
            long nowMillis = System.currentTimeMillis();
            for (int i = 0; i < sounds.length; i++) {
                sounds[i].stopIfExpired(nowMillis);
            }
        }
    }

    // Called with the elapsed time since the last call; plays queued sounds whose delay has run out.
    public static void tickQueue(int elapsedMsSinceLastCall) {
        // The queue is allocated here if init never ran or release cleared it.
        if (playing == null) {   // check init OK...
            playing = new boolean[queueSize];
            remainingMs = new int[queueSize];
            soundIndex = new int[queueSize];
            speeds = new float[queueSize];
            leftVolume = new float[queueSize];
            rightVolume = new float[queueSize];
            for (int i = 0; i < queueSize; i++) {
                playing[i] = false;
            }
        }
        // Each occupied slot counts down by the elapsed time and fires once it reaches zero or
        // below. For example, a slot with 100 ms left fires on the second of two 60 ms ticks, at
        // -20. The slot is freed before playSound runs, so a failed play is not retried.
        for (int i = 0; i < queueSize; i++) {
            if (playing[i]) {
                remainingMs[i] -= elapsedMsSinceLastCall;
                if (remainingMs[i] <= 0) {
                     playing[i] = false;
                     playSound(soundIndex[i], speeds[i], leftVolume[i], rightVolume[i]);
                }
            }
        }
    }

    /**
     * index is a table position, that is, a SoundId ordinal. The method returns true only when
     * SoundPool accepted the play.
     */
    public static boolean playSound(int index, float speed, float setLeftVolume, float setRightVolume) {
        final long millisDelay = 50; // Minimum time before the same sound may play again...
        boolean success = false;
        if ((soundPool != null) && (audioManager != null)) { // started
            // loadedCount > index ensures a load was requested for this entry, and a sample id
            // above zero ensures it has not been unloaded since.
            if ((loadedCount > index) && (index >= 0) && (index < sounds.length) && (sounds[index].getSoundId() > 0)) {
                boolean canPlay = true;
                // A sound not marked playing can start at any time. One marked playing can start
                // again only 50 ms after its last start, so triggers within the same moment
                // collapse to one.
                if (sounds[index].isPlaying()) {
                    canPlay = (System.currentTimeMillis() - sounds[index].getStartTime() >= millisDelay);
                }
                if (canPlay) {
                    // Each channel volume is the music stream's level fraction times the clamped
                    // per-channel value. A stream level of 6 of 15 gives 0.4, so a left volume of
                    // 0.5 becomes 0.2.
                    float currentVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                            (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    if (setLeftVolume < 0) setLeftVolume = 0;
                    if (setLeftVolume > 1) setLeftVolume = 1;
                    if (setRightVolume < 0) setRightVolume = 0;
                    if (setRightVolume > 1) setRightVolume = 1;
                    float leftVolume = currentVolume * setLeftVolume;
                    float rightVolume = currentVolume * setRightVolume;
                    // The clamped rate is also the value stopIfExpired later divides the duration
                    // by.
                    if (speed < 0.25f) speed = 0.25f;
                    if (speed > 2.0f) speed = 2.0f;
                    // A loop count of 0 plays the sample once. The table priority is what
                    // SoundPool compares when all maxStreams streams are busy.
                    int sid = soundPool.play(sounds[index].getSoundId(),
                            leftVolume, rightVolume,
                            sounds[index].getPriority(),
                            0 /*LOOPS*/, speed);
                    // SoundPool.play returns 0 on failure, so only a positive stream id marks the
                    // sound as playing.
                    if (sid > 0) {
                        // Only the latest stream id per sound is kept, so stopPlaying stops only
                        // the most recent stream of a sound that was played several times.
                        sounds[index].markPlaying(sid, System.currentTimeMillis(), speed);
                        success = true;
                        Log.d("SOUNDManager", "Played Sound " + sounds[index].getName());
                        if (logEnabled) {
                            long now = System.currentTimeMillis();
                            // Seconds and speed are each written as a whole part and hundredths,
                            // so a speed of 1.25 is logged as 1.25.
                            float elapsedTime = (float)(now - startTimeMillis)*0.001f;
                            int fs = (int)Math.floor(elapsedTime);
                            int cs = Math.round(100.0f*(elapsedTime - (float)fs));
                            int intSpeed = (int)Math.floor(speed);
                            int mantissa = Math.round(100.0f*(speed - (float)intSpeed));
                            String msg = Integer.toString(fs)+"."+Integer.toString(cs)+"secs: "+sounds[index].getName()+" (speed "+Integer.toString(intSpeed)+"."+Integer.toString(mantissa)+")\n";
                            log += msg;
                        }
                    }
                }
            }
            expireSounds();
        }
        return success;
    }

    /**
     * Stops the tracked stream of each loaded sound still marked playing and clears its
     * bookkeeping. It does nothing before start.
     */
    public static void stopPlaying() {
        if ((soundPool != null) && (audioManager != null)) { // started
            for (int i = 0; i < (loadedCount); i++) {
                if (sounds[i].isPlaying()) {
                    int sid = sounds[i].getStreamId();
                    soundPool.stop(sid);
                    sounds[i].reset();
                }
            }
        }
    }

    /**
     * Unloads from the top of the loaded prefix down, so loadedCount always equals the number of
     * entries still loaded. Setting the sample id to zero makes playSound reject the entry until
     * it is loaded again.
     */
    private static void unloadSounds() {
        if (soundPool != null) {  // started
            if (loadedCount > 0) {
                for (int i = (loadedCount - 1); i >= 0; i--) {
                    soundPool.unload(sounds[i].getSoundId());
                    sounds[i].setSoundId(0);
                    loaded[i] = false;
                    loadedCount--;
                }
            }
        }
    }



}
