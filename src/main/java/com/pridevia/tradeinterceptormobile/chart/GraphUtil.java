package com.pridevia.tradeinterceptormobile.chart;

import android.graphics.PointF;

import com.pridevia.core.utility.HistoryItemTimeType;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.BoxIndicatorData;

import java.util.List;

/**
 * Graph utilities
 * 
 */
public class GraphUtil {

	/**
	 * This finds the date at the screen coordinate
	 * 
	 * @param pane
	 * @param point
	 * @return
	 * @throws Exception
	 */
	public static long findDate(Pane pane, PointF point) throws Exception {
		// Defaults to the close time of the item.
		return GraphUtil.findDate(pane, point, HistoryItemTimeType.CLOSE);
	}

	/**
	 * This method finds the date at the index
	 * 
	 * @param pane
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public static long findDate(Pane pane, int index) throws Exception {
		return GraphUtil.findDate(pane, index, HistoryItemTimeType.CLOSE);
	}

	/**
	 * This finds the date at the screen coordinate
	 * 
	 * @param pane
	 * @param point
	 * @param timeTypeItem
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static long findDate(Pane pane, PointF point, HistoryItemTimeType timeTypeItem) throws Exception {
		int index = GraphUtil.findIndex(point, pane);
		return GraphUtil.findDate(pane, index, timeTypeItem);
	}

	/**
	 * This method finds the date at index for pane
	 * 
	 * @param pane
	 * @param index
	 * @param timeTypeItem
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static long findDate(Pane pane, int index, HistoryItemTimeType timeTypeItem) throws Exception {
		// Data layouts differ by type. KAGI/RENKO use a flat list of BoxIndicatorData.
		// POINT_AND_FIGURE uses a list of columns, each a list of boxes, dated by the last box's
		// end. All others use history ticks.
		switch (pane.getGraphView().getGraphIndicator().getIndicatorType()) {
		case KAGI:
		case RENKO: {
			List<Object> boxDataList = pane.getGraphView().getGraphIndicator().getDataSource();
			if (boxDataList.size() > 0) {
				long firstBoxEndTime = ((BoxIndicatorData) boxDataList.get(0)).getEndDate().getTime();
				if (index < 0) {
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					// For a negative index, go back one timeframe per step from the first item.
					// With index -2 and 60 s this gives first - 120000 ms.
					return firstBoxEndTime - ((index) * secondsFromInterval * (-1) * 1000L);
				}

				long lastBoxEndTime = ((BoxIndicatorData) boxDataList.get(boxDataList.size() - 1)).getEndDate()
						.getTime();
				if (index >= boxDataList.size()) {
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					// Past the end, extrapolate forward. With 10 items, index 12 and 60 s this
					// gives last + 3 * 60000 ms.
					return lastBoxEndTime + ((index - boxDataList.size() + 1) * secondsFromInterval * 1000L);
				}

				return ((BoxIndicatorData) boxDataList.get(index)).getEndDate().getTime();
			}
			break;
		}
		case POINT_AND_FIGURE: {
			List<Object> pnfDataList = pane.getGraphView().getGraphIndicator().getDataSource();
			if (pnfDataList.size() > 0) {
				List<BoxIndicatorData> pnfList = (List<BoxIndicatorData>) pnfDataList.get(0);
				if (pnfList != null && pnfList.size() > 0) {
					// The name says first, but this is the end of column 0's last box, the time
					// that column is dated by.
					long firstBoxEndTime = pnfList.get(pnfList.size() - 1).getEndDate().getTime();
					if (index < 0) {
						long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
								.getTimeframe());
						return firstBoxEndTime - ((index) * secondsFromInterval * (-1) * 1000L);
					}

					pnfList = (List<BoxIndicatorData>) pnfDataList.get(pnfDataList.size() - 1);
					if (pnfList != null && pnfList.size() > 0) {
						long lastBoxEndTime = pnfList.get(pnfList.size() - 1).getEndDate()
								.getTime();
						// Bounds are checked against the column count, not the box count.
						if (index >= pnfDataList.size()) {
							long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
									.getTimeframe());
							return lastBoxEndTime + ((index - pnfDataList.size() + 1) * secondsFromInterval * 1000L);
						}

						pnfList = (List<BoxIndicatorData>) pnfDataList.get(index);
						if (pnfList != null && pnfList.size() > 0) {
							return pnfList.get(pnfList.size() - 1).getEndDate().getTime();
						}
					}
				}
			}
			break;
		}
		default: {
			List<HistoryTickItem> historyData = pane.getGraphView().getHistoryData();
			if (historyData.size() > 0) {
				// We need to find the interval for index
				HistoryTickItem item0 = historyData.get(0);
				long firstItemIndexTime = timeTypeItem == HistoryItemTimeType.OPEN ? item0.getOpenTime() : item0
						.getCloseTime();

				if (index < 0) {
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					return firstItemIndexTime - ((index) * secondsFromInterval * (-1) * 1000L);
				}

				item0 = historyData.get(historyData.size() - 1);
				long lastItemIndexTime = timeTypeItem == HistoryItemTimeType.OPEN ? item0.getOpenTime() : item0
						.getCloseTime();

				if (index >= historyData.size()) {
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					return lastItemIndexTime + ((index - historyData.size() + 1) * secondsFromInterval * 1000L);
				}

				// We have no problems - return found date at index
				HistoryTickItem item = historyData.get(index);
				return timeTypeItem == HistoryItemTimeType.OPEN ? item.getOpenTime() : item.getCloseTime();
			}
			break;
		}
		}
		// Reached only when there is no data, or when a point-and-figure column is null or empty.
		throw new Exception("No date found");
	}

	/**
	 * Find index for pane on specific screen coordinate
	 * 
	 * @param point
	 * @param pane
	 * @return
	 */
	public static int findIndex(PointF point, Pane pane) {
		// Walks the visible bars from the scroller start, adding each bar width. It returns the
		// first bar whose right edge reaches x.
		if (point.x > 0) {
			double minX = pane.getRect().left;
			int start = pane.getGraphView().getScroller().getStart();
			int end = pane.getGraphView().getScroller().getEnd() + pane.getGraphView().getNumVisibleItems();
			for (int i = start; i < end; i++) {
				minX += pane.getGraphView().getBarWidthAtIndex(i - start);
				if (minX >= point.x) {
					return i;
				}
			}
		}
		// Fallback for x <= 0 or x past the walked bars. A zero spacing returns 0 to avoid
		// dividing by zero.
		if (pane.getGraphView().distanceItem == 0)
			return 0;
		// Fixed-spacing estimate, with the cast truncating toward zero. With left 0, spacing 10, x
		// 25 and start 100: (int)2.5 - 1 + 100 = 101.
		int positionIndex = (int) ((point.x - pane.getRect().left) / pane.getGraphView().distanceItem) - 1
				+ pane.getGraphView().getScroller().getStart();
		return positionIndex;
	}

