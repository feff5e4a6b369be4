/*
 * Drives MainActivity under Robolectric and checks where each control leads: the start button, the
 * popup menu's help and privacy entries, the back-press dialog chain, and the help and privacy
 * screens themselves. Each test gets a fresh activity from the field initializer, acts through its
 * binding's views or lifecycle calls, then reads the next started intent, the latest toast or the
 * latest dialog from Robolectric's shadows. Dialog buttons post their work to the main looper, so
 * clickInLatestDialog idles it before anything is asserted. The last test runs under a shadow that
 * holds ad initialization listeners back, then completes them after every screen is destroyed.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import dorvovia.jeans.tops.girls.women.fashion.frames.Model.DataTransferModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity. setup() runs
     * create, start and resume and makes the window visible, so the binding's views exist and are
     * laid out before any click.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Pops the oldest intent the activity started and returns its target class name. It throws a
     * NullPointerException, failing the test, when nothing was started. Each call consumes one
     * intent, so successive calls check successive launches.
     */
    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks a button of the most recently shown AlertDialog, then runs pending main-looper tasks
     * so the dismissal, toasts and any follow-up dialog happen before the caller asserts. Since it
     * reads the latest dialog each time, a click that opens a new dialog makes the next call act
     * on that one.
     */
    private AlertDialog clickInLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startOpensFrameGrid() {
        activity.mBinding.startBtn.performClick();
        assertEquals(SelectFrameActivity.class.getName(), next());
    }

    /**
     * Opens the menu button's popup, requires it to be showing, and clicks every row whose
     * MenuItem id matches. Each row's position also serves as its id for performItemClick.
     */
    private void pickFromMenu(int id) {
        activity.mBinding.menuBtn.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == id) {
                items.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void menuOpensHelpAndPrivacyScreens() {
        // Both picks use the same activity; next() between them consumes the help intent, so the
        // second assertion sees only the privacy one.
        pickFromMenu(R.id.sm_help);
        assertEquals(HowToUseActivity.class.getName(), next());
        pickFromMenu(R.id.sm_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), next());
    }

    @Test
    public void helpAndPrivacyScrollTheirTextAndBackCloses() {
        for (Class<? extends Activity> screen : new Class[]{HowToUseActivity.class, PrivacyPolicyActivity.class}) {
            Activity shown = Robolectric.buildActivity(screen).setup().get();
            boolean help = shown instanceof HowToUseActivity;
            TextView text = shown.findViewById(help ? R.id.help_text : R.id.pp_text);
            assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
            // True only when the text overflows the view downward, so this checks the text is long
            // enough to need the scrolling movement method.
            assertTrue(text.canScrollVertically(1));
            shown.findViewById(help ? R.id.help_back_btn : R.id.pp_back_btn).performClick();
            assertTrue(shown.isFinishing());
        }
    }

    @Test
    public void backOffersMoreAppsThenRatingAndExit() {
        // With this set, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the app's fallback toasts become observable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onBackPressed();
        // The first dialog's positive button tries the more-apps link; nothing resolves it, so the
        // error toast must appear.
        clickInLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.errorMoreApps), ShadowToast.getTextOfLatestToast());

        // A fake store activity. It is registered for the details intent only after one rating
        // attempt, so the same dialog is tried first with no store and then with one.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        Intent details = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.onBackPressed();
        // Neutral on the first dialog opens the rating dialog; its positive button then fails with
        // no store, and no new dialog appears, so the later clicks still act on the rating dialog.
        clickInLatestDialog(AlertDialog.BUTTON_NEUTRAL);
        clickInLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.errorRateApp), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(details, store);
        clickInLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(details.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // Opening the store page must not close the app; only the rating dialog's neutral button
        // finishes it.
        assertTrue(!activity.isFinishing());
        clickInLatestDialog(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }

    /**
     * Six screens are built and destroyed under the LateInit shadow; afterwards one pending
     * listener per screen must be queued. Each is then completed with a null status, and the test
     * passes only if no callback throws on its destroyed screen.
     */
    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads", shadows = FilledAds.LateInit.class)
    public void adsReadyAfterAScreenIsGoneLeaveItAlone() {
        // A 10 by 10 picture goes into the shared model first, so any screen in the list that
        // reads it at creation finds one.
        DataTransferModel.setDt_image(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // pending is static and outlives a single test, so listeners left by earlier tests are
        // dropped first.
        FilledAds.LateInit.pending.clear();
        for (Class<? extends Activity> screen : Arrays.asList(HowToUseActivity.class, PrivacyPolicyActivity.class,
                SelectFrameActivity.class, TakePictureActivity.class, EditorActivity.class, SaveActivity.class)) {
            Robolectric.buildActivity(screen).setup().destroy();
        }
        assertEquals(6, FilledAds.LateInit.pending.size());
        FilledAds.LateInit.pending.forEach(listener -> listener.onInitializationComplete(null));
    }
}
