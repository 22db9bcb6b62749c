/*
 * Loads localized string bundles from a file or a URL and serves them to threads through
 * per-thread contexts. read parses all bundles, links each to a parent found by cutting its code
 * at the first underscore, and swaps in the new map. Lookups go through getBundle, which first
 * lets checkNewer reload when the check period has passed and the source's timestamp has grown.
 * The static ctxs map, shared by all managers, maps each thread to a LocContext naming its manager
 * and code. So start must run before initContext, and the static getString, format and getLocale
 * need a context set by initContext.
 */
package com.pridevia.loc;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pridevia.androidlog.Logger;
import com.pridevia.mng.BasicManager;
import java.text.MessageFormat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizationManager implements BasicManager {
    /**
     * Maps each thread to its LocContext and is shared by every manager instance; contexts that
     * were fully released stay in it for reuse.
     */
    private static Map ctxs;

    private URL url;
    private File file;
    /**
     * Milliseconds between source checks; a negative value disables checks and zero checks on
     * every lookup.
     */
    private long checkPeriod;
    private long lastChecked;
    private Map bundles = new HashMap();
    /**
     * Last-modified time of the source as last recorded; zero or less means no time was recorded
     * for a URL.
     */
    private long modified;
    /**
     * When the map grows above this size, a fully released context is removed instead of kept for
     * reuse.
     */
    private int maxPool = 3;

    public LocalizationManager() {
        setCheckPeriod(60);
    }

    public void setURL(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    public void setURL(URL url) throws MalformedURLException {
        this.url = url;
    }

    public void setFile(String file) {
        this.file = new File(file);
    }

    public void setMaxCxtPoolSize(int max) {
        if (max > 0)
            maxPool = max;
    }

    public void start() {
        if (ctxs == null) {
            ctxs = new HashMap();
        }
        read();
    }

    public void stop() {
    }

    public void setCheckPeriod(int sec) {
        // Stored in milliseconds, so the default of 60 becomes 60000.
        checkPeriod = sec * 1000;
    }

    private void checkNewer() {
        if (!needCheck())
            return;
        boolean reInit = false;

        if (file != null) {
            reInit = checkFile();
        } else if (url != null) {
            reInit = checkURL();
        }

        if (reInit) {
            reInit();
        }
    }

    private boolean checkFile() {
        synchronized (this) {
            // Reloads only when the file is newer than the recorded time; a missing file reports 0
            // and so never triggers a reload.
            boolean reInit = modified < file.lastModified();
            if (reInit)
                modified = file.lastModified();
            return reInit;
        }
    }

    private boolean needCheck() {
        long now;
        if (checkPeriod < 0)
            return false;
        if (checkPeriod == 0)
            return true;
        now = System.currentTimeMillis();
        // The lock lets only one of several concurrent callers claim the slot and go on to check.
        synchronized (this) {
            if (now - lastChecked < checkPeriod)
                return false;
            lastChecked = now;
        }
        return true;
    }

    private boolean checkURL() {
        // Without a recorded time, URL checks never trigger a reload; read records one only when
        // checkPeriod is positive.
        if (modified <= 0)
            return false;
        URLConnection con = null;
        InputStream is = null;
        try {

            // Opens a fresh, uncached connection only to read its last-modified time; the stream
            // is closed unread.
            con = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            con.setUseCaches(false);
            is = con.getInputStream();
            long lastModified = con.getLastModified();
            is.close();
            synchronized (this) {
                boolean reInit = modified < lastModified;
                if (reInit)
                    modified = lastModified;
                return reInit;
            }
        } catch (IOException e) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.ERROR, getClass().getName(), "IO: " + e);
            }
        }
        return false;
    }

    public long getLastModified() {
        synchronized (this) {
            return modified;
        }
    }

    private void read() {
        Thread.yield();
        long tm = System.currentTimeMillis();
        try {
            InputStream is = null;
            if (file != null) {
                is = new FileInputStream(file);
                modified = file.lastModified();
            } else if (url != null) {
                URLConnection con = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                con.setUseCaches(false);
                is = con.getInputStream();
                // When checks are off, modified is left as it was, which also keeps checkURL
                // inactive.
                if (checkPeriod > 0)
                    modified = con.getLastModified();
            }
            XMLBundle[] rbndls = XMLBundle.getBundles(new BufferedInputStream(is, 16 * 1024));
            is.close();
            // Keys are the upper-cased codes set by XMLBundle, which is the form getBundle looks
            // up.
            Map mp = new HashMap(rbndls.length * 2, 0.65f);
            for (int i = 0; i < rbndls.length; i++) {
                mp.put(rbndls[i].loc, rbndls[i]);
            }
            for (int i = 0; i < rbndls.length; i++) {
                XMLBundle rb1 = rbndls[i];
                String q = rb1.loc;
                XMLBundle rb2 = null;

                // Cuts the code at its first underscore, e.g. EN_US looks up EN. A code with no
                // underscore, or one starting with an underscore, gets no parent. Only one lookup
                // happens, because the cut code has no underscore left.
                while (rb2 == null) {
                    int idx = q.indexOf('_');
                    if (idx <= 0)
                        break;
                    q = q.substring(0, idx);
                    rb2 = (XMLBundle) mp.get(q);
                }
                if (rb2 != null) {
                    rb1.setParent(rb2);
                }
            }
            // The map is swapped as a whole, so readers see either the old map or the new one.
            this.bundles = mp;

            tm = System.currentTimeMillis() - tm;
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.INFO, getClass().getName(), "build for " + tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reInit() {
        synchronized (this) {
            read();
        }
    }

    public Collection getAllLangs() {
        ArrayList list = new ArrayList();
        for (Iterator itr = bundles.values().iterator(); itr.hasNext();) {
            XMLBundle bndl = (XMLBundle) itr.next();
            list.add(bndl);
        }
        // Bundles are sorted by their order (the ord attribute or their position in the document),
        // then each list entry is replaced by the bundle's code.
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            XMLBundle bndl = (XMLBundle) list.get(i);
            list.set(i, bndl._getLocale());
        }
        return list;
    }

    public Collection getKeys() {
        HashSet lst = new HashSet();
        for (Iterator itr = bundles.values().iterator(); itr.hasNext();) {
            XMLBundle bndl = (XMLBundle) itr.next();
            // Adds only each bundle's own keys; parents are not walked, but every bundle is in the
            // loop anyway.
            for (Enumeration enm = bndl.getKeys(); enm.hasMoreElements();) {
                lst.add(enm.nextElement());
            }
        }
        return lst;
    }

    public String getLangDescrption(String loc) {
        // The map is keyed by upper-cased codes, and unlike getBundle this lookup does not
        // upper-case its argument.
        XMLBundle bndl = (XMLBundle) bundles.get(loc);
        if (bndl != null) {
            return bndl.getDescrption();
        } else
            return null;
    }

    public void initContext(String loc) {
        LocContext cx;
        Thread thr;
        synchronized (ctxs) {
            cx = getContext();
            thr = Thread.currentThread();
            // A second call on the same thread nests: the old code is pushed and restored by the
            // matching release.
            if (cx != null && cx.owner == thr) {
                cx.reinit(loc);
                return;
            }

            // Otherwise it reuses an idle context of this manager from the map, or creates one;
            // the chosen context is then bound to this thread.
            if (cx == null || cx.owner != null || cx.man != this) {
                cx = null;
                for (Iterator itr = ctxs.values().iterator(); itr.hasNext();) {
                    LocContext lx = (LocContext) itr.next();
                    if (lx.owner == null && lx.man == this) {
                        cx = lx;
                        break;
                    }
                }
            }

            if (cx == null) {
                cx = new LocContext(this);
            }

            ctxs.put(thr, cx);
            cx.init(loc);
        }
    }

    /**
     * @return true if really released
     */
    public boolean releaseContext() {
        // Only the outermost release frees the context, clearing owner and code so initContext can
        // reuse it.
        synchronized (ctxs) {
            LocContext cx = getContext();
            if (cx == null) {
                throw new IllegalStateException(
                        "Current Thread: " + Thread.currentThread().getName() + " has no owned LocContext");
            }
            int count = cx.release();
            if (count > 0)
                return false;

            cx.owner = null;
            cx.loc = null;
            // For example, with maxPool 3 and four mapped threads, this thread's entry is dropped
            // rather than kept idle.
            if (ctxs.size() > maxPool)
                ctxs.remove(Thread.currentThread());
            return true;
        }
    }

    private ResourceBundle getBundle(String loc) {
        checkNewer(); // check if need to reinitialize
        // The code is upper-cased to match the map keys; an unknown code yields null.
        return (ResourceBundle) bundles.get(loc.toUpperCase());
    }

    private Locale doGetLocale(String ctx) {
        ResourceBundle rrb = getBundle(ctx);
        Locale res = rrb != null ? rrb.getLocale() : null;
        // Falls back to the JVM default locale when the bundle, or its locale, is missing.
        if (res == null)
            res = Locale.getDefault();
        return res;
    }

    private String doGetString(String ctx, String id) {
        ResourceBundle rrb = getBundle(ctx);
        if (rrb == null)
            return null;
        try {
            // getString also searches the parent chain set in read; a key missing from both gives
            // null instead of an exception.
            return rrb.getString(id);
        } catch (MissingResourceException misres) {
            return null;
        }
    }

    private String doFormat(String ctx, String id, Object[] args) {
        String patx = doGetString(ctx, id);
        if (patx == null)
            return null;

        // For example, the pattern {0} of {1} with args 3 and 5 gives 3 of 5.
        return MessageFormat.format(patx, args);
    }

    private static LocContext getContext() {
        synchronized (ctxs) {
            LocContext cx = (LocContext) ctxs.get(Thread.currentThread());
            return cx;
        }
    }

    /**
     * Fails fast for a thread that never called initContext or whose context was removed on
     * release.
     */
    private static LocContext getCtxEx() {
        LocContext cx = getContext();
        if (cx == null) {
            throw new IllegalStateException("Current Thread: " + Thread.currentThread().getName()
                    + " has no owned LocContext; use LocalizationManager.initContext");
        }
        return cx;
    }

    public static String format(String id, String param1, String param2, String param3) {
        return format(id, new Object[] { param1, param2, param3 });
    }

    public static String format(String id, String param1, String param2, String param3, String param4) {
        return format(id, new Object[] { param1, param2, param3, param4 });
    }

    /**
     * Each static lookup uses the manager and the code held by the calling thread's context.
     */
    public static String format(String id, Object[] args) {
        LocContext cx = getCtxEx();
        return cx.man.doFormat(cx.loc, id, args);
    }

    public static String getString(String id) {
        LocContext cx = getCtxEx();
        return cx.man.doGetString(cx.loc, id);
    }

    public static Locale getLocale() {
        LocContext cx = getCtxEx();
        return cx.man.doGetLocale(cx.loc);
    }

    public static String toUpperString(String id) {
        LocContext cx = getCtxEx();
        LocalizationManager man = cx.man;
        String s = man.doGetString(cx.loc, id);
        if (s == null || s.length() == 0)
            return s;
        // Upper-cases with the bundle's locale, so locale-specific case rules apply; null or empty
        // text is returned unchanged.
        return s.toUpperCase(man.doGetLocale(cx.loc));
    }
}
