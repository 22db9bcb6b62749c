package com.pridevia.config;

import com.pridevia.androidlog.Logger;
import com.pridevia.util.StringUtils;
import com.pridevia.util.VarParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is top class for the entire XML-driven configuration.
 * It associates XML Element with underlayer class instance. It can be linked
 * to another instance to organize hierarchy.
 */
public class ListItem implements Commands {
    /**
     * Thrown by set when the item already has a node, or when the given node is not an Element.
     */
    public static class AlreadyConfiguredException extends RuntimeException {

    }
    /**
     * Marker value meaning that no decoder is assigned to a class.
     */
    protected static final Object NO_DECODER = new Object();

    /**
     * Cached as the result of an empty import attribute, so the attribute is read at most once.
     */
    protected static final String[] NO_IMPORTS = new String[0];

    /**
     * List of classes to be imported
     */
    private String[] imports;

    /**
     * Underlayer XML element associated with this instance
     */
    protected Node node;

    /**
     * Class instance which is to be configured by XML element
     */
    protected Object underlayerInstance;

    /**
     * Class of underlayerInstance
     */
    protected Class underlayerClass;

    /**
     * Reader object managed entire configuration process
     */
    protected final CfgReader owner;

    /**
     * Parental item
     */
    private ListItem parent;

    /**
     * Children items
     */
    protected final List list = new ArrayList();

    public ListItem(final CfgReader owner) {
        this.owner = owner;
    }

    /**
     * Returns underlayer element instance.
     * @return Instance or object created from underlayer Element
     */
    public Object getUnderlayerInstance() {
        return underlayerInstance;
    }

    /**
     * Converts specified String into Object form assigned to this element
     * @param element XML element which Node value used to create corresponding Object. Note: case-sensitive comparison is used here with values &quot;true&quot; and &quot;config&quot;
     * @return Object instance that represents element's content
     * @throws Exception Reflexive operations or null/empty values may cause throwing Exception if no suitable error-correction found
     */
    protected Object stringToObject(final Element element) throws Exception {
        String value = XMLUtils.getElementContent(element);
        final String refName = element.getAttribute(Commands.REF_ATTRIBUTE);
        final String prop = element.getAttribute(Commands.PROP_ATTRIBUTE);

        // Boolean.valueOf accepts "true" in any case, and an absent attribute gives false.
        // Interning runs before the checks below, so they all see the interned value.
        if (value != null && Boolean.valueOf(element.getAttribute(Commands.INTERN_ATTRIBUTE))) {
            // links desired string to the pool of intern strings
            value = owner.registerIntern(value.intern());
        }

        // Checks run in this order: const, then ref (only when there is no text), then prop
        // "true", then prop "config", else the raw text. Text therefore wins over ref.
        if (value != null && "true".equals(element.getAttribute(CONST_ATTRIBUTE))) {
            return getStaticObject(getUnderlayerInstance(), value, null);
        } else if (value == null && refName != null && refName.length() > 0) {
            return createReference(element);
        } else if (value != null && "true".equals(prop)) {
            return new VarParser().parse(value);
        } else if (value != null && "config".equals(prop)) {
            return owner.getConfigProperty(value);
        } else {
            return value;
        }
    }

    /**
     * Returns list of imported classes
     * @return Array of class names
     */
    protected String[] getImports() {
        // The result is cached in the field. Example: "a.B; c.D" becomes {"a.B", "c.D"} after
        // trimming.
        String[] imports = this.imports;
        if (imports == null && this.node != null) {
            final String impStr = ((Element) this.node).getAttribute(Commands.IMPORT_ATTRIBUTE);

            if (!"".equals(impStr)) {
                imports = this.imports = StringUtils.fastSplit(impStr, ';');
                for (int i = 0; i < imports.length; i++) {
                    imports[i] = imports[i].trim();
                }
            } else {
                imports = this.imports = NO_IMPORTS;
            }
        }

        return imports;
    }

