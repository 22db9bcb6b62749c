/*
 * Loads a logging configuration resource with a CfgReader subclass that exposes this reader as
 * global data while it parses. config() applies the MetaConfiguration from setConfig. It prepares
 * the log directory, gives each logger its level, removes managed handlers tagged with this
 * resource's key and adds handlers built from descriptors shared per MetaHandler. An Updater
 * thread periodically reopens tracked file handlers and deletes expired files. A Reconfig listener
 * rebuilds everything from a new reader when the resource changes.
 */
package com.pridevia.jcredo.logging;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.pridevia.config.CfgReader;
import com.pridevia.util.ResourceMonitor;
import com.pridevia.util.VarParser;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class LoggingConfigurationReader {
    private MetaConfiguration configuration;
    /**
     * Descriptors of type 1, kept in insertion order without duplicates, whose cached handlers the
     * Updater closes and reopens.
     */
    private final Set fileHandlers = new LinkedHashSet(4);
    /**
     * The resource's external URL form, set as the token on managed handlers, so that a later
     * configuration from the same resource removes only its own handlers.
     */
    private final Object key;
    private URL res;
    private String directory;

    public LoggingConfigurationReader(String resId) throws IOException {
        try {
            CustomReader reader = new CustomReader();
            reader.setRoot("conf");
            res = CustomReader.resolveResource(null, resId, reader.getClass());
            if (res == null) {
                throw new FileNotFoundException(resId);
            }
            URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(res.openConnection());
            key = res.toExternalForm();
            // Opening and closing the stream makes an unreadable resource fail here, before
            // parsing starts.
            InputStream is = conn.getInputStream();
            is.close();
            reader.setInputStream(res);
            reader.parse();
            reader.close();
        } catch (Exception ex) {
            // Every failure, including the FileNotFoundException above, reaches the caller as an
            // IOException that keeps the original exception as its cause.
            IOException ioe = new IOException("Cannot read logging configuration from " + resId);
            ioe.initCause(ex);
            throw ioe;
        }
    }

    public void setConfig(MetaConfiguration config) {
        this.configuration = config;
    }

    public MetaConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Requires configuration to have been set, otherwise it throws NullPointerException; failures
     * while dumping system properties are ignored.
     */
    void config() {
        try {
            if (configuration.getDumpProperties()) {
                System.getProperties().store(System.out, "System Properties");
            }
        } catch (Exception ix) {
        }
        processDirectory(configuration.getLogDirectory());
        // Identity keys give one descriptor to each MetaHandler object even if it is listed under
        // several loggers.
        final Map handlerDescriptors = new IdentityHashMap(); // MetaHandler -> HandlerDescriptor
        boolean u = false;
        for (Iterator it = configuration.getLoggers().iterator(); it.hasNext(); ) {
            MetaLogger md = (MetaLogger) it.next();
            configLogger(md, handlerDescriptors);
            u |= md.needUpdater();
        }
        Updater updater = null;
        if (u) {// at least one logger needs updating support
            updater = new Updater(this);
            updater.start();
        }
        int interval = configuration.getReconfigInterval();
        // A file resource with interval 0 is still polled with 2000; any other resource with 0 is
        // not monitored.
        if (interval == 0 && res != null && "file".equals(res.getProtocol())) {
            interval = 2000;
        }
        if (interval > 0) {
            // updater may be null here, and Reconfig then has no thread to stop.
            ResourceMonitor.getInstance().addResourceListener(res, new Reconfig(updater), interval);
        }
    }

    private void configLogger(MetaLogger md, Map handlerDescriptors) {
        Logger l = JcredoLogManager.getLoggerImpl(md.getName());
        l.setLevel(md.getLevel());
        boolean useParent = md.getUseParent();
        l.setUseParentHandlers(useParent);
        Handler[] handlers = l.getHandlers();
        // getHandlers returns an array, so removing handlers from the logger during this loop does
        // not disturb the iteration.
        for (int i = 0; i < handlers.length; i++) {
            Handler handler = handlers[i];
            if (handler instanceof ManagedHandler) {
                Object token = ((ManagedHandler) handler).getToken();
                // Handlers that are not managed, or that carry a token from another resource, stay
                // attached.
                if (key.equals(token)) {
                    if (handler instanceof StreamHandler) {
                        ((StreamHandler) handler).close();
                    }
                    l.removeHandler(handler);
                }
            }
        }
        List hds = md.getHandlers();
        for (Iterator it = hds.iterator(); it.hasNext(); ) {
            MetaHandler mh = (MetaHandler) it.next();
            HandlerDescriptor descriptor = (HandlerDescriptor) handlerDescriptors.get(mh);
            if(descriptor == null){
                descriptor = new HandlerDescriptor(this, mh);
                handlerDescriptors.put(mh, descriptor);
            }
            addHandler(l, descriptor);
        }
    }

    private Handler addHandler(Logger logger, HandlerDescriptor descriptor) {
        Handler h = descriptor.toHandler();
        if (h instanceof ManagedHandler) {
            ((ManagedHandler) h).setToken(key);
        }
        // A descriptor is recorded on its first add, or again after closeFileHandler has cleared
        // cached. If one file MetaHandler serves loggers A and B, only the handler for A and owner
        // A are kept, and the handler added to B is never renewed.
        if(descriptor.type == 1 && (fileHandlers.add(descriptor) || descriptor.cached == null)){
            descriptor.cached = h;
            descriptor.owner = logger;
        }
        logger.addHandler(h);
        return h;
    }

    void updateFileHandlers(boolean open) {
        for(Iterator i = fileHandlers.iterator(); i.hasNext();){
            HandlerDescriptor descriptor = (HandlerDescriptor)i.next();
            // The instanceof test also skips descriptors whose cached handler is null.
            if(descriptor.cached instanceof FileHandler){
                if(open){
                    updateFileHandler(descriptor);
                } else {
                    closeFileHandler(descriptor);
                }
            }
        }
    }

    void closeFileHandler(HandlerDescriptor descriptor){
        FileHandler handler = (FileHandler)descriptor.cached;
        if(handler == null) return;
        // Clearing cached before removal lets the next addHandler for this descriptor record its
        // replacement.
        descriptor.cached = null;
        Logger logger = descriptor.owner;
        handler.close();
        logger.removeHandler(handler);
    }
    
    void updateFileHandler(HandlerDescriptor descriptor) {
        // Closing first leaves cached null, so addHandler records the new handler against the same
        // owner.
        closeFileHandler(descriptor);
        addHandler(descriptor.owner, descriptor);
    }


    static class Updater extends Thread {
        final LoggingConfigurationReader parent;
        final Object lock;
        final long waitInterval;
        private volatile boolean running;

        public Updater(LoggingConfigurationReader parent) {
            this.parent = parent;
            setDaemon(true);
            lock = new Object();
            setPriority(Thread.MIN_PRIORITY);
            setName("JCredo Logging File Updater");
            // Minutes are converted with a long multiplication so large values do not overflow
            // int; a value of 0 makes wait block until notified.
            waitInterval = this.parent.configuration.getUpdateIntervalMin() * 60000L;
            running = true;
        }

        /**
         * Clears running, then interrupts and notifies so that the thread leaves wait whichever
         * way it is blocked, and waits at most 250 for it to end.
         */
        void kill(){
            running = false; // do not execute any more
            interrupt(); // should wake up the thread from sleep
            synchronized(lock){
                lock.notify(); // try it again
            }
            try {
                join(250);// wait for max 1/4 second
                if(isAlive()){
                    log(getName() + " join has failed!");
                }
            } catch (InterruptedException e) {
                // Restores the caller's interrupt flag that the join swallowed.
                Thread.currentThread().interrupt();
            }
        }
        
        public void run() {
            for (; ; ) {
                if (!running || isInterrupted()) {
                    break;
                }
                 synchronized (lock) {
                    try {
                        // Returns on timeout or notify; an interrupt ends the loop at once.
                        lock.wait(waitInterval); // will renew files after some time elapsed
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                // Passing running means that a wake-up from kill by notify alone closes the file
                // handlers instead of reopening them before the loop exits.
                parent.updateFileHandlers(running);
                parent.checkExpiration();
            }
            log("exit -->" + getName());
        }

        private void log(String s) {
            if (com.pridevia.androidlog.Logger.isActive()) {
                com.pridevia.androidlog.Logger.write(com.pridevia.androidlog.Logger.Condition.INFO, getClass().getName(), s);
            }
        }
    }

    private class CustomReader extends CfgReader {
        private CustomReader() throws Exception {
        }

        public Object getGlobalData() {
            return LoggingConfigurationReader.this;
        }

        public Object invoke(Method method, Object object, Object[] p) throws InvocationTargetException, IllegalAccessException {
            return method.invoke(object, p);
        }
    }

    public String getDirectory() {
        return directory;
    }

    /**
     * A missing path is retried after VarParser expansion and then created; error messages show
     * the unexpanded text. Leftover ".lck" lock files from FileHandler are deleted before expired
     * files are purged.
     */
    private void processDirectory(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            String dir2 = new VarParser().parse(dir);
            if(!dir.equals(dir2)){
                f = new File(dir2);
            }
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    throw new IllegalArgumentException("Directory " + dir + " cannot be created!");
                }
            }
        }
        if (!f.isDirectory()) {
            throw new IllegalArgumentException("Invalid directory name: " + dir);
        }
        directory = f.getAbsolutePath();
// clean up old lock files        
        String[] ls = f.list(new FilenameFilter() {
            public boolean accept(File d, String name) {
                return d.getAbsolutePath().equals(directory) && name.endsWith(".lck");
            }
        });

        for (int i = 0; i < ls.length; i++) {
            new File(directory, ls[i]).delete();
        }

        checkExpiration();
    }

    private void checkExpiration() {
        // Example: with 7 days, regular files last modified more than 7 days ago are deleted if
        // they match the expiration pattern, or all such files if no pattern is set.
        if (directory == null || configuration.getMaxExpirationDays() <= 0) {
            return;
        }
        Calendar expireDate = Calendar.getInstance();
        expireDate.add(Calendar.DAY_OF_YEAR, -configuration.getMaxExpirationDays());
        final long minAge = expireDate.getTimeInMillis();

        File dirF = new File(directory);
        File[] oldFiles = dirF.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isFile() && pathname.lastModified() < minAge &&
                        (configuration.getExpirationPattern() == null || configuration.getExpirationPattern().length() == 0 ||
                                pathname.getName().matches(configuration.getExpirationPattern()));
            }
        });
        for (int i = 0; i < oldFiles.length; i++) {
            oldFiles[i].delete();
        }

    }

    /**
     * Builds a fresh reader for the changed resource, stops the old updater, applies the new
     * configuration and removes itself, since the new config registers its own listener. On
     * failure it only warns and stays registered, so a later change is tried again.
     */
    private static class Reconfig implements ResourceMonitor.ResourceListener {
        final Updater updater;

        Reconfig(Updater updater) {
            this.updater = updater;
        }

        public void resourceChanged(URL url) {
            try {
                LoggingConfigurationReader cl2 = new LoggingConfigurationReader(url.toExternalForm());
                if (updater != null) {
                    updater.kill();
                }
                cl2.config();
                ResourceMonitor.getInstance().removeResourceListener(url, this);
            } catch (Exception ex) {
                JcredoLogManager.getLogger(this).warning("Cannot reconfigure from: " + url);
            }
        }
    }


}
