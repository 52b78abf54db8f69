/*
 * WebView that holds a pinned header as a child view and slides it up from the viewport's bottom
 * edge as the page scrolls. onMeasure and onLayout size the header and place it fully shown at the
 * bottom. onScrollChanged picks a mode from the scroll position and direction, and
 * updatePinnedLayout moves the header 5 pixels per call, keeping pinnedOffset as the visible
 * height. setPinnedHeaderView has to attach the header first.
 */
package com.ellavel.xmzk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class TitleWebView extends WebView implements View.OnClickListener {
	private int pinnedWidth, pinnedHeight,scrollThreshold;
	
	private boolean headerVisible;
	private View anchorView, pinnedHeader;
	
	// 上次的滑动
	int lastScrollY = 0;
	int pendingOffset = 0;
	// pinnedHeader 已露出的高度
	int pinnedOffset = 0;
	// 滑动方向
	boolean scrollingDown = false;
	
	public GestureDetector gestureDetector = new GestureDetector(new TitleWebViewGestureListener(this));
	

	public TitleWebView(Context paramContext) {
		super(paramContext);
	}

	public TitleWebView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}


	// 模式: 0 隐藏, 2 每次露出 5 像素, 3 每次收回 5 像素, 4 完全显示
	public void updatePinnedLayout(int mode, int scrollY, int oldScrollY) {
		if (anchorView == null){
            return;
		}
		switch (mode) {
		case 0:
			headerVisible = false;
			break;
		case 2:
			anchorView.getHeight();
			if (scrollY >= scrollThreshold) {
				int j = scrollY - scrollThreshold;
			}

			// The header top is placed at viewport bottom (getHeight() + scrollY) minus
			// pinnedOffset. For example, height 50 and offset 40 become 45, showing 45 pixels.
			// Once the offset is full, the header stays flush with the bottom.
			if ((pinnedOffset < pinnedHeight) && (scrollY > 0)) {
				pinnedOffset += 5;
				pinnedHeader.layout(0, getHeight() + scrollY - pinnedOffset, pinnedWidth, getHeight() + scrollY + pinnedHeight - pinnedOffset);
			} else {
				this.pinnedHeader.layout(0, getHeight() + scrollY - pinnedHeight, pinnedWidth, getHeight() + scrollY);
			}
			break;
		case 3:
			// Each call hides 5 more pixels. At 0 or below, the header gets zero height just under
			// the viewport.
			if (pinnedOffset > 0) {

				pinnedOffset -= 5;
				pinnedHeader.layout(0, getHeight() + scrollY - pinnedOffset, pinnedWidth, getHeight() + scrollY + pinnedHeight - pinnedOffset);
			} else {

				pinnedHeader.layout(0, getHeight() + scrollY, pinnedWidth, getHeight() + scrollY);
			}
			break;
		case 4:

			// Reveals the whole header at once and records it as fully shown, so later mode 3
			// calls hide it from full height.
			pinnedOffset = pinnedHeight;
			pinnedHeader.layout(0, getHeight() + scrollY - pinnedHeight, pinnedWidth, getHeight() + scrollY);

			break;
		}
	}
	
	public void onClick(View paramView) {
	}
	
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (this.pinnedHeader != null){
			// Each layout puts the header fully shown at the bottom for scroll 0 and resets
			// pinnedOffset to match.
			this.pinnedHeader.layout(0, getHeight() - this.pinnedHeight, this.pinnedWidth, getHeight());
		}
		this.pinnedOffset = this.pinnedHeight;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.pinnedHeader != null) {
			// The header is measured with the WebView's own specs; its measured size drives every
			// header placement.
			measureChild(this.pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			this.pinnedWidth = this.pinnedHeader.getMeasuredWidth();
			this.pinnedHeight = this.pinnedHeader.getMeasuredHeight();
		}
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Content height in pixels is getContentHeight() × getScale(); being within 1 pixel of the
		// viewport bottom counts as the end. For example, content 2000, viewport 800 and scrollY
		// 1200 leave 0, so mode 4 shows the header.
		if (getContentHeight() * getScale() - (getHeight() + getScrollY()) <= 1.0F) {
			updatePinnedLayout(4, t, oldt);
		} else{
			// Mode 1 matches no case in updatePinnedLayout, so at the top the header is placed
			// here at the bottom edge directly.
			if (t <= 0) {

				lastScrollY = t;
				updatePinnedLayout(1, t, oldt);
				if (pinnedHeader != null)
					pinnedHeader.layout(0, getHeight() - pinnedHeight, pinnedWidth, getHeight());
			}else  if (lastScrollY > t) {
				lastScrollY = t;
				updatePinnedLayout(2, t, oldt);
			} else {
				lastScrollY = t;
				updatePinnedLayout(3, t, oldt);
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The detector only records the drag direction in scrollingDown; the event still goes on
		// to WebView's own handling.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		}
		return super.onTouchEvent(event);
	
	}

	/**
	 * Fading edges are turned off when either view is given. anchorView only gates
	 * updatePinnedLayout, while the header becomes a child that onMeasure and onLayout place.
	 */
	public void setPinnedHeaderView(View anchor, View header) {
		this.anchorView = anchor;
		if (this.anchorView != null){
			setFadingEdgeLength(0);
		}
		requestLayout();
		this.pinnedHeader = header;
		if (this.pinnedHeader != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
		addView(pinnedHeader);
	}

}
