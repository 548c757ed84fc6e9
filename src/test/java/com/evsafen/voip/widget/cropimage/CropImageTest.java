package com.evsafen.voip.widget.cropimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.pelvibex.call.R;
import host.AppStart;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The crop screen, started as the contact editor starts it, returns a bitmap of the asked size. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

  @Test
  public void savesCropOfOutputSize() throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
    // A 400x300 source, cropped 1:1 and scaled to 200x200, so the result's size can't come from
    // the source.
    ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
        .setDataAndType(Uri.fromFile(file), "image/*").putExtra("aspectX", 1).putExtra("aspectY", 1)
        .putExtra("outputX", 200).putExtra("outputY", 200);
    CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
    // Save is pressed only once the crop highlight exists.
    AppStart.await(() -> crop.cropHighlight != null);
    crop.findViewById(R.id.crop_save).performClick();
    ShadowActivity result = shadowOf(crop);
    assertEquals(Activity.RESULT_OK, result.getResultCode());
    Bitmap bitmap = result.getResultIntent().getParcelableExtra("data");
    assertEquals(200, bitmap.getWidth());
    assertEquals(200, bitmap.getHeight());
  }
}
