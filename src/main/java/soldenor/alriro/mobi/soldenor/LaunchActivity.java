/*
 * Launch entry point that inherits all splash behaviour from SplashActivity unchanged.
 */
package soldenor.alriro.mobi.soldenor;

public class LaunchActivity extends SplashActivity{}
