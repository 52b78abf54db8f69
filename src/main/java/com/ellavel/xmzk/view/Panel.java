/*
 * Runs a sliding panel made of a handle view, an edge view and a content view, each named by a
 * required XML attribute. The constructor reads the timing, position and ids and sets the
 * orientation. onFinishInflate finds the children, sizes them from the screen width, attaches the
 * shared touch and click listeners, and hides the content. prepareToAnimate records whether the
 * content was open and makes it visible; dispatchDraw then shifts the drawing according to state
 * and the offsetX/offsetY fields. notifyListener turns scrolling back on for the pager and the
 * grandparent list and reports the change.
 */
package com.ellavel.xmzk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ellavel.baseview.ImageDetailViewPager;
import com.ellavel.baseview.XListView;
import com.ellavel.xmzk.ResourceIds;

public class Panel extends LinearLayout {

	/**
	 * Holds the content's visibility as captured by prepareToAnimate, that is, the state before
	 * the current animation.
	 */
	public boolean opened;
	private View edgeView;
	private int handleId;
	private int contentId;
	private int edgeId;
	private float weight;
	private PanelListener panelListener;
	boolean attachedToFrame;
	View contentView;
	public ImageDetailViewPager viewPager;
	int contentWidth;
	int contentHeight;
	int duration;
	private View handleView;
	int position;
	int orientation;
	Interpolator interpolator;
	GestureDetector gestureDetector;
	View.OnTouchListener touchListener = new PanelTouchListener(this);
	public View.OnClickListener clickListener = new PanelClickListener(this);
	float flingVelocity;
	Runnable slideRunnable = new PanelSlideRunnable(this);
	Animation.AnimationListener animationListener = new PanelAnimationListener(this);
	public PanelState state;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Panel);

		duration = a.getInteger(ResourceIds.Panel_animationDuration, 750);

		position = a.getInteger(ResourceIds.Panel_position, 1);

		linearFlying = a.getBoolean(ResourceIds.Panel_linearFlying, false);

		weight = a.getFraction(ResourceIds.Panel_weight, 0, 1, 0);

		if (weight < 0 || weight > 1) {
			weight = 0;

			Log.w("Panel", a.getPositionDescription() + ": weight must be > 0 and <= 1");
		}

		// The weight ends up 1.525 whatever the attribute holds. So while the content is visible,
		// onMeasure sizes the panel at 1.525 times its parent.
		weight = 1.525f;

		// All three ids are checked before anything is thrown. If several are missing, the content
		// error takes precedence, then the edge error, then the handle error. The throw happens
		// only after the TypedArray is recycled.
		Throwable ex = null;
		handleId = a.getResourceId(ResourceIds.Panel_openHandle, 0);

		if (handleId == 0) {
			ex = new IllegalArgumentException(a.getPositionDescription() + ": The handle attribute is required and must refer " + "to a valid child.");
		}

		edgeId = a.getResourceId(ResourceIds.Panel_closeHandle, 0);

		if (edgeId == 0) {
			ex = new IllegalArgumentException(a.getPositionDescription() + ": The handle attribute is required and must refer " + "to a valid child.");
		}

		contentId = a.getResourceId(ResourceIds.Panel_content, 0);

		if (contentId == 0) {
			ex = new IllegalArgumentException(a.getPositionDescription() + ": The content attribute is required and must refer " + "to a valid child.");
		}

		a.recycle();

		if (ex != null) {
			throw (IllegalArgumentException) ex;
		}

		// Positions 0 and 1 stack the children vertically; any other value, including 2, lays them
		// out horizontally.
		orientation = position == 0 || position == 1 ? VERTICAL : HORIZONTAL;

		this.setOrientation(orientation);

		state = PanelState.READY;

		gestureListener = new PanelGestureListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		gestureDetector.setIsLongpressEnabled(false);

		this.setBaselineAligned(false);
	}

	final float clamp(float val, int min, int max) {
		return Math.min(Math.max(val, min), max);
	}

	final void notifyListener() {
		// Requires setViewPager to have been called and the grandparent to be an XListView;
		// otherwise this throws.
		viewPager.setScrollEnabled(true);
		((XListView) (getParent().getParent())).setScrollEnabled(true);
		if (panelListener != null) {
			// opened still holds the state from before the animation. So a panel that was open is
			// reported closed, and the reverse.
			if (opened) {
				panelListener.onPanelClosed(this);
			} else {
				panelListener.onPanelOpened(this);
			}
		}
	}

	public boolean prepareToAnimate() {
		if (state != PanelState.READY)
			return false;

		state = PanelState.ABOUT_TO_ANIMATE;

		opened = contentView.getVisibility() == View.VISIBLE;

		if (!opened) {
			contentView.setVisibility(View.VISIBLE);
		}
		return true;
	}

	public void show() {
		contentView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		contentView.setVisibility(View.GONE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Right after prepareToAnimate opens a hidden panel, the content is visible but should not
		// yet show, so the drawing is pushed away by the content's full size. For example, with
		// contentHeight 200, position 1 translates by (0, 200) and position 0 by (0, -200).
		if (state == PanelState.ABOUT_TO_ANIMATE && !opened) {
			int dx = orientation == VERTICAL ? contentHeight : contentWidth;

			if (position == 2 || position == 0) {
				dx = -dx;
			}

			if (orientation == VERTICAL) {
				canvas.translate(0, dx);
			} else {
				canvas.translate(dx, 0);
			}
		}

		// While tracking or flying, the drawing follows offsetX and offsetY, which nothing in this
		// class assigns.
		if (state == PanelState.TRACKING || state == PanelState.FLYING) {
			canvas.translate(offsetX, offsetY);
		}

		super.dispatchDraw(canvas);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		ViewParent parent = getParent();

		if (parent != null && (parent instanceof FrameLayout)) {
			attachedToFrame = true;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		handleView = findViewById(handleId);

		if (handleView == null) {
			String name = getResources().getResourceEntryName(handleId);

			throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id." + name + "'");
		}
		LinearLayout.LayoutParams lh = (LinearLayout.LayoutParams) handleView.getLayoutParams();
		// Sizes scale from a 480-pixel-wide base: a 720-pixel-wide screen gives a 378 x 180 handle
		// and a 54 x 180 edge.
		int handleHeight = getResources().getDisplayMetrics().widthPixels * 120 / 480;
		int handleWidth = getResources().getDisplayMetrics().widthPixels * 252 / 480;
		int edgeWidth = getResources().getDisplayMetrics().widthPixels * 36 / 480;
		lh.width = handleWidth;
		lh.height = handleHeight;
		handleView.setLayoutParams(lh);
		handleView.setOnTouchListener(touchListener);
		handleView.setOnClickListener(clickListener);
		edgeView = findViewById(edgeId);
		// The edge's layout params are cast to FrameLayout.LayoutParams, so the edge view must
		// exist and sit inside a FrameLayout.
		FrameLayout.LayoutParams lpedge = (FrameLayout.LayoutParams) edgeView.getLayoutParams();
		lpedge.width = edgeWidth;
		lpedge.height = handleHeight;
		edgeView.setLayoutParams(lpedge);
		edgeView.setOnTouchListener(touchListener);
		edgeView.setOnClickListener(clickListener);
		
		contentView = findViewById(contentId);

		if (contentView == null) {
			String name = getResources().getResourceEntryName(contentId);

			throw new RuntimeException("Your Panel must have a child View whose id attribute is 'R.id." + name + "'");
		}

		contentView.setClickable(true);

		contentView.setVisibility(View.GONE);

		if (weight > 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();

			if (orientation == VERTICAL) {
				lp.height = LayoutParams.FILL_PARENT;
			} else {
				// Horizontal panels get a content height of width * 285 / 480, e.g. 427 pixels on
				// a 720-pixel-wide screen.
				lp.height = getResources().getDisplayMetrics().widthPixels * 285 / 480;
				lp.width = LayoutParams.FILL_PARENT;
			}

			contentView.setLayoutParams(lp);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// These cached sizes feed the dispatchDraw offset. They reflect the last layout, so they
		// stay zero until the content has been laid out while visible.
		contentWidth = contentView.getWidth();
		contentHeight = contentView.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only while the content is visible does the panel take an exact size along its
		// orientation. For example, a horizontal panel in a 400-pixel-wide parent measures 610
		// wide. The parent's size comes from its last layout, so it reads 0 before that.
		if (weight > 0 && contentView.getVisibility() == View.VISIBLE) {
			View parent = (View) getParent();

			if (parent != null) {
				if (orientation == VERTICAL) {
					heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parent.getHeight() * weight), MeasureSpec.EXACTLY);
				} else {
					widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parent.getWidth() * weight), MeasureSpec.EXACTLY);
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setOnPanelListener(PanelListener listener) {
		panelListener = listener;
	}


	PanelGestureListener gestureListener;
	boolean linearFlying;
	float offsetX;
	float offsetY;

	public void setViewPager(ImageDetailViewPager imageDetailViewPager) {
		this.viewPager = imageDetailViewPager;
	}
}
