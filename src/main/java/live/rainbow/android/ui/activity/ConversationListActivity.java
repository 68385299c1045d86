/*
 * Shows the messages fragment under a toolbar and opens a private chat whenever a ChatEvent
 * arrives on the event bus.
 */
package live.rainbow.android.ui.activity;

import android.os.Bundle;

import com.dradetro.reusable.ui.ToolbarContainerActivity;

import io.rong.imkit.RongIM;

import live.rainbow.android.R;
import live.rainbow.android.data.event.ChatEvent;
import live.rainbow.android.ui.MessagesFragment;

public class ConversationListActivity extends ToolbarContainerActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration in onCreate is paired with unregistration in onDestroy, so events are received
    // only while the activity exists.
    registerBus();
    enableToolbarNavigationBack(getString(R.string.messages));
    replaceFragment(new MessagesFragment());
  }

  @Override
  protected void onDestroy() {
    unregisterBus();
    super.onDestroy();
  }

  /**
   * Event handler called through the bus: starts a one-to-one chat with the event's user id and
   * name.
   */
  public void onEvent(ChatEvent chatEvent) {
    RongIM.getInstance().startPrivateChat(this, chatEvent.getUserId(), chatEvent.getUserName());
  }

  @Override
  public void backPressed() {
    finish();
  }
}
