/*
 * An empty interface; it declares no methods.
 */
package net.ixvelor;

public interface Source {
}
