/*
 * Checks SelectFrameActivity's frame grid: four frames two to a row, free frames leading straight
 * to TakePictureActivity, locked ones needing a rewarded ad, and a loaded interstitial that must
 * close before the next screen opens. Each test gets a fresh, already set-up controller, reads
 * grid children by position and takes started intents from the activity's shadow. The chosen index
 * reaches the next screen through DataTransferModel's static frame field. The two ad tests run
 * under FilledAds shadows given in @Config.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {
    /**
     * The controller is kept, not just the activity, so the rewarded test can pause and resume the
     * screen.
     */
    private ActivityController<SelectFrameActivity> controller = Robolectric.buildActivity(SelectFrameActivity.class).setup();

    /**
     * getChildAt sees only attached children, which works here because all four frames are laid
     * out after setup.
     */
    private ImageView frame(int index) {
        return (ImageView) controller.get().mBinding.frameRv.getChildAt(index);
    }

    private Intent next() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void gridShowsEveryFrameTwoARow() {
        assertEquals(4, controller.get().mBinding.frameRv.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertNotNull(frame(i).getDrawable());
            assertEquals(frame(0).getWidth(), frame(i).getWidth());
        }
        // Frames 0 and 1 share a top, so they sit in one row; frames 0 and 2 share a left, so
        // frame 2 starts the second row.
        assertEquals(frame(0).getTop(), frame(1).getTop());
        assertEquals(frame(0).getLeft(), frame(2).getLeft());
    }

    @Test
    public void freeFrameOpensPhotoScreenWithItsIndex() {
        frame(1).performClick();
        assertEquals(TakePictureActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1, DataTransferModel.getDt_Frame());
    }

    @Test
    public void lockedFrameWithoutAdOpensNothing() {
        // Frame 2 is locked, and without the ad shadows no rewarded ad has loaded, so only a toast
        // appears.
        frame(2).performClick();
        assertEquals("Reward ad not loaded yet!", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads", shadows = FilledAds.Rewarded.class)
    public void lockedFrameOpensOnceTheRewardedAdIsWatched() {
        // The next screen must open only after a pause and resume. A second pause and resume must
        // not open it again.
        frame(3).performClick();
        controller.pause().resume();
        assertEquals(TakePictureActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(3, DataTransferModel.getDt_Frame());
        controller.pause().resume();
        assertNull(next());
    }

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads", shadows = FilledAds.Interstitial.class)
    public void loadedInterstitialLeadsOnWhenClosed() {
        // Exactly one start is expected: the second next() is null, so the click and the
        // interstitial's close do not both launch the photo screen.
        frame(0).performClick();
        assertEquals(TakePictureActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }
}
