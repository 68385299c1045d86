/*
 * Covers the social features under Robolectric against the in-process server: the profile tab,
 * profile editing, fans and top fans, other users' pages, following, blocking and private chat.
 * Each test signs in, seeds users and their relations straight into the server's Store, and
 * reaches screens through MainActivity, Router and next. It waits for server-driven text before
 * asserting. profile opens the profile tab and waits until it shows the signed-in id. list waits
 * until an adapter holds a given row count. icon reads the follow icon's drawable, which is how
 * the three follow states are told apart. The chat tests also post messages through the server's
 * chat and read the chat client's unread counts.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import live.rainbow.android.data.Disk;
import live.rainbow.android.data.Router;
import live.rainbow.android.ui.MessagesFragment;
import live.rainbow.android.ui.ProfileFragment;
import live.rainbow.android.ui.TopFansFragment;
import live.rainbow.android.ui.UserDialog;
import live.rainbow.android.ui.UserListFragment;
import live.rainbow.android.ui.activity.ConversationListActivity;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.activity.MainActivity;
import live.rainbow.android.ui.activity.PlayerActivity;
import live.rainbow.android.ui.activity.UserActivity;
import live.rainbow.android.ui.view.BlackListFragment;
import live.rainbow.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SocialTest extends AppTest {

    /** The profile tab of a new main screen, after the server's answer has come. */
    private static View profile(MainActivity main, Store.User me) {
        click(main, R.id.tab_profile);
        // The user id appearing is taken as the sign that the server's answer has been bound to
        // the tab.
        View tab = fragment(main, ProfileFragment.class).getView();
        waitFor(() -> text(tab, R.id.user_id).equals(String.valueOf(me.id)));
        return tab;
    }

    private static RecyclerView list(HostActivity host, Class<? extends Fragment> type, int rows) {
        RecyclerView list = fragment(host, type).getView().findViewById(R.id.recycler_view);
        // Waits on the adapter's item count rather than the child views, so the rows only need to
        // be loaded, not laid out.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void profileTabShowsWhatTheServerHolds() throws Exception {
        Store.User me = signIn("profile owner");
        newUser("fan a").following.add(me.id);
        newUser("fan b").following.add(me.id);
        me.following.add(newUser("idol").id);
        me.bio = "written on the web";
        me.coin = 42;
        me.sent = 7;

        View tab = profile(launch(MainActivity.class), me);
        assertEquals("profile owner", text(tab, R.id.name));
        assertEquals("written on the web", text(tab, R.id.bio));
        assertEquals("1", text(tab, R.id.follower));
        assertEquals("2", text(tab, R.id.fan));
        assertEquals("42", text(tab, R.id.fragment_income_tv));
        // The diamond count is not seeded, so the tab is compared with whatever value the Store
        // holds.
        assertEquals(String.valueOf(me.diamond), text(tab, R.id.fragment_profile_account_tv));
        assertEquals("7", text(tab, R.id.sent_count));
    }

    @Test
    public void editProfileSavesNameBioAndGender() throws Exception {
        Store.User me = signIn("old name");
        MainActivity main = launch(MainActivity.class);
        // Tapping the avatar opens the edit screen as the next activity.
        click(profile(main, me).findViewById(R.id.avatar));
        HostActivity edit = next(main);

        click(edit, R.id.save);
        // Saving with no edits is refused with a tip and sends nothing.
        assertEquals("Nothing changed", tip());

        click(edit, R.id.name_item);
        ((TextView) dialog().findViewById(R.id.edit_text)).setText("new name");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(edit, R.id.bio_item);
        ((TextView) dialog().findViewById(R.id.edit_text)).setText("new bio");
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        click(edit, R.id.gender_item);
        // Picking item position 1 in the gender list must store sex 2 on the server.
        dialog().getListView().performItemClick(null, 1, 1);
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
        assertEquals("new name", me.username);
        assertEquals("new bio", me.bio);
        assertEquals(2, me.sex);
        // The locally saved user is updated along with the server copy.
        assertEquals("new name", Disk.getUser().getUsername());
    }

    @Test
    public void fansListShowsWhoFollowsMe() throws Exception {
        Store.User me = signIn("popular");
        newUser("first fan").following.add(me.id);
        Store.User second = newUser("second fan");
        second.following.add(me.id);
        MainActivity main = launch(MainActivity.class);
        click(profile(main, me).findViewById(R.id.fans));

        HostActivity fans = next(main);
        RecyclerView list = list(fans, UserListFragment.class, 2);
        // Fans are listed newest first, so the second fan comes before the first.
        assertEquals("second fan", text(row(list, 0), R.id.name));
        assertEquals("first fan", text(row(list, 1), R.id.name));
        click(row(list, 0).findViewById(R.id.item));
        assertEquals(second.id, shadowOf(fans).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void userPageShowsAnotherUsersProfile() throws Exception {
        Store.User me = signIn("visitor");
        Store.User star = newUser("star");
        star.bio = "sings";
        star.sent = 12;
        me.following.add(star.id);
        // Putting the star live is what makes the live icon on the page visible.
        server.store.addLive(star);

        MainActivity main = launch(MainActivity.class);
        Router.openUser(main, star.id);
        UserActivity page = next(main);
        waitFor(() -> text(page.findViewById(R.id.collapsing_toolbar), R.id.name).equals("star"));
        assertEquals("sings", text(page.findViewById(R.id.collapsing_toolbar), R.id.bio));
        assertEquals(String.valueOf(star.id), text(page.findViewById(R.id.collapsing_toolbar), R.id.user_id));
        assertEquals("12", text(page.findViewById(R.id.collapsing_toolbar), R.id.sent_count));
        // The button reads "Following" because the visitor already follows the star.
        assertEquals("Following", text(page.findViewById(R.id.bottomBar), R.id.follow_text));
        assertEquals(View.VISIBLE, page.findViewById(R.id.live_icon).getVisibility());

        // The same profile opened again from it closes at once.
        Router.openUser(page, star.id);
        // Opening the same profile from its own page starts an activity that finishes at once.
        assertTrue(next(page).isFinishing());
    }

    @Test
    public void followThenUnfollowFromTheUserPage() throws Exception {
        Store.User me = signIn("follower");
        Store.User idol = newUser("idol");
        MainActivity main = launch(MainActivity.class);
        Router.openUser(main, idol.id);
        UserActivity page = next(main);
        waitFor(() -> text(page.findViewById(R.id.collapsing_toolbar), R.id.name).equals("idol"));

        click(page, R.id.follow);
        waitFor(() -> text(page.findViewById(R.id.bottomBar), R.id.follow_text).equals("Following"));
        assertTrue(me.following.contains(idol.id));

        click(page, R.id.follow);
        assertEquals("Stop following idol?", message(dialog()));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> text(page.findViewById(R.id.bottomBar), R.id.follow_text).equals("Follow"));
        // The list is empty because the idol was the only user followed.
        assertTrue(me.following.isEmpty());

        Router.openUser(main, me.id);
        UserActivity own = next(main);
        waitFor(() -> text(own.findViewById(R.id.collapsing_toolbar), R.id.name).equals("follower"));
        click(own, R.id.follow);
        // Following yourself is refused locally with a tip.
        assertEquals("You cannot follow yourself", tip());
    }

    @Test
    public void topFansRankTheGivers() throws Exception {
        Store.User me = signIn("idol of fans");
        // givers maps each giver's id to the amount given.
        me.givers.put(newUser("small giver").id, 100);
        Store.User big = newUser("big giver");
        me.givers.put(big.id, 300);
        MainActivity main = launch(MainActivity.class);
        click(profile(main, me).findViewById(R.id.show_top_fan));

        HostActivity fans = next(main);
        RecyclerView list = list(fans, TopFansFragment.class, 3);
        // Row 0 is a header holding the total, 100 + 300 = 400. Givers follow from row 1 in
        // descending amount, so the 300 giver ranks "1" and the 100 giver comes next, making three
        // rows.
        assertEquals("400", text(row(list, 0), R.id.coin_count));
        assertEquals("big giver", text(row(list, 1), R.id.name));
        assertEquals("300", text(row(list, 1), R.id.contribution));
        assertEquals("1", text(row(list, 1), R.id.rank));
        assertEquals("small giver", text(row(list, 2), R.id.name));
        click(row(list, 1).findViewById(R.id.item));
        assertEquals(big.id, shadowOf(fans).getNextStartedActivity().getIntExtra("id", 0));

        // A followed fan's row keeps its icon when bound again.
        click(row(list, 1).findViewById(R.id.follow_icon));
        waitFor(() -> icon(row(list, 1)) == R.drawable.ic_has_follow);
        // Rebinding every row must not reset the icon that the tap set.
        list.getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.ic_has_follow, icon(row(list, 1)));
    }

    @Test
    public void blockInTheRoomThenUnblockFromTheBlackList() throws Exception {
        Store.User me = signIn("annoyed");
        Store.User loud = newUser("loud");
        Store.Live live = server.store.addLive(loud);
        MainActivity main = launch(MainActivity.class);
        Router.openLive(main, live.id, loud.avatar);
        PlayerActivity room = next(main);
        surfaceCreated(room);
        waitFor(() -> text(room.getWindow().getDecorView(), R.id.broadcaster_name).equals("loud"));
        click(room, R.id.broadcaster_area);
        // The user card is a dialog fragment; its black_list view carries the Block or Blocked
        // label.
        View card = fragment(room, UserDialog.class).getDialog().findViewById(R.id.black_list);
        waitFor(() -> text(card, R.id.text).equals("Block"));
        click(card);
        waitFor(() -> text(card, R.id.text).equals("Blocked"));
        assertTrue(me.blocked.contains(loud.id));

        // Goes back through the profile tab to settings and then the black list, checking the
        // block from the other side.
        click(profile(main, me).findViewById(R.id.settings));
        HostActivity settings = next(main);
        click(settings, R.id.black_list);
        HostActivity blackList = next(settings);
        RecyclerView list = list(blackList, BlackListFragment.class, 1);
        click(row(list, 0).findViewById(R.id.black_list));
        // Removing a user from the black list asks for confirmation first.
        assertEquals("Are you sure to remove loud from your black list?", message(dialog()));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Once the last entry is removed, the screen shows its empty text.
        waitFor(() -> text(blackList.getWindow().getDecorView(), R.id.empty_text).equals("Your black list is empty"));
        assertTrue(me.blocked.isEmpty());
    }

    @Test
    public void privateMessageShowsInMessagesAndOpensTheChat() throws Exception {
        Store.User me = signIn("reader");
        Store.User pen = newUser("pen friend");
        ((Map<?, ?>) ReflectionHelpers.getField(RongIMClient.getInstance(), "conversations")).clear();
        int unread = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
        MainActivity main = launch(MainActivity.class);
        // Waits until the chat client is connected as the signed-in user before any message is
        // posted.
        waitFor(() -> String.valueOf(me.id).equals(RongIMClient.getInstance().getCurrentUserId()));
        // Left at once: the delayed load, empty, comes to a screen that is gone.
        click(main, R.id.message);
        // The messages screen is opened and torn down at once; idling afterwards lets its delayed
        // load arrive after the screen is gone.
        Robolectric.buildActivity(ConversationListActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        idleFor(500);
        // Sends a private text message from the pen friend to me through the server, with the
        // sender's id and name inside the content JSON.
        server.chat.post("PRIVATE", String.valueOf(me.id), pen.id, "RC:TxtMsg",
                "{\"content\":\"hello there\",\"user\":{\"id\":\"" + pen.id + "\",\"name\":\"pen friend\"}}", false);
        waitFor(() -> RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE) == unread + 1);

        click(main, R.id.message);
        // The controller is kept so that pause and resume can force reloads later.
        ActivityController<ConversationListActivity> screen = Robolectric.buildActivity(ConversationListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ConversationListActivity messages = screen.get();
        idleFor(500);
        RecyclerView list = fragment(messages, MessagesFragment.class).getView().findViewById(R.id.recycler_view);
        View row = row(list, 0);
        assertEquals("pen friend", text(row, R.id.name));
        assertEquals("hello there", text(row, R.id.message));
        // The row's count badge shows the one unread message.
        assertEquals("1", text(row, R.id.count));
        click(row.findViewById(R.id.item));
        // The chat opens through a URI whose targetId query parameter is the other user's id.
        assertEquals(String.valueOf(pen.id), shadowOf(messages).getNextStartedActivity().getData().getQueryParameter("targetId"));

        // In a live room the chat opens from the room's messages, and stays on it when the room is recreated.
        Router.openLive(main, server.store.addLive(newUser("host")).id, null);
        PlayerActivity room = next(main);
        click(room, R.id.message);
        idleFor(500);
        RecyclerView inRoom = fragment(room, MessagesFragment.class).getView().findViewById(R.id.recycler_view);
        click(row(inRoom, 0).findViewById(R.id.item));
        // After the room is recreated, the latest dialog must still be the pen friend's chat.
        room.recreate();
        idle();
        assertEquals("pen friend", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bottom_title));

        // Deleted meanwhile: back on the screen, the reload is empty and the row goes.
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, String.valueOf(pen.id));
        // Pausing and resuming makes the screen reload, which now returns no conversations.
        screen.pause().resume();
        idleFor(500);
        // No view holder at position 0 means the row was removed from the list.
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertEquals(messages.getString(R.string.empty_messages), text(messages.getWindow().getDecorView(), R.id.empty_text));

        // Deleting the first of three conversations leaves the other two in view, each once.
        int before = RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
        for (String name : new String[] {"pal one", "pal two", "pal three"}) {
            Store.User pal = newUser(name);
            server.chat.post("PRIVATE", String.valueOf(me.id), pal.id, "RC:TxtMsg",
                    "{\"content\":\"hi\",\"user\":{\"id\":\"" + pal.id + "\",\"name\":\"" + name + "\"}}", false);
        }
        waitFor(() -> RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE) == before + 3);
        screen.pause().resume();
        idleFor(500);
        // The name in row 0 is recorded rather than assumed, since the order of the three rows is
        // not asserted.
        String deleted = text(row(list, 0), R.id.name);
        click(row(list, 0).findViewById(R.id.delete));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idleFor(500);
        // Two distinct names that exclude the deleted one show that the removal dropped the right
        // row and did not duplicate another.
        assertEquals(2, list.getChildCount());
        Set<String> left = new HashSet<>(Arrays.asList(text(list.getChildAt(0), R.id.name), text(list.getChildAt(1), R.id.name)));
        assertEquals(2, left.size());
        assertFalse(left.contains(deleted));
    }

    @Test
    public void followIconsShowTheThreeStatesAndUnfollowAsksFirst() throws Exception {
        Store.User me = signIn("chooser");
        // The shared "trio7" prefix makes the search return exactly these three users.
        Store.User a = newUser("trio7 one"), b = newUser("trio7 two"), c = newUser("trio7 three");
        me.following.add(a.id);
        me.following.add(b.id);
        b.following.add(me.id);
        c.following.add(me.id);
        RecyclerView list = search(launch(MainActivity.class), "trio7");
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(R.drawable.ic_has_follow, icon(row(list, 0)));
        assertEquals(R.drawable.ic_follow_each_other, icon(row(list, 1)));
        assertEquals(R.drawable.ic_follow, icon(row(list, 2)));

        // Following someone who follows me makes us mutual.
        click(row(list, 2).findViewById(R.id.follow_icon));
        waitFor(() -> icon(row(list, 2)) == R.drawable.ic_follow_each_other);
        assertTrue(me.following.contains(c.id));

        // Unfollowing asks first; cancel keeps the state, yes ends it.
        click(row(list, 1).findViewById(R.id.follow_icon));
        assertEquals("Stop following trio7 two?", message(dialog()));
        // Cancel leaves the follow in place on the server.
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(me.following.contains(b.id));
        click(row(list, 1).findViewById(R.id.follow_icon));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> icon(row(list, 1)) == R.drawable.ic_follow);
        assertFalse(me.following.contains(b.id));

        // Rows bound again, as after a next page, keep what the taps made.
        list.getAdapter().notifyDataSetChanged();
        assertEquals(R.drawable.ic_follow, icon(row(list, 1)));
        assertEquals(R.drawable.ic_follow_each_other, icon(row(list, 2)));
    }

    private static int icon(View row) {
        // The drawable resource id currently set on the row's follow_icon view.
        return drawableOf(row, R.id.follow_icon);
    }
}
