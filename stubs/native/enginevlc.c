/*
 * Stand-in for the native library "enginevlc" (not available here), written from its callers in
 * com.melvoto.library.natives: DataTransCode, PlatformCode, VoiceTransCode, VoiceTransData and
 * VoiceExpand. Built for the host by the Maven build (gcc against the JDK's JNI headers).
 *
 * - Every encrypt call is plain Base64 (RFC 4648, UTF-8, padded, no line breaks); every decrypt call
 *   is its inverse and gives "" on bad input. Type and key arguments are ignored. The stub server
 *   (stubs/server) uses the same scheme.
 * - getData and getTransSign hold no hidden text: they return "".
 * - Call signalling packets are plain text lines: "READY\t<7 fields>\r\n", "KEEP\r\n", "BYE\r\n",
 *   "DTMF\t<digit>\r\n".
 * - Voice codec: 320 bytes of 8 kHz 16-bit PCM (160 samples) become 20 bytes: the frame's RMS level
 *   as one G.711 mu-law byte, then one sign bit a sample (every 20th sample left out, 152 bits), so
 *   the whole band comes back as clipped speech at the frame's level; the decoder reads those 20
 *   bytes at offset 7 of the 47-byte packet. A lost packet repeats the last frame at half level.
 * - The voice pre-processing stages pass the frames through unchanged.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FN(cls, name) JNICALL Java_com_melvoto_library_natives_##cls##_##name

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* The string's UTF-8 bytes (String.getBytes("UTF-8")), or NULL for a null string. */
static jbyteArray utf8(JNIEnv *env, jstring s) {
	if (s == NULL) return NULL;
	jclass c = (*env)->GetObjectClass(env, s);
	jmethodID m = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
	jbyteArray a = (*env)->CallObjectMethod(env, s, m, (*env)->NewStringUTF(env, "UTF-8"));
	return (*env)->ExceptionCheck(env) ? NULL : a;
}

/* new String(buf, 0, len, "UTF-8") */
static jstring string(JNIEnv *env, const char *buf, int len) {
	jbyteArray a = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) buf);
	jclass c = (*env)->FindClass(env, "java/lang/String");
	jmethodID m = (*env)->GetMethodID(env, c, "<init>", "([BLjava/lang/String;)V");
	return (*env)->NewObject(env, c, m, a, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring encode(JNIEnv *env, jstring s) {
	jbyteArray a = utf8(env, s);
	if (a == NULL) return string(env, "", 0);
	int n = (*env)->GetArrayLength(env, a), k = 0;
	unsigned char *in = malloc(n + 2);
	char *out = malloc((n + 2) / 3 * 4 + 1);
	(*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) in);
	in[n] = in[n + 1] = 0;
	for (int i = 0; i < n; i += 3) {
		unsigned v = in[i] << 16 | in[i + 1] << 8 | in[i + 2];
		out[k++] = B64[v >> 18 & 63];
		out[k++] = B64[v >> 12 & 63];
		out[k++] = i + 1 < n ? B64[v >> 6 & 63] : '=';
		out[k++] = i + 2 < n ? B64[v & 63] : '=';
	}
	jstring r = string(env, out, k);
	free(in);
	free(out);
	return r;
}

static jstring decode(JNIEnv *env, jstring s) {
	jbyteArray a = utf8(env, s);
	int n = a == NULL ? 0 : (*env)->GetArrayLength(env, a), k = n % 4 ? -1 : 0;
	char *in = malloc(n + 1), *out = malloc(n / 4 * 3 + 1);
	if (n > 0) (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) in);
	for (int i = 0; i < n && k >= 0; i += 4) {
		unsigned v = 0;
		int pad = 0;
		for (int j = 0; j < 4; j++) {
			const char *p = in[i + j] ? strchr(B64, in[i + j]) : NULL;
			if (in[i + j] == '=' && i + 4 == n && j >= 2 && (j == 3 || in[i + 3] == '=')) pad++;
			else if (p == NULL || pad) k = -1;
			v = v << 6 | (p ? (unsigned) (p - B64) : 0);
		}
		if (k < 0) break;
		out[k++] = v >> 16;
		if (pad < 2) out[k++] = v >> 8;
		if (pad < 1) out[k++] = v;
	}
	jstring r = string(env, out, k > 0 ? k : 0);
	free(in);
	free(out);
	return r;
}

