package com.pridevia.tradeinterceptormobile.chart.graphtypes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphObject;
import com.pridevia.tradeinterceptormobile.chart.GraphUtil;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataseries;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCandleProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewEquiVolumeProps;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for the main price plot: result lists 0 to 3 hold open, high, low and close copied from the
 * source series, and draw() renders them as candles or bars.
 */
public abstract class MainIndicator extends AbstractIndicator {

   private final static long serialVersionUID = 1L;

   /**
    * Transient state is never serialized: writeReplace stores only version, properties, id and
    * type, and readResolve builds a fresh instance, so these initializers run again.
    */
   private transient RectF tmpBounds;
   private transient Paint paint3D;
   private transient float[] stops3d = new float[] { 0f, 0.4f, 1f };
   private transient int[] colors3D = new int[] { Color.GRAY, 0xFF444444, Color.GRAY };

   protected ChartType indicatorType;
   protected List<Object> dataSource = null;
   protected AbstractIndicator indicatorColorBars; //If present an Indicator that gets usual plotted as a signal line and redefines the chart color of the Mainindicator plot


   public MainIndicator(String name, String inNames[], int calcSteps) {
      super(name, inNames, calcSteps);
   }

   public MainIndicator(String name, int calcSteps) {
      // The input order matches result indices 0..3 (open, high, low, close) used in
      // doCalcOnUpdate and draw.
      this(name, new String[] { "Open", "High", "Low", "Close" }, calcSteps);
   }

   /**
    * The settings file is bound to the Symbol (Name) of the diagram and to the GraphViewId in case of multiple diagrams of the same instrument
    */
   public String getStoreSettingsFileName(int graphViewId) {
      // The name plus the view id, e.g. name "abc" and id 2 give "abc_2".
      return Localizer.formatInvariant("%s_%d", this.name, graphViewId);
   }

   public void restoreIndicatorSettings(int graphViewId) {

      // Settings saved for this graph view win; settings stored under the plain name are the
      // fallback. If neither exists, the properties stay as they are.
      List<IndicatorPropertyX> props = getDefaultIndicatorProperties(getStoreSettingsFileName(graphViewId));

      if (props != null) {

         applyProperties(getProperties(), props);
      }
      else {

         props = getDefaultIndicatorProperties(this.name);

         if (props != null) {

            applyProperties(getProperties(), props);
         }
      }
   }

   /**
    * Throws unless a subclass overrides it.
    */
   public int findIndexAtTime(long time) throws Exception {
      throw new UnsupportedOperationException();
   }

   /**
    * @return Liefert die Datenquelle zurück
    */
   public List<Object> getDataSource() {
      return dataSource;
   }

   public ChartType getIndicatorType() {
      return indicatorType;
   }

   public void setIndicatorType(ChartType indicatorType) {
      this.indicatorType = indicatorType;
   }

   @Override
   protected void doCalcOnInit() {

      // Result lists must exist before doCalcOnUpdate writes into them.
      createResultLists();

      if (hasData()) {
         doCalcOnUpdate();
      }
   }

   @Override
   protected void doCalcOnUpdate() {

      try {

         OHLCDataseries source = getSourceDescriptor().source;
         // An empty source gives -1, and then nothing is done.
         int index = source.getItemCount() - 1;

         if (index != -1) {

            double in_o, in_h, in_l, in_c;

            // Appends only bars after lastItemAddedOrUpdated, so each bar is added once. Example:
            // last = 2 and the source now has 5 items (index 4), so bars 3 and 4 are appended.
            while (lastItemAddedOrUpdated < index) {
               lastItemAddedOrUpdated++;
               in_o = source.getOpen(lastItemAddedOrUpdated);
               in_h = source.getHigh(lastItemAddedOrUpdated);
               in_l = source.getLow(lastItemAddedOrUpdated);
               in_c = source.getClose(lastItemAddedOrUpdated);
               // Without result lists the values are read and dropped, but lastItemAddedOrUpdated
               // still advances.
               if (resultArray != null) {
                  resultArray[0].add(in_o);
                  resultArray[1].add(in_h);
                  resultArray[2].add(in_l);
                  resultArray[3].add(in_c);
               }
            }

            // The newest bar is always overwritten because its values can still change between
            // updates. If the source shrank below lastItemAddedOrUpdated, nothing is written.
            if (lastItemAddedOrUpdated == index) {
               in_o = source.getOpen(index);
               in_h = source.getHigh(index);
               in_l = source.getLow(index);
               in_c = source.getClose(index);
               if (resultArray != null) {
                  resultArray[0].set(index, in_o);
                  resultArray[1].set(index, in_h);
                  resultArray[2].set(index, in_l);
                  resultArray[3].set(index, in_c);
               }
            }
         }
      }
      catch (Exception e) {
         Log.d("Main indicator", "Main indicator error " + e.getMessage());
      }
   }

