/*
 * Robolectric tests drive ChatActivity end to end against the fake server in api, the IM service
 * in im and a second client, peer. Each test signs in and opens a one-to-one chat (type 0) or a
 * group chat (type 1) from the message tab. It then acts on the screen and checks both the chat
 * list and what the peer receives. chat(...) sets the shared peer field, so it must run before any
 * helper that reads it. received(...) parses each message's content, which travels as a JSON
 * string inside the peer's packet. Wallet flags live in the app's user session; balances are read
 * from api.state.
 */
package com.team.im.ui.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.team.im.AppTest;
import com.team.im.ImPeer;
import com.team.im.R;
import com.team.im.entity.RedDetailsEntity;
import com.team.im.entity.SessionInfo;
import com.team.im.entity.UserEntity;
import com.team.im.event.RefreshSessionEvent;
import com.team.im.ui.activity.MainActivity;
import com.team.im.ui.activity.WebViewActivity;
import com.team.im.ui.activity.center.AuthenticationActivity;
import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.ui.activity.center.VideoPlayActivity;
import com.team.im.ui.activity.market.GoodsDetailsActivity;
import com.team.im.ui.fragment.ChatEmotionFragment;
import com.team.im.ui.widget.PhotoDialog;
import com.team.im.util.AppDataHolder;
import com.team.im.util.BitmapUtils;
import com.team.im.util.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

public class ChatMediaTest extends AppTest {
    /**
     * Replaced on every chat(...) call, so each test talks to a fresh client; received(...) and
     * the tests' peer.send calls fail with a NullPointerException if chat(...) has not run.
     */
    private ImPeer peer;

