/*
 * Shows an icon, title, body and buttons for one ActionInfo; its image is read from local storage
 * and fetched in the background when missing. state goes from 0 at construction to 1 on show and 2
 * on cancel. PromotionLoadListener and PromotionHandler skip work once it is 2, so nothing is
 * redrawn after cancelling. The first loadImage call starts a TaskRunner with loadCallback, which
 * caches the image and sends message 0 to handler. The handler then calls loadImage(true), which
 * ends with the cached bitmap or a default image and starts no further task.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

public final class PromotionDialog extends BaseDialog
{
  public ActionInfo promotion = null;

  ImageView icon = null;

  public TextView titleView = null;

  public TextView bodyView = null;

  public Button okButton = null;

  public ImageView cancelButton = null;
  public Context ownerContext;
  int state;
  public PromotionListener listener = null;
  /**
   * Created with Handler's no-argument constructor, so it runs messages on the Looper of the
   * thread that builds the dialog.
   */
  Handler handler = new PromotionHandler(this);

  PayCallback loadCallback = new PromotionLoadListener(this);

  RelativeLayout rootLayout = null;

  public PromotionDialog(Context context) {
    super(context);

    this.ownerContext = null;

    this.state = 0;

    this.ownerContext = context;
    if ((this.rootLayout == null) && (this.ownerContext != null)) {
      this.rootLayout = ((RelativeLayout)LayoutInflater.from(this.ownerContext).inflate(R.layout.widgetview_dialogs_promotions, null));

      this.icon = ((ImageView)this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_ico));

      this.titleView = ((TextView)this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_title));

      this.bodyView = ((TextView)this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_body));

      this.okButton = ((Button)this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_ok));

      this.cancelButton = ((ImageView)this.rootLayout.findViewById(R.id.widgetview_dialogs_promotions_cancel));
    }

    setCanceledOnTouchOutside(false);
  }

  /**
   * promotion must be set before calling, since its m_imageUrl names the cached file. Returns true
   * only when a bitmap was decoded from storage. With afterLoad false a missing image starts a
   * download; with true it falls back to image_default_show.
   */
  public final boolean loadImage(boolean afterLoad)
  {
    boolean shown = false;

    Bitmap bitmap = null;

    String fileName = StoragePaths.getFileNameWithoutExtension(this.promotion.m_imageUrl);

    String path = StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.Image, fileName, true);

    if (path != null)
      bitmap = ImageUtils.decodeFile(path, null);

    if (bitmap != null) {
      shown = true;
      this.icon.setVisibility(View.VISIBLE);
      this.icon.setImageBitmap(bitmap);
    }
    else if (!afterLoad) {
      // Resource 0 clears any previous image.
      this.icon.setVisibility(View.GONE);
      this.icon.setImageResource(0);
      TaskRunner runner = new TaskRunner();
      runner.setCallback(this.loadCallback);
      runner.start();
    } else {
      this.icon.setVisibility(View.VISIBLE);
      this.icon.setImageResource(R.drawable.image_default_show);
    }

    return shown;
  }

  /**
   * An empty title is removed from the layout; any text makes it visible again.
   */
  public final void updateTitleVisibility() {
    if (this.titleView.getText().length() <= 0)
      this.titleView.setVisibility(View.GONE);
    else
      this.titleView.setVisibility(View.VISIBLE);
  }

  /**
   * state is set before the superclass cancel, so pending load results see 2 and skip the refresh.
   */
  public final void cancel()
  {
    this.state = 2;
    super.cancel();
  }

  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(this.rootLayout);
  }

  public final void setTitle(int resId) {
    this.titleView.setText(resId);
    updateTitleVisibility();
  }

  public final void setTitle(CharSequence title) {
    this.titleView.setText(title);
    updateTitleVisibility();
  }

  public final void show() {
    this.state = 1;
    try {
      super.show();
    }
    catch (Exception e) {
      Logger.logException(e);
    }
  }
}
