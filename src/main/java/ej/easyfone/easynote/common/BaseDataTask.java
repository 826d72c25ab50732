/*
 * Base for AsyncTasks whose single Result comes from a subclass's getResult on the background
 * thread, with the launching Activity held only weakly.
 */
package ej.easyfone.easynote.common;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class BaseDataTask<Result> extends
        AsyncTask<String, Integer, Result> {
    /**
     * Weak, so a running task does not keep the Activity alive; get() may return null.
     */
    protected final WeakReference<Activity> mActivty;

    public BaseDataTask(Activity activty) {
        super();
        this.mActivty = new WeakReference<>(activty);
    }

    /**
     * Final and ignores the execute arguments; subclasses supply work only through getResult.
     */
    @Override
    protected final Result doInBackground(String... params) {
        return getResult();
    }

    protected abstract Result getResult();
}
