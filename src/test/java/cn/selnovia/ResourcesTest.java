package cn.selnovia;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.calrevia.view.MyGallery;

/** The resource table that aapt builds carries the committed R.java ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void homeLayoutInflatesWithItsIds() {
		View home = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.home, null);
		assertTrue(home.findViewById(R.id.hometitletv) instanceof TextView);
		assertTrue(home.findViewById(R.id.gallery) instanceof MyGallery);
		for (int id : new int[] {R.id.dot_1, R.id.dot_2, R.id.dot_3}) {
			assertTrue(home.findViewById(id) instanceof ImageView);
		}
	}
}
