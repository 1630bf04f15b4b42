/*
 * Declares an empty class with no fields or methods.
 */
package game.sdk;

public class Screen
{
}
