/*
 * Holds the class-mapping section of a configuration: the repository object that
 * CfgReader.register calls into, a table of short aliases for class names, a table of decoders
 * keyed by exact class, and one ClassMapperItem for each remaining child element. CfgReader builds
 * it during parse, calls getByAlias when it resolves names, and returns the repository from
 * getGlobalData.
 */
package com.pridevia.config;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ClassMapper extends ListHolder
{
  /**
   * Value of the public static field named by repositoryInstance on repositoryClass; null when no
   * repository class is given.
   */
  Object repositoryInstance;
  final Map aliases;
  final Map decoders;

  public ClassMapper(CfgReader reader)
    throws Exception
  {
    super(null, reader);
    name = "ClassMapper";
    aliases = new HashMap();
    decoders = new HashMap();
  }


  /*----------------------------------------------------------------------
   |
   |    set
   |
   *--------------------------------------------------------------------*/
  @Override
  public void set(Node node)
    throws Exception
  {
    Element parentEl = (Element)node;

    // repositoryClass is loaded through the owner's resolver, and the field is read with a null
    // target. Without this attribute, only a CfgReader subclass gets past this point; a plain
    // CfgReader throws IllegalArgumentException.
    String className = parentEl.getAttribute("repositoryClass");
    if (className != null && className.length() > 0)
    {
      Class clas = owner.resolveClass(className);
      repositoryInstance = clas.getField(parentEl.getAttribute("repositoryInstance")).get(null);
       
    }
    else if (owner.getClass().equals(CfgReader.class))
      throw new IllegalArgumentException("CfgReader neither is overriden and nor repository is specified");
    Node child;
    for (child = parentEl.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if (!(child instanceof Element))
        continue;
      Element el = (Element)child;

      String childName = el.getNodeName();

      if ("Aliases".equals(childName))
      {
        addAliases(el);
        continue;
      }

      if ("Decoders".equals(childName))
      {
        addDecoders(el);
        continue;
      }
      // Elements named exclude are skipped, and every other child becomes an item parented to this
      // mapper.
      if (!"exclude".equals(childName))
      {
        ClassMapperItem item = new ClassMapperItem(el, owner);
        item.setParent(this);
        add(item);
      }
    }


  }  
  /**
   * Each entry needs a class child and a decoder child. The decoder is created with
   * owner.newInstance and given the reader as its owner. An entry that is missing either part, or
   * whose resolution throws, is logged and skipped.
   */
  private void addDecoders(Element dntro)
  { 
    boolean globalD = "default".equals(dntro.getAttribute("prop"));
    NodeList nd = dntro.getElementsByTagName("entry");
    for (int i = 0; i < nd.getLength(); i++)
    { 
      Element el = (Element)nd.item(i);
      DecoderEntry dentr = new DecoderEntry();
      NodeList chnd = el.getChildNodes();
      try{ 
        for (int c = 0; c < chnd.getLength(); c++)
          if (chnd.item(c) instanceof Element)
          { 
            Element tmp = (Element)chnd.item(c);
            String nodeName = tmp.getNodeName();
            if ("class".equals(nodeName))
              dentr.clazz = resolveClassInternal(XMLUtils.getElementContent(tmp, true));
            else if ("decoder".equals(nodeName))
            { 
              Decoder decoder = (Decoder)owner.newInstance(resolveClassInternal(XMLUtils.getElementContent(tmp, true)));
              decoder.setOwner(owner);
              dentr.setDecoder(decoder);
            }
          }
        if (dentr.clazz != null && dentr.getDecoder() != null)
          addDecoder(dentr);
        else
          owner.logError("<Decoders> invalid decoder: class=" + dentr.clazz + " decoder:" + dentr.getDecoder());
      }
      catch(Exception exc){
        owner.logError("<Decoders> excp. during  config: " + exc);
      }            
    }    
  }

  protected void addDecoder(DecoderEntry entry)
  { 
    // Keyed by exact class; a replacement is logged only when the new decoder's class differs from
    // the old one's.
    DecoderEntry prev = (DecoderEntry)decoders.put(entry.clazz, entry);
    if (prev != null && (prev.getDecoder().getClass() != entry.getDecoder().getClass()))
      owner.logError("<Decoders> Overriding " + entry.clazz.getName());
  }

  protected void addDecoder(Decoder decoder)
  { 
    DecoderEntry entry = new DecoderEntry();
    entry.setDecoder(decoder);
    // The entry's class is whatever setDecoder leaves in it; if it is still null, the decoder is
    // logged and not stored.
    if (entry.clazz == null)
    { 
      owner.logError("<Decoders> attempt to add decoder for null class " + decoder.getClass().getName());
      return;
    }
    addDecoder(entry);
  }

  
  private void addAliases(Element root)
  {
    NodeList nl = root.getElementsByTagName("entry");
    for (int i = 0; i < nl.getLength(); i++)
    {
      Element entryStr = (Element)nl.item(i);

      AliasEntry aliasEntry = new AliasEntry();
      NodeList nd = entryStr.getChildNodes();

      try
      {
        for (int in = 0; in < nd.getLength(); in++)
          if (nd.item(in) instanceof Element)
          {
            Element entChl = (Element)nd.item(in);
            String clName = entChl.getNodeName();
            if ("class".equals(clName))
              aliasEntry.className = XMLUtils.getElementContent(entChl, true);
            else if ("alias".equals(clName))
              aliasEntry.alias = XMLUtils.getElementContent(entChl, true);
          }

      }
      catch (Exception e)
      {
        owner.logError("<Aliases> excp. during  config: " + e);
      }

      if (aliasEntry.className == null)
        continue;
      // The default alias is the simple name after the last dot, so com.x.Foo becomes Foo; a name
      // without dots is its own alias.
      if (aliasEntry.alias == null)
      {
        int dotindx = aliasEntry.className.lastIndexOf('.');
        aliasEntry.alias = aliasEntry.className;
        if (dotindx >= 0)
          aliasEntry.alias = aliasEntry.alias.substring(dotindx + 1);
      }

      // A repeated alias replaces the earlier one and is logged.
      if (aliases.put(aliasEntry.alias, aliasEntry) != null)
        owner.logError("<Aliases> Overriding " + aliasEntry.alias + " w/ " + aliasEntry.className);
    }

  }


  /*----------------------------------------------------------------------
   |
   |    getByAlias
   |
   *--------------------------------------------------------------------*/
  String getByAlias(String s)
  {
    AliasEntry aliasEntry = (AliasEntry)aliases.get(s);
    if (aliasEntry == null)
      return null;
    else
      return aliasEntry.className;
  }


  /*----------------------------------------------------------------------
   |
   |    decode
   |
   *--------------------------------------------------------------------*/
  public Object decode(Class clz, String expr)
  { 
    // The lookup uses the exact Class as key, so a decoder for a superclass does not apply to its
    // subclasses. The NO_DECODER marker lets callers tell a missing decoder apart from a decoder
    // that returned null.
    DecoderEntry dentr =  (DecoderEntry)decoders.get(clz);
    if (dentr == null)
    { 
      return NO_DECODER;
    }
    else{
      Object ret = dentr.getDecoder().decode(expr);
      return ret;
    }
  }

  @Override
  public void doConfig()
    {}
}
