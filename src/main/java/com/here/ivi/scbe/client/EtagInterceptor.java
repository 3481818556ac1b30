/*
 * Pairs entity tags from a response's ETag header with the ids found in its JSON body and stores
 * the pairs in the shared EtagsHolder map. The header is split into tags and the body is read in
 * full and scanned for "id" string values. Tags and ids are matched by position, and only when
 * their counts are equal. Reading the body consumes it, so the response is rebuilt from the
 * buffered text whenever an ETag header was present.
 */
package com.here.ivi.scbe.client;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class EtagInterceptor implements Interceptor {
    /**
     * Matches "id" keys with string values made of letters, digits, underscores and hyphens
     * anywhere in the body, nested objects included; ids with other characters are not matched, so
     * the counts then differ.
     */
    private final static Pattern idPattern = Pattern.compile("\"id\":\"[\\w-]*\"");

    @Override
    public final Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = chain.proceed(request);
        final String taggedIds = response.header("ETag");
        if (!TextUtils.isEmpty(taggedIds)) {
            // split the etags into a list
            final List<String> etags = new ArrayList<>();
            // A bracketed list loses every double quote and both brackets before it is split on
            // commas, so ["a","b"] becomes a and b.
            if (taggedIds.startsWith("[")) {
                final String cleanTags = taggedIds.replaceAll("\"", "");
                Collections.addAll(etags, cleanTags.substring(1, cleanTags.length() - 1).split(","));
            } else {
                etags.add(taggedIds);
            }

            final ResponseBody responseBody = response.body();
            String rawJson = responseBody.string();
            Matcher matcher = idPattern.matcher(rawJson);

            // find all ids in the json and split them into a list
            List<String> ids = new ArrayList<>();
            while (matcher.find()) {
                String id = matcher.group();
                ids.add(id.replace("\"id\":\"", "").replace("\"", ""));
            }

            // When the counts differ nothing is stored, because position no longer identifies
            // which tag belongs to which id.
            if (etags.size() == ids.size()) {
                // add id-etag pairs to a map for later use
                final SimpleArrayMap<String, String> etagMap = new SimpleArrayMap<>();
                for (int counter = 0; counter < ids.size(); counter++) {
                    etagMap.put(ids.get(counter), etags.get(counter));
                }
                synchronized (EtagsHolder.getInstance()) {
                    EtagsHolder.getInstance().getEtags().putAll(etagMap);
                }
            }

            response = response
                    .newBuilder()
                    .body(ResponseBody.create(responseBody.contentType(), rawJson.getBytes()))
                    .build();
        }
        return response;
    }
}