   /**
    * Every index gets the same width, the graph view's distanceItem.
    */
   public float getBarWidthAtIndex(int index) {
      return (float) getPane().getGraphView().distanceItem;
   }


   /**
    * Findet die Strichfarbe für den übergebenen Hauptindikator heraus
    * 
    * @param indicatorType Der Typ der Candel (und derren Abkömmlinge)
    * @param theme Das zu verwendene Theme
    * @param direction Die Richtung in der die Preisbewegung stattgefunden hat (steigend, fallend)
    * @return Die Strichfarbe
    */
   protected int getCandleStrokeColor(ChartType indicatorType, GraphViewTheme theme, PriceDirection direction) {

      // Any direction other than DOWN, including NONE, takes the up color. Types not listed get
      // gray.
      int color = Color.GRAY;

      switch (indicatorType) {

         case CANDLE:
            GraphViewCandleProps candleProps = theme.getCandleProps();
            color = (direction == PriceDirection.DOWN) ? candleProps.getBarDownColor() : candleProps.getBarUpColor();
            break;

         case HEIKINASHI:
            GraphViewCandleProps heikinAshiProps = theme.getHeikinAshiProps();
            color = (direction == PriceDirection.DOWN) ? heikinAshiProps.getBarDownColor() : heikinAshiProps.getBarUpColor();
            break;

         case CANDLE_VOLUME:
            GraphViewCandleProps candleVolumeProps = theme.getCandleVolumeProps();
            color = (direction == PriceDirection.DOWN) ? candleVolumeProps.getBarDownColor() : candleVolumeProps.getBarUpColor();
            break;

         case EQUI_VOLUME:
            GraphViewEquiVolumeProps equiVolumeProps = theme.getEquiVolumeProps();
            color = (direction == PriceDirection.DOWN) ? equiVolumeProps.getBarDownColor() : equiVolumeProps.getBarUpColor();
            break;

         default:
            color = Color.GRAY;
            break;
      }

      return color;
   }

   /**
    * Findet die Füllfarbe für den übergebenen Hauptindikator heraus
    * 
    * @param indicatorType Der Typ der Candel (und derren Abkömmlinge)
    * @param theme Das zu verwendene Theme
    * @param direction Die Richtung in der die Preisbewegung stattgefunden hat (steigend, fallend)
    * @return Die Füllfarbe
    */
   protected int getCandleFillColor(ChartType indicatorType, GraphViewTheme theme, PriceDirection direction) {

      int color = Color.GRAY;

      switch (indicatorType) {

         case CANDLE:
            GraphViewCandleProps candleProps = theme.getCandleProps();
            color = (direction == PriceDirection.DOWN) ? candleProps.getBearCandleColor() : candleProps.getBullCandleColor();
            break;

         case HEIKINASHI:
            GraphViewCandleProps heikinAshiProps = theme.getHeikinAshiProps();
            color = (direction == PriceDirection.DOWN) ? heikinAshiProps.getBearCandleColor() : heikinAshiProps.getBullCandleColor();
            break;

         case CANDLE_VOLUME:
            GraphViewCandleProps candleVolumeProps = theme.getCandleVolumeProps();
            color = (direction == PriceDirection.DOWN) ? candleVolumeProps.getBearCandleColor() : candleVolumeProps.getBullCandleColor();
            break;

         // EQUI_VOLUME has no fill color here and keeps the initial gray.
         case EQUI_VOLUME:
            break;

         default:
            color = Color.GRAY;
            break;
      }

      return color;
   }

