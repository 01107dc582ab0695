/*
 * Logs menu warnings, with their error, through the JDK System.Logger named "punchy.menu".
 */
package punchy.client.menu.api;

public final class MenuLog {
    private MenuLog() {}

    public static void warn(String message, Throwable error) {
        System.getLogger("punchy.menu").log(System.Logger.Level.WARNING, message, error);
    }
}
