/*
 * Builds a MiniFeedModel from a NewsByTagResponse and hands it to the captured callback through
 * DataSource.handler. It streams the body's items and keeps only news-typed ones, collecting them
 * into an ArrayList. It then converts them with DataWrapper.convertToNewsByTagItem and pairs the
 * result with the body's from value.
 */
package com.pribedor.android.data;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.model.MiniFeedModel;
import com.pribedor.android.model.raw.NewsByTagResponse;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

import retrofit2.Response;

final class DataSource$3 implements Runnable {
    final BaseCallback val$callback;
    final Response val$response;

    DataSource$3(Response response, BaseCallback baseCallback) {
        this.val$response = response;
        this.val$callback = baseCallback;
    }

    public void run() {
        // body() is read twice and must be non-null. The collection target is an ArrayList because
        // the result is cast to ArrayList before conversion.
        final MiniFeedModel miniFeedModel = new MiniFeedModel(((NewsByTagResponse) this.val$response.body()).from, DataWrapper.convertToNewsByTagItem((ArrayList) Stream.of(((NewsByTagResponse) this.val$response.body()).stream).filter(DataSource$3$$Lambda$1.lambdaFactory$()).collect(Collectors.toCollection(DataSource$3$$Lambda$2.lambdaFactory$()))));
        // onSuccess is posted instead of called directly, so it runs on the handler's thread after
        // run has returned.
        DataSource.handler.post(new Runnable() {
            public void run() {
                DataSource$3.this.val$callback.onSuccess(miniFeedModel);
            }
        });
    }

    static boolean _lambda$run$0(NewsFeedItemResponse item) {
        // The match is exact and case-sensitive against the NEWS constant's name; for example, a
        // type of "news" is filtered out.
        return item.type.equals(BookmarkItem.Type.NEWS.name());
    }
}
