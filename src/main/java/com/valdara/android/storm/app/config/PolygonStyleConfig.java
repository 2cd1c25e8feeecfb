/*
 * Immutable set of polygon drawing settings: whether to fill, whether to outline, fill and outline
 * colours as ints, and outline thickness. The constructor is package-private, so instances come
 * from code in this package. equals, hashCode and toString all cover every field, so two configs
 * with the same values are interchangeable as map keys.
 */
package com.valdara.android.storm.app.config;

public class PolygonStyleConfig
{

	private final boolean drawFilled;
	private final boolean drawOutlined;
	private final int fillColor;
	private final int outlineColor;
	private final int outlineThickness;

	PolygonStyleConfig(boolean drawFilled, boolean drawOutlined, int fillColor,
			int outlineColor, int outlineThiсkness)
	{
		this.drawFilled = drawFilled;
		this.drawOutlined = drawOutlined;
		this.fillColor = fillColor;
		this.outlineColor = outlineColor;
		this.outlineThickness = outlineThiсkness;
	}

	public boolean isDrawFilled()
	{
		return drawFilled;
	}

	public boolean isDrawOutlined()
	{
		return drawOutlined;
	}

	public int getFillColor()
	{
		return fillColor;
	}

	public int getOutlineColor()
	{
		return outlineColor;
	}

	public int getOutlineThickness()
	{
		return outlineThickness;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses instanceof rather than a class comparison, so an instance of a subclass can equal a
		// plain instance.
		if (!(o instanceof PolygonStyleConfig)) return false;

		PolygonStyleConfig that = (PolygonStyleConfig) o;

		if (drawFilled != that.drawFilled) return false;
		if (drawOutlined != that.drawOutlined) return false;
		if (fillColor != that.fillColor) return false;
		if (outlineColor != that.outlineColor) return false;
		if (outlineThickness != that.outlineThickness) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the five fields in with multiplier 31; for example, all flags false and all ints
		// zero gives 0.
		int result = (drawFilled ? 1 : 0);
		result = 31 * result + (drawOutlined ? 1 : 0);
		result = 31 * result + fillColor;
		result = 31 * result + outlineColor;
		result = 31 * result + outlineThickness;

		return result;
	}

	@Override
	public String toString() {
		return "PolygonStyleConfig{" +
				"drawFilled=" + drawFilled +
				", drawOutlined=" + drawOutlined +
				", fillColor=" + fillColor +
				", outlineColor=" + outlineColor +
				", outlineThickness=" + outlineThickness +
				'}';
	}
}
