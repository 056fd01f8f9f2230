package io.fabric.sdk.android.services.concurrency;

/**
 * Stand-in for the unserved Fabric library's AsyncTask: the app uses it as a plain
 * android.os.AsyncTask (doInBackground, onPostExecute, execute).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
