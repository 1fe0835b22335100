/*
 * An empty interface that ScheduledTimeout implements; it declares no methods.
 */
package net.ixvelor;

public interface Timeout {
}
