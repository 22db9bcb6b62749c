/*
 * Maps one ClassMapper entry to an instance of the class named by the element's text, then
 * configures that instance from the element's child elements. set stores the node, creates the
 * instance and passes each element child to add. add either calls a mutator named after the tag,
 * sets a plain value, or builds a nested item from a class child. doConfig configures the children
 * first, then calls the exec and registration methods on the instance, so set must run before
 * doConfig.
 */
package com.pridevia.config;

import com.pridevia.androidlog.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ClassMapperItem extends ListHolder {

    private String className;
    protected String mutatorMethodName;
    protected String execMethodName;
    /**
     * Set from the simple attribute: "yes" or "true" in any letter case turns it on, and any other
     * value leaves it false.
     */
    boolean simple;

    public ClassMapperItem(final Element element, final CfgReader owner) {
        super(element, owner);
        this.className = XMLUtils.getElementContent(element, true);
        this.mutatorMethodName = element.getAttribute(Commands.METHOD_ATTRIBUTE);
        this.execMethodName = element.getAttribute(Commands.EXEC_ATTRIBUTE);

        String val = element.getAttribute(Commands.SIMPLE_ATTRIBUTE);
        if (val.equalsIgnoreCase("yes") || val.equalsIgnoreCase("true")) {
            simple = true;
        }
    }

    @Override
    public Object getUnderlayerInstance() {
        // The instance is created lazily, and creation is retried on each call while it fails,
        // because a resolve or instantiation error is only printed and the instance stays null.
        if (underlayerInstance == null) {
            try {
                underlayerClass = owner.resolveClass(className);
                underlayerInstance = owner.newInstance(underlayerClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.getUnderlayerInstance();
    }

    /**
     * Return simple flag.
     *
     * @return True if this mapping rule is simple
     */
    protected boolean isSimple() {
        return simple;
    }

    public void set(final Node node) {
        this.node = node;
        // Makes sure the instance exists before add uses it as the target of mutator calls.
        getUnderlayerInstance();
        if (node instanceof Element) {
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    add(child);
                }
            }
        }
    }

    @Override
    public void doConfig() {
        super.doConfig();
        // If the class could not be created, exec and registration are skipped, even though the
        // children were already configured.
        if (getUnderlayerInstance() == null) {
            return;
        }
        // exec is called on the instance before register receives it under the method attribute's
        // name.
        owner.exec(this.execMethodName, getUnderlayerInstance());

        owner.register(this.mutatorMethodName, getUnderlayerInstance());
    }

    public void add(final Node node) {
        if (node instanceof Element) {
            Element element = (Element) node;
            // Only a direct class child counts; a grandchild's class element belongs to a nested
            // item.
            Element clazzElement = (Element) XMLUtils.getClassNode(element);

            // In simple mode each child is matched by its tag name and given its raw text. For
            // "init-param", findMutator tries addInitParam first, then setInitParam.
            if (isSimple()) {
                Method method = findMutator(element.getTagName(), true);
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.DEBUG, "Node", element.getTagName() + "[" + XMLUtils.getElementContent(element) + "]");
                }
                try {
                    owner.invoke(method, getUnderlayerInstance(), new Object[]{XMLUtils.getElementContent(element)});
                } catch (InvocationTargetException e) {
                    // Unwraps the exception thrown inside the mutator so the real cause is
                    // printed, and the remaining children are still processed.
                    e.getTargetException().printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            } else if (clazzElement == null) {
                // Without a class child, the element's text goes to a mutator named after the tag,
                // tried as a set method first and then as an add method.
                processConfigElement(element);
            } else {
                String clazz = XMLUtils.getElementContent(clazzElement, true);

                processElementalElement(element, clazz);
            }
        }
    }
}
