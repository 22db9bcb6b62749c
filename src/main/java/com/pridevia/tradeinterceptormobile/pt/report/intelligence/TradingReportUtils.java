/*
 * Renders a TradingReport as one self-contained HTML page. The page holds a closed-trades table, a
 * trading-intelligence table and a summary table, and every label comes from Localizer with an
 * English fallback. generateHTML appends fragments to a single StringBuilder in page order, so the
 * order of the append calls is the layout. Position rows use the report's preformatted strings.
 * The intelligence and summary figures go through format, which turns null, NaN and infinite
 * values into zero before Localizer.format sees them. The only shared state is the two immutable
 * zero constants.
 */
package com.pridevia.tradeinterceptormobile.pt.report.intelligence;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.pt.report.TradingReport;
import com.pridevia.tradeinterceptormobile.pt.report.TradingReportPosition;
import com.pridevia.tradeinterceptormobile.pt.report.TradingReportTotal;

public class TradingReportUtils
{
	/**
	 * Zero used by format in place of null, NaN or infinite input. It is a Double so that floating
	 * patterns such as "%.0f" or "%,.2f" still accept the replacement.
	 */
	private static final Double DOUBLE_ZERO = Double.valueOf("0");
	/**
	 * Float counterpart of DOUBLE_ZERO, so a rejected Float parameter is replaced by a value of
	 * the same boxed type.
	 */
	private static final Float FLOAT_ZERO = Float.valueOf("0");

