/*
 * Checks that a manager's master volume multiplies the volume each music or sound applies to its
 * player, and that releaseAll ends every music created through it. The private MediaPlayer inside
 * Music is reached by reflection and read through its Robolectric shadow; SoundPool playbacks come
 * from the pool's shadow.
 */
package com.zaldaren.pvn.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;

import com.zaldaren.pvn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AudioVolumeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void mediaInfo() {
		// Runs before any MediaPlayer is created, since Robolectric needs media info for each data
		// source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static ShadowMediaPlayer player(Music music) throws Exception {
		// mMediaPlayer is private in Music; its shadow records volumes and state.
		Field f = Music.class.getDeclaredField("mMediaPlayer");
		f.setAccessible(true);
		return Shadow.extract((MediaPlayer) f.get(music));
	}

	@Test
	public void masterVolumeScalesMusicAndFollowsChanges() throws Exception {
		MusicManager manager = new MusicManager();
		manager.setMasterVolume(0.5f);
		Music music = MusicFactory.createMusicFromResource(manager, context, R.raw.music);
		music.setVolume(0.8f);
		// Master 0.5 times music volume 0.8 gives 0.4 on the player.
		assertEquals(0.4f, player(music).getLeftVolume(), 1e-6);
		// Raising the master re-applies to music already made: the player now gets 0.8, while
		// getVolume still reports the music's own 0.8.
		manager.setMasterVolume(1.0f);
		assertEquals(0.8f, player(music).getRightVolume(), 1e-6);
		assertEquals(0.8f, music.getVolume(), 1e-6);
	}

	@Test
	public void masterVolumeScalesSounds() {
		SoundManager manager = new SoundManager();
		Sound sound = SoundFactory.createSoundFromResource(manager, context, R.raw.hit1);
		// The master is set after the sound exists, and its first playback records left volume
		// 0.3.
		manager.setMasterVolume(0.3f);
		sound.play();
		ShadowSoundPool pool = Shadow.extract(manager.getSoundPool());
		assertEquals(0.3f, pool.getResourcePlaybacks(R.raw.hit1).get(0).leftVolume, 1e-6);
	}

	@Test
	public void releaseAllReleasesEveryMusic() throws Exception {
		MusicManager manager = new MusicManager();
		Music first = MusicFactory.createMusicFromResource(manager, context, R.raw.music);
		Music second = MusicFactory.createMusicFromResource(manager, context, R.raw.music_scenario1);
		// Both musics were created through this manager; END is the state after release.
		manager.releaseAll();
		assertEquals(ShadowMediaPlayer.State.END, player(first).getState());
		assertEquals(ShadowMediaPlayer.State.END, player(second).getState());
	}
}
