/*
 * Lays its text out in vertical columns running right to left, one character per row, each centred
 * on its column's x. onMeasure works out the column spacing, row height and column count once,
 * while contentWidth is 0, and sizes the view from them. onDraw walks the text with the same
 * breaking rules, so both agree on where each column ends. A newline or running past the view
 * height starts the next column to the left.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class TextViewVertical extends View {
	private int columnX = 0;
	private int currentY = 0;
	private int contentWidth = 0;
	private int viewHeight = 0;
	private int lineHeight = 0;
	private float textSize = 24F;
	private int columnCount = 0;
	private Matrix matrix;
	private Paint paint;
	private int charSpacing = 0;
	private int textLength = 0;
	private int lastWidth = 0;
	private String text = "";
	private Handler handler = null;
	
	/**
	 * Field initializers run after View's constructor has applied the XML background, so this
	 * captures it; only a BitmapDrawable is kept.
	 */
	BitmapDrawable backgroundDrawable = this.getBackground() instanceof BitmapDrawable ? (BitmapDrawable) this.getBackground() : null;
	
	public TextViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		paint = new Paint();
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		
		// Reads a textSize attribute with no namespace. If it is missing or cannot be parsed, the
		// size stays at 24.
		try{
			textSize = Float.parseFloat(attrs.getAttributeValue(null, "textSize"));
		}catch(Exception e){
			
		}
		
	}

	public TextViewVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		matrix = new Matrix();
		paint = new Paint();
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(backgroundDrawable != null){
			// Draws the top-left contentWidth × viewHeight area of the background bitmap.
			canvas.drawBitmap(Bitmap.createBitmap(backgroundDrawable.getBitmap(), 0, 0, contentWidth, viewHeight), matrix, paint);
		}
		
		String theText = text;

		currentY = 0;
		// The first column is the rightmost; Align.CENTER makes columnX the centre of each
		// character.
		columnX = contentWidth - charSpacing;

		for (int i = 0; i < textLength; i++) {
			char c = theText.charAt(i);
			
			if(c == '\n'){//换行
				columnX -= charSpacing;
				currentY = 0;
				continue;
			}
			
			currentY += lineHeight;

			if (currentY > viewHeight) {// 如果到审底了，就换行
				// i-- retries the same character at the top of the new column.
				i--;
				columnX -= charSpacing;
				currentY = 0;
				continue;
			}
			canvas.drawText(String.valueOf(c), columnX, currentY, paint);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		if (specModeHeight != MeasureSpec.EXACTLY && specModeHeight != MeasureSpec.AT_MOST) {
			// Under UNSPECIFIED the height falls back to 500px.
			specSizeHeight = 500;// 默认为500像素
		}

		viewHeight = specSizeHeight;

		// Runs only while contentWidth is 0, so the spacing, row height and width are not worked
		// out again after the first measure.
		if (contentWidth == 0) {
			paint.setTextSize(textSize);

			if(charSpacing == 0){
				float[] zhengit = new float[1];
				paint.getTextWidths("正", zhengit);
				// Spacing is 1.1 times the width of one wide character plus 2, rounded up: a width
				// of 20 gives ceil(22 + 2) = 24.
				charSpacing = (int) Math.ceil(zhengit[0] * 1.1 + 2);				
			}

			FontMetrics fm = paint.getFontMetrics();
			// Row height is 0.9 times the rounded-up descent-minus-top: descent 6 and top -26 give
			// 32 * 0.9 = 28.8, truncated to 28.
			lineHeight = (int) ((Math.ceil(fm.descent - fm.top) * 0.9));

			columnCount = 0;
			int currentHeight = 0;
			for (int i = 0; i < textLength; i++) {
				char c = text.charAt(i);
				if(c == '\n'){
					columnCount++;
					currentHeight = 0;
					continue;
				}
				currentHeight += lineHeight;
				if (currentHeight > viewHeight) {// 如果到审底了，就换行
					i--;
					columnCount++;
					currentHeight = 0;
					continue;
				}
				
				// The last character closes its column. For "ab\ncd" the newline and the final d
				// give 2, and the +1 below makes 3.
				if (i == textLength - 1) {
					columnCount++;
				}
			}
			
			columnCount += 1;

			contentWidth = charSpacing * columnCount;

			// This nested measure re-enters onMeasure with contentWidth already set, so this block
			// is skipped there.
			measure(contentWidth, this.getHeight());
			layout(this.getLeft(), this.getTop(), this.getLeft() + contentWidth, this.getBottom());
		}

		setMeasuredDimension(contentWidth, specSizeHeight);
		
		// Whenever the laid-out width differs from the last one seen, any handler set receives
		// message 1.
		if(lastWidth != this.getWidth()){
			lastWidth = this.getWidth();
			if(handler != null){
				handler.sendEmptyMessage(1);
			}
		}
	}
}
