// Stand-in for the LinkedME deep-link SDK's SocketTask (sdk.deeplink.android.core.task.SocketTask): the SDK's
// browser-to-app request protocol is not public, so a connection is read to its end and closed unanswered.
package sdk.deeplink.android.core.task;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class SocketTask implements Runnable {
    private final Socket socket;

    public SocketTask(Context context, Socket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            byte[] buf = new byte[1024];
            while (in.available() > 0 && in.read(buf) != -1) {
                // drained unanswered
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