   /**
    * Findet die Strichstärke heraus
    * 
    * @param indicatorType Der Typ der Candel (und derren Abkömmlinge)
    * @param theme Das zu verwendene Theme
    * @return Die Strichstärker
    */
   protected float getCandleBorderWidth(ChartType indicatorType, GraphViewTheme theme) {

      float width = 1f;

      switch (indicatorType) {

         case CANDLE:
            width = (float) theme.getCandleProps().getBorderWidth();
            break;

         case HEIKINASHI:
            width = (float) theme.getHeikinAshiProps().getBorderWidth();
            break;

         case CANDLE_VOLUME:
            width = (float) theme.getCandleVolumeProps().getBorderWidth();
            break;

         case EQUI_VOLUME:
            width = (float) theme.getEquiVolumeProps().getBorderWidth();
            break;

         default:
            width = 1f;
            break;
      }

      return width;
   }

   /**
    * Findet heraus ob der Rahmen zu zeichen ist
    * 
    * @param indicatorType Der Typ der Candel (und derren Abkömmlinge)
    * @param theme Das zu verwendene Theme
    * @param direction Die Richtung in der die Preisbewegung stattgefunden hat (steigend, fallend)
    * @return true/false ob der Rahmen sichtbar ist
    */
   protected boolean getCandleBorderVisible(ChartType indicatorType, GraphViewTheme theme, PriceDirection direction) {

      // EQUI_VOLUME and unlisted types never show a body border.
      boolean visible = false;

      switch (indicatorType) {

         case CANDLE:
            GraphViewCandleProps candleProps = theme.getCandleProps();
            visible = (direction == PriceDirection.DOWN) ? candleProps.isDownCandleBodyBorderVisible() : candleProps.isUpCandleBodyBorderVisible();
            break;

         case HEIKINASHI:
            GraphViewCandleProps heikinAshiProps = theme.getHeikinAshiProps();
            visible = (direction == PriceDirection.DOWN) ? heikinAshiProps.isDownCandleBodyBorderVisible() : heikinAshiProps.isUpCandleBodyBorderVisible();
            break;

         case CANDLE_VOLUME:
            GraphViewCandleProps candleVolumeProps = theme.getCandleVolumeProps();
            visible = (direction == PriceDirection.DOWN) ? candleVolumeProps.isDownCandleBodyBorderVisible() : candleVolumeProps.isUpCandleBodyBorderVisible();
            break;

         case EQUI_VOLUME:
            visible = false;
            break;

         default:
            visible = false;
            break;
      }

      return visible;
   }


   /**
    * Findet heraus ob der Graphen im kompakten Modus gezeichnet werden muss, bzw. kann. Dieser Zustand wird dann in der GraphView hinterlegt damit Indicatoren die auf
    * den MainIndi für Berechnungen zurückgreifen das mitbekommen
    * 
    * @param start Index (CPU gesehen) ab dem zu zeichnen ist
    * @param end Index (CPU gesehen) bis dem zu zeichnen ist
    */
   protected void determineCompact(int start, int end) {

      // Distanz 1 Pixel / Balken herausfinden.
      float barsShown = end - start;

      // Eigentliche Canvas width
      float width = getPane().getRect().width();

      // Auf DIP umrechnen
      width = MainHost.pixelsToDIP(width);

      // Hat mehrere Daten als anzuzeigen werden dann schalten wir in den Kompakt Modus.
      boolean compactData = width < barsShown;

      // Darüber informieren informiere das Die Verwender
      getPane().graphView.setCompactData(compactData);
   }


