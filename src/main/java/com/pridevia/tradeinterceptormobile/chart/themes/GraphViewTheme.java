/*
 * Holds a named chart theme as one key plus thirteen property beans. Identity rests on the key
 * alone: equals, hashCode and toString read only it. clone builds a new theme and fills it with
 * each bean's own clone. Custom serialization writes all fourteen values into a single map keyed
 * by field name and reads them back by the same names. getAllProps exposes the thirteen beans as
 * one list for code that walks every property group.
 */
package com.pridevia.tradeinterceptormobile.chart.themes;

import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertiesSupport;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewBarsProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCandleProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCandleVolumeProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCloseLineProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewCommonProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewEquiVolumeProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewGridProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewHeikinAshiProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewKagiProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewLinesProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewMountainProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewPFProps;
import com.pridevia.tradeinterceptormobile.chart.themes.types.GraphViewRenkoProps;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphViewTheme implements Cloneable, Serializable{

	/**
	 * equals and hashCode call methods on this value, so it must be non-null before a theme is
	 * compared or placed in a hash-based collection.
	 */
	private String key;

	/**
	 * Each bean starts as a fresh default instance when a theme is built with new; the setters
	 * below store the given reference without copying it.
	 */
	private GraphViewCommonProps commonProps = new GraphViewCommonProps();

	private GraphViewGridProps gridProps = new GraphViewGridProps();

	private GraphViewCloseLineProps closeLineProps = new GraphViewCloseLineProps();

	private GraphViewCandleProps candleProps = new GraphViewCandleProps();

	private GraphViewHeikinAshiProps heikinAshiProps = new GraphViewHeikinAshiProps();

	private GraphViewBarsProps barsProps = new GraphViewBarsProps();

	private GraphViewLinesProps linesProps = new GraphViewLinesProps();

	private GraphViewMountainProps mountainProps = new GraphViewMountainProps();

	private GraphViewEquiVolumeProps equiVolumeProps = new GraphViewEquiVolumeProps();

	private GraphViewCandleVolumeProps candleVolumeProps = new GraphViewCandleVolumeProps();

	private GraphViewRenkoProps renkoProps = new GraphViewRenkoProps();

	private GraphViewPFProps pfProps = new GraphViewPFProps();

	private GraphViewKagiProps kagiProps = new GraphViewKagiProps();
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public GraphViewCommonProps getCommonProps() {
		return commonProps;
	}

	public void setCommonProps(GraphViewCommonProps commonProps) {
		this.commonProps = commonProps;
	}

	public GraphViewGridProps getGridProps() {
		return gridProps;
	}

	public void setGridProps(GraphViewGridProps gridProps) {
		this.gridProps = gridProps;
	}

	public GraphViewCandleProps getCandleProps() {
		return candleProps;
	}

	public void setCandleProps(GraphViewCandleProps candleProps) {
		this.candleProps = candleProps;
	}

	public GraphViewHeikinAshiProps getHeikinAshiProps() {
		return heikinAshiProps;
	}

	public void setHeikinAshiProps(GraphViewHeikinAshiProps heikinAshiProps) {
		this.heikinAshiProps = heikinAshiProps;
	}

	public GraphViewBarsProps getBarsProps() {
		return barsProps;
	}

	public void setBarsProps(GraphViewBarsProps barsProps) {
		this.barsProps = barsProps;
	}

	public GraphViewLinesProps getLinesProps() {
		return linesProps;
	}

	public void setLinesProps(GraphViewLinesProps linesProps) {
		this.linesProps = linesProps;
	}

	public GraphViewMountainProps getMountainProps() {
		return mountainProps;
	}

	public void setMountainProps(GraphViewMountainProps mountainProps) {
		this.mountainProps = mountainProps;
	}

	public GraphViewEquiVolumeProps getEquiVolumeProps() {
		return equiVolumeProps;
	}

	public void setEquiVolumeProps(GraphViewEquiVolumeProps equiVolumeProps) {
		this.equiVolumeProps = equiVolumeProps;
	}

	public GraphViewCandleVolumeProps getCandleVolumeProps() {
		return candleVolumeProps;
	}

	public void setCandleVolumeProps(GraphViewCandleVolumeProps candleVolumeProps) {
		this.candleVolumeProps = candleVolumeProps;
	}

	public GraphViewRenkoProps getRenkoProps() {
		return renkoProps;
	}

	public void setRenkoProps(GraphViewRenkoProps renkoProps) {
		this.renkoProps = renkoProps;
	}

	public GraphViewPFProps getPfProps() {
		return pfProps;
	}

	public void setPfProps(GraphViewPFProps pfProps) {
		this.pfProps = pfProps;
	}

	public GraphViewKagiProps getKagiProps() {
		return kagiProps;
	}

	public void setKagiProps(GraphViewKagiProps kagiProps) {
		this.kagiProps = kagiProps;
	}

	public GraphViewCloseLineProps getCloseLineProps() {
		return closeLineProps;
	}

	public void setCloseLineProps(GraphViewCloseLineProps closeLineProps) {
		this.closeLineProps = closeLineProps;
	}

	@Override
	public GraphViewTheme clone() {
		// Starts from a new theme and overwrites every field; each bean is replaced by that bean's
		// clone(), while the immutable key String is shared.
		GraphViewTheme theme = new GraphViewTheme();
		theme.key = this.key;
		theme.commonProps = this.commonProps.clone();
		theme.gridProps = this.gridProps.clone();
		theme.candleProps = this.candleProps.clone();
		theme.heikinAshiProps = this.heikinAshiProps.clone();
		theme.barsProps = this.barsProps.clone();
		theme.linesProps = this.linesProps.clone();
		theme.mountainProps = this.mountainProps.clone();
		theme.equiVolumeProps = this.equiVolumeProps.clone();
		theme.candleVolumeProps = this.candleVolumeProps.clone();
		theme.renkoProps = this.renkoProps.clone();
		theme.pfProps = this.pfProps.clone();
		theme.kagiProps = this.kagiProps.clone();
		theme.closeLineProps = this.closeLineProps.clone();
		return theme;
	}

	/**
	 * Writes the whole state as one map instead of default field serialization. The map keys form
	 * the stored format, so renaming a key means readObject no longer finds values written under
	 * the old name. The initial capacity of 3 is only a sizing hint; the HashMap grows to hold all
	 * fourteen entries.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		Map<String, Serializable> obj = new HashMap<String, Serializable>(3);
		obj.put("key", key);
		obj.put("commonProps", commonProps);
		obj.put("gridProps", gridProps);
		obj.put("candleProps", candleProps);
		obj.put("heikinAshiProps", heikinAshiProps);
		obj.put("barsProps", barsProps);
		obj.put("linesProps", linesProps);
		obj.put("mountainProps", mountainProps);
		obj.put("equiVolumeProps", equiVolumeProps);
		obj.put("candleVolumeProps", candleVolumeProps);
		obj.put("renkoProps", renkoProps);
		obj.put("pfProps", pfProps);
		obj.put("kagiProps", kagiProps);
		obj.put("closeLineProps", closeLineProps);
		oos.writeObject(obj);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream ois) throws IOException,
			ClassNotFoundException {
		// Reads back the map written by writeObject; each value is fetched by key and cast, so a
		// value of the wrong type throws ClassCastException.
		Map<String, ?> obj = (Map<String, ?>) ois.readObject();
		this.key = (String) obj.get("key");
		GraphViewCommonProps commonProps = (GraphViewCommonProps) obj.get("commonProps");
		GraphViewGridProps gridProps = (GraphViewGridProps) obj.get("gridProps");
		GraphViewCandleProps candleProps = (GraphViewCandleProps) obj.get("candleProps");
		GraphViewHeikinAshiProps heikinAshiProps = (GraphViewHeikinAshiProps) obj.get("heikinAshiProps");
		GraphViewBarsProps barsProps = (GraphViewBarsProps) obj.get("barsProps");
		GraphViewLinesProps linesProps = (GraphViewLinesProps) obj.get("linesProps");
		GraphViewMountainProps mountainProps = (GraphViewMountainProps) obj.get("mountainProps");
		GraphViewEquiVolumeProps equiVolumeProps = (GraphViewEquiVolumeProps) obj.get("equiVolumeProps");
		GraphViewCandleVolumeProps candleVolumeProps = (GraphViewCandleVolumeProps) obj.get("candleVolumeProps");
		GraphViewRenkoProps renkoProps = (GraphViewRenkoProps) obj.get("renkoProps");
		GraphViewPFProps pfProps = (GraphViewPFProps) obj.get("pfProps");
		GraphViewKagiProps kagiProps = (GraphViewKagiProps) obj.get("kagiProps");
		GraphViewCloseLineProps closeLineProps = (GraphViewCloseLineProps) obj.get("closeLineProps");

		// A missing or null entry is skipped, so that field is not overwritten with null from the
		// stream.
		if(commonProps != null) this.commonProps = commonProps;
		if(gridProps != null) this.gridProps = gridProps;
		if(candleProps != null) this.candleProps = candleProps;
		if(heikinAshiProps != null) this.heikinAshiProps = heikinAshiProps;
		if(barsProps != null) this.barsProps = barsProps;
		if(linesProps != null) this.linesProps = linesProps;
		if(mountainProps != null) this.mountainProps = mountainProps;
		if(equiVolumeProps != null) this.equiVolumeProps = equiVolumeProps;
		if(renkoProps != null) this.renkoProps = renkoProps;
		if(pfProps != null) this.pfProps = pfProps;
		if(kagiProps != null) this.kagiProps = kagiProps;
		if(closeLineProps != null) this.closeLineProps = closeLineProps;
		
		if(candleVolumeProps != null) this.candleVolumeProps = candleVolumeProps;
	}

	/**
	 * list of all properties bean for current theme
	 * 
	 * @return list
	 */
	public List<GraphViewPropertiesSupport> getAllProps(){
		// The order differs from the fields and from the serialized map: closeLineProps comes
		// third and candleVolumeProps comes before equiVolumeProps; the key is not included. The
		// list is new, but it holds this theme's own bean objects, so changes made through it
		// reach this theme.
		List<GraphViewPropertiesSupport> props = new ArrayList<GraphViewPropertiesSupport>();
		props.add(this.commonProps);
		props.add(this.gridProps);
		props.add(this.closeLineProps);
		props.add(this.candleProps);
		props.add(this.heikinAshiProps);
		props.add(this.barsProps);
		props.add(this.linesProps);
		props.add(this.mountainProps);
		props.add(this.candleVolumeProps);
		props.add(this.equiVolumeProps);
		props.add(this.renkoProps);
		props.add(this.pfProps);
		props.add(this.kagiProps);
		return props;
	}

	@Override
	public boolean equals(Object o) {
		if(o == this){
			return true;
		} else {
			if(o instanceof GraphViewTheme){
				GraphViewTheme theme = (GraphViewTheme) o;
				// Two themes are equal when their keys match, whatever their property beans
				// contain.
				return this.key.equals(theme.key);
			} else {
				return false;
			}
		}
	}

	@Override
	public int hashCode() {
		// Consistent with equals, since both use only the key.
		return this.key.hashCode();
	}

	@Override
	public String toString() {
		// Returns null when no key has been set.
		return this.key;
	}
}
