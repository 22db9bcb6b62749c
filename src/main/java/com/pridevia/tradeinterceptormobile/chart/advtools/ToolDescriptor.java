package com.pridevia.tradeinterceptormobile.chart.advtools;

import android.graphics.Path;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgToolType;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Holds the description of a drawing tool 
 *
 */
public class ToolDescriptor {

	private String name;
	private String description;
	private Path iconPath;
	private ToolType toolType;
	private Class<?> clazz;
	private SvgToolType svgType;
		
	/** 
	 * A drawing tool definition constructor
	 * @param name the name of the tool
	 * @param description description of the drawing tool
	 * @param iconPath The graphical representation 
	 * @param type type of the tool
	 * @param clazz tool class to instantiate
	 *  
	 */
	public ToolDescriptor(String name, String description, Path iconPath, ToolType type, Class<?> clazz)
	{
		this.name = name;
		this.description = description;
		this.iconPath = iconPath;
		this.toolType = type;
		this.clazz = clazz;
	}
	

	public ToolDescriptor(String name, String description, Path iconPath, ToolType type, Class<?> clazz, SvgToolType svgType)
	{
		this(name,description,iconPath,type, clazz);
		this.svgType = svgType;
	}
	
	public Class<?> getRegisteredClass()
	{
		return this.clazz;
	}
	
	public AbstractTool createToolInstance(String symbol, int index)
	{
		AbstractTool toolInstance = null;
		try {
			
			// The tool class needs a public constructor matching one of these signatures: (String,
			// int, SvgToolType) when svgType is set, otherwise (String, int).
			if (svgType != null)
			{
				Class<?>[] constructorSig = new Class<?>[] { String.class, int.class, SvgToolType.class };
				Constructor<?> con = clazz.getConstructor(constructorSig);
				// A null symbol throws here and ends in the catch below, which returns null.
				toolInstance = (AbstractTool) con.newInstance(new String(symbol),index, svgType);			
			}
			else
			{
					Class<?>[] constructorSig = new Class<?>[] { String.class, int.class };
					Constructor<?> con = clazz.getConstructor(constructorSig);
					toolInstance = (AbstractTool) con.newInstance(new String(symbol),index);	
			}			
			
			// Stored defaults are looked up by the descriptor's name and applied over the new
			// instance's properties.
			List<ToolProperty> defaultProperties = AbstractTool.getDefaultToolProperties(this.name);
			if (defaultProperties != null)
			{						
				AbstractTool.applyProperties(toolInstance.getProperties(), defaultProperties);							
			}			
		} catch (Throwable e){
			Logger.write(e);
		}
		return toolInstance;
	}
		
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public ToolType getToolType() {
		return toolType;
	}
	public void setToolType(ToolType toolType) {
		this.toolType = toolType;
	}
	public Path getIconPath() {
		return iconPath;
	}
	public void setIconPath(Path iconPath) {
		this.iconPath = iconPath;
	}
	
	/**
	 * Prints the tool name
	 * @return Returns a string with the tool name
	 */
	@Override
	public String toString() {
		return name;
	}
	

	/** Gets the type of svg used to display the current tool 
	 * @return returns a value found in @link{com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgToolType}
	 */
	
	public SvgToolType getSvgType() {
		return svgType;
	}
	
	/** Sets the svg tool type, which is passed to the tool constructor
	 * @param svgType value found in @link{com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgToolType} to be used
	 */	
	public void setSvgType(SvgToolType svgType) {
		this.svgType = svgType;
	}

}