	/**
	 * This method finds the index at specified date
	 * 
	 * @param pane
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public static int findIndex(Pane pane, long date) throws Exception {
		return GraphUtil.findIndex(pane, date, HistoryItemTimeType.CLOSE);
	}

	/**
	 * This finds the expected index at given date
	 * 
	 * @param pane
	 * @param date
	 * @param timeTypeItem
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static int findIndex(Pane pane, long date, HistoryItemTimeType timeTypeItem) throws Exception {
		int indexOfResult = -1;
		switch (pane.getGraphView().getGraphIndicator().getIndicatorType()) {
		case KAGI:
		case RENKO: {

			List<Object> boxDataList = pane.getGraphView().getGraphIndicator().getDataSource();
			if (boxDataList.size() > 0) {
				long firstBoxEndTime = ((BoxIndicatorData) boxDataList.get(0)).getEndDate().getTime();
				if (date < firstBoxEndTime) {
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					// Before the first item, the index is truncated toward zero. Dates less than
					// one timeframe early give 0. A 150 s gap at 60 s gives -2.
					long secondsDiff = (firstBoxEndTime - date) / 1000;
					long index = secondsDiff / secondsFromInterval;
					index = -index; // Make it negative index
					return (int) index;
				}

				long lastBoxEndTime = ((BoxIndicatorData) boxDataList.get(boxDataList.size() - 1)).getEndDate()
						.getTime();
				if (date > lastBoxEndTime) {
					// We find the index
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					long secondsDiff = (date - lastBoxEndTime) / 1000;
					long index = 0;
					// After the last item, the result is always at least one step past it, rounded
					// up. With 10 items, a 90 s gap at 60 s gives 9 + 2 = 11.
					if (secondsDiff <= secondsFromInterval) {
						index = 1;
					} else {
						index = (long) Math.ceil(((double) secondsDiff)
								/ ((double) secondsFromInterval));
					}
					return boxDataList.size() - 1 + (int) index;
				}

				indexOfResult = pane.getGraphView().getGraphIndicator().findIndexAtTime(date);
				// A negative result is mapped with ~: -1 becomes 0 and -4 becomes 3. The result is
				// therefore never negative here.
				indexOfResult = indexOfResult < 0 ? ~indexOfResult : indexOfResult;
			}
			break;
		}
		case POINT_AND_FIGURE: {
			List<Object> pnfDataList = pane.getGraphView().getGraphIndicator().getDataSource();
			if (pnfDataList.size() > 0) {
				List<BoxIndicatorData> pnfList = (List<BoxIndicatorData>) pnfDataList.get(0);
				if (pnfList != null && pnfList.size() > 0) {
					long firstBoxEndTime = pnfList.get(pnfList.size() - 1).getEndDate().getTime();
					if (date < firstBoxEndTime) {
						long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
								.getTimeframe());
						long secondsDiff = (firstBoxEndTime - date) / 1000;
						long index = secondsDiff / secondsFromInterval;
						index = -index; // Make it negative index
						return (int) index;
					}

					pnfList = (List<BoxIndicatorData>) pnfDataList.get(pnfDataList.size() - 1);
					if (pnfList != null && pnfList.size() > 0) {
						long lastBoxEndTime = pnfList.get(pnfList.size() - 1).getEndDate().getTime();
						if (date > lastBoxEndTime) {
							// We find the index
							long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
									.getTimeframe());
							long secondsDiff = (date - lastBoxEndTime) / 1000;
							long index = 0;
							if (secondsDiff <= secondsFromInterval) {
								index = 1;
							} else {
								index = (long) Math.ceil(((double) secondsDiff)
										/ ((double) secondsFromInterval));
							}
							// The index is based on the column count, matching findDate.
							return pnfDataList.size() - 1 + (int) index;
						}
						indexOfResult = pane.getGraphView().getGraphIndicator().findIndexAtTime(date);
						indexOfResult = indexOfResult < 0 ? ~indexOfResult : indexOfResult;
					}
				}
			}
			break;
		}
		default: {
			List<HistoryTickItem> historyData = pane.getGraphView().getHistoryData();
			if (historyData.size() > 0) {
				HistoryTickItem item0 = historyData.get(0);
				long firstItemIndexTime = timeTypeItem == HistoryItemTimeType.OPEN ? item0.getOpenTime() : item0
						.getCloseTime();
				if (date < firstItemIndexTime) {
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					long secondsDiff = (firstItemIndexTime - date) / 1000;
					long index = secondsDiff / secondsFromInterval;
					index = -index; // Make it negative index
					return (int) index;
				}

				item0 = historyData.get(historyData.size() - 1);
				long lastItemIndexTime = timeTypeItem == HistoryItemTimeType.OPEN ? item0.getOpenTime() : item0
						.getCloseTime();
				if (date > lastItemIndexTime) {
					// We find the index
					long secondsFromInterval = RFPTimingInterval.getSecondsFromInterval(pane.getGraphView()
							.getTimeframe());
					long secondsDiff = (date - lastItemIndexTime) / 1000;
					long index = 0;
					if (secondsDiff <= secondsFromInterval) {
						index = 1;
					} else {
						index = (long) Math.ceil(((double) secondsDiff)
								/ ((double) secondsFromInterval));
					}
					return historyData.size() - 1 + (int) index;
				}

				indexOfResult = GraphView.search(historyData, date, timeTypeItem);
				indexOfResult = indexOfResult < 0 ? ~indexOfResult : indexOfResult;
			}
		}
		}
		// -1 survives only when no branch found any data, because ~ never produces -1 from a
		// negative value.
		if (indexOfResult == -1)
			throw new Exception("No index found");
		return indexOfResult;
	}

	/**
	 * This method finds the position with default y coordinate of index in pane
	 * 
	 * @param index
	 * @param pane
	 * @return
	 */
	public static PointF findPoint(int index, Pane pane) {
		float deltaX = pane.getRect().left;
		int start = pane.getGraphView().getScroller().getStart();
		// Left of the visible start, bar widths are unknown, so the fixed spacing is used at the
		// slot centre. With left 0, start 100, index 98 and width 10 this gives -15.
		if (start > index) {
			float barWidth = (float) pane.getGraphView().distanceItem;
			deltaX = pane.getRect().left
					+ (index - pane.getGraphView().getScroller().getStart() + 1) * barWidth - barWidth / 2;
		} else {
			for (int i = start; i <= index; i++) {
				float width = pane.getGraphView().getBarWidthAtIndex(i - start);
				// Adds the full widths of earlier bars and half of the target bar, so x lands on
				// the bar centre.
				deltaX += i == index ? width / 2 : width;
			}
		}
		return new PointF(deltaX, 0);
	}