   @Override
   public void draw(Canvas canvas, Pane pane) {

      if (isVisible()) {

         final DoubleList[] result = getResult();
         double open, high, low, close;
         int start = pane.getGraphView().getScroller().getStart();
         int end = pane.getGraphView().getScroller().getEnd();
         double x = 0;
         float barWidth;

         if (result != null) {

            // OHLC Listen extrahieren
            final DoubleList openList = result[0];
            final DoubleList highList = result[1];
            final DoubleList lowList = result[2];
            final DoubleList closeList = result[3];

            // Clamps the visible range to the calculated bars so get(i) never reads past the
            // lists.
            if (end > openList.size()) {
               end = openList.size();
            }

            GraphViewTheme theme = pane.getGraphView().getTheme();

            // PreCalc: Kompakt oder Nicht Kompakt
            determineCompact(start, end);

            int color;
            boolean useBarColors = false;
            AbstractIndicator ind = null;

            switch (this.indicatorType) {

               case CANDLE:
               case HEIKINASHI:
               case CANDLE_VOLUME:

                  // In compact mode only the close line is drawn, and the method returns without
                  // drawing the bars.
                  if (pane.graphView.isCompactData()) {

                     drawCompactPathWithContext(canvas, pane, closeList, start, end, defaultColor, 1f, false);
                     return;
                  }

                  ind = this.indicatorColorBars;

                  if (ind != null) {
                     useBarColors = ind.isBarColorRedefinerActive();
                  }

                  // One RectF is reused for every candle instead of allocating one per bar.
                  if (this.tmpBounds == null) {

                     this.tmpBounds = new RectF();
                  }
                  else {

                     this.tmpBounds.left = this.tmpBounds.right = this.tmpBounds.top = this.tmpBounds.bottom = 0;
                  }

                  for (int i = start; i < end; i++) {

                     open = openList.get(i);
                     high = highList.get(i);
                     low = lowList.get(i);
                     close = closeList.get(i);

                     // Nutze die Hilfsroutine von Pane für Breitenberechnungen
                     barWidth = pane.getGraphView().getBarWidthAtIndex(i - start);

                     // Nicht Zeichenbare Daten werden auch nicht gezeicnhet
                     if (Double.isNaN(open) || Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(close)) {

                        // Bars with NaN values still take their width, so the following bars keep
                        // their slots.
                        x = x + pane.getGraphView().getBarWidthAtIndex(i - start);
                        continue;
                     }

                     // Balkenrichtung Feistellen
                     PriceDirection priceDirection = PriceDirection.NONE;
                     // Equal open and close give NONE, which the color helpers treat like UP
                     // because they only test for DOWN.
                     int rel = Double.compare(open, close);
                     if (rel < 0) {

                        priceDirection = PriceDirection.UP;
                     }
                     else if (rel > 0) {

                        priceDirection = PriceDirection.DOWN;
                     }


                     // Evtl. Theme Colors Rausfiltern
                     int strokeColor = getCandleStrokeColor(this.indicatorType, theme, priceDirection);
                     int fillColor = getCandleFillColor(this.indicatorType, theme, priceDirection);
                     float borderWidth = getCandleBorderWidth(this.indicatorType, theme);
                     boolean withBorder = getCandleBorderVisible(this.indicatorType, theme, priceDirection);

                     // Eventuelle Farben bei PlainColoredCandels ersetzen
                     if (useBarColors) {

                        // The indicator's color replaces only the fill, and only when it returns a
                        // paint. Stroke, border and width stay from the theme.
                        this.paint3D = null;
                        Paint barColorPaint = ind.getColorAtIndex(i);
                        if (barColorPaint != null) {

                           fillColor = barColorPaint.getColor();
                        }
                     }

                     // Wenn gewünscht, zeichne einen Verlauf
                     else if (DataRepository.is3DCandelsEnabled) {

                        if (this.paint3D == null) {
                           // Erstelle einen persistenten Paint
                           this.paint3D = new Paint();
                        }

                        this.paint3D.setStyle(Paint.Style.FILL);

                        // Zweiteiliger Gradient: Transparent -> Vollfarbe -> Transparent
                        float l3DStart = (float) (pane.getRect().left + x);
                        // Edges use getTransparentColor with 128 on the left and 77 on the right;
                        // the full color sits at 40% of the width per stops3d.
                        this.colors3D[0] = GraphicUtils.getTransparentColor(128, fillColor);
                        this.colors3D[1] = fillColor;
                        this.colors3D[2] = GraphicUtils.getTransparentColor(77, fillColor);
                        this.paint3D.setShader(new LinearGradient(l3DStart, 0, l3DStart + barWidth, 0, this.colors3D, this.stops3d, Shader.TileMode.CLAMP)); // Nach Rechts
                     }
                     else {
                        // Balkenverlauf abschalten
                        this.paint3D = null;
                     }

                     // x is the running right edge of the drawn bars. Example: left 10, width 8:
                     // the first bar gives x = 8 and oX = 10.
                     x = x + barWidth;

                     final float oX = (float) (pane.getRect().left + x - barWidth);

                     // Bilde die Y Positionen der OHLC-Elemente auf den Canvas ab
                     final float highY = pane.getYPositionAtPrice(high);
                     final float lowY = pane.getYPositionAtPrice(low);
                     final float openY = pane.getYPositionAtPrice(open);
                     final float closeY = pane.getYPositionAtPrice(close);

                     drawCandlestick(canvas, fillColor, strokeColor, borderWidth, withBorder, oX, highY, lowY, openY, closeY, barWidth, priceDirection, this.tmpBounds, this.paint3D);
                  }

                  break;

               case BAR:
               case HL:
               case HLC:

                  if (pane.graphView.isCompactData()) {

                     drawCompactPathWithContext(canvas, pane, closeList, start, end, defaultColor, 1f, false);
                     return;
                  }

                  ind = this.indicatorColorBars;
                  float width;

                  if (ind != null) {
                     useBarColors = ind.isBarColorRedefinerActive();
                  }

                  // Zeichne die Ticks / Bars
                  for (int i = start; i < end; i++) {

                     // Nutze die Hilfsroutine von Pane für Breitenberechnungen
                     barWidth = pane.getGraphView().getBarWidthAtIndex(i - start);

                     // x is advanced before the NaN check, so skipped bars keep their slot here as
                     // well.
                     x = x + barWidth;

                     open = openList.get(i);
                     high = highList.get(i);
                     low = lowList.get(i);
                     close = closeList.get(i);

                     // Nicht Zeichenbare Daten werden auch nicht gezeicnhet
                     if (Double.isNaN(open) || Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(close)) {
                        continue;
                     }

                     // Gibt es einen spezielle Farberedefinierer?
                     boolean up = open <= close;
                     // The line width is a fifth of the bar width, truncated, but at least 1.
                     // Example: 12 gives 2.4, so 2; 4 gives 1.
                     width = (int) Math.max(1.0, barWidth / 5.0);


                     Paint barColorPaint = useBarColors ? ind.getColorAtIndex(i) : null;
                     if (barColorPaint != null) {
                        color = barColorPaint.getColor();
                     }

                     // Wenn nicht, verwende den Theme wert
                     else {
                        color = up ? theme.getBarsProps().getBarUpColor() : theme.getBarsProps().getBarDownColor();
                     }

                     switch (this.indicatorType) {

                        case BAR:
                           // The x passed is the bar's center: left + x - barWidth / 2.
                           drawBars(canvas, color, width, (float) (pane.getRect().left + x - barWidth / 2f), pane.getYPositionAtPrice(high), pane.getYPositionAtPrice(low),
                                 pane.getYPositionAtPrice(open), pane.getYPositionAtPrice(close), barWidth);
                           break;

                        case HL:
                           drawHighLow(canvas, color, width, (float) (pane.getRect().left + x - barWidth / 2f), pane.getYPositionAtPrice(high), pane.getYPositionAtPrice(low));
                           break;

                        case HLC:
                           drawHighLowClose(canvas, color, width, (float) (pane.getRect().left + x - barWidth / 2f), pane.getYPositionAtPrice(high), pane.getYPositionAtPrice(low),
                                 pane.getYPositionAtPrice(close), barWidth);
                           break;

                        default:
                           break;
                     }
                  }

                  break;

               default:
                  break;
            }
         }
      }
   }

