/*
 * Runs queued call builders one at a time. put queues a builder and starts it through start() when
 * nothing is loading. Each finished call must invoke onNextRequest, which starts the next builder
 * or clears the loading flag.
 */
package com.pribedor.android.api;

import java.util.concurrent.CopyOnWriteArrayList;

public class RequestManager {

    private CopyOnWriteArrayList<TIApi.CallBuilder> queue = new CopyOnWriteArrayList<>();
    private boolean isLoading = false;
    private static RequestManager manager = null;
    private RequestManager(){

    }

    public static RequestManager getInstance(){
        return manager == null ? (manager = new RequestManager()) : manager;
    }

    public void put(TIApi.CallBuilder callBuilder){
        queue.add(callBuilder);
        if(queue.size() > 0 && !isLoading) {
            isLoading = true;
            queue.remove(0).start();
        }
    }

    public void onNextRequest() {
        if(queue.size() > 0) {
            queue.remove(0).start();
        } else {
            isLoading = false;
        }
    }

    /**
     * Drops only waiting builders; isLoading stays set until onNextRequest runs.
     */
    public void clearQueue() {
        queue.clear();
    }
}
