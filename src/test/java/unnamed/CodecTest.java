package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodecTest {

	@Test
	public void base64IsOneLinePaddedAndRejectsBadInput() {
		String text = "0123456789".repeat(7) + "a";
		String encoded = Base64.encode(text);
		assertEquals(java.util.Base64.getEncoder().encodeToString(text.getBytes()), encoded);
		assertEquals(text, Base64.decode(encoded));
		assertEquals("", Base64.decode("YWJj*"));
	}
}
