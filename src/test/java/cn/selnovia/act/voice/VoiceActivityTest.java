/*
 * Tests VoiceActivity and its PlayView play bar, with the server started once per class and the
 * shadow MediaPlayer reporting a 4000 ms track for every source. open starts the screen with
 * entrance "jingqu" and waits for the scenic text, nine entries in Config.vs and
 * Config.voiceLoadDone. The player, the chosen spot and the play state live in static Config
 * fields, so the tests read and set Config.player, spotId, spotName, spotAudioUrl and isStart
 * directly. The tests cover play, pause, next, previous and the list, collecting, two quick taps
 * on next, the bar's timer thread, and a bar used without its screen.
 */
package cn.selnovia.act.voice;

import cn.selnovia.AppTests;
import static cn.selnovia.AppTests.text;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import cn.calnevel.global.Config;
import cn.calrevia.view.PlayView;
import cn.selnovia.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

	@BeforeClass
	public static void server() {
		AppTests.server();
	}

	/** The host's media info for every data source: a track of a few seconds. */
	@Before
	public void media() {
		// MediaInfo(4000, 0) gives each source a 4000 ms duration and no preparation delay, so
		// playback starts as soon as the player is prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(4000, 0));
	}

	static VoiceActivity open() throws Exception {
		final VoiceActivity a = Robolectric.buildActivity(VoiceActivity.class,
				new Intent().putExtra("entrance", "jingqu")).setup().get();
		// The null check on Config.vs comes before size() because the list is still unset while
		// the load runs.
		until(() -> text(a, R.id.scenicinfo).contains("青岚山风景区以山") && Config.vs != null && Config.vs.size() == 9
				&& Config.voiceLoadDone);
		return a;
	}

	static void click(VoiceActivity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void playsPausesAndMovesThroughTheSpots() throws Exception {
		final VoiceActivity a = open();
		assertEquals(Config.scenicName, text(a, R.id.name));
		click(a, R.id.controlbtn);
		until(() -> Config.player.isPlaying());
		// A 4000 ms track formats as 00:04, or as 00:03 once about a second has played, so the
		// pattern accepts either.
		until(() -> text(a, R.id.remaintime).matches(" / 00:0[34]"));
		click(a, R.id.controlbtn);
		assertFalse(Config.player.isPlaying());

		// From the area's own introduction, next moves to the first spot, 101; previous then
		// returns to the introduction.
		click(a, R.id.play_control_next);
		until(() -> text(a, R.id.scenicinfo).equals("　　山门建于明代，是游览的起点。") && Config.player.isPlaying());
		assertEquals("山门", text(a, R.id.name));
		assertEquals("101", Config.spotId);
		click(a, R.id.play_control_previous);
		until(() -> text(a, R.id.scenicinfo).startsWith("　　青岚山风景区以山"));

		// the spot list: a row plays its spot
		click(a, R.id.play_control_list);
		ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_lv);
		shadowOf(list).populateItems();
		assertEquals(9, list.getCount());
		// Row 2 is the third of the nine entries: the area introduction, then spot 101, then the
		// spot whose name is asserted below.
		shadowOf(list).performItemClick(2);
		until(() -> text(a, R.id.scenicinfo).equals("　　青岚寺香火旺盛，寺内古柏已有六百年。"));
		assertEquals("青岚寺", text(a, R.id.name));

		// the map releases the player; back here, play starts a new one
		a.map(null);
		assertNull(Config.player);
		click(a, R.id.controlbtn);
		until(() -> Config.player != null && Config.player.isPlaying());
	}

	@Test
	public void collectAsksForLoginThenTellsNewFromAlreadyCollected() throws Exception {
		VoiceActivity a = open();
		// With no login saved, collecting shows a dialog that holds the login button instead of
		// sending anything.
		a.addCollect(null);
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertNotNull(login.findViewById(R.id.login_but));
		login.dismiss();

		// logged in as a user who has not collected this scenic area yet
		Config.PREFERENCESLOGIN.save("dengluflag", "success");
		// A userid from System.nanoTime() is new to the server, so the first collect succeeds and
		// the second reports that the area is already collected.
		Config.PREFERENCESLOGIN.save("userid", "v" + System.nanoTime());
		final String suc = a.getString(R.string.collect_suc), already = a.getString(R.string.collect_already_col);
		a.addCollect(null);
		untilToast(suc);
		a.addCollect(null);
		untilToast(already);

		AppTests.noNetwork();
		a.addCollect(null);
		untilToast(a.getString(R.string.neterror));
	}

	/** The server player's address for a spot, as the play bar forms it. */
	static String audio(String spotId) {
		// Must match the address the play bar builds character for character, because the data
		// sources below are compared for equality.
		return "http://android.tour-audio.example/am/unCheckPlayer.aspx?scenicId=" + Config.scenicId + "&spotId=" + spotId
				+ "&voiceTypeId=1";
	}

	@Test
	public void nextTwiceQuicklyPlaysTheSecondSpot() throws Exception {
		final VoiceActivity a = open();
		// the first spot's audio is slow to load
		final DataSource slow = DataSource.toDataSource(audio("101"));
		// Only spot 101's source takes 300 ms to prepare, so the first next is still loading when
		// the second next asks for spot 102.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (slow.equals(source)) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
			}
			return new MediaInfo(4000, 0);
		});
		click(a, R.id.play_control_next);
		click(a, R.id.play_control_next);
		assertEquals("青岚寺", text(a, R.id.name));
		final DataSource second = DataSource.toDataSource(audio("102"));
		until(() -> Config.player.isPlaying() && second.equals(shadowOf(Config.player).getDataSource()));
		// Waits past the 300 ms delay so that a late finish of spot 101's load would already have
		// switched the source; it must still be spot 102's.
		Thread.sleep(600);
		assertEquals(second, shadowOf(Config.player).getDataSource());
	}

	@Test
	public void closingTheScreenEndsItsPlayBarsTimer() throws Exception {
		// Threads running before the screen starts are noted, so the Timer- threads found
		// afterwards are the ones this screen started; java.util.Timer names its threads "Timer-"
		// followed by a number.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<VoiceActivity> c = Robolectric.buildActivity(VoiceActivity.class,
				new Intent().putExtra("entrance", "jingqu")).setup();
		final Set<Thread> timers = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Timer-")) {
				timers.add(t);
			}
		}
		assertEquals(1, timers.size());
		c.pause().stop().destroy();
		// The single timer found above must stop running once the activity is destroyed.
		until(() -> !timers.iterator().next().isAlive());
	}

	@Test
	public void aPlayBarWithNoListenerPlaysTheSpotItMovesTo() throws Exception {
		VoiceActivity a = open();
		// A bar made here has no listener, so its next button has to play the spot itself.
		PlayView bar = new PlayView(a);
		bar.setData(Config.vs);
		bar.findViewById(R.id.play_control_next).performClick();
		assertEquals("山门", text(bar, R.id.name));
		assertEquals("101", Config.spotId);
		final DataSource first = DataSource.toDataSource(audio("101"));
		until(() -> Config.player.isPlaying() && first.equals(shadowOf(Config.player).getDataSource()));
	}

	@Test
	public void playAfterTheBarIsGivenAnotherSpotPlaysThatSpot() throws Exception {
		VoiceActivity a = open();
		// the player refuses calls in the wrong state, as a device's does
		shadowOf(Config.player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		PlayView bar = new PlayView(a);
		bar.setData(Config.vs);
		bar.findViewById(R.id.controlbtn).performClick();
		until(() -> Config.isStart && Config.player.isPlaying());
		// while it plays, the screen hands the bar its list with spot 102 chosen
		Config.spotId = "102";
		Config.spotName = "青岚寺";
		Config.spotAudioUrl = audio("102");
		bar.setData(Config.vs);
		assertEquals("青岚寺", text(bar, R.id.name));
		// This second play click has to switch the source to spot 102 instead of going on with the
		// track already playing.
		bar.findViewById(R.id.controlbtn).performClick();
		final DataSource chosen = DataSource.toDataSource(audio("102"));
		until(() -> Config.isStart && Config.player.isPlaying() && chosen.equals(shadowOf(Config.player).getDataSource()));
	}
}
