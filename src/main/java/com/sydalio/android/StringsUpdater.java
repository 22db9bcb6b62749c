/*
 * Builds and sends one strings request and feeds the response into LanguageConfig. fetchStrings
 * merges the requested groups (always adding "main"), filters the languages and folds in any
 * missing entries. It then adds per-language, per-group string counts and chooses POST when there
 * is anything to report, GET otherwise. A parsed response to a POST records the send time, which
 * drives the once-per-calendar-month check in shouldSendMau. fetchStringsWithFallback tries the
 * configured proxy first and repeats the request against the default host when the result is
 * UNKNOWN.
 */
package com.sydalio.android;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import com.sydalio.android.util.ResponseReader;

/**
 * Logic for fetching strings from the Sydalio platform, and adding the response to {@link LanguageConfig}
 * Goal here is to be framework independent and not require an {@link android.content.Context}
 */
public class StringsUpdater {

	public interface UpdateCallback {
		void onResult(final FetchResult result);
	}

	public final @NonNull DraftState draft;
	public final @NonNull UpdateConfig config;
	public final @NonNull SyncTimer syncTimer;
	public final @NonNull LanguageConfig api;
	public final @NonNull ALDeviceUtil deviceUtil;
	public final @NonNull ApiClient requestQueue;
	/**
	 * Static, so it is shared by every instance and cleared by the first response any of them
	 * handles.
	 */
	public static boolean awaitingFirstResponse = true;

	public StringsUpdater(
			@NonNull DraftState draft,
			@NonNull UpdateConfig config,
			@NonNull SyncTimer syncTimer,
			@NonNull LanguageConfig api,
			@NonNull ALDeviceUtil deviceUtil,
			@NonNull ApiClient requestQueue
	) {
		this.draft = draft;
		this.config = config;
		this.syncTimer = syncTimer;
		this.api = api;
		this.deviceUtil = deviceUtil;
		this.requestQueue = requestQueue;
	}


	//region mau access helpers

	public final boolean shouldSendMau() {
		// if set to init or null send always the mau because we are not able to figure out the diff
		if (deviceUtil == null) return true;

		// A negative stored time means nothing has been sent yet, so the send is forced.
		long lastSendTime = syncTimer.getLastSendTime();
		if (lastSendTime < 0) return true;

		Calendar lastSendCalendar = Calendar.getInstance();
		lastSendCalendar.setTimeInMillis(lastSendTime);
		Calendar current = Calendar.getInstance();

		// Compares month and year in the default time zone, so the same month number in a
		// different year still triggers a send.
		boolean sendNow = !(lastSendCalendar.get(Calendar.MONTH) == current.get(Calendar.MONTH)
				&& lastSendCalendar.get(Calendar.YEAR) == current.get(Calendar.YEAR));

		Logger2.debug(
				"should send Mau now month: %s last month: %s , result : %s",
				current.get(Calendar.MONTH),
				lastSendCalendar.get(Calendar.MONTH),
				sendNow
		);
		return sendNow;
	}

	/**
	 * Stamps the current wall-clock time; shouldSendMau compares against it on later requests.
	 */
	public final void markSynced() {
		long now = System.currentTimeMillis();
		syncTimer.setLastSendTime(now);
	}

	//endregion

	public static boolean isAwaitingFirstResponse() {
		return awaitingFirstResponse;
	}

	/**
	 * Returns the value it was given, not the previous one.
	 */
	public static boolean setAwaitingFirstResponse(boolean awaitingFirstResponse) {
		StringsUpdater.awaitingFirstResponse = awaitingFirstResponse;
		return awaitingFirstResponse;
	}

