/*
 * Generic toolbar container that shows whichever fragment FragmentRegister returns for the
 * intent's extras, keyed by FragmentRegister.ID. The two start helpers build that intent, and the
 * options menu adds income items only while an IncomeFragment fills the container.
 */
package live.rainbow.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.ui.ToolbarContainerActivity;

import live.rainbow.android.R;
import live.rainbow.android.ui.FragmentRegister;
import live.rainbow.android.ui.IncomeFragment;

public class HostActivity extends ToolbarContainerActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    enableToolbarNavigationBack();
    replaceFragment(FragmentRegister.findFragment(getIntent().getExtras()));
  }

  @Override
  public BasePresenter getPresenter() {
    // No presenter is used by this activity.
    return null;
  }

  public static void start(Context context, int fragmentId) {
    Intent starter = new Intent(context, HostActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt(FragmentRegister.ID, fragmentId);
    starter.putExtras(bundle);
    context.startActivity(starter);
  }

  /**
   * Bundle.getInt returns 0 for a missing key, so a bundle without the fragment id is rejected
   * here too; an id of 0 throws before any activity is started.
   */
  public static void start(Context context, Bundle bundle) {
    int id = bundle.getInt(FragmentRegister.ID);
    if (id == 0) {
      throw new IllegalArgumentException("Fragment Id must not be 0");
    }
    Intent starter = new Intent(context, HostActivity.class);
    starter.putExtras(bundle);
    context.startActivity(starter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The income menu is inflated only when the fragment currently in the container is an
    // IncomeFragment; other fragments get only the base menu.
    if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof IncomeFragment) {
      getMenuInflater().inflate(R.menu.menu_income, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }
}
