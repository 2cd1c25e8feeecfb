/*
 * Draws a vertical temperature bar for one day: a colour gradient bitmap spanning the data's
 * temperature range, one-pixel marker lines at the current, record and average temperatures, and
 * text labels beside them. showData derives the y range from the present values plus padding,
 * formats and measures the texts, then places lines and labels and renders the gradient bitmap;
 * onSizeChanged repeats the geometry steps for a new height. onDraw reveals the bitmap, and the
 * lines inside the revealed part, from the bottom up by a percentage step per frame, and draws the
 * labels once the reveal reaches 100%. All geometry lives in fields shared between these methods,
 * so the update calls must run in the order showData uses.
 */
package com.valdara.android.storm.ui.custom.dayinhistory;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.utils.ColorProvider;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;

/**
 * Temperatures map linearly to y, with valueMin at the bar's bottom edge and valueMax at its top
 * row, since y grows downward on an Android canvas.
 */
public class DayInHistoryDataView extends View {

	/**
	 * Formats one floating value with no decimals followed by a degree sign, so 72.6 becomes
	 * "73°".
	 */
	private final static String DEFAULT_VALUE_FORMAT = "%1$.0f\u00B0";

	private static final int DEFAULT_BAR_WIDTH_PX = 32;
	private static final int DEFAULT_BAR_HEIGHT_PX = 500;
	private static final int DEFAULT_BAR_MARGIN_LEFT_PX = 60;
	private static final int DEFAULT_BAR_MARGIN_RIGHT_PX = 24;
	private static final int DEFAULT_VALUE_TEXT_SIZE = 24;
	private static final int DEFAULT_LABEL_TEXT_SIZE = DEFAULT_VALUE_TEXT_SIZE;
	private static final int DEFAULT_TEXT_MARGIN_PX = 15;

	/**
	 * Fallback bounds used only when neither the current value nor the record or average value on
	 * that side is present; the padding is still added to them.
	 */
	private static final int LOWEST_TEMPERATURE = -60;
	private static final int HIGHEST_TEMPERATURE = 120;
	/**
	 * Degrees added below the lowest and above the highest value so the extreme lines do not sit
	 * on the bar's edges; values 40..100 give an axis of 30..110.
	 */
	private static final int TEMPERATURE_RANGE_PADDING = 10;
	private static final int LINE_HEIGHT = 1; //px
	/**
	 * With the default step of 2 the reveal takes 50 drawn frames to reach 100.
	 */
	private static final int DEFAULT_ANIMATION_STEP_PC = 2; //%
	private static final int TOTAL_ANIMATION_PROGRESS_PC = 100; // %

	/**
	 * Set on the frame that draws the labels; afterwards each onDraw draws the whole bar at once.
	 * showData resets the progress, but nothing in this class clears this flag.
	 */
	boolean isAnimationCompleted;

	/**
	 * Model last passed to showData; null until then, which onSizeChanged checks before rebuilding
	 * lines, labels and bitmap.
	 */
	private DayInHistoryDataViewModel data;
	/**
	 * A text stays unset when its model value is null, which leaves its measured rect empty and
	 * keeps drawLabels from drawing it.
	 */
	private DayInHistoryDataLabels displayData;

	private Paint linePaint;
	private Paint gradientPaint;
	private TextPaint defaultLabelPaint;
	private TextPaint defaultValuePaint;
	private TextPaint currentValuePaint;
	private TextPaint currentLabelPaint;

	private Rect currentTempLineRect; // Rect around line bellow current temperature value
	private Rect recordHighLineRect; // Rect around line bellow record high temperature value
	private Rect avgHighLineRect; // Rect around line bellow avg high temperature value
	private Rect avgLowLineRect; // Rect around line bellow avg low temperature value
	private Rect recordLowLineRect; // Rect around line bellow record low temperature value

	private Rect currentTempValueRect; // Rect around current temperature value text
	private Rect currentTempLabelRect; // Rect around current temperature description text
	private Rect recordHighValueRect; // Rect around value text of record high temperature
	private Rect recordHighLabelRect; // Rect around description text of record high temperature
	private Rect recordHighYearRect; // Rect around text with the year of record high temperature
	private Rect recordLowValueRect; // Rect around value text of record low temperature
	private Rect recordLowLabelRect; // Rect around description text of record low temperature
	private Rect recordLowYearRect; // Rect around text with the year of record low temperature
	private Rect avgHighValueRect; // Rect around value text of avg high temperature
	private Rect avgHighLabelRect; // Rect around description text of avg high temperature
	private Rect avgLowValueRect; // Rect around value text of avg low temperature
	private Rect avgLowLabelRect; // Rect around description text of avg low temperature