    /**
     * Assigns XML element to this item, resolves and instantiates the desired class
     * and configures it from the element's children.
     * @param node Element to associate
     * @throws AlreadyConfiguredException if this item is already set or the node is not an element
     * @throws Exception when subject class definition does not exist
     */
    public void set(final Node node) throws Exception {
        // An item can be set only once, and only with an Element.
        if (this.node != null || !(node instanceof Element)) {
            throw new AlreadyConfiguredException();
        }
        this.node = node;
        final Element element = (Element) node;
        // The class comes from the element's own class child.
        this.underlayerClass = resolveClassInternal(XMLUtils.getClassName(element));
        this.underlayerInstance = owner.newInstance(underlayerClass);

        final String refName = element.getAttribute(Commands.REF_NAME_ATTRIBUTE);
        // The instance is registered before its children are applied.
        if (!"".equals(refName)) {
            owner.addReference(refName, getUnderlayerInstance());
        }

        final NodeList children = element.getChildNodes();
        final int len = children.getLength();

        for (int i = 0; i < len; i++) {
            final Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                final Element c = (Element) child;
                final String nodeName = child.getNodeName();
                // class and rem children are skipped. Children with a class name become nested
                // items; the rest go to a mutator.
                if (!Commands.CLASS_TAG.equals(nodeName) && !REM_TAG.equals(nodeName)) {
                    if (!XMLUtils.isComposite(c)) {
                        doSetSimple(c);
                    } else {
                        processElementalElement(c, XMLUtils.getClassName(c));
                    }
                }
            }
        }
    }

    protected Class resolveClassInternal(final String name) throws ClassNotFoundException {
        return owner.resolveClassInternal(this, name);
    }

    private void doSetSimple(final Element element) throws Exception {
        final String nodeName = element.getNodeName();
        try {
            // The "set" name is tried first and "add" second, both looked up without parameter
            // types.
            String methodName = expandMutator(nodeName, false);
            Method method;
            try {
                method = owner.getMethod(underlayerClass, methodName, null);
            } catch (NoSuchMethodException e) {
                methodName = expandMutator(nodeName, true);
                method = owner.getMethod(underlayerClass, methodName, null);
            }

            // setImpl rethrows IllegalArgumentException, including NumberFormatException. That
            // triggers this retry with a String overload and the raw, untrimmed text.
            try {
                // primary try
                setImpl(method, stringToObject(element), getUnderlayerInstance());
            } catch (IllegalArgumentException e) {
                // secondary try with a String parameter
                owner.CLASS_HOLDER[0] = String.class;
                // CLASS_HOLDER is shared on the reader and overwritten by every typed lookup, so
                // it is filled right before use.
                final Method m = owner.getMethod(underlayerClass, methodName, owner.CLASS_HOLDER);
                final String val = XMLUtils.getElementContent(element);
                setImpl(m, val, getUnderlayerInstance());
            }

        } catch (NoSuchMethodException e) {
            // A missing mutator is only logged, and the element is ignored.
            owner.logError(e.toString());
        }
    }

    private Object createReference(final Element element) throws Exception {
        final String name = element.getAttribute(Commands.REF_ATTRIBUTE);
        // Cloning and deep copy happen only for the exact value "true".
        final boolean doClone = "true".equals(element.getAttribute(CLONE_ATTRIBUTE));
        final boolean deepCopy = "true".equals(element.getAttribute(DEEP_COPY_ATTRIBUTE));
        final String exec = element.getAttribute(Commands.EXEC_ATTRIBUTE);
        return owner.getReference(name, doClone, deepCopy, exec);
    }

    /**
     * Name of the xml element to be expanded. This following rules are applied:<br>
     *
     * a) Get xml name, eg: &lt;init-param> then expand it into InitParam<br>
     * b) Prepend prefix, &quot;set&quot; or &quot;add&quot; for Collection mutators<br>
     *
     * @param mName Name of xml element for expansion
     * @param isCollection True to use the &quot;add&quot; prefix, false for &quot;set&quot;
     * @return Expanded mutator name
     */
    protected String expandMutator(final String mName, final boolean isCollection) {
        // Example: "init-param" gives "setInitParam", and "max--size" gives "setMaxSize" because
        // empty words are skipped. Only first letters change case.
        final StringBuffer buf = new StringBuffer(mName.length() + 5);
        buf.append(isCollection ? "add" : "set");

        if (mName.indexOf('-') >= 0) {
            // from starts at -1 so that ++from reads from 0. Afterwards it points at the dash and
            // is advanced past it, ending once it reaches the length.
            int from = -1;
            while (from < mName.length()) {
                int to = mName.indexOf('-', ++from);
                if (to < 0) {
                    to = mName.length();
                }
                final String word = mName.substring(from, to);
                if (word.length() > 0) {
                    buf.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1, word.length()));
                }
                from = to;
            }
        } else if (mName.length() > 0) {
            buf.append(Character.toUpperCase(mName.charAt(0))).append(mName.substring(1));
        }

        return buf.toString();
    }

    /**
     * Uses expandMutator for both types set and add, looking for a mutator without parameter type restriction
     * @param mName XML element name.
     * @param isCollection First mutator type to check
     * @return Mutator or null if failed to find
     */
    protected final Method findMutator(final String mName, final boolean isCollection) {
        return findMutator(mName, isCollection, null);
    }

    /**
     * Uses expandMutator for both types set and add. If found to involve mutator with parameter of specified type (custom objects test)
     * @param mName XML element name.
     * @param isCollection First mutator type to check. This parameter only sets the sequence but does not exclude one type completely
     * @param decoderType Incoming parameter type, or null for no restriction.
     * @return Mutator or null if failed to find
     */
    protected Method findMutator(final String mName, boolean isCollection, Class decoderType) {
        // The body runs at most twice, first with the preferred prefix and then with the other.
        // Afterwards isCollection holds its original value again.
        Method method = null;
        int run = 1;
        while (run-- >= 0 && method == null) {
            final String name = expandMutator(mName, isCollection);
            // Refilled on every pass because other lookups overwrite the shared holder.
            owner.CLASS_HOLDER[0] = decoderType;

            try {
                method = owner.getMethod(underlayerClass, name, decoderType == null ? null : owner.CLASS_HOLDER);
            } catch (NoSuchMethodException e) {
                // Failed search is ignored until this method is last in chain
            }

            isCollection = !isCollection;
        }

        // Runs only when the caller preferred "add" and gave a parameter type, retrying the "add"
        // name with that type.
        if (method == null && isCollection && decoderType != null) {
            final String name = expandMutator(mName, isCollection);
            owner.CLASS_HOLDER[0] = decoderType;

            try {
                method = owner.getMethod(underlayerClass, name, owner.CLASS_HOLDER);
            } catch (NoSuchMethodException e) {
                // Failed search is ignored until this method is last in chain
            }
        }

        // A null result is logged only at INFO level. setImpl does nothing when given a null
        // method.
        if (method == null && Logger.isActive()) {
            Logger.write(Logger.Condition.INFO, getClass().getName(), "findMutator: cannot find mutator for\n\t" + mName + " for " + underlayerClass + " w/ class requester:" + decoderType);
        }

        return method;
    }

    /**
     * Returns String-constructor for specified class. Used by stringConstructor()
     * @param clazz Class to find the constructor for
     * @return Constructor taking a String, or null if there is none
     * @throws NoSuchMethodException
     */
    protected Constructor findStringConstructor(final Class clazz) throws NoSuchMethodException
    {
        Constructor ctor = null;
        // Returns null instead of throwing when no String constructor exists.
        owner.CLASS_HOLDER[0] = "".getClass();
        try {
            ctor = owner.getConstructor(clazz, owner.CLASS_HOLDER);
        } catch (NoSuchMethodException e) {
            // do nothing
        }

        return ctor;
    }

    protected void processConfigElement(final Element element) {
        try {
            doSetSimple(element);
        } catch (Exception e) {
            owner.logError("cannot set: " + element.getNodeName(), e);
        }
    }

    protected void setParent(final ListItem parent) {
        this.parent = parent;
    }

    /**
     * Returns parent item
     */
    public final ListItem getParent() {
        return parent;
    }

    /**
     * "Foo.BAR" resolves class Foo through the reader, falling back to this item's imports, and
     * reads static field BAR. A name without a dot is looked up on the target's class. Any failure
     * returns source itself, which callers detect by identity.
     */
    protected Object getStaticObject(final Object target, final String source, final Class requester) {
        Object result = source;

        try {
            String fieldName;
            Class clazz;
            int idx = source.lastIndexOf('.');
            if (idx < 0) {
                clazz = target.getClass();
                fieldName = source;
            } else {
                fieldName = source.substring(idx + 1);
                final String className = source.substring(0, idx);
                try {
                    clazz = owner.resolveClass(className);
                } catch (ClassNotFoundException e) {
                    clazz = resolveClassInternal(className);
                }
            }

            try {
                final Field field = clazz.getField(fieldName);
                result = field.get(null);
            } catch (NoSuchFieldException e) {
                // Only names without a dot fall back to a public static field of the requested
                // type whose type fits it.
                if (requester != null && idx < 0) {
                    // look the field up in the requested type itself
                    final Field field = requester.getField(fieldName);
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && requester.isAssignableFrom(field.getType())) {
                        result = field.get(null);
                    }
                }
            }
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * Overridable: extra tweak to convert the source string into desired type.
     * The method will attempt to call string-based constructor of desired type.
     *
     * If the class has no string-based constructor, no harm will be made.
     * @param requester Desired type
     * @param source String value to covert to the desired type. This function intentionally does not test the source.
     * @return Result of constructor call. If any call has thrown an error, the source object will be returned.
     */
    protected Object stringConstructor(final Class requester, final String source) {
        // Any failure, or a missing constructor, yields the source string unchanged.
        Object result = source;

        try {
            final Constructor ctor = findStringConstructor(requester);
            if (ctor != null) {
                result = ctor.newInstance(source);
            }
        } catch (Exception e) {
            // do nothing
        }

        return result;
    }


    /**
     * outArgs is the reader's shared argument array and is overwritten on every call. Methods
     * whose parameter count differs from its length are skipped without a log.
     */
    protected void setImpl(final Method method, final Object param, final Object target) {
        if (method != null) {
            final Object[] outArgs = owner.DEFAULT_PARAMS;
            Object prm = param;

            try {
                Class[] classes = method.getParameterTypes();

                if (classes.length == outArgs.length) {
                    final Class requester = classes[0];

                    // Text is converted with the wrapper's valueOf. char has no branch and is
                    // passed through as is.
                    if (requester.isPrimitive()) {
                        try {
                            // "yes" in any case maps to true. Any other text except "true" gives
                            // false without an exception.
                            if (requester == boolean.class) {
                                String val = prm.toString();
                                if ("yes".equalsIgnoreCase(val)) {
                                    val = "true";
                                }
                                prm = Boolean.valueOf(val);
                            } else if (requester == byte.class) {
                                prm = Byte.valueOf(prm.toString());
                            } else if (requester == double.class) {
                                prm = Double.valueOf(prm.toString());
                            } else if (requester == float.class) {
                                prm = Float.valueOf(prm.toString());
                            } else if (requester == int.class) {
                                prm = Integer.valueOf(prm.toString());
                            } else if (requester == short.class) {
                                prm = Short.valueOf(prm.toString());
                            } else if (requester == long.class) {
                                prm = Long.valueOf(prm.toString());
                            }
                        } catch (NumberFormatException e) {
                            // On unparsable numbers, a constant name is tried. It is accepted only
                            // when a wrapper matching the primitive comes back; otherwise the
                            // exception propagates so doSetSimple can retry.
                            Object o = getStaticObject(target, prm.toString(), requester);
                            if (prm != o
                                    && ((o instanceof Boolean && requester == boolean.class)
                                    || (o instanceof Byte && requester == byte.class)
                                    || (o instanceof Integer && requester == int.class)
                                    || (o instanceof Double && requester == double.class)
                                    || (o instanceof Float && requester == float.class)
                                    || (o instanceof Short && requester == short.class)
                                    || (o instanceof Long && requester == long.class))
                                    ) {
                                prm = o;
                            } else {
                                throw e;
                            }
                        }

                    } else if (prm instanceof String) {
                        // processing of standard decoders
                        final String source = prm.toString();

                        // Decoders get the first chance. Values that are not Strings, such as
                        // nested instances, skip this block unchanged.
                        prm = owner.classMapper.decode(requester, source);

                        // Compared by identity, so only the NO_DECODER marker object means that no
                        // decoder exists. Fallbacks then run in order: interned string, static
                        // constant, String constructor if the reader allows it, else the source
                        // from getStaticObject.
                        if (prm == NO_DECODER) {
                            if (requester.isAssignableFrom(param.getClass())) {
                                prm = owner.getIntern(source);
                            } else {
                                Object o = getStaticObject(target, source, requester);

                                if (requester.isAssignableFrom(o.getClass())) {
                                    prm = o;
                                } else if (owner.canUseStringConstructor(requester)) {
                                    prm = stringConstructor(requester, source);
                                } else {
                                    prm = o;
                                }
                            }
                        }

                    }

                    // A null target is only logged, and invoke is still attempted.
                    if (target == null) {
                        owner.logError("setImpl has no target for" + this);
                    }

                    outArgs[0] = prm;
                    owner.invoke(method, target, outArgs);
                }
            } catch (Exception e) {
                // Rethrown so callers can retry with a String parameter. Other failures are logged
                // with the invoked method's own exception unwrapped.
                if (e instanceof IllegalArgumentException) {
                    throw (IllegalArgumentException) e;
                }

                Throwable cause = e;
                if (e instanceof InvocationTargetException) {
                    cause = ((InvocationTargetException) e).getTargetException();
                }
                owner.logError(method + ":" + prm + ":" + target, cause);
            }
        }
    }

    protected void add(final ListItem item) {
        list.add(item);
    }

    protected List getElements() {
        return list;
    }

    /**
     * Called upon observing complex elements. A new item is created, configured and added to the list.
     * @param element Element, may be either config element or elemental element
     * @param name Class name of the element
     */
    protected void processElementalElement(final Element element, final String name) {
        // The nested item is set before it is added, so a failing set leaves it out of the list.
        // It is then attached through a mutator matching its instance's runtime class, with "add"
        // tried first.
        try {
            ListItem item = new ListItem(owner);
            item.setParent(this);
            item.set(element);
            add(item);

            final Method mut = findMutator(element.getTagName(), true, item.getUnderlayerInstance().getClass());

            setImpl(mut, item.getUnderlayerInstance(), getUnderlayerInstance());

        } catch (NoSuchMethodException e) {
            owner.logError(e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-only NodeList over a list of nodes collected by getChildElements.
     */
    private static class SimpleNodeList implements NodeList {
        private final ArrayList items;

        SimpleNodeList(final ArrayList items)
        {
            this.items = items;
        }

        public int getLength()
        {
            return items.size();
        }

        public Node item(final int i)
        {
            return (Node) items.get(i);
        }
    }

    /**
     * Returns collection of elements satisfied given tag name
     * @param node Element to search for
     * @param name Tag name of desired children
     * @return List of Nodes found as children of the given Node.
     */
    static NodeList getChildElements(final Node node, final String name) {
        // Only direct children are matched, by node name. Text nodes carry names like "#text", so
        // they do not match element names.
        final NodeList children = node.getChildNodes();
        final ArrayList list = new ArrayList();
        for (int i = 0, len = children.getLength(); i < len; i++) {
            final Node item = children.item(i);
            if (name.equals(item.getNodeName())) {
                list.add(item);
            }
        }

        return new SimpleNodeList(list);
    }

    /**
     * Do subject configuration. Current implementation is stub.
     */
    public void doConfig() {
    }

    /**
     * Return simple flag.
     *
     * @return True if this mapping rule is simple
     */
    protected boolean isSimple() {
        // Overridden by ClassMapperItem, which returns its configured flag.
        return false;
    }

}
