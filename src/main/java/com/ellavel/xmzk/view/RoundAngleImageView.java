/*
 * Draws the image view with rounded corners. It renders the view into an offscreen bitmap, erases
 * the four corner regions, and copies the result to the real canvas. Each corner helper builds a
 * path covering the area between a square corner and a quarter ellipse with radii radiusX by
 * radiusY. It paints that path with a paint that clears whatever lies underneath.
 */
package com.ellavel.xmzk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ellavel.xmzk.ResourceIds;

public class RoundAngleImageView extends ImageView {
	private static final int DEFAULT_ROUND_SIZE = 15;
	private int radiusX = DEFAULT_ROUND_SIZE;
	private int radiusY = DEFAULT_ROUND_SIZE;

	private Paint cornerPaint;
	private Paint bitmapPaint;


	public RoundAngleImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * With attributes, the radii come from roundWidth and roundHeight in pixels, falling back to
	 * 15 raw pixels. Without attributes, 15 is scaled by screen density, e.g. 30 pixels at density
	 * 2.
	 */
	private void init(Context context, AttributeSet attrs) {

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.RoundAngleImageView);
			radiusX = a.getDimensionPixelSize(ResourceIds.RoundAngleImageView_roundWidth, radiusX);
			radiusY = a.getDimensionPixelSize(ResourceIds.RoundAngleImageView_roundHeight, radiusY);
		} else {
			float density = context.getResources().getDisplayMetrics().density;
			radiusX = (int) (radiusX * density);
			radiusY = (int) (radiusY * density);
		}

		cornerPaint = new Paint();
		cornerPaint.setColor(0xffffffff);
		cornerPaint.setAntiAlias(true);
		// DST_OUT keeps existing pixels only where the drawn shape is transparent, so the opaque
		// corner paths clear those pixels. The white colour matters only for its full alpha.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	private void drawTopLeftCorner(Canvas canvas) {
		Path corner = new Path();

		corner.moveTo(0, radiusY);
		corner.lineTo(0, 0);
		corner.lineTo(radiusX, 0);

		// The arc starts at the oval's top point (radiusX, 0), where the path already is, and
		// sweeps counterclockwise to its left point (0, radiusY). close then joins back to the
		// start, enclosing the corner outside the curve.
		corner.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
		corner.close();

		canvas.drawPath(corner, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path corner = new Path();

		corner.moveTo(0, getHeight() - radiusY);
		corner.lineTo(0, getHeight());
		corner.lineTo(radiusX, getHeight());

		corner.arcTo(new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2, getHeight()), 90, 90);
		corner.close();

		canvas.drawPath(corner, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path corner = new Path();

		corner.moveTo(getWidth() - radiusX, getHeight());
		corner.lineTo(getWidth(), getHeight());
		corner.lineTo(getWidth(), getHeight() - radiusY);

		corner.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
		corner.close();

		canvas.drawPath(corner, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path corner = new Path();

		corner.moveTo(getWidth(), radiusY);
		corner.lineTo(getWidth(), 0);
		corner.lineTo(getWidth() - radiusX, 0);

		corner.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0 + radiusY * 2), -90, 90);
		corner.close();

		canvas.drawPath(corner, cornerPaint);
	}

	@Override
	public void draw(Canvas canvas) {

		// A new bitmap with an alpha channel is made on every draw so the erased corners stay
		// transparent. It is recycled once copied.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);

		super.draw(bitmapCanvas);

		drawTopLeftCorner(bitmapCanvas);
		drawTopRightCorner(bitmapCanvas);

		drawBottomLeftCorner(bitmapCanvas);
		drawBottomRightCorner(bitmapCanvas);

		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}
}