/* Fields joined by tabs after the head word, ended by CR LF; tabs, CR and LF inside a field are dropped. */
static jbyteArray line(JNIEnv *env, const char *head, jstring *fields, int count) {
	char buf[4096];
	int k = 0;
	for (const char *h = head; *h; h++) buf[k++] = *h;
	for (int i = 0; i < count; i++) {
		jbyteArray a = utf8(env, fields[i]);
		int n = a == NULL ? 0 : (*env)->GetArrayLength(env, a);
		char f[n + 1];
		if (n > 0) (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) f);
		buf[k++] = '\t';
		for (int j = 0; j < n && k < (int) sizeof buf - 3; j++)
			if (f[j] != '\t' && f[j] != '\r' && f[j] != '\n') buf[k++] = f[j];
	}
	buf[k++] = '\r';
	buf[k++] = '\n';
	jbyteArray out = (*env)->NewByteArray(env, k);
	(*env)->SetByteArrayRegion(env, out, 0, k, (const jbyte *) buf);
	return out;
}

/* DataTransCode */

JNIEXPORT jint FN(DataTransCode, init)(JNIEnv *env, jobject self, jobject context) { return 0; }

JNIEXPORT jbyteArray FN(DataTransCode, UserReady)(JNIEnv *env, jobject self, jstring dst, jstring callID,
		jstring guid, jstring imei, jstring itype, jstring iver, jstring mcc) {
	jstring f[] = { dst, callID, guid, imei, itype, iver, mcc };
	return line(env, "READY", f, 7);
}

JNIEXPORT jbyteArray FN(DataTransCode, UserReadyKeep)(JNIEnv *env, jobject self) { return line(env, "KEEP", NULL, 0); }

JNIEXPORT jbyteArray FN(DataTransCode, UserReadBye)(JNIEnv *env, jobject self) { return line(env, "BYE", NULL, 0); }

JNIEXPORT jbyteArray FN(DataTransCode, UserReadyInput)(JNIEnv *env, jobject self, jstring dst) {
	return line(env, "DTMF", &dst, 1);
}

JNIEXPORT jstring FN(DataTransCode, getData)(JNIEnv *env, jobject self, jint type, jint index) { return string(env, "", 0); }

JNIEXPORT jstring FN(DataTransCode, getTransSign)(JNIEnv *env, jobject self) { return string(env, "", 0); }

JNIEXPORT jstring FN(DataTransCode, getGloadEncryptData)(JNIEnv *env, jobject self, jint type, jstring s) { return encode(env, s); }

JNIEXPORT jstring FN(DataTransCode, getGloadDecrypData)(JNIEnv *env, jobject self, jint type, jstring s) { return decode(env, s); }

/* Callers pass (token, data) although the parameters are named (dst, token): the second one is the data. */
JNIEXPORT jstring FN(DataTransCode, getCustEncrypt)(JNIEnv *env, jobject self, jstring key, jstring s) { return encode(env, s); }

JNIEXPORT jstring FN(DataTransCode, getCustDecryp)(JNIEnv *env, jobject self, jstring key, jstring s) { return decode(env, s); }

JNIEXPORT jstring FN(DataTransCode, LocalEncrypt)(JNIEnv *env, jobject self, jstring s) { return encode(env, s); }

JNIEXPORT jstring FN(DataTransCode, LocalDecryp)(JNIEnv *env, jobject self, jstring s) { return decode(env, s); }

/* PlatformCode: no special device handling */

JNIEXPORT jint FN(PlatformCode, AudioServer)(JNIEnv *env, jobject self, jstring devices) { return 0; }

JNIEXPORT jint FN(PlatformCode, SpecialDevices)(JNIEnv *env, jobject self, jint imageHigh, jstring brand) { return 0; }

JNIEXPORT jint FN(PlatformCode, CheckVoicePlayStreamType)(JNIEnv *env, jobject self, jstring brand) { return 0; }

JNIEXPORT jint FN(PlatformCode, CheckRecordType)(JNIEnv *env, jobject self, jstring brand) { return 0; }

/* VoiceTransCode */

static unsigned char ulaw(int s) {
	int sign = s < 0 ? 0x80 : 0, e = 7;
	if (s < 0) s = -s;
	if (s > 32635) s = 32635;
	s += 0x84;
	for (int m = 0x4000; !(s & m) && e > 0; m >>= 1) e--;
	return ~(sign | e << 4 | (s >> (e + 3) & 0x0F));
}

static int linear(unsigned char u) {
	u = ~u;
	int e = u >> 4 & 7, s = ((((u & 0x0F) << 3) + 0x84) << e) - 0x84;
	return u & 0x80 ? -s : s;
}

#define SAMPLES 160
#define CODED 20
#define PAYLOAD 7
#define SKIP(i) ((i) % 20 == 19) /* the samples without a bit: 8 of 160, so that the level byte fits */

static short last[SAMPLES]; /* the decoder's last output frame */

JNIEXPORT void FN(VoiceTransCode, InitEncoder)(JNIEnv *env, jobject self, jobject context) {}

