package com.pridevia.server.trading.util;

import com.pridevia.androidlog.Logger;
import com.pridevia.java.beans.IntrospectionException;
import com.pridevia.java.beans.PropertyDescriptor;
import javax.xml.validation.Schema;
import com.pridevia.localization.Localizer;
import com.pridevia.mng.PropertyPair;
import java.util.ArrayDeque;
import com.pridevia.util.DatatypeConverterHelper;
import com.pridevia.util.StringUtils;
import com.pridevia.util.cls.ClassUtil;
import com.pridevia.util.cls.ObjectCopy;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Unmarshaller of XML files. Supports attributes, elements and text nodes.
 * 
 * XMLUnmarshaller class can be extended to support any injections for building
 * objects or validations of entities.
 */
public class XMLUnmarshaller<T> {
	
	Map<Collection<String>, String> paths;

	protected  transient volatile Schema schema;
	
	String validateURL;
	private transient DocumentBuilderFactory factoryPool;
	 Map<Class, Class> abstractClasses = Collections.emptyMap();
	
	public String getValidateURL() {
		return validateURL;
	}

	public void setValidateURL(String validateURL) {
		this.validateURL = validateURL;
	}

	@SuppressWarnings("unchecked")
	public <T> void addAbstractClassBinding(Class<T> interf, Class<? extends T> impl) {
		if (!interf.isInterface() && !ClassUtil.isAbstract(interf)) {
			throw new IllegalArgumentException(interf + " must be either interface or abstract");
		}
		if (impl.isInterface() || ClassUtil.isAbstract(impl)) {
			throw new IllegalArgumentException(interf + " must not be neither interface nor abstract");
		}
		if (!interf.isAssignableFrom(impl)) {
			throw new IllegalArgumentException(interf + " must be assignable from " + impl);
		}
		// The initial map is the shared immutable empty map, which rejects put, so a real map
		// replaces it on the first binding.
		if (abstractClasses.isEmpty()) {
			abstractClasses = new LinkedHashMap<Class, Class>();
		}
		abstractClasses.put(interf, impl);
	}

	/**
	 * Adds a new node mapping: a '/'-separated path of node names is bound to
	 * the fully qualified name of the class instantiated for that node.
	 * 
	 * @param path node path
	 * @param className class name
	 */
	public void addBinding(String path, String className) {
		if (this.paths == null || this.paths.isEmpty()) {
			this.paths = new LinkedHashMap<Collection<String>, String>();
		}
		ArrayDeque<String> col = new ArrayDeque<String>(4);
		for (String s : StringUtils.fastSplit(path, '/')) {
			col.add(s);
		}
		// A later binding for the same path replaces the earlier one.
		this.paths.put(toKey(col), className);
	}

	private Collection<String> toKey(ArrayDeque<String> col) {
		// List keys compare segment by segment in order, so paths from addBinding and newInstance
		// meet as equal keys.
		return Arrays.asList(col.toArray(new String[col.size()]));
	}
	
	public final void addBind(PropertyPair pair) {
		addBinding(pair.getKey(), pair.getValue());
	}

	/**
	 * Thrown when a document could not be unmarshalled.
	 */
	public static class XMLUnmarshalException extends Exception {

		private static final long serialVersionUID = 1L;
		XMLUnmarshalException(String message, Throwable cause) {
			super(message, cause);
		}
		XMLUnmarshalException(String message) {
			super(message);
		}

		XMLUnmarshalException(Throwable cause) {
			super(cause);
		}
	}

