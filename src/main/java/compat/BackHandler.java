/*
 * Marker interface with no methods; implementing it only gives a class the BackHandler type.
 */
package compat;

public interface BackHandler
{
}
