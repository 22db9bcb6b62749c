/*
 * Reads an XML configuration document into live objects. The input comes from a file path, a URL
 * or a raw stream. parse() loads it with a DOM builder, splices in include files, runs the
 * subclass hooks, builds a ClassMapper from the first ClassMapper element, and then lets each
 * mapped item configure itself from its matching elements. The rest of the class supports that
 * step: it resolves class names through aliases, imports and an optional resolver, finds methods
 * by name in a per-class sorted cache, stores named references, and logs. setInputStream must run
 * before parse, and getGlobalData works only once parse has built the class mapper.
 */
package com.pridevia.config;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pridevia.androidlog.Logger;
import com.pridevia.util.Equals;
import com.pridevia.util.InternHelper;
import com.pridevia.util.VarParser;
import com.pridevia.util.cls.ClassResolverInterface;
import com.pridevia.util.cls.ObjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/************************************************************************

    CfgReader.java
<p>
   Configuration file reader

 ************************************************************************/
public class CfgReader implements Commands
{
  
  /**
   * The stream that the next parse() reads; close() closes it but leaves the field set.
   */
  protected InputStream in;
  /**
   * The parsed document and its root element; include() edits this tree and parse() searches it,
   * so both are meaningful only after parse() has loaded it.
   */
  protected Document doc;
  protected Element docEl;
  /**
   * Named objects added with addReference, created on the first add; getReference throws for any
   * id that is not in it.
   */
  protected Map references;
  /**
   * Built by initClassMapper during parse(); alias lookups and getGlobalData both go through it.
   */
  protected ClassMapper classMapper; 
  /**
   * Optional; when it is set, resolveClass asks it instead of Class.forName and treats a null
   * answer as a missing class.
   */
  protected ClassResolverInterface classResolver; 
  /**
   * Base URL for relative include paths: the parent directory of a file input, or the URL itself
   * for URL input; it stays null for a raw stream, which sends resolveResource straight to its
   * file and class-loader fallbacks.
   */
  protected URL origin;
  /**
   * Reused for the main document and for every included file.
   */
  protected DocumentBuilder docBuilder;
  /**
   * Expected root element name, compared only when checkRootMatching() returns true.
   */
  protected String root;

  /**
   * One-slot argument and type arrays reused by every register call, so each call overwrites the
   * previous contents and they still hold the last registered object afterwards.
   */
  final Object[] PARAM_HOLDER = new Object[1];
  final Class[] CLASS_HOLDER = new Class[1];
  /**
   * Empty argument and type arrays that exec uses to find and call no-argument methods.
   */
  final Object[] EMPTY_ARRAY = new Object[0];
  final Class[] EMPTY_CLASS_ARRAY = new Class[0];
  final Object[] DEFAULT_PARAMS = new Object[1];
  /**
   * Scratch list that getAllMethods clears and refills on each cache miss.
   */
  private ArrayList methodList = new ArrayList(25);
  /**
   * Maps each class asked for in getAllMethods to its sorted method array; entries are never
   * removed, so each class is scanned once per reader.
   */
  private Map methodCache = new HashMap(30);


  /*----------------------------------------------------------------------
   |
   |    CfgReader
   |
   *--------------------------------------------------------------------*/
  public CfgReader(String root, String fileName)
    throws Exception
  {
    // The steps run in this order because parse reads the stream and the root name set just before
    // it, and close releases the file once the tree is in memory.
    this();
    setRoot(root);
    setInputStream(fileName);
    parse();
    close();
  }


  /*----------------------------------------------------------------------
   |
   |    CfgReader
   |
   *--------------------------------------------------------------------*/
  public CfgReader()
    throws Exception
  {
    // This form only builds the DOM parser; setting the stream and root and calling parse are left
    // to the caller.
    docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
  }


  /*----------------------------------------------------------------------
   |
   |    setRoot
   |
   *--------------------------------------------------------------------*/
  public void setRoot(String root)
  {
    this.root = root;
  }


  /*----------------------------------------------------------------------
   |
   |    setInputStream
   |
   *--------------------------------------------------------------------*/
  public void setInputStream(InputStream in)
  {
    this.in = in;
  }
  
  public void setClassResolver(ClassResolverInterface cri){
    this.classResolver = cri;
  }