	/**
	 * Constructs an instance for the node. The class is resolved from the
	 * bound node path or from the parent's mutator method. Simple types are
	 * converted from the node's text content.
	 * 
	 * @param node node
	 * @param parentObject parent object
	 * @return new instance of the class, or null for an empty simple value
	 * @throws IllegalArgumentException if the class cannot be resolved or instantiated
	 */
	protected Object newInstance(Node node, Object parentObject) {
		ArrayDeque<String> col = new ArrayDeque<String>(8);
		Node n = node;
		while (n != null && n.getNodeType() != Node.DOCUMENT_NODE) {
			col.addFirst(n.getNodeName());
			n = n.getParentNode();
		}
		// The key is the chain of element names from the root down to this node, e.g. root order
		// with child item gives [order, item], which matches a binding added as "order/item". A
		// bound class wins over the parent's mutator type, so the root element, which has no
		// parent object, must be bound.
		String className = paths.get(toKey(col));
		Class<?> clazz = null;
		if (className == null && parentObject != null) {
			Method m = findMethod(node, parentObject);
			if (m != null) {
				clazz = m.getParameterTypes()[0];
			}
		} else if (className != null) {
			try {
				// An unloadable bound class is only logged; clazz stays null and the exception
				// below reports the expected class name.
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				if (Logger.isActive()) {
					Logger.write(Logger.Condition.ERROR, "newInstance in XMLUnmarshaler", e.getMessage());
				}
			}
		}
		if (clazz == null) {
			String clName = parentObject != null ? parentObject.getClass().getName() : "NULL";
			throw new IllegalArgumentException(Localizer.formatInvariant("Could not resolve path [%s] from parent class [%s]. Expected class[%s].", col, clName, className));
		}

		// Only these types are read from text content; any other type is instantiated and filled
		// from attributes and children.
		if (clazz == byte[].class || clazz == String.class || clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || Date.class.isAssignableFrom(clazz)
				|| clazz.isEnum() || Boolean.class == clazz || Character.class == clazz || UUID.class == clazz) {
			String s = getTextContent(node);
			Object newObject = convert(s, clazz, node.getNodeName());
			// A null result is returned as is, and buildElement then skips the mutator call for
			// it.
			if (!"".equals(newObject) || newObject != s || node.getFirstChild() != null) {
				return newObject;
			}
		} else {
			if (ClassUtil.isAbstract(clazz) || clazz.isInterface()) {
				// Abstract types and interfaces resolve only through addAbstractClassBinding.
				Class<?> impl = resolveAbstractClass(clazz);
				if (impl == null) {
					throw new IllegalArgumentException(Localizer.formatInvariant("Class [%s] is abstract or interface", clazz.getName()));
				}
				clazz = impl;
			}
			return newInstaceImpl(node, clazz, parentObject);
		}
		return null;
	}

	public String getTextContent(Node node) {
		// Attribute and text nodes return their own value. For an element only the first child's
		// value is read, so text split across several child nodes comes back partial, and an
		// element with no children gives null.
		String value = node.getNodeValue();
		if (value != null) {
			return value;
		}
		node = node.getFirstChild();
		if (node != null) {
			return node.getNodeValue();
		}
		return null;
	}

	protected Object newInstaceImpl(Node node, Class<?> clazz, Object parentObject) {
		try {
			// Needs an accessible no-argument constructor; any failure is wrapped with the class
			// name.
			return clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(Localizer.formatInvariant("Class [%s] could not be instantiated.", clazz.getName()), e);
		}
	}

	protected Class<?> resolveAbstractClass(Class<?> clazz) {
		return this.abstractClasses.get(clazz);
	}

