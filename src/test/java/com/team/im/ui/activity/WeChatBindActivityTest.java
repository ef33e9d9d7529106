/*
 * Binds a new phone number to the signed-in user on the bind screen, reached from main's security
 * settings, and checks that bad input is refused. The SMS code is read from the API server's
 * stored sms rows, as a user would read it from the phone.
 */
package com.team.im.ui.activity;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.team.im.AppTest;
import com.team.im.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WeChatBindActivityTest extends AppTest {

    /**
     * Fills both fields and taps submit. Each tap idles the looper once, so the request may still
     * be pending when this returns.
     */
    private void submit(Activity bind, String phone, String code) {
        ((EditText) bind.findViewById(R.id.phone)).setText(phone);
        ((EditText) bind.findViewById(R.id.code)).setText(code);
        click(bind, R.id.submit);
    }

    @Test
    public void bindsAPhoneWithItsSmsCode() {
        signIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.lay_security_setting);
        Activity security = next(main);
        click(security, R.id.bind_phone);
        Activity bind = next(security);
        assertEquals("张三", ((TextView) bind.findViewById(R.id.name)).getText().toString());

        ((EditText) bind.findViewById(R.id.phone)).setText("13900000009");
        // Requesting a code makes the API server store an sms row for the number. The button reads
        // 已发送 once the request has been answered.
        click(bind, R.id.send_code);
        await(() -> "已发送".contentEquals(((TextView) bind.findViewById(R.id.send_code)).getText()));
        submit(bind, "13900000009", api.state.find("sms", "phone", "13900000009").get("code").getAsString());
        // On success the screen finishes, and the server's row for user 10001 then holds the new
        // number.
        await(bind::isFinishing);
        assertEquals("13900000009", api.state.find("users", "id", "10001").get("phone").getAsString());
    }

    @Test
    public void refusesABadNumberOrCode() {
        signIn("13800000001");
        Activity bind = Robolectric.buildActivity(WeChatBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.phone)).setText("123");
        click(bind, R.id.send_code);
        await(() -> "请输入正确的手机号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A valid number with a code that was never sent gets the wrong-code toast. String.valueOf
        // turns a missing toast into "null", so the await keeps waiting instead of throwing.
        submit(bind, "13900000009", "000000");
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
