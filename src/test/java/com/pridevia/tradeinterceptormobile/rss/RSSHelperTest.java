/*
 * Drives RSSHelper's asynchronous fetch, its SAX parse and its DOM parse against a loopback
 * HttpServer that serves fixed documents. All contexts are registered before the server starts: a
 * two-item feed with a non-ASCII title, a channel without items, a truncated document, and the
 * same feed served without a charset. The tests check the parsed title, items, links and dates,
 * how the text is decoded, and that empty, broken or missing documents give null from both
 * parsers.
 */
package com.pridevia.tradeinterceptormobile.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSSHelperTest {

    /**
     * The second item's title has a character outside ASCII, so a wrong decoding shows up in the
     * assertions.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<rss version=\"2.0\"><channel><title>Market news</title><link>http://127.0.0.1/</link>"
            + "<item><title>EUR/USD climbs</title><link>http://127.0.0.1/a</link><pubDate>Mon, 02 Jun 2025 08:00:00 GMT</pubDate></item>"
            + "<item><title>Gold – steady</title><link>http://127.0.0.1/b</link><pubDate>Tue, 03 Jun 2025 09:30:00 GMT</pubDate></item>"
            + "</channel></rss>";
    /**
     * This document has no XML declaration and no item elements.
     */
    private static final String NO_ITEMS = "<rss version=\"2.0\"><channel><title>Empty</title></channel></rss>";

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/feed", FEED);
        serve("/empty", NO_ITEMS);
        // The body ends inside an element, so the XML is not well formed.
        serve("/broken", "<rss><channel><title>cut");
        // This is the same feed, but the Content-Type has no charset, so only the XML declaration
        // names the encoding.
        serve("/nocharset", FEED, "text/xml");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(String path, final String body) {
        serve(path, body, "text/xml; charset=UTF-8");
    }

    /**
     * The body is always encoded as UTF-8, whatever the given content type says.
     */
    private void serve(String path, final String body, final String contentType) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void feedIsFetchedInTheBackgroundAndParsedIntoItems() throws Exception {
        RSSHelper helper = new RSSHelper();
        final AtomicReference<RSSFeed> received = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        // The listener may run on the fetching thread, so it hands the feed over through an atomic
        // reference and then counts down the latch.
        helper.setRSSFeedReceivedListener(feed -> {
            received.set(feed);
            done.countDown();
        });
        helper.getFeedAsynch(base + "/feed");
        // await returns false if ten seconds pass without the listener firing, which fails the
        // test.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        RSSFeed feed = received.get();
        assertNotNull(feed);
        assertEquals("Market news", feed.getTitle());
        assertEquals(2, feed.getAllItems().size());
        assertEquals("EUR/USD climbs", feed.getAllItems().get(0).getTitle());
        assertEquals("http://127.0.0.1/a", feed.getAllItems().get(0).getLink());
        // the header's charset is used, so non-ASCII text comes through
        assertEquals("Gold – steady", feed.getAllItems().get(1).getTitle());
        assertEquals("Tue, 03 Jun 2025 09:30:00 GMT", feed.getAllItems().get(1).getPubDate());
    }

    @Test
    public void withoutACharsetInTheHeaderTheDocumentsOwnEncodingIsUsed() {
        RSSFeed feed = new RSSHelper().getFeedWithSAX(base + "/nocharset");
        assertEquals("Gold – steady", feed.getAllItems().get(1).getTitle());
    }

    @Test
    public void domParseGivesTheSameFeed() {
        RSSFeed feed = new RSSHelper().getFeed(base + "/feed");
        assertEquals("Market news", feed.getTitle());
        assertEquals(2, feed.getAllItems().size());
        assertEquals("http://127.0.0.1/b", feed.getAllItems().get(1).getLink());
    }

    @Test
    public void aFeedWithoutItemsOrABrokenOrMissingDocumentGivesNoFeed() {
        RSSHelper helper = new RSSHelper();
        assertNull(helper.getFeed(base + "/empty"));
        assertNull(helper.getFeedWithSAX(base + "/empty"));
        assertNull(helper.getFeed(base + "/broken"));
        assertNull(helper.getFeedWithSAX(base + "/broken"));
        // /missing has no context, so the server answers 404.
        assertNull(helper.getFeed(base + "/missing"));
        assertNull(helper.getFeedWithSAX(base + "/missing"));
    }
}
