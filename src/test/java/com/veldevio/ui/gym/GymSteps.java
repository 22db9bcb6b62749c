package com.veldevio.ui.gym;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.views.Steps;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowLooper;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Test support of the gym's tests: a user whose live application the client portal has approved; the texts of the
 * gym's Compose screens (the simulation list), read and clicked through their semantics as a screen reader does; waits
 * with frames.
 */
final class GymSteps {

    private static Bitmap screen;

    private GymSteps() {
    }

    /** Registers the user, submits a live application and claims its proof of identity and of address. */
    static void approvedUser(StartApp.Servers servers, String email, String password) throws Exception {
        Steps.user(servers, email, password, 0);
        String[] session = servers.portal.signIn(email, password);
        JSONObject submitted = call(servers, session, "application", "submit",
                new JSONObject().put("email", email).put("accountCurrency", "GBP"));
        int app = submitted.getInt("app_id");
        for (int type = 1; type <= 2; type++) {
            String name = "document" + type + ".png";
            String boundary = "b0undary";
            String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"resumableFilename\"\r\n\r\n" + name
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: image/png\r\n\r\npng\r\n--" + boundary + "--\r\n";
            Map<String, String> query = new HashMap<>();
            query.put("session_id", session[0]);
            query.put("token", session[1]);
            servers.portal.portal().upload("multipart/form-data; boundary=" + boundary,
                    body.getBytes(StandardCharsets.ISO_8859_1), query);
            call(servers, session, "application", "claim", new JSONObject().put("app_id", app).put("document_type", type)
                    .put("files", new JSONArray().put(new JSONObject().put("name", name))));
        }
    }

    private static JSONObject call(StartApp.Servers servers, String[] session, String module, String action,
                                   JSONObject parameters) throws Exception {
        JSONObject request = new JSONObject().put("session_id", session[0]).put("token", session[1])
                .put("payload", new JSONArray().put(new JSONObject()
                        .put("module", module).put("action", action).put("parameters", parameters)));
        return servers.portal.portal().nsdata(request.toString())
                .getJSONArray("payload").getJSONObject(0).getJSONObject("result");
    }

    /**
     * Waits for the value as Steps.waitFor does, with frames: the main looper's clock goes on with the time that
     * passes and the screen is drawn (Compose lays its content out and a calendar's page moves when they are drawn).
     */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            frame();
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            if (System.currentTimeMillis() >= end) {
                fail("timed out " + Steps.screen());
            }
            Thread.sleep(50);
        }
    }

    /** Lets the program run for the time, its main looper's clock with it. */
    static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            frame();
        }
    }

    private static void frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View root = MainHost.getInstance().getWindow().getDecorView();
        if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
            screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(screen));
        ShadowLooper.idleMainLooper();
    }

    /** The texts and content descriptions the Compose screens under the view show. */
    static List<String> composeTexts(View view) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : composeNodes(view)) {
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) {
                for (AnnotatedString t : text) {
                    texts.add(t.getText().trim());
                }
            }
            List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (description != null) {
                texts.addAll(description);
            }
        }
        return texts;
    }

    /**
     * Clicks the Compose element of this content description that stands in the same clickable row as the text, as a
     * tap on it does; false if there is none.
     */
    static boolean clickCompose(View view, String description, String nextTo) {
        for (SemanticsNode node : composeNodes(view)) {
            List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (descriptions == null || !descriptions.contains(description)) {
                continue;
            }
            SemanticsNode button = clickable(node);
            SemanticsNode row = button == null ? null : clickable(button.getParent());
            if (row == null) {
                continue;
            }
            List<SemanticsNode> inRow = new ArrayList<>();
            collect(row, inRow);
            for (SemanticsNode r : inRow) {
                List<AnnotatedString> text = r.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (text != null && !text.isEmpty() && text.get(0).getText().trim().equals(nextTo)) {
                    return button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                }
            }
        }
        return false;
    }

    /** Clicks the Compose element that shows the text (its clickable row), as a tap on it does; false if there is none. */
    static boolean clickComposeText(View view, String text) {
        for (SemanticsNode node : composeNodes(view)) {
            List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            SemanticsNode row = shown != null && !shown.isEmpty() && shown.get(0).getText().trim().equals(text) ? clickable(node) : null;
            if (row != null) {
                return row.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        return false;
    }

    /** Expands the Compose sheet under the view as its drag handle does; false if none can expand. */
    static boolean expandCompose(View view) {
        for (SemanticsNode node : composeNodes(view)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getExpand())) {
                return node.getConfig().get(SemanticsActions.INSTANCE.getExpand()).getAction().invoke();
            }
        }
        return false;
    }

    private static SemanticsNode clickable(SemanticsNode node) {
        for (SemanticsNode n = node; n != null; n = n.getParent()) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                return n;
            }
        }
        return null;
    }

    private static List<SemanticsNode> composeNodes(View view) {
        List<SemanticsNode> nodes = new ArrayList<>();
        if (!view.isShown()) {
            return nodes;
        }
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                nodes.addAll(composeNodes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return nodes;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }

    /** The shown views of the class of this simple name under the view (the calendar's own classes are not public). */
    static List<View> views(View view, String simpleName) {
        List<View> views = new ArrayList<>();
        if (view.isShown() && view.getClass().getSimpleName().equals(simpleName)) {
            views.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i), simpleName));
        }
        return views;
    }

    /** The month a calendar shows: the page of its pager that is in view. */
    static View shownMonth(View calendar) {
        for (View month : views(calendar, "MonthView")) {
            if (month.getLeft() == ((View) month.getParent()).getScrollX()) {
                return month;
            }
        }
        return null;
    }
}
