package ej.easyfone.easynote.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import ej.easyfone.easynote.task.TaskManager;

/** A wait popup over the dimmed screen while a task runs; the task's owner closes it when told it is done. */
public class TaskPopup extends BasePopup {
    private ProgressBar progressBar;

    public TaskPopup(Context context) {
        super(context);
    }

    @Override
    protected View createDialogView(Context context, LayoutInflater inflater) {
        progressBar = new ProgressBar(context);
        return progressBar;
    }

    @Override
    protected void onDismissDialog() {
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /** Shows the popup and runs the task off the main thread. */
    public void startTask(Runnable task) {
        showDialogAtCenterWithBackground(0);
        TaskManager.getManager().executeTask(task);
    }
}
