/*
 * Exercises TMManager against a local portal server through its async callback methods. setUp
 * starts the server, points the ClientPortal property and the shared endpoint at it, builds the
 * manager, registers a user and signs in for a session; tearDown disposes and stops everything.
 * Each test wraps a callback call in await, then checks the RequestStatus and results for
 * applications, questionnaire answers, document claims, session handling in DataRepository and
 * money movements. The endpoint, system property and repository are static state shared across
 * tests, so the order in setUp matters.
 */
package com.pridevia.veldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.pridevia.rfp.connection.clientsdk.TFBOEndpoint;
import com.pridevia.rfp.connection.clientsdk.TfboAuth;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.veldevio.callbacks.RequestCallback;
import com.pridevia.veldevio.callbacks.RequestStatus;
import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.model.FileAndTypePair;
import com.pridevia.veldevio.model.FileData;
import com.pridevia.veldevio.model.InterAccountTransferFirstResult;
import com.pridevia.veldevio.model.LiveAppQuestion;
import com.pridevia.veldevio.model.SubmitResult;
import com.pridevia.veldevio.model.payments.PaymentResult;
import com.pridevia.veldevio.model.payments.UserAccount;
import com.pridevia.veldevio.model.payments.WithdrawalSubmitResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import devices.keystore.AndroidKeyStoreStandIn;
import servers.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class TMManagerTest {

    private static final String EMAIL = "ann@example.com";
    private final PortalServer server = new PortalServer();
    private TMManager tmManager;
    /**
     * Filled by signIn: index 0 is passed as the session id and index 1 as the token.
     */
    private String[] session;

    /**
     * Turns a callback into a blocking call: the future completes with the first status delivered,
     * and get throws TimeoutException if none arrives within 10 s.
     */
    private static <T> RequestStatus<T> await(Consumer<RequestCallback<T>> call) throws Exception {
        CompletableFuture<RequestStatus<T>> done = new CompletableFuture<>();
        call.accept(done::complete);
        return done.get(10, TimeUnit.SECONDS);
    }

    @Before
    public void setUp() throws Exception {
        // The setting that points the app's client-portal addresses at the replacement on this machine...
        String base = server.start(0);
        System.setProperty("ClientPortal", base);
        // ...and the client-portal addresses the trading server hands over after login.
        TFBOEndpoint endpoint = new TFBOEndpoint();
        endpoint.setRestApiURL(base + "/cportal/nsdata");
        endpoint.setUploadDocsURL(base + "/cportal/upload");
        endpoint.setExchangeRateURL(base + "/exchange-rate/currency-pair");
        endpoint.setDiscoveryURL(base);
        // The endpoint is changed before the manager is created, because the manager receives
        // EndPoint.getEndPoint() at construction.
        EndPoint.changeEndpoint(endpoint);
        tmManager = new TMManager(EndPoint.getEndPoint());
        // As the app's start does (on the device's key store); a refused session resets the auth it keeps.
        AndroidKeyStoreStandIn.install();
        DataRepository.createDataRepository();
        // The explicit type argument is needed because T cannot be inferred when the result is
        // only used through isOk(); signIn then uses the registered email and password.
        assertTrue(TMManagerTest.<com.pridevia.veldevio.model.RegistrationResult>await(cb -> tmManager.registerTfboAsync(
                "Ms", EMAIL, "secret1", 7, "Ann", "Lee", "7700900123", 44, 1, cb)).isOk());
        session = server.signIn(EMAIL, "secret1");
    }

    @After
    public void tearDown() {
        // Dispose first, then stop the server, and clear the property so nothing later points at
        // the stopped server.
        tmManager.dispose();
        server.stop();
        System.clearProperty("ClientPortal");
    }

    /**
     * Submits the smallest answer set the tests use and fails the test unless the portal accepts
     * it; callers read the new application id or account from the result.
     */
    private SubmitResult submitApplication() throws Exception {
        Map<String, Object> answers = new HashMap<>();
        answers.put("accountHolderEmail", EMAIL);
        answers.put("accountCurrency", "GBP");
        answers.put("appropriatenessLevel", "PASS");
        RequestStatus<SubmitResult> submitted = await(cb -> tmManager.submitAsync(answers, "4", cb));
        assertTrue(submitted.isOk());
        return submitted.getResult();
    }

    @Test
    public void theSignedInUsersApplicationsComeFromThePortal() throws Exception {
        RequestStatus<ApplicationInfoResult> apps = await(cb -> tmManager.getAppsAsync(session[0], session[1], cb));
        assertTrue(apps.isOk());
        // A freshly registered user starts with no applications; one submission adds exactly one,
        // reported as pending.
        assertTrue(apps.getResult().getApplications().isEmpty());

        submitApplication();
        apps = await(cb -> tmManager.getAppsAsync(session[0], session[1], cb));
        List<ApplicationInfoResult.ApplicationInfo> applications = apps.getResult().getApplications();
        assertEquals(1, applications.size());
        assertEquals("pending", applications.get(0).getStatusText());
    }

    @Test
    public void theQuestionsComeWithTheirAnswers() throws Exception {
        RequestStatus<List<LiveAppQuestion>> questions = await(cb -> tmManager.getLiveAppQuestionsAsync(7, cb));
        assertTrue(questions.isOk());
        assertEquals(2, questions.getResult().size());
        // Reads the second answer (index 1) of the first question.
        assertEquals("1-3 years", questions.getResult().get(0).getAnswers().get(1).getAnswer());
    }

    /**
     * Builds the upload confirmation the portal checks: one file entry whose length 4 matches the
     * four bytes written in the upload test, and the application id as an int. Returns the
     * portal's boolean verdict.
     */
    private boolean claim(String applicationId, int documentType, String fileName) throws Exception {
        Map<String, Object> file = new HashMap<>();
        file.put("name", fileName);
        file.put("length", 4);
        file.put("mime_type", "image/png");
        Map<String, Object> claim = new HashMap<>();
        claim.put("app_id", Integer.parseInt(applicationId));
        claim.put("document_type", documentType);
        claim.put("files", Collections.singletonList(file));
        return TMManagerTest.<Boolean>await(cb -> tmManager.sendFileUploadConfirmationAsync(claim, cb)).getResult();
    }

    @Test
    public void anApplicationIsApprovedOnceADocumentOfEachRequiredTypeIsClaimed() throws Exception {
        String applicationId = submitApplication().getApplicationId();
        File scan = File.createTempFile("passport", ".png");
        Files.write(scan.toPath(), new byte[]{1, 2, 3, 4});
        FileData uploaded = TMManagerTest.<FileData>await(cb -> tmManager.uploadFileAsync(
                new FileAndTypePair(scan.getPath(), 1, Collections.singletonList("passport")), cb)).getResult();

        // Claiming a file name the portal never received is refused; the uploaded name of type 1
        // is accepted, but with type 2 still unclaimed the application stays pending.
        assertFalse(claim(applicationId, 1, "not-uploaded.png"));
        assertTrue(claim(applicationId, 1, uploaded.getName()));
        assertEquals("pending", TMManagerTest.<ApplicationInfoResult>await(cb -> tmManager.getAppsAsync(session[0], session[1], cb))
                .getResult().getApplications().get(0).getStatusText());

        FileData bill = TMManagerTest.<FileData>await(cb -> tmManager.uploadFileAsync(
                new FileAndTypePair(scan.getPath(), 2, Collections.singletonList("utility bill")), cb)).getResult();
        assertTrue(claim(applicationId, 2, bill.getName()));
        // With types 1 and 2 both claimed the status becomes approved.
        assertEquals("approved", TMManagerTest.<ApplicationInfoResult>await(cb -> tmManager.getAppsAsync(session[0], session[1], cb))
                .getResult().getApplications().get(0).getStatusText());
    }

    @Test
    public void aStrangersSessionIsTurnedDownAndTheKeptSessionDropped() throws Exception {
        // The session the trading server handed over is kept and offered again while it lasts...
        TfboAuth auth = new TfboAuth();
        auth.setSessionId(session[0]);
        // The session id is real but the token is not, and expiry is an hour ahead, so only the
        // portal's refusal can end the session.
        auth.setToken("not the token");
        auth.setExpires(System.currentTimeMillis() + 3_600_000L);
        DataRepository.Instance.fireTfboAuthReceived(auth);

        RequestStatus<ApplicationInfoResult> apps = await(cb -> tmManager.getAppsAsync(auth.getSessionId(), auth.getToken(), cb));
        assertFalse(apps.isOk());
        // The full message text, trailing newline included, must match.
        assertEquals("Error - [NOT_AUTHORIZED]\n", apps.getException().getMessage());
        // ...until the portal turns it down: then a new one must be asked for (a kept one would be replayed instead).
        assertTrue(DataRepository.Instance.checkPreviousTfboAuth());
    }

    @Test
    public void aSessionThatHasExpiredIsNotOfferedAgain() {
        TfboAuth auth = new TfboAuth();
        auth.setSessionId(session[0]);
        auth.setToken(session[1]);
        // Expired 30 s ago, so it is stale before any request is made.
        auth.setExpires(System.currentTimeMillis() - 30_000L);
        DataRepository.Instance.fireTfboAuthReceived(auth);

        // a new session must be asked for
        assertTrue(DataRepository.Instance.checkPreviousTfboAuth());
    }

    @Test
    public void depositsWithdrawalsAndTransfersMoveTheBalanceThePortalKeeps() throws Exception {
        // The account id arrives as text; parsing it to a long lets it be compared with
        // getAccountId() below.
        long live = Long.parseLong(submitApplication().getAccount().getId());
        Map<String, Object> deposit = new HashMap<>();
        deposit.put("accountId", live);
        deposit.put("amount", 500);
        deposit.put("processorId", "2");
        assertTrue(TMManagerTest.<PaymentResult>await(cb -> tmManager.initiatePaymentAsync(session[0], session[1], deposit, cb)).isOk());

        // as WithdrawalView sends it: the account and one entry a withdrawal method
        Map<String, Object> tooMuch = withdrawal(live, "800.00");
        RequestStatus<?> refused = TMManagerTest.<WithdrawalSubmitResult>await(cb -> tmManager.submitWithdrawalAsync(session[0], session[1], tooMuch, cb));
        assertFalse(refused.isOk());
        // 800 exceeds the 500 deposited, so the portal refuses it and getSimpleErrorMessage yields
        // the short reason.
        assertEquals("Insufficient funds", TMManager.getSimpleErrorMessage(refused));

        Map<String, Object> withdrawal = withdrawal(live, "200.00");
        assertTrue(TMManagerTest.<WithdrawalSubmitResult>await(cb -> tmManager.submitWithdrawalAsync(session[0], session[1], withdrawal, cb)).isOk());

        // The 200 on their way out stay in the account until paid out (the withdrawal form takes the pending sum off
        // itself), but only 300 of the 500 may still move.
        RequestStatus<List<AccountStatsResult>> stats = await(cb -> tmManager.getAccountStatsAsync(session[0], session[1], cb));
        AccountStatsResult liveStats = stats.getResult().stream().filter(s -> s.getAccountId() == live).findFirst().get();
        assertEquals(500.0, liveStats.getBalance(), 1e-9);
        assertEquals(500.0, liveStats.getWdBalance(), 1e-9);
        // The demo account is found among the user's accounts by its type.
        long demo = Long.parseLong(TMManagerTest.<List<UserAccount>>await(cb -> tmManager.getUserAccountsAsync(session[0], session[1], cb)).getResult().stream()
                .filter(a -> a.getType().equals("DEMO")).findFirst().get().getId());
        RequestStatus<InterAccountTransferFirstResult> transfer =
                await(cb -> tmManager.requestTransferAsync(400, live, demo, session[0], session[1], cb));
        assertFalse(transfer.isOk());
    }

    /**
     * Builds the body with the amount as a two-decimal string inside a single method entry, with
     * currency GBP and no attributes.
     */
    private static Map<String, Object> withdrawal(long account, String amount) {
        Map<String, Object> method = new HashMap<>();
        method.put("amount", amount);
        method.put("currency", "GBP");
        method.put("methodId", 1);
        method.put("attributes", new HashMap<>());
        Map<String, Object> data = new HashMap<>();
        data.put("accountId", account);
        data.put("methods", Collections.singletonList(method));
        return data;
    }
}
