package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A GIF of two 1x1 frames, black then white, decodes to those two frames. */
@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

  @Test
  public void decodesBothFrames() {
    int[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0, 0, 0, 0, 0xFF, 0xFF, 0xFF,
        0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0,
        0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 0x01, 0, 0x3B};
    byte[] data = new byte[gif.length];
    for (int i = 0; i < gif.length; i++) data[i] = (byte) gif[i];
    int[] last = new int[1];
    GifDecoder decoder = new GifDecoder(data, (ok, count) -> last[0] = ok ? count : -2);
    decoder.run();
    assertEquals(-1, last[0]);
    assertEquals(2, decoder.frameCount);
    assertEquals(Color.BLACK, decoder.getFrame(0).getPixel(0, 0));
    assertEquals(Color.WHITE, decoder.getFrame(1).getPixel(0, 0));
  }
}
