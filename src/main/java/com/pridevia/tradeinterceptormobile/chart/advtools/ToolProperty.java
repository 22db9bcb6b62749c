package com.pridevia.tradeinterceptormobile.chart.advtools;

import com.pridevia.androidlog.Logger;
import com.veldevio.views.ChartView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds information on a certain draw tool about one property for example : color, style etc.
 */

public class ToolProperty implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String fieldName;
	private String displayName;
	private ToolPropertyStyle style;
	private ToolPropertyType type;	
	private ToolProperty parent;
	/**
	 * owner is not serialized. After deserialization getValue returns the stored value until
	 * setOwner is called, and setValue needs an owner whenever fieldName is set.
	 */
	private transient AbstractTool owner;
	private Object value;
	private int key;
	/**
	 * -1 means no specific precision is set.
	 */
	private int decimalPrecision = -1;
	private Object tag;
	
    public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	 /**
	  * Min, max and increment for editing numeric property values.
	  */
	 public static class ValueHolder<T> implements Serializable  {

			private static final long serialVersionUID = 1L;

			public ValueHolder(T minVal, T maxVal,T increment) {
				super();
				this.minVal = minVal;
				this.maxVal = maxVal;
				this.increment = increment;
			}
			
			private T minVal;
			private T maxVal;
			private T increment;
			
			
			public T getMinVal() {
				return minVal;
			}
			
			public void setMinVal(T minVal) {
				this.minVal = minVal;
			}
			
			public T getMaxVal() {
				return maxVal;
			}
			
			public void setMaxVal(T maxVal) {
				this.maxVal = maxVal;
			}

			public T getIncrement() {
				return increment;
			}
			
			public void setIncrement(T increment) {
				this.increment = increment;
			}
			
			
	}
		
	private ValueHolder<?> valueHolder;
	
	/* The properties marked for a object are put in a tree form and
	 * we should use as family recursive calls to each child that has a 
	 * filed name defined the ones w/o it will have just the work of carriers
	 * of information */
	 private ArrayList<ToolProperty> range = new ArrayList<ToolProperty>();
	
	/**
	 * Constructor ToolProperty
	 * @param owner @link{AbstractTools} handling the property
	 * @param displayName Name to be displayed in the ToolPropertyDialog
	 * @param fieldName Binding name to the field
	 * @param value Value object 
	 * @param type type of the value used
	 * @param key key identifying the property
	 * @param valueHolder Extra structure object that defines maximum, minimum and increment values of the property that has numeric values.
	 */
	public ToolProperty(AbstractTool owner,
			String displayName, String fieldName,
			Object value,
			ToolPropertyType type,
			int key, 
			ValueHolder<?> valueHolder) {
		super();
		this.owner = owner;
		this.displayName = displayName;
		this.fieldName = fieldName;
		this.value = value;
		this.type = type;
		// Constructors always start with style None; use setStyle to change it.
		this.style = ToolPropertyStyle.None;
		this.key = key;
		this.valueHolder = valueHolder; 
	}
	
	/**
	 * Constructor ToolProperty 
	 * @param owner AbstractTools handling the property
	 * @param displayName Name to be displayed in the ToolPropertyDialog
	 * @param fieldName Binding name to the field
	 * @param value Value object 
	 * @param type type of the value used
	 */
	public ToolProperty(AbstractTool owner,
			String displayName, String fieldName,
			Object value,
			ToolPropertyType type) {
		// Properties built without a key get -1, so a key lookup for -1 matches the first of them.
		this(owner,displayName
     				,fieldName
     				,value, type, -1, null);
	}

	/**
	 * Constructor ToolProperty
	 * @param owner @link{AbstractTools} handling the property
	 * @param displayName Name to be displayed in the ToolPropertyDialog
	 * @param fieldName Binding name to the field
	 * @param value Value object 
	 * @param type type of the value used
	 * @param valueHolder Extra structure object that defines maximum, minimum and increment values of the property that has numeric values.
	 */
	public ToolProperty(AbstractTool owner,
			String displayName, String fieldName,
			Object value,
			ToolPropertyType type,
			ValueHolder<?> valueHolder) {
		this(owner,displayName
     				,fieldName
     				,value, type,-1,valueHolder);
	}
	
	/**
	 * Constructor
	 * @param owner @link{AbstractTools} associated with the property
	 * @param displayName Name to be displayed in the ToolProperties dialog
	 * @param fieldName Binding name of the property
	 * @param value current property value
	 * @param type In which UI we will use to edit the object
	 * @param key key identifying the property
	 */
	public ToolProperty(AbstractTool owner,
			String displayName, String fieldName,
			Object value,
			ToolPropertyType type,
			int key) {
		this(owner,displayName
     				,fieldName
     				,value, type, key, null);
	}

	
	/** 
	 * Gets the valueHolder that contains in normal mode an ValueHolder object
	 * This holder object contains min,max,step values for a value
	 * @returns returns an object of type @link{ValueHolder} 
	 */
	public com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty.ValueHolder<?> getValueHolder() {
		return valueHolder;
	}

	
	/** 
	 * Gets the decimal precision or -1 for not specific number used when displaying the value
	 * @returns decimal precision
	 */
	public int getDecimalPrecision() {
		return decimalPrecision;
	}

	/**
	 * Sets the decimal precision 
	 * @param decimalPrecision
	 */
	public void setDecimalPrecision(int decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
	}

	/** 
	 * Property based on key assigned to the current property
	 * @return int key
	 */
	public int getKey() {
		return key;
	}

	/**
	 * Add a new insiced property to this instance
	 * @param prop property
	 */
	public void addPropety(ToolProperty prop)
	{
		// The parent link lets findFieldName climb to an ancestor that has a field name.
		prop.parent = this;		
		range.add(prop);					
	}

	/**
	 * Add a new insiced property to this instance
	 * @param prop property
	 * @param index index where to be inserted
	 */	
	public void addPropety(ToolProperty prop, int index)
	{
		prop.parent = this;		
		range.add(index,prop);					
	}
	
	/**
	 * Property giving all the child collections
	 * @return ArrayList<ToolProperty>
	 */
	public ArrayList<ToolProperty> getInnerProperties()
	{
		return this.range;
	}
	
	/**
	 * Gets owner of the property
	 * @return the <code>AbstractTools</code> used by this property
	 */
	public AbstractTool getOwner() {
		return owner;
	}


	/**
	 * Sets the <code>AbstractTools</code> used by this property
	 * @param owner containing the property
	 */
	public void setOwner(AbstractTool owner) {
		this.owner = owner;
	}
	
	/**
	 * Getter of {@link #fieldName}
	 * @return the fieldName
	 */
	public String getFiledName() {
		return fieldName;
	}

	/**
	 * Setter of {@link #fieldName}
	 * @param fieldName the fieldName to set
	 */
	public void setFiledName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * Getter of {@link #displayName}
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Setter of {@link #displayName}
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Getter of {@link #style}
	 * @return the style
	 */
	public ToolPropertyStyle getStyle() {
		return style;
	}

	/**
	 * Setter of {@link #style}
	 * @param style the style to set
	 */
	public void setStyle(ToolPropertyStyle style) {
		this.style = style;
	}

	/**
	 * Getter of {@link #type}
	 * @return the type
	 */
	public ToolPropertyType getType() {
		return type;
	}

	/**
	 * Setter of {@link #type}
	 * @param type the type to set
	 */
	public void setType(ToolPropertyType type) {
		this.type = type;
	}
	
	/**
	 * Getter of {@link #parent}
	 * @return the parent
	 */
	public ToolProperty getParent() {
		return parent;
	}

	/**
	 * Setter of {@link #parent}
	 * @param parent the parent to set
	 */
	public void setParent(ToolProperty parent) {
		this.parent = parent;
	}
	
	
	/**
	 * Verifies if fieldName is indexer 
	 * @param fieldName Name to be tested
	 * @return -1 if not imdexer otherwise the position of the [
	 */
	private int isIndexer(String fieldName)
	{
		// Returns the position of the first '[', or -1 for a plain field name.
		return fieldName.indexOf("[");
	}
	
	/**
	 * Gets the raw value wintout any involvement of the UI so it is just reading directly form the Field the Value
	 * @return Value object
	 */
	public Object getValue() {
		// Without a field name or an owner, only the stored value is returned. Otherwise the value
		// is read live from the owner through its getter.
		if (this.fieldName == null || this.fieldName.length() == 0 || this.owner == null)
			return value;
		//indexer test
		int idx = this.isIndexer(this.fieldName);
		if (idx != -1)
		{
			String realFieldName = this.fieldName.substring(0,idx);
			// Expects the form "name[N]": "levels[2]" gives field "levels" and index 2. A
			// non-numeric index throws NumberFormatException, which is not caught.
			int indexerVal = Integer.valueOf(this.fieldName.substring(idx+1,this.fieldName.length()-1));					
			Field valField = this.findField(realFieldName, this.owner.getClass());
			if (valField != null)
			{
				Method getMeth = this.findGetter(valField, this.owner.getClass());
				if (getMeth != null)
				{
					try {
						// The getter must return a List. A wrong type or an out-of-range index
						// throws and is not caught here.
						List<?> indexerVal_ = (List<?>) ( (getMeth.invoke(owner)) );
						return indexerVal_.get(indexerVal);
					} catch (IllegalArgumentException e) {
						Logger.write(Logger.Condition.ERROR,"Invalid arg type for getter: %s Message: %s",getMeth.getName(),e.getMessage());
					} catch (IllegalAccessException e) {
						Logger.write(Logger.Condition.ERROR,"Unaccessable: %s Message: %s",getMeth.getName(),e.getMessage());				
					}
					catch(InvocationTargetException e){ Logger.write(e); }					
				}
			}
		}
		else
		{
			Field valField = this.findField(this.fieldName, this.owner.getClass());
			if (valField != null)
			{
				Method getMeth = this.findGetter(valField, this.owner.getClass());
				if (getMeth != null)
				{
					try {
						return getMeth.invoke(owner);
					} catch (IllegalArgumentException e) {
						Logger.write(Logger.Condition.ERROR,"Invalid arg type for getter: %s Message: %s",getMeth.getName(),e.getMessage());
					} catch (IllegalAccessException e) {
						Logger.write(Logger.Condition.ERROR,"Unaccessable: %s Message: %s",getMeth.getName(),e.getMessage());				
					}
					catch(InvocationTargetException e){ Logger.write(e); }					
				}
			}
		}
		// Reached when the field or getter is missing or the call failed; the last stored value is
		// returned.
		return value;
	}

	/**
	 * Sets the raw value and refreshes the screen
	 * @param value
	 */
	public void setValue(Object value) {
		
		this.setValue(value, true);
		
	}
	
	/**
	 * Sets the raw value 
	 * @param value_ value to be set for the property
	 * @param invalidate indicates to the tool that from the UI the property was changed and to redraw the entire screen.
	 */
	public void setValue(Object value_, boolean invalidate) {
		// Stored first, so getValue still has a value when the reflective write below fails.
		this.value = value_;
		if (this.fieldName == null || this.fieldName.length() == 0)
		{
			if (invalidate)
				ChartView.invalidateAllScreens();
			return;
		}
		
		
		int idx = this.isIndexer(this.fieldName);
		if (idx != -1)
		{
			String realFieldName = this.fieldName.substring(0,idx);
			int indexerVal = Integer.valueOf(this.fieldName.substring(idx+1,this.fieldName.length()-1));			
			Field valField = this.findField(realFieldName, this.owner.getClass());
			if (valField != null)
			{
				Method getMeth = this.findGetter(valField, this.owner.getClass());
				if (getMeth != null)
				{
					try {
						// Indexed fields are changed in place through the list the getter returns;
						// no setter is used. The change reaches the owner only if that list is the
						// one the owner holds.
						List<Object> insideVal = (List<Object>) ( getMeth.invoke(owner) );
						insideVal.set(indexerVal, value);						
					} catch (IllegalArgumentException e) {
						Logger.write(Logger.Condition.ERROR,"Invalid arg type for getter: %s Message: %s",getMeth.getName(),e.getMessage());
					} catch (IllegalAccessException e) {
						Logger.write(Logger.Condition.ERROR,"Unaccessable: %s Message: %s",getMeth.getName(),e.getMessage());				
					}
					catch(InvocationTargetException e){ Logger.write(e); }					
				}
			}
			
		}
		else
		{
			Field valField = this.findField(this.fieldName, this.owner.getClass());
			if (valField != null)
			{
				Method setMeth = this.findSetter(valField, this.owner.getClass());
				if (setMeth != null)
				{
					try {
						setMeth.invoke(owner, this.value);
					} catch (IllegalArgumentException e) {
						Logger.write(Logger.Condition.ERROR,"Invalid arg type for setter: %s Message: %s",setMeth.getName(),e.getMessage());
					} catch (IllegalAccessException e) {
						Logger.write(Logger.Condition.ERROR,"Unaccessable: %s Message: %s",setMeth.getName(),e.getMessage());					}
					catch(InvocationTargetException e){ Logger.write(e); }
				}
				else
				{
					// setter not available, so write the field directly
					try
					{
						// Allows writing fields that are not public.
						valField.setAccessible(true);
						valField.set(owner, this.value);
					}
					catch(IllegalArgumentException Ex)
					{
						Logger.write(Logger.Condition.ERROR, "Invalid value for property: %s", fieldName);
					}
					catch(Throwable Tx)
					{
						Logger.write(Tx);
					}
				}
			}
			else
			{
				Logger.write(Logger.Condition.ERROR, "Field name [%s] does not match a member.", this.fieldName);
			}
		}

		
		
		/// Every time we determine a property change task we need to refresh the screen
		if (invalidate)
			ChartView.invalidateAllScreens();

	}
	
	/**
	 * Find a field inside a class (or its superclasses) by field name 
	 * @param fName
	 * @param fioSrvc
	 * @return Field object
	 */
	public Field findField(String fName, Class<?> fioSrvc)
	{		
		// Walks up the superclasses, stopping before Object, so the nearest declaration of the
		// name wins.
		for(Class<?> cls = fioSrvc; !cls.equals(Object.class) ; cls = cls.getSuperclass() ){
			Field valField = null;
			try {
				valField = cls.getDeclaredField(fName);
			} catch (NoSuchFieldException e) {
				valField = null;
				continue;
			}		
			if (valField != null)
			{			
				return valField;
			}					
		}									
		return null;
		
	}
	
	/** 
	 * Finds the value setter
	 * @param value
	 * @param fioSrvc
	 * @return Returs a setter for the specific field 
	 */
	public Method findSetter(Field value, Class<?> fioSrvc)
	{
		// For example, "color" gives "setColor". getMethod finds only public methods whose
		// parameter type exactly matches the field's declared type.
		String setterName = "set" + 
				value.getName().substring(0, 1).toUpperCase() + 
				value.getName().substring(1);
		try {
			return fioSrvc.getMethod(setterName, value.getType());
		} catch (SecurityException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		}		
	}
	
	
	/** 
	 * Finds the value getter
	 * @param value
	 * @param fioSrvc
	 * @return Returs a getter for the specific field 
	 */
	public Method findGetter(Field value, Class<?> fioSrvc)
	{
		String getterName = 
				(value.getType() != boolean.class ? "get" : "") + 
				value.getName().substring(0, 1).toUpperCase() + 
				value.getName().substring(1);
		try {
			return fioSrvc.getMethod(getterName);
		} catch (SecurityException e) {
			return null;
		} catch (NoSuchMethodException e) {
			return null;
		}		
	}
	
	public ToolProperty findByFieldName(String fieldName)
	{
		// Depth-first search: this property first, then children in order. fieldName must be
		// non-null here.
		if (this.fieldName.equals(fieldName))
			return this;
		else
		{
			for(ToolProperty tempProp : this.range)
			{
				ToolProperty pr = tempProp.findByFieldName(fieldName);
				if (pr != null)
					return pr;
			}
		}
		return null;
	}
	public String findFieldName()
	{
		// Returns the nearest non-empty field name going up the parents, or null if there is none.
		// fieldName must be non-null.
		if (this.fieldName.length() > 0)
			return this.fieldName;
		if (this.parent != null)
			return this.parent.findFieldName();
		return null;
	}
	
	/**
	 * Find the property holding the key
	 * @param key - key to find in the current hierarchical tree property
	 * @return returns null or the tool property that corespond to
	 */
	public ToolProperty findStyleProperty(int key)
	{
		// Depth-first search returning the first match in child order.
		if (this.key == key)
			return this;
		else
		{
			for(int i=0;i< this.range.size();i++)
			{
				ToolProperty pr = this.range.get(i).findStyleProperty(key);
				if (pr != null)
					return pr;
			}
		}
		return null;
	}

	/** 
	 * Find property by the key property
	 * @param key to search for
	 * @return the found ToolProperty or null if not found
	*/ 
	public ToolProperty findPropertyAtKey(int key) {
		if (this.key == key)
			return this;
		else
		{
			for(int j=0;j<this.range.size();j++)
			{			
				// Children are searched with findStyleProperty, which does the same key match, so
				// both methods return the same property.
				ToolProperty pr = this.range.get(j).findStyleProperty(key);
				if (pr != null)
					return pr;
			}
		}
		return null;
	}
	
	
	
}
