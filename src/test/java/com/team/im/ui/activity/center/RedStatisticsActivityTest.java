/*
 * Checks the red-packet statistics screen reached from a packet's details screen. It seeds eleven
 * sent packets dated now into the api state, opens the details screen for one packet and follows
 * its statistics button, then asserts the received totals. It then switches to the sent tab, pages
 * through the list and opens a row's details. The helpers list and pullUp act on the same
 * activity, and pullUp must run after the first page has loaded because it scrolls to the
 * adapter's last item.
 */
package com.team.im.ui.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.ui.activity.chat.RedPacketDetailsActivity;
import com.team.im.util.AppDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class RedStatisticsActivityTest extends AppTest {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.record_list);
    }

    /** Scrolls the list to its end and pulls it up, as a user loads more. */
    private static void pullUp(Activity activity) {
        // Scrolling to the last item first puts the list at its end, so the later upward drag is
        // taken as a pull to load more. Idling the looper lays out that scroll before any touch is
        // sent.
        list(activity).scrollToPosition(list(activity).getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = activity.findViewById(R.id.refresh);
        long now = SystemClock.uptimeMillis();
        // Three touch events at x 100 with the same timestamps: down at y 400, move to 300 and up
        // at 100, an upward drag of 300 pixels sent to the refresh container.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], 100, event[1], 0));
        }
    }

    @Test
    public void receivedAndSentOfThisYearLoadByPagesAndOpenTheirDetails() {
        signIn("13800000001");
        AppDataHolder.UserSession.getInstance().saveUserMarks("[{userId:10002,mark:'老李'}]");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Eleven packets of 1.00 each, with ids from '40000' to '400010', owned by 10001 and
        // created now so they count for the current year. The expected twelve packets and 20.00
        // total then leave one more packet worth 9.00 coming from the state that was already
        // seeded.
        for (int i = 0; i < 11; i++) {
            api.state.list("reds").add(JsonParser.parseString("{id:'4000" + i + "',ownerId:'10001',targetType:'single',targetId:'10002',"
                    + "redType:'equal',redNum:1,redTotalPrice:'1.00',orderName:'红包',grabs:[],createTime:'" + now + "'}"));
        }
        Activity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, new Intent().putExtra("redId", "30006")).setup().get();
        click(details, R.id.statistics);
        Activity statistics = Robolectric.buildActivity(RedStatisticsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Also waits for the first row's name view, because the adapter can report one item before
        // that row has been laid out.
        await(() -> list(statistics).getAdapter().getItemCount() == 1 && text(statistics, R.id.num).length() > 0
                && list(statistics).getChildAt(0).findViewById(R.id.name) != null);
        assertEquals("张三共收到", text(statistics, R.id.title));
        assertEquals("5.20元", text(statistics, R.id.amount));
        assertEquals("收到红包总数1个", text(statistics, R.id.num));
        // The row shows the mark saved above for user 10002 in place of that user's own name.
        assertEquals("老李", ((TextView) list(statistics).getChildAt(0).findViewById(R.id.name)).getText().toString());

        // the packets of 2020 are not counted
        click(statistics, R.id.lay_send);
        // Ten rows is the first page after the switch, and the pull-up below must bring in the
        // remaining two to reach twelve.
        await(() -> text(statistics, R.id.num).equals("发出红包总数12个") && list(statistics).getAdapter().getItemCount() == 10);
        assertEquals("20.00元", text(statistics, R.id.amount));
        pullUp(statistics);
        await(() -> list(statistics).getAdapter().getItemCount() == 12);

        // Returns to the top and idles so that child 0 is the first row before it is clicked. The
        // intent that click starts is then built into a details screen.
        list(statistics).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list(statistics).getChildAt(0).performClick();
        Intent open = shadowOf(statistics).getNextStartedActivity();
        assertEquals(RedPacketDetailsActivity.class.getName(), open.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(RedPacketDetailsActivity.class, open).setup().get();
        await(() -> text(opened, R.id.title).equals("张三的红包"));
    }
}