  /*----------------------------------------------------------------------
   |
   |    setInputStream
   |
   *--------------------------------------------------------------------*/
  public void setInputStream(String path)
    throws IOException
  {
    in = new FileInputStream(path);

    // The base is the file's canonical parent directory, so an include of inc.xml from
    // /cfg/main.xml resolves to /cfg/inc.xml.
    origin = new File(path).getCanonicalFile().getParentFile().toURI().toURL();
  }


  /*----------------------------------------------------------------------
   |
   |    setInputStream
   |
   *--------------------------------------------------------------------*/
  public void setInputStream(URL origin)
    throws IOException
  {
    in =  FirebasePerfUrlConnection.openStream(origin);
    // The document URL itself is the base; URL resolution replaces its last path segment, so
    // inc.xml against .../cfg/main.xml gives .../cfg/inc.xml.
    this.origin = origin;
  }


  /*----------------------------------------------------------------------
   |
   |    close
   |
   *--------------------------------------------------------------------*/
  public void close()
    throws IOException
  {
        InputStream input = in;

        if (input != null)
            input.close();
  }


  /*----------------------------------------------------------------------
   |
   |    resolveClass
   |
   *--------------------------------------------------------------------*/
  public Class resolveClass(String className)
    throws ClassNotFoundException
  {
    // A resolver replaces Class.forName entirely, and a null result from it becomes the same
    // ClassNotFoundException that the plain path would throw.
    if(classResolver != null){
      Class clz = classResolver.forName(className);
       
      if(clz == null)
        throw new ClassNotFoundException("Class not found: " + className);
        return clz;
    }
    else
        return Class.forName(className);
  }


  /*----------------------------------------------------------------------
   |
   |    resolveClassInternal
   |
   *--------------------------------------------------------------------*/
  Class resolveClassInternal(ListItem item, String className)
    throws ClassNotFoundException
  {
   // An alias is tried first: an alias entry Foo for com.x.Foo turns the name Foo into com.x.Foo
   // before loading.
   String aliasedName = classMapper.getByAlias(className);
   String realClassName = aliasedName == null ? className : aliasedName;

   try
        {
          return resolveClass(realClassName);
        }
        catch (ClassNotFoundException e)
        {
          // Imports are consulted only for names that were not aliases, so a failing alias target
          // is rethrown as it is.
          if (aliasedName == null)
          {
            Class ret = resolveClassWithImports(item, className);
            if (ret != null)
              return ret;
          }

          throw e;
        }
  }


  /*----------------------------------------------------------------------
   |
   |    isModifierOk
   |
   *--------------------------------------------------------------------*/
  private static boolean isModifierOk(int mod)
  {
    // Keeps a method only if none of the private, synthetic or bridge bits are set, so private
    // helpers and bridge copies are never picked by name lookup.
    return (mod & (Modifier.PRIVATE | SYNTHETIC | BRIDGE)) == 0;
  }


  /*----------------------------------------------------------------------
   |
   |    resolveClassWithImports
   |
   *--------------------------------------------------------------------*/
  private Class resolveClassWithImports(ListItem item, String className)
  {

    // Walks from the given item up through its parents and tries each item's imports in order; the
    // first import that loads a class wins, and a load failure just moves on to the next import.
    for (; item != null; item = item.getParent())
    {
      String[] imports = item.getImports();
      if (imports == null || imports.length <= 0)
        continue;
      // An exact import matches on the dotted ending: name Foo matches com.x.Foo, and the dot
      // keeps it from matching com.x.BarFoo.
      String ending = '.' + className;
      for (int i = 0; i < imports.length; ++i)
      {
        try
        {
          String curImport = imports[i];
          if (curImport.endsWith(ending))
            return resolveClass(curImport);
          if (curImport.endsWith(".*"))
          {
            // Drops only the '*' and keeps the dot, so import com.x.* with name Foo tries
            // com.x.Foo.
            StringBuffer sb = new StringBuffer(curImport.substring(0, curImport.length() - 1));
            sb.append(className);
            return resolveClass(sb.toString());
          }
        }
        catch (ClassNotFoundException cnfe)
        {
        }
      }
    }

    // Null tells resolveClassInternal to rethrow its original exception.
    return null;
  }