   @Override
   public String getCellName() {
      return "";
   }

   /**
    * Wenn ein Indikator gesetzt ist, der die Balkenfarben des ersatzweise dargestellten Main Charts maschen will, wird dieser Ind. in diesem Feld sichtbar
    * 
    * @return ggf. null oder ein Ind.
    */
   public AbstractIndicator getIndicatorColorBars() {
      return this.indicatorColorBars;
   }

   public void setIndicatorColorBars(AbstractIndicator indicatorColorBars) {
      this.indicatorColorBars = indicatorColorBars;
   }

   /**
    * Zeichnet einen Kerzenbalken auf den Canvas
    * 
    * @param canvas das LayerCanvas
    * @param fillColor Balkenfarbe
    * @param borderColor Balkenrahmenfarbe
    * @param borderWidth Rahmenstärke
    * @param withBorder true/false der Balken hat einen Rahmen
    * @param aPositionX Position X
    * @param aHigh Position des Zeichenanfangs high y
    * @param aLow Position des Zeichenanfangs low y
    * @param aOpen Position open y
    * @param aClose Position close y
    * @param barWidth Balkenbreite
    * @param priceDirection Balkenrichtung
    * @param r Maßhilfsklasse
    * @param paint3d Mach den Balken 3d
    */
   protected void drawCandlestick(Canvas canvas, int fillColor, int borderColor, float borderWidth, boolean withBorder, float aPositionX, float aHigh, float aLow, float aOpen, float aClose,
                                  float barWidth, PriceDirection priceDirection, RectF r, Paint paint3d) {

      float midX;

      // The body is inset 1 px on each side. Example: x 20, width 10 gives a body from 21 to 29,
      // with the wick at 25.
      aPositionX += 1;

      barWidth -= 2;
      midX = aPositionX + barWidth / 2;

      // Zeichne die Vertikale Line
      GraphicUtils.drawLine(canvas, midX, aHigh, midX, aLow, borderWidth, borderColor);

      // Bodies under 2 px tall are drawn as a 1 px horizontal line in the fill color. Equal open
      // and close always end up here.
      if (Math.abs(aOpen - aClose) < 2f) {

         GraphicUtils.drawLine(canvas, aPositionX, aOpen, aPositionX + barWidth, aOpen, 1f, fillColor);
      }
      else {

         // Im Voraus füllen
         r.left = aPositionX;
         r.right = r.left + barWidth;

         // For DOWN the open y is the top edge; otherwise the close y is.
         if (priceDirection == PriceDirection.DOWN) {
            r.top = aOpen;
            r.bottom = aClose;
         }
         else {
            r.top = aClose;
            r.bottom = aOpen;
         }

         // Bodies under 2 px wide are drawn as a vertical line in the fill color.
         if (barWidth < 2f) {
            GraphicUtils.drawLine(canvas, midX, r.top, midX, r.bottom, borderWidth, fillColor);
         }
         else {

            if (paint3d != null) {

               // With a gradient, the border is drawn without fill first, then the gradient rect
               // is painted on top.
               GraphicUtils.drawRect(canvas, r, borderWidth, withBorder ? borderColor : 0x0, 0x0); // Umrandung OHNE Füllung
               canvas.drawRect(r, paint3d);
            }
            else {
               GraphicUtils.drawRect(canvas, r, borderWidth, withBorder ? borderColor : 0x0, fillColor);
            }
         }
      }
   }