	/**
	 * Drawn in onDraw and also sampled by getColor to tint the marker lines.
	 */
	private Bitmap gradientBmp;

	private Typeface typeface;

	private int[] colorSpectrum; // all colors for defined temperature values

	private float valueScaleStep; // (view heignt in px)/(total temperature range)
	private int valueMin; // y axis min value, should be less then all temperature values
	private int valueMax;	// y axis max value, should be greater then all temperature values
	/**
	 * Width and margins come from XML attributes; the height comes from the view height minus
	 * vertical padding once the view is sized.
	 */
	private int gradientBarWidthPx;
	private int gradientBarHeightPx;
	private int gradientBarMarginLeftPx;
	private int gradientBarMarginRightPx;
	/**
	 * Text colours are read as raw ARGB integers, white when the attribute set lacks them.
	 */
	private int dafaultValueTextColor;
	private int defaultLabelTextColor;
	private int defaultValueTextSize;
	private int defaultLabelTextSize;
	private int currentValueTextSize;
	// Percents of value height that animation should be shifted up at each draw step
	private int animationStepPc;
	// Current shift of animation from the top
	private int animationProgress;

	public DayInHistoryDataView(Context context) {
		this(context, null);
	}

	public DayInHistoryDataView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Each constructor ends in initUI, which reads the XML attributes and builds the paints before
	 * any data arrives.
	 */
	public DayInHistoryDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context, attrs);
	}

	/**
	 * The four-argument View constructor exists only from API 21, hence the target annotation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DayInHistoryDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initUI(context, attrs);
	}

	/**
	 * Order matters: the y range, colours and texts come first, then text bounds
	 * (getGradientBarXOffset reads the current-temperature text widths), the pixels per degree,
	 * line rects (which need that scale and offset), label rects (placed relative to the lines)
	 * and last the bitmap. Example: current 72, record low 40, record high 100 give valueMin 30
	 * and valueMax 110. Nothing here invalidates the view; initiateAnimation starts drawing.
	 */
	public void showData(DayInHistoryDataViewModel data) {
		this.data = data;
		// Restarts the reveal from an empty bar for the next onDraw.
		animationProgress = 0;
		// The (int) cast truncates toward zero, so a minimum of -3.7 becomes -3 before the padding
		// is subtracted, giving -13.
		valueMin = (int) getMinHistoryTemperature(data) - TEMPERATURE_RANGE_PADDING;
		valueMax = (int) getMaxHistoryTemperature(data) + TEMPERATURE_RANGE_PADDING;
		updateColorSpectrum(valueMin, valueMax, data.getTemperatureUnits());
		updateDisplayData();
		initTextRects();
		updateValueScaleStep();
		updateLineRects();
		updateLabelRects();
		updateBitmap(gradientBarWidthPx, gradientBarHeightPx, colorSpectrum);
	}

	/**
	 * Only the four text paints get the typeface. Text rects are measured in showData, so a
	 * typeface set after showData changes the drawn glyphs but not the rects already laid out from
	 * the old metrics.
	 */
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		applyFontTypeface(typeface, currentLabelPaint, currentValuePaint, defaultLabelPaint, defaultValuePaint);
	}

	/**
	 * Only schedules a redraw; onDraw then keeps requesting frames itself until progress reaches
	 * 100%.
	 */
	public void initiateAnimation() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until showData, or a size change with data present, has produced the
		// bitmap.
		if (gradientBmp != null) {
			canvas.save();
			// From here coordinates are bitmap coordinates: x 0 is the bar's left edge and y 0 its
			// top row.
			canvas.translate(getGradientBarXOffset(), getPaddingTop());
			if(!isAnimationCompleted) {
				animationProgress += animationStepPc;
			} else {
				animationProgress = TOTAL_ANIMATION_PROGRESS_PC; // will draw whole bitmap image
			}
			// Pixel height revealed from the bottom: with a 500 px bar and progress 2, the product
			// 1000 divided by 100 gives 10, so rows 490..500 are copied and only lines whose
			// bottom lies in that span are drawn.
			int drawingChunk = gradientBarHeightPx * animationProgress / TOTAL_ANIMATION_PROGRESS_PC;
			// Source and destination match, so the bitmap is copied unscaled; only the visible
			// band grows.
			Rect bmpSrcRect = new Rect(0, gradientBarHeightPx - drawingChunk, gradientBarWidthPx, gradientBarHeightPx);
			Rect bmpDstRect = new Rect(0, gradientBarHeightPx - drawingChunk, gradientBarWidthPx, gradientBarHeightPx);
			canvas.drawBitmap(gradientBmp, bmpSrcRect, bmpDstRect, gradientPaint);
			drawLinesIfValueInRange(canvas, gradientBarHeightPx - drawingChunk, gradientBarHeightPx);
			canvas.restore();
			// Frames keep being requested until progress reaches 100%. Labels are drawn only on
			// that final frame, after the bar translation has been undone, because their x positions
			// are in view coordinates; only the top padding is applied to them.
			if(animationProgress < TOTAL_ANIMATION_PROGRESS_PC) {
				postInvalidate();
			} else {
				canvas.save();
				canvas.translate(0, getPaddingTop());
				drawLabels(canvas);
				canvas.restore();
				isAnimationCompleted = true;
			}
		}
	}

	/**
	 * Runs only when both width and height differ from the previous values. The bar height and
	 * scale are updated even without data; lines, labels and bitmap need data because their
	 * positions come from its temperatures.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(oldh != h && oldw != w) {
			gradientBarHeightPx = h - getPaddingTop() - getPaddingBottom();
			updateValueScaleStep();
			if(data == null) return;
			updateLineRects();
			updateLabelRects();
			updateBitmap(gradientBarWidthPx, gradientBarHeightPx, colorSpectrum);
		}
	}

	/**
	 * Defaults are assigned first so they stand when no attribute set is given; with attributes,
	 * each value falls back to the same default when its attribute is absent.
	 */
	private void initUI(Context context, AttributeSet attrs) {
		gradientBarWidthPx = DEFAULT_BAR_WIDTH_PX;
		gradientBarHeightPx = DEFAULT_BAR_HEIGHT_PX;
		gradientBarMarginLeftPx = DEFAULT_BAR_MARGIN_LEFT_PX;
		gradientBarMarginRightPx = DEFAULT_BAR_MARGIN_RIGHT_PX;
		animationStepPc = DEFAULT_ANIMATION_STEP_PC;

		if(attrs != null) {
			TypedArray attribsArray = context.obtainStyledAttributes(attrs, R.styleable.HistoryGradientView);
			try {
				animationStepPc = attribsArray.getInteger(R.styleable.HistoryGradientView_hgv_animation_step_pc, DEFAULT_ANIMATION_STEP_PC);
				// getDimension returns pixels already scaled for the display; the cast drops the
				// fraction, so 32.75 becomes 32.
				gradientBarWidthPx = (int)attribsArray.getDimension(R.styleable.HistoryGradientView_hgv_gradient_bar_width, DEFAULT_BAR_WIDTH_PX);
				gradientBarMarginRightPx = (int)attribsArray.getDimension(R.styleable.HistoryGradientView_hgv_gradient_bar_margin_right, DEFAULT_BAR_MARGIN_RIGHT_PX);
				gradientBarMarginLeftPx = (int)attribsArray.getDimension(R.styleable.HistoryGradientView_hgv_gradient_bar_margin_left, DEFAULT_BAR_MARGIN_LEFT_PX);
				dafaultValueTextColor = attribsArray.getInteger(R.styleable.HistoryGradientView_hgv_default_value_text_color, Color.WHITE);
				defaultLabelTextColor = attribsArray.getInteger(R.styleable.HistoryGradientView_hgv_default_label_text_color, Color.WHITE);
				currentValueTextSize = (int)attribsArray.getDimension(R.styleable.HistoryGradientView_hgv_current_value_text_size, DEFAULT_VALUE_TEXT_SIZE);
				defaultValueTextSize = (int)attribsArray.getDimension(R.styleable.HistoryGradientView_hgv_default_value_text_size, DEFAULT_VALUE_TEXT_SIZE);
				defaultLabelTextSize = (int)attribsArray.getDimension(R.styleable.HistoryGradientView_hgv_default_label_text_size, DEFAULT_LABEL_TEXT_SIZE);
			}
			finally {
				// Recycling in finally returns the TypedArray even if reading an attribute throws.
				attribsArray.recycle();
			}
		}
		animationProgress = gradientBarHeightPx;
		// Paints are built last because they read the text sizes and colours just resolved.
		configurePaints();
	}

	/**
	 * Rebuilt on every showData so texts from an earlier model never carry over; a year text is
	 * set only when its record value also exists.
	 */
	private void updateDisplayData() {
		displayData = new DayInHistoryDataLabels();

		if(data.getCurrentTemperature() != null) {
			displayData.setCurrentValueText(String.format(DEFAULT_VALUE_FORMAT, data.getCurrentTemperature()));
			displayData.setCurrentLabelText(getContext().getString(R.string.history_current_temperature_label));
		}

		if(data.getRecordHighTemperature() != null) {
			displayData.setRecordHighValueText(String.format(DEFAULT_VALUE_FORMAT, data.getRecordHighTemperature()));
			displayData.setRecordHighLabelText(getContext().getString(R.string.history_record_high_label));
			if(data.getYearRecordHigh() != null) {
				displayData.setRecordHighYearText(String.valueOf(data.getYearRecordHigh()));
			}
		}

		if(data.getRecordLowTemperature() != null) {
			displayData.setRecordLowValueText(String.format(DEFAULT_VALUE_FORMAT, data.getRecordLowTemperature()));
			displayData.setRecordLowLabelText(getContext().getString(R.string.history_record_low_label));
			if(data.getYearRecordLow() != null) {
				displayData.setRecordLowYearText(String.valueOf(data.getYearRecordLow()));
			}
		}

		if(data.getAvgHighTemperature() != null) {
			displayData.setAvgHighValueText(String.format(DEFAULT_VALUE_FORMAT, data.getAvgHighTemperature()));
			displayData.setAvgHighLabelText(getContext().getString(R.string.history_avg_high_label));
		}

		if(data.getAvgLowTemperature() != null) {
			displayData.setAvgLowValueText(String.format(DEFAULT_VALUE_FORMAT, data.getAvgLowTemperature()));
			displayData.setAvgLowLabelText(getContext().getString(R.string.history_avg_low_label));
		}
	}

	/**
	 * Maps the padded axis range to colours; for Celsius both ends are converted and truncated to
	 * whole Fahrenheit degrees, so -5 °C becomes 23 °F and the colours follow the same physical
	 * temperatures in either unit.
	 */
	private void updateColorSpectrum(int colorSpectrumTemperatureMin, int colorSpectrumTemperatureMax,
									 TemperatureUnits temperatureUnits) {

		// color spectrum provider accepts only fahrenheit values
		int colorSpectrumFahrenheitMin = temperatureUnits == TemperatureUnits.CELSIUS ?
				(int) MeasurementUnitsConverter.celsiusToFahrenheit(colorSpectrumTemperatureMin) : colorSpectrumTemperatureMin;
		int colorSpectrumFahrenheitMax = temperatureUnits == TemperatureUnits.CELSIUS ?
				(int) MeasurementUnitsConverter.celsiusToFahrenheit(colorSpectrumTemperatureMax) : colorSpectrumTemperatureMax;

		colorSpectrum = ColorProvider.getInstance(getContext())
				.getAppColorSpectrumFromFahrenheitRange(colorSpectrumFahrenheitMin, colorSpectrumFahrenheitMax);
	}

	/**
	 * Measures each text with the paint that draws it; only width and height matter here, since
	 * updateLabelRects moves every rect with offsetTo, which keeps its size.
	 */
	private void initTextRects() {
		currentTempValueRect = getTextBoundsRect(displayData.getCurrentValueText(), currentValuePaint);
		currentTempLabelRect = getTextBoundsRect(displayData.getCurrentLabelText(), currentLabelPaint);
		recordHighValueRect = getTextBoundsRect(displayData.getRecordHighValueText(), defaultValuePaint);
		recordHighLabelRect = getTextBoundsRect(displayData.getRecordHighLabelText(), defaultLabelPaint);
		recordHighYearRect = getTextBoundsRect(displayData.getRecordHighYearText(), defaultValuePaint);
		recordLowValueRect = getTextBoundsRect(displayData.getRecordLowValueText(), defaultValuePaint);
		recordLowLabelRect = getTextBoundsRect(displayData.getRecordLowLabelText(), defaultLabelPaint);
		recordLowYearRect = getTextBoundsRect(displayData.getRecordLowYearText(), defaultValuePaint);
		avgHighValueRect = getTextBoundsRect(displayData.getAvgHighValueText(), defaultValuePaint);
		avgHighLabelRect = getTextBoundsRect(displayData.getAvgHighValueText(), defaultLabelPaint);
		avgLowValueRect = getTextBoundsRect(displayData.getAvgLowValueText(), defaultValuePaint);
		avgLowLabelRect = getTextBoundsRect(displayData.getAvgLowLabelText(), defaultLabelPaint);
	}

	/**
	 * TextUtils.isEmpty covers null as well, so a missing text yields an all-zero rect that stays
	 * empty after offsetTo and is skipped by drawLabels.
	 */
	private Rect getTextBoundsRect(String text, Paint paint) {
		Rect result = new Rect();
		if(!TextUtils.isEmpty(text)) {
			paint.getTextBounds(text, 0, text.length(), result);
		}
		return result;
	}

	/**
	 * Releases the previous bitmap's pixels before replacing it; a new ARGB_8888 bitmap is built
	 * only for a non-zero size and a known colour list.
	 */
	private void updateBitmap(int width, int height, int[] colors) {
		if(gradientBmp != null) gradientBmp.recycle(); // release memory

		if(width != 0 && height != 0 && colors != null) {
			gradientBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			drawGradientOnBitmap(gradientBmp, colors);
		}
	}

	/**
	 * Splits the bitmap into bands of height / (colours - 1) rows and fills band i with a linear
	 * gradient from colors[i] to colors[i + 1], running from the band's top-left to its
	 * bottom-right corner; 500 px and 6 colours give five 100 px bands, with colors[0] at the top.
	 */
	private void drawGradientOnBitmap(Bitmap bitmap, int[] colors) {

		int gradientChunkHeight = bitmap.getHeight() / (colors.length - 1);
		int xRight = bitmap.getWidth();
		int yTop = 0;
		int yBottom = gradientChunkHeight;
		Canvas bitmapCanvas = new Canvas(bitmap);

		for(int i = 0; i < colors.length; i++) {
			int colorBottom = colors[i];
			// The last iteration paints a band of the final colour alone, starting at (colours -
			// 1) × band height, which covers rows left by the integer division, such as rows
			// 500..501 of a 502 px bitmap with 6 colours.
			int nextColor = i == colors.length - 1 ? colors[i] : colors[i + 1];

			Shader shader = new LinearGradient(0, yTop, xRight, yBottom,
					colorBottom, nextColor, Shader.TileMode.CLAMP);
			gradientPaint.setShader(shader);

			bitmapCanvas.drawRect(new RectF(0, yTop, xRight, yBottom), gradientPaint);

			yTop += gradientChunkHeight;
			yBottom += gradientChunkHeight;
		}
	}

	/**
	 * Draws each marker line whose bottom row lies in the revealed band, inclusive, so lines
	 * appear as the reveal passes them. Absent temperatures give a bottom of -1, outside any band
	 * from row 0 down, so their lines are skipped.
	 */
	private void drawLinesIfValueInRange(Canvas canvas, int yMin, int yMax) {
		// Current temperature line is a special case, as it is drawn in
		// margin area
		if(inRangeIncluding(currentTempLineRect.bottom, yMin, yMax)) {
			canvas.save();
			// This rect is in view x coordinates because it spans the left margin, so the bar's x
			// translation is undone for it; its colour is sampled from the bar's first column.
			canvas.translate(-getGradientBarXOffset(), 0);
			linePaint.setColor(getColor(0, currentTempLineRect.bottom));
			canvas.drawRect(currentTempLineRect, linePaint);
			canvas.restore();
		}

		if(inRangeIncluding(recordHighLineRect.bottom, yMin, yMax)) {
			// Statistic lines take the colour of the bar's last column at their own row, so each
			// line continues the gradient colour where it leaves the bar.
			linePaint.setColor(getColor(gradientBmp.getWidth() - 1, recordHighLineRect.bottom));
			canvas.drawRect(recordHighLineRect, linePaint);
		}

		if(inRangeIncluding(avgHighLineRect.bottom, yMin, yMax)) {
			linePaint.setColor(getColor(gradientBmp.getWidth() - 1, avgHighLineRect.bottom));
			canvas.drawRect(avgHighLineRect, linePaint);
		}

		if(inRangeIncluding(avgLowLineRect.bottom, yMin, yMax)) {
			linePaint.setColor(getColor(gradientBmp.getWidth() - 1, avgLowLineRect.bottom));
			canvas.drawRect(avgLowLineRect, linePaint);
		}

		if(inRangeIncluding(recordLowLineRect.bottom, yMin, yMax)) {
			linePaint.setColor(getColor(gradientBmp.getWidth() - 1, recordLowLineRect.bottom));
			canvas.drawRect(recordLowLineRect, linePaint);
		}
	}

	/**
	 * Length of the statistic lines, measured from the bar's left edge; width 720, offset 170, no
	 * right padding, a 32 px bar and a 24 px margin give 494.
	 */
	private int getLineWidth() {
		return getWidth() - getGradientBarXOffset() - getPaddingRight() - gradientBarWidthPx - gradientBarMarginRightPx;
	}

	/**
	 * Baselines differ by side: current, record-low and average-low texts use their rect's bottom,
	 * while record-high and average-high texts use their rect's top, set a margin above the line,
	 * so those texts sit above it. A group is skipped when its value rect is empty.
	 */
	private void drawLabels(Canvas canvas) {
		if(!currentTempValueRect.isEmpty()) {
			canvas.drawText(displayData.getCurrentValueText(), currentTempValueRect.left, currentTempValueRect.bottom, currentValuePaint);
			canvas.drawText(displayData.getCurrentLabelText(), currentTempLabelRect.left, currentTempLabelRect.bottom, currentLabelPaint);
		}

		if(!recordHighValueRect.isEmpty()) {
			canvas.drawText(displayData.getRecordHighValueText(), recordHighValueRect.left, recordHighValueRect.top, defaultValuePaint);
			canvas.drawText(displayData.getRecordHighLabelText(), recordHighLabelRect.left, recordHighLabelRect.top, defaultLabelPaint);
			if(!recordHighYearRect.isEmpty()) {
				canvas.drawText(displayData.getRecordHighYearText(), recordHighYearRect.left, recordHighYearRect.top, defaultValuePaint);
			}
		}

		if(!recordLowValueRect.isEmpty()) {
			canvas.drawText(displayData.getRecordLowValueText(), recordLowValueRect.left, recordLowValueRect.bottom, defaultValuePaint);
			canvas.drawText(displayData.getRecordLowLabelText(), recordLowLabelRect.left, recordLowLabelRect.bottom, defaultLabelPaint);
			if(!recordLowYearRect.isEmpty()) {
				canvas.drawText(displayData.getRecordLowYearText(), recordLowYearRect.left, recordLowYearRect.bottom, defaultValuePaint);
			}
		}

		if(!avgLowValueRect.isEmpty()) {
			canvas.drawText(displayData.getAvgLowValueText(), avgLowValueRect.left, avgLowValueRect.bottom, defaultValuePaint);
			canvas.drawText(displayData.getAvgLowLabelText(), avgLowLabelRect.left, avgLowLabelRect.bottom, defaultLabelPaint);
		}

		if(!avgHighValueRect.isEmpty()) {
			canvas.drawText(displayData.getAvgHighValueText(), avgHighValueRect.left, avgHighValueRect.top, defaultValuePaint);
			canvas.drawText(displayData.getAvgHighLabelText(), avgHighLabelRect.left, avgHighLabelRect.top, defaultLabelPaint);
		}
	}

	/**
	 * Inclusive at both ends.
	 */
	private boolean inRangeIncluding(int value, int rangeMin, int rangeMax) {
		return value >= rangeMin && value <= rangeMax;
	}

	/**
	 * Falls back to white when there is no bitmap or the point lies outside it.
	 */
	private int getColor(int bitmapX, int bitmapY) {
		return (gradientBmp != null && inRangeIncluding(bitmapX, 0, gradientBmp.getWidth())
				&& inRangeIncluding(bitmapY, 0, gradientBmp.getHeight())) ? gradientBmp.getPixel(bitmapX, bitmapY) : Color.WHITE;
	}

	/**
	 * The bar sits right of the wider of the current value and current label texts plus the left
	 * margin and padding; widths 40 and 90 with a 60 px margin and no padding put it at x 150.
	 * Before the first showData the rects are null and only margin and padding count.
	 */
	private int getGradientBarXOffset() {
		return currentTempValueRect != null ?
				Math.max(currentTempValueRect.width(), currentTempLabelRect.width()) + gradientBarMarginLeftPx + getPaddingLeft()
				: gradientBarMarginLeftPx + getPaddingLeft();
	}

	/**
	 * The current value paint is the only one with its own size; the current label shares the
	 * default label size and colour.
	 */
	private void configurePaints() {

		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);

		linePaint = new Paint();
		// Its colour is set per line in drawLinesIfValueInRange.
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		currentValuePaint = new TextPaint();
		currentValuePaint.setAntiAlias(true);
		currentValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		currentValuePaint.setTextSize(currentValueTextSize);
		currentValuePaint.setColor(dafaultValueTextColor);

		currentLabelPaint = new TextPaint();
		currentLabelPaint.setAntiAlias(true);
		currentLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		currentLabelPaint.setTextSize(defaultLabelTextSize);
		currentLabelPaint.setColor(defaultLabelTextColor);

		defaultValuePaint = new TextPaint();
		defaultValuePaint.setAntiAlias(true);
		defaultValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		defaultValuePaint.setColor(dafaultValueTextColor);
		defaultValuePaint.setTextSize(defaultValueTextSize);

		defaultLabelPaint = new TextPaint();
		defaultLabelPaint.setAntiAlias(true);
		defaultLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		defaultLabelPaint.setColor(defaultLabelTextColor);
		defaultLabelPaint.setTextSize(defaultLabelTextSize);
	}

	/**
	 * A null array is skipped; the elements themselves are used without a null check.
	 */
	private void applyFontTypeface(Typeface typeface, Paint... paints) {
		if(paints != null) {
			for (int i = 0; i < paints.length; i++) {
				paints[i].setTypeface(typeface);
			}
		}
	}

	/**
	 * Pixels per degree: a 500 px bar over an axis of 30..110 gives 6.25. While the height is zero
	 * the previous step is kept.
	 */
	private void updateValueScaleStep() {
		if(gradientBarHeightPx != 0) {
			valueScaleStep = gradientBarHeightPx / (float)(valueMax - valueMin);
		}
	}

	/**
	 * Each line is a 1 px rect whose bottom row is the temperature's y; values are truncated to
	 * int first, so 72.9 maps like 72, and a missing value gets y -1. Statistic lines start at the
	 * bar's left edge in bar coordinates; the current line runs from the left padding to the bar
	 * in view coordinates.
	 */
	private void updateLineRects() {
		int yRecordHighTempLine = data.getRecordHighTemperature() != null ? getYForValueInRange(data.getRecordHighTemperature().intValue()) : -1;
		recordHighLineRect = new Rect(0, yRecordHighTempLine -1, getLineWidth(), yRecordHighTempLine);

		int yAvgHighTempLine = data.getAvgHighTemperature() != null ? getYForValueInRange(data.getAvgHighTemperature().intValue()) : -1;
		avgHighLineRect = new Rect(0, yAvgHighTempLine -1, getLineWidth(), yAvgHighTempLine);

		int yAvgLowTempLine = data.getAvgLowTemperature() != null ? getYForValueInRange(data.getAvgLowTemperature().intValue()) : -1;
		avgLowLineRect = new Rect(0, yAvgLowTempLine - 1, getLineWidth(), yAvgLowTempLine);

		int yRecordLowTempLine = data.getRecordLowTemperature() != null ? getYForValueInRange(data.getRecordLowTemperature().intValue()) : -1;
		recordLowLineRect = new Rect(0, yRecordLowTempLine -1, getLineWidth(), yRecordLowTempLine);

		int yCurrentTempLine = data.getCurrentTemperature() != null ? getYForValueInRange(data.getCurrentTemperature().intValue()) : -1;
		currentTempLineRect = new Rect(getPaddingLeft(), yCurrentTempLine - 1, getGradientBarXOffset(), yCurrentTempLine);
	}

	/**
	 * The current value text sits a margin above its line and its label a margin below, both at
	 * the left padding. Statistic texts start right of the bar with the value, then label and year
	 * each a margin further right; high texts are anchored above their lines and low texts below.
	 */
	private void updateLabelRects() {
		int currentTemperatureTextLeft = getPaddingLeft();
		currentTempValueRect.offsetTo(currentTemperatureTextLeft,
				currentTempLineRect.top - DEFAULT_TEXT_MARGIN_PX - currentTempValueRect.height());
		currentTempLabelRect.offsetTo(currentTemperatureTextLeft, currentTempLineRect.bottom + DEFAULT_TEXT_MARGIN_PX);

		int statisticLabelsLeft = getGradientBarXOffset() + gradientBarWidthPx + gradientBarMarginRightPx;
		recordHighValueRect.offsetTo(statisticLabelsLeft, recordHighLineRect.top - DEFAULT_TEXT_MARGIN_PX);
		recordHighLabelRect.offsetTo(recordHighValueRect.right + DEFAULT_TEXT_MARGIN_PX, recordHighValueRect.top);
		recordHighYearRect.offsetTo(recordHighLabelRect.right + DEFAULT_TEXT_MARGIN_PX, recordHighValueRect.top);

		recordLowValueRect.offsetTo(statisticLabelsLeft, recordLowLineRect.bottom + DEFAULT_TEXT_MARGIN_PX);
		recordLowLabelRect.offsetTo(recordLowValueRect.right + DEFAULT_TEXT_MARGIN_PX, recordLowValueRect.top);
		recordLowYearRect.offsetTo(recordLowLabelRect.right + DEFAULT_TEXT_MARGIN_PX, recordLowValueRect.top);

		avgHighValueRect.offsetTo(statisticLabelsLeft, avgHighLineRect.top - DEFAULT_TEXT_MARGIN_PX);
		// If the average-high text overlaps the record-high line, as when both temperatures are
		// close, it moves below its own line instead.
		if(Rect.intersects(avgHighValueRect, recordHighLineRect)) {
			avgHighValueRect.offsetTo(avgHighValueRect.left, avgHighLineRect.bottom + DEFAULT_TEXT_MARGIN_PX);
		}
		avgHighLabelRect.offsetTo(avgHighValueRect.right + DEFAULT_TEXT_MARGIN_PX, avgHighValueRect.top);

		avgLowValueRect.offsetTo(statisticLabelsLeft, avgLowLineRect.bottom + DEFAULT_TEXT_MARGIN_PX);
		// Mirror case: an average-low text that meets the record-low line moves above its own
		// line.
		if(Rect.intersects(avgLowValueRect, recordLowLineRect)) {
			avgLowValueRect.offsetTo(avgLowValueRect.left, avgLowLineRect.top - DEFAULT_TEXT_MARGIN_PX);
		}
		avgLowLabelRect.offsetTo(avgLowValueRect.right + DEFAULT_TEXT_MARGIN_PX, avgLowValueRect.top);
	}

	/**
	 * With scale 6.25, a 500 px bar and valueMin 30, a value of 72 gives round(500 - 42 × 6.25) =
	 * round(237.5) = 238.
	 */
	private int getYForValueInRange(int value) {

		return Math.round(gradientBarHeightPx - (value - valueMin) * valueScaleStep);
	}

	/**
	 * The current temperature is compared with the record low, or with the average low when no
	 * record exists; with no current value the record low, then the average low, then
	 * LOWEST_TEMPERATURE is used. Current 72 with only an average low of 55 gives 55.
	 */
	private double getMinHistoryTemperature(DayInHistoryDataViewModel data) {
		return data.getCurrentTemperature() != null ?
				(data.getRecordLowTemperature() != null ?
						Math.min(data.getCurrentTemperature(), data.getRecordLowTemperature()) :
						(data.getAvgLowTemperature() != null ?
								Math.min(data.getCurrentTemperature(), data.getAvgLowTemperature()) :
								data.getCurrentTemperature())) :
				(data.getRecordLowTemperature() != null ?
						data.getRecordLowTemperature() :
						(data.getAvgLowTemperature() != null ?
								data.getAvgLowTemperature() :
								LOWEST_TEMPERATURE));
	}

	/**
	 * Mirror of the minimum search on the high side, ending at HIGHEST_TEMPERATURE when no value
	 * is present.
	 */
	private double getMaxHistoryTemperature(DayInHistoryDataViewModel data) {
		return data.getCurrentTemperature() != null ?
				(data.getRecordHighTemperature() != null ?
						Math.max(data.getCurrentTemperature(), data.getRecordHighTemperature()) :
						(data.getAvgHighTemperature() != null ?
								Math.max(data.getCurrentTemperature(), data.getAvgHighTemperature()) :
								data.getCurrentTemperature())) :
				(data.getRecordHighTemperature() != null ?
						data.getRecordHighTemperature() :
						(data.getAvgHighTemperature() != null ?
								data.getAvgHighTemperature() :
								HIGHEST_TEMPERATURE));
	}
}
