/*
 * Callback contract for clearing activities opened earlier.
 */
package shopping;

public interface ClearPreviousActivities {
     void onClearListener();
}