   /**
    * Zeichnet einen natürlichen Kasten
    * 
    * @param canvas das LayerCanvas
    * @param color Balkenfarbe
    * @param borderWidth Rahmenstärke
    * @param aPositionX Position X
    * @param aHigh Position des Zeichenanfangs high y
    * @param aLow Position des Zeichenanfangs low y
    * @param barWidth Balkenbreite
    * @param priceDirection Balkenrichtung
    * @param r Maßhilfsklasse
    */
   protected void drawEquiRect(Canvas canvas, int color, float borderWidth, float aPositionX, float aHigh, float aLow, float barWidth, PriceDirection priceDirection, RectF r) {

      // Same 1 px inset as the candles; the box spans high to low, and boxes under 2 px tall
      // become a line.
      aPositionX += 1;
      barWidth -= 2;

      if (Math.abs(aHigh - aLow) < 2.0f) {

         GraphicUtils.drawLine(canvas, aPositionX, aHigh, aPositionX + barWidth, aHigh, 1f, color);
      }
      else {

         // Im Voraus füllen
         r.left = aPositionX;
         r.top = aHigh;
         r.bottom = aLow;
         r.right = aPositionX + barWidth;

         if (barWidth < 2f) {
            float midX = aPositionX + barWidth / 2f;
            GraphicUtils.drawLine(canvas, midX, r.top, midX, r.bottom, borderWidth, color);
         }
         else {

            GraphicUtils.drawRect(canvas, r, borderWidth, color, 0x0); // Umrandung OHNE Füllung
         }
      }
   }

