/*
 * Checks the map-sign chooser, which keeps one "icon_<sign>" preference per sign as "true" or
 * "false" and marks each chosen row with a <sign>_iv1 view. With wc stored as on, pressing the
 * invert button must store the opposite value for all 21 signs and flip their marks. Clicking a
 * single row then toggles just that sign.
 */
package cn.selnovia.act.voice;

import static cn.selnovia.AppTests.click;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.calnevel.global.Config;
import cn.selnovia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseSignsActivityTest {

	static final String[] SIGNS = { "repast", "snack", "fastfood", "coffee", "repastother", "stay", "farmhouse",
			"stayother", "temple", "traffic", "park", "oil", "infodesk", "police", "clinic", "wc", "serviceother", "spa",
			"playother", "theater", "scenic" };

	@Test
	public void invertAllStoresEverySignAndARowTogglesOne() throws Exception {
		Config.PREFERENCESLOGIN.save("icon_wc", "true");
		ChooseSignsActivity a = Robolectric.buildActivity(ChooseSignsActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.wc_iv1).getVisibility());
		click(a.getWindow().getDecorView(), "反选");
		for (String s : SIGNS) {
			boolean on = !"wc".equals(s);
			assertEquals(s, String.valueOf(on), Config.PREFERENCESLOGIN.read("icon_" + s));
			// Mark ids are looked up by name, so "wc" gives R.id.wc_iv1; every entry in SIGNS must
			// match an id in the layout.
			int iv = a.getResources().getIdentifier(s + "_iv1", "id", a.getPackageName());
			assertEquals(s, on ? View.VISIBLE : View.INVISIBLE, a.findViewById(iv).getVisibility());
		}
		// scenic was on after inverting, so one click turns it off and hides its mark.
		a.findViewById(R.id.linear_scenic).performClick();
		assertEquals("false", Config.PREFERENCESLOGIN.read("icon_scenic"));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.scenic_iv1).getVisibility());
	}
}
