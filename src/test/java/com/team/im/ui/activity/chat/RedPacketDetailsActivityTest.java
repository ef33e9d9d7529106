/*
 * Checks the red packet details screen as seen by a grabber, by the sender and by a one-to-one
 * receiver. chatWithRedPacket pushes a packet message through the stub IM server and starts the
 * main screen so a session is created. It then builds the chat for that session. tapRedPacket
 * opens the packet from that chat, and tipOf opens details straight from a packet id. Balances are
 * read back from the stub server to check what a grab paid.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.center.RedStatisticsActivity;
import com.team.im.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RedPacketDetailsActivityTest extends AppTest {

    /** Signs in as 张三, receives 李四's red packet (type 1 in the group, 0 one to one) and opens that chat as the message list does. */
    private Activity chatWithRedPacket(String redId, int type) {
        Intent main = signIn("13800000001");
        // The message is parsed leniently, with the packet itself nested as a JSON string in
        // content.
        JsonObject message = JsonParser.parseString("{messageType:4,fromId:10002,uuid:'r" + redId + "',nickname:'李四',groupName:'测试群'}").getAsJsonObject();
        message.addProperty("type", type);
        // A group packet is addressed to the group, a one-to-one packet to the signed-in user.
        message.addProperty("toId", type == 1 ? 20001 : 10001);
        message.addProperty("content", "{id:" + redId + ",sendId:10002,statusDesc:['','已领取','已领完','已过期',''],content:'恭喜发财'}");
        im.push("10001", message);
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The session is keyed by the group id for a group packet and by the sender for a
        // one-to-one packet.
        long toId = type == 1 ? 20001 : 10002;
        await(() -> SessionManager.findSession(toId, type) != null);
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("sessionInfo", SessionManager.findSession(toId, type))).setup().get();
    }

    /** Taps the red packet in the chat and, when the open pop-up shows, 開; gives the details screen. */
    private Activity tapRedPacket(Activity chat) {
        chat.findViewById(R.id.rl_red_packet_receive).performClick();
        // The chat starts details directly when this user already grabbed the packet; otherwise it
        // shows the open pop-up.
        await(() -> shadowOf(chat).peekNextStartedActivity() != null || popup() != null && popup().isShowing());
        if (shadowOf(chat).peekNextStartedActivity() == null) {
            ViewGroup items = (ViewGroup) popup().getContentView();
            // The pop-up's last child is the open button.
            items.getChildAt(items.getChildCount() - 1).performClick();
            await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        }
        return Robolectric.buildActivity(RedPacketDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The details by "redId", as a red packet notice or the statistics open them; gives the tip. */
    private String tipOf(String redId) {
        Activity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, new Intent().putExtra("redId", redId)).setup().get();
        // A title ending in "的红包" marks the details as loaded.
        await(() -> text(details, R.id.title).endsWith("的红包"));
        return text(details, R.id.tip);
    }

    private String balance(String userId) {
        return api.state.find("users", "id", userId).get("balance").getAsString();
    }

    @Test
    public void grabbingARedPacketInAGroupChatShowsItsDetails() {
        Activity chat = chatWithRedPacket("30001", 1);
        Activity details = tapRedPacket(chat);
        String grabbed = text(details, R.id.amount);
        // The balance rises by the grabbed amount; for example, 500 plus 2.50 gives "502.50".
        assertEquals(String.format("%.2f", 500 + Double.parseDouble(grabbed)), balance("10001"));
        assertEquals("李四的红包", text(details, R.id.title));
        assertEquals("恭喜发财，大吉大利", text(details, R.id.content));
        assertEquals(View.VISIBLE, details.findViewById(R.id.spell).getVisibility());
        assertEquals("已领取1/3个", text(details, R.id.tip));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.user_list)).getAdapter().getItemCount());
        // grabbed once: a second tap shows the details again
        assertEquals(grabbed, text(tapRedPacket(chat), R.id.amount));
        assertEquals(String.format("%.2f", 500 + Double.parseDouble(grabbed)), balance("10001"));
        click(details, R.id.statistics);
        assertEquals(RedStatisticsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSenderSeesTheTipOfEachState() {
        signIn("13800000001");
        // The sender's tip changes with the packet's state. It shows grabbed counts and amounts
        // while open, adds an expired prefix once expired, and gives the count, total and time
        // taken when all are gone.
        assertEquals("已领取1/3个，共2.50/9.00元", tipOf("30005"));
        assertEquals("该红包已过期。已领取1/5个，共4.20/20.00元", tipOf("30003"));
        assertEquals("2个红包共6.00元，1分5秒被抢光", tipOf("30002"));
        Robolectric.buildActivity(RedPacketDetailsActivity.class, new Intent().putExtra("redId", "39999")).setup();
        // An unknown id ends in a toast instead of details.
        await(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aOneToOnePacketShowsItsAmountToTheReceiverAndWaitsForTheSender() {
        signIn("13800000002");
        assertEquals("红包金额8.80元，等待对方领取", tipOf("30004"));
        // For the same finished packet, this user's tip leaves out the total the sender sees.
        assertEquals("2个红包，1分5秒被抢光", tipOf("30002"));
        Activity details = tapRedPacket(chatWithRedPacket("30004", 0));
        assertEquals("8.80", text(details, R.id.amount));
        // For the one-to-one receiver the tip is hidden, and 500 plus 8.80 leaves a balance of
        // 508.80.
        assertEquals(View.GONE, details.findViewById(R.id.tip).getVisibility());
        assertEquals("508.80", balance("10001"));
        signIn("13800000002");
        // After the grab, the other account's tip gives the count and total instead of waiting.
        assertEquals("1个红包共8.80元", tipOf("30004"));
    }
}
