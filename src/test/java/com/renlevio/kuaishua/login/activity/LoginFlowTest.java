/*
 * Robolectric tests driving the login and profile screens against the in-process StubServer,
 * waiting for replies posted to the main looper and checking toasts, icons, saved tokens and the
 * server's SMS and USERS maps. Server state and UserInfoManager are static and shared, so each
 * test uses its own phone number.
 */
package com.renlevio.kuaishua.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static server.StubServer.SMS;
import static server.StubServer.USERS;

import android.app.Activity;
import android.os.Looper;
import android.widget.*;

import com.google.gson.Gson;
import com.renlevio.kuaishua.R;
import com.renlevio.kuaishua.bean.*;

import java.time.LocalDate;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes a free port; because ApiClient reads api.baseUrl per request, setting it
        // once here redirects every call.
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.StubServer.start(0).getAddress().getPort() + "/");
    }

    /**
     * Polls up to 100 times at 50 ms, idling the main looper so posted callbacks run; fails if
     * still not done.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static LoginActivity requestCode(String phone) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.phone, phone);
        activity.findViewById(R.id.send).performClick();
        return activity;
    }

    /**
     * A null code logs in with the last code the server recorded for that phone.
     */
    private static LoginActivity logIn(String phone, String code) throws Exception {
        LoginActivity activity = requestCode(phone);
        await(() -> activity.findViewById(R.id.code).isEnabled());
        type(activity, R.id.code, code == null ? SMS.get(phone) : code);
        type(activity, R.id.invite, "8888");
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    private static void submit(Activity activity, int button) {
        activity.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static int loginIcon(Activity activity) {
        // Returns the resource id the login icon's current drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.login)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sendReadiesCodeFieldAndResendKeepsTheCode() throws Exception {
        LoginActivity activity = requestCode("");
        await(() -> "手机号为空".equals(getTextOfLatestToast()));
        type(activity, R.id.phone, "13800000001");
        activity.findViewById(R.id.send).performClick();
        await(() -> activity.findViewById(R.id.code).isEnabled());
        String code = SMS.get("13800000001");
        assertTrue(code.matches("\\d{6}"));
        // A second request for the same phone right after the first must enable the field through
        // the still-valid path and leave the first code unchanged.
        LoginActivity again = requestCode("13800000001");
        await(() -> again.findViewById(R.id.code).isEnabled());
        assertEquals("发送太频繁了，上次的还能用", getTextOfLatestToast());
        assertEquals(code, SMS.get("13800000001"));
    }

    @Test
    public void wrongCodeShowsServerMessageAndResetsIcon() throws Exception {
        // "0000x" can never match a six-digit code, so the server's wrong-code message must show,
        // the icon return to duihao and no user be created.
        LoginActivity activity = logIn("13800000005", "0000x");
        await(() -> "验证码错误".equals(getTextOfLatestToast()));
        assertEquals(R.drawable.duihao, loginIcon(activity));
        assertFalse(USERS.containsKey("13800000005"));
    }

    @Test
    public void loginThenProfileWithStylesThinkAndConfirm() throws Exception {
        // A mutable copy, since login writes the token into this map; lifeCount 5 is then expected
        // in the UserInfo built from the reply.
        USERS.put("13800000003", new HashMap<>(Map.of("id", "9", "avatarUrl", "", "token", "", "lifeCount", 5)));
        LoginActivity login = logIn("13800000003", null);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(new Gson().toJson(UserInfoManager.getInstance().getUserInfo()).contains("\"lifeCount\":5"));
        assertEquals(PerfectInfoActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.duihaoa, loginIcon(login));
        // The token saved to preferences must be the one the server just issued.
        assertEquals(USERS.get("13800000003").get("token"), UserUtils.getMD5Token(login));
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        LinearLayout styles = activity.findViewById(R.id.styles);
        await(() -> styles.getChildCount() == 6);
        submit(activity, R.id.dialog_confirm);
        // Submitting before filling in anything must fail with the server's parameter-error toast.
        await(() -> "参数错误".equals(getTextOfLatestToast()));
        type(activity, R.id.nickname, "小明");
        type(activity, R.id.birthday, LocalDate.now().minusYears(20).toString());
        activity.findViewById(R.id.sex_female).performClick();
        // Children 0 and 2 are the styles with ids 1 and 3, hence "1,3" below.
        styles.getChildAt(0).performClick();
        styles.getChildAt(2).performClick();
        submit(activity, R.id.think);
        // Nothing should happen after think, so a fixed wait replaces await before checking the
        // negatives below.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        var user = USERS.get("13800000003");
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || activity.isFinishing() || user.containsKey("birthDay"));
        submit(activity, R.id.dialog_confirm);
        await(activity::isFinishing);
        assertEquals("小明 2 1,3", user.get("nickName") + " " + user.get("sex") + " " + user.get("userStyles"));
        // A birthday twenty years back is expected to reach UserInfo as the age "20".
        assertTrue(new Gson().toJson(UserInfoManager.getInstance().getUserInfo()).contains("\"birthday\":\"20\""));
    }
}
