package com.pridevia.tradeinterceptormobile.chart.advtools;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * The outline of a drawing tool: the path drawn through its points (for hit testing) and the points
 * themselves, in the order of the tool's stored prices and dates.
 */
public class GraphicsPath {

	private final Path path;
	private final List<PointF> points;

	public GraphicsPath(Path path, List<PointF> points) {
		this.path = path;
		this.points = points;
	}

	public Path getPath() {
		return path;
	}

	public List<PointF> getPoints() {
		return points;
	}
}
