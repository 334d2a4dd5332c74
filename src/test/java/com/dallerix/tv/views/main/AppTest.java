/*
 * Robolectric tests that run the app end to end against an in-memory panel on a loopback port:
 * sign-up, channel list, playback and D-pad focus. Each test starts a fresh server and
 * AuthActivity. Helpers fill the form, wait for background HTTP replies by idling the main looper,
 * and follow the started intent into MainActivity.
 */
package com.dallerix.tv.views.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.media3.exoplayer.ExoPlayer;

import com.dallerix.tv.R;
import com.dallerix.tv.utils.*;
import com.dallerix.tv.views.auth.AuthActivity;
import com.dallerix.tv.views.radio.RadioFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.Panel;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    private Panel panel;
    private AuthActivity auth;
    private MainActivity main;
    private ViewGroup list;

    @Before
    public void setUp() throws Exception {
        panel = new Panel(0);
        // Port 0 lets the OS pick a free port; pointing BASE_URL at it sends all API and stream
        // requests to this panel.
        ApiConstants.BASE_URL = "http://localhost:" + panel.server.getAddress().getPort() + "/";
        auth = Robolectric.setupActivity(AuthActivity.class);
    }

    @After
    public void tearDown() {
        panel.server.stop(0);
    }

    /**
     * Polls for up to about ten seconds, 1000 rounds of 10 ms: the sleep lets HttpRequest's worker
     * thread run, and idling the main looper delivers the callbacks it posted. Fails if the
     * condition is still false.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    private TextView view(int id) {
        return auth.findViewById(id);
    }

    /**
     * Only username and password vary between tests; name and email are always filled.
     */
    private void register(String username, String password) {
        view(R.id.name).setText("Ann Lee");
        view(R.id.email).setText("ann@example.com");
        view(R.id.username).setText(username);
        view(R.id.password).setText(password);
        view(R.id.register).performClick();
    }

    private void startMain() throws Exception {
        register("ann", "secret");
        // The status text is expected at once, before the panel replies.
        assertEquals(auth.getString(R.string.creating_your_account), view(R.id.status).getText().toString());
        until(auth::isFinishing);
        // Robolectric records started intents without launching them, so MainActivity is built
        // from this intent by hand.
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup container = main.findViewById(R.id.listFragment);
        // Waits until the channel reply has arrived and the list view is in place.
        until(() -> container.getChildCount() == 1);
        // Child 0 is the list fragment's ScrollView, and its child 0 the LinearLayout of headers
        // and rows.
        list = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void signUpCreatesTheAccountAndOpensMainActivity() throws Exception {
        startMain();
        assertEquals("secret", panel.accounts.get("ann"));
        // Two category headers plus four channel rows.
        assertEquals(6, list.getChildCount());
    }

    @Test
    public void backLeavesTheForm() {
        view(R.id.back).performClick();
        assertTrue(auth.isFinishing());
    }

    @Test
    public void takenUsernameShowsThePanelsMessageAndEmptyFieldSendsNothing() throws Exception {
        // Seeding ann makes create_account reply with the taken message; the button is expected
        // disabled while the request runs.
        panel.accounts.put("ann", "other");
        register("ann", "secret");
        assertFalse(view(R.id.register).isEnabled());
        until(() -> view(R.id.register).isEnabled());
        assertEquals("Username ann is already taken", view(R.id.error).getText().toString());

        // An empty password is expected to be rejected without a request, so the button stays
        // enabled.
        register("bob", "");
        assertTrue(view(R.id.register).isEnabled());

        // The reply to this submit is delivered after recreate; the loop waits until the main
        // looper has pending work, and the test passes if running it throws nothing.
        register("ann", "secret");
        auth.recreate();
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsEachCategoryWithItsChannels() throws Exception {
        startMain();
        String rows = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += ((TextView) list.getChildAt(i)).getText() + ";";
        }
        // Each header is followed by its channels, News first because the presenter keeps
        // first-seen category order.
        assertEquals("News;World News;City Talk;Music;Jazz Lounge;Rock Hits;", rows);
    }

    @Test
    public void clickPlaysTheUsersStreamAndPlayButtonPausesAndResumes() throws Exception {
        startMain();
        ImageView cover = main.findViewById(R.id.cover);
        Object placeholder = cover.getDrawable();
        // Row 2 is City Talk, channel id 2, so its stream path is /radio/ann/secret/2.wav.
        list.getChildAt(2).performClick();
        assertEquals("City Talk", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // The test reads the fragment's player field by reflection.
        Field field = RadioFragment.class.getDeclaredField("player");
        field.setAccessible(true);
        ExoPlayer player = (ExoPlayer) field.get(main.getFragmentManager().findFragmentById(android.R.id.content));
        // Waits for playback and for the cover to change from the placeholder to a decoded icon
        // bitmap.
        until(() -> player.isPlaying() && cover.getDrawable() instanceof BitmapDrawable && cover.getDrawable() != placeholder);
        assertTrue(panel.requests.contains("/radio/ann/secret/2.wav " + Utils.getUserAgent(main)));

        ImageView play = main.findViewById(R.id.play);
        play.performClick();
        // Pausing is expected at once, resuming only after the player restarts.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.btn_play_selector, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        until(player::isPlaying);
        assertEquals(R.drawable.btn_pause_selector, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dpadMovesFocusAsOnKeySays() throws Exception {
        startMain();
        KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT), right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Row 5 is Rock Hits, fourth in the reply, so its Radio index is 3.
        list.getChildAt(5).requestFocus();
        assertEquals(3, main.itemIndex);
        // The expected indices after left, then right, are 0 and 1.
        main.dispatchKeyEvent(left);
        assertEquals(0, main.itemIndex);
        main.dispatchKeyEvent(right);
        assertEquals(1, main.itemIndex);

        // From the play button, each horizontal D-pad key is expected to bring focus back into the
        // list.
        for (KeyEvent key : new KeyEvent[]{left, right}) {
            main.findViewById(R.id.play).requestFocus();
            main.dispatchKeyEvent(key);
            assertTrue(list.hasFocus());
        }
    }
}
