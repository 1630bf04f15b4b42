/*
 * Adds nothing of its own; all its behavior comes from BaseGameApp.
 */
package game;

public class GameApp extends BaseGameApp {
}
