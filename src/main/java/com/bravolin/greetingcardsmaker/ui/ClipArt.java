/*
 * A card overlay that can be dragged, resized and rotated. It is a FrameLayout that inflates its
 * own content and three handle buttons, and it moves itself by rewriting its
 * FrameLayout.LayoutParams margins inside a FrameLayout parent. A touch listener on the whole view
 * drags it, the scale handle resizes it around its center, the rotate handle turns it around its
 * center, and the delete handle removes it from the parent. The handlers share the base and pivot
 * fields, so each gesture's ACTION_DOWN must set them before its ACTION_MOVE reads them.
 * setFreeze(true) stops dragging, resizing, rotating and deleting.
 */
package com.bravolin.greetingcardsmaker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bravolin.greetingcardsmaker.R;

public class ClipArt extends FrameLayout {

	public interface DoubleTapListener{
		void onDoubleTap();
	}

	boolean freeze = false;

	Context cntx;
	FrameLayout layGroup;
	FrameLayout clip;
	FrameLayout layBg;
	/**
	 * Start values of the active gesture, which each handler reuses with its own meaning: the
	 * touch-to-margin offset when dragging, the raw touch origin when scaling, and the
	 * pivot-to-touch vector when rotating.
	 */
	int basex;
	int basey;
	int pivx;
	int pivy;
	float startDegree;
	int basew;
	int baseh;
	int margl;
	int margt;
	int height;
	public LayoutInflater mInflater;
	FrameLayout.LayoutParams layoutParams;
	ImageButton btndel;
	ImageButton btnrot;
	ImageButton btnscl;
	ImageView imgring;
	public MagicTextView image;
	boolean isShadow;
	String[] values;
	int pos;
	String imageUri;
	int imageViewId;
	Bitmap originalBitmap;

	Bitmap shadowBitmap;
	float opacity = 1f;
	int imageIdCounter;

	public ClipArt(final Context context) {

		super(context);

		cntx = context;

		layGroup = this;

		basex = 0;
		basey = 0;
		pivx = 0;
		pivy = 0;

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.clipart, this, true);

		btndel = findViewById(R.id.del);
		btnrot = findViewById(R.id.rotate);
		btnscl = findViewById(R.id.sacle);
		imgring = findViewById(R.id.image);

		// The view starts at 250 by 250 pixels, and the scale handle later edits these same params
		// in place.
		layoutParams = new FrameLayout.LayoutParams(250, 250);
		layGroup.setLayoutParams(layoutParams);

		image = findViewById(R.id.clipart);
		image.setTag(0);

