/*
 * Holds one process-wide CommandListener that other code sets, reads and clears. Setting a new
 * listener replaces the old one, and getListener returns null after clearListener.
 */
package app.util;

public class ListenerHolder {

    public CommandListener listener;

    public static class Singleton {
        /**
         * Created when Singleton is first used and shared by every getInstance call.
         */
        public static ListenerHolder instance = new ListenerHolder();

        public static ListenerHolder getInstance() {
            return instance;
        }
    }

    public static ListenerHolder getInstance() {
        return Singleton.getInstance();
    }


    public void clearListener() {
        listener = null;
    }

    public CommandListener getListener() {
        return listener;
    }

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    public interface CommandListener {
        void onCommand(String cmd);
    }

}