	/**
	 * A non-null report must supply non-null positions, total and summary result, because each is
	 * dereferenced without a check. The returned string is a complete document from DOCTYPE to
	 * closing html tag.
	 */
	public static String generateHTML(TradingReport report)
	{
		StringBuilder sb = new StringBuilder();

		// The head disables caching through meta tags and defines the CSS classes used below:
		// tblHdr for header cells, tblCell for body cells, tblTotal for total rows, bld for bold,
		// rightAlign and centerAlign for alignment, and w5px and h3px for spacer columns and rows
		// of zero width or height.
		sb.append("<!DOCTYPE html><html><head>" +
				"<meta http-equiv=\"Content-Type\" content=\"text/html\">" +
				"<meta charset='UTF-8'>" +
				"<meta http-equiv=\"Cache-Control\" content=\"no-cache, no-store, must-revalidate\" >" +
				"<meta http-equiv=\"Pragma\" content=\"no-cache\" >" +
				"<meta http-equiv=\"Expires\" content=\"0\" >" +
				"<meta name = \"viewport\" content = \"width = 240, initial-scale = 0.8, user-scalable = yes\"/>" +
				"<title>Trading Report</title>" +
				"<style type=\"text/css\">body {font-size: 11px; font-family: Verdana, Tahoma, Arial;}" +
				" .tblHdr{ border-top: #c0c0c0 1px solid; border-right: #c0c0c0 1px solid;" +
				" border-left: #c0c0c0 1px solid; border-bottom: #c0c0c0 1px solid;" +
				" padding-top: 5px; padding-right: 11px; padding-left: 11px; padding-bottom: 5px;" +
				" vertical-align: top; background: #9fa1cc; color: #ffffff;}" +
				" .rightAlign {text-align: right;} .centerAlign {text-align: center;}" +
				" .tbl {width: 99%; margin-left: 10px; margin-right: 10px;" +
				" border-collapse: collapse; padding: 0px;}" +
				" .tblCell {border-top: #ffffff 1px solid; border-right: #e4e4e4 1px solid;" +
				" border-left: #e4e4e4 1px solid; border-bottom: #e4e4e4 1px solid;" +
				" padding-top: 4px; padding-bottom: 4px; padding-right: 6px; padding-left: 6px;}" +
				" .bld {font-weight: bold;}" +
				" .w5px {width: 0px; padding-right: 0px; padding-left: 0px;}" +
				" .h3px {height: 0px; padding-right: 0px; padding-left: 0px;}" +
				" .tblTotal {border-top: #ffffff 1px solid; background: #e3e2e0; color: #333333;" +
				" padding-top: 4px; padding-bottom: 4px; padding-left: 6px; padding-right: 6px;}" +
				" </style></head><body>");

		// The heading is written before the null check, so even an empty report gets a titled
		// page.
		sb.append(Localizer.format("<h2>%s</h2>", Localizer.getValue("TRADING_REPORT", "Trading Report")));
		// With a null report the page is closed right here with only the no-data paragraph, so
		// none of the getters below are reached.
		if(report == null)
		{
			sb.append("<p class='capt'> " + Localizer.getValue("REPORT_NO_DATA", "No data - report is empty") + " </p></body></html>");
			return sb.toString();
		}

		// Dates, account id and base currency are joined by string concatenation, so a null from
		// any of these getters prints as the text "null".
		sb.append("<p class='capt'> <b>" + Localizer.getValue("REPORT_PERIOD", "Report Period") + ": </b>");
		sb.append(Localizer.getValue("FROM", "from").toLowerCase() + " " + report.getFromDate() + " ");
		sb.append(Localizer.getValue("TO", "to").toLowerCase() + " " + report.getToDate() + "</p>");
		sb.append("<p class='capt'><b>" + Localizer.getValue("REPORT_ACCOUNT", "Trading account") + ":</b> " + report.getAccountId());
		sb.append(" <b>" + Localizer.getValue("REPORT_BASE_CURRENCY", "Base currency") + ":</b> " + report.getBaseCurrency() + "</p>");
		sb.append("<p>&nbsp;</p><h2>" + Localizer.getValue("CLOSED_TRADES", "CLOSED TRADES") + "</h2>");
		// The header row has ten cells: Side, Symbol, the seven right-aligned numeric columns from
		// Quantity to Net P/L, and one last cell holding three stacked labels.
		sb.append("<table class='tbl'><tr><td class=\"tblHdr\">");
		sb.append(Localizer.getValue("SIDE", "Side") + "</td><td class=\"tblHdr\">");
		sb.append(Localizer.getValue("SYMBOL", "Symbol") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("QUANTITY", "Quantity") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("OPEN_LABEL", "Open") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("CLOSE_LABEL", "Close") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("GROSS_PL", "Gross P/L") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("COMMISSION", "Commission") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("SWAP", "Swap") + "</td><td class=\"tblHdr rightAlign\">");
		// The last header cell stacks Open Date, Close Date and Order ID with br tags. Each sits
		// in an inline-block span so a label wraps as a unit, and the position rows below repeat
		// the same structure.
		sb.append(Localizer.getValue("NET_PL", "Net P/L") + "</td><td class=\"tblHdr\"><span style=\"display: inline-block;\">");
		sb.append(Localizer.getValue("OPEN_DATE", "Open Date") + "</span><br/><span style=\"display: inline-block;\">");
		sb.append(Localizer.getValue("CLOSE_DATE", "Close Date") + "</span><br/><span style=\"display: inline-block;\">");
		sb.append(Localizer.getValue("ORDER_ID", "Order ID") + "</span></td></tr>");

		// One row per position, in list order, with cells in the same order as the header. The
		// values come from the *Fmt getters already formatted, so format is not applied, and
		// symbol and position id are appended as returned. An empty list leaves only the header
		// and total rows.
		for (TradingReportPosition trp : report.getReportPositions())
		{
			sb.append("<tr><td class=\"tblCell\">");
			sb.append(trp.getSideFmt() + "</td><td class=\"tblCell\">");
			sb.append(trp.getSymbol() + "</td><td class=\"tblCell rightAlign\">");
			sb.append(trp.getQuantityFmt() + "</td><td class=\"tblCell rightAlign\">");
			sb.append(trp.getOpenPriceFmt() + "</td><td class=\"tblCell rightAlign\">");
			sb.append(trp.getClosePriceFmt() + "</td><td class=\"tblCell rightAlign\">");
			sb.append(trp.getGrossProfitFmt() + "</td><td class=\"tblCell rightAlign\">");
			sb.append(trp.getCommissionFmt() + "</td><td class=\"tblCell rightAlign\">");
			sb.append(trp.getCarryFmt() + "</td><td class=\"tblCell rightAlign\">");
			sb.append(trp.getNetProfitFmt() + "</td><td class=\"tblCell\"><span style=\"display: inline-block;\">");
			sb.append(trp.getOpenTimeFmt() + "</span><br/><span style=\"display: inline-block;\">");
			sb.append(trp.getCloseTimeFmt() + "</span><br/><span style=\"display: inline-block;\">");
			sb.append(trp.getPositionId() + "</span></td></tr>");
		}

		// The totals row spans Side through Close with colspan 5, so its four figures line up
		// under Gross P/L, Commission, Swap and Net P/L. A trailing blank cell fills the date
		// column, giving 5 + 4 + 1 = 10 columns. These totals are concatenated directly rather
		// than passed through format, so no zero substitution applies to them.
		TradingReportTotal totalRecord = report.getReportTotal();
		sb.append("<tr><td class=\"tblTotal bld\" colspan=\"5\">");
		sb.append(Localizer.getValue("TOTAL", "Total") + "</td><td class=\"tblTotal rightAlign bld\" nowrap=\"true\">");
		sb.append(totalRecord.getGrossProfit() + "</td><td class=\"tblTotal rightAlign bld\" nowrap=\"true\">");
		sb.append(totalRecord.getGrossCommission() + "</td><td class=\"tblTotal rightAlign bld\" nowrap=\"true\">");
		sb.append(totalRecord.getGrossCarry() + "</td><td class=\"tblTotal rightAlign bld\" nowrap=\"true\">");
		sb.append(totalRecord.getGrossProfitNet() + "</td><td class=\"tblTotal rightAlign bld\" nowrap=\"true\">&nbsp;</td></tr></table>");

		sb.append("<p>&nbsp;</p><p>&nbsp;</p>");

		// The intelligence table has nine columns: a row-label column, then three pairs of value
		// columns separated by w5px spacers (1 + 2 + 1 + 2 + 1 + 2 = 9). The two header rows
		// mirror that grouping: first the three group titles each spanning two columns, then the
		// Count/Percent/Average subtitles.
		ReportSummaryResult rsr = report.getReportSummaryResult();
		sb.append("<h2>" + Localizer.getValue("TRADING_INTELLIGENCE", "Trading Intelligence") + "</h2>");
		sb.append("<p>&nbsp;</p>");
		sb.append("<table class='tbl'><tr><td class=\"tblHdr\">&nbsp;</td><td class=\"tblHdr centerAlign\" colspan='2'>");
		sb.append(Localizer.getValue("EXECUTED_TRADES", "Executed trades") + "</td><td class=\"tblHdr w5px\">&nbsp;</td><td class=\"tblHdr centerAlign\" colspan='2'>");
		sb.append(Localizer.getValue("PIPS_WON_LOST", "Pips won/lost") + "</td><td class=\"tblHdr w5px\">&nbsp;</td><td class=\"tblHdr centerAlign\" colspan='2'>");
		// The money group's title carries the report's base currency, matching the "%,.2f" money
		// columns beneath it.
		sb.append(Localizer.getValue("PL_IN", "P/L in") + " " + report.getBaseCurrency() + "</td></tr>");
		sb.append("<tr><td class=\"tblHdr\">&nbsp;</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("COUNT", "Count") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("PERCENT", "Percent") + "</td><td class=\"tblHdr w5px\">&nbsp;</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("COUNT", "Count") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("AVERAGE", "Average") + "</td><td class=\"tblHdr w5px\">&nbsp;</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("COUNT", "Count") + "</td><td class=\"tblHdr rightAlign\">");
		sb.append(Localizer.getValue("AVERAGE", "Average") + "</td></tr>");
		// Each data row uses the same pattern set. Counts and percents use "%.0f", so they show no
		// decimals. Pips use "%,.1f" with a grouping separator and one decimal. Money uses
		// "%,.2f". The literal " %" is added after the percent cell rather than placed in the
		// pattern.
		sb.append("<tr><td class=\"tblHdr rightAlign\">" + Localizer.getValue("LONG", "Long") + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalLong()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalLongPct()) + " %</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalLongPips()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalLongPipsAvg()) + "</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalLongMoney()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalLongMoneyAvg()) + "</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\">" + Localizer.getValue("SHORT", "Short") + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalShort()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalShortPct()) + " %</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalShortPips()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalShortPipsAvg()) + "</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalShortMoney()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalShortMoneyAvg()) + "</td></tr>");
		// The spacer row has one zero-size header cell and one cell spanning the other eight
		// columns. It visually separates the Long/Short rows from the Wins/Loses rows while
		// keeping the nine-column grid.
		sb.append("<tr><td class=\"tblHdr w5px h3px\"> </td><td class=\"tblCell w5px h3px\" colspan='8'> </td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\">" + Localizer.getValue("WINS", "Wins") + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalWins()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalWinsPct()) + " %</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalWinsPips()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalWinsPipsAvg()) + "</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalWinsMoney()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalWinsMoneyAvg()) + "</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\">" + Localizer.getValue("LOSES", "Loses") + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalLoses()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%.0f", rsr.getTotalLosesPct()) + " %</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalLosesPips()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.1f", rsr.getTotalLosesPipsAvg()) + "</td><td class=\"tblCell w5px\">&nbsp;</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalLosesMoney()) + "</td><td class=\"tblCell rightAlign\">");
		sb.append(format("%,.2f", rsr.getTotalLosesMoneyAvg()) + "</td></tr>");
		// The percent cell of the total row is the fixed text "100 %" rather than a formatted
		// value. Its count uses "%,.0f", so, unlike the per-row counts, it gets a grouping
		// separator.
		sb.append("<tr><td class=\"tblTotal rightAlign bld\">" + Localizer.getValue("TOTAL", "Total") + "</td><td class=\"tblTotal rightAlign bld\">");
		sb.append(format("%,.0f", rsr.getNumberOfTrades()) + "</td><td class=\"tblTotal rightAlign bld\">100 %</td><td class=\"tblTotal w5px\">&nbsp;</td><td class=\"tblTotal rightAlign bld\">");
		sb.append(format("%,.1f", rsr.getTotalPips()) + "</td><td class=\"tblTotal rightAlign bld\">");
		sb.append(format("%,.1f", rsr.getTotalPipsAvg()) + "</td><td class=\"tblTotal w5px\">&nbsp;</td><td class=\"tblTotal rightAlign bld\">");
		sb.append(format("%,.2f", rsr.getTotalMoney()) + "</td><td class=\"tblTotal rightAlign bld\">");
		sb.append(format("%,.2f", rsr.getTotalMoneyAvg()) + "</td></tr></table>");

		sb.append("<p>&nbsp;</p>");
		sb.append("<h2>" + Localizer.getValue("SUMMARY", "Summary") + "</h2>");
		sb.append("<p>&nbsp;</p>");

		// The summary is a two-column label/value table limited to 20% width. Every label cell is
		// right-aligned and nowrap, and each value goes through format.
		sb.append("<table class='tbl' style='width: 20%'>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("PROFIT_FACTOR_IN_CURRENCY", "Profit factor in") + " " + report.getBaseCurrency() + "</td>" +
				"<td class=\"tblCell rightAlign\" nowrap=\"true\">" + format("%,.2f", rsr.getProfitFactorCCY()) + "</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("PROFIT_FACTOR_IN_PIPS", "Profit factor in pips") + "</td>" +
				"<td class=\"tblCell rightAlign\" nowrap=\"true\">" + format("%,.2f", rsr.getProfitFactorPips()) + "</td></tr>");
		// The percentage rows here append " %" to the formatted value without scaling it, so each
		// getter's value is printed as it is. Only chance of ruin below is multiplied first.
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("MAX_DRAWDOWN", "Max drawdown") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getMaxDrowdown()) + " %</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("LARGEST_WIN", "Largest win") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getLargestWin()) + "</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("LARGEST_LOSS", "Largest loss") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getLargestLoss()) + "</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("MAX_GAIN_PERCENT", "Max gain %") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getMaxPercentageGain()) + " %</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("MAX_LOSS_PERCENT", "Max loss %") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getMaxPecentageLoss()) + " %</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("AVERAGE_GAIN_PERCENT", "Average gain %") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getAveragePercentageGain()) + " %</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("AVERAGE_LOSS_PERCENT", "Average loss %") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getAveragePercentageLoss()) + " %</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("PL_PERCENT", "P/L %") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%,.2f", rsr.getPercentageProfitLoss()) + " %</td></tr>");
		// Risk of ruin is scaled by 100 before formatting. For example, 0.035 becomes 3.5 and is
		// printed with "%,.2f" followed by " %". The product is a boxed Double, so a NaN result
		// still becomes zero in format.
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("CHANCE_OF_RUIN_PERCENT", "Chance of ruin %") + "</td><td class=\"tblCell rightAlign\">" +
				format("%,.2f", rsr.getRiskOfRuin() * 100d) + " %</td></tr>");
		// The streaks are cast to int and printed with "%d", which needs an integral argument. The
		// cast truncates toward zero, so 3.9 prints as 3. Java casts a NaN floating value to 0 and
		// an infinite one to the int limits, and the resulting Integer passes through format
		// unchanged.
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("MAX_WIN_STREAK", "Max win streak") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%d", (int)rsr.getMaxConsecWins()) + "</td></tr>");
		sb.append("<tr><td class=\"tblHdr rightAlign\" nowrap=\"true\">" +
				Localizer.getValue("MAX_LOSS_STREAK", "Max loss streak") + "</td><td class=\"tblCell rightAlign\" nowrap=\"true\">" +
				format("%d", (int)rsr.getMaxConsecLoss()) + "</td></tr>");
		sb.append("</table>");
		sb.append("<p>&nbsp;</p><p>&nbsp;</p></body></html>");

		return sb.toString();
	}

	// Null, NaN and infinite values are formatted as zero
	public static String format(String pattern, Object parameter)
	{
		// A null parameter becomes a Double zero whatever the pattern says. In this class only
		// floating patterns can receive it, because the sole "%d" call always passes an int
		// produced by a cast.
		if(parameter == null)
			parameter = TradingReportUtils.DOUBLE_ZERO;
		else
		{
			// Java's %f conversions print NaN and infinity as words, so these values are replaced
			// before formatting. A Double of NaN therefore prints as "0" with "%.0f" or as "0.00"
			// with "%,.2f".
			if(parameter instanceof Double)
			{
				Double value = (Double)parameter;
				if( (Double.isNaN(value)) || (Double.isInfinite(value)) )
					parameter = TradingReportUtils.DOUBLE_ZERO;
			}
			// A separate check covers Float, so a Float parameter is replaced by FLOAT_ZERO and
			// keeps its type. Any other type, such as the Integer from a streak cast, reaches
			// Localizer.format as it was passed.
			if(parameter instanceof Float)
			{
				Float value = (Float)parameter;
				if( (Float.isNaN(value)) || (Float.isInfinite(value)) )
					parameter = TradingReportUtils.FLOAT_ZERO;
			}
		}
		// Every path ends here, so the final text, including grouping separators and decimal
		// marks, is whatever Localizer.format produces for the pattern and the possibly replaced
		// parameter.
		return Localizer.format(pattern, parameter);
	}
}