		layGroup.setOnTouchListener(new OnTouchListener() {
			final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					return false;
				}
			});

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				visiball();
				if (!freeze) {
					int eid = event.getAction();
					switch (eid) {
						case MotionEvent.ACTION_MOVE:
							int x = (int) event.getRawX();
							int y = (int) event.getRawY();
							layBg = (FrameLayout) getParent();

							// A new left margin is accepted only while at most two thirds of the
							// width hangs past the left edge and at least a third stays inside the
							// right edge. For a width of 300, the margin must lie above -200 and
							// below the parent width minus 100. Otherwise that axis keeps its old
							// value.
							if (x - basex > -(layGroup.getWidth() * 2 / 3) && (x - basex) < layBg.getWidth() - layGroup.getWidth() / 3)
								layoutParams.leftMargin = x - basex;

							if (y - basey > -(layGroup.getHeight() * 2 / 3) && (y - basey) < layBg.getHeight() - layGroup.getHeight() / 3)
								layoutParams.topMargin = y - basey;

							// Large negative right and bottom margins keep the parent from
							// shrinking the view when it is pushed past the right or bottom edge.
							layoutParams.rightMargin = -9999999;
							layoutParams.bottomMargin = -9999999;
							layGroup.setLayoutParams(layoutParams);
							break;

						case MotionEvent.ACTION_DOWN:
							layGroup.invalidate();
							gestureDetector.onTouchEvent(event);
							layGroup.bringToFront();
							layGroup.performClick();
							// Records the finger's offset from the current margin. A touch at raw
							// x 500 with leftMargin 200 gives basex 300, and a later move to 550
							// sets leftMargin to 250.
							basex = (int) (event.getRawX() - layoutParams.leftMargin);
							basey = (int) (event.getRawY() - layoutParams.topMargin);
							break;
					}
				}
				return true;
			}
		});

		btnscl.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!freeze) {
					int x = (int) event.getRawX();
					int y = (int) event.getRawY();

					layoutParams = (LayoutParams) layGroup.getLayoutParams();

					int eid = event.getAction();
					switch (eid) {
						case MotionEvent.ACTION_MOVE:
							// Angle of the drag vector from the touch-down point, normalized to
							// the range 0 to 360 degrees.
							float a = (float) Math.toDegrees(Math.atan2(y - basey, x - basex));
							if (a < 0) {
								a = a + 360;
							}

							int dx = x - basex;
							int dy = y - basey;
							// Subtracting the view's rotation projects the drag onto the view's
							// own axes. The size grows by twice that amount while the margin moves
							// back by it, which keeps the center fixed. With rotation 0 and a 50
							// px drag to the right on a 250 wide view, the width becomes 350 and
							// leftMargin drops by 50.
							int dxo = (int) (Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(a - layGroup.getRotation())));
							int dyo = (int) (Math.sqrt(dx * dx + dy * dy) * Math.sin(Math.toRadians(a - layGroup.getRotation())));
							int wid = basew + 2 * dxo;
							int hit = baseh + 2 * dyo;
							// Each axis changes only while its new size stays above 150 pixels.
							if (wid > 150) {
								layoutParams.width = wid;
								layoutParams.leftMargin = margl - dxo;
							}
							if (hit > 150) {
								layoutParams.height = hit;
								layoutParams.topMargin = margt - dyo;
							}
							layGroup.setLayoutParams(layoutParams);
							// Fires the long-click listener on every resize step, which is the
							// same notification resetImage sends.
							layGroup.performLongClick();
							break;

						case MotionEvent.ACTION_DOWN:
							layGroup.invalidate();
							basex = x;
							basey = y;
							basew = layGroup.getWidth();
							baseh = layGroup.getHeight();
							int[] p = new int[2];
							layGroup.getLocationOnScreen(p);
							margl = layoutParams.leftMargin;
							margt = layoutParams.topMargin;
							break;
					}
					return !freeze;
				}
				return freeze;
			}
		});

		btnrot.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!freeze) {
					layoutParams = (LayoutParams) layGroup.getLayoutParams();
					layBg = (FrameLayout) getParent();
					int[] location = new int[2];
					layBg.getLocationOnScreen(location);

					// Touch position in the parent's coordinates, which matches the margins that
					// define the pivot.
					int x = (int) event.getRawX() - location[0];
					int y = (int) event.getRawY() - location[1];

					int eid = event.getAction();
					switch (eid) {
						case MotionEvent.ACTION_MOVE:
							int cpx = pivx;
							int cpy = pivy;
							// Angle from the base vector to the current vector, with y flipped so
							// that up is positive. A clockwise turn gives a positive value, which
							// matches setRotation. For example, a base vector pointing right (0
							// degrees) and a finger straight below the pivot (-90 degrees) gives
							// 90.
							int a = (int) (Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(cpy - y, x - cpx)));
							if (a < 0) {
								a = a + 360;
							}
							layGroup.setRotation((startDegree + a) % 360);
							break;

						case MotionEvent.ACTION_DOWN:
							layGroup.invalidate();
							startDegree = layGroup.getRotation();
							// The pivot is the view's center in parent coordinates.
							pivx = layoutParams.leftMargin + (getWidth() / 2);
							pivy = layoutParams.topMargin + (getHeight() / 2);
							basex = x - pivx;
							basey = pivy - y;
							break;
					}
					return true;
				}
				return freeze;
			}
		});

		btndel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!freeze) {
					layBg = (FrameLayout) getParent();
					// Clicks the parent before removing this view from it. The parent must be a
					// FrameLayout for these casts.
					layBg.performClick();
					layBg.removeView(layGroup);
				}
			}
		});

	}

	public void setFreeze(boolean val){
		freeze = val;
	}

	public void setColor(int color){
	}

	public MagicTextView getImageView() {

		return image;
	}

	public void setImageId() {
		// Offsets the inner view's id from this group's id by a counter that grows with each call,
		// so repeated calls give different ids.
		image.setId(layGroup.getId() + imageIdCounter);
		imageIdCounter++;
	}

	public float getOpacity() {
		// Reads the inner view's alpha directly.
		return image.getAlpha();
	}


	public void setLocation() {
		layBg = (FrameLayout) getParent();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layGroup.getLayoutParams();
		// Random margins keep the top-left corner at least 400 pixels from the bottom and right
		// edges. A parent 1000 wide gives a leftMargin between 0 and 599. This needs the view
		// attached to a FrameLayout parent that has already been laid out.
		lp.topMargin = (int) ((layBg.getHeight() - 400) * Math.random());
		lp.leftMargin = (int) ((layBg.getWidth() - 400) * Math.random());
		layGroup.setLayoutParams(lp);
	}

	public void visiball() {
		// The drag listener calls this on every touch. disableAll hides the same views again but
		// keeps their layout space.
		btndel.setVisibility(View.VISIBLE);
		btnrot.setVisibility(View.VISIBLE);
		btnscl.setVisibility(View.VISIBLE);
		imgring.setVisibility(View.VISIBLE);
	}

	public void disableAll() {
		btndel.setVisibility(View.INVISIBLE);
		btnrot.setVisibility(View.INVISIBLE);
		btnscl.setVisibility(View.INVISIBLE);
		imgring.setVisibility(View.INVISIBLE);
	}

	public void resetImage() {
		originalBitmap = null;
		// Clears the stored bitmap and fires the long-click listener, which is the same
		// notification sent while resizing.
		layGroup.performLongClick();
	}

}
