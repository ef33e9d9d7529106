/*
 * Robolectric tests of the contacts tab. Friend rows are added to the API state with befriend,
 * either before openTab or before a refresh. openTab signs in, opens the main screen, switches to
 * the tab and waits for friends to load, then sets main, tab and list. The rows, shown and row
 * helpers read that list, so each test must call openTab before using them. The tests cover pinyin
 * order and letter headers, the side bar jump, the fixed top rows, pull-to-refresh and search
 * filtering.
 */
package com.team.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.team.im.AppTest;
import com.team.im.R;
import com.team.im.entity.ContactsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserMark;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.chat.DetailedInfoActivity;
import com.team.im.ui.activity.chat.GroupChatActivity;
import com.team.im.ui.adapter.ContactsListAdapter;
import com.team.im.util.AppDataHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Native graphics: the side bar's letters need real font metrics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsFragmentTest extends AppTest {
    private Activity main;
    private View tab;
    private RecyclerView list;

    /**
     * Adds the user only when no user with that id exists, so a repeated id reuses the user. Every
     * call still adds one friend row of account 10001.
     */
    private void befriend(String userId, String nickName) {
        if (api.state.find("users", "id", userId) == null) {
            JsonObject user = new JsonObject();
            user.addProperty("id", userId);
            user.addProperty("nickName", nickName);
            api.state.list("users").add(user);
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", "10001");
        row.addProperty("friendId", userId);
        // With an empty remark, shown() falls back to the nick name.
        row.addProperty("remark", "");
        api.state.list("friends").add(row);
    }

    private void openTab() {
        signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_contacts);
        // Takes the third fragment the manager holds as the contacts tab.
        tab = ((MainActivity) main).getSupportFragmentManager().getFragments().get(2).getView();
        list = tab.findViewById(R.id.contacts_list);
        // The first three rows are fixed, so a count above 3 means at least one friend has
        // arrived.
        await(() -> list.getAdapter().getItemCount() > 3);
    }

    private List<ContactsEntity> rows() {
        return ((ContactsListAdapter) list.getAdapter()).getData();
    }

    /** Each row as "pinyin name". */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ContactsEntity c : rows()) {
            // The remark wins when it is non-empty, otherwise the nick name is used. For example,
            // pinyin "L" with remark 老赵 reads "L 老赵".
            shown.add(c.pinyin + " " + (c.friendName == null || c.friendName.isEmpty() ? c.friendNickName : c.friendName));
        }
        return shown;
    }

    private View row(int position) {
        // View holders exist only for laid-out positions, so the row is scrolled into view before
        // the wait.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags a finger over the view, as a pull down or a touch on a side bar. */
    public static void drag(View view, float x, float fromY, float toY) {
        // All three events share down time t and are 10 ms apart. Equal fromY and toY make a touch
        // with no travel, as the side bar test uses.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, toY, 0));
        await(() -> true);
    }

    @Test
    public void friendsSortByPinyinUnderLettersAndOpenTheirProfile() {
        befriend("10005", "孙七");
        // A friend with an empty nick name, which the expected list files under "#".
        befriend("10010", "");
        befriend("10009", "客服小美");
        befriend("10011", "王二");
        befriend("10012", "小明");
        openTab();
        // the remark 老赵 files 赵六 under L; no name at all goes under "#", last
        assertEquals("[ 新朋友,  群聊,  在线客服, K 客服小美, L 李四, L 老赵, S 孙七, W 王二, X 小明, # ]", shown().toString());
        assertEquals("1", rows().get(0).num);
        // Row 4 is the first friend under L, so it shows the letter. Row 5 shares L, so its header
        // is hidden.
        assertEquals("L", ((TextView) row(4).findViewById(R.id.letter)).getText().toString());
        assertEquals(View.GONE, row(5).findViewById(R.id.letter).getVisibility());
        // The remark of friend 10004 is held at index 1 of the session's user marks.
        UserMark mark = AppDataHolder.UserSession.getInstance().getUserMarks().get(1);
        assertEquals(10004, mark.userId);
        assertEquals("老赵", mark.mark);

        // touching S on the side bar (the 19th of 27 letters) brings 孙七 to the top
        list.scrollToPosition(0);
        View bar = tab.findViewById(R.id.side_bar);
        Paint paint = new Paint();
        paint.setTextSize(12 * main.getResources().getDisplayMetrics().scaledDensity);
        // The 27 letters are stacked in a block centred in the bar, one font spacing each at 12sp.
        // The centre of the 19th letter lies 18.5 spacings below the block's top. For example, a
        // height of 1000 with spacing 16 gives a top of (1000-432)/2=284 and y=284+296=580.
        float y = (bar.getHeight() - 27 * paint.getFontSpacing()) / 2 + 18.5f * paint.getFontSpacing();
        // x is one pixel inside the bar's right edge, so the touch lands on the bar.
        drag(bar, bar.getWidth() - 1, y, y);
        // Position 6 follows the three fixed rows, K and the two L rows, and holds S.
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        row(6).findViewById(R.id.row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailedInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10005, next.getLongExtra("firendId", 0));
    }

    @Test
    public void fixedRowsOpenGroupChatsAndTheOneSupportChat() {
        openTab();
        // Row 1 is the fixed group chat row.
        row(1).findViewById(R.id.row).performClick();
        assertEquals(GroupChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The support row is tapped twice, and both chats must carry the same session id, so the
        // support session is reused rather than made anew. A toId of -1 marks that chat.
        long[] sessions = new long[2];
        for (int i = 0; i < 2; i++) {
            row(2).findViewById(R.id.row).performClick();
            SessionInfo support = (SessionInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("sessionInfo");
            assertEquals(-1, support.toId);
            sessions[i] = support.id;
        }
        assertEquals(sessions[0], sessions[1]);
    }

    @Test
    public void pullRefreshesAndSearchFilters() {
        openTab();
        // Added after the tab has loaded, so only the pull refresh can bring this friend in.
        befriend("10005", "孙七");
        drag(tab.findViewById(R.id.refresh), 10, 10, 400);
        // Six rows are the three fixed rows, the two friends already present and the new one.
        await(() -> rows().size() == 6);
        assertEquals("S 孙七", shown().get(5));

        ((EditText) tab.findViewById(R.id.search)).setText("lz");
        assertEquals("[ 新朋友,  群聊,  在线客服, L 老赵]", shown().toString());
        ((EditText) tab.findViewById(R.id.search)).setText("");
        // Clearing the query brings back all six rows.
        assertEquals(6, rows().size());
    }
}
