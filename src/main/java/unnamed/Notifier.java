/*
 * Process-wide singleton that gives audible or haptic feedback through the system audio, vibrator
 * and tone services. playTone first checks the ringer mode: silent does nothing, vibrate gives a
 * short buzz, and normal plays the key tone. That tone uses a lazily created ToneGenerator, shared
 * under a lock with clear(), which releases it. The vibrator and the SoundHelper are also created
 * on first use and kept.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;

import com.pelvibex.call.R;

public final class Notifier {
    
	private static Notifier instance = new Notifier();
	
	/**
	 * Guards creation and release of toneGenerator between playTone and clear.
	 */
	private Object lock = new Object();
	ToneGenerator toneGenerator;
	
	AudioManager audioManager = null;
	Vibrator vibrator = null;
	SoundHelper soundHelper = null;
	
	Dialogs dialogs = null;
	int lastTone = -1;

	private Notifier() {
		audioManager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	//--- 消息提示声音 ---------------------------------------------

    public static Uri getResourceUri() {
        return Uri.parse("android.resource://" + AppContext.context.getPackageName() + "/" + R.raw.msg2);
    }

	private void vibrate(long[] pattern) {
		if(vibrator == null) {
			// Fetched once and cached; if the service is unavailable, no vibration happens.
			vibrator = (Vibrator) AppContext.context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		if(vibrator != null) {
			vibrator.vibrate(pattern, -1); //-1 表示不重复
		}
	}
	
	public static Notifier getInstance() {
		if(instance == null) {
			instance = new Notifier();
		}
		return instance;
	}
	
	public static SoundHelper getSoundHelper() {
        if(Notifier.getInstance().soundHelper == null) {
            Notifier.getInstance().soundHelper = new SoundHelper(AppContext.context);
        }
		return getInstance().soundHelper;
	}
	

	/**振铃、消息提示-----------------------------------------------------*/
    public final void playTone(int tone) {
        // Without an AudioManager the device is treated as in normal mode, so tones still play.
        int ringerMode =  (audioManager != null)?
        				audioManager.getRingerMode():AudioManager.RINGER_MODE_NORMAL;
        switch (ringerMode) {

            case AudioManager.RINGER_MODE_SILENT:
                return;

			case AudioManager.RINGER_MODE_VIBRATE:
				// Pattern {0,35} starts at once and vibrates for 35 ms.
				vibrate(new long[] {0,35});
				break;

            case AudioManager.RINGER_MODE_NORMAL:
            default:
				// Double-checked creation: the outer test skips the lock on the common path, and
				// the inner one stops two threads from both creating a generator.
				if (Notifier.this.toneGenerator == null) {
					synchronized (lock) {
						if (Notifier.this.toneGenerator == null) {
							try {
								// SDK levels above 4 play on the DTMF stream at volume 50, and
								// older ones on the music stream at 75, on ToneGenerator's 0 to
								// 100 scale.
								Notifier.this.toneGenerator = new ToneGenerator(AppContext.sdkVersion>4?AudioManager.STREAM_DTMF:AudioManager.STREAM_MUSIC,
										AppContext.sdkVersion>4?50:75);
							} catch (RuntimeException e) {
								// Construction can fail when audio resources are unavailable. The
								// generator then stays null, no tone plays this time, and the next
								// call retries.
								Notifier.this.toneGenerator = null;
							}
						}
					}
				}
                if(toneGenerator != null){
	                // Only the DTMF keys 0-9, star and pound are played as themselves. -1 plays
	                // the supervisory dial tone, and any other value plays nothing.
	                switch(tone) {
						case ToneGenerator.TONE_DTMF_0:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_0);
							break;
						case ToneGenerator.TONE_DTMF_1:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_1);
							break;
						case ToneGenerator.TONE_DTMF_2:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_2);
							break;
						case ToneGenerator.TONE_DTMF_3:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_3);
							break;
						case ToneGenerator.TONE_DTMF_4:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_4);
							break;
						case ToneGenerator.TONE_DTMF_5:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_5);
							break;
						case ToneGenerator.TONE_DTMF_6:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_6);
							break;
						case ToneGenerator.TONE_DTMF_7:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_7);
							break;
						case ToneGenerator.TONE_DTMF_8:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_8);
							break;
						case ToneGenerator.TONE_DTMF_9:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_9);
							break;
						case ToneGenerator.TONE_DTMF_S:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_S);
							break;
						case ToneGenerator.TONE_DTMF_P:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_DTMF_P);
							break;
						case -1:
							SdkLoader.getPhoneSdk().playTone(toneGenerator, ToneGenerator.TONE_SUP_DIAL);
							break;
                    }
                }
                break;
        }
	        
    }
    
	/** Frees the tone generator when the program exits; the next tone makes a new one. */
	public final void clear() {
		synchronized (lock) {
			if (toneGenerator != null) {
				toneGenerator.release();
				toneGenerator = null;
			}
		}
	}

	public final void vibrateAlarm() {
		// Pattern {30,500,30,500} waits 30 ms, buzzes 500 ms, pauses 30 ms, then buzzes 500 ms,
		// once.
		vibrate(new long[]{30,500,30,500});
	}

}