  /*----------------------------------------------------------------------
   |
   |    invoke
   |
   *--------------------------------------------------------------------*/
  public Object invoke(Method method, Object o, Object[] params)
    throws InvocationTargetException, IllegalAccessException
  {
        return method.invoke(o, params);
  }


  /*----------------------------------------------------------------------
   |
   |    newInstance
   |
   *--------------------------------------------------------------------*/
  public Object newInstance(Class clas)
    throws  IllegalAccessException, InstantiationException
  {
    return clas.newInstance();
  }


  /*----------------------------------------------------------------------
   |
   |    addReference
   |
   *--------------------------------------------------------------------*/
  protected void addReference(String id, Object ref)
  {
    // A duplicate id is logged but still replaces the earlier object.
    if(references == null)
      references = new HashMap();

    if(references.containsKey(id))
      log("Reference name " + id + " already  added!");

    references.put(id, ref);
  }


  /*----------------------------------------------------------------------
   |
   |    getReference
   |
   *--------------------------------------------------------------------*/
  protected Object getReference(String id, boolean cloned, boolean deepCopy, String subobjectPath)
    throws Exception
  {
    if((references == null) || !references.containsKey(id)) 
      throw new IllegalArgumentException("Unregistered reference: " + id);

    Object returnedRef;
    {
      Object master = references.get(id);
      // Choice order: a non-empty subobjectPath wins over cloned, and cloned wins over deepCopy;
      // with none of them set, the stored object itself is shared. For example, cloned=true with
      // deepCopy=true yields a clone, not a deep copy.
      returnedRef = (subobjectPath != null) && (subobjectPath.length() > 0) ? getReferenceWithMethod(master, subobjectPath) :
                    cloned ? getClonedReference(master) :
                    deepCopy ? getDeepCopyReference(master) :
                    master;
    }

    return returnedRef;
  }


  /*----------------------------------------------------------------------
   |
   |    getReferenceWithMethod
   |
   *--------------------------------------------------------------------*/
  protected Object getReferenceWithMethod(Object master, String subobjectPath)
    throws Exception
  {
    return ObjectUtils.objectGet(master, subobjectPath);
  }


  /*----------------------------------------------------------------------
   |
   |    getClonedReference
   |
   *--------------------------------------------------------------------*/
  protected Object getClonedReference(Object master)
    throws Exception
  {
    return ObjectUtils.cloneObject(master);
  }


  /*----------------------------------------------------------------------
   |
   |    getDeepCopyReference
   |
   *--------------------------------------------------------------------*/
  protected Object getDeepCopyReference(Object master)
    throws Exception
  {
    return ObjectUtils.deepCopy(master, null);
  }


  /*----------------------------------------------------------------------
   |
   |    log
   |
   *--------------------------------------------------------------------*/
  protected void log(String msg)
  {
    if(Logger.isActive())
      Logger.write(Logger.Condition.INFO, getClass().getName(), msg);
  }


  /*----------------------------------------------------------------------
   |
   |    logError
   |
   *--------------------------------------------------------------------*/
  protected final void logError(String msg)
  {
    this.logError(msg, null);
  }


  /*----------------------------------------------------------------------
   |
   |    logError
   |
   *--------------------------------------------------------------------*/
  protected void logError(String msg, Throwable excp)
  {
    // Both the message and the stack trace are suppressed while the logger is inactive; a null or
    // empty message prints only the trace.
    if(Logger.isActive())
    {
        if((msg != null) && (msg.length() > 0))
          Logger.write(Logger.Condition.ERROR, getClass().getName(), msg);

        if(excp != null)
          excp.printStackTrace();
    }
  }

  /*----------------------------------------------------------------------
   |
   |    getGlobalData
   |
   *--------------------------------------------------------------------*/
  public Object getGlobalData()
    {return classMapper.repositoryInstance;
    }


