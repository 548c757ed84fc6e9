/*
 * Stand-in for the native library "VoiceWork" (not available here), written from its callers in
 * com.melvoto.library.natives: VoiceWorkEchoClear, VoiceWorkNoise and VoiceWorkGain. Built for the
 * host by the Maven build (gcc against the JDK's JNI headers).
 *
 * Echo cancelling, noise suppression and gain control pass each frame through unchanged.
 */
#include <jni.h>

#define FN(cls, name) JNICALL Java_com_melvoto_library_natives_##cls##_##name

static void copy(JNIEnv *env, jbyteArray from, jbyteArray to) {
	int n = (*env)->GetArrayLength(env, from), m = (*env)->GetArrayLength(env, to);
	jbyte *p = (*env)->GetByteArrayElements(env, from, NULL);
	(*env)->SetByteArrayRegion(env, to, 0, n < m ? n : m, p);
	(*env)->ReleaseByteArrayElements(env, from, p, JNI_ABORT);
}

/* VoiceWorkEchoClear: the result is the noise-suppressed frame VoiceExpand hands in as playback. */

JNIEXPORT void FN(VoiceWorkEchoClear, ProcessStep)(JNIEnv *env, jobject self, jbyteArray capture, jbyteArray playback,
		jbyteArray data, jbyteArray result) {
	copy(env, playback, result);
}

JNIEXPORT void FN(VoiceWorkEchoClear, SetConfig)(JNIEnv *env, jobject self, jint value) {}

JNIEXPORT jint FN(VoiceWorkEchoClear, Init)(JNIEnv *env, jobject self, jobject context) { return 0; }

JNIEXPORT void FN(VoiceWorkEchoClear, Free)(JNIEnv *env, jobject self) {}

/* VoiceWorkNoise */

JNIEXPORT void FN(VoiceWorkNoise, Init)(JNIEnv *env, jobject self, jobject context) {}

JNIEXPORT void FN(VoiceWorkNoise, ProcessStep)(JNIEnv *env, jobject self, jbyteArray capture, jbyteArray output) {
	copy(env, capture, output);
}

JNIEXPORT void FN(VoiceWorkNoise, Free)(JNIEnv *env, jobject self) {}

/* VoiceWorkGain: Init hands out instance 1 */

JNIEXPORT void FN(VoiceWorkGain, SetConfig)(JNIEnv *env, jobject self, jint mode) {}

JNIEXPORT void FN(VoiceWorkGain, ProcessStep)(JNIEnv *env, jobject self, jint inst, jbyteArray capture, jbyteArray output,
		jint mode) {
	copy(env, capture, output);
}

JNIEXPORT void FN(VoiceWorkGain, Free)(JNIEnv *env, jobject self, jint inst) {}

JNIEXPORT jint FN(VoiceWorkGain, Init)(JNIEnv *env, jobject self, jobject context) { return 1; }