	/**
	 * This method finds point at index and y coordinate for pane
	 * 
	 * @param index
	 * @param y
	 * @param pane
	 * @return
	 */
	public static PointF findPoint(int index, double y, Pane pane) {
		PointF p = GraphUtil.findPoint(index, pane);
		// Replaces the default y of 0 with the pixel for the price.
		p.y = pane.getYPositionAtPrice(y);
		return p;
	}

	/**
	 * This finds the point in pane for given price and date
	 * 
	 * @param pane
	 * @param price
	 * @param date
	 * @return
	 * @throws Exception
	 */
	public static PointF findPoint(Pane pane, double price, long date) throws Exception {
		int index = GraphUtil.findIndex(pane, date);
		return GraphUtil.findPoint(index, price, pane);
	}

	/**
	 * This finds the point at given price
	 * 
	 * @param pane
	 * @param price
	 * @return
	 */
	public static PointF findPoint(Pane pane, double price) throws Exception {
		// Only y is meaningful here. x stays 0 and y is truncated to a whole pixel.
		float x = 0;
		int y = (int) pane.getYPositionAtPrice(price);
		return new PointF(x, y);
	}

	/**
	 * This finds the point at given price and date using item type
	 * 
	 * @param pane
	 * @param price
	 * @param date
	 * @param timeTypeItem
	 * @return
	 * @throws Exception
	 */
	public static PointF findPoint(Pane pane, double price, long date, HistoryItemTimeType timeTypeItem)
			throws Exception {
		int index = GraphUtil.findIndex(pane, date, timeTypeItem);
		return GraphUtil.findPoint(index, price, pane);
	}
}