  /*----------------------------------------------------------------------
   |
   |    register
   |
   *--------------------------------------------------------------------*/
  protected void register(String name, Object obj)
  {
    // Looks up the named method on the repository object, using the argument's runtime class as
    // the only parameter type, then calls it with obj. For example, register("setX", anInteger)
    // needs a setX whose parameter type accepts Integer. An empty name skips the call, and every
    // failure is logged, not thrown.
    if(!"".equals(name))
    { 
      Method method = null; 
      try
      {
        PARAM_HOLDER[0] = obj;
        CLASS_HOLDER[0] = obj.getClass();
        Object owner = getGlobalData();
        method = getMethod(owner.getClass(), name, CLASS_HOLDER);
        invoke(method, owner, PARAM_HOLDER);
      }
      catch(IllegalArgumentException ipe)
      {
        logError(ipe + " param: " + PARAM_HOLDER[0] + " method:" + method);
      }
      catch(NoSuchMethodException nme)
      {
        logError("No method: " + name + " for GlobalData");
      }
      catch(InvocationTargetException ite)
      {
        logError("Invocation exception", ite);
      }
      catch(Exception excp)
      {
        logError("unexpected exception", excp);
      }
    }
  }


  /*----------------------------------------------------------------------
   |
   |    exec
   |
   *--------------------------------------------------------------------*/
  protected void exec(String name, Object owner)
  {
    // Calls the no-argument method of that name on owner and logs any failure; for an exception
    // thrown inside the method, only the underlying exception's trace is printed.
    if(!"".equals(name))
    {
      Class clas = null;
      try
      {
        clas = owner.getClass();
        invoke(getMethod(clas, name, EMPTY_CLASS_ARRAY), owner, EMPTY_ARRAY);
      }
      catch(NoSuchMethodException nme)
      {
        logError("No method '" + name + "' found in class:" + clas);
      }
      catch(InvocationTargetException ite)
      {
        logError(null, (ite).getTargetException());
      }
      catch(IllegalAccessException excp)
      {
        logError(getClass().getName() + ": " + excp);
      }
    }
  }


  /*----------------------------------------------------------------------
   |
   |    getAllMethods
   |
   *--------------------------------------------------------------------*/
  protected Method[] getAllMethods(Class clas)
  {
    // A cache hit returns the same shared array object every time.
    Method ret[] = (Method[])methodCache.get(clas);
    if(ret == null)
    {
      Class requested = clas;
      methodList.clear();

      // Collects the declared methods of the class and every superclass, skipping those
      // isModifierOk rejects; an overridden method therefore appears once per declaring class.
      for(; clas != null; clas = clas.getSuperclass())
      {
        Method allMethods[] = clas.getDeclaredMethods();
        for(int i = 0; i < allMethods.length; i++)
        {
          Method method = allMethods[i];
          if(isModifierOk(method.getModifiers()))
            methodList.add(method);
        }

      }

      ret = (Method[])methodList.toArray(new Method[methodList.size()]);
      // Sorted by name only. Arrays.sort on objects is stable, so among same-named methods the
      // subclass declarations, added first, stay ahead of superclass ones and getMethod prefers
      // them.
      Arrays.sort(ret, METH_COMP);
      methodCache.put(requested, ret);
    }
    return ret;
  }


  /*----------------------------------------------------------------------
   |
   |    getFirstIndex
   |
   *--------------------------------------------------------------------*/
  protected final int getFirstIndex(Method methods[], String name)
  {
        // Searches with the String name itself as key, which MethodComparator compares against
        // method names. binarySearch may land on any of several equal entries, hence the step
        // back: names [get, set, set, set] with key set may give 2, which the loop moves to 1. A
        // missing name gives a negative index.
        int index = Arrays.binarySearch(methods, name, METH_COMP);
        // step back to the first method carrying the same name
        while(index > 0 && methods[index - 1].getName().equals(name))
            index--;

        return index;
  }


  /*----------------------------------------------------------------------
   |
   |    getMethod
   |
   *--------------------------------------------------------------------*/
  protected Method getMethod(Class clas, String name, Class parameterTypes[])
    throws NoSuchMethodException
  {
    Method allMethods[] = getAllMethods(clas);
    // A null parameterTypes array means match by name only: the first method of that name is
    // returned, whatever its signature.
    int params = parameterTypes == null ? -1 : parameterTypes.length;
    int l;
    // The start >= 0 test also rejects the negative index for a name that is not found, which
    // falls through to the exception.
    for(int start = getFirstIndex(allMethods, name); start >= 0 && start < allMethods.length; start++)
    {
      Method method = allMethods[start];
      if(!name.equals(method.getName()))
        break;
      if(params < 0)
        return method;
      Class types[] = method.getParameterTypes();
      if(types.length != params)
        continue;
      // Each declared parameter type must accept the given type, so a declared Object accepts a
      // String argument type; a primitive declared type accepts only the identical primitive
      // class, not its wrapper.
      for(l = 0; l < params && types[l].isAssignableFrom(parameterTypes[l]); l++);
      if(l == params)
        return method;
    }

    throw new NoSuchMethodException(name + " for class:" + clas);
  }