    /** Signs in, opens the chat with toId from the Message tab, with 李四 (10002) on another client. */
    private ChatActivity chat(String phone, long toId, int type) throws Exception {
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_message);
        // The session is stored and the peer connected only once the signed-in user is online, so
        // the saved session and the peer's first messages find a live connection.
        await(() -> im.isOnline(me()));
        peer = new ImPeer(api, im, "10002");
        SessionInfo session = new SessionInfo();
        session.toId = toId;
        session.sessionType = type;
        session.userId = me();
        session.name = "s" + toId;
        // The session is saved locally and then announced on the bus, so the message list redraws
        // and the wait below can find its first row.
        SessionManager.saveSession(session);
        EventBus.getDefault().post(new RefreshSessionEvent());
        RecyclerView list = main.findViewById(R.id.message_list);
        await(() -> list.getChildAt(0) != null);
        list.getChildAt(0).findViewById(R.id.item).performClick();
        // Tapping the row only records a start intent on the main activity; the chat screen is
        // built here from that intent, so it carries the same extras the app put in.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A one-to-one chat is ready once its contact has loaded; a group chat fills the num view
        // instead, so either condition ends the wait.
        await(() -> chat.contact != null || text(chat.findViewById(R.id.num)).length() > 0);
        return chat;
    }

    private static String me() {
        return AppDataHolder.UserSession.getInstance().getUser().id;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The view of the row that shows the message at the position, scrolled into view. */
    private static View row(ChatActivity chat, int position, int id) {
        // The RecyclerView binds only visible rows. The test scrolls first and then waits for
        // layout, because the position may not have a view until the next layout pass.
        chat.chatList.scrollToPosition(position);
        await(() -> chat.chatList.getLayoutManager().findViewByPosition(position) != null);
        return chat.chatList.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    /** The screen the activity starts next (some start once an answer arrives), which must be of the class. */
    private static Intent started(Activity activity, Class<?> screen) {
        // peek leaves the intent in the queue until the wait succeeds; getNextStartedActivity then
        // removes it, so a second call for the same screen needs a second start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row's view and gives the screen it started. */
    private static Intent tap(ChatActivity chat, int position, int id, Class<?> screen) {
        row(chat, position, id).performClick();
        return started(chat, screen);
    }

    /** Taps an item of the "+" panel. */
    private static void function(ChatActivity chat, int item) {
        // emotion_add toggles the panel. If the panel is already open on its functions page, this
        // tap closes it and the item below is not on screen.
        click(chat, R.id.emotion_add);
        chat.findViewById(item).performClick();
        // Idling the main looper runs the work the tap posted, such as a startActivityForResult,
        // before the caller inspects the started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Arguments alternate key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException; json() with
     * no arguments gives an empty object, as used for type 11.
     */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            // Gson turns each value into a tree. Numbers stay numbers and a String[] becomes a
            // JSON array, as in the red packet's statusDesc.
            o.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** The content of the next message the peer receives, which must be of the messageType. */
    private JsonObject received(int messageType) throws Exception {
        // The peer also receives packets of other types. Waiting on the type string keeps
        // next("message") from returning before a message has arrived.
        await(() -> peer.received.stream().anyMatch(p -> p.get("type").getAsString().equals("message")));
        JsonObject message = peer.next("message").getAsJsonObject("message");
        assertEquals(messageType, message.get("messageType").getAsInt());
        // content is itself a JSON document stored as a string. For example, type 0 content parses
        // to an object whose own content field holds the text.
        return JsonParser.parseString(message.get("content").getAsString()).getAsJsonObject();
    }

    /** Waits for the prompt whose confirm button reads confirm, and taps that button. */
    private static void confirm(String confirm) {
        // The confirm text picks out one prompt among several dialogs: the wallet gate shows two
        // different prompts in turn, and matching the label ensures the right one is tapped.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && confirm.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /** The items of the pop-up window that shows now. */
    private static ViewGroup popup() {
        // Returns the content of the most recent pop-up. If an earlier pop-up is still registered,
        // children are indexed in that window, so callers wait for the expected child count first.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The fake server stores the balance as a two-decimal string, for example 500.00, and the
     * tests compare strings, not numbers.
     */
    private String balance(String userId) {
        return api.state.find("users", "id", userId).get("balance").getAsString();
    }

    /** The signed-in user's wallet opened or not, and real name verified or not, as the app keeps them. */
    private static void wallet(boolean open, boolean realName) {
        UserEntity user = AppDataHolder.UserSession.getInstance().getUser();
        user.isPayWallet = open;
        user.isRealNameAuth = realName;
        // The modified user is written back as JSON through setUserInfo; changing only the fields
        // of the fetched object is not relied on to reach later reads.
        AppDataHolder.UserSession.getInstance().setUserInfo(new Gson().toJson(user));
    }

    /**
     * Taps the view of the first message without a wallet, then without real-name verification:
     * each time the chat asks first and opens the screen that mends it. Leaves the user with both.
     */
    private static void passesTheWalletGates(ChatActivity chat, int id) {
        // The order matters. With neither flag set, the first prompt is the wallet one; only after
        // the wallet is open does the second tap reach the real-name prompt.
        wallet(false, false);
        row(chat, 0, id).performClick();
        confirm("立即开通");
        started(chat, OpenWalletActivity.class);
        wallet(true, false);
        row(chat, 0, id).performClick();
        confirm("去实名");
        started(chat, AuthenticationActivity.class);
        wallet(true, true);
    }

    /** Taps the send screen's pay button and confirms with the password. */
    private static void pay(Activity send, String password) {
        // Tapping send opens the password pop-up. Child 1 is the password field and child 2 the
        // confirm button, as used here and in the red packet test.
        click(send, R.id.send);
        ((EditText) popup().getChildAt(1)).setText(password);
        popup().getChildAt(2).performClick();
    }

    /**
     * downTime and eventTime are 0, x and y are 1, and metaState is 0, which is enough for views
     * that only look at the action.
     */
    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(0, 0, action, 1, 1, 0);
    }

    @Test
    public void inputPanelSwitchesEmojiFunctionsAndVoiceAndHidesOnTouch() throws Exception {
        // The chat is one-to-one (type 0) with 10002, the same id that the peer client runs as.
        ChatActivity chat = chat("13800000001", 10002, 0);
        peer.send(10001, 0, "在吗");
        await(() -> chat.messages.size() == 1);
        click(chat, R.id.emotion_button);
        assertTrue(shown(chat, R.id.viewpager));
        assertEquals(0, chat.viewpager.getCurrentItem());
        ((EditText) chat.findViewById(R.id.edit_text)).setText("好");
        GridView emoji = (GridView) chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatEmotionFragment).findFirst().get().requireView();
        // Picks the emoji at grid position 2. Sending below shows that it is inserted before the
        // text typed above, so the expected content is that emoji followed by the typed text.
        emoji.performItemClick(null, 2, 0);
        click(chat, R.id.emotion_send);
        assertEquals("\uD83D\uDE02好", received(0).get("content").getAsString());
        // Three taps on emotion_add: the first switches the open panel to page 1 (functions), the
        // second hides it, and the third shows it again so the touch below can hide it.
        click(chat, R.id.emotion_add);
        assertEquals(1, chat.viewpager.getCurrentItem());
        click(chat, R.id.emotion_add);
        assertFalse(shown(chat, R.id.viewpager));
        click(chat, R.id.emotion_add);
        row(chat, 0, R.id.rl_receive);
        // A touch-down on a chat row is expected to close the open panel, so the function call
        // below starts from a closed panel and its first tap reopens it.
        chat.chatList.getChildAt(0).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertFalse(shown(chat, R.id.viewpager));
        // Choosing an item from the panel hides the panel and starts the card picker.
        function(chat, R.id.card);
        assertFalse(shown(chat, R.id.viewpager));
        started(chat, ChoiceCardActivity.class);

        click(chat, R.id.emotion_voice);
        assertTrue(shown(chat, R.id.voice_text) && !shown(chat, R.id.edit_text));
        View voice = chat.findViewById(R.id.voice_text);
        voice.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals("松开 发送", text(voice));
        voice.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // Pressing and releasing at once is rejected as too short. The label returns to its idle
        // text and no voice message is added.
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals("按住 说话", text(voice));
        click(chat, R.id.emotion_voice);
        assertTrue(shown(chat, R.id.edit_text) && !shown(chat, R.id.voice_text));
        // The two messages are the one received and the emoji text sent; the rejected short
        // recording added none.
        assertEquals(2, chat.messages.size());
    }

    @Test
    public void imagesVoiceAndVideoShowAtOnceThenUploadAndReachThePeer() throws Exception {
        ChatActivity chat = chat("13800000001", 10002, 0);
        File picked = new File(chat.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Three bytes are written to the file so the upload can later be compared byte for byte
        // with what the server serves at the message's URL.
        function(chat, R.id.album);
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // These checks run while this thread holds api.state's monitor. Any code that locks the
        // same object waits until they finish, so the new bubble is seen in its first, sending
        // state (sendState 0).
        synchronized (api.state) {
            shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            assertEquals(0, chat.messages.get(0).sendState);
            assertEquals(View.VISIBLE, row(chat, 0, R.id.tv_time).getVisibility());
        }
        // type 1 is an image message. Its imageUrl points at the fake server's upload path, and
        // downloading it returns the picked bytes.
        String url = received(1).get("imageUrl").getAsString();
        assertTrue(url.startsWith(api.baseUrl() + "/files/xdd/chat/image/"));
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(url).openStream().readAllBytes());
        // sendState 2 marks a sent message. In this test 1 marks a failed one, whose img_msg_fail
        // view is shown.
        await(() -> chat.messages.get(0).sendState == 2);

        // Granting CAMERA lets the camera item launch ACTION_IMAGE_CAPTURE instead of stopping at
        // a permission request.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        function(chat, R.id.camera);
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture result carries an 8 by 8 bitmap in the data extra, with no file URI; the
        // chat still uploads it as an image.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(received(1).get("imageUrl").getAsString().contains("/xdd/chat/image/"));

        function(chat, R.id.video);
        // A plain click on the recorder view takes a photo, which goes out as an image message;
        // the long click below records a video instead.
        Activity photo = next(chat);
        photo.findViewById(R.id.jCameraView).performClick();
        assertTrue(photo.isFinishing());
        assertTrue(received(1).get("imageUrl").getAsString().contains("/xdd/chat/image/"));
        // a recorded video whose file is gone when the chat uploads it fails; once back, a tap resends it
        function(chat, R.id.video);
        Activity recorder = next(chat);
        recorder.findViewById(R.id.jCameraView).performLongClick();
        // The recording lands in the files/xdd directory. Its bytes are saved and the file
        // deleted, so the upload fails and the message stays at index 3 with sendState 1.
        File recorded = new File(chat.getFilesDir(), "xdd").listFiles()[0];
        byte[] frames = Files.readAllBytes(recorded.toPath());
        recorded.delete();
        await(() -> chat.messages.size() == 4 && chat.messages.get(3).sendState == 1);
        assertTrue(recorder.isFinishing());
        // The file is restored before the retry tap, so the resent video's pathUrl serves exactly
        // the recorded bytes, and its imageUrl is the uploaded cover.
        Files.write(recorded.toPath(), frames);
        row(chat, 3, R.id.img_msg_fail).performClick();
        JsonObject video = received(3);
        assertArrayEquals(frames, new URL(video.get("pathUrl").getAsString()).openStream().readAllBytes());
        assertTrue(video.get("imageUrl").getAsString().contains("/xdd/chat/image/"));

        click(chat, R.id.emotion_voice);
        View voice = chat.findViewById(R.id.voice_text);
        voice.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // A hold of just over a second passes the minimum length that rejected the instant release
        // in the first test; voiceTime is then checked to be at least 1000 ms.
        Thread.sleep(1100);
        voice.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        await(() -> chat.messages.size() == 5 && chat.messages.get(4).sendState == 1);
        assertEquals(View.VISIBLE, row(chat, 4, R.id.img_msg_fail).getVisibility());
        // the device's recorder left no file, so the upload fails; with the microphone's bytes a tap resends
        Files.write(new File(chat.messages.get(4).voice.pathUrl).toPath(), new byte[]{4, 5});
        row(chat, 4, R.id.img_msg_fail).performClick();
        JsonObject clip = received(2);
        assertArrayEquals(new byte[]{4, 5}, new URL(clip.get("pathUrl").getAsString()).openStream().readAllBytes());
        assertTrue(clip.get("voiceTime").getAsLong() >= 1000);
        await(() -> chat.messages.get(4).sendState == 2);
        assertEquals(View.GONE, row(chat, 4, R.id.img_msg_fail).getVisibility());
    }

    @Test
    public void tappedImageOpensAndSavesVoicePlaysOnceAndVideoPlays() throws Exception {
        ChatActivity chat = chat("13800000001", 10002, 0);
        // storeFile puts the bytes on the fake server and returns their URL, which the peer then
        // sends inside image, voice and video content.
        String image = api.storeFile("xdd/chat/image/a.png", new byte[]{1, 2, 3});
        String voice = api.storeFile("xdd/chat/voice/a.amr", new byte[]{4});
        peer.send(10001, 0, 1, json("imageUrl", image, "width", 100, "height", 50));
        peer.send(10001, 0, 2, json("pathUrl", voice, "voiceTime", 3000));
        // The video's pathUrl is not stored on the server; the test only checks that the player is
        // given that path and started.
        peer.send(10001, 0, 3, json("pathUrl", api.baseUrl() + "/files/v.mp4", "imageUrl", image, "videoTime", 5000));
        await(() -> chat.messages.size() == 3);

        // lastClick is a static field in BitmapUtils and outlives earlier taps and tests; it is
        // set before the image tap so the tap starts from a known value.
        ReflectionHelpers.setStaticField(BitmapUtils.class, "lastClick", -1000L);
        row(chat, 0, R.id.img_receive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoDialog photo = (PhotoDialog) chat.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(image, photo.requireArguments().getString("firstImage"));
        await(() -> ((ImageView) photo.requireView()).getDrawable() instanceof BitmapDrawable);
        photo.requireView().performLongClick();
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        // A long press on the opened image saves one file into the app's external Pictures
        // directory.
        assertEquals(1, chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);

        // ShadowMediaPlayer needs media info for a data source before it can prepare it. 3000 ms
        // matches the voiceTime sent above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertEquals(View.VISIBLE, row(chat, 1, R.id.img_read_status).getVisibility());
        row(chat, 1, R.id.rl_play_receive).performClick();
        assertTrue(chat.voiceAnimation.isRunning());
        // Playing marks the voice as read. The unread dot disappears and the stored message's
        // content gains "read":true.
        assertEquals(View.GONE, row(chat, 1, R.id.img_read_status).getVisibility());
        assertTrue(SessionManager.getMessagesByUuid(chat.messages.get(1).uuid).get(0).content.contains("\"read\":true"));
        // Idling 4 seconds passes the 3000 ms clip, so playback completes and the chat clears both
        // voiceAnimation and playingImage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(chat.voiceAnimation);
        assertNull(chat.playingImage);

        Intent play = tap(chat, 2, R.id.rl_video_receive, VideoPlayActivity.class);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(api.baseUrl() + "/files/v.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** Picks the only stored chat on the forward screen that the activity started; gives the chat it opens. */
    private static ChatActivity forward(Activity from) {
        ForwardActivity forward = next(from);
        RecyclerView sessions = forward.findViewById(R.id.record_list);
        // forward(...) assumes exactly one stored chat; with more rows it would still tap the
        // first.
        await(() -> sessions.getChildCount() == 1);
        sessions.getChildAt(0).performClick();
        assertTrue(forward.isFinishing());
        // Choosing a chat finishes the forward screen and opens that chat, which next returns as a
        // new ChatActivity.
        return next(forward);
    }

    @Test
    public void messagesAndLinkedPagesAreForwardedToAChosenChat() throws Exception {
        ChatActivity chat = chat("13800000001", 10002, 0);
        peer.send(10001, 0, "在吗");
        String url = api.baseUrl() + "/files/n.html";
        peer.send(10001, 0, 12, json("content", "新闻", "url", url));
        await(() -> chat.messages.size() == 2);
        row(chat, 0, R.id.tv_receive).performLongClick();
        popupItem("转发");
        ChatActivity reopened = forward(chat);
        // The original chat is finished, and the reopened one shows the forwarded text as a sent
        // row at position 2, after the two received messages.
        assertTrue(chat.isFinishing());
        assertEquals("在吗", received(0).get("content").getAsString());
        assertEquals("在吗", text(row(reopened, 2, R.id.tv_send)));

        Activity page = Robolectric.buildActivity(WebViewActivity.class, tap(reopened, 1, R.id.rl_h5_receive, WebViewActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // Calling onPageFinished by hand stands in for the page load, which has to finish before
        // the menu offers its items.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        click(page, R.id.menu);
        // Child 2 of the page's menu pop-up forwards the link; it reaches the peer as a type 12
        // message with the page's title and URL.
        popup().getChildAt(2).performClick();
        ChatActivity last = forward(page);
        JsonObject link = received(12);
        assertEquals("新闻 " + url, link.get("content").getAsString() + " " + link.get("url").getAsString());
        assertEquals(url, text(row(last, 3, R.id.url_send)));
    }

    @Test
    public void cardsOfAPickedContactReachThePeerAndOpenTheProfile() throws Exception {
        ChatActivity chat = chat("13800000001", 10002, 0);
        // The remark is set on the server's friend record, and the picker then lists that remark,
        // not the nickname.
        api.state.find("friends", "friendId", "10004").addProperty("remark", "赵老板");
        function(chat, R.id.card);
        ChoiceCardActivity choice = next(chat);
        RecyclerView friends = choice.findViewById(R.id.group_list);
        // Two friends are listed; the second one, at index 1, is 10004.
        await(() -> friends.getChildCount() == 2);
        assertEquals("赵老板", text(friends.getChildAt(1).findViewById(R.id.name)));
        friends.getChildAt(1).performClick();
        assertTrue(choice.isFinishing());
        // type 6 is a card. It carries the chosen friend's id and nickname, not the remark shown
        // in the picker.
        JsonObject card = received(6);
        assertEquals(10004, card.get("userId").getAsLong());
        assertEquals("赵六", card.get("nickname").getAsString());
        assertEquals("赵六", text(row(chat, 0, R.id.tv_nickname_send)));
        Intent profile = tap(chat, 0, R.id.rl_card_send, DetailedInfoActivity.class);
        // The extra keys are spelled exactly as the profile screen reads them.
        assertEquals(10004, profile.getLongExtra("firendId", 0));
        assertEquals("businessCar", profile.getStringExtra("addType"));

        DetailedInfoActivity info = Robolectric.buildActivity(DetailedInfoActivity.class, profile).setup().get();
        await(() -> info.contact != null);
        click(info, R.id.more);
        // The first item of the profile's more menu recommends the contact and opens the card
        // picker again.
        popup().getChildAt(0).performClick();
        ChoiceCardActivity recommend = next(info);
        RecyclerView to = recommend.findViewById(R.id.group_list);
        await(() -> to.getChildCount() == 2);
        to.getChildAt(0).performClick();
        // Sending the card from the profile finishes both the old chat and the picker, then opens
        // the chat again with 10002.
        assertTrue(chat.isFinishing() && recommend.isFinishing());
        assertEquals(10004, received(6).get("userId").getAsLong());
        SessionInfo opened = (SessionInfo) shadowOf(recommend).getNextStartedActivity().getSerializableExtra("sessionInfo");
        assertEquals(10002, opened.toId);
    }

    @Test
    public void redPacketsArePaidFromTheWalletAndReachTheChat() throws Exception {
        // Group 20001 (type 1): the red packet screen receives memberNum 3 from the group.
        ChatActivity chat = chat("13800000001", 20001, 1);
        function(chat, R.id.red_packet);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(3, intent.getSerializableExtra("memberNum"));
        SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.count)).setText("2");
        // Two refusals, each expected to leave the balance unchanged. 0.01 split over 2 packets is
        // 0.005 apiece, below the minimum; the second amount fails on the password.
        for (String[] refused : new String[][]{{"0.01", "123456", "单个红包金额不能低于0.01元"}, {"10", "654321", "支付密码错误"}}) {
            ((EditText) send.findViewById(R.id.amount)).setText(refused[0]);
            pay(send, refused[1]);
            await(() -> refused[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("500.00", balance("10001"));
        pay(send, "123456");
        await(send::isFinishing);
        // 500.00 minus the 10 paid gives 490.00. The stored packet belongs to 10001, splits into 2
        // and carries the default title shown.
        assertEquals("490.00", balance("10001"));
        JsonObject red = received(4);
        assertEquals(10, red.get("money").getAsDouble(), 0);
        JsonObject stored = api.state.find("reds", "id", red.get("id").getAsString());
        assertEquals("10001", stored.get("ownerId").getAsString());
        assertEquals(2, stored.get("redNum").getAsInt());
        assertEquals("恭喜发财，大吉大利", stored.get("orderName").getAsString());
        assertEquals("领取红包", text(row(chat, 0, R.id.tv_red_packet_status_send)));
    }

    @Test
    public void tappedRedPacketPassesTheWalletGatesThenOpensAndShowsItsDetails() throws Exception {
        ChatActivity chat = chat("13800000001", 10002, 0);
        // statusDesc lists one label per redStatus value. The label at the packet's current status
        // is what the row shows.
        peer.send(10001, 0, 4, json("id", 30004, "sendId", 10002, "redStatus", 0, "content", "给你的", "money", 8.8,
                "statusDesc", new String[]{"领取红包", "已领取", "已被领完", "已过期", "已被禁止领取"}));
        await(() -> chat.messages.size() == 1);
        function(chat, R.id.red_packet);
        SingleRedActivity single = next(chat);
        // In a one-to-one chat the red packet screen hides the count field.
        assertFalse(shown(single, R.id.count));
        passesTheWalletGates(chat, R.id.rl_red_packet_receive);

        row(chat, 0, R.id.rl_red_packet_receive).performClick();
        // The opening pop-up has three children: index 1 shows the packet's text and index 2 opens
        // it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && popup().getChildCount() == 3);
        assertEquals("给你的", text(popup().getChildAt(1)));
        popup().getChildAt(2).performClick();
        RedDetailsEntity details = (RedDetailsEntity) started(chat, RedPacketDetailsActivity.class).getSerializableExtra("redDetails");
        assertTrue(details.isGain);
        assertEquals(8.8, details.grabPrice, 0);
        // Opening adds the packet's 8.8 to the 500.00 balance, giving 508.80, and the row's label
        // changes.
        assertEquals("508.80", balance("10001"));
        assertEquals("已被领完", text(row(chat, 0, R.id.tv_red_packet_status_receive)));
        // Tapping an opened packet goes straight to its details, with no pop-up.
        RedDetailsEntity again = (RedDetailsEntity) tap(chat, 0, R.id.rl_red_packet_receive, RedPacketDetailsActivity.class)
                .getSerializableExtra("redDetails");
        assertEquals(30004, again.id);
    }

    @Test
    public void tappedTransferPassesTheGatesAndIsTakenInItsDetails() throws Exception {
        ChatActivity chat = chat("13800000001", 10002, 0);
        peer.send(10001, 0, 5, json("id", 40001, "sendId", 10002, "status", 0, "amount", "20.00"));
        await(() -> chat.messages.size() == 1);
        // The row's label follows the transfer's status: 0 shows the pending label, and after
        // receipt it switches.
        assertEquals("转账给你", text(row(chat, 0, R.id.tv_transfer_status_receive)));
        passesTheWalletGates(chat, R.id.rl_transfer_receive);

        Intent intent = tap(chat, 0, R.id.rl_transfer_receive, TransferDetailsActivity.class);
        TransferDetailsActivity details = Robolectric.buildActivity(TransferDetailsActivity.class, intent).setup().get();
        await(() -> shown(details, R.id.receive));
        assertEquals("¥20.00", text(details.findViewById(R.id.amount)));
        assertEquals("待收款", text(details.findViewById(R.id.status)));
        click(details, R.id.receive);
        await(() -> text(details.findViewById(R.id.status)).equals("已收款"));
        assertFalse(shown(details, R.id.receive));
        // Receiving adds 20.00 to 500.00, giving 520.00, and the peer is told through a type 9
        // notice with noticeType 7 and the transfer's id.
        assertEquals("520.00", balance("10001"));
        assertEquals("已收钱", text(row(chat, 0, R.id.tv_transfer_status_receive)));
        JsonObject notice = received(9);
        assertEquals(7, notice.get("noticeType").getAsInt());
        assertEquals("40001", notice.get("id").getAsString());
    }

    @Test
    public void goodsInvitationLinkNoticesAndMuteTipOpenWhatTheyShow() throws Exception {
        ChatActivity chat = chat("13800000001", 10002, 0);
        // A price of "30" is shown as ¥30.00. An empty imageUrl still gives a tappable goods row.
        peer.send(10001, 0, 7, json("goodsId", 5, "imageUrl", "", "title", "台灯", "price", "30"));
        peer.send(10001, 0, 8, json("applyId", 6, "userName", "李四", "groupName", "测试群"));
        peer.send(10001, 0, 12, json("content", "新闻", "url", api.baseUrl() + "/files/n.html"));
        peer.send(10001, 0, 9, json("noticeType", 2, "id", "7", "userName", "李四", "content", "申请入群"));
        peer.send(10001, 0, 9, json("noticeType", 4, "id", "8", "userName", "李四", "content", "扫码入群"));
        peer.send(10001, 0, 9, json("noticeType", 1, "id", "30004", "userName", "李四", "content", "领取了你的"));
        peer.send(10001, 0, 9, json("noticeType", 18, "id", "40001", "userName", "", "content", "退回了"));
        // The eight messages are the goods, invitation, link, four notices and the type 11
        // receipt, at positions 0 to 7.
        peer.send(10001, 0, 11, json());
        await(() -> chat.messages.size() == 8);

        Intent goods = tap(chat, 0, R.id.ll_goods_receive, GoodsDetailsActivity.class);
        assertEquals(5, goods.getIntExtra("goodsId", 0));
        assertTrue(goods.getBooleanExtra("isReturn", false) && !goods.getBooleanExtra("isGroup", true));
        assertEquals("¥30.00", text(row(chat, 0, R.id.tv_goods_price_receive)));
        assertEquals(6, tap(chat, 1, R.id.rl_invite, InvitationGroupActivity.class).getIntExtra("applyId", 0));
        Intent link = tap(chat, 2, R.id.rl_h5_receive, WebViewActivity.class);
        assertEquals(api.baseUrl() + "/files/n.html", link.getStringExtra(WebViewActivity.H5URL));
        assertEquals("新闻", link.getStringExtra(WebViewActivity.TITLE));
        // A noticeType 2 notice joins the user name and content with a link label, and tapping it
        // opens the group-join review.
        assertEquals("李四申请入群 去确认", text(row(chat, 3, R.id.tv_notice_content)));
        assertEquals(7, tap(chat, 3, R.id.tv_notice_content, ExamineAddGroupActivity.class).getIntExtra("applyId", 0));
        assertEquals(8, tap(chat, 4, R.id.tv_notice_content, ExamineCodeAddActivity.class).getIntExtra("applyId", 0));
        // noticeType 1 passes the red packet's id as a String extra, while noticeType 18 passes
        // the transfer's id as a long.
        assertEquals("30004", tap(chat, 5, R.id.tv_notice_content, RedPacketDetailsActivity.class).getStringExtra("redId"));
        assertEquals(40001, tap(chat, 6, R.id.tv_notice_content, TransferDetailsActivity.class).getLongExtra("transferId", 0));
        // The last notice tap leaves a pop-up open. It is dismissed so that the check below sees
        // only the pop-up opened by the receipt row.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        row(chat, 7, R.id.rl_receipt_receive).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void screenshotsAreToldToTheGroupThatAsksAndMessagesAreCollected() throws Exception {
        // The group's isScreenshot flag is set before the chat opens, so the chat loads it with
        // the group's details.
        api.state.find("groups", "id", "20001").addProperty("isScreenshot", true);
        ChatActivity chat = chat("13800000001", 20001, 1);
        // the system stores a screenshot and tells the media store's observers
        ContentValues screenshot = new ContentValues();
        screenshot.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_1.png");
        screenshot.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots/");
        ContentResolver resolver = chat.getContentResolver();
        // The insert returns the new image's URI, and notifyChange on it reaches the chat's
        // observer as a saved screenshot would.
        resolver.notifyChange(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, screenshot), null);
        JsonObject notice = received(9);
        assertEquals(10, notice.get("noticeType").getAsInt());
        assertEquals("在聊天中进行了截屏", notice.get("content").getAsString());
        // The screenshot notice goes to the group without adding a row to this chat.
        assertEquals(0, chat.messages.size());

        String uuid = peer.send(20001, 1, "好文").get("uuid").getAsString();
        await(() -> chat.messages.size() == 1);
        row(chat, 0, R.id.tv_receive).performLongClick();
        // The long-press menu is searched by label, since its items and their order can differ by
        // message.
        for (int i = 0; i < popup().getChildCount(); i++) {
            if (text(popup().getChildAt(i)).equals("收藏")) {
                popup().getChildAt(i).performClick();
            }
        }
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collection is stored on the server under the message's uuid and the signed-in user's
        // id.
        JsonObject collected = api.state.list("collections").get(0).getAsJsonObject();
        assertEquals(uuid, collected.get("uuid").getAsString());
        assertEquals("10001", collected.get("userId").getAsString());

        // the group opened again (the first screen gone, as its onDestroy leaves the bus): an
        // image picked before the group's details have come still goes out
        EventBus.getDefault().unregister(chat);
        File picked = new File(chat.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        synchronized (api.state) {
            // The new screen is built from the old chat's intent. Building it under the api.state
            // lock means the picked image is sent before the group's details can be answered.
            ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
            function(again, R.id.album);
            shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        assertTrue(received(1).get("imageUrl").getAsString().contains("/xdd/chat/image/"));
    }
}
