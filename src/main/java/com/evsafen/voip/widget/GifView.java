/*
 * A view that draws the current GIF frame from a decoder and sizes itself to the GIF plus padding.
 * The decoder reports progress through onFrameDecoded: a count of 1 is the first frame and -1
 * means decoding is over. The decode mode decides whether that callback shows a frame, asks for a
 * redraw through the handler, or starts a GifPlayThread. Static accessors let outside code read
 * the private decoder, handler and play flags, and setFrame replaces the frame that onDraw draws
 * next.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.DecodeMode;
import unnamed.FrameListener;
import unnamed.GifDecoder;
import unnamed.GifPlayThread;
import unnamed.GifRedrawHandler;

public class GifView extends View implements FrameListener {

	// decoder
	private GifDecoder decoder = null;

	// frame to draw
	private Bitmap currentFrame = null;

	// if is playing
	private boolean playing = true;

	// if is paused
	private boolean paused = false;

	// how rect draw to
	private int drawMode = -1;

	/**
	 * Kept at -1 and never read within this class.
	 */
	private int frameIndex = -1;

	// dest rect to draw
	private Rect destRect = null;

	// decode thread
	private GifPlayThread decodeThread = null;

	// decode mode
	private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;

	// handler for ui thread
	private Handler handler = new GifRedrawHandler(this);

	public GifView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public GifView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public final void onFrameDecoded(boolean result, int frameCount) {
		// A failed decode step is ignored; the previous frame stays on screen.
		if (!result) {
			return;
		}

		// check decoder
		if (decoder == null) {
			Log.e("gif", "parse error");
			return;
		}

		// check decode mode
		switch (decodeMode) {
		// This mode does nothing until decoding is over (-1). A multi-frame GIF then starts a play
		// thread that is not stored in decodeThread, so every finish report starts a new thread.
		case WAIT_FINISH:
			// wait finish
			if (frameCount == -1) {
				if (decoder.frameCount > 1) {
					GifPlayThread t = new GifPlayThread(this, (byte) 0);
					t.start();
				} else {
					// update ui
					postUpdate();
				}
			}
			break;

		// The first frame is shown as soon as it arrives. Any other positive count starts a play
		// thread, but only once, because decodeThread is checked and kept.
		case SYNC_DECODER:
			// got first frame
			if (frameCount == 1) {
				currentFrame = decoder.getFrame(0);

				// update ui
				postUpdate();
			}
			// decode over
			else if (frameCount == -1) {
				postUpdate();
			} else {
				// just create thread to decode next frame.
				if (decodeThread == null) {
					decodeThread = new GifPlayThread(this, (byte) 0);
					decodeThread.start();
				}
			}
			break;

		// Like SYNC_DECODER for the first frame, but playback starts only after decoding is over
		// and only if there is more than one frame. A single-frame GIF just gets a redraw.
		case COVER:
			// got first frame
			if (frameCount == 1) {
				currentFrame = decoder.getFrame(0);

				// update ui
				postUpdate();
			} else if (frameCount == -1) {
				if (decoder.frameCount > 1) {
					// start thread to decode next frame
					if (decodeThread == null) {
						decodeThread = new GifPlayThread(this, (byte) 0);
						decodeThread.start();
					}
				} else {
					// update ui
					postUpdate();
				}
			}
			break;
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a decoder is set. Without a current frame, frame 0 is used as a
		// fallback.
		super.onDraw(canvas);

		// check decoder
		if (decoder != null) {
			// display first frame.
			if (currentFrame == null)
				currentFrame = decoder.getFrame(0);

			// check frame
			if (currentFrame != null) {
				int saveCount = canvas.getSaveCount();
				// The canvas is saved before the padding translate and restored afterwards, so the
				// offset does not leak into later drawing on this canvas.
				canvas.save();
				canvas.translate(getPaddingLeft(), getPaddingTop());

				// draw frame
				if (drawMode == -1)
					canvas.drawBitmap(currentFrame, 0, 0, null);
				else
					canvas.drawBitmap(currentFrame, null, destRect, null);
				canvas.restoreToCount(saveCount);
			}
		}
	}

	/**
	 * With a 100x50 GIF and 10px padding on every side, the wanted size is 120x70. Each side is
	 * raised to the suggested minimum, then resolveSize fits it to the parent's measure spec. With
	 * no decoder the GIF counts as 1x1.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getPadding
		int padding_left = getPaddingLeft();
		int padding_right = getPaddingRight();
		int padding_top = getPaddingTop();
		int padding_bottom = getPaddingBottom();

		int gifWidth = 1, gifHeight = 1;
		if (decoder != null) {
			gifWidth = decoder.width;
			gifHeight = decoder.height;
		}

		int widthSize = gifWidth + padding_left + padding_right;
		int heightSize = gifHeight + padding_top + padding_bottom;

		int maxWidth = Math.max(widthSize, getSuggestedMinimumWidth());
		int maxHeight = Math.max(heightSize, getSuggestedMinimumHeight());

		// set dimension
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
	}

	/**
	 * post invalidate
	 */
	private void postUpdate() {
		// Sends an empty message; what the redraw does is decided by the handler.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		}
	}
	
	public static Bitmap setFrame(GifView gifview, Bitmap frame) {
		gifview.currentFrame = frame;
		return frame;
	}
	
	public static GifDecoder getDecoder(GifView gifview) {
		return gifview.decoder;
	}
	
	public static Handler getHandler(GifView gifview) {
		return gifview.handler;
	}
	
	public static boolean isPaused(GifView gifview) {
		return gifview.paused;
	}
	
	public static boolean isPlaying(GifView gifview) {
		return gifview.playing;
	}

}