  /*----------------------------------------------------------------------
   |
   |    getConstructor
   |
   *--------------------------------------------------------------------*/
  protected Constructor getConstructor(Class clas, Class params[])
    throws NoSuchMethodException
  {
    // Class.getConstructor finds public constructors only.
    return clas.getConstructor(params);
  }


  /*----------------------------------------------------------------------
   |
   |    initClassMapper
   |
   *--------------------------------------------------------------------*/
  protected void initClassMapper (Element root) throws Exception
    {classMapper = new ClassMapper(this);
     // Replaces any earlier mapper; set reads the repository, aliases, decoders and items from the
     // given element.
     classMapper.set(root);
    }


  /*----------------------------------------------------------------------
   |
   |    getConfigProperty
   |
   *--------------------------------------------------------------------*/
  protected Object getConfigProperty(String name)
    throws Exception
  {
    Class clas;
    // Searches the runtime class and then each superclass for a declared field of that name, so a
    // subclass field hides a same-named one above it; the value is read from this reader.
    for(clas = getClass(); clas != null; clas = clas.getSuperclass())
      try
      {
        return clas.getDeclaredField(name).get(this);
      }
      catch(NoSuchFieldException nsfe) { }

    throw new NoSuchFieldException(name);
  }


  /*----------------------------------------------------------------------
   |
   |    createInputStream
   |
   *--------------------------------------------------------------------*/
  protected InputStream createInputStream(String path)
    throws IOException
  {
    // Resolves the path against origin first and then through the fallbacks in resolveResource; a
    // path that nothing finds becomes an IOException.
    java.net.URL resource = resolveResource(origin, path, getClass());
    if(resource == null)
        throw new IOException("Resource " + path + " not found");
    return FirebasePerfUrlConnection.openStream(resource);
  }


  /*----------------------------------------------------------------------
   |
   |    resolveResource
   |
   *--------------------------------------------------------------------*/
  public static InputStream resolveResource(String path, Class clas)
  {
      // Class-relative lookup, which returns null when the resource is absent.
      return clas.getResourceAsStream(path);
  }


  /*----------------------------------------------------------------------
   |
   |    resolveResource
   |
   *--------------------------------------------------------------------*/
  public static URL resolveResource(URL url, String path, Class clas)
  {
        // Attempts run in this order: the path relative to url, checked by opening a connection;
        // the path as a local file; the path after VarParser expansion; the path as an absolute
        // URL; the class's loader; the thread context loader when it differs; the system loader;
        // and finally Class.getResource. The first success is returned, and null means every
        // attempt failed.
        if(url != null)
            try
            {
                URL resurl = new URL(url, path);
                URLConnection surl;
                (surl = (URLConnection)FirebasePerfUrlConnection.instrument(resurl.openConnection())).connect();
                try
                {
                    surl.getInputStream().close();
                    return resurl;
                }
                catch(FileNotFoundException fexcp)
                {
                    // For file URLs, a FileNotFoundException on reading is ignored when the
                    // connection still reports a positive last-modified time.
                    if("file".equals(resurl.getProtocol()) && surl.getLastModified() > 0L)
                        return resurl;
                    throw fexcp;
                }
            }
            catch(IOException excp)
            {
                try
                {
                    // A second try takes the base's external form from its first slash on,
                    // combines it with path and opens it; any IOException here just moves on to
                    // the file checks.
                    String urlStr = url.toExternalForm();
                    int SEP = urlStr.indexOf('/');
                    if(SEP > 0)
                        urlStr = urlStr.substring(SEP, urlStr.length());
                    url = new URL(urlStr);
                    URL resurl = new URL(url, path);
                    FirebasePerfUrlConnection.openStream(resurl).close();
                    return resurl;
                }
                catch(IOException excpx) { }
            }
        File file = new File(path);
        try
        {
            if(file.exists())
                return file.toURI().toURL();
        }
        catch(IOException iexcp) { }
        try
        {
            // Any error in variable expansion is swallowed, so the later attempts still run.
            file = new File((new VarParser()).parse(path));
            if(file.exists())
                return file.toURI().toURL();
        }
        catch(Throwable ptexcp) { }
        try
        {
            URL resurl = new URL(path);
            URLConnection surl = (URLConnection)FirebasePerfUrlConnection.instrument(resurl.openConnection());
            // An absolute URL counts as found only if its connection reports a positive
            // last-modified time.
            if(surl.getLastModified() > 0L)
                return resurl;
        }
        catch(IOException uexcp) { }
        ClassLoader resloader = clas.getClassLoader();
        URL ret = resloader.getResource(path);
        if(ret != null)
            return ret;
        ClassLoader cloader;
        // The context loader is skipped when it is the same loader, which avoids repeating the
        // lookup.
        if(resloader != (cloader = Thread.currentThread().getContextClassLoader()))
        {
            ret = cloader.getResource(path);
            if(ret != null)
                return ret;
        }
        ret = ClassLoader.getSystemResource(path);
        if(ret != null)
            return ret;
        // Class.getResource resolves a name without a leading slash relative to the class's
        // package, unlike the loader lookups above.
        ret = clas.getResource(path);
        if(ret != null)
            return ret;
        else
            return null;
  }


