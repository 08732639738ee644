// Replacement for the chat SDK library's settings: the app's file provider authority, set when the
// SDK is initialised.
package kefu.sdk.lib.config;

public class SdkConfig {

    public static String fileProviderAuthority;
}
