/*
 * Plays the game's looping background tracks and its short voice and effect clips, choosing the
 * track from a MusicState and following two flags stored in the "game" preferences. init starts a
 * dedicated HandlerThread and posts numbered messages to a MusicMessageHandler bound to it. The
 * lifecycle calls onAppPaused, onAppResumed and onAppDestroyed only post messages 4, 3 and 5,
 * while loadSounds and playPending post message 1. Changing the music takes two steps:
 * setNormalState, onAppStart or a gamemusic preference change sets currentState and trackChanged,
 * and playPending then posts the request. Clips are created on first use by loadSound, which
 * blocks the calling thread until onSoundReady reports the clip's id, and are then cached in
 * per-voice fields and arrays. activeSound remembers the last clip that resetToWelcome should cut
 * off.
 */
package com.solrirel.game.doudizhu.activities.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.uiframework.GameAudio;
import com.solrirel.game.uiframework.Music;
import com.solrirel.game.uiframework.Sound;
import com.solrirel.game.uiframework.SoundLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements both listener interfaces so it can react to changes of the gamemusic and cardmusic
 * preferences and to the loader's readiness callbacks that loadSound depends on.
 */
public class GameMusic implements SharedPreferences.OnSharedPreferenceChangeListener, SoundLoadListener {
    private Music welcomeMusic;
    private Music normalMusic;
    private Music normalMusic2;
    private Music excitingMusic;
    /**
     * Track now playing or paused; every track method stops it before swapping in a new one, and
     * pauseTrack and resumeTrack act on it.
     */
    private Music currentMusic;
    /**
     * Win and lose are one-shot Sound clips rather than looping Music, and playResult stores
     * whichever one it plays in activeSound.
     */
    private Sound winMusic;
    private Sound loseMusic;
    private Sound starSound;
    /**
     * Indexed by card rank sequence minus one; loadSounds replaces these arrays and sizes all six
     * single, pair and triple arrays at 15.
     */
    private Sound[] manSingleSounds = new Sound[15];
    private Sound[] womanSingleSounds = new Sound[15];
    private Sound[] manPairSounds = new Sound[13];
    private Sound[] womanPairSounds = new Sound[13];
    private Sound[] manTripleSounds = new Sound[13];
    private Sound[] womanTripleSounds = new Sound[13];
    private Sound manThreeWithOneSound;
    private Sound womanThreeWithOneSound;
    private Sound manThreeWithPairSound;
    private Sound womanThreeWithPairSound;
    private Sound manPlaneSound;
    private Sound womanPlaneSound;
    private Sound manPairStraightSound;
    private Sound womanPairStraightSound;
    private Sound manStraightSound;
    private Sound womanStraightSound;
    private Sound manFourWithTwoSound;
    private Sound womanFourWithTwoSound;
    private Sound manFourWithTwoPairsSound;
    private Sound womanFourWithTwoPairsSound;
    private Sound manBombSound;
    private Sound womanBombSound;
    private Sound manRocketSound;
    private Sound womanRocketSound;
    /**
     * Variant arrays: index i holds the clip whose file name ends in i + 1, chosen at random while
     * avoiding the previous choice.
     */
    private Sound[] manPassSounds = new Sound[4];
    private Sound[] womanPassSounds = new Sound[4];
    private Sound[] manDaniSounds = new Sound[3];
    private Sound[] womanDaniSounds = new Sound[3];
    private Sound manNoOrderSound;
    private Sound womanNoOrderSound;
    private Sound manNoRobSound;
    private Sound womanNoRobSound;
    private Sound manOrderSound;
    private Sound womanOrderSound;
    private Sound[] manRobSounds = new Sound[3];
    private Sound[] womanRobSounds = new Sound[3];
    private Sound manShareSound;
    private Sound womanShareSound;
    private Sound alertSound;
    private Sound bombEffectSound;
    private Sound planeEffectSound;
    private Sound giveSound;
    private Sound multiplySound;
    private Sound manAlert1Sound;
    private Sound womanAlert1Sound;
    private Sound manAlert2Sound;
    private Sound womanAlert2Sound;
    private Sound selectCardSound;
    private Sound dispatchSound;
    private Sound okSound;
    private Sound cancelSound;
    /**
     * Shared by the pass, Dani and rob variant pickers.
     */
    private Random random = new Random();
    private Context context;
    /**
     * Cached preference values: gameMusicEnabled is re-read in playForState, while
     * cardMusicEnabled is refreshed in onSharedPreferenceChanged and checked by every clip method.
     */
    private boolean gameMusicEnabled;
    private boolean cardMusicEnabled;
    // Last one-shot sound that may be stopped when returning to the welcome state
    private Sound activeSound;
    /**
     * Last variant index picked for each kind; all three start at 0, so the first pick of each
     * kind never uses variant 0, the file with suffix 1.
     */
    private int lastDaniIndex;
    private int lastRobIndex;
    private int lastPassIndex;
    private GameAudio audio;
    /**
     * Thread whose looper the handler is bound to; release quits it.
     */
    private HandlerThread musicThread;
    private MusicMessageHandler handler;
    /**
     * Track state wanted next; trackChanged says that state has not yet been posted by
     * playPending.
     */
    public MusicState currentState;
    public boolean trackChanged;
    /**
     * Set true only at the end of loadSounds and false in release; most play methods do nothing
     * while it is false.
     */
    public boolean ready = false;
    /**
     * Guards init so a second call before release neither starts another thread nor registers the
     * preference listener twice.
     */
    private boolean initialized = false;
    /**
     * Raw list of Integer ids reported by onSoundReady; it is also the monitor that loadSound
     * waits on.
     */
    private List loadingIds = new ArrayList();
    /**
     * Id that loadSound is currently waiting for; -1 until the first wait.
     */
    private int awaitedSoundId = -1;

