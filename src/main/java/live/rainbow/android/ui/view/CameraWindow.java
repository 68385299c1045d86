/*
 * A popup of three camera icons shown above an anchor. Each tap flips a flag kept only in this
 * window and updates its icon where it has on and off images. It then reports the new state to the
 * optional CameraCallback and logs it. Flash toggles only while the back camera is selected;
 * otherwise a tip is shown.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.Tip;

import live.rainbow.android.R;
import live.rainbow.android.custom.SimplePopupWindow;

public class CameraWindow extends SimplePopupWindow implements View.OnClickListener {
  private ImageView cameraIcon;
  private ImageView beautyIcon;
  private ImageView flashIcon;

  /**
   * Starting state of the three toggles: front camera, beauty on, flash off. They change only
   * through taps in this window.
   */
  private boolean frontCamera = true;
  private boolean beautyIsOn = true;
  private boolean flashIsOn = false;

  private CameraCallback cameraCallback;

  public interface CameraCallback {
    void toggleCamera(boolean isFrontCamera);
    void toggleBeauty(boolean enabled);
    void toggleFlash(boolean enabled);
  }

  public CameraWindow(Context context) {
    super(context);

    // The layout must hold the ids menu_camera, menu_beauty and menu_flash, which setupView looks
    // up. A background drawable is set so the popup can react to touches outside it.
    setContentView(LayoutInflater.from(context).inflate(R.layout.view_menu_camera, null, false));
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setOutsideTouchable(true);
    setTouchable(true);

    setupView();
  }

  private void setupView() {
    View view = getContentView();

    cameraIcon = (ImageView) view.findViewById(R.id.menu_camera);
    beautyIcon = (ImageView) view.findViewById(R.id.menu_beauty);
    flashIcon = (ImageView) view.findViewById(R.id.menu_flash);

    cameraIcon.setOnClickListener(this);
    beautyIcon.setOnClickListener(this);
    flashIcon.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.menu_camera: {
        toggleCamera();
        break;
      }
      case R.id.menu_beauty: {
        toggleBeauty();
        break;
      }
      case R.id.menu_flash: {
        toggleFlash();
        break;
      }
      default:
        break;
    }
  }

  private void toggleCamera() {
    // The camera flag flips without any icon change, unlike beauty and flash.
    frontCamera = !frontCamera;
    if (cameraCallback != null) {
      cameraCallback.toggleCamera(frontCamera);
    }
    Logger.d("toggleCamera : front? " + frontCamera);
  }

  private void toggleBeauty() {
    beautyIsOn = !beautyIsOn;
    if (beautyIsOn) {
      beautyIcon.setImageResource(R.drawable.ic_beauty_on);
    } else {
      beautyIcon.setImageResource(R.drawable.ic_beauty_off);
    }
    if (cameraCallback != null) {
      cameraCallback.toggleBeauty(beautyIsOn);
    }
    Logger.d("toggleBeauty : on? " + beautyIsOn);
  }

  private void toggleFlash() {
    // On the front camera a tap only shows a tip; flashIsOn and the callback stay untouched, and
    // switching cameras leaves flashIsOn as it was.
    if (frontCamera) {
      Tip.show(getContentView().getContext().getString(R.string.front_flash));
    } else {
      flashIsOn = !flashIsOn;
      if (flashIsOn) {
        flashIcon.setImageResource(R.drawable.ic_flash_on);
      } else {
        flashIcon.setImageResource(R.drawable.ic_flash_off);
      }
      if (cameraCallback != null) {
        cameraCallback.toggleFlash(flashIsOn);
      }
      Logger.d("toggleFlash : on? " + flashIsOn);
    }
  }

  public void setCameraCallback(CameraCallback cameraCallback) {
    this.cameraCallback = cameraCallback;
  }

  public void show(View anchor) {
    setAnimationStyle(R.style.UserDialogAnimation);
    // Places the popup above the anchor, centred on it, with a negative y offset that lifts it 6dp
    // higher.
    showOnAnchor(anchor, ABOVE, CENTER, 0, -AppUtils.dpToPx(getContext(), 6));
  }

  /**
   * The context comes from the content view, which the constructor sets before anything else calls
   * this.
   */
  public Context getContext() {
    return getContentView().getContext();
  }
}
