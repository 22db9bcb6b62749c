/*
 * Encodes objects with the test server's Messages and reads them back with the client's
 * MessageRepository, the way the data receiver does: a MessageContext chosen by the command at the
 * buffer's position reads one message. Tests cover two messages in one buffer, escaped tabs and
 * backslashes, an empty optional field, a message split over two buffers, a command longer than
 * allowed, and the bytes ArcEncoder produces.
 */
package com.pridevia.rfp.connection.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.http.msg.MarketItemCollection;
import com.pridevia.rfp.connection.http.msg.OpenMsg;
import com.pridevia.rfp.fine.MessageContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.quotes.Messages;

@RunWith(RobolectricTestRunner.class)
public class FineCodecTest {

    /** Reads one message the way the data receiver does: the command picks the context. */
    private static Object decode(MessageRepository repo, ByteBuffer buf) throws Exception {
        MessageContext ctx = repo.getMessageContext(buf);
        Object msg = ctx.readMessage(buf);
        // The context is reset after each whole message so the next command starts clean; the
        // split-message test below instead feeds one context twice without a reset.
        ctx.reset();
        return msg;
    }

    @Test
    public void messagesWrittenByTheServerAreReadIntoTheirObjects() throws Exception {
        Messages server = new Messages();
        MessageRepository client = Messages.load();

        PriceQuote quote = new PriceQuote("VTFeed", "EUR/USD", 1.08512, 1.08527, 1.0871, 1.0822, 1700000000123L,
                PriceDirectionType.UP, PriceDirectionType.DOWN);
        MarketItemCollection markets = new MarketItemCollection();
        markets.setFeedID("VTFeed");
        MarketItem item = new MarketItem();
        item.setFeedID("VTFeed");
        item.setName("GBP/USD");
        item.setDecimalPrecision(5);
        item.setDescription("Pound\tDollar \\ cable");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Both lines go into one buffer, so the second decode must start exactly where the first
        // stopped; the final check proves nothing is left over.
        stream.write(server.encode("rt", quote));
        stream.write(server.encode("mkts", markets, item));
        ByteBuffer buf = ByteBuffer.wrap(stream.toByteArray());

        PriceQuote q = (PriceQuote) decode(client, buf);
        assertEquals("EUR/USD", q.getCode());
        assertEquals("VTFeed", q.getFeedID());
        // Delta 0: the price must survive the text form exactly.
        assertEquals(1.08512, q.getBid(), 0);
        assertEquals(1.08527, q.getAsk(), 0);
        assertEquals(1700000000123L, q.getDate());
        // DOWN was the last constructor argument and UP the one before, so this shows the two
        // directions are not swapped.
        assertEquals(PriceDirectionType.DOWN, q.getAskDirection());

        MarketItemCollection m = (MarketItemCollection) decode(client, buf);
        assertEquals("VTFeed", m.getFeedID());
        assertEquals(1, m.getMarketItems().size());
        assertEquals("GBP/USD", m.getMarketItems().get(0).getName());
        assertEquals(5, m.getMarketItems().get(0).getDecimalPrecision());
        // tabs and backslashes in a value survive the escaping
        assertEquals("Pound\tDollar \\ cable", m.getMarketItems().get(0).getDescription());
        assertTrue(!buf.hasRemaining());
    }

    @Test
    public void anEmptyOptionalFieldIsLeftUnset() throws Exception {
        Messages server = new Messages();
        MessageRepository client = Messages.load();
        MarketItemCollection markets = new MarketItemCollection();
        markets.setFeedID("VTFeed");
        MarketItem item = new MarketItem();
        item.setFeedID("VTFeed");
        item.setName("GBP/USD");
        item.setAccountType(7);
        item.setIsin("GB0001");
        // a server that leaves the optional account type empty
        String line = new String(server.encode("mkts", markets, item), StandardCharsets.ISO_8859_1)
                .replace("\t7\tGB0001", "\t\tGB0001");

        MarketItemCollection m = (MarketItemCollection) decode(client, ByteBuffer.wrap(line.getBytes(StandardCharsets.ISO_8859_1)));
        // The empty field reads as 0, and the ISIN that follows still lands in its own field.
        assertEquals(0, m.getMarketItems().get(0).getAccountType());
        assertEquals("GB0001", m.getMarketItems().get(0).getIsin());
    }

    /** The poller's arc-urlencoded requests: the RC4 stream of the key, as any RC4 peer makes it. */
    @Test
    public void arcEncoderGivesTheRc4Stream() {
        byte[] text = "Plaintext".getBytes(StandardCharsets.US_ASCII);
        // ByteBuffer.wrap shares the array, so processBuffer changes text in place; the result
        // keeps the input's 9 bytes.
        new ArcEncoder().setKey("Key".getBytes(StandardCharsets.US_ASCII)).processBuffer(ByteBuffer.wrap(text));
        assertTrue(Arrays.equals(new byte[] {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40,
                (byte) 0xAF, 0x0A, (byte) 0xD3}, text));
    }

    @Test
    public void aMessageCutAcrossReadsIsCompletedByTheNextRead() throws Exception {
        Messages server = new Messages();
        MessageRepository client = Messages.load();
        OpenMsg open = new OpenMsg();
        open.setPerms(7);
        open.setPingDelay(30);
        byte[] line = server.encode("open", open);

        // The first buffer ends after eight bytes, past the four-letter command but before the end
        // of the line. readMessage answers null and keeps what it has read so far.
        ByteBuffer first = ByteBuffer.wrap(line, 0, 8);
        MessageContext ctx = client.getMessageContext(first);
        assertNull(ctx.readMessage(first));
        // wrap with an offset sets the position to 8, so the same context receives exactly the
        // remaining bytes and finishes the message.
        ByteBuffer rest = ByteBuffer.wrap(line, 8, line.length - 8);
        OpenMsg read = (OpenMsg) ctx.readMessage(rest);

        assertEquals(7, read.getPerms());
        assertEquals(30, read.getPingDelay());
    }

    @Test
    public void aCommandTooLongIsRefusedAndTheNextMessageIsRead() throws Exception {
        Messages server = new Messages();
        MessageRepository client = Messages.load();
        OpenMsg open = new OpenMsg();
        open.setPerms(7);
        open.setPingDelay(30);
        // One byte more than getMaxCommandLength, all x, so getMessageContext must throw an
        // IOException. A whole message decoded afterwards shows the repository still works.
        byte[] tooLong = new byte[client.getMaxCommandLength() + 1];
        Arrays.fill(tooLong, (byte) 'x');

        try {
            client.getMessageContext(ByteBuffer.wrap(tooLong));
            fail("a command longer than the register's maximum");
        } catch (IOException expected) {
        }
        OpenMsg read = (OpenMsg) decode(client, ByteBuffer.wrap(server.encode("open", open)));

        assertEquals(7, read.getPerms());
    }
}
