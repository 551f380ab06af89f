/*
 * A minimal activity that only sets the test_activity layout when created and has no other
 * behavior.
 */
package ng.softcom.android.utils.test;

import android.os.Bundle;

import com.evnero.scheduler.R;

public final class TestActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
    }
}