	public final void fetchStrings(
			@Nullable String proxyUrl,
			@Nullable List<String> groups,
			@Nullable List<String> languages,
			@Nullable final Map<String, Map<String, String>> missing,
			final boolean hasFallback,
			@Nullable final UpdateCallback callback
	) {
		// Caller groups replace the configured ones entirely; config groups are used only when the
		// caller passes none.
		ArrayList<String> requestedGroups = new ArrayList<String>();
		if (groups != null && groups.size() > 0) {
			requestedGroups.addAll(groups);
		} else if (config.groups != null) {
			requestedGroups.addAll(config.groups);
		}
		// "main" is always appended, so it can appear twice in the list; the per-language count
		// map below collapses the duplicate.
		requestedGroups.add("main");

		final Set<String> requestedLanguages;
		if (languages != null && languages.size() > 0) {
			// The returned set is added to later when missing entries arrive, so filterLanguages
			// must return a mutable set.
			requestedLanguages = deviceUtil.filterLanguages(api, languages);
		} else {
			requestedLanguages = deviceUtil.filterLanguages(api, config.languages);
		}

		Logger2.debug("update will execute with groups: %s and languages: %s", requestedGroups, requestedLanguages);

		HashMap<String, Object> body = new HashMap<String, Object>();
		boolean post = false;

		if (missing != null && missing.size() > 0) {
			JSONObject missingObj = new JSONObject();
			try {
				// missing maps language to key to value; null values become "" because org.json's
				// put with a null value removes the key instead of storing it.
				for (Map.Entry<String,Map<String,String>> entry : missing.entrySet()) {
					Map<String,String> translations = entry.getValue();
					JSONObject langObj = new JSONObject();
					for (Map.Entry<String,String> entry2 : translations.entrySet()) {
						langObj.put(entry2.getKey(), entry2.getValue()!=null?entry2.getValue():"");
					}
					missingObj.put(entry.getKey(), langObj);
					// A language that only appears in the missing entries is added to the
					// requested set, so its strings are requested as well.
					if (!requestedLanguages.contains(entry.getKey())) {
						requestedLanguages.add(entry.getKey());
						Logger2.debug("Add missing string lang which was not requested = " + entry.getKey());
					}
				}
			} catch (JSONException e) {
				Logger2.error("Error 209 - Error preparing Missing Strings. %s", e.getLocalizedMessage());
			}
			body.put("missingEntries", missingObj);
			Logger2.debug("missing json %s", missingObj);
			post = true;
		}

		{
			HashMap<String, HashMap<String, Integer>> requestedDataObj = new HashMap<String, HashMap<String, Integer>>();

			for (String language : requestedLanguages) {
				final HashMap<String, Integer> groupCounts = new HashMap<String, Integer>();
				for (String group : requestedGroups) {
					Integer count = 0;
					// In draft mode every count is sent as 0 instead of the locally stored count.
					if (!draft.getDraft()) {
						count = this.api.getStringCount(group, language);
					}
					groupCounts.put(group, count);
				}
				requestedDataObj.put(language, groupCounts);
			}
			body.put("requestedData", requestedDataObj);
		}

		if (shouldSendMau()) {
			post = true;
		}

		if (draft.getDraft()) {
			body.put("returnDraft", true);
			post = true;
		}

		// POST is chosen if any of these holds: missing entries are present, the monthly send is
		// due, or draft mode is on; otherwise GET.
		final SdkBranchRequest request = new SdkBranchRequest(
				api.getAppKey(),
				Integer.toString(api.getVersion()),
				api.hasAccessToken() ? api.getAccessToken() : null,
				proxyUrl,
				body,
				post ? HttpMethod.POST : HttpMethod.GET,
				new ApiRequest.HeaderProvider(deviceUtil)
		);

		request.callback = new ApiRequest.ContentType() {
			@Override
			public void onResponse(ResponseReader response) {
				boolean parsed = false;
				try {
					parsed = api.parse(response);
				} catch (IOException e) {
					Logger2.error("Error 210 - IOException %s - StatusCode %d", e.getLocalizedMessage(), 200);
					e.printStackTrace();
				}

				if ( parsed ) {
					Logger2.verbose("Response content length (in Bytes): %d", response.contentLength);
					// Only a POST resets the monthly timer, so a successful GET still leaves the
					// next POST due.
					if (request.method == HttpMethod.POST) {
						StringsUpdater.this.markSynced();
					}

				}
				// Runs on the first handled response even when parsing failed; the log then drops
				// the "successfully" prefix.
				if (StringsUpdater.isAwaitingFirstResponse()) {
					StringsUpdater.setAwaitingFirstResponse(false);
					Logger2.info("%s initialized!", parsed ? "successfully " : "");
				}

			}

			@Override
			public void onResult(FetchResult result) {
				// Compares the filtered caller languages against the set actually requested;
				// example: if filtering yields {de, fr} but only {de} was requested, fr is fetched
				// next.
				if (hasFallback) {
					final ArrayList<String> missingLanguages = new ArrayList<>();

					if (!draft.getDraft()) {
						final Set<String> languageFallback = new HashSet<String>();
						Set<String> filtered = deviceUtil.filterLanguages(api, languages);
						for (String language : filtered) {
							if (!requestedLanguages.contains(language)) {
								missingLanguages.add(language);
							}
						}

						if (!missingLanguages.isEmpty()){
							// Follow-up call with hasFallback false and no missing entries, so at
							// most one extra request is made; the caller's callback then gets the
							// follow-up's result instead of this one.
							fetchStrings(
									proxyUrl,
									null,
									missingLanguages,
									null,
									false,
									callback
							);
							return;
						}
					}
				}
				if (callback != null) {
					callback.onResult(result);
				}
			}
		};

		requestQueue.send(request);
	}

	public void fetchStringsWithFallback(
			@Nullable final List<String> groups,
			@Nullable final List<String> languages,
			@Nullable final Map<String, Map<String, String>> missing,
			@Nullable final UpdateCallback callback
	) {
		String proxyUrl = config.proxyUrl;
		if (proxyUrl != null) {
			// The proxy attempt's callback is wrapped: any result other than UNKNOWN is passed
			// straight to the caller, and UNKNOWN triggers the retry below with a null proxy.
			fetchStrings(
					proxyUrl,
					groups,
					languages,
					missing,
					true,
					new UpdateCallback() {
						@Override
						public void onResult(FetchResult result) {
							if (result != FetchResult.UNKNOWN) {
								if (callback != null) callback.onResult(result);
							} else {
								Logger2.warn(String.format("Failed to use proxy: %s, fallback using the sydalio host", config.proxyUrl));
								fetchStrings(
										null,
										groups,
										languages,
										missing,
										true,
										callback
								);
							}
						}
					}
			);
		} else {
			fetchStrings(
					null,
					groups,
					languages,
					missing,
					true,
					callback
			);
		}
	}

}
