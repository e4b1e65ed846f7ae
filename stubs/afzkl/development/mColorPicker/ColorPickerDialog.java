/*
 * Stand-in for ColorPickerDialog (afzkl.development.mColorPicker), which no package registry
 * serves: an AlertDialog whose picker view, built in code, chooses a colour from where it is
 * touched (hue from left to right, brightness from top to bottom). getColor returns the chosen
 * colour, the initial one until a touch; with the alpha slider hidden the colour is opaque.
 */
package afzkl.development.mColorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerDialog extends AlertDialog {

	private int mColor;
	private boolean mAlphaSliderVisible = true;

	public ColorPickerDialog(Context context, int initialColor, String title) {
		super(context);
		mColor = initialColor;
		setTitle(title);
		setView(new PickerView(context));
	}

	public void setAlphaSliderVisible(boolean visible) {
		mAlphaSliderVisible = visible;
	}

	public int getColor() {
		return mColor;
	}

	private class PickerView extends View {
		private final Paint mPaint = new Paint();
		private float mX = -1, mY = -1;

		PickerView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int size = (int) (256 * getResources().getDisplayMetrics().density);
			setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int[] hues = new int[7];
			for (int i = 0; i < hues.length; i++) {
				hues[i] = Color.HSVToColor(new float[] { i * 60f, 1f, 1f });
			}
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, hues, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
			mPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.TRANSPARENT, Color.BLACK,
					Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
			mPaint.setShader(null);
			if (mX >= 0) {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setColor(Color.WHITE);
				canvas.drawCircle(mX, mY, 8, mPaint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			mX = Math.max(0, Math.min(event.getX(), getWidth()));
			mY = Math.max(0, Math.min(event.getY(), getHeight()));
			float hue = getWidth() == 0 ? 0 : 360f * mX / getWidth() % 360f;
			float value = getHeight() == 0 ? 1 : 1f - mY / getHeight();
			int alpha = mAlphaSliderVisible ? Color.alpha(mColor) : 0xFF;
			mColor = Color.HSVToColor(alpha, new float[] { hue, 1f, value });
			invalidate();
			return true;
		}
	}
}
