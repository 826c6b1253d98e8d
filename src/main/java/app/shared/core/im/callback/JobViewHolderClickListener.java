package app.shared.core.im.callback;

/**
 * A job card in the chat was tapped or shown.
 */
public interface JobViewHolderClickListener {
    void onClick(long jobId);

    void onShow(long jobId);
}
