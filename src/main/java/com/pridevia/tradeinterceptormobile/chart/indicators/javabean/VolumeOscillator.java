/*
 * Computes a volume oscillator from the source bars' volume with an OscillatorCell built from
 * short and long term lengths, an average type and a percentage flag. The constructor registers
 * these as editable properties. doCalcOnInit creates the cell and result list, then runs
 * doCalcOnUpdate, which feeds each new bar through initToday and the newest bar through
 * updateToday. Property names are translated to and from server names, with usePercent mapped to
 * percent.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import java.util.List;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.OscillatorCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

public class VolumeOscillator extends AbstractIndicator {

	/**
	 * The cell keeps the running averages and is rebuilt in doCalcOnInit. It is transient, so it
	 * is not part of serialized state.
	 */
	private transient OscillatorCell indiCell;

	private AverageFactory averageType = AverageFactory.EXPONENTIAL;

	/**
	 * The default terms 5 and 25 also feed the property defaults and the "(5 25)" parameter
	 * string.
	 */
	private Integer shortTerm = 5;
	private Integer longTerm = 25;
	private boolean usePercent = true;

	
	public VolumeOscillator(String name, Integer instanceNumber) {
		super(name,instanceNumber);
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
		decimalPrecision=3;
	}

	@Override
	protected void doInitTransient() {
	}

	@Override
	protected void setDefaultProperties() {
		List<IndicatorPropertyX> groups = this.properties;

		// add parameter group
		IndicatorPropertyX parameterGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup,null);

		IndicatorPropertyX shortTermProperty = new IndicatorPropertyX(this, "Short Term", "shortTerm",shortTerm,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 122, 1));

		IndicatorPropertyX longTermProperty = new IndicatorPropertyX(this, "Long Term", "longTerm",longTerm,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(3, 300, 1));

		// Create a new property using a custom editor
		IndicatorPropertyX percentageProperty = new IndicatorPropertyX(this, "Use Percentage", "usePercent", Boolean.TRUE,
				IndicatorPropertyType.ToggleSwitch,null);
		IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement","displacement", displacement,
				IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		// The averaging property is seeded with averageType, which is exponential by default.
		IndicatorPropertyX averageToProperty = PropertyHelper.getAverageToProperty(this,averageType);
							
		parameterGroup.addPropety(shortTermProperty);
		parameterGroup.addPropety(longTermProperty);
		parameterGroup.addPropety(percentageProperty);
		parameterGroup.addPropety(displacementProperty);
		parameterGroup.addPropety(averageToProperty);

		groups.add(parameterGroup);
	}

	@Override
	protected void setDefaultDrawingStyle() {

		List<IndicatorPropertyX> groups = this.properties;

		IndicatorPropertyX styleSeries1 = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),0,isStandAlone());
		
		groups.add(styleSeries1);

		 
	}

	@Override
	/**
	 * Are we able to be placed in the series pane, or only in price pane ?
	 */
	public boolean isStandAlone() {
		return true;
	}
	
	public boolean isUsePercent() {
		return usePercent;
	}

	public void setUsePercent(boolean usePercent) {
		this.usePercent = usePercent;
	}

	public void setLongTerm(Integer longTerm) {
		this.longTerm = longTerm;
	}

	/**
	 * Setters accept null, but this getter throws instead of returning it. getParamString checks
	 * the fields directly to avoid that exception.
	 */
	public Integer getLongTerm() {
		if (longTerm == null) {
			throw new NullPointerException("VolumeOscillator (longTerm is null)");
		}
		return longTerm;
	}

	public void setShortTerm(Integer shortTerm) {
		this.shortTerm = shortTerm;
	}

	public Integer getShortTerm() {
		if (shortTerm == null) {
			throw new NullPointerException("VolumeOscillator (shortTerm is null)");
		}
		return shortTerm;
	}


	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// Create local cell
		this.indiCell = new OscillatorCell(this.shortTerm, this.longTerm, this.averageType,this.usePercent);

		doCalcOnUpdate();
		
	}

	@Override
	protected void doCalcOnUpdate() {
		int count = this.getSourceDescriptor().source.getItemCount();

		if (count == 0)
			return;

		count--;

		while (this.lastItemAddedOrUpdated < count) {
			this.lastItemAddedOrUpdated++;
			// The volume is read directly from each source item, so the calculation ignores the
			// apply-to source.
			double nextVal = this.getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated).getVolume();
			// initToday is called once for each new bar and adds it to the cell's history. The
			// newest bar is then recomputed with updateToday below.
			double result = this.indiCell.initToday(nextVal);
			this.resultArray[0].add(result);
		}

		if (this.lastItemAddedOrUpdated == count) {

			// Update value in the last position
			double r = this.indiCell.updateToday(this.getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated).getVolume());
			// The newest result is overwritten on every update so that a forming bar's changing
			// volume is reflected without being counted twice.
			this.resultArray[0].set(this.lastItemAddedOrUpdated, r);
		}
	
		
	}

	@Override
	public String getParamString() {
		
		//no parameters if the data is missing
		if (this.shortTerm == null || this.longTerm == null ) {
			return "";
		}	
		else {
			return "(" + shortTerm.toString() + " " + longTerm.toString() +  ")";
		}
	}

	@Override
	public String getCellName() {
		return compactCellName(OscillatorCell.class.getSimpleName());
	}

	/**
	 * Only the usePercent entry has a custom server name. Otherwise, use the name as is.
	 */
	@Override
	public String getServerFieldName(String propertyFieldName){
		// The mapping matches getPropertyFieldName, so a round trip gives back the original name.
		if (propertyFieldName.equals("usePercent")){
			return "percent";
		}
		return propertyFieldName;
	}


	
	/**
	 * Only the percent server entry has a custom property name. Otherwise, use the name as is.
	 */
	@Override
	public String getPropertyFieldName(String serverFieldName){
		if (serverFieldName.equals("percent")){
			return "usePercent";
		}
		return serverFieldName;
	}

}
