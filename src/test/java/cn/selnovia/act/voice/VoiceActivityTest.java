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
import cn.selnovia.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

	@BeforeClass
	public static void server() {
		AppTests.server();
	}

	/** The host's media info for every data source: a track of a few seconds. */
	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(4000, 0));
	}

	static VoiceActivity open() throws Exception {
		final VoiceActivity a = Robolectric.buildActivity(VoiceActivity.class,
				new Intent().putExtra("entrance", "jingqu")).setup().get();
		until(() -> text(a, R.id.scenicinfo).contains("青岚山风景区以山") && Config.vs != null && Config.vs.size() == 9
				&& Config.flag);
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
		until(() -> text(a, R.id.remaintime).matches(" / 00:0[34]"));
		click(a, R.id.controlbtn);
		assertFalse(Config.player.isPlaying());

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
		a.addCollect(null);
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertNotNull(login.findViewById(R.id.login_but));
		login.dismiss();

		// logged in as a user who has not collected this scenic area yet
		Config.PREFERENCESLOGIN.save("dengluflag", "success");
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
}