  /*----------------------------------------------------------------------
   |
   |    include
   |
   *--------------------------------------------------------------------*/
  protected void include(NodeList list)
  {
    for(int i = 0; i < list.getLength(); i++)
    {
      Node node = list.item(i);
      Node parentNode = node.getParentNode();
      // The file attribute, after variable expansion, is a comma-separated list of documents; each
      // one is parsed and inserted before this include element.
      String file = ((Element)node).getAttribute("file");
      file = (new VarParser()).parse(file);
      if((file == null) || (file.length() == 0))
        continue;
      StringTokenizer tokenizer = new StringTokenizer(file, ",");
      boolean included = false;
      while(tokenizer.hasMoreTokens()) 
      {
        String fileName = tokenizer.nextToken();
        try
        {
          InputStream in = createInputStream(fileName);
          Element includedRoot;
          try
          {
            includedRoot = docBuilder.parse(in).getDocumentElement();
          }
          finally
          {
            in.close();
          }
          Node imported = doc.importNode(includedRoot, true);
          // Boolean.valueOf ignores case: an included root with exclude="true" contributes only
          // its children, and any other value inserts the root element itself.
          if(!Boolean.valueOf(((Element)imported).getAttribute("exclude")).booleanValue())
          {
            parentNode.insertBefore(imported, node);
          } else
          {
            NodeList importedNodes = imported.getChildNodes();
            for(int k = 0, len = importedNodes.getLength(); k < len; k++)
              parentNode.insertBefore(importedNodes.item(k).cloneNode(true), node);
          }
          included = true;
        }
        catch(Exception excp)
        {
          logError("Cannot include file: " + fileName, excp);
        }
        // After the last name, the include element is removed only if at least one file was
        // inserted. For example, file="a.xml,b.xml" with b.xml failing still removes it, while
        // failure of every file leaves it in place and the loop moves on.
        if(included && !tokenizer.hasMoreTokens())
        {
          parentNode.removeChild(node);
          // the document changed, so restart from the first include
          list = docEl.getElementsByTagName("include");
          // Set to -1 so that the increment restarts at the first remaining include; this also
          // processes includes brought in by the inserted content.
          i = -1;
        }
      } 

    } 

  }


