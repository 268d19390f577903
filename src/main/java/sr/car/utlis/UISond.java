/*
 * Plays the game's sounds through one SoundPool, mapping caller numbers to clips loaded once from
 * res/raw. The music, engine and helicopter loops keep their stream ids, so a later number can
 * stop them. The stop numbers 3, 11 and 13 work even with sound off, and every other number is
 * skipped while MenuView.isSond is false. Starting music or a loop first stops that slot's
 * previous stream, so two never overlap.
 */
package sr.car.utlis;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.sr.car.R;

import sr.car.view.GameView;
import sr.car.view.MenuView;

/**
 * 游戏声音: res/raw 的音效, 按调用方的编号播放或停止.
 * 1 菜单音乐, 2 比赛音乐, 3 停音乐, 4 按键, 5 开始, 6 发动机启动, 7 爆炸, 8 撞车, 9 金币,
 * 10 发动机循环, 11 停发动机, 12 直升机, 13 停直升机, 14 胜利, 15 失败, 17 金币不足
 */
public class UISond {
	private SoundPool pool;
	private int backmusic, playmusic, key, start, enginestart, bao, zhuang, getmoney,
			engineloop, zsj, win, shibai, nomoney;
	/** 正在循环的音乐, 发动机, 直升机 */
	private int music, engine, heli;

	public UISond() {
		// At most eight streams play at once; beyond that SoundPool stops a running stream to make
		// room.
		pool = new SoundPool.Builder().setMaxStreams(8)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME).build())
				.build();
		backmusic = load(R.raw.backmusic);
		playmusic = load(R.raw.playmusic);
		key = load(R.raw.key);
		start = load(R.raw.start);
		enginestart = load(R.raw.enginestart);
		bao = load(R.raw.bao);
		zhuang = load(R.raw.zhuang);
		getmoney = load(R.raw.getmoney);
		engineloop = load(R.raw.engineloop);
		zsj = load(R.raw.zsj);
		win = load(R.raw.win);
		shibai = load(R.raw.shibai);
		nomoney = load(R.raw.nomoney);
	}

	private int load(int res) {
		// Loading is asynchronous; a clip played before its load completes plays nothing.
		return pool.load(GameView.context, res, 1);
	}

	private int play(int sound, boolean loop) {
		// A loop of -1 repeats until stopped and 0 plays once, at full volume on both channels and
		// normal rate.
		return pool.play(sound, 1, 1, 1, loop ? -1 : 0, 1);
	}

	public void playPool(int nub) {
		// 停止类的编号总是执行; 关闭声音时不播放
		switch (nub) {
		// Before any loop has started, the stored id is 0, which matches no stream, so stopping
		// does nothing.
		case 3:
			pool.stop(music);
			return;
		case 11:
			pool.stop(engine);
			return;
		case 13:
			pool.stop(heli);
			return;
		}
		if (!MenuView.isSond) {
			return;
		}
		switch (nub) {
		case 1:
			pool.stop(music);
			music = play(backmusic, true);
			break;
		case 2:
			pool.stop(music);
			music = play(playmusic, true);
			break;
		case 4:
			play(key, false);
			break;
		case 5:
			play(start, false);
			break;
		case 6:
			play(enginestart, false);
			break;
		case 7:
			play(bao, false);
			break;
		case 8:
			play(zhuang, false);
			break;
		case 9:
			play(getmoney, false);
			break;
		case 10:
			pool.stop(engine);
			engine = play(engineloop, true);
			break;
		case 12:
			pool.stop(heli);
			heli = play(zsj, true);
			break;
		case 14:
			play(win, false);
			break;
		case 15:
			play(shibai, false);
			break;
		case 17:
			play(nomoney, false);
			break;
		// Unlisted numbers, such as 16, do nothing.
		default:
			break;
		}
	}
}
