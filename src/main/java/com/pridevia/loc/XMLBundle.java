/*
 * Builds one ResourceBundle per language from a single XML document. A sole langs element lists
 * lang codes, and each phrase element with a pid gives its text per language in lang children
 * matched by lid. getBundles parses the stream and creates a bundle for each listed code, using
 * the class set by setClassImpl when one is given. Each bundle's init and process then fill its
 * map from pid to text. Bundles compare by an order taken from the ord attribute or their list
 * position, and handleElement lets subclasses see each matched element.
 */
package com.pridevia.loc;

import com.pridevia.androidlog.Logger;
import com.pridevia.config.XMLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLBundle extends ResourceBundle implements Comparable {

  /**
   * Maps each pid to its localized text; ResourceBundle consults parents itself, so they are not
   * stored here.
   */
  private HashMap map = new HashMap();

  private static Class classImpl;
  /**
   * Sort key; a smaller value sorts first.
   */
  private int order;
  private String description;
  String loc;
  Locale locale;

  public XMLBundle(Document dom, String code) {
    this();
    init(dom, code);
  }

  private XMLBundle() {
  }

  public void init(Document dom, String code) {
    // loc is the upper-cased code, which LocalizationManager uses as its map key; locale uses the
    // lower-cased code as its language.
    loc = code.toUpperCase();
    locale = new Locale(code.toLowerCase());
    // Base for the positional order assigned in getBundles.
    order = Integer.MAX_VALUE;
    process(dom);
  }

  void process(Document dom) {
    NodeList nlst = dom.getElementsByTagName("phrase");
    int count = nlst.getLength();

    for (int i = 0; i < count; i++) {
      Element elem = (Element) nlst.item(i);
      String pid = elem.getAttribute("pid");
      if (pid == null || pid.length() == 0)
        continue; // wo pid

      // try to find localized domain
      NodeList xnlst = elem.getElementsByTagName("lang");
      int xcount = xnlst.getLength();
      // Searches all lang descendants of the phrase, and the first whose lid matches the code,
      // ignoring case, wins. A phrase with no match is left out, so lookups for it fall through to
      // the parent.
      for (int x = 0; x < xcount; x++) {
        elem = (Element) xnlst.item(x);
        String lid = elem.getAttribute("lid");
        if (loc.equalsIgnoreCase(lid)) // localized domain found
        {
          String ltxt = XMLUtils.getElementContent(elem);
          map.put(pid, ltxt);
          handleElement(elem);
          break;
        }
      }
    }
  }

  protected void handleElement(Element elem) {

  }

  public Enumeration getKeys() {
    // Lists only this bundle's own keys, not its parent's.
    Vector lst = new Vector(map.keySet());
    return lst.elements();
  }

  protected Object handleGetObject(String key) {
    return map.get(key);
  }

  public String _getLocale() {
    return loc;
  }

  protected void setParent(ResourceBundle parent) {
    super.setParent(parent);
  }

  public static void setClassImpl(Class c) {
    // Classes not assignable to XMLBundle are ignored without any error.
    if (XMLBundle.class.isAssignableFrom(c))
      classImpl = c;
  }

  /**
   *
   * @param is InputStream
   * @return XMLBundle[] with null parent or parent defined by implemented method
   * @throws ParserConfigurationException
   * @throws SAXException
   * @throws IOException
   */
  public static XMLBundle[] getBundles(InputStream is) throws ParserConfigurationException, SAXException, IOException {
    return getBundles(is, classImpl);
  }

  public static XMLBundle[] getBundles(InputStream is, Class clazz) throws ParserConfigurationException,
      SAXException, IOException {
    ArrayList list = new ArrayList();
    Document dom = null;

    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Turns off loading of external entities and external DTDs; if a parser rejects a feature
    // name, that feature keeps its default.
    disableFeature(dbf, "http://xml.org/sax/features/external-general-entities");
    disableFeature(dbf, "http://xml.org/sax/features/external-parameter-entities");
    disableFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
    DocumentBuilder db = dbf.newDocumentBuilder();

    dom = db.parse(is);
    // find langs node
    NodeList nlst = dom.getElementsByTagName("langs");
    // Exactly one langs element is required; zero or several abort the whole load.
    if (nlst.getLength() != 1)
      throw new IllegalMonitorStateException("No Langs Defined");
    Element elem = (Element) nlst.item(0);
    // get lang elements
    nlst = elem.getElementsByTagName("lang");
    int count = nlst.getLength();
    for (int i = 0; i < count; i++) {
      elem = (Element) nlst.item(i);
      String code = XMLUtils.getElementContent(elem);
      if (code != null) {
        XMLBundle xbndl;
        if (clazz == null) {
          xbndl = new XMLBundle();
        } else {
          try {
            // Needs a no-argument constructor that can be called; any failure is reported as an
            // argument error.
            xbndl = (XMLBundle) clazz.newInstance();
          } catch (Exception e) {
            if (Logger.isActive())
              Logger.write(Logger.Condition.ERROR, "XMLBUNDLE", e.toString());
            throw new IllegalArgumentException("Passes class must be subclass of XMLBundle");
          }
        }
        xbndl.init(dom, code.trim());
        xbndl.description = elem.getAttribute("descr");
        // Keeps document order: with three codes, the orders become MAX-3, MAX-2 and MAX-1.
        xbndl.order -= count - i;
        String s = elem.getAttribute("ord");
        // An absent or non-numeric ord fails to parse and leaves the positional order.
        if (s != null) {
          try {
            xbndl.order = Integer.parseInt(s);
          } catch (NumberFormatException ignore) {
          }
        }
        list.add(xbndl);
      }
    }
    return (XMLBundle[]) list.toArray(new XMLBundle[list.size()]);
  }

  private static void disableFeature(DocumentBuilderFactory dbf, String feature) {
    try {
      dbf.setFeature(feature, false);
    } catch (ParserConfigurationException ignore) {
    }
  }

  protected String getDescrption() {
    return description != null ? description : _getLocale();
  }

  public Locale getLocale() {
    return locale;
  }

  public int compareTo(Object o) {
    if (o instanceof XMLBundle) {
      // For example, orders 5 and 2 give 3, so the other bundle sorts first.
      return order - ( (XMLBundle) o).order;
    } else
      return loc.compareTo(o.toString());
  }
}
