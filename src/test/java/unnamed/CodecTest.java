package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melvoto.library.natives.VoiceTransCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric like every test that touches the natives: their library loads into one class loader.
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

	@Test
	public void base64IsOneLinePaddedAndRejectsBadInput() {
		String text = "0123456789".repeat(7) + "a";
		String encoded = Base64.encode(text);
		assertEquals(java.util.Base64.getEncoder().encodeToString(text.getBytes()), encoded);
		assertEquals(text, Base64.decode(encoded));
		assertEquals("", Base64.decode("YWJj*"));
	}

	@Test
	public void stringCodecDecryptsWhatItEncrypts() {
		String text = "7#token#android#1.0";
		String encrypted = StringCodec.encryptGlobal(text);
		assertNotEquals(text, encrypted);
		assertEquals(text, StringCodec.decryptGlobal(0, encrypted));
		assertEquals("", StringCodec.decryptGlobal(2, "no host"));
	}

	@Test
	public void toneComesBackThroughTheVoiceCodec() {
		VoiceTransCode codec = new VoiceTransCode();
		codec.initEncoder();
		codec.initDecoder();
		double product = 0, sent = 0, received = 0;
		for (int frame = 0; frame < 10; frame++) {
			short[] tone = new short[160];
			byte[] pcm = new byte[320], encoded = new byte[20], packet = new byte[47], decoded = new byte[320];
			for (int i = 0; i < 160; i++) {
				tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 200 * (frame * 160 + i) / 8000));
				pcm[2 * i] = (byte) tone[i];
				pcm[2 * i + 1] = (byte) (tone[i] >> 8);
			}
			codec.Encoder(pcm, pcm.length, encoded);
			packet[6] = 20;
			System.arraycopy(encoded, 0, packet, 7, 20);
			codec.Decoder(packet, 0, decoded);
			for (int i = 0; frame > 0 && i < 160; i++) {
				int sample = (short) (decoded[2 * i] & 0xFF | decoded[2 * i + 1] << 8);
				product += tone[i] * sample;
				sent += tone[i] * tone[i];
				received += sample * sample;
			}
		}
		assertTrue(product / Math.sqrt(sent * received) > 0.9);
	}
}