    /**
     * Runs at most once until release clears initialized. It starts the music thread, keeps the
     * loader and context, reads both flags from the "game" preferences and registers for their
     * changes, then posts message 0 as the first message on the new handler.
     */
    public void init(GameAudio soundLoader, Context context) {
        if (!this.initialized) {
            this.initialized = true;
            this.musicThread = new HandlerThread("PlayMusic");
            // start() must come before getLooper, which waits until the running thread has created
            // its looper.
            this.musicThread.start();
            this.handler = new MusicMessageHandler(this.musicThread.getLooper(), this);
            this.audio = soundLoader;
            this.context = context;
            // Both flags default to true when the key has never been stored.
            this.gameMusicEnabled = this.context.getSharedPreferences("game", Context.MODE_PRIVATE).getBoolean("gamemusic", true);
            this.cardMusicEnabled = this.context.getSharedPreferences("game", Context.MODE_PRIVATE).getBoolean("cardmusic", true);
            this.context.getSharedPreferences("game", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Registers this object as the loader's listener, creates the four tracks and the win, lose
     * and star clips, and clears the lazily loaded voice and effect clips so the play methods load
     * them again through loadSound. It ends by marking ready, selecting WELCOME and posting
     * message 1.
     */
    final void loadSounds() {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "IN music init");
        // Must happen before any loadSound call, since loadSound waits on onSoundReady to wake it.
        this.audio.setListener(this);
        this.welcomeMusic = this.audio.newMusic("sound/MusicEx_Welcome.ogg");
        this.normalMusic = this.audio.newMusic("sound/MusicEx_Normal.ogg");
        this.normalMusic2 = this.audio.newMusic("sound/MusicEx_Normal2.ogg");
        this.excitingMusic = this.audio.newMusic("sound/MusicEx_Exciting.ogg");
        // These three clips are made with newSound directly rather than loadSound, so this method
        // does not wait for them to be ready.
        this.winMusic = this.audio.newSound("sound/MusicEx_Win.ogg");
        this.loseMusic = this.audio.newSound("sound/MusicEx_Lose.ogg");
        this.starSound = this.audio.newSound("sound/Special_star.ogg");
        // The arrays are rebuilt empty, so after a re-init every card voice is loaded again on
        // first use.
        this.manSingleSounds = new Sound[15];
        this.womanSingleSounds = new Sound[15];
        this.manPairSounds = new Sound[15];
        this.womanPairSounds = new Sound[15];
        this.manTripleSounds = new Sound[15];
        this.womanTripleSounds = new Sound[15];
        // A null field makes the matching play method load its clip through loadSound on first
        // use.
        this.manThreeWithOneSound = null;
        this.womanThreeWithOneSound = null;
        this.manThreeWithPairSound = null;
        this.womanThreeWithPairSound = null;
        this.manPlaneSound = null;
        this.womanPlaneSound = null;
        this.manPairStraightSound = null;
        this.womanPairStraightSound = null;
        this.manStraightSound = null;
        this.womanStraightSound = null;
        this.manFourWithTwoSound = null;
        this.womanFourWithTwoSound = null;
        this.manFourWithTwoPairsSound = null;
        this.womanFourWithTwoPairsSound = null;
        this.manBombSound = null;
        this.womanBombSound = null;
        this.manRocketSound = null;
        this.womanRocketSound = null;
        this.manPassSounds = new Sound[4];
        this.womanPassSounds = new Sound[4];
        this.manDaniSounds = new Sound[3];
        this.womanDaniSounds = new Sound[3];
        this.manNoOrderSound = null;
        this.womanNoOrderSound = null;
        this.manNoRobSound = null;
        this.womanNoRobSound = null;
        this.manOrderSound = null;
        this.womanOrderSound = null;
        this.manRobSounds = new Sound[3];
        this.womanRobSounds = new Sound[3];
        this.manShareSound = null;
        this.womanShareSound = null;
        this.alertSound = null;
        this.bombEffectSound = null;
        this.planeEffectSound = null;
        this.giveSound = null;
        this.multiplySound = null;
        this.manAlert1Sound = null;
        this.womanAlert1Sound = null;
        this.manAlert2Sound = null;
        this.womanAlert2Sound = null;
        this.dispatchSound = null;
        this.activeSound = null;
        // Because trackChanged stays true, the next playPending posts message 1 once more in
        // addition to the message posted below.
        this.ready = true;
        this.trackChanged = true;
        this.currentState = MusicState.WELCOME;
        this.handler.sendEmptyMessage(1);
        if (Debug.debugEnabled)
            Log.d("JuneGame", "OUT music init");
    }

    /**
     * Posts message 1 only when a change is pending and loadSounds has finished; clearing
     * trackChanged first means repeated calls post once per change. Example: setNormalState
     * followed by two playPending calls posts a single message.
     */
    public void playPending() {
        if ((this.trackChanged) && (this.ready)) {
            this.trackChanged = false;
            this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Starts the track for currentState. gamemusic is re-read here because
     * onSharedPreferenceChanged only flags trackChanged for that key; when it is off, the current
     * track is paused instead. WIN calls playResult(false) and LOSE calls playResult(true).
     */
    final void playForState() {
        this.gameMusicEnabled = this.context.getSharedPreferences("game", Context.MODE_PRIVATE).getBoolean("gamemusic", true);
        if (this.gameMusicEnabled)
            switch (this.currentState) {
                case WELCOME:
                    if (Debug.debugEnabled)
                        Log.d("JuneGame", "Play welcome");
                    playWelcome();
                    break;
                case NORMAL:
                    playNormal();
                    break;
                case EXCITING:
                    playExciting();
                    break;
                case WIN:
                    playResult(false);
                    break;
                case LOSE:
                    playResult(true);
            }
        else if (this.currentMusic != null)
            this.currentMusic.pause();
    }

    /**
     * Only records WELCOME and flags the change; nothing plays until playPending posts it.
     */
    public void onAppStart() {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "Music app start");
        this.currentState = MusicState.WELCOME;
        this.trackChanged = true;
    }

    /**
     * Posts message 4; before init the handler is null and the call does nothing.
     */
    public void onAppPaused() {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "Music app paused");
        if (this.handler != null)
            this.handler.sendEmptyMessage(4);
    }

    /**
     * Pauses only while game music is enabled; when it is disabled, playForState does the pausing.
     */
    final void pauseTrack() {
        if ((this.currentMusic != null) && (this.gameMusicEnabled))
            this.currentMusic.pause();
    }

    /**
     * Posts message 3; before init the call does nothing.
     */
    public void onAppResumed() {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "Music app resumed");
        if (this.handler != null)
            this.handler.sendEmptyMessage(3);
    }

    /**
     * Resumes only while game music is enabled, so a track paused because music was switched off
     * stays paused.
     */
    final void resumeTrack() {
        if ((this.currentMusic != null) && (this.gameMusicEnabled))
            this.currentMusic.resume();
    }

    /**
     * Only records NORMAL; a later playPending is needed for the track to change.
     */
    public void setNormalState() {
        this.trackChanged = true;
        this.currentState = MusicState.NORMAL;
    }

    /**
     * Unlike setNormalState, posts the change itself through playPending. It first stops
     * activeSound, which is non-null only when the latest clip played was win, lose, dispatch or
     * cancel.
     */
    public void resetToWelcome() {
        this.trackChanged = true;
        this.currentState = MusicState.WELCOME;
        if (this.activeSound != null) {
            this.activeSound.stop();
            this.activeSound = null;
        }
        playPending();
    }

    /**
     * Posts message 5; before init the call does nothing.
     */
    public void onAppDestroyed() {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "Music app destroyed");
        if (this.handler != null)
            this.handler.sendEmptyMessage(5);
    }

