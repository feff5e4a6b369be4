package dorvovia.jeans.tops.girls.women.fashion.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startOpensFrameGrid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mBinding.startBtn.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), next.getComponent().getClassName());
    }
}