  /*----------------------------------------------------------------------
   |
   |    parse
   |
   *--------------------------------------------------------------------*/
  public void parse() throws Exception
    {
     doc = docBuilder.parse(in);
     docEl = doc.getDocumentElement();

     // checkRootMatching returns false here, so the root name is enforced only when a subclass
     // overrides it to return true.
     if(checkRootMatching())
        if(!Equals.equals(docEl.getNodeName(), root))
            throw new IllegalArgumentException("root doesn't match");
        
     // Includes are expanded before the hooks and the class mapper run, so included elements are
     // configured just like inline ones.
     include(docEl.getElementsByTagName("include"));
     documentProcessed();
     initIDs();
     // getElementsByTagName searches all descendants in document order, so the first element named
     // ClassMapper anywhere in the tree becomes the mapper's root.
     Element crootel = (Element)docEl.getElementsByTagName(ClassMapper.class.getSimpleName()).item(0);
     initClassMapper(crootel);
     // Items are handled one at a time in mapper order: each item receives the elements that
     // ListItem.getChildElements returns for its name, and its doConfig runs before the next item
     // is filled.
     java.util.Iterator entries = classMapper.getElements().iterator();
     do
     {
       if(!entries.hasNext())
         break;
       ClassMapperItem curItem = (ClassMapperItem)entries.next();
       String name = curItem.getName();

       NodeList nodes = ListItem.getChildElements(docEl, name);
       for(int k = 0, len = nodes.getLength(); k < len; k++)
       {
         Node curnd = nodes.item(k);
         // Elements sitting directly under the ClassMapper element are left out, so the item
         // definitions there are not fed back to the items.
         if(curnd.getParentNode() != crootel)
         curItem.set(curnd);
       }
       curItem.doConfig();
     } while(true);
  }

  private static void inclDeps(){
    SimpleSet ss = new SimpleSet();
    SimpleList sl = new SimpleList();
    SortedSet srt = new SortedSet();
    References rs = new References();
  }


  /*----------------------------------------------------------------------
   |
   |    registerIntern
   |
   *--------------------------------------------------------------------*/
  protected String registerIntern(String string){ 
    return InternHelper.addIntern(string);
  }


  /*----------------------------------------------------------------------
   |
   |    getIntern
   |
   *--------------------------------------------------------------------*/
  protected String getIntern(String string) {
    return InternHelper.checkIntern(string);
   }

  /*----------------------------------------------------------------------
   |
   |    canUseStringConstructor
   |
   *--------------------------------------------------------------------*/
   protected boolean canUseStringConstructor(Class clz){
     // True for Number subclasses, for exactly URL, and for File or its subclasses; Integer and
     // File pass, while String and Object do not.
     return (Number.class.isAssignableFrom(clz) || URL.class==clz || File.class.isAssignableFrom(clz)); 
   }


  /*----------------------------------------------------------------------
   |
   |    checkRootMatching
   |
   *--------------------------------------------------------------------*/
  protected boolean checkRootMatching()
    {return false;}


  /*----------------------------------------------------------------------
   |
   |    documentProcessed
   |
   *--------------------------------------------------------------------*/
  protected void documentProcessed()
    throws Exception
  { }


  /*----------------------------------------------------------------------
   |
   |    initIDs
   |
   *--------------------------------------------------------------------*/
  protected void initIDs()
  { }


  /**
   * Each setter logs its argument when logging is active, except setTest, which does nothing; the
   * public static test field has the form that ClassMapper.set reads for repositoryInstance.
   */
  public static class Test
  {
    public static final Test test = new Test();
    public void setOrigin(java.net.URL u){if(Logger.isActive()) Logger.write(Logger.Condition.INFO, getClass().getName(), u.toString());}
    public void setPrint(String s){if(Logger.isActive()) Logger.write(Logger.Condition.INFO, getClass().getName(), s);}
    public void setTest(Test t){}
    public void setMap(Map m){if(Logger.isActive()) Logger.write(Logger.Condition.INFO, getClass().getName(), m.toString());}
    public void setX(int x){if(Logger.isActive()) Logger.write(Logger.Condition.INFO, getClass().getName(), "x=" + x);}
  }     

  /**
   * Orders methods by name and lets a plain String stand for a name, which lets getFirstIndex
   * binary-search Method arrays with a String key.
   */
  static class MethodComparator
    implements Comparator
  {

    @Override
    public int compare(Object obj1, Object obj2)
    {
      // Arguments that are not Methods fall back to toString(), so a String key compares as
      // itself.
      return (obj1 instanceof Method ? ((Method)obj1).getName() : obj1.toString()).compareTo(obj2 instanceof Method ? ((Method)obj2).getName() : obj2.toString());
    }

    MethodComparator()
    {
    }
  }

  /**
   * These are the class-file access flag values for bridge and synthetic methods, tested by
   * isModifierOk together with Modifier.PRIVATE.
   */
  private static final int BRIDGE = 64;
  private static final int SYNTHETIC = 4096;
  /**
   * Shared by the sort in getAllMethods and the search in getFirstIndex, which must use the same
   * ordering.
   */
  private static final Comparator METH_COMP = new MethodComparator();

}