    /**
     * Clears ready first so the play methods stop loading clips, then disposes the four tracks and
     * the loader, quits the thread and resets initialized so init can run again.
     */
    final void release() {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "In destroy");
        this.ready = false;
        if (this.welcomeMusic != null)
            this.welcomeMusic.dispose();
        if (this.normalMusic != null)
            this.normalMusic.dispose();
        if (this.normalMusic2 != null)
            this.normalMusic2.dispose();
        if (this.excitingMusic != null)
            this.excitingMusic.dispose();
        this.audio.dispose();
        // quit drops any messages still queued on the thread's looper.
        this.musicThread.quit();
        this.activeSound = null;
        this.currentMusic = null;
        this.initialized = false;
        if (Debug.debugEnabled)
            Log.d("JuneGame", "Out destroy");
    }

    /**
     * The three track methods share one sequence: set currentState, stop the old track, swap in
     * the new one with looping on, and play it only if game music is enabled.
     */
    private void playWelcome() {
        this.currentState = MusicState.WELCOME;
        if (this.currentMusic != null)
            this.currentMusic.stop();
        this.currentMusic = this.welcomeMusic;
        this.currentMusic.setLooping(true);
        if ((this.gameMusicEnabled) && (this.currentMusic != null))
            this.currentMusic.play();
    }

    private void playNormal() {
        this.currentState = MusicState.NORMAL;
        if (this.currentMusic != null)
            this.currentMusic.stop();
        // Picks one of the two normal tracks by clock parity, e.g. 1000 ms gives normalMusic and
        // 1001 ms gives normalMusic2.
        this.currentMusic = ((System.currentTimeMillis() % 2L == 0L) ? this.normalMusic : this.normalMusic2);
        this.currentMusic.setLooping(true);
        if ((this.gameMusicEnabled) && (this.currentMusic != null))
            this.currentMusic.play();
    }

    /**
     * Same sequence as playWelcome with the exciting track.
     */
    private void playExciting() {
        this.currentState = MusicState.EXCITING;
        if (this.currentMusic != null)
            this.currentMusic.stop();
        this.currentMusic = this.excitingMusic;
        this.currentMusic.setLooping(true);
        if ((this.gameMusicEnabled) && (this.currentMusic != null))
            this.currentMusic.play();
    }

    /**
     * Stops the looping track, then plays the lose or win clip once at full volume and keeps it in
     * activeSound so resetToWelcome can cut it off. If the clip is still null, it is loaded
     * through loadSound first.
     */
    public void playResult(boolean lose) {
        if (this.currentMusic != null)
            this.currentMusic.stop();
        if (lose) {
            if (this.loseMusic == null)
                this.loseMusic = loadSound("sound/MusicEx_Lose.ogg");
            if ((this.gameMusicEnabled) && (this.loseMusic != null)) {
                this.loseMusic.play(1.0F);
                this.activeSound = this.loseMusic;
            }
        } else {
            if (this.winMusic == null)
                this.winMusic = loadSound("sound/MusicEx_Win.ogg");
            if ((this.gameMusicEnabled) && (this.winMusic != null)) {
                this.winMusic.play(1.0F);
                this.activeSound = this.winMusic;
            }
        }
    }

    /**
     * Plays the voice for one card rank; sequence runs from 1 to 15 and selects index sequence -
     * 1. Example: sequence 3 for a woman loads Woman_3.mp3 into womanSingleSounds[2] on the first
     * call and replays the cached clip afterwards; a sequence outside 1..15 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void playCardSound(int sequence, boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                // Load once, then play only if loading produced a clip, since loadSound returns
                // null when the loader does.
                if (this.manSingleSounds[(sequence - 1)] == null)
                    this.manSingleSounds[(sequence - 1)] = loadSound("sound/Man_" + sequence + ".mp3");
                if (this.manSingleSounds[(sequence - 1)] != null)
                    this.manSingleSounds[(sequence - 1)].play(1.0F);
            } else {
                if (this.womanSingleSounds[(sequence - 1)] == null)
                    this.womanSingleSounds[(sequence - 1)] = loadSound("sound/Woman_" + sequence + ".mp3");
                if (this.womanSingleSounds[(sequence - 1)] != null)
                    this.womanSingleSounds[(sequence - 1)].play(1.0F);
            }
            // Clearing activeSound after every ordinary clip keeps resetToWelcome from stopping an
            // older win, lose, dispatch or cancel clip.
            this.activeSound = null;
        }
    }

    /**
     * Same scheme as playCardSound with files Man_dui and Woman_dui plus the sequence, e.g.
     * sequence 5 uses index 4 and Man_dui5.mp3.
     */
    public void playPairSound(int sequence, boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manPairSounds[(sequence - 1)] == null)
                    this.manPairSounds[(sequence - 1)] = loadSound("sound/Man_dui" + sequence + ".mp3");
                if (this.manPairSounds[(sequence - 1)] != null)
                    this.manPairSounds[(sequence - 1)].play(1.0F);
            } else {
                if (this.womanPairSounds[(sequence - 1)] == null)
                    this.womanPairSounds[(sequence - 1)] = loadSound("sound/Woman_dui" + sequence + ".mp3");
                if (this.womanPairSounds[(sequence - 1)] != null)
                    this.womanPairSounds[(sequence - 1)].play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * Same scheme with files Man_tuple and Woman_tuple plus the sequence; valid sequences are 1 to
     * 15.
     */
    public void playTripleSound(int sequence, boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manTripleSounds[(sequence - 1)] == null)
                    this.manTripleSounds[(sequence - 1)] = loadSound("sound/Man_tuple" + sequence + ".mp3");
                if (this.manTripleSounds[(sequence - 1)] != null)
                    this.manTripleSounds[(sequence - 1)].play(1.0F);
            } else {
                if (this.womanTripleSounds[(sequence - 1)] == null)
                    this.womanTripleSounds[(sequence - 1)] = loadSound("sound/Woman_tuple" + sequence + ".mp3");
                if (this.womanTripleSounds[(sequence - 1)] != null)
                    this.womanTripleSounds[(sequence - 1)].play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * Fixed phrase for one combination, loaded once into its per-voice field and replayed
     * afterwards; the other fixed-phrase methods below follow the same pattern.
     */
    public void playThreeWithOne(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manThreeWithOneSound == null)
                    this.manThreeWithOneSound = loadSound("sound/Man_sandaiyi.mp3");
                if (this.manThreeWithOneSound != null)
                    this.manThreeWithOneSound.play(1.0F);
            } else {
                if (this.womanThreeWithOneSound == null)
                    this.womanThreeWithOneSound = loadSound("sound/Woman_sandaiyi.mp3");
                if (this.womanThreeWithOneSound != null)
                    this.womanThreeWithOneSound.play(1.0F);
            }
            this.activeSound = null;
        }
    }

    public void playThreeWithPair(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manThreeWithPairSound == null)
                    this.manThreeWithPairSound = loadSound("sound/Man_sandaiyidui.mp3");
                if (this.manThreeWithPairSound != null)
                    this.manThreeWithPairSound.play(1.0F);
            } else {
                if (this.womanThreeWithPairSound == null)
                    this.womanThreeWithPairSound = loadSound("sound/Woman_sandaiyidui.mp3");
                if (this.womanThreeWithPairSound != null)
                    this.womanThreeWithPairSound.play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * After the voice, also plays the star clip that loadSounds created; it is never loaded lazily
     * here, so it is skipped while null.
     */
    public void playStraight(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manStraightSound == null)
                    this.manStraightSound = loadSound("sound/Man_shunzi.mp3");
                if (this.manStraightSound != null)
                    this.manStraightSound.play(1.0F);
            } else {
                if (this.womanStraightSound == null)
                    this.womanStraightSound = loadSound("sound/Woman_shunzi.mp3");
                if (this.womanStraightSound != null)
                    this.womanStraightSound.play(1.0F);
            }
            if (this.starSound != null)
                this.starSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * The effect is loaded before the voice, so on a first call no blocking load sits between the
     * voice starting and the effect starting.
     */
    public void playPlane(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.planeEffectSound == null)
                this.planeEffectSound = loadSound("sound/Special_plane.mp3");
            if (!isWoman) {
                if (this.manPlaneSound == null)
                    this.manPlaneSound = loadSound("sound/Man_feiji.mp3");
                if (this.manPlaneSound != null)
                    this.manPlaneSound.play(1.0F);
            } else {
                if (this.womanPlaneSound == null)
                    this.womanPlaneSound = loadSound("sound/Woman_feiji.mp3");
                if (this.womanPlaneSound != null)
                    this.womanPlaneSound.play(1.0F);
            }
            if (this.planeEffectSound != null)
                this.planeEffectSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Pair straights also play the star clip after the voice, like playStraight.
     */
    public void playPairStraight(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manPairStraightSound == null)
                    this.manPairStraightSound = loadSound("sound/Man_liandui.mp3");
                if (this.manPairStraightSound != null)
                    this.manPairStraightSound.play(1.0F);
            } else {
                if (this.womanPairStraightSound == null)
                    this.womanPairStraightSound = loadSound("sound/Woman_liandui.mp3");
                if (this.womanPairStraightSound != null)
                    this.womanPairStraightSound.play(1.0F);
            }
            if (this.starSound != null)
                this.starSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Voice only, with no extra effect.
     */
    public void playFourWithTwo(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manFourWithTwoSound == null)
                    this.manFourWithTwoSound = loadSound("sound/Man_sidaier.mp3");
                if (this.manFourWithTwoSound != null)
                    this.manFourWithTwoSound.play(1.0F);
            } else {
                if (this.womanFourWithTwoSound == null)
                    this.womanFourWithTwoSound = loadSound("sound/Woman_sidaier.mp3");
                if (this.womanFourWithTwoSound != null)
                    this.womanFourWithTwoSound.play(1.0F);
            }
            this.activeSound = null;
        }
    }

    public void playFourWithTwoPairs(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manFourWithTwoPairsSound == null)
                    this.manFourWithTwoPairsSound = loadSound("sound/Man_sidailiangdui.mp3");
                if (this.manFourWithTwoPairsSound != null)
                    this.manFourWithTwoPairsSound.play(1.0F);
            } else {
                if (this.womanFourWithTwoPairsSound == null)
                    this.womanFourWithTwoPairsSound = loadSound("sound/Woman_sidailiangdui.mp3");
                if (this.womanFourWithTwoPairsSound != null)
                    this.womanFourWithTwoPairsSound.play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * As in playPlane, the bomb effect is loaded first and played right after the voice.
     */
    public void playBomb(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.bombEffectSound == null)
                this.bombEffectSound = loadSound("sound/Special_Bomb.mp3");
            if (!isWoman) {
                if (this.manBombSound == null)
                    this.manBombSound = loadSound("sound/Man_zhadan.mp3");
                if (this.manBombSound != null)
                    this.manBombSound.play(1.0F);
            } else {
                if (this.womanBombSound == null)
                    this.womanBombSound = loadSound("sound/Woman_zhadan.mp3");
                if (this.womanBombSound != null)
                    this.womanBombSound.play(1.0F);
            }
            if (this.bombEffectSound != null)
                this.bombEffectSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Shares bombEffectSound with playBomb, so whichever of the two runs first loads it for both.
     */
    public void playRocket(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.bombEffectSound == null)
                this.bombEffectSound = loadSound("sound/Special_Bomb.mp3");
            if (!isWoman) {
                if (this.manRocketSound == null)
                    this.manRocketSound = loadSound("sound/Man_wangzha.mp3");
                if (this.manRocketSound != null)
                    this.manRocketSound.play(1.0F);
            } else {
                if (this.womanRocketSound == null)
                    this.womanRocketSound = loadSound("sound/Woman_wangzha.mp3");
                if (this.womanRocketSound != null)
                    this.womanRocketSound.play(1.0F);
            }
            if (this.bombEffectSound != null)
                this.bombEffectSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Draws indices 0..3 until one differs from lastPassIndex, so the same pass line never plays
     * twice in a row. Example: with lastPassIndex 2, draws of 2 then 0 play Man_buyao1.mp3 and
     * store 0.
     */
    public void playPass(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            // Pick a variant different from the last one played
            int index = this.random.nextInt(4);
            while (index == this.lastPassIndex)
                index = this.random.nextInt(4);
            this.lastPassIndex = index;
            if (!isWoman) {
                if (this.manPassSounds[index] == null)
                    this.manPassSounds[index] = loadSound("sound/Man_buyao" + (index + 1) + ".mp3");
                if (this.manPassSounds[index] != null)
                    this.manPassSounds[index].play(1.0F);
            } else {
                if (this.womanPassSounds[index] == null)
                    this.womanPassSounds[index] = loadSound("sound/Woman_buyao" + (index + 1) + ".mp3");
                if (this.womanPassSounds[index] != null)
                    this.womanPassSounds[index].play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * Same no-repeat pick over three variants, using files Man_dani and Woman_dani with suffix 1
     * to 3.
     */
    public void playDani(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            int index = this.random.nextInt(3);
            while (index == this.lastDaniIndex)
                index = this.random.nextInt(3);
            this.lastDaniIndex = index;
            if (!isWoman) {
                if (this.manDaniSounds[index] == null)
                    this.manDaniSounds[index] = loadSound("sound/Man_dani" + (index + 1) + ".mp3");
                if (this.manDaniSounds[index] != null)
                    this.manDaniSounds[index].play(1.0F);
            } else {
                if (this.womanDaniSounds[index] == null)
                    this.womanDaniSounds[index] = loadSound("sound/Woman_dani" + (index + 1) + ".mp3");
                if (this.womanDaniSounds[index] != null)
                    this.womanDaniSounds[index].play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * isOrder true plays the fixed Order clip; false picks a rob variant 1 to 3 with the same
     * no-repeat rule as playPass. Only cardMusicEnabled gates this method.
     */
    public void playOrderOrRob(boolean isOrder, boolean isWoman) {
        if (this.cardMusicEnabled) {
            if (!isOrder) {
                int index = this.random.nextInt(3);
                while (index == this.lastRobIndex)
                    index = this.random.nextInt(3);
                this.lastRobIndex = index;
                if (!isWoman) {
                    if (this.manRobSounds[index] == null)
                        this.manRobSounds[index] = loadSound("sound/Man_Rob" + (index + 1) + ".mp3");
                    if (this.manRobSounds[index] != null)
                        this.manRobSounds[index].play(1.0F);
                } else {
                    if (this.womanRobSounds[index] == null)
                        this.womanRobSounds[index] = loadSound("sound/Woman_Rob" + (index + 1) + ".mp3");
                    if (this.womanRobSounds[index] != null)
                        this.womanRobSounds[index].play(1.0F);
                }
            } else if (!isWoman) {
                if (this.manOrderSound == null)
                    this.manOrderSound = loadSound("sound/Man_Order.mp3");
                if (this.manOrderSound != null)
                    this.manOrderSound.play(1.0F);
            } else {
                if (this.womanOrderSound == null)
                    this.womanOrderSound = loadSound("sound/Woman_Order.mp3");
                if (this.womanOrderSound != null)
                    this.womanOrderSound.play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * isOrder true selects the NoOrder clip and false the NoRob clip; only cardMusicEnabled gates
     * this method.
     */
    public void playNoOrderOrNoRob(boolean isOrder, boolean isWoman) {
        if (this.cardMusicEnabled) {
            if (isOrder) {
                if (!isWoman) {
                    if (this.manNoOrderSound == null)
                        this.manNoOrderSound = loadSound("sound/Man_NoOrder.mp3");
                    if (this.manNoOrderSound != null)
                        this.manNoOrderSound.play(1.0F);
                } else {
                    if (this.womanNoOrderSound == null)
                        this.womanNoOrderSound = loadSound("sound/Woman_NoOrder.mp3");
                    if (this.womanNoOrderSound != null)
                        this.womanNoOrderSound.play(1.0F);
                }
            } else if (!isWoman) {
                if (this.manNoRobSound == null)
                    this.manNoRobSound = loadSound("sound/Man_NoRob.mp3");
                if (this.manNoRobSound != null)
                    this.manNoRobSound.play(1.0F);
            } else {
                if (this.womanNoRobSound == null)
                    this.womanNoRobSound = loadSound("sound/Woman_NoRob.mp3");
                if (this.womanNoRobSound != null)
                    this.womanNoRobSound.play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * Same fixed-phrase pattern with the Share clips.
     */
    public void playShare(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manShareSound == null)
                    this.manShareSound = loadSound("sound/Man_Share.mp3");
                if (this.manShareSound != null)
                    this.manShareSound.play(1.0F);
            } else {
                if (this.womanShareSound == null)
                    this.womanShareSound = loadSound("sound/Woman_Share.mp3");
                if (this.womanShareSound != null)
                    this.womanShareSound.play(1.0F);
            }
            this.activeSound = null;
        }
    }

    /**
     * Effect-only clip with no voice variant.
     */
    public void playGive() {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.giveSound == null)
                this.giveSound = loadSound("sound/Special_give.mp3");
            if (this.giveSound != null)
                this.giveSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Effect-only clip, loaded once and cached.
     */
    public void playMultiply() {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.multiplySound == null)
                this.multiplySound = loadSound("sound/Special_Multiply.mp3");
            if (this.multiplySound != null)
                this.multiplySound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * selectCardSound, okSound and cancelSound are not cleared by loadSounds, so once loaded they
     * stay cached across re-inits.
     */
    public void playSelectCard() {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.selectCardSound == null)
                this.selectCardSound = loadSound("sound/SpecSelectCard.ogg");
            if (this.selectCardSound != null)
                this.selectCardSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Plays the voice line, then the alert effect that playAlert1 and playAlert2 share through
     * alertSound.
     */
    public void playAlert1(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manAlert1Sound == null)
                    this.manAlert1Sound = loadSound("sound/Man_baojing1.mp3");
                if (this.manAlert1Sound != null)
                    this.manAlert1Sound.play(1.0F);
            } else {
                if (this.womanAlert1Sound == null)
                    this.womanAlert1Sound = loadSound("sound/Woman_baojing1.mp3");
                if (this.womanAlert1Sound != null)
                    this.womanAlert1Sound.play(1.0F);
            }
            if (this.alertSound == null)
                this.alertSound = loadSound("sound/Special_alert.mp3");
            if (this.alertSound != null)
                this.alertSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Same as playAlert1 with the second warning line.
     */
    public void playAlert2(boolean isWoman) {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (!isWoman) {
                if (this.manAlert2Sound == null)
                    this.manAlert2Sound = loadSound("sound/Man_baojing2.mp3");
                if (this.manAlert2Sound != null)
                    this.manAlert2Sound.play(1.0F);
            } else {
                if (this.womanAlert2Sound == null)
                    this.womanAlert2Sound = loadSound("sound/Woman_baojing2.mp3");
                if (this.womanAlert2Sound != null)
                    this.womanAlert2Sound.play(1.0F);
            }
            if (this.alertSound == null)
                this.alertSound = loadSound("sound/Special_alert.mp3");
            if (this.alertSound != null)
                this.alertSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Keeps the dispatch clip in activeSound so resetToWelcome can stop it.
     */
    public void playDispatch() {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.dispatchSound == null)
                this.dispatchSound = loadSound("sound/Special_Dispatch.mp3");
            if (this.dispatchSound != null)
                this.dispatchSound.play(1.0F);
            this.activeSound = this.dispatchSound;
        }
    }

    /**
     * Clears activeSound like the other ordinary clips.
     */
    public void playOk() {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.okSound == null)
                this.okSound = loadSound("sound/SpecOk.ogg");
            if (this.okSound != null)
                this.okSound.play(1.0F);
            this.activeSound = null;
        }
    }

    /**
     * Keeps the cancel clip in activeSound, like playDispatch.
     */
    public void playCancel() {
        if ((this.cardMusicEnabled) && (this.ready)) {
            if (this.cancelSound == null)
                this.cancelSound = loadSound("sound/cancel.mp3");
            if (this.cancelSound != null)
                this.cancelSound.play(1.0F);
            this.activeSound = this.cancelSound;
        }
    }

    /**
     * For gamemusic only a pending change is flagged, and playForState re-reads the flag when the
     * change is handled; cardmusic is read at once because the clip methods check the cached field
     * directly.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("gamemusic")) {
            this.trackChanged = true;
        } else if (key.equals("cardmusic")) {
            this.cardMusicEnabled = this.context.getSharedPreferences("game", Context.MODE_PRIVATE).getBoolean("cardmusic", true);
        }
    }

    /**
     * Called by the loader when a clip is ready; records the id and wakes loadSound only if that
     * id is the one being awaited. Holding the loadingIds monitor is required for notify and makes
     * the added id visible to the waiting thread.
     */
    @Override
    public void onSoundReady(int soundId) {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "onSoundReady:" + soundId);
        synchronized (this.loadingIds) {
            this.loadingIds.add(soundId);
            if (this.awaitedSoundId == soundId)
                this.loadingIds.notify();
        }
    }

    // Loads a sound and blocks until the loader reports it ready
    private Sound loadSound(String soundUrl) {
        if (Debug.debugEnabled)
            Log.d("JuneGame", "Load sound:" + soundUrl);
        // Holding the loadingIds monitor from newSound through wait means onSoundReady, which
        // needs the same monitor, cannot record the id and notify until wait has released it. The
        // calling thread stays blocked until then.
        while (true) {
            synchronized (this.loadingIds) {
                Sound sound = this.audio.newSound(soundUrl);
                // A null clip is returned as it is; every caller checks for null before playing.
                if (sound == null) {
                    sound = null;
                } else {
                    try {
                        if (Debug.debugEnabled)
                            Log.d("JuneGame", "Load sound, wait for id:" + sound.getId());
                        this.awaitedSoundId = sound.getId();
                        // wait releases the monitor while blocked and takes it back on wake-up.
                        this.loadingIds.wait();
                    } catch (InterruptedException e1) {
                    }
                    // A wake-up without this id in loadingIds, such as an interrupt, restarts the
                    // loop.
                    if (!this.loadingIds.contains(sound.getId()))
                        continue;
                    if (Debug.debugEnabled)
                        Log.d("JuneGame", "Load sound - out");
                }
                return sound;
            }
        }
    }
}