JNIEXPORT void FN(VoiceTransCode, InitDecoder)(JNIEnv *env, jobject self, jobject context) {
	memset(last, 0, sizeof last);
}

JNIEXPORT void FN(VoiceTransCode, Destroy)(JNIEnv *env, jobject self, jboolean encoder) {}

JNIEXPORT void FN(VoiceTransCode, Encoder)(JNIEnv *env, jobject self, jbyteArray pcm, jint len, jbyteArray enc) {
	unsigned char in[SAMPLES * 2] = { 0 }, out[CODED] = { 0 };
	int n = (*env)->GetArrayLength(env, pcm);
	long long power = 0;
	if (len < n) n = len;
	(*env)->GetByteArrayRegion(env, pcm, 0, n < SAMPLES * 2 ? n : SAMPLES * 2, (jbyte *) in);
	for (int i = 0, k = 8; i < SAMPLES; i++) {
		short x = (short) (in[2 * i] | in[2 * i + 1] << 8);
		power += x * x;
		if (SKIP(i)) continue;
		if (x >= 0) out[k >> 3] |= 1 << (k & 7);
		k++;
	}
	int level = 0;
	while ((long long) (level + 1) * (level + 1) * SAMPLES <= power) level++;
	out[0] = ulaw(level);
	if ((*env)->GetArrayLength(env, enc) >= CODED) (*env)->SetByteArrayRegion(env, enc, 0, CODED, (jbyte *) out);
}

/* lost != 0: the packet is missing, so the last frame is repeated at half level. */
JNIEXPORT void FN(VoiceTransCode, Decoder)(JNIEnv *env, jobject self, jbyteArray packet, jint lost, jbyteArray pcm) {
	unsigned char code[CODED], out[SAMPLES * 2];
	if (!lost && (*env)->GetArrayLength(env, packet) >= PAYLOAD + CODED) {
		(*env)->GetByteArrayRegion(env, packet, PAYLOAD, CODED, (jbyte *) code);
		int level = linear(code[0]);
		for (int i = 0, k = 8; i < SAMPLES; i++) {
			if (SKIP(i)) {
				last[i] = 0;
				continue;
			}
			last[i] = code[k >> 3] >> (k & 7) & 1 ? level : -level;
			k++;
		}
	} else {
		for (int i = 0; i < SAMPLES; i++) last[i] /= 2;
	}
	for (int i = 0; i < SAMPLES; i++) {
		out[2 * i] = last[i] & 0xFF;
		out[2 * i + 1] = last[i] >> 8 & 0xFF;
	}
	int n = (*env)->GetArrayLength(env, pcm);
	(*env)->SetByteArrayRegion(env, pcm, 0, n < SAMPLES * 2 ? n : SAMPLES * 2, (jbyte *) out);
}

/* VoiceTransData: nothing is queued */

JNIEXPORT void FN(VoiceTransData, Init)(JNIEnv *env, jobject self, jobject context) {}

JNIEXPORT jint FN(VoiceTransData, ReadData)(JNIEnv *env, jobject self, jbyteArray data, jint sleep) { return 0; }

JNIEXPORT void FN(VoiceTransData, Add)(JNIEnv *env, jobject self, jbyteArray data, jint len) {}

JNIEXPORT void FN(VoiceTransData, Dispose)(JNIEnv *env, jobject self) {}

/* VoiceExpand: captured frames pass through unchanged; no frame is ever queued for the run loop */

JNIEXPORT void FN(VoiceExpand, Init)(JNIEnv *env, jobject self, jobject context, jint mode, jint rate, jint channel) {}

JNIEXPORT jint FN(VoiceExpand, PP)(JNIEnv *env, jobject self, jbyteArray in, jbyteArray out, jbyteArray count, jint sleep) { return 0; }

JNIEXPORT void FN(VoiceExpand, PC)(JNIEnv *env, jobject self, jbyteArray in, jint count, jbyteArray out, jbyteArray flag, jint sleep) {
	int n = (*env)->GetArrayLength(env, in), m = (*env)->GetArrayLength(env, out);
	jbyte *p = (*env)->GetByteArrayElements(env, in, NULL);
	(*env)->SetByteArrayRegion(env, out, 0, n < m ? n : m, p);
	(*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
}

JNIEXPORT void FN(VoiceExpand, Reset)(JNIEnv *env, jobject self) {}

JNIEXPORT void FN(VoiceExpand, PSS)(JNIEnv *env, jobject self, jint sample, jbyteArray in) {}

JNIEXPORT void FN(VoiceExpand, PSR)(JNIEnv *env, jobject self, jbyteArray out, jint sample, jint sleep) {}

JNIEXPORT void FN(VoiceExpand, Dispose)(JNIEnv *env, jobject self) {}
