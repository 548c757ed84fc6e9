/*
 * An image view that, once touchEnabled is set, can be dragged with one finger, zoomed with two,
 * and snapped back on screen when released. onTouchEvent keeps touchMode across events: a first
 * finger starts a drag, a second finger far enough away switches to pinch, and lifting a finger
 * ends both. Dragging repositions the view via layout and pinching resizes it via scaleFrame. On
 * release the frame is clamped to maxWidth by maxHeight, enlarged to at least 100 by 100, and
 * animated from where it was. While touch is disabled, each event is only reported to listener.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import unnamed.ActionCallback;
import unnamed.DisplayUtil;

public class TouchImageView extends ImageView {		 

	Rect frame = null;
	private float pinchDistance = 0;
	private float currentPinchDistance = 0;
	public boolean modified = false;
	/**
	 * Fraction of the current size added to or removed from each edge per zoom step.
	 */
	private float STEP = 0.04f;
	public ActionCallback listener = null;
	/**
	 * Screen bounds used for zoom limits and for clamping on release.
	 */
	private int maxWidth = DisplayUtil.screenWidth; 
	private int maxHeight = DisplayUtil.screenHeight;
	public Boolean touchEnabled = false;
	private TranslateAnimation slideAnimation;
	public TouchImageView(Context context, AttributeSet attrs) {		  
		super(context, attrs);		 
	}	 	 

	/**
	 * Returns the squared, floored distance between the first two pointers, not the distance
	 * itself; fingers 3 and 4 pixels apart give 25. The thresholds of 10 and 5 below compare these
	 * squared values.
	 */
	private static float spanDistance(MotionEvent event){
		float x=event.getX(0)-event.getX(1);
		float y=event.getY(0)-event.getY(1);
		return (float) Math.floor(x*x + y*y);
	}
	private int lastRawX;
	private int lastRawY;
	private int touchOffsetY;
	 private int touchOffsetX;
	 // 0: 空闲, 1: 拖放, 2: 双指缩放
	 private int touchMode = 0;
	/**
	 * Mode 3 grows every edge outward by step times the size, mode 4 shrinks them inward, and any
	 * other mode does nothing. With step 0.04, a 500-pixel-wide frame grows by 20 on each side to
	 * 540.
	 */
	private void scaleFrame(float step, int mode){
		int ext_w = (int) (this.getWidth() * step);
		int ext_h = (int) (this.getHeight() * step);
			if(mode == 3){
				this.setFrame(this.getLeft()-ext_w, this.getTop()-ext_h, this.getRight()+ext_w, this.getBottom()+ext_h);
			}else if(mode == 4){
				this.setFrame(this.getLeft()+ext_w, this.getTop()+ext_h, this.getRight()-ext_w, this.getBottom()-ext_h);
			}
	}
	@Override	
	public boolean onTouchEvent(MotionEvent event) {
		if(touchEnabled){
			int slide_r=0;
			int slide_b=0;
			switch (event.getAction()&MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:			
				// 首先标记为拖放模式
				touchMode = 1;
				// 记录拖放时的坐标点
				lastRawX=(int)event.getRawX();	
				lastRawY=(int)event.getRawY();	
				// 计算拖放偏移量
				touchOffsetX=lastRawX-this.getLeft();
				// The finger's offset inside the view keeps the point under the finger fixed while
				// dragging; a press at raw x 300 on a view whose left is 100 gives 200.
				touchOffsetY=lastRawY-this.getTop();
	            //当有两个手指在屏幕上时。记录距离  
	            if (event.getPointerCount()==2){
	            	this.pinchDistance=spanDistance(event);  
	            }
				break;		
			case MotionEvent.ACTION_POINTER_DOWN:
				if(spanDistance(event) > 10f){
					touchMode = 2;
					this.pinchDistance=spanDistance(event);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting either finger ends the pinch or drag, so the remaining finger moves
				// nothing until a new press.
				touchMode = 0;
				break;
			case MotionEvent.ACTION_MOVE:						
				// 被按住，进入拖放状态
				if(touchMode == 1){
					// Lays out at the position from the previous event, then records the current
					// one, so the view trails the finger by one event.
					layout(
							lastRawX-touchOffsetX,
							lastRawY-touchOffsetY,
							lastRawX+this.getWidth()-touchOffsetX,
							(lastRawY-touchOffsetY+this.getHeight())
						);  
					// 更新落点坐标
					lastRawX=(int)event.getRawX();
					lastRawY=(int)event.getRawY();					
				}else if(touchMode == 2){
					if(spanDistance(event) > 10f){
			            //两个手指 
			            currentPinchDistance=spanDistance(event);  
			            float delta = currentPinchDistance - this.pinchDistance;
			            if(delta != 0){
				            // Above screen width the frame follows the pinch either way once the
				            // change exceeds 5. At or below it, any outward pinch enlarges the
				            // frame and inward ones are ignored.
				            if(Math.abs(delta) > 5 
				            		&& this.getWidth() > maxWidth ){ // 比窗口大时随手势放大或缩小
				            	if(delta>0){
				            		scaleFrame(STEP,3);
				            	}else{
				            		scaleFrame(STEP,4);
				            	}
				            }else if(this.getWidth() <= maxWidth 
				            		&& delta > 0){ // 比窗口小时只允许放大
				            	scaleFrame(STEP,3);
				            }
				            // 更新PD点
				            this.pinchDistance = currentPinchDistance;       
			            }
					}
				}			
				break;
			case MotionEvent.ACTION_UP:
				// 记录Y坐标位置（上下越界判断）
				int slide_y = 0;
				int slide_x = 0;
				// A frame that fits vertically is pushed fully on screen, and slide_y keeps how
				// far it moved so the animation starts from the old spot. With maxHeight 1000,
				// height 400 and top 700, slide_y is 100 and top becomes 600.
				if(this.getHeight() <= maxHeight){
					if(this.getTop() < 0){
						slide_y = this.getTop();
						layout(this.getLeft(), 0, this.getRight(), this.getHeight());
					}else if(this.getBottom() >= maxHeight){
						slide_y = this.getHeight() - maxHeight + this.getTop();
						layout(this.getLeft(), maxHeight - this.getHeight(), this.getRight(), this.maxHeight);
					}
				}else{
					// A frame taller than the screen must cover it: a gap at the top pins top to
					// 0, a gap at the bottom pins bottom to maxHeight, and otherwise it stays put.
					slide_y = this.getTop();
					slide_r = this.getHeight() - maxHeight + this.getTop();
					if(slide_y > 0){
						layout(this.getLeft(), 0, this.getRight(), this.getHeight());
					}else if(slide_r < 0){
						layout(this.getLeft(), maxHeight - this.getHeight(), this.getRight(), this.maxHeight);
						slide_y = slide_r;
					}else{
						slide_y = 0;
					}
				}
				
				// 左右越界判断
				if(this.getWidth() <= maxWidth){
					// Mirrors the vertical check, using maxWidth and slide_x.
					if(this.getLeft() < 0){
						slide_x = this.getLeft();
						layout(0, this.getTop(), this.getWidth(), this.getBottom());
					}else if(this.getRight() > maxWidth){
						slide_x = this.getWidth() - maxWidth + this.getLeft();
						layout(this.maxWidth - this.getWidth(), this.getTop(), this.maxWidth, this.getBottom());
					}
				}else{
					slide_x = this.getLeft();
					slide_b = this.getWidth() - maxWidth + this.getLeft();
					if(slide_x > 0){
						layout(0, this.getTop(), this.getWidth(), this.getBottom());
					}else if(slide_b < 0){
						layout( this.maxWidth - this.getWidth(), this.getTop(), this.maxWidth, this.getBottom());
						slide_x = slide_b;
					}else{
						slide_x = 0;
					}
					
				}
				
				// 尺寸过小则放大
				while(this.getHeight() < 100 || this.getWidth() < 100){
					// Grows the frame until both sides reach 100 pixels.
					int old_h = this.getHeight();
					int old_w = this.getWidth();
					this.scaleFrame(STEP,3);
					// When 4 percent rounds down to zero, below 25 pixels, each side grows by 1
					// pixel instead so the loop still progresses; a 20-pixel width becomes 22.
					if(this.getHeight() == old_h || this.getWidth() == old_w){
						this.setFrame(this.getLeft()-1, this.getTop()-1, this.getRight()+1, this.getBottom()+1);
					}
				}
				if(slide_x != 0 
						|| slide_y != 0){
					// Runs over 500 ms from the pre-clamp offset back to zero, so the view glides
					// into its clamped place.
					slideAnimation = new TranslateAnimation(slide_x, 0, slide_y, 0);
					slideAnimation.setDuration(500);
					this.startAnimation(slideAnimation);
				}
				this.touchMode = 0;
				break;
			}
		}else if(!touchEnabled && this.listener != null){
			// With touch disabled, each event, including moves and releases, is reported to
			// listener instead.
			this.listener.onAction(1,true);
		}
		// Every event is reported as handled, whether or not touch is enabled.
		return true;	 
	}


}
