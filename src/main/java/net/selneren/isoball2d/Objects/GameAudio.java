/*
 * Holds every game sound and music clip in static fields and offers static calls that play them
 * only when the user's settings allow. Two looping tracks, menu and gameplay, each have play,
 * pause and update calls. The update calls start or pause their track to match Control.getSound.
 * Short one-shot effects play only when Control.getMusic is on.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import net.selneren.isoball2d.Values.Control;

public class GameAudio {

	/**
	 * All clips load during class initialisation, so the first use of GameAudio must come after
	 * the libGDX audio backend exists.
	 */
	private static Music backGround = Gdx.audio.newMusic(Gdx.files.internal("Audio/background.ogg"));
	private static Sound ballturn = Gdx.audio.newSound(Gdx.files.internal("Audio/turn.mp3"));
	private static Sound ballcrash = Gdx.audio.newSound(Gdx.files.internal("Audio/ballcrash.mp3"));
	private static Sound complete = Gdx.audio.newSound(Gdx.files.internal("Audio/frameanimation.mp3"));
	private static Sound wood = Gdx.audio.newSound(Gdx.files.internal("Audio/objectplace.mp3"));
	private static Sound arrow = Gdx.audio.newSound(Gdx.files.internal("Audio/rotation.mp3"));
	private static Music score = Gdx.audio.newMusic(Gdx.files.internal("Audio/scoreboard.mp3"));
	private static Sound start = Gdx.audio.newSound(Gdx.files.internal("Audio/start.mp3"));
	private static Sound beep = Gdx.audio.newSound(Gdx.files.internal("Audio/beep.mp3"));
	private static Sound eraser = Gdx.audio.newSound(Gdx.files.internal("Audio/eraser.mp3"));
	private static Music gamePlay = Gdx.audio.newMusic(Gdx.files.internal("Audio/gameplay.ogg"));

	/**
	 * Pausing keeps the track's position, so a later playBg resumes it.
	 */
	public static void update() {
		if (!Control.getSound()) {
			pauseBg();
		} else {
			playBg();
		}
	}

	/**
	 * Effects check Control.getMusic, while the looping tracks check Control.getSound.
	 */
	public static void score() {
		if (Control.getMusic())
			score.play();
	}
	public static void beep() {
		if (Control.getMusic())
			beep.play(0.5f);
	}

	public static void ballTurn() {
		if (Control.getMusic())
			ballturn.play();
	}

	public static void ballCrash() {
		if (Control.getMusic())
			ballcrash.play();
	}

	public static void arrow() {
		if (Control.getMusic())
			arrow.play();
	}

	public static void wood() {
		if (Control.getMusic())
			wood.play();
	}

	public static void complete() {
		if (Control.getMusic())
			complete.play();
	}

	public static void playBg() {
		// The isPlaying check stops repeated calls from restarting the track.
		if (Control.getSound() && !backGround.isPlaying()) {
			backGround.setLooping(true);
			backGround.play();
		}
	}

	public static void eraser(){
		if(Control.getMusic()){
			eraser.play();
		}
	}

	public static void pauseBg() {
		if (backGround.isPlaying()) {
			backGround.pause();
		}
	}

	/**
	 * Unlike pauseBg, stop rewinds the track, so the next playBg starts from the beginning.
	 */
	public static void stopBg() {
		if (backGround.isPlaying()) {
			backGround.stop();
		}
	}

	public static void playGameBg() {
		if (Control.getSound() && !gamePlay.isPlaying()) {
			gamePlay.setLooping(true);
			gamePlay.play();
		}
	}

	public static void pauseGameBg() {
		if (gamePlay.isPlaying()) {
			gamePlay.pause();
		}
	}

	public static void updateGameBg() {
		if (!Control.getSound()) {
			pauseGameBg();
		} else {
			playGameBg();
		}
	}

	/**
	 * Frees every clip and nulls the shared fields. Any static call after this throws
	 * NullPointerException, so it must be the last use of GameAudio.
	 */
	public void dispose() {
		backGround.dispose();
		ballturn.dispose();
		ballcrash.dispose();
		complete.dispose();
		wood.dispose();
		arrow.dispose();
		score.dispose();
		start.dispose();
		beep.dispose();
		eraser.dispose();
		gamePlay.dispose();

		backGround = null;
		ballturn = null;
		ballcrash = null;
		complete = null;
		wood = null;
		arrow = null;
		score = null;
		start = null;
		beep = null;
		eraser = null;
		gamePlay = null;
	}
}
