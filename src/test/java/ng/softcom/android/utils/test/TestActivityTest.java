/*
 * Builds TestActivity through its full start-up and checks that its layout's testText view reads
 * "Status Scheduler".
 */
package ng.softcom.android.utils.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.evnero.scheduler.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void showsItsLayout() {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("Status Scheduler", ((TextView) a.findViewById(R.id.testText)).getText().toString());
    }
}
