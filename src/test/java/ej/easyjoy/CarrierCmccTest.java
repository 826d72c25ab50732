/*
 * Exercises the carrier one-tap login plugin over its method channel: prepare, showAuthPage,
 * closeAuthPage and the no-context error. showAuthPage sends the call and then builds the auth
 * activity from the intent the plugin started, so tests can find the sheet's texts and click them;
 * the reply stays unanswered until the page is left. Main looper time is advanced by idle, which
 * lets timeouts and posted answers run in a controlled order. Several tests also check count to
 * prove the reply came exactly once.
 */
package ej.easyjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import ej.easyjoy.nmcarriercmcc.CmccViews;
import ej.easyjoy.nmcarriercmcc.NmCarrierCmccPlugin;
import ej.easyjoy.easynote.text.cn.MainActivity;
import io.flutter.plugin.common.MethodCall;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarrierCmccTest {
    private static final String CHANNEL = "com.nicematrix/carrier_cmcc";
    /**
     * Button texts passed in the page settings and then searched for in the built views.
     */
    private static final String LOGIN = "本机号码一键登录";
    private static final String OTHER = "其他方式登录";

    private Dart dart;
    private Dart.Reply reply;

    @Before
    public void start() {
        dart = new Dart(Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine());
    }

    @Test
    public void prepareAnswersWithTheStandInsResultCode() {
        // timeoutMs 3000 makes prepare wait 3000 ms of looper time before it answers.
        reply = dart.call(CHANNEL, "prepare", Map.of("appId", "a", "appKey", "k", "timeoutMs", 3000));
        // At 2999 ms nothing has been answered; one more millisecond releases the answer.
        idle(2999);
        assertEquals(0, reply.count);
        idle(1);
        Map<String, Object> expected = new HashMap<>();
        expected.put("resultCode", "200023");
        // validForSeconds is present with a null value, which is why a HashMap is used: Map.of
        // rejects null values.
        expected.put("validForSeconds", null);
        assertEquals(expected, reply.value);
    }

    @Test
    public void showAuthPageBuildsTheThemedSheetAndAnswersDismissedOnceOnClose() {
        GenLoginAuthActivity auth = showAuthPage(Map.of("primaryColor", 0xFF00AA00L));
        View root = auth.getWindow().getDecorView();
        TextView login = CmccViews.INSTANCE.findText(root, LOGIN);
        // primaryColor arrives as the long 0xFF00AA00L and ends up as the solid colour of the
        // login button's GradientDrawable.
        assertEquals(0xFF00AA00, ((GradientDrawable) login.getBackground()).getColor().getDefaultColor());
        // The sheet is the parent of the other-methods text; its first child is clicked next.
        ViewGroup sheet = (ViewGroup) CmccViews.INSTANCE.findText(root, OTHER).getParent();

        sheet.getChildAt(0).performClick();
        // Clicking the sheet's first child and then pressing back still answers only once, with
        // status dismissed.
        auth.onBackPressed();
        idle(0);
        assertEquals(Map.of("status", "dismissed"), reply.value);
        assertEquals(1, reply.count);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void showAuthPageAnswersDismissedOnBackCancelledOnOtherMethodsFailedOnAnErrorCode() {
        // Pressing back on a fresh page answers dismissed.
        showAuthPage(Map.of()).onBackPressed();
        idle(0);
        assertEquals(Map.of("status", "dismissed"), reply.value);

        GenLoginAuthActivity auth = showAuthPage(Map.of());
        CmccViews.INSTANCE.findText(auth.getWindow().getDecorView(), OTHER).performClick();
        idle(0);
        assertEquals(Map.of("status", "cancelled"), reply.value);
        assertTrue(auth.isFinishing());

        // With a confirm block, tapping login opens a dialog whose confirm button shows
        // confirmText; after confirming, 10000 ms of looper time lets the attempt end, and
        // resultCode 200023 is reported as failed.
        auth = showAuthPage(Map.of("confirm", Map.of("confirmText", "同意", "carrierTerms", Map.of("1", "中国移动认证服务条款"))));
        CmccViews.INSTANCE.findText(auth.getWindow().getDecorView(), LOGIN).performClick();
        CmccViews.INSTANCE.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        idle(10000);
        assertEquals(Map.of("status", "failed", "resultCode", "200023"), reply.value);
        assertEquals(1, reply.count);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void withNoTextsOrEqualTextsTheAuthPageSettlesAndAnswers() {
        // Runs once with the empty string, where the page gets no texts, and once with both
        // buttons set to the same text; the view findText returns is clicked and must answer
        // cancelled.
        for (String text : new String[] {"", LOGIN}) {
            Map<String, Object> page = text.isEmpty() ? Map.of() : Map.of("loginButtonText", text, "otherMethodsText", text);
            GenLoginAuthActivity auth = showAuthPage(page, Map.of());
            TextView other = CmccViews.INSTANCE.findText(auth.getWindow().getDecorView(), text);
            int top = ((ViewGroup.MarginLayoutParams) other.getLayoutParams()).topMargin;
            idle(1000);
            // The top margin read before and after 1000 ms of looper time must match, so the
            // layout has stopped moving the view.
            assertEquals(top, ((ViewGroup.MarginLayoutParams) other.getLayoutParams()).topMargin);
            other.performClick();
            idle(0);
            assertEquals(Map.of("status", "cancelled"), reply.value);
        }
    }

    @Test
    public void closeAuthPageAnswersAndClosesThePage() {
        GenLoginAuthActivity auth = showAuthPage(Map.of());
        // closeAuthPage answers null once and finishes the open page.
        Dart.Reply closed = dart.call(CHANNEL, "closeAuthPage", null);
        assertEquals(1, closed.count);
        assertNull(closed.value);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void aMissingContextAnswersNoContext() {
        // The plugin is called directly without being attached to an engine, so it has no context
        // and prepare answers error code no_context.
        Dart.Reply r = new Dart.Reply();
        new NmCarrierCmccPlugin().onMethodCall(new MethodCall("prepare", null), r);
        assertEquals("no_context", r.error);
    }

    /**
     * Default page texts; {carrier}, {terms} and {privacy} in privacyTemplate are placeholders for
     * the plugin to fill.
     */
    private GenLoginAuthActivity showAuthPage(Map<String, Object> style) {
        return showAuthPage(Map.of("loginButtonText", LOGIN, "otherMethodsText", OTHER,
                "privacyTitle", "隐私政策", "termsTitle", "用户协议", "languageCode", "zh-Hans",
                "privacyTemplate", "我已阅读并同意{carrier}、{terms}和{privacy}"), style);
    }

    /**
     * Robolectric only records startActivity, so the auth activity is built by hand from the next
     * started intent; after idle(0) the reply must still be unanswered, since the page is open.
     */
    private GenLoginAuthActivity showAuthPage(Map<String, Object> page, Map<String, Object> style) {
        reply = dart.call(CHANNEL, "showAuthPage", Map.of("appId", "a", "appKey", "k", "page", page, "style", style));
        GenLoginAuthActivity auth = Robolectric.buildActivity(GenLoginAuthActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle(0);
        assertEquals(0, reply.count);
        return auth;
    }

    /**
     * Advances the main looper clock by ms and runs every task that falls due; idle(0) runs only
     * what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