	/**
	 * Finds a mutator method matching specified arguments.
	 * 
	 * @param node
	 *            node
	 * @param searchedObj
	 *            the object to which the method is tried to be applied
	 * 
	 * @return null iff method could not has been found
	 */
	private Method findMethod(Node node, Object searchedObj) {
		boolean isAttribute = false;
		String name = toJavaName(node.getNodeName());
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			isAttribute = true;
		}
		Class<?> clazz = searchedObj.getClass();
		Method m = null;
		try { // search proper property's field
			// The JavaBeans write method is tried first; if introspection fails, the public
			// methods are scanned instead.
			PropertyDescriptor descriptor = new PropertyDescriptor(name, clazz);
			m = descriptor.getWriteMethod();
			// Attributes bind only to set methods; add methods are accepted only for elements.
			if (isAttribute && !(m.getName().startsWith("set"))) { // attributes
																   // are
																   // followed
																   // only by
																   // set
																   // methods
				m = null;
			}
		} catch (IntrospectionException e) {
			m = null;
		}
		if (m == null) {
			final Method[] methods = clazz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method method = methods[i];
				Class<?>[] args = method.getParameterTypes();
				if (args.length == 1) {
					String methodName = method.getName();
					if (methodName.startsWith("set") || (!isAttribute && methodName.startsWith("add"))) {
						// The name must equal the method name minus a three-letter prefix, so node
						// line-item matches only setLineItem or addLineItem, and setupItem does
						// not match node item. Methods taking Object are skipped. getMethods has
						// no fixed order, so when both setX and addX exist, which one is used is
						// not fixed.
						if (methodName.endsWith(name) && methodName.length() == name.length() + 3) { // remains
																									 // 3
																									 // out
																									 // of
																									 // "add"
																									 // and
																									 // "set"
							if (args[0] != Object.class) {
								return method;
							}
						}
					}
				}
			}

		}
		return m;
	}

	/**
	 * Converts names like <tt>field-name</tt> to the capitalized JavaBeans
	 * form <tt>FieldName</tt>.
	 * 
	 * @param name
	 *            field name
	 * @return JavaBeans name
	 */
	protected String toJavaName(String name) {
		StringBuilder sb = new StringBuilder(name.length());
		if (name.indexOf('-') >= 0) { // is it hyphenated?
			int i = -1;
			while (i < name.length()) {
				int j = i + 1;
				// Each hyphen-separated segment gets its first letter upper-cased and keeps the
				// rest of its case, e.g. order-line-id becomes OrderLineId. Empty segments are
				// dropped, so a--b becomes AB.
				i = name.indexOf('-', j);
				if (i < 0) {
					i = name.length();
				}
				String val = name.substring(j, i);
				if (val.length() > 0) {
					sb.append(Character.toUpperCase(val.charAt(0))).append(val.substring(1, val.length()));
				}
			}
		} else {
			if (name.length() > 0) {
				sb.append(Character.toUpperCase(name.charAt(0))).append(name.substring(1));
			}
		}
		return sb.toString();
	}

	/**
	 * Applies single attribute to specified object.
	 * 
	 * @param node
	 *            an attribute
	 * @param object
	 *            parent object
	 */
	private void applyAttribute(Node node, Object object) {
		String nodeName = node.getNodeName();
		// This is a prefix match, so any other attribute whose name starts with these letters is
		// skipped too.
		if (nodeName.startsWith("xmlns") || nodeName.startsWith("xsi")) {
			return;
		}
		Method m = findMethod(node, object);
		// A missing setter is only logged, so an unknown attribute does not fail the document.
		if (m == null) {
			if (Logger.isActive()) {
				Logger.write(Logger.Condition.WARN, "applyAttribute in XMLUnmarshaler", Localizer.formatInvariant("Method not found for attribute [%s] and object [%s] ", node, object));
			}
		} else {
			Object newObject = convert(node.getNodeValue(), m.getParameterTypes()[0], node.getNodeName());
			invokeMethod(object, m, newObject);
		}
	}

	/**
	 * Invokes the method and checks errors.
	 * 
	 * @param object
	 *            parent object
	 * @param m
	 *            a mutator method
	 * @param newObject
	 *            a value parameter
	 */
	private void invokeMethod(Object object, Method m, Object newObject) {
		try {
			// Every failure leaves as IllegalArgumentException. One thrown by the setter is first
			// unwrapped from InvocationTargetException so the real cause is kept.
			m.invoke(object, new Object[] { newObject });
		} catch (Exception e) {
			if (e instanceof IllegalArgumentException) {
				throw (IllegalArgumentException) e;
			}
			Throwable th;
			if (e instanceof InvocationTargetException) {
				th = ((InvocationTargetException) e).getCause();
			} else {
				th = e;
			}
			throw new IllegalArgumentException(th);
		}
	}

	/**
	 * Converts string to the specified object - simple string based casting can
	 * be done in this case.
	 * 
	 * @param value
	 *            the value
	 * @param clazz
	 *            searched class type
	 * @param nodeName
	 *            node name
	 * @return the specified object typed
	 */
	private Object convert(String value, Class clazz, String nodeName) {
		if (clazz == String.class) {
			return value;
		}
		if (clazz.isEnum()) {
			// Text is upper-cased before lookup, so buy maps to BUY; an unknown name throws from
			// Enum.valueOf.
			return Enum.valueOf(clazz, value.toUpperCase());
		}
		if (clazz.isPrimitive()) {
			clazz = ClassUtil.getBoxClass(clazz);
		}
		if (Number.class.isAssignableFrom(clazz) || Boolean.class == clazz) {
			// Empty text or NaN in any case gives NaN for double and float instead of a parse
			// error.
			if ((Double.class == clazz) && ("NaN".equalsIgnoreCase(value) || value == null || value.length() == 0)) {
				return Double.NaN;
			}
			if (Float.class == clazz && ("NaN".equalsIgnoreCase(value) || value == null || value.length() == 0)) {
				return Float.NaN;
			}
			try {
				return ObjectCopy.valueOf(clazz, value);
			} catch (Exception e) { // try subclasses
				// Falls back to the string-based construction when the valueOf-style conversion
				// fails.
				try {
					return ObjectCopy.newInstanceString(clazz, value);
				} catch (Exception e1) {
					throw new IllegalArgumentException(Localizer.formatInvariant("Invalid number [%s] for field [%s] and class [%s]", value, nodeName, clazz.getName()), e1);
				}
			}
		}
		if (Character.class == clazz) {
			// Only the first character is kept; empty text throws.
			return value.charAt(0);
		}

		if (Date.class.isAssignableFrom(clazz)) {
			long time;
			try {
				// Plain digits are epoch milliseconds, e.g. 1000 is one second after the epoch.
				time = Long.parseLong(value);
			} catch (NumberFormatException nfe) {
				// parse ignores text after the seconds, so a fraction or zone suffix is dropped,
				// not applied. A formatter per call keeps SimpleDateFormat instances from being
				// shared between threads.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US); // dates are read as GMT
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				try {
					time = sdf.parse(value).getTime();
				} catch (ParseException e) {
					throw new IllegalArgumentException(Localizer.formatInvariant("Invalid date [%s] for field [%s] and class [%s]", value, nodeName, clazz.getName()), e);
				}
			}
			// in case it's date, then we use long constructor
			if (Date.class == clazz) { // exact match, return immediately
				return new Date(time);
			}
			try {
				// Date subclasses need a public constructor taking milliseconds as long.
				return clazz.getConstructor(long.class).newInstance(new Object[] { time });
			} catch (Exception e) {
				throw new IllegalArgumentException(Localizer.formatInvariant("Invalid class!!! >date [%s] for field [%s] and class [%s]", value, nodeName, clazz.getName()), e);
			}
		}
		if (byte[].class == clazz) {
			return base64ToByteArray(value);
		}
		if (UUID.class == clazz) {
			try {
				return UUID.fromString(value);
			} catch (Exception e) {
				throw new IllegalArgumentException(Localizer.formatInvariant("Invalid UUID for field [%s]. Could not construct from [%s]", nodeName, value), e);
			}
		}
		throw new IllegalArgumentException(Localizer.formatInvariant("Unsupported class [%s] for field [%s] and value [%s]", clazz.getName(), nodeName, value));
	}

	protected ErrorHandler newErrorHandler() {
		return new XmlErrorHandler();
	}

	/**
	 * Builds the object from specified string. Uses
	 * <code>newDocumentBuilder()</code> and a <code>StringReader</code> over
	 * the input.
	 * 
	 * @param input
	 *            input
	 * @return unmarshalled object
	 * @throws XMLUnmarshalException
	 *             unmarshalling exception
	 */
	public final T processDocument(String input) throws XMLUnmarshalException {
		return processDocument(input, null);
		
		
	}

	public T processDocument(Object input, ErrorHandler eh) throws XMLUnmarshalException {
		T o = null;
		try {
			DocumentBuilder dbf =  newDocumentBuilder();
	
			// Each call uses a fresh builder, so a caller's handler affects only this parse.
			if (eh == null) {
				dbf.setErrorHandler(newErrorHandler());
			} else {
				dbf.setErrorHandler(eh);
			}
			Document doc;
			InputSource in;
			// Only String and byte[] are accepted; with bytes the parser takes the encoding from
			// the document itself.
			if (input instanceof String) {
				in = new InputSource(new StringReader((String) input));
			}else if (input instanceof byte[]){
				 in = new InputSource(new ByteArrayInputStream((byte[]) input));
			} else {
				throw new IllegalArgumentException("Can't create InputSource from: " + input);
			}
			doc = dbf.parse(in);
			o = processDocument(doc);
		} catch (Exception e) {
			// An XMLUnmarshalException is passed on unchanged; any other failure, including parse
			// errors thrown by the error handler, is wrapped once.
			if (e instanceof XMLUnmarshalException) {
				throw (XMLUnmarshalException)e;
			}
			throw new XMLUnmarshalException("Can not unmarshal.", e);
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	protected T processDocument(Document doc) throws XMLUnmarshalException {
		Node node = doc.getDocumentElement();
		try {
			Object object = buildElement(node, null);
			// The cast is unchecked; a root bound to the wrong class surfaces as
			// ClassCastException at the caller, not here.
			return (T)object;
		} catch (Exception e) {
			if (Logger.isActive()) {
				Logger.write(Logger.Condition.WARN, "processDocument", e.getMessage(), e);
			}
			throw new XMLUnmarshalException("Bad XML", e);
		}
	}
	/**
	 * Builds an element together with its attributes and child elements.
	 * 
	 * @param element
	 *            group element
	 * @param parentObject
	 *            parent object
	 * @return the object that was built
	 */
	protected Object buildElement(Node element, Object parentObject) {
		// Order: the instance, then its attributes, then its children. Each child is fully built,
		// including its own children, before it is passed to this object's mutator.
		Object newInstance = newInstance(element, parentObject);

		final NamedNodeMap attributes = element.getAttributes();
		final int len = attributes.getLength();
		for (int i = 0; i < len; i++) {
			Node attribute = attributes.item(i);
			applyAttribute(attribute, newInstance);
		}

		Node child = element.getFirstChild();
		while (child != null) {
			// Only element children are mapped here; text, comments and CDATA are read only
			// through getTextContent for simple types.
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				Object nextObject = buildElement(child, newInstance);
				if (nextObject != null) {
					Method m = findMethod(child, newInstance);
					invokeMethod(newInstance, m, nextObject);
				}
			}
			try {
				child = child.getNextSibling();
			} catch (Exception e) {
				if (Logger.isActive()) {
					Logger.write(Logger.Condition.WARN, "processDocument", e.getMessage(), e);
				}
				child = null;
			}
		}
		return newInstance;
	}

	public class XmlErrorHandler implements ErrorHandler {

		public void error(SAXParseException exception) throws SAXException {
			// Throwing makes parse abort on recoverable errors as well as fatal ones; warnings are
			// only logged.
			throw exception; 
		}

		public void fatalError(SAXParseException exception) throws SAXException {
			throw exception; 
		}

		public void warning(SAXParseException webException) throws SAXException {
			if (Logger.isActive()) {
				Logger.write(Logger.Condition.WARN, "warning", Localizer.formatInvariant("Parsing warn: %s, at %s:%s", webException.getMessage(), //$NON-NLS-1$ 
						webException.getLineNumber(), webException.getColumnNumber()));
			}
		}
	}

	protected DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		// The factory is created once and reused; builders are made per call.
		DocumentBuilderFactory f = factoryPool;
		if (f == null) {
			factoryPool = f =  newDocumentBuilderFactory();
			
		}
		return f.newDocumentBuilder();
	}

	protected DocumentBuilderFactory newDocumentBuilderFactory() {
		 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		 dbf.setValidating(false);
		 // setFeature throws on the first unsupported feature, and the features after it in this
		 // block are then left at their defaults.
		 try {
			 // keep the parser from fetching external entities and DTDs
			 dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		 } catch (ParserConfigurationException e) {
			 // features not supported by this parser
		 }
		 if (getValidateURL() != null) {
				 // Coalescing folds CDATA into adjacent text, so the first-child read in
				 // getTextContent sees the whole value; it is on only when a validate URL is set.
				 dbf.setCoalescing(true);
				 dbf.setNamespaceAware(true);
		 }
		 return dbf;
		 
	}


	protected byte[] base64ToByteArray(String value) {
		// Empty text yields null rather than an empty array.
		if ("".equals(value)) {
			return null;
		}
			return DatatypeConverterHelper.parseBase64Binary(value);
	}

	protected String base64FromByteArray(byte[] ba) {
		return DatatypeConverterHelper.printBase64Binary(ba);
	}

	protected String getErrorMessage(Document doc, ErrorHandler eh) {
		return null;
	}

}