   /**
    * Zeichnet einen Balken
    * 
    * @param canvas das LayerCanvas
    * @param color Balkenfarbe
    * @param borderWidth Rahmenstärke
    * @param aPositionX Position X
    * @param aHigh Position des Zeichenanfangs high y
    * @param aLow Position des Zeichenanfangs low y
    * @param aOpen Position open y
    * @param aClose Position close y
    * @param barWidth Balkenbreite
    */
   protected void drawBars(Canvas canvas, int color, float borderWidth, float aPositionX, float aHigh, float aLow, float aOpen, float aClose, double barWidth) {

      aPositionX += 1;

      GraphicUtils.drawLine(canvas, aPositionX, aHigh, aPositionX, aLow, borderWidth, color);

      // The open and close ticks are half the inset width long. Example: width 10 gives 4 px to
      // the left for open and 4 px to the right for close.
      barWidth = (barWidth - 2d) / 2d;
      GraphicUtils.drawLine(canvas, aPositionX, aOpen, (float) (aPositionX - barWidth), aOpen, borderWidth, color);
      GraphicUtils.drawLine(canvas, aPositionX, aClose, (float) (aPositionX + barWidth), aClose, borderWidth, color);
   }

   /**
    * Zeichnet einen HL Balken
    * 
    * @param canvas das LayerCanvas
    * @param color Balkenfarbe
    * @param borderWidth Rahmenstärke
    * @param aPositionX Position X
    * @param aHigh Position des Zeichenanfangs high y
    * @param aLow Position des Zeichenanfangs low y
    */
   protected void drawHighLow(Canvas canvas, int color, float borderWidth, float aPositionX, float aHigh, float aLow) {

      GraphicUtils.drawLine(canvas, aPositionX, aHigh, aPositionX, aLow, borderWidth, color);
   }

   /**
    * Zeichnet einen HLC Balken
    * 
    * @param canvas das LayerCanvas
    * @param color Balkenfarbe
    * @param borderWidth Rahmenstärke
    * @param aPositionX Position X
    * @param aHigh Position des Zeichenanfangs high y
    * @param aLow Position des Zeichenanfangs low y
    * @param aClose Position close y
    * @param barWidth Balkenbreite
    */
   protected void drawHighLowClose(Canvas canvas, int color, float borderWidth, float aPositionX, float aHigh, float aLow, float aClose, double barWidth) {

      aPositionX += 1;
      GraphicUtils.drawLine(canvas, aPositionX, aHigh, aPositionX, aLow, borderWidth, color);
      // The close tick length is (barWidth - 2) / 2, the same as in drawBars.
      GraphicUtils.drawLine(canvas, aPositionX, aClose, (float) (aPositionX + (barWidth - 2d) / 2d), aClose, borderWidth, color);
   }


   public PointF snapPoint(PointF pt) {

      Pane currentPane = getPane();

      // Ersetze den Point-Y mit dem nächsten Wert an der Stelle wo er ist.
      int xIndexCPU = GraphUtil.findIndex(pt, currentPane);

      // Outside the history range the point is returned unchanged.
      if (xIndexCPU > -1 && currentPane.getGraphView().getHistoryRecordCount() > xIndexCPU) {

         double price = currentPane.getPriceAtYPosition(pt.y);

         HistoryTickItem tick = currentPane.getGraphView().getHistoryData().get(xIndexCPU);
         double high = tick.getHigh();
         double low = tick.getLow();
         double open = tick.getOpen();
         double close = tick.getClose();

         double result = price;
         // Snaps to the nearest of high, low, open and close. Ties keep the earlier one in that
         // order, because only a strictly smaller distance replaces the result.
         double curDif, dif = Double.MAX_VALUE;

         curDif = Math.abs(price - high);
         if (dif > curDif) {

            dif = curDif;
            result = high;
         }

         curDif = Math.abs(price - low);
         if (dif > curDif) {

            dif = curDif;
            result = low;
         }

         curDif = Math.abs(price - open);
         if (dif > curDif) {

            dif = curDif;
            result = open;
         }

         curDif = Math.abs(price - close);
         if (dif > curDif) {

            dif = curDif;
            result = close;
         }

         // Den Y Wert mit dem Ermittelten Preis ersetzen
         pt.y = currentPane.getYPositionAtPrice(result);
      }

      return pt;
   }

   @Override
   protected boolean isDisplacementSupported() {

      // Main indicators cannot be displaced.
      return false;
   }

   @Override
   public boolean isStandAlone() {

      return false;
   }

   @Override
   public void drawYAxis(Canvas canvas, Pane pane, int displayDecimalDigits) {

      pane.getYScale().draw(canvas, pane.getHorizontalNumberLine(), displayDecimalDigits);
   }


   /**
    * init transient ist hier nicht notwendig
    */
   @Override
   protected void doInitTransient() {
   }


   @Override
   protected Object writeReplace() throws ObjectStreamException {
      // The indicator is serialized as a MainIndicatorSerializer tagged version 8. The upgrade
      // loop in readResolve also ends at 8, so both must change together.
      return new MainIndicatorSerializer(8, this.properties, getGraphObjectId(), this.indicatorType);
   }


   @Override
   public MinMax getMinMax(int startIndex, int endIndex) {

      double max, min;
      double high, low;
      // If startIndex >= endIndex the loop does not run, and the initial values are returned.
      MinMax minMax = new MinMax(Double.MAX_VALUE, Double.MIN_VALUE);

      for (int i = startIndex; i < endIndex; i++) {
         // The range is read from the graph view's history data, not from the result lists.
         HistoryTickItem tick = getPane().getGraphView().getHistoryData().get(i);
         high = tick.getHigh();
         low = tick.getLow();

         max = minMax.getMax();
         min = minMax.getMin();

         minMax.setMax(Math.max(max, high));
         minMax.setMin(Math.min(min, low));
      }

      return minMax;
   }

   protected static class MainIndicatorSerializer implements Serializable {
      private final static long serialVersionUID = 1L;

      private int version;
      private List<IndicatorPropertyX> properties = new ArrayList<IndicatorPropertyX>();
      private String id;
      private ChartType type;

      public MainIndicatorSerializer(int version, List<IndicatorPropertyX> properties, String id, ChartType type) {
         this.version = version;
         this.properties = properties;
         this.id = id;
         this.type = type;
      }

      /**
       * Gibt das initialisierte Dataobject zurück
       * 
       * @return Die eigentlichen Daten das serialisierten Data Objects
       */
      private Object readResolve() {

         boolean dirtyVersion = false;

         // Restore order: create by type, set the id, reapply the properties, then upgrade.
         // Example: stored version 5 runs updateVersion(6), (7) and (8); stored version 8 runs
         // none.
         final MainIndicator result = GraphView.createMainIndicatorByType(this.type);
         result.setProperties(this.properties);

         // A missing id gets a new one, and the object is stored again so that id is persisted.
         if (this.id == null) {
            result.setGraphObjectId(GraphObject.generateUniqueObjectId());
            dirtyVersion = true;
         }
         else {
            result.setGraphObjectId(this.id);
         }

         AbstractIndicator.reapplyProperties(result, this.properties);

         // Versionen Upgraden
         for (int v = this.version + 1; v <= 8; v++) {
            result.updateVersion(v);
         }

         if (dirtyVersion) {
            result.storeObject();
         }

         return result;
      }

   }

}
